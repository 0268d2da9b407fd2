/*
 * Binds the dialog_set_bunch layout. The inflate overloads create the view tree together with its
 * binding, and bind attaches a binding to a tree already inflated from that layout. Every path
 * passes R.layout.dialog_set_bunch to ViewDataBinding, which returns the concrete subclass. The
 * constructor receives the confirm button, the order check box, the start and end edit texts and
 * three labels, but exposes no view fields, so callers reach these views through the root view.
 */
package com.ixvoro.android.v6app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvoro.android.v6app.R;

public abstract class DialogSetBunchBinding extends ViewDataBinding {
  /**
   * Only the component, root and local field count go to the parent. The view arguments follow the
   * order of the subclass's casts.
   */
  protected DialogSetBunchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnConfirm, CheckBox cbOrder, EditText etEnd, EditText etStart, TextView tvEndInfo,
      TextView tvStartInfo, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Same as inflating with no parent and attachToRoot false, using the default component.
   */
  public static DialogSetBunchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static DialogSetBunchBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is handed to ViewDataBinding unchanged. The non-deprecated overloads always
   * supply DataBindingUtil's default.
   */
  @Deprecated
  public static DialogSetBunchBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<DialogSetBunchBinding>inflateInternal(inflater, R.layout.dialog_set_bunch, root, attachToRoot, component);
  }

  @Deprecated
  public static DialogSetBunchBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<DialogSetBunchBinding>inflateInternal(inflater, R.layout.dialog_set_bunch, null, false, component);
  }

  public static DialogSetBunchBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view came from dialog_set_bunch.
   */
  @Deprecated
  public static DialogSetBunchBinding bind(View view, Object component) {
    return (DialogSetBunchBinding)bind(component, view, R.layout.dialog_set_bunch);
  }
}
