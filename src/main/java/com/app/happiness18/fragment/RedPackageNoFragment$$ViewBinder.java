/*
 * Lets ButterKnife fill RedPackageNoFragment's view fields: bind finds tv_tip and lv_redhot in the
 * layout, casts them to TextView and ListView and stores them, and unbind clears both.
 */
package com.app.happiness18.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.happiness18.R;

public class RedPackageNoFragment$$ViewBinder<T extends RedPackageNoFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // If the view is absent, findRequiredView fails and names the field given in its last
        // argument.
        view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
        target.tvTip = (TextView) finder.castView(view, R.id.tv_tip, "field 'tvTip'");
        view = finder.findRequiredView(source, R.id.lv_redhot, "field 'lvRedhot'");
        target.lvRedhot = (ListView) finder.castView(view, R.id.lv_redhot, "field 'lvRedhot'");
    }

    @Override
    public void unbind(T target) {
        target.tvTip = null;
        target.lvRedhot = null;
    }
}
