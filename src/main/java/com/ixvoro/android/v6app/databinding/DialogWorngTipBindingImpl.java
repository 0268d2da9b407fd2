/*
 * Implements the dialog_worng_tip binding. mapBindings walks the view tree once into a ten-slot
 * array using the id table below. The private constructor then casts each slot in the parent's
 * argument order. There are no variables or observed fields, so the only state is mDirtyFlags:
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

public class DialogWorngTipBindingImpl extends DialogWorngTipBinding {
  private static final IncludedLayouts includedLayouts = null;
  /**
   * Nine ids take slots 1 to 9 after the root in slot 0, which gives the size of 10 passed to
   * mapBindings.
   */
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  /**
   * Every bit starts set, so hasPendingBindings is true from construction.
   */
  private long mDirtyFlags = -1L;

  private final LinearLayout mboundView0;

  // view id -> index in the bindings array
  static {
    viewsWithIds.put(R.id.tvInfo, 1);
    viewsWithIds.put(R.id.tvInfo2, 2);
    viewsWithIds.put(R.id.tvCode, 3);
    viewsWithIds.put(R.id.tvNextSite, 4);
    viewsWithIds.put(R.id.tvCurrent, 5);
    viewsWithIds.put(R.id.tvSubmitPerson, 6);
    viewsWithIds.put(R.id.tvTime, 7);
    viewsWithIds.put(R.id.btnCancel, 8);
    viewsWithIds.put(R.id.btnGotoWrongList, 9);
  }

  public DialogWorngTipBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewsWithIds));
  }

  private DialogWorngTipBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The slots are not in argument order. Slot 1 (tvInfo) goes to infoText, slot 2 (tvInfo2) to
    // info2Text, and slots 8 and 9 (btnCancel, btnGotoWrongList) lead as the two buttons.
    super(bindingComponent, root, 0
        , (Button) bindings[8]
        , (Button) bindings[9]
        , (TextView) bindings[3]
        , (TextView) bindings[5]
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[4]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the root's tag before setRootTag records this binding on the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Locked like hasPendingBindings and executeBindings, so the flag is never read mid-update.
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
    // With nothing bound, a rebind only clears the flag, after which hasPendingBindings returns
    // false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
