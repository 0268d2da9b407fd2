/*
 * Concrete binding for act_forward_order with no bound variables: it looks its views up once, and
 * its binding pass only clears the dirty flag. The public constructor lets mapBindings walk the
 * root into a 7-slot array. The private constructor casts those slots into the parent's view
 * parameters, tags the root and calls invalidateAll to schedule a first rebind. dirtyFlags, read
 * and written while synchronized on this, ties invalidateAll, hasPendingBindings and
 * executeBindings together.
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
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActForwardOrderBindingImpl extends ActForwardOrderBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to an array slot; slot 0 holds the root, so the six ids use slots 1 to 6 and
   * mapBindings needs 7 slots.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.appBar, 1);
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.tvCount, 3);
    sViewsWithIds.put(R.id.refresh_layout, 4);
    sViewsWithIds.put(R.id.list_view, 5);
    sViewsWithIds.put(R.id.empty_view, 6);
  }
  // views
  private final LinearLayout rootLayout;

  public ActForwardOrderBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ActForwardOrderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order must match the parent's parameters; for example bindings[6], the empty_view view,
    // becomes emptyView.
    super(bindingComponent, root, 0
        , (AppBarLayout) bindings[1]
        , (TextView) bindings[6]
        , (ListView) bindings[5]
        , (SmartRefreshLayout) bindings[4]
        , (Toolbar) bindings[2]
        , (TextView) bindings[3]
        );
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
