/*
 * Binds activity_load_evaluate to twenty views below a LinearLayout root: a toolbar, three
 * LinearLayouts (loadWeightRow, loadRow and evaluateContainer), fifteen TextViews and a submit
 * Button. Callers get it through inflate, which inflates the layout and delegates to bind, or by
 * calling bind on a view that is already inflated. bind looks up each id in the order the fields
 * are declared and creates the binding only when all twenty are found. The first id not found
 * stops the search and is reported by name in a NullPointerException.
 */
package com.ixvoro.android.v6app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.ixvoro.android.v6app.R;

/**
 * 装载质量评价页 activity_load_evaluate 的视图绑定
 */
public final class ActivityLoadEvaluateBinding implements ViewBinding {
  /**
   * The root is stored privately and reached through getRoot, unlike the twenty public child
   * views.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout loadWeightRow;

  @NonNull
  public final TextView planCountView;

  @NonNull
  public final TextView ticketLabel;

  @NonNull
  public final TextView weightLabel;

  @NonNull
  public final LinearLayout loadRow;

  @NonNull
  public final TextView loadRateView;

  @NonNull
  public final TextView evaluationTitle;

  @NonNull
  public final TextView infoLabel;

  @NonNull
  public final TextView teamLabel;

  /**
   * Typed as TextView even though it is named as a button; it offers TextView methods and can
   * still take a click listener like any View.
   */
  @NonNull
  public final TextView screenshotButton;

  /**
   * plateText through weightText are plain TextViews; this class never sets their text.
   */
  @NonNull
  public final TextView plateText;

  @NonNull
  public final TextView routeText;

  @NonNull
  public final TextView truckPortText;

  @NonNull
  public final TextView workGroupText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView weightText;

  /**
   * photoEmptyView is a TextView like the others; showing or hiding it is left to the code that
   * holds this binding.
   */
  @NonNull
  public final TextView photoEmptyView;

  /**
   * A LinearLayout container; this class does not add any children to it.
   */
  @NonNull
  public final LinearLayout evaluateContainer;

  /**
   * The only field of Button type in this binding.
   */
  @NonNull
  public final Button submitButton;

  /**
   * Private, taking the twenty views in field order; only bind calls it, so no field is ever null.
   */
  private ActivityLoadEvaluateBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull LinearLayout loadWeightRow, @NonNull TextView planCountView, @NonNull TextView ticketLabel, @NonNull TextView weightLabel, @NonNull LinearLayout loadRow, @NonNull TextView loadRateView, @NonNull TextView evaluationTitle, @NonNull TextView infoLabel, @NonNull TextView teamLabel, @NonNull TextView screenshotButton, @NonNull TextView plateText, @NonNull TextView routeText, @NonNull TextView truckPortText, @NonNull TextView workGroupText, @NonNull TextView countText, @NonNull TextView weightText, @NonNull TextView photoEmptyView, @NonNull LinearLayout evaluateContainer, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.loadWeightRow = loadWeightRow;
    this.planCountView = planCountView;
    this.ticketLabel = ticketLabel;
    this.weightLabel = weightLabel;
    this.loadRow = loadRow;
    this.loadRateView = loadRateView;
    this.evaluationTitle = evaluationTitle;
    this.infoLabel = infoLabel;
    this.teamLabel = teamLabel;
    this.screenshotButton = screenshotButton;
    this.plateText = plateText;
    this.routeText = routeText;
    this.truckPortText = truckPortText;
    this.workGroupText = workGroupText;
    this.countText = countText;
    this.weightText = weightText;
    this.photoEmptyView = photoEmptyView;
    this.evaluateContainer = evaluateContainer;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root view that bind received, cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static ActivityLoadEvaluateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoadEvaluateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false; when a parent is given, it only supplies LayoutParams,
    // and attaching happens in the next step.
    View root = inflater.inflate(R.layout.activity_load_evaluate, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; passing attachToParent true with a null parent throws a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoadEvaluateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // For example, if only photoEmptyView were absent, the seventeen earlier lookups would pass
      // and the search would stop there, reporting photoEmptyView.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.loadWeightRow;
      LinearLayout loadWeightRow = rootView.findViewById(id);
      if (loadWeightRow == null) {
        break missingId;
      }

      id = R.id.planCountView;
      TextView planCountView = rootView.findViewById(id);
      if (planCountView == null) {
        break missingId;
      }

      id = R.id.ticketLabel;
      TextView ticketLabel = rootView.findViewById(id);
      if (ticketLabel == null) {
        break missingId;
      }

      id = R.id.weightLabel;
      TextView weightLabel = rootView.findViewById(id);
      if (weightLabel == null) {
        break missingId;
      }

      id = R.id.loadRow;
      LinearLayout loadRow = rootView.findViewById(id);
      if (loadRow == null) {
        break missingId;
      }

      id = R.id.loadRateView;
      TextView loadRateView = rootView.findViewById(id);
      if (loadRateView == null) {
        break missingId;
      }

      id = R.id.evaluationTitle;
      TextView evaluationTitle = rootView.findViewById(id);
      if (evaluationTitle == null) {
        break missingId;
      }

      id = R.id.infoLabel;
      TextView infoLabel = rootView.findViewById(id);
      if (infoLabel == null) {
        break missingId;
      }

      id = R.id.teamLabel;
      TextView teamLabel = rootView.findViewById(id);
      if (teamLabel == null) {
        break missingId;
      }

      id = R.id.screenshotButton;
      TextView screenshotButton = rootView.findViewById(id);
      if (screenshotButton == null) {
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

      id = R.id.truckPortText;
      TextView truckPortText = rootView.findViewById(id);
      if (truckPortText == null) {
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

      id = R.id.photoEmptyView;
      TextView photoEmptyView = rootView.findViewById(id);
      if (photoEmptyView == null) {
        break missingId;
      }

      id = R.id.evaluateContainer;
      LinearLayout evaluateContainer = rootView.findViewById(id);
      if (evaluateContainer == null) {
        break missingId;
      }

      // Last lookup; reaching the constructor below means all twenty ids resolved.
      id = R.id.submitButton;
      Button submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; a different root type throws ClassCastException
      // rather than the missing-view error.
      return new ActivityLoadEvaluateBinding((LinearLayout) rootView, toolbar, loadWeightRow, planCountView, ticketLabel, weightLabel, loadRow, loadRateView, evaluationTitle, infoLabel, teamLabel, screenshotButton, plateText, routeText, truckPortText, workGroupText, countText, weightText, photoEmptyView, evaluateContainer, submitButton);
    }
    // Converts the numeric id kept from the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
