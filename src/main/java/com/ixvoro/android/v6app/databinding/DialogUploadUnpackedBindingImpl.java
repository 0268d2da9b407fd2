/*
 * Implements the dialog_upload_unpacked binding. The public constructor lets mapBindings traverse
 * the view tree once into a five-slot array. The private constructor then casts the slots into the
 * parent's arguments. With no variables and no observed fields, the class only tracks mDirtyFlags:
 * invalidateAll sets it and asks for a rebind, and executeBindings clears it without changing any
 * view.
 */
package com.ixvoro.android.v6app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.ixvoro.android.v6app.R;

public class DialogUploadUnpackedBindingImpl extends DialogUploadUnpackedBinding {
  private static final IncludedLayouts includedLayouts = null;
  /**
   * Four ids plus the root in slot 0 make the array size of 5.
   */
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  /**
   * Every bit is set, so a rebind counts as pending before the first invalidateAll.
   */
  private long mDirtyFlags = -1L;

  private final ScrollView mboundView0;

  // view id -> index in the bindings array
  static {
    viewsWithIds.put(R.id.tvPhoto, 1);
    viewsWithIds.put(R.id.photo, 2);
    viewsWithIds.put(R.id.btnCancel, 3);
    viewsWithIds.put(R.id.btnSubmit, 4);
  }

  public DialogUploadUnpackedBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds));
  }

  private DialogUploadUnpackedBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 3 (btnCancel) becomes cancelButton, slot 4 (btnSubmit) becomes submitButton, slot 2
    // (photo) is cast to FrameLayout, and slot 1 (tvPhoto) is cast to TextView.
    super(bindingComponent, root, 0
        , (Button) bindings[3]
        , (Button) bindings[4]
        , (FrameLayout) bindings[2]
        , (TextView) bindings[1]
        );
    this.mboundView0 = (ScrollView) bindings[0];
    // Clears the root's tag before setRootTag stores this binding on the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // This write shares its lock with the read in hasPendingBindings and the clear in
    // executeBindings.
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
    // With nothing bound, this only resets the flag, so hasPendingBindings then returns false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
