/*
 * Connects the views of the shop screen's layout to ShopActivity's fields. bind looks up each view
 * by id in the source, casts it to the type of the matching field and stores it on the target.
 * unbind clears the same eleven fields, so every reference bind sets is dropped again.
 */
package com.app.happiness18;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.happiness18.view.MyGridView;

public class ShopActivity$$ViewBinder<T extends ShopActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // source, so a layout lacking any of these views stops the binding.
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    // castView turns the plain View into the field's declared type; the id and description are
    // passed again so that a type mismatch is reported against this field.
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.iv_shopIcon, "field 'ivShopIcon'");
    target.ivShopIcon = finder.castView(view, R.id.iv_shopIcon, "field 'ivShopIcon'");
    view = finder.findRequiredView(source, R.id.tv_shopName, "field 'tvShopName'");
    target.tvShopName = finder.castView(view, R.id.tv_shopName, "field 'tvShopName'");
    view = finder.findRequiredView(source, R.id.tv_shop, "field 'tvShop'");
    target.tvShop = finder.castView(view, R.id.tv_shop, "field 'tvShop'");
    view = finder.findRequiredView(source, R.id.gv_goods, "field 'gvGoods'");
    // gvGoods is typed as the app's own MyGridView, so the view at gv_goods must be of that class
    // for the cast to hold.
    target.gvGoods = finder.castView(view, R.id.gv_goods, "field 'gvGoods'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.tv_shopFees, "field 'tvShopFees'");
    target.tvShopFees = finder.castView(view, R.id.tv_shopFees, "field 'tvShopFees'");
    view = finder.findRequiredView(source, R.id.tv_decribe, "field 'tvDecribe'");
    target.tvDecribe = finder.castView(view, R.id.tv_decribe, "field 'tvDecribe'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.ll_goshopping, "field 'llGoshopping'");
    target.llGoshopping = finder.castView(view, R.id.ll_goshopping, "field 'llGoshopping'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.tv_mobile, "field 'tvMobile'");
  }

  @Override
  public void unbind(T target) {
    // Setting each field to null drops the activity's hold on its views; any use of these fields
    // after unbind finds null.
    target.ibBack = null;
    target.ivShopIcon = null;
    target.tvShopName = null;
    target.tvShop = null;
    target.gvGoods = null;
    target.scrollView = null;
    target.tvShopFees = null;
    target.tvDecribe = null;
    target.tvAddress = null;
    target.llGoshopping = null;
    target.tvMobile = null;
  }
}
