/*
 * Binds the dialog_load_photo layout to typed view references. The static inflate methods build
 * the view tree and its binding in one step, and bind attaches a binding to a tree that was
 * inflated elsewhere. Every overload ends in a ViewDataBinding call given
 * R.layout.dialog_load_photo, which returns the concrete subclass for that layout. The public
 * final fields give callers the refresh button, the take-photo button and the message text without
 * a findViewById lookup.
 */
package com.ixvoro.android.v6app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvoro.android.v6app.R;

public abstract class DialogLoadPhotoBinding extends ViewDataBinding {
  public final Button refreshButton;

  public final Button takePhotoButton;

  public final TextView messageText;

  /**
   * Receives views the subclass has already located. The argument order must match the casts made
   * there, or a view would land in the wrong field.
   */
  protected DialogLoadPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button refreshButton, Button takePhotoButton, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshButton = refreshButton;
    this.takePhotoButton = takePhotoButton;
    this.messageText = messageText;
  }

  /**
   * Uses the default binding component and no parent, so the inflated root gets no layout params
   * from a container.
   */
  public static DialogLoadPhotoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only supplies layout params. With true, the tree is also added
   * to root.
   */
  public static DialogLoadPhotoBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLoadPhotoBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<DialogLoadPhotoBinding>inflateInternal(inflater, R.layout.dialog_load_photo, root, attachToRoot, component);
  }

  @Deprecated
  public static DialogLoadPhotoBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<DialogLoadPhotoBinding>inflateInternal(inflater, R.layout.dialog_load_photo, null, false, component);
  }

  /**
   * Meant for a view inflated from dialog_load_photo, because the cast assumes the binding found
   * for it belongs to this layout.
   */
  public static DialogLoadPhotoBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLoadPhotoBinding bind(View view, Object component) {
    return (DialogLoadPhotoBinding)bind(component, view, R.layout.dialog_load_photo);
  }
}
