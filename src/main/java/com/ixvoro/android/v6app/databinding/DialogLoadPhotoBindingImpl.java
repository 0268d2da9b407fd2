/*
 * Implements the dialog_load_photo binding by mapping view ids to slots in an array and tracking
 * whether a rebind is pending. The public constructor walks the view tree once through
 * mapBindings, then the private one casts each slot into the parent's fields. The layout has no
 * variables and no observed fields, so mDirtyFlags is the only state. invalidateAll sets it,
 * requestRebind schedules executeBindings, and executeBindings clears it without touching any
 * view.
 */
package com.ixvoro.android.v6app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.ixvoro.android.v6app.R;

public class DialogLoadPhotoBindingImpl extends DialogLoadPhotoBinding {
  private static final IncludedLayouts includedLayouts = null;
  /**
   * Slot 0 is always the root, so ids start at 1. The size 4 passed to mapBindings is the root
   * plus these three views.
   */
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  /**
   * All bits are set so that hasPendingBindings reports true even before the constructor's
   * invalidateAll runs.
   */
  private long mDirtyFlags = -1L;

  private final ScrollView mboundView0;

  // view id -> index in the bindings array
  static {
    viewsWithIds.put(R.id.tvMessage, 1);
    viewsWithIds.put(R.id.btnRefresh, 2);
    viewsWithIds.put(R.id.btnTakePhoto, 3);
  }

  public DialogLoadPhotoBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
  }

  private DialogLoadPhotoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2 (btnRefresh) becomes refreshButton, slot 3 (btnTakePhoto) becomes takePhotoButton and
    // slot 1 (tvMessage) becomes messageText. A local field count of zero means nothing is
    // observed.
    super(bindingComponent, root, 0
        , (Button) bindings[2]
        , (Button) bindings[3]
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
    // Uses the same lock as hasPendingBindings and executeBindings, so a flag check never sees a
    // half-finished update.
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

  /**
   * Nothing is bound to any view, so this only marks the bindings clean, and hasPendingBindings
   * then returns false.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
