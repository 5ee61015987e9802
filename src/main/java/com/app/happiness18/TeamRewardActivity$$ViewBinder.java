/*
 * Finds the four views a TeamRewardActivity uses by id in the source and assigns them to the
 * target's fields. The sticky-header list is cast with an explicit type argument for
 * StickyListHeadersListView. unbind sets the same four fields back to null.
 */
package com.app.happiness18;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class TeamRewardActivity$$ViewBinder<T extends TeamRewardActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
        target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
        view = finder.findRequiredView(source, R.id.tv_shopname, "field 'tvShopname'");
        target.tvShopname = finder.castView(view, R.id.tv_shopname, "field 'tvShopname'");
        view = finder.findRequiredView(source, R.id.headerListView, "field 'headerListView'");
        target.headerListView = finder.<StickyListHeadersListView>castView(view, R.id.headerListView, "field 'headerListView'");
        view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
        target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    }

    /**
     * Must null the same fields bind assigns.
     */
    @Override public void unbind(T target) {
        target.ibBack = null;
        target.tvShopname = null;
        target.headerListView = null;
        target.tvTip = null;
    }
}
