/*
 * Abstract binding for the act_turn_ext_detail layout, holding final references to the toolbar,
 * the list and two volume text views. The inflate and bind overloads without a component supply
 * DataBindingUtil's default component. They forward to the versions that hand this layout id to
 * ViewDataBinding, whose result is cast to this type.
 */
package com.ixvoro.android.v6app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvoro.android.v6app.R;

public abstract class ActTurnExtDetailBinding extends ViewDataBinding {
  public final TextView errorLoadVolumeTv;

  public final ListView listView;

  public final Toolbar toolbar;

  public final TextView totalAlreadyTurnNextVolumeTv;

  /**
   * Views arrive in this order from the subclass, which fills listView from the view with id list.
   */
  protected ActTurnExtDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView errorLoadVolumeTv, ListView listView, Toolbar toolbar,
      TextView totalAlreadyTurnNextVolumeTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorLoadVolumeTv = errorLoadVolumeTv;
    this.listView = listView;
    this.toolbar = toolbar;
    this.totalAlreadyTurnNextVolumeTv = totalAlreadyTurnNextVolumeTv;
  }

  public static ActTurnExtDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActTurnExtDetailBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActTurnExtDetailBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActTurnExtDetailBinding>inflateInternal(inflater, R.layout.act_turn_ext_detail, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the caller must add the returned root to a view hierarchy.
   */
  @Deprecated
  public static ActTurnExtDetailBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ActTurnExtDetailBinding>inflateInternal(inflater, R.layout.act_turn_ext_detail, null, false, component);
  }

  public static ActTurnExtDetailBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses the supplied component in place of the default one when binding the existing view.
   */
  @Deprecated
  public static ActTurnExtDetailBinding bind(View view, Object component) {
    return (ActTurnExtDetailBinding)bind(component, view, R.layout.act_turn_ext_detail);
  }
}
