/*
 * Connects the five views of CardManagerActivity's layout to its annotated fields, and clears them
 * again. bind looks up each id in the source, requires the view to exist, casts it to the field's
 * type and assigns it. unbind sets the same five fields to null.
 */
package com.app.happiness18;

import android.view.View;

import butterknife.ButterKnife;

public class CardManagerActivity$$ViewBinder<T extends com.app.happiness18.CardManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_card, "field 'lvCard'");
    target.lvCard = finder.castView(view, R.id.lv_card, "field 'lvCard'");
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd'");
    target.btnAdd = finder.castView(view, R.id.btn_add, "field 'btnAdd'");
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
  }

  /**
   * Clears every field that bind assigned, so the target stops holding references into its
   * inflated layout.
   */
  @Override
  public void unbind(T target) {
    target.lvCard = null;
    target.btnAdd = null;
    target.ibBack = null;
    target.tvTip = null;
    target.tv = null;
  }
}
