/*
 * Fills SearchActivity's back button, keyword field, search button, shop list and tip text from
 * the views with matching ids, casting each found view to the type of its field.
 */
package com.app.happiness18;

import android.view.View;

import butterknife.ButterKnife;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView throws when its id is missing and names the field in the message, so a
    // layout mismatch shows up here rather than as a null later.
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.et_keyword, "field 'etKeyword'");
    target.etKeyword = finder.castView(view, R.id.et_keyword, "field 'etKeyword'");
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
    target.btnSearch = finder.castView(view, R.id.btn_search, "field 'btnSearch'");
    view = finder.findRequiredView(source, R.id.lv_shops, "field 'lvShops'");
    target.lvShops = finder.castView(view, R.id.lv_shops, "field 'lvShops'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
  }

  @Override
  public void unbind(T target) {
    target.ibBack = null;
    target.etKeyword = null;
    target.btnSearch = null;
    target.lvShops = null;
    target.tvTip = null;
  }
}
