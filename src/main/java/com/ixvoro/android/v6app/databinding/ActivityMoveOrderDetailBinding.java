/*
 * Binds activity_move_order_detail to a toolbar, an EditTextScanner, a submit Button, an
 * ExpandableListView named rvCargo, three LinearLayouts (layoutEmpty, layoutRecheck, layoutScan)
 * and seven TextViews, all under a LinearLayout root. inflate inflates the layout, attaches it
 * only when asked, then calls bind. bind looks up the fourteen ids in field order and returns a
 * binding with all of them non-null, or throws a NullPointerException that names the first id not
 * found.
 */
package com.ixvoro.android.v6app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.ixvoro.android.androidlibs.common.view.EditTextScanner;
import com.ixvoro.android.v6app.R;

public final class ActivityMoveOrderDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EditTextScanner etScan;

  @NonNull
  public final Button btnSubmit;

  /**
   * Named like a RecyclerView but typed as ExpandableListView, so it needs an
   * ExpandableListAdapter, not a RecyclerView.Adapter.
   */
  @NonNull
  public final ExpandableListView rvCargo;

  /**
   * Three separate LinearLayout sections; this class only finds them and leaves their visibility
   * as the layout declares it.
   */
  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final LinearLayout layoutRecheck;

  @NonNull
  public final LinearLayout layoutScan;

  /**
   * tvScanHint through tvCargoCount are plain TextViews; their text is set, if at all, by the code
   * that holds this binding.
   */
  @NonNull
  public final TextView tvScanHint;

  @NonNull
  public final TextView tvTruckPort;

  @NonNull
  public final TextView tvCargoArea;

  @NonNull
  public final TextView tvNextCenter;

  @NonNull
  public final TextView tvLatestStartTime;

  @NonNull
  public final TextView tvStayTime;

  @NonNull
  public final TextView tvCargoCount;

  /**
   * Private: built only by bind, which passes the fourteen found views in field order.
   */
  private ActivityMoveOrderDetailBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull EditTextScanner etScan, @NonNull Button btnSubmit, @NonNull ExpandableListView rvCargo, @NonNull LinearLayout layoutEmpty, @NonNull LinearLayout layoutRecheck, @NonNull LinearLayout layoutScan, @NonNull TextView tvScanHint, @NonNull TextView tvTruckPort, @NonNull TextView tvCargoArea, @NonNull TextView tvNextCenter, @NonNull TextView tvLatestStartTime, @NonNull TextView tvStayTime, @NonNull TextView tvCargoCount) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.etScan = etScan;
    this.btnSubmit = btnSubmit;
    this.rvCargo = rvCargo;
    this.layoutEmpty = layoutEmpty;
    this.layoutRecheck = layoutRecheck;
    this.layoutScan = layoutScan;
    this.tvScanHint = tvScanHint;
    this.tvTruckPort = tvTruckPort;
    this.tvCargoArea = tvCargoArea;
    this.tvNextCenter = tvNextCenter;
    this.tvLatestStartTime = tvLatestStartTime;
    this.tvStayTime = tvStayTime;
    this.tvCargoCount = tvCargoCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoveOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root is returned detached and without parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoveOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's LayoutParams; attaching is a separate step below,
    // done only when requested.
    View root = inflater.inflate(R.layout.activity_move_order_detail, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoveOrderDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order follows field order; for example, with both rvCargo and tvStayTime absent,
      // rvCargo is reported because it is searched fourth.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.etScan;
      EditTextScanner etScan = rootView.findViewById(id);
      if (etScan == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.rvCargo;
      // If the view with this id is of another type, the implicit cast on assignment throws
      // ClassCastException rather than reaching the missing-view error.
      ExpandableListView rvCargo = rootView.findViewById(id);
      if (rvCargo == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = rootView.findViewById(id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layoutRecheck;
      LinearLayout layoutRecheck = rootView.findViewById(id);
      if (layoutRecheck == null) {
        break missingId;
      }

      id = R.id.layoutScan;
      LinearLayout layoutScan = rootView.findViewById(id);
      if (layoutScan == null) {
        break missingId;
      }

      id = R.id.tvScanHint;
      TextView tvScanHint = rootView.findViewById(id);
      if (tvScanHint == null) {
        break missingId;
      }

      id = R.id.tvTruckPort;
      TextView tvTruckPort = rootView.findViewById(id);
      if (tvTruckPort == null) {
        break missingId;
      }

      id = R.id.tvCargoArea;
      TextView tvCargoArea = rootView.findViewById(id);
      if (tvCargoArea == null) {
        break missingId;
      }

      id = R.id.tvNextCenter;
      TextView tvNextCenter = rootView.findViewById(id);
      if (tvNextCenter == null) {
        break missingId;
      }

      id = R.id.tvLatestStartTime;
      TextView tvLatestStartTime = rootView.findViewById(id);
      if (tvLatestStartTime == null) {
        break missingId;
      }

      id = R.id.tvStayTime;
      TextView tvStayTime = rootView.findViewById(id);
      if (tvStayTime == null) {
        break missingId;
      }

      // Last lookup; passing it means every required view exists.
      id = R.id.tvCargoCount;
      TextView tvCargoCount = rootView.findViewById(id);
      if (tvCargoCount == null) {
        break missingId;
      }

      // Requires the root itself to be a LinearLayout; any other root throws ClassCastException.
      return new ActivityMoveOrderDetailBinding((LinearLayout) rootView, toolbar, etScan, btnSubmit, rvCargo, layoutEmpty, layoutRecheck, layoutScan, tvScanHint, tvTruckPort, tvCargoArea, tvNextCenter, tvLatestStartTime, tvStayTime, tvCargoCount);
    }
    // The value left in id is the one that failed, and it is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
