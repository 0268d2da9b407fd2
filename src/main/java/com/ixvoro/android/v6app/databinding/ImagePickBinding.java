/*
 * Binds the image_pick layout and exposes three TextViews as final fields. The inflate overloads
 * create the views and the binding in one step, and bind attaches a binding to a tree already
 * inflated from image_pick. Every overload ends in ViewDataBinding with R.layout.image_pick, which
 * returns the concrete subclass.
 */
package com.ixvoro.android.v6app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvoro.android.v6app.R;

public abstract class ImagePickBinding extends ViewDataBinding {
  public final TextView firstText;

  public final TextView secondText;

  public final TextView thirdText;

  /**
   * The three texts arrive already located and are stored once. Their order must match the
   * subclass's casts.
   */
  protected ImagePickBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView firstText, TextView secondText, TextView thirdText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  /**
   * Uses the default component, with no parent and no attaching.
   */
  public static ImagePickBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only provides layout params.
   */
  public static ImagePickBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImagePickBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ImagePickBinding>inflateInternal(inflater, R.layout.image_pick, root, attachToRoot, component);
  }

  @Deprecated
  public static ImagePickBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ImagePickBinding>inflateInternal(inflater, R.layout.image_pick, null, false, component);
  }

  /**
   * The cast assumes the view came from image_pick.
   */
  public static ImagePickBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImagePickBinding bind(View view, Object component) {
    return (ImagePickBinding)bind(component, view, R.layout.image_pick);
  }
}
