/*
 * Binds the views of the dialog_intercept layout to typed fields. inflate builds the layout
 * without attaching it, optionally adds it to the given parent, then passes it to bind. bind looks
 * up six child views by id and fails on the first one that is absent. The root must be a
 * LinearLayout, because bind casts it.
 */
package com.ixvoro.android.v6app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ixvoro.android.v6app.R;

public final class InterceptDialogBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final Button confirmButton;
  public final CheckBox notifyCheckBox;
  public final LinearLayout orderCodeLayout;
  public final TextView messageView;
  public final TextView orderCodeView;
  public final TextView titleView;

  private InterceptDialogBinding(LinearLayout rootView, Button confirmButton,
      CheckBox notifyCheckBox, LinearLayout orderCodeLayout,
      TextView messageView, TextView orderCodeView, TextView titleView) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.notifyCheckBox = notifyCheckBox;
    this.orderCodeLayout = orderCodeLayout;
    this.messageView = messageView;
    this.orderCodeView = orderCodeView;
    this.titleView = titleView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static InterceptDialogBinding inflate(LayoutInflater inflater) {
    // No parent and no attachment, so the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  public static InterceptDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that inflate returns the layout root rather than the
    // parent; when attaching is requested, it is done by hand afterwards.
    View root = inflater.inflate(R.layout.dialog_intercept, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static InterceptDialogBinding bind(View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    // Each lookup stores its id before searching, so after a break id still holds the id that was
    // not found. For example, if tvMessage is absent, the block exits at that check and the three
    // views already found are discarded.
    missingId: {
      id = R.id.btnConfirm;
      Button confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.cbNotNotify;
      CheckBox notifyCheckBox = rootView.findViewById(id);
      if (notifyCheckBox == null) {
        break missingId;
      }

      id = R.id.llOrderCode;
      LinearLayout orderCodeLayout = rootView.findViewById(id);
      if (orderCodeLayout == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView messageView = rootView.findViewById(id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.tvOrderCode;
      TextView orderCodeView = rootView.findViewById(id);
      if (orderCodeView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new InterceptDialogBinding((LinearLayout) rootView, confirmButton, notifyCheckBox,
          orderCodeLayout, messageView, orderCodeView, titleView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
