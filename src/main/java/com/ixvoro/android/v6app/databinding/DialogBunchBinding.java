/*
 * Abstract binding for the dialog_bunch layout that keeps its close button and recycler view as
 * final fields. The factory overloads without a component add DataBindingUtil's default component.
 * They forward to those that inflate or bind with this layout id through ViewDataBinding.
 */
package com.ixvoro.android.v6app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvoro.android.v6app.R;

public abstract class DialogBunchBinding extends ViewDataBinding {
  public final Button btnClose;

  public final RecyclerView recyclerView;

  /**
   * Called by the subclass with views in this order; the two kept references are assigned once.
   */
  protected DialogBunchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnClose, LinearLayout llBunch, LinearLayout llTableTop, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.recyclerView = recyclerView;
  }

  public static DialogBunchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing a parent with attachToRoot false gives the root view correct layout parameters without
   * adding it.
   */
  public static DialogBunchBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogBunchBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<DialogBunchBinding>inflateInternal(inflater, R.layout.dialog_bunch, root, attachToRoot, component);
  }

  @Deprecated
  public static DialogBunchBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<DialogBunchBinding>inflateInternal(inflater, R.layout.dialog_bunch, null, false, component);
  }

  /**
   * Binds a view that was already inflated from dialog_bunch, using the default component.
   */
  public static DialogBunchBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogBunchBinding bind(View view, Object component) {
    return (DialogBunchBinding)bind(component, view, R.layout.dialog_bunch);
  }
}
