/*
 * Links PersonInfoActivity's back button, nickname field and save button to the views with
 * matching ids, casting each to its field type. A missing id makes bind fail with the field named,
 * and unbind sets all three fields back to null.
 */
package com.app.happiness18;

import android.view.View;

import butterknife.ButterKnife;

public class PersonInfoActivity$$ViewBinder<T extends PersonInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.et_nikename, "field 'etNikename'");
    target.etNikename = finder.castView(view, R.id.et_nikename, "field 'etNikename'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
  }

  @Override
  public void unbind(T target) {
    target.ibBack = null;
    target.etNikename = null;
    target.btnSave = null;
  }
}
