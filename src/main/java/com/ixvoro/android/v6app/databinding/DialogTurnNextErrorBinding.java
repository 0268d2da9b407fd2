/*
 * Binds the dialog_turn_next_error layout to fields for a confirm button and four texts. The texts
 * show next and destination values for a cargo and an order. The static inflate overloads create
 * the views and the binding together, and bind attaches a binding to a tree already built from
 * that layout. Every overload ends in ViewDataBinding with R.layout.dialog_turn_next_error, which
 * returns the concrete subclass. The fields are final and set once in the constructor, from views
 * the subclass has already cast.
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

public abstract class DialogTurnNextErrorBinding extends ViewDataBinding {
  public final Button sureButton;

  /**
   * Each of these texts is only exposed here. Its content is written by whoever holds the binding.
   */
  public final TextView cargoDestText;

  public final TextView cargoNextText;

  public final TextView orderDestText;

  public final TextView orderNextText;

  /**
   * The subclass supplies views in this exact order. Swapping two TextView arguments would still
   * compile but would show values in the wrong place.
   */
  protected DialogTurnNextErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button sureButton, TextView cargoDestText, TextView cargoNextText, TextView orderDestText,
      TextView orderNextText, TextView transCodeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sureButton = sureButton;
    this.cargoDestText = cargoDestText;
    this.cargoNextText = cargoNextText;
    this.orderDestText = orderDestText;
    this.orderNextText = orderNextText;
  }

  /**
   * Uses the default component with no parent and no attaching.
   */
  public static DialogTurnNextErrorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies layout params. It receives the tree only when attachToRoot is true.
   */
  public static DialogTurnNextErrorBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTurnNextErrorBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<DialogTurnNextErrorBinding>inflateInternal(inflater, R.layout.dialog_turn_next_error, root, attachToRoot, component);
  }

  @Deprecated
  public static DialogTurnNextErrorBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<DialogTurnNextErrorBinding>inflateInternal(inflater, R.layout.dialog_turn_next_error, null, false, component);
  }

  /**
   * The cast assumes the view was inflated from dialog_turn_next_error.
   */
  public static DialogTurnNextErrorBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTurnNextErrorBinding bind(View view, Object component) {
    return (DialogTurnNextErrorBinding)bind(component, view, R.layout.dialog_turn_next_error);
  }
}
