/*
 * Binds the site_sync screen, whose root is a RelativeLayout containing an AppBarLayout with a
 * Toolbar, a refresh button and a site version TextView. inflate creates the tree and passes its
 * root to bind. bind requires appBar, btnRefresh, toolbar and tvSiteVersion in that order and
 * stores all but appBar. A null lookup throws a NullPointerException naming the failed id, so a
 * returned binding is complete.
 */
package com.ixvoro.android.v6app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.ixvoro.android.v6app.R;
import com.google.android.material.appbar.AppBarLayout;

public final class SiteSyncBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnRefresh;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvSiteVersion;

  /**
   * appBar is taken so that bind can require it, but it is not stored.
   */
  private SiteSyncBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull Button btnRefresh, @NonNull Toolbar toolbar, @NonNull TextView tvSiteVersion) {
    this.rootView = rootView;
    this.btnRefresh = btnRefresh;
    this.toolbar = toolbar;
    this.tvSiteVersion = tvSiteVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SiteSyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SiteSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's own root, which bind casts below.
    View root = inflater.inflate(R.layout.site_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SiteSyncBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.appBar;
      // AppBarLayout is from the Material components library; it is checked first, so its absence
      // is reported before any other.
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnRefresh;
      Button btnRefresh = rootView.findViewById(id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Toolbar here is the AppCompat one, so the layout must use that class and not the platform
      // Toolbar.
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvSiteVersion;
      TextView tvSiteVersion = rootView.findViewById(id);
      if (tvSiteVersion == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new SiteSyncBinding((RelativeLayout) rootView, appBar, btnRefresh, toolbar,
          tvSiteVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
