/*
 * Concrete act_turn_ext_detail binding: mapBindings collects the root and four views with ids into
 * five slots, and the parent constructor receives them as typed fields. The root then gets this
 * binding recorded on it. With no variables, executeBindings only resets the synchronized dirty
 * flag that invalidateAll sets and hasPendingBindings reads.
 */
package com.ixvoro.android.v6app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvoro.android.v6app.R;

public class ActTurnExtDetailBindingImpl extends ActTurnExtDetailBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * The id list maps to slot 4 and so to listView; toolbar takes slot 1 here, as this layout has
   * no app bar entry.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.totalAlreadyTurnNextVolumeTv, 2);
    sViewsWithIds.put(R.id.errorLoadVolumeTv, 3);
    sViewsWithIds.put(R.id.list, 4);
  }
  // views
  private final LinearLayout rootLayout;

  public ActTurnExtDetailBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ActTurnExtDetailBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[3]
        , (ListView) bindings[4]
        , (Toolbar) bindings[1]
        , (TextView) bindings[2]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the root's own tag before setRootTag stores this binding on it.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Set under the lock before requestRebind so a pending rebind is visible to
        // hasPendingBindings.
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
    return false;
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;
}
