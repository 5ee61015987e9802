/*
 * Connects the add-card screen's nine widgets to the activity's fields and later releases them.
 * bind looks up each view by its layout id in the given source and casts it to the field's type,
 * with the quoted field name used in error text. unbind nulls the same nine fields so the activity
 * no longer holds the views.
 */
package com.app.happiness18;

import android.view.View;

public class AddCardActivity$$ViewBinder<T extends com.app.happiness18.AddCardActivity> implements butterknife.ButterKnife.ViewBinder<T> {


  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_cardnum, "field 'etCardnum'");
    target.etCardnum = finder.castView(view, R.id.et_cardnum, "field 'etCardnum'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.btn_sendsms, "field 'btnSendsms'");
    target.btnSendsms = finder.castView(view, R.id.btn_sendsms, "field 'btnSendsms'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view = finder.findRequiredView(source, R.id.et_sfzh, "field 'etSfzh'");
    target.etSfzh = finder.castView(view, R.id.et_sfzh, "field 'etSfzh'");
    view = finder.findRequiredView(source, R.id.et_bankAddress, "field 'etBankAddress'");
    target.etBankAddress = finder.castView(view, R.id.et_bankAddress, "field 'etBankAddress'");
  }

  @Override
  public void unbind(T target) {
    target.ibBack = null;
    target.etName = null;
    target.etCardnum = null;
    target.etPhone = null;
    target.etCode = null;
    target.btnSendsms = null;
    target.btnNext = null;
    target.etSfzh = null;
    target.etBankAddress = null;
  }
}
