package com.app.happiness18;

import android.view.View;

import butterknife.ButterKnife;

public class CreditInActivity$$ViewBinder<T extends CreditInActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.tv_shopname, "field 'tvShopname'");
    target.tvShopname = finder.castView(view, R.id.tv_shopname, "field 'tvShopname'");
    view = finder.findRequiredView(source, R.id.lv_shopreward, "field 'lvShopreward'");
    target.lvShopreward = finder.castView(view, R.id.lv_shopreward, "field 'lvShopreward'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
  }

  @Override
  public void unbind(T target) {
    target.ibBack = null;
    target.tvShopname = null;
    target.lvShopreward = null;
    target.tvTip = null;
  }
}
