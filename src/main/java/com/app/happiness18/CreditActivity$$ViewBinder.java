/*
 * Connects the five views of CreditActivity's layout to its annotated fields: back button,
 * introduction text, credit text, convert button and type list. bind requires each id to exist in
 * the source and casts the view to the field's type; unbind sets all five fields back to null.
 */
package com.app.happiness18;

import android.view.View;

import butterknife.ButterKnife;

public class CreditActivity$$ViewBinder<T extends com.app.happiness18.CreditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.tv_creditIntru, "field 'tvCreditIntru'");
    target.tvCreditIntru = finder.castView(view, R.id.tv_creditIntru, "field 'tvCreditIntru'");
    view = finder.findRequiredView(source, R.id.tv_credit, "field 'tvCredit'");
    target.tvCredit = finder.castView(view, R.id.tv_credit, "field 'tvCredit'");
    view = finder.findRequiredView(source, R.id.btn_convert, "field 'btnConvert'");
    target.btnConvert = finder.castView(view, R.id.btn_convert, "field 'btnConvert'");
    view = finder.findRequiredView(source, R.id.lv_type, "field 'lvType'");
    target.lvType = finder.castView(view, R.id.lv_type, "field 'lvType'");
  }

  /**
   * Mirrors bind: clears the same five fields, so the activity no longer references its views
   * afterwards.
   */
  @Override
  public void unbind(T target) {
    target.ibBack = null;
    target.tvCreditIntru = null;
    target.tvCredit = null;
    target.btnConvert = null;
    target.lvType = null;
  }
}
