/*
 * Copies four views from the activity's inflated layout into its package-visible fields, and
 * clears them again on unbind. findRequiredView throws when an id cannot be found in the source,
 * so every id listed here must exist in the layout the activity has already set.
 */
package com.app.happiness18;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tencent.smtt.sdk.WebView;

public class NewDetailActivity$$ViewBinder<T extends NewDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ib_share, "field 'ibShare'");
    target.ibShare = finder.castView(view, R.id.ib_share, "field 'ibShare'");
  }

  /**
   * Nulling the fields drops the activity's references to the views of its layout.
   */
  @Override public void unbind(T target) {
    target.ibBack = null;
    target.webView = null;
    target.tvTitle = null;
    target.ibShare = null;
  }
}
