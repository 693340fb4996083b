/*
 * Binds the event-detail layout: its ConstraintLayout root, ten views found by id, the root again
 * as eventDetailRootView, and a nested binding built from an eleventh lookup under title_layout.
 * Both inflate overloads pass the inflated root to bind. bind looks up the children in field order
 * and stops with a NullPointerException that names the first missing id. Access to the included
 * title views goes through the nested LayoutEventDetailNameBinding held in titleLayout.
 */
package pl.norririo.android.galeriakrakowska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;

import pl.norririo.android.galeriakrakowska.R;
import pl.norririo.treespot.componentEvent.databinding.LayoutEventDetailNameBinding;

public final class FragmentEventDetailBinding implements ViewBinding {
  /**
   * The same object as eventDetailRootView; getRoot() returns it, and bind obtains it by casting
   * the passed view to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final TextView eventDescription;

  @NonNull
  public final AppBarLayout eventDetailAppBarLayout;

  @NonNull
  public final CoordinatorLayout eventDetailCoordinator;

  @NonNull
  public final ProgressBar eventDetailProgress;

  /**
   * Not looked up: bind sets it to the root view itself, so it is the same object getRoot()
   * returns.
   */
  @NonNull
  public final ConstraintLayout eventDetailRootView;

  @NonNull
  public final NestedScrollView eventDetailScroll;

  @NonNull
  public final LinearLayout eventDetailScrollInside;

  @NonNull
  public final FrameLayout eventPhotoPagerContainer;

  @NonNull
  public final LinearLayout infoLayout;

  /**
   * Holds the binding object returned by LayoutEventDetailNameBinding.bind, not the View found
   * under title_layout; that View is not kept in any field of this class.
   */
  @NonNull
  public final LayoutEventDetailNameBinding titleLayout;

  @NonNull
  public final CollapsingToolbarLayout toolbarCollapsing;

  /**
   * The argument order in bind must match this order; eventDetailScrollInside and infoLayout are
   * both LinearLayout, so swapping them would compile unnoticed.
   */
  private FragmentEventDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull TextView eventDescription,
      @NonNull AppBarLayout eventDetailAppBarLayout,
      @NonNull CoordinatorLayout eventDetailCoordinator, @NonNull ProgressBar eventDetailProgress,
      @NonNull ConstraintLayout eventDetailRootView, @NonNull NestedScrollView eventDetailScroll,
      @NonNull LinearLayout eventDetailScrollInside,
      @NonNull FrameLayout eventPhotoPagerContainer, @NonNull LinearLayout infoLayout,
      @NonNull LayoutEventDetailNameBinding titleLayout,
      @NonNull CollapsingToolbarLayout toolbarCollapsing) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.eventDescription = eventDescription;
    this.eventDetailAppBarLayout = eventDetailAppBarLayout;
    this.eventDetailCoordinator = eventDetailCoordinator;
    this.eventDetailProgress = eventDetailProgress;
    this.eventDetailRootView = eventDetailRootView;
    this.eventDetailScroll = eventDetailScroll;
    this.eventDetailScrollInside = eventDetailScrollInside;
    this.eventPhotoPagerContainer = eventPhotoPagerContainer;
    this.infoLayout = infoLayout;
    this.titleLayout = titleLayout;
    this.toolbarCollapsing = toolbarCollapsing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root for bind instead of parent;
    // attaching happens afterwards and then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_event_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventDetailBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so a break leaves the failing id in it; with
    // event_description absent, for example, id is R.id.event_description when the block ends, the
    // message names it, and later views are never searched.
    int id;
    missingId: {
      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = rootView.findViewById(id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.event_description;
      TextView eventDescription = rootView.findViewById(id);
      if (eventDescription == null) {
        break missingId;
      }

      id = R.id.event_detail_app_bar_layout;
      AppBarLayout eventDetailAppBarLayout = rootView.findViewById(id);
      if (eventDetailAppBarLayout == null) {
        break missingId;
      }

      id = R.id.event_detail_coordinator;
      CoordinatorLayout eventDetailCoordinator = rootView.findViewById(id);
      if (eventDetailCoordinator == null) {
        break missingId;
      }

      id = R.id.event_detail_progress;
      ProgressBar eventDetailProgress = rootView.findViewById(id);
      if (eventDetailProgress == null) {
        break missingId;
      }

      // The root is reused here without a lookup, so id still holds R.id.event_detail_progress at
      // this point and no break can happen for this field.
      ConstraintLayout eventDetailRootView = (ConstraintLayout) rootView;

      id = R.id.event_detail_scroll;
      NestedScrollView eventDetailScroll = rootView.findViewById(id);
      if (eventDetailScroll == null) {
        break missingId;
      }

      id = R.id.event_detail_scroll_inside;
      LinearLayout eventDetailScrollInside = rootView.findViewById(id);
      if (eventDetailScrollInside == null) {
        break missingId;
      }

      id = R.id.event_photo_pager_container;
      FrameLayout eventPhotoPagerContainer = rootView.findViewById(id);
      if (eventPhotoPagerContainer == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = rootView.findViewById(id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.title_layout;
      // Looked up as a plain View and checked for null here, then passed to
      // LayoutEventDetailNameBinding.bind; the View itself is not stored.
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      // Runs before toolbar_collapsing is looked up, so id still names title_layout while the
      // nested bind executes.
      LayoutEventDetailNameBinding binding_titleLayout = LayoutEventDetailNameBinding.bind(titleLayout);

      id = R.id.toolbar_collapsing;
      CollapsingToolbarLayout toolbarCollapsing = rootView.findViewById(id);
      if (toolbarCollapsing == null) {
        break missingId;
      }

      // Reached only after every null check above has passed.
      return new FragmentEventDetailBinding((ConstraintLayout) rootView, bottomAppBar,
          eventDescription, eventDetailAppBarLayout, eventDetailCoordinator, eventDetailProgress,
          eventDetailRootView, eventDetailScroll, eventDetailScrollInside, eventPhotoPagerContainer,
          infoLayout, binding_titleLayout, toolbarCollapsing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
