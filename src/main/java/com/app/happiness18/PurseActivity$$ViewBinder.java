/*
 * Finds the seven views that PurseActivity binds (the list, the withdraw button, the back button
 * and four text views) and casts each one into its field. unbind nulls all seven. findRequiredView
 * throws if any id is missing from the source, so activity_purse must define every id listed.
 */
package com.app.happiness18;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class PurseActivity$$ViewBinder<T extends PurseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    // This only locates and casts the button. PurseActivity attaches its click handler after bind
    // returns.
    view = finder.findRequiredView(source, R.id.btn_getMoney, "field 'btnGetMoney'");
    target.btnGetMoney = finder.castView(view, R.id.btn_getMoney, "field 'btnGetMoney'");
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.tv_shopname, "field 'tvShopname'");
    target.tvShopname = finder.castView(view, R.id.tv_shopname, "field 'tvShopname'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    // The tappable intro text is bound here like the other text views; its click behaviour lives
    // in the activity.
    view = finder.findRequiredView(source, R.id.tv_moneyIntru, "field 'tvMoneyIntru'");
    target.tvMoneyIntru = finder.castView(view, R.id.tv_moneyIntru, "field 'tvMoneyIntru'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
  }

  /**
   * Each field set in bind is cleared, in the same order.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.btnGetMoney = null;
    target.ibBack = null;
    target.tvShopname = null;
    target.tvTotal = null;
    target.tvMoneyIntru = null;
    target.tvMoney = null;
  }
}
