/*
 * Binds the five views of an order row into an OrderAdapter.ViewHolder's fields by resource id,
 * and clears them again. bind looks each id up in the source as a required view and casts it to
 * the field's type; unbind nulls the same five fields.
 */
package com.app.happiness18.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.happiness18.R;

public class OrderAdapter$ViewHolder$$ViewBinder<T extends OrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is what the finder reports if this id is missing from the inflated
    // layout.
    view = finder.findRequiredView(source, R.id.tv_shopname, "field 'tvShopname'");
    target.tvShopname = finder.castView(view, R.id.tv_shopname, "field 'tvShopname'");
    view = finder.findRequiredView(source, R.id.tv_addtime, "field 'tvAddtime'");
    target.tvAddtime = finder.castView(view, R.id.tv_addtime, "field 'tvAddtime'");
    view = finder.findRequiredView(source, R.id.iv_shopicon, "field 'ivShopicon'");
    target.ivShopicon = finder.castView(view, R.id.iv_shopicon, "field 'ivShopicon'");
    view = finder.findRequiredView(source, R.id.tv_totalprice, "field 'tvTotalprice'");
    target.tvTotalprice = finder.castView(view, R.id.tv_totalprice, "field 'tvTotalprice'");
    view = finder.findRequiredView(source, R.id.tv_points, "field 'tvPoints'");
    target.tvPoints = finder.castView(view, R.id.tv_points, "field 'tvPoints'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the holder's references to the row's views, so they are released
    // with the row.
    target.tvShopname = null;
    target.tvAddtime = null;
    target.ivShopicon = null;
    target.tvTotalprice = null;
    target.tvPoints = null;
  }
}
