/*
 * Connects DownloadShopAppActivity's back button, URL text and download button to the views with
 * matching ids: bind looks each one up in the source, casts it to the field's type and assigns it,
 * and unbind clears all three fields.
 */
package com.app.happiness18;

import android.view.View;

import butterknife.ButterKnife;

public class DownloadShopAppActivity$$ViewBinder<T extends DownloadShopAppActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and the exception names the
    // field.
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.tv_url, "field 'tvUrl'");
    target.tvUrl = finder.castView(view, R.id.tv_url, "field 'tvUrl'");
    view = finder.findRequiredView(source, R.id.btn_download, "field 'btnDownload'");
    target.btnDownload = finder.castView(view, R.id.btn_download, "field 'btnDownload'");
  }

  @Override
  public void unbind(T target) {
    target.ibBack = null;
    target.tvUrl = null;
    target.btnDownload = null;
  }
}
