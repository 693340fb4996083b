/*
 * Wraps the activity_app layout, whose DrawerLayout root holds a bottom sheet frame and a nested
 * drawer layout, in typed fields. Either inflate overload builds the views and hands the root to
 * bind. bind looks up each required child by id, wraps the drawer child in its own
 * LayoutDrawerBinding, and fails on the first id it cannot find. Every field is final and set once
 * in the private constructor, so an instance exists only when all views were found.
 */
package pl.norririo.android.galeriakrakowska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.android.galeriakrakowska.R;
import pl.norririo.treespot.commonUi.databinding.LayoutDrawerBinding;

public final class ActivityAppBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout appRoot;

  @NonNull
  public final FrameLayout bottomSheet;

  /**
   * Holds a binding for the nested drawer layout rather than the raw view, so the drawer's own
   * children are reached through that binding.
   */
  @NonNull
  public final LayoutDrawerBinding layoutDrawer;

  private ActivityAppBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout appRoot,
      @NonNull FrameLayout bottomSheet, @NonNull LayoutDrawerBinding layoutDrawer) {
    this.rootView = rootView;
    this.appRoot = appRoot;
    this.bottomSheet = bottomSheet;
    this.layoutDrawer = layoutDrawer;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent, and
    // the parent only supplies layout params; attaching, if asked for, is done by hand below.
    View root = inflater.inflate(R.layout.activity_app, parent, false);
    // When attachToParent is true, parent must be non-null; the one-argument overload passes null
    // and false, so it never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    DrawerLayout appRoot = (DrawerLayout) rootView;

    // id always holds the last id tried, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.bottomSheet;
      FrameLayout bottomSheet = rootView.findViewById(id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.layoutDrawer;
      View layoutDrawer = rootView.findViewById(id);
      if (layoutDrawer == null) {
        break missingId;
      }
      // The nested binding checks the drawer's own children, so a missing view inside the drawer
      // also ends bind with an exception.
      LayoutDrawerBinding binding_layoutDrawer = LayoutDrawerBinding.bind(layoutDrawer);

      // The root is passed twice, as the private root returned by getRoot and as the public
      // appRoot, so both fields refer to the same DrawerLayout.
      return new ActivityAppBinding((DrawerLayout) rootView, appRoot, bottomSheet,
          binding_layoutDrawer);
    }
    // getResourceName turns the numeric id into its readable resource name, so the message shows
    // the id's name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
