/*
 * Fills a payout row holder's time and amount fields from its inflated row; ButterKnife.bind(this,
 * view) in the holder's constructor reaches bind here, and unbind clears them.
 */
package com.app.happiness18.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.app.happiness18.R;

public class RedOutAdapter$ViewHolder$$ViewBinder<T extends RedOutAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_addtime, "field 'tvAddtime'");
    target.tvAddtime = finder.castView(view, R.id.tv_addtime, "field 'tvAddtime'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
  }

  @Override
  public void unbind(T target) {
    target.tvAddtime = null;
    target.tvNum = null;
  }
}
