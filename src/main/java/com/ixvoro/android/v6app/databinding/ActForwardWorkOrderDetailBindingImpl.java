/*
 * Concrete binding for act_forward_work_order_detail that holds no variables and observes no
 * fields, so after finding its views its only work is keeping the dirty flag. Construction runs
 * mapBindings over the root into 16 slots, casts each slot into the parent constructor, records
 * the binding on the root and invalidates. executeBindings then clears the flag that
 * hasPendingBindings reports.
 */
package com.ixvoro.android.v6app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvoro.android.androidlibs.common.view.EditTextScanner;
import com.ixvoro.android.v6app.R;
import com.google.android.material.appbar.AppBarLayout;

public class ActForwardWorkOrderDetailBindingImpl extends ActForwardWorkOrderDetailBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Fifteen ids take slots 1 to 15 after the root at slot 0, giving the array size of 16; for
   * instance mLastScanSubOrderCodeTv sits in slot 13, which becomes lastScanSubOrderCodeTv.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.appBar, 1);
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.tvCount, 3);
    sViewsWithIds.put(R.id.planNextCenterNameTv, 4);
    sViewsWithIds.put(R.id.alterNextCenterNameTv, 5);
    sViewsWithIds.put(R.id.destCenterNameTv, 6);
    sViewsWithIds.put(R.id.planVolumeTv, 7);
    sViewsWithIds.put(R.id.routeNameTv, 8);
    sViewsWithIds.put(R.id.planTimeTv, 9);
    sViewsWithIds.put(R.id.scanner, 10);
    sViewsWithIds.put(R.id.tso_suborder_amount_tv, 11);
    sViewsWithIds.put(R.id.tso_scanned_amount_tv, 12);
    sViewsWithIds.put(R.id.mLastScanSubOrderCodeTv, 13);
    sViewsWithIds.put(R.id.tso_weight_tv, 14);
    sViewsWithIds.put(R.id.btnComplete, 15);
  }
  // views
  private final LinearLayout rootLayout;

  public ActForwardWorkOrderDetailBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private ActForwardWorkOrderDetailBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[5]
        , (AppBarLayout) bindings[1]
        , (Button) bindings[15]
        , (TextView) bindings[6]
        , (TextView) bindings[13]
        , (TextView) bindings[4]
        , (TextView) bindings[9]
        , (TextView) bindings[7]
        , (TextView) bindings[8]
        , (EditTextScanner) bindings[10]
        , (Toolbar) bindings[2]
        , (TextView) bindings[12]
        , (TextView) bindings[11]
        , (TextView) bindings[14]
        , (TextView) bindings[3]
        );
    // Slot 0 is the layout root and is cast to LinearLayout, so changing the root type of the
    // layout means changing this cast.
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value means pending, so one bit is enough while there are no variables.
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        dirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields exist, so a field change never asks for a rebind.
    return false;
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;
}
