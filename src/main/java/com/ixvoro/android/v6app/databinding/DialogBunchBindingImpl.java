/*
 * Concrete dialog_bunch binding with no variables. Its constructor lets mapBindings fill five
 * slots from the root, passes slots 1 to 4 into the parent, records itself on the root and
 * invalidates. After that, executeBindings only clears the dirty flag.
 */
package com.ixvoro.android.v6app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvoro.android.v6app.R;

public class DialogBunchBindingImpl extends DialogBunchBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Example: btnClose is slot 4 and becomes the first view parameter, recyclerView is slot 2, and
   * slot 0 is the root.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.llTableTop, 1);
    sViewsWithIds.put(R.id.recyclerView, 2);
    sViewsWithIds.put(R.id.llBunch, 3);
    sViewsWithIds.put(R.id.btnClose, 4);
  }
  // views
  private final LinearLayout rootLayout;

  public DialogBunchBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private DialogBunchBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (Button) bindings[4]
        , (LinearLayout) bindings[3]
        , (LinearLayout) bindings[1]
        , (RecyclerView) bindings[2]
        );
    // Casting slot 0 throws if the layout root is not a LinearLayout.
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Read under the same lock that invalidateAll and executeBindings write under.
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
    // There are no expressions to evaluate, so binding amounts to marking the state clean.
    synchronized(this) {
        dirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;
}
