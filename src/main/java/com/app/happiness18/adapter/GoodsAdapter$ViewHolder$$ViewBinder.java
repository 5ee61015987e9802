/*
 * Fills a goods grid cell holder's ImageView from its inflated cell view; the holder's constructor
 * reaches bind here through ButterKnife.bind(this, view).
 */
package com.app.happiness18.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.app.happiness18.R;

public class GoodsAdapter$ViewHolder$$ViewBinder<T extends GoodsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_good, "field 'ivGood'");
    target.ivGood = finder.castView(view, R.id.iv_good, "field 'ivGood'");
  }

  @Override
  public void unbind(T target) {
    target.ivGood = null;
  }
}
