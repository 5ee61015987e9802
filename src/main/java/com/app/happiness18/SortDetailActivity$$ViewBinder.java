/*
 * Finds each view a SortDetailActivity uses by its id in the given source and stores it in the
 * matching field of the target, with castView turning the found view into the field's type. unbind
 * sets the same seven fields back to null, so the activity no longer holds the views. Every field
 * stays null until bind has run.
 */
package com.app.happiness18;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class SortDetailActivity$$ViewBinder<T extends SortDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
        target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
        view = finder.findRequiredView(source, R.id.tv_sortName, "field 'tvSortName'");
        target.tvSortName = finder.castView(view, R.id.tv_sortName, "field 'tvSortName'");
        view = finder.findRequiredView(source, R.id.ib_search, "field 'ibSearch'");
        target.ibSearch = finder.castView(view, R.id.ib_search, "field 'ibSearch'");
        view = finder.findRequiredView(source, R.id.lv_shops, "field 'lvShops'");
        target.lvShops = finder.castView(view, R.id.lv_shops, "field 'lvShops'");
        view = finder.findRequiredView(source, R.id.ib_sort, "field 'ibSort'");
        target.ibSort = finder.castView(view, R.id.ib_sort, "field 'ibSort'");
        // The field is a plain View, so the found view is stored without a castView step.
        view = finder.findRequiredView(source, R.id.view, "field 'viewBolck'");
        target.viewBolck = view;
        view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
        target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    }

    /**
     * Clears exactly the fields that bind set, so both methods must change together when a binding
     * is added or removed.
     */
    @Override public void unbind(T target) {
        target.ibBack = null;
        target.tvSortName = null;
        target.ibSearch = null;
        target.lvShops = null;
        target.ibSort = null;
        target.viewBolck = null;
        target.tvTip = null;
    }
}
