/*
 * Copies WebViewActivity's back button, title and WebView fields from the inflated layout and
 * clears them again. ButterKnife.bind(this) in the activity reaches bind here, with the activity
 * as both the target and the source.
 */
package com.app.happiness18;

import android.view.View;

import butterknife.ButterKnife;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views, including the WebView.
    target.ibBack = null;
    target.tvTitle = null;
    target.webView = null;
  }
}
