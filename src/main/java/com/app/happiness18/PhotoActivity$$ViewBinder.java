/*
 * Binds PhotoActivity's single image view from the id iv_photo, failing with the field named if
 * the layout lacks it, and nulls the field again in unbind.
 */
package com.app.happiness18;

import android.view.View;

import butterknife.ButterKnife;

public class PhotoActivity$$ViewBinder<T extends PhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
  }

  @Override
  public void unbind(T target) {
    target.ivPhoto = null;
  }
}
