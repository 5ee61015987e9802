/*
 * Fills ExpensesActivity's back button, order list and tip text from the views with matching ids
 * and casts each one to its field type; unbind nulls all three so the activity no longer holds the
 * views.
 */
package com.app.happiness18;

import android.view.View;

import butterknife.ButterKnife;

public class ExpensesActivity$$ViewBinder<T extends ExpensesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.lv_order, "field 'lvOrder'");
    target.lvOrder = finder.castView(view, R.id.lv_order, "field 'lvOrder'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
  }

  @Override
  public void unbind(T target) {
    target.ibBack = null;
    target.lvOrder = null;
    target.tvTip = null;
  }
}
