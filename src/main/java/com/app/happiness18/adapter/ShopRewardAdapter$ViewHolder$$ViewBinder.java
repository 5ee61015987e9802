/*
 * Fills a cash-flow row holder's referee, time and price fields from its inflated row.
 * ButterKnife.bind(this, view) in the holder's constructor reaches bind here, and unbind clears
 * all three so the holder no longer refers to the row's views.
 */
package com.app.happiness18.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.app.happiness18.R;

public class ShopRewardAdapter$ViewHolder$$ViewBinder<T extends ShopRewardAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_referee, "field 'tvReferee'");
    target.tvReferee = finder.castView(view, R.id.tv_referee, "field 'tvReferee'");
    view = finder.findRequiredView(source, R.id.tv_addtime, "field 'tvAddtime'");
    target.tvAddtime = finder.castView(view, R.id.tv_addtime, "field 'tvAddtime'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
  }

  @Override
  public void unbind(T target) {
    target.tvReferee = null;
    target.tvAddtime = null;
    target.tvPrice = null;
  }
}
