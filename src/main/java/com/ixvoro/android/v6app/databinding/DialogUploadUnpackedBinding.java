/*
 * Binds the dialog_upload_unpacked layout and exposes its cancel and submit buttons. The static
 * inflate methods build the views and the binding together, and bind wraps a tree already inflated
 * from the layout. All overloads reach ViewDataBinding with R.layout.dialog_upload_unpacked, which
 * returns the concrete subclass. The constructor also receives a photo FrameLayout and a photo
 * text, but only the two buttons become fields, so the other two views are reached through the
 * root view.
 */
package com.ixvoro.android.v6app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvoro.android.v6app.R;

public abstract class DialogUploadUnpackedBinding extends ViewDataBinding {
  public final Button cancelButton;

  public final Button submitButton;

  /**
   * The arguments follow the subclass's casts: two buttons, then the frame layout, then the text.
   */
  protected DialogUploadUnpackedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton, Button submitButton, FrameLayout photoLayout, TextView photoText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.submitButton = submitButton;
  }

  /**
   * Uses the default component, with no parent and no attaching.
   */
  public static DialogUploadUnpackedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only lends layout params to the inflated tree.
   */
  public static DialogUploadUnpackedBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogUploadUnpackedBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<DialogUploadUnpackedBinding>inflateInternal(inflater, R.layout.dialog_upload_unpacked, root, attachToRoot, component);
  }

  @Deprecated
  public static DialogUploadUnpackedBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<DialogUploadUnpackedBinding>inflateInternal(inflater, R.layout.dialog_upload_unpacked, null, false, component);
  }

  /**
   * The cast assumes the view came from dialog_upload_unpacked.
   */
  public static DialogUploadUnpackedBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogUploadUnpackedBinding bind(View view, Object component) {
    return (DialogUploadUnpackedBinding)bind(component, view, R.layout.dialog_upload_unpacked);
  }
}
