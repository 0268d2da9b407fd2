/*
 * Implements the dialog_set_bunch binding. The public constructor lets mapBindings walk the view
 * tree once and fill an eight-slot array keyed by the ids below. The private constructor then
 * casts each slot and hands the views to the parent in its argument order. The layout has no
 * variables or observed fields, so only mDirtyFlags changes. invalidateAll sets it and schedules a
 * rebind, and executeBindings clears it without writing to any view.
 */
package com.ixvoro.android.v6app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.ixvoro.android.v6app.R;

public class DialogSetBunchBindingImpl extends DialogSetBunchBinding {
  private static final IncludedLayouts includedLayouts = null;
  /**
   * Seven ids plus the root in slot 0 give the array size of 8 passed to mapBindings.
   */
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  /**
   * Starts with every bit set, so a pending rebind is reported from construction on.
   */
  private long mDirtyFlags = -1L;

  private final ConstraintLayout mboundView0;

  // view id -> index in the bindings array
  static {
    viewsWithIds.put(R.id.tvTitle, 1);
    viewsWithIds.put(R.id.cbOrder, 2);
    viewsWithIds.put(R.id.tvStartInfo, 3);
    viewsWithIds.put(R.id.etStart, 4);
    viewsWithIds.put(R.id.tvEndInfo, 5);
    viewsWithIds.put(R.id.etEnd, 6);
    viewsWithIds.put(R.id.btnConfirm, 7);
  }

  public DialogSetBunchBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewsWithIds));
  }

  private DialogSetBunchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 7 (btnConfirm) is the first view argument, slot 2 (cbOrder) the second, then etEnd in
    // slot 6 and etStart in slot 4. The slots are not in layout order, so any reordering here must
    // match the parent constructor.
    super(bindingComponent, root, 0
        , (Button) bindings[7]
        , (CheckBox) bindings[2]
        , (EditText) bindings[6]
        , (EditText) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[3]
        , (TextView) bindings[1]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the root's tag before setRootTag records this binding on the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The same lock guards the flag in hasPendingBindings and executeBindings, so reads and clears
    // do not interleave with this write.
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
    // Nothing is bound, so a rebind only clears the flag, and hasPendingBindings then returns
    // false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
