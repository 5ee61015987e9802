/*
 * Attaches RedOutActivity's back button and its two tab labels, tv_yes and tv_no, to the views
 * with matching ids; each lookup is required, and unbind nulls all three fields.
 */
package com.app.happiness18;

import android.view.View;

import butterknife.ButterKnife;

public class RedOutActivity$$ViewBinder<T extends RedOutActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.tv_yes, "field 'tvYes'");
    target.tvYes = finder.castView(view, R.id.tv_yes, "field 'tvYes'");
    view = finder.findRequiredView(source, R.id.tv_no, "field 'tvNo'");
    target.tvNo = finder.castView(view, R.id.tv_no, "field 'tvNo'");
  }

  @Override
  public void unbind(T target) {
    target.ibBack = null;
    target.tvYes = null;
    target.tvNo = null;
  }
}
