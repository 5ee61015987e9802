/*
 * Connects the four views of one inflated card row to the fields of a CardsAdapter ViewHolder, and
 * clears them again. bind requires each id to be present in the row and casts the view to the
 * field's type. unbind nulls the same four fields.
 */
package com.app.happiness18;

import android.view.View;

import butterknife.ButterKnife;

public class CardManagerActivity$CardsAdapter$ViewHolder$$ViewBinder<T extends com.app.happiness18.CardManagerActivity.CardsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bankName, "field 'tvBankName'");
    target.tvBankName = finder.castView(view, R.id.tv_bankName, "field 'tvBankName'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.btn_del, "field 'btnDel'");
    target.btnDel = finder.castView(view, R.id.btn_del, "field 'btnDel'");
    view = finder.findRequiredView(source, R.id.tv_cardNum, "field 'tvCardNum'");
    target.tvCardNum = finder.castView(view, R.id.tv_cardNum, "field 'tvCardNum'");
  }

  @Override
  public void unbind(T target) {
    target.tvBankName = null;
    target.tvName = null;
    target.btnDel = null;
    target.tvCardNum = null;
  }
}
