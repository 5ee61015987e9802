/*
 * Binds the shop checkbox of a cart section header into HeaderViewHolder.cbShop by resource id,
 * requiring it to be present, and nulls the field on unbind.
 */
package com.app.happiness18.adapter;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import com.app.happiness18.R;

public class ShoppingCarAdapter$HeaderViewHolder$$ViewBinder<T extends ShoppingCarAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_shop, "field 'cbShop'");
    target.cbShop = finder.castView(view, R.id.cb_shop, "field 'cbShop'");
  }

  @Override
  public void unbind(T target) {
    target.cbShop = null;
  }
}
