/*
 * Implements the dialog_turn_next_error binding. mapBindings walks the view tree once and fills a
 * seven-slot array from the id table below. The private constructor casts each slot into the
 * parent's fields. There are no variables or observed fields, so the only state is mDirtyFlags:
 * invalidateAll sets it and requests a rebind, and executeBindings clears it without touching the
 * views.
 */
package com.ixvoro.android.v6app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.ixvoro.android.v6app.R;

public class DialogTurnNextErrorBindingImpl extends DialogTurnNextErrorBinding {
  private static final IncludedLayouts includedLayouts = null;
  /**
   * Slot 0 is the root, so the six ids take slots 1 to 6, giving the array size of 7.
   */
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  /**
   * All bits are set, so hasPendingBindings is true from the start.
   */
  private long mDirtyFlags = -1L;

  private final LinearLayout mboundView0;

  // view id -> index in the bindings array
  static {
    viewsWithIds.put(R.id.tvTransCode, 1);
    viewsWithIds.put(R.id.tvCargoNext, 2);
    viewsWithIds.put(R.id.tvOrderNext, 3);
    viewsWithIds.put(R.id.tvCargoDest, 4);
    viewsWithIds.put(R.id.tvOrderDest, 5);
    viewsWithIds.put(R.id.btnSure, 6);
  }

  public DialogTurnNextErrorBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds));
  }

  private DialogTurnNextErrorBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 4 (tvCargoDest) fills cargoDestText, slot 2 (tvCargoNext) fills cargoNextText, slot 5
    // (tvOrderDest) fills orderDestText and slot 3 (tvOrderNext) fills orderNextText.
    super(bindingComponent, root, 0
        , (Button) bindings[6]
        , (TextView) bindings[4]
        , (TextView) bindings[2]
        , (TextView) bindings[5]
        , (TextView) bindings[3]
        , (TextView) bindings[1]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the root's tag before setRootTag stores this binding on the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Locks on this so that the write cannot interleave with the clear in executeBindings.
    synchronized(this) {
        mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // With nothing bound, a rebind only resets the flag, and hasPendingBindings then returns
    // false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
