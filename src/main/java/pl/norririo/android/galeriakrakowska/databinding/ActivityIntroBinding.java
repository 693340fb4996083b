/*
 * Wraps the activity_intro layout, a CoordinatorLayout root with a bottom sheet frame and a frame
 * that holds the intro fragments, in typed fields. The inflate overloads build the view tree and
 * pass its root to bind. bind casts the root, then finds each FrameLayout by id in a fixed order
 * and stops at the first one that is absent. Since the constructor is private and only bind calls
 * it, every field of a returned instance is non-null.
 */
package pl.norririo.android.galeriakrakowska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.android.galeriakrakowska.R;

public final class ActivityIntroBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout appIntroRoot;

  @NonNull
  public final FrameLayout bottomSheet;

  @NonNull
  public final FrameLayout introFragmentContainer;

  private ActivityIntroBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout appIntroRoot, @NonNull FrameLayout bottomSheet,
      @NonNull FrameLayout introFragmentContainer) {
    this.rootView = rootView;
    this.appIntroRoot = appIntroRoot;
    this.bottomSheet = bottomSheet;
    this.introFragmentContainer = introFragmentContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here, because attachToRoot is false;
    // adding the root to the parent happens separately below.
    View root = inflater.inflate(R.layout.activity_intro, parent, false);
    // A true attachToParent with a null parent throws inside addView, so callers passing true must
    // also pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    CoordinatorLayout appIntroRoot = (CoordinatorLayout) rootView;

    // If both frames are missing, the message names bottomSheet, because it is looked up first and
    // the block breaks there.
    int id;
    missingId: {
      id = R.id.bottomSheet;
      FrameLayout bottomSheet = rootView.findViewById(id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.introFragmentContainer;
      FrameLayout introFragmentContainer = rootView.findViewById(id);
      if (introFragmentContainer == null) {
        break missingId;
      }

      // appIntroRoot and the private root are the same CoordinatorLayout, so getRoot() and
      // appIntroRoot can be used interchangeably.
      return new ActivityIntroBinding((CoordinatorLayout) rootView, appIntroRoot, bottomSheet,
          introFragmentContainer);
    }
    // Resolves the failing id to its resource name so the exception reads as a layout name and not
    // a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
