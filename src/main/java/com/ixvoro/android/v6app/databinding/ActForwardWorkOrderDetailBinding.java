/*
 * Abstract binding for the act_forward_work_order_detail layout, giving final access to its
 * toolbar, the scanner field, the complete button and the text views for plan, route, destination
 * and suborder figures. The static factories are the way in. Overloads without a component fill in
 * DataBindingUtil's default component and forward to the overloads that pass this layout id to
 * ViewDataBinding's inflateInternal or bind. Those return the subclass that maps each view by id,
 * so the fields are set once, from its constructor call.
 */
package com.ixvoro.android.v6app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvoro.android.androidlibs.common.view.EditTextScanner;
import com.ixvoro.android.v6app.R;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ActForwardWorkOrderDetailBinding extends ViewDataBinding {
  public final TextView alterNextCenterNameTv;

  public final Button btnComplete;

  public final TextView destCenterNameTv;

  public final TextView lastScanSubOrderCodeTv;

  public final TextView planNextCenterNameTv;

  public final TextView planTimeTv;

  public final TextView planVolumeTv;

  public final TextView routeNameTv;

  public final EditTextScanner scanner;

  public final Toolbar toolbar;

  public final TextView tsoScannedAmountTv;

  public final TextView tsoSuborderAmountTv;

  public final TextView tsoWeightTv;

  /**
   * Parameters follow a fixed order that the subclass matches slot by slot; swapping two of the
   * same type would still compile yet bind the wrong text view.
   */
  protected ActForwardWorkOrderDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView alterNextCenterNameTv, AppBarLayout appBar, Button btnComplete,
      TextView destCenterNameTv, TextView lastScanSubOrderCodeTv, TextView planNextCenterNameTv,
      TextView planTimeTv, TextView planVolumeTv, TextView routeNameTv, EditTextScanner scanner,
      Toolbar toolbar, TextView tsoScannedAmountTv, TextView tsoSuborderAmountTv,
      TextView tsoWeightTv, TextView tvCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alterNextCenterNameTv = alterNextCenterNameTv;
    this.btnComplete = btnComplete;
    this.destCenterNameTv = destCenterNameTv;
    this.lastScanSubOrderCodeTv = lastScanSubOrderCodeTv;
    this.planNextCenterNameTv = planNextCenterNameTv;
    this.planTimeTv = planTimeTv;
    this.planVolumeTv = planVolumeTv;
    this.routeNameTv = routeNameTv;
    this.scanner = scanner;
    this.toolbar = toolbar;
    this.tsoScannedAmountTv = tsoScannedAmountTv;
    this.tsoSuborderAmountTv = tsoSuborderAmountTv;
    this.tsoWeightTv = tsoWeightTv;
  }

  public static ActForwardWorkOrderDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with false, root only supplies
   * layout parameters.
   */
  public static ActForwardWorkOrderDetailBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActForwardWorkOrderDetailBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActForwardWorkOrderDetailBinding>inflateInternal(inflater, R.layout.act_forward_work_order_detail, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and false for attach, like the single-argument inflate.
   */
  @Deprecated
  public static ActForwardWorkOrderDetailBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ActForwardWorkOrderDetailBinding>inflateInternal(inflater, R.layout.act_forward_work_order_detail, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout; the cast assumes the library returns this type
   * for that layout id.
   */
  public static ActForwardWorkOrderDetailBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActForwardWorkOrderDetailBinding bind(View view,
      Object component) {
    return (ActForwardWorkOrderDetailBinding)bind(component, view, R.layout.act_forward_work_order_detail);
  }
}
