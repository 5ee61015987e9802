/*
 * Fills a menu row holder's icon and name fields from its inflated row; ButterKnife.bind(this,
 * view) in the holder's constructor reaches bind here, and unbind clears both fields.
 */
package com.app.happiness18.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.app.happiness18.R;

public class MeSortAdapter$ViewHolder$$ViewBinder<T extends MeSortAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
  }

  @Override
  public void unbind(T target) {
    target.ivIcon = null;
    target.tvName = null;
  }
}
