/*
 * Attaches LoginActivity's back button, phone field, password field and login button to the views
 * with matching ids; unbind clears all four fields.
 */
package com.app.happiness18;

import android.view.View;

import butterknife.ButterKnife;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout missing one of these ids fails at bind time with an
    // exception that names the field.
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
  }

  @Override
  public void unbind(T target) {
    target.ibBack = null;
    target.etPhone = null;
    target.etPassword = null;
    target.btnLogin = null;
  }
}
