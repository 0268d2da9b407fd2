/*
 * Binds the dialog_worng_tip layout to fields for two buttons and six texts, including a code, the
 * current and next site, a submitter and a time. The inflate overloads build the views with their
 * binding, and bind attaches one to an already inflated tree. Each overload passes
 * R.layout.dialog_worng_tip to ViewDataBinding, which returns the concrete subclass. The
 * constructor also receives infoText, but only the listed fields are kept, so that view is reached
 * through the root view.
 */
package com.ixvoro.android.v6app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvoro.android.v6app.R;

public abstract class DialogWorngTipBinding extends ViewDataBinding {
  /**
   * All fields are final and set once in the constructor. This class never writes text or
   * listeners to them.
   */
  public final Button cancelButton;

  public final Button gotoWrongListButton;

  public final TextView codeText;

  public final TextView currentText;

  public final TextView info2Text;

  public final TextView nextSiteText;

  public final TextView submitPersonText;

  public final TextView timeText;

  /**
   * The subclass passes nine views in this order. Seven are TextViews, so a swap would compile
   * silently and put values in the wrong place.
   */
  protected DialogWorngTipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton, Button gotoWrongListButton, TextView codeText, TextView currentText,
      TextView infoText, TextView info2Text, TextView nextSiteText, TextView submitPersonText,
      TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.gotoWrongListButton = gotoWrongListButton;
    this.codeText = codeText;
    this.currentText = currentText;
    this.info2Text = info2Text;
    this.nextSiteText = nextSiteText;
    this.submitPersonText = submitPersonText;
    this.timeText = timeText;
  }

  /**
   * Uses the default component, with no parent and no attaching.
   */
  public static DialogWorngTipBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root gives layout params. The tree is added to root only when attachToRoot is true.
   */
  public static DialogWorngTipBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The non-deprecated overloads reach this with DataBindingUtil's default component.
   */
  @Deprecated
  public static DialogWorngTipBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<DialogWorngTipBinding>inflateInternal(inflater, R.layout.dialog_worng_tip, root, attachToRoot, component);
  }

  @Deprecated
  public static DialogWorngTipBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<DialogWorngTipBinding>inflateInternal(inflater, R.layout.dialog_worng_tip, null, false, component);
  }

  /**
   * The cast assumes the view was inflated from dialog_worng_tip.
   */
  public static DialogWorngTipBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogWorngTipBinding bind(View view, Object component) {
    return (DialogWorngTipBinding)bind(component, view, R.layout.dialog_worng_tip);
  }
}
