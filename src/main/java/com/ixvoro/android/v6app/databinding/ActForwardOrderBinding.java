/*
 * Abstract binding for the act_forward_order layout that exposes its empty view, list, refresh
 * layout and toolbar as final fields. Callers get an instance from the static factories. The short
 * inflate and bind overloads pass DataBindingUtil's default component to the longer ones, which
 * call ViewDataBinding's inflateInternal or bind with this layout id. The object returned is
 * whatever subclass the binding library pairs with the layout.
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
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class ActForwardOrderBinding extends ViewDataBinding {
  public final TextView emptyView;

  public final ListView listView;

  public final SmartRefreshLayout refreshLayout;

  public final Toolbar toolbar;

  /**
   * The subclass passes views found by id in this parameter order, and the fields are set once
   * here.
   */
  protected ActForwardOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, TextView emptyView, ListView listView, SmartRefreshLayout refreshLayout,
      Toolbar toolbar, TextView tvCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.listView = listView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  /**
   * Inflates with no parent and no attachment, so the caller places the returned root view.
   */
  public static ActForwardOrderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActForwardOrderBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActForwardOrderBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActForwardOrderBinding>inflateInternal(inflater, R.layout.act_forward_order, root, attachToRoot, component);
  }

  @Deprecated
  public static ActForwardOrderBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ActForwardOrderBinding>inflateInternal(inflater, R.layout.act_forward_order, null, false, component);
  }

  /**
   * The view must be the root of an act_forward_order layout, since the result is cast to this
   * type.
   */
  public static ActForwardOrderBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActForwardOrderBinding bind(View view, Object component) {
    return (ActForwardOrderBinding)bind(component, view, R.layout.act_forward_order);
  }
}
