/*
 * Binds the five views of a cart item row into a ShoppingCarAdapter.ViewHolder by resource id: a
 * checkbox, the goods image, name, price and count. bind finds each id as a required view in the
 * source and casts it to the field's type; unbind sets the same five fields back to null.
 */
package com.app.happiness18.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.happiness18.R;

public class ShoppingCarAdapter$ViewHolder$$ViewBinder<T extends ShoppingCarAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name identifies this view if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.cb, "field 'cb'");
    target.cb = finder.castView(view, R.id.cb, "field 'cb'");
    view = finder.findRequiredView(source, R.id.iv_good, "field 'ivGood'");
    target.ivGood = finder.castView(view, R.id.iv_good, "field 'ivGood'");
    view = finder.findRequiredView(source, R.id.tv_goodName, "field 'tvGoodName'");
    target.tvGoodName = finder.castView(view, R.id.tv_goodName, "field 'tvGoodName'");
    view = finder.findRequiredView(source, R.id.tv_goodPrice, "field 'tvGoodPrice'");
    target.tvGoodPrice = finder.castView(view, R.id.tv_goodPrice, "field 'tvGoodPrice'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
  }

  @Override
  public void unbind(T target) {
    // Nulling releases the holder's view references once the row is unbound.
    target.cb = null;
    target.ivGood = null;
    target.tvGoodName = null;
    target.tvGoodPrice = null;
    target.tvCount = null;
  }
}
