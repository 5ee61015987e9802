/*
 * Fills a sort popup row holder's single text field from its inflated row, and clears it again;
 * the holder's constructor reaches bind here.
 */
package com.app.happiness18.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.app.happiness18.R;

public class SortListPopAdapter$ViewHolder$$ViewBinder<T extends SortListPopAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_sort, "field 'tvSort'");
    target.tvSort = finder.castView(view, R.id.tv_sort, "field 'tvSort'");
  }

  @Override
  public void unbind(T target) {
    target.tvSort = null;
  }
}
