/*
 * Gives the load_evaluate_report screen typed access to its toolbar, next button, nine TextViews,
 * two LinearLayout containers and two ImageViews. The inflate overloads build the tree from the
 * layout and pass the root to bind, which resolves each view by id in a fixed order. bind returns
 * a binding only when all fifteen lookups succeed. The first failed lookup stops the search and
 * throws a NullPointerException naming that id, so later views are not checked.
 */
package com.ixvoro.android.v6app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.ixvoro.android.v6app.R;

/**
 * 装载质量报告页 load_evaluate_report 的视图绑定
 */
public final class LoadEvaluateReportBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns the very view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView indexText;

  @NonNull
  public final TextView plateText;

  @NonNull
  public final TextView routeText;

  @NonNull
  public final TextView portCodeText;

  @NonNull
  public final TextView workGroupText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView weightText;

  @NonNull
  public final TextView loadRateText;

  /**
   * evaluateContainer and subContainer are typed as LinearLayout, so the layout's views under
   * those ids must be LinearLayouts or subclasses for the assignments in bind to succeed.
   */
  @NonNull
  public final LinearLayout evaluateContainer;

  @NonNull
  public final LinearLayout subContainer;

  @NonNull
  public final TextView subTitleView;

  @NonNull
  public final ImageView resultImage;

  @NonNull
  public final ImageView finishImage;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private LoadEvaluateReportBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull Button nextButton, @NonNull TextView indexText, @NonNull TextView plateText, @NonNull TextView routeText, @NonNull TextView portCodeText, @NonNull TextView workGroupText, @NonNull TextView countText, @NonNull TextView weightText, @NonNull TextView loadRateText, @NonNull LinearLayout evaluateContainer, @NonNull LinearLayout subContainer, @NonNull TextView subTitleView, @NonNull ImageView resultImage, @NonNull ImageView finishImage) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.nextButton = nextButton;
    this.indexText = indexText;
    this.plateText = plateText;
    this.routeText = routeText;
    this.portCodeText = portCodeText;
    this.workGroupText = workGroupText;
    this.countText = countText;
    this.weightText = weightText;
    this.loadRateText = loadRateText;
    this.evaluateContainer = evaluateContainer;
    this.subContainer = subContainer;
    this.subTitleView = subTitleView;
    this.resultImage = resultImage;
    this.finishImage = finishImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadEvaluateReportBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and no attach, so the root comes back without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadEvaluateReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below attaches the root just as letting the inflater
    // attach would. The difference is that the inflater would then return parent instead of the
    // layout's root.
    View root = inflater.inflate(R.layout.load_evaluate_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadEvaluateReportBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // toolbar is the androidx appcompat Toolbar. A platform android.widget.Toolbar under this id
      // would pass the null check and then fail the implicit cast with a ClassCastException.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.indexText;
      TextView indexText = rootView.findViewById(id);
      if (indexText == null) {
        break missingId;
      }

      id = R.id.plateText;
      TextView plateText = rootView.findViewById(id);
      if (plateText == null) {
        break missingId;
      }

      id = R.id.routeText;
      TextView routeText = rootView.findViewById(id);
      if (routeText == null) {
        break missingId;
      }

      id = R.id.portCodeText;
      TextView portCodeText = rootView.findViewById(id);
      if (portCodeText == null) {
        break missingId;
      }

      id = R.id.workGroupText;
      TextView workGroupText = rootView.findViewById(id);
      if (workGroupText == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.weightText;
      TextView weightText = rootView.findViewById(id);
      if (weightText == null) {
        break missingId;
      }

      id = R.id.loadRateText;
      TextView loadRateText = rootView.findViewById(id);
      if (loadRateText == null) {
        break missingId;
      }

      id = R.id.evaluateContainer;
      LinearLayout evaluateContainer = rootView.findViewById(id);
      if (evaluateContainer == null) {
        break missingId;
      }

      id = R.id.subContainer;
      LinearLayout subContainer = rootView.findViewById(id);
      if (subContainer == null) {
        break missingId;
      }

      id = R.id.subTitleView;
      TextView subTitleView = rootView.findViewById(id);
      if (subTitleView == null) {
        break missingId;
      }

      id = R.id.resultImage;
      ImageView resultImage = rootView.findViewById(id);
      if (resultImage == null) {
        break missingId;
      }

      id = R.id.finishImage;
      ImageView finishImage = rootView.findViewById(id);
      if (finishImage == null) {
        break missingId;
      }

      // For example, if the layout lacked resultImage, the checks for toolbar through subTitleView
      // pass and id becomes R.id.resultImage. The block then breaks, and finishImage is never
      // looked up.
      return new LoadEvaluateReportBinding((LinearLayout) rootView, toolbar, nextButton, indexText, plateText, routeText, portCodeText, workGroupText, countText, weightText, loadRateText, evaluateContainer, subContainer, subTitleView, resultImage, finishImage);
    }
    // The resource name in the message, in package:type/entry form, identifies which of the
    // fifteen ids was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
