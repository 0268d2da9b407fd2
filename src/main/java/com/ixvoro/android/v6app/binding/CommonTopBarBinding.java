/*
 * Binds the shared top bar layout whose root is itself the bar, so it is used through bind on an
 * existing view, typically an included one, and has no inflate methods. bind requires the back
 * button, the right button and the title, but only btnR1 and the root are kept.
 */
package com.ixvoro.android.v6app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ixvoro.android.v6app.R;

public final class CommonTopBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnR1;

  /**
   * commonTopBarBtnBack, commonTopBarTitle and topBar are required by bind yet not stored.
   */
  private CommonTopBarBinding(@NonNull LinearLayout rootView, @NonNull Button commonTopBarBtnBack,
      @NonNull Button btnR1, @NonNull TextView commonTopBarTitle, @NonNull LinearLayout topBar) {
    this.rootView = rootView;
    this.btnR1 = btnR1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTopBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.common_top_bar_btn_back;
      Button commonTopBarBtnBack = rootView.findViewById(id);
      if (commonTopBarBtnBack == null) {
        break missingId;
      }

      id = R.id.common_top_bar_btn_r1;
      Button btnR1 = rootView.findViewById(id);
      if (btnR1 == null) {
        break missingId;
      }

      // The title is looked up last, so an absent back button or btnR1 is reported before it.
      id = R.id.common_top_bar_title;
      TextView commonTopBarTitle = rootView.findViewById(id);
      if (commonTopBarTitle == null) {
        break missingId;
      }

      // The bar is the root itself rather than a child, so no lookup is needed; it is the same
      // object as rootView.
      LinearLayout topBar = (LinearLayout) rootView;

      return new CommonTopBarBinding((LinearLayout) rootView, commonTopBarBtnBack, btnR1,
          commonTopBarTitle, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
