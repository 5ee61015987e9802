/*
 * Fills a shop row holder's five fields (logo, name, address, distance and fees) from its inflated
 * row. ButterKnife.bind(this, view) in the holder's constructor reaches bind here.
 */
package com.app.happiness18.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.app.happiness18.R;

public class NearIndexAdapter$ViewHolder$$ViewBinder<T extends NearIndexAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the row layout lacks the id, so each of these five ids must
    // exist in the row layout the adapter inflates.
    view = finder.findRequiredView(source, R.id.iv_shopIcon, "field 'ivShopIcon'");
    target.ivShopIcon = finder.castView(view, R.id.iv_shopIcon, "field 'ivShopIcon'");
    view = finder.findRequiredView(source, R.id.tv_shopName, "field 'tvShopName'");
    target.tvShopName = finder.castView(view, R.id.tv_shopName, "field 'tvShopName'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.tv_fees, "field 'tvFees'");
    target.tvFees = finder.castView(view, R.id.tv_fees, "field 'tvFees'");
  }

  @Override
  public void unbind(T target) {
    // Clearing drops the holder's references to the row's views.
    target.ivShopIcon = null;
    target.tvShopName = null;
    target.tvAddress = null;
    target.tvDistance = null;
    target.tvFees = null;
  }
}
