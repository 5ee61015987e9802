/*
 * Binds the eleven view fields of MeFragment to views found by resource id in a given source, and
 * clears them again. It follows the Butter Knife ViewBinder contract. bind is called through
 * ButterKnife.bind once the layout is inflated. unbind is called through ButterKnife.unbind when
 * the view is torn down. The field set and ids match the @Bind annotations on MeFragment.
 */
package com.app.happiness18.fragment;

import android.view.View;

import com.app.happiness18.R;

public class MeFragment$$ViewBinder<T extends com.app.happiness18.fragment.MeFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView looks the id up in source and fails, naming the
   * field in the quoted text, if the view is absent. castView then converts it to the field's
   * declared type. A layout missing any of these ids stops binding at that field.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_userIcon, "field 'ivUserIcon'");
    target.ivUserIcon = finder.castView(view, R.id.iv_userIcon, "field 'ivUserIcon'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.tv_userId, "field 'tvUserId'");
    target.tvUserId = finder.castView(view, R.id.tv_userId, "field 'tvUserId'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.ll_credit, "field 'llCredit'");
    target.llCredit = finder.castView(view, R.id.ll_credit, "field 'llCredit'");
    view = finder.findRequiredView(source, R.id.ll_purse, "field 'llPurse'");
    target.llPurse = finder.castView(view, R.id.ll_purse, "field 'llPurse'");
    view = finder.findRequiredView(source, R.id.ll_me, "field 'llMe'");
    target.llMe = finder.castView(view, R.id.ll_me, "field 'llMe'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.ib_exit, "field 'ibExit'");
    target.ibExit = finder.castView(view, R.id.ib_exit, "field 'ibExit'");
    view = finder.findRequiredView(source, R.id.tv_point, "field 'tvPoint'");
    target.tvPoint = finder.castView(view, R.id.tv_point, "field 'tvPoint'");
    view = finder.findRequiredView(source, R.id.iv_barcode, "field 'ivBarcode'");
    target.ivBarcode = finder.castView(view, R.id.iv_barcode, "field 'ivBarcode'");
  }

  /**
   * Nulls the same eleven fields that bind filled, so the fragment holds no views after teardown.
   * Any later access to these fields sees null.
   */
  @Override public void unbind(T target) {
    target.ivUserIcon = null;
    target.tvUsername = null;
    target.tvUserId = null;
    target.listView = null;
    target.llCredit = null;
    target.llPurse = null;
    target.llMe = null;
    target.banner = null;
    target.ibExit = null;
    target.tvPoint = null;
    target.ivBarcode = null;
  }
}
