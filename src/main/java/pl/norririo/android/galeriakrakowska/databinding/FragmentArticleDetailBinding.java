/*
 * Binds the fragment_article_detail layout: a ConstraintLayout root with a coordinator, app bar,
 * collapsing toolbar, nested scroll, pager container, bottom app bar, progress bar and two text
 * views. The inflate overloads build the view tree and pass its root to bind. bind fills the
 * fields by checking ten ids in a fixed order and stops at the first absent one, reporting its
 * resource name. The root itself is kept twice, as the private root behind getRoot and as the
 * public articleDetailRootView, so both refer to one object.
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

public final class FragmentArticleDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout articleDetailAppBarLayout;

  @NonNull
  public final CoordinatorLayout articleDetailCoordinator;

  /**
   * Same object as the private root, set from the cast root in bind rather than from an id lookup.
   */
  @NonNull
  public final ConstraintLayout articleDetailRootView;

  @NonNull
  public final LinearLayout articleDetailScrollInside;

  @NonNull
  public final FrameLayout articlePhotoPagerContainer;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView name;

  @NonNull
  public final NestedScrollView placeDetailScroll;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final CollapsingToolbarLayout toolbarCollapsing;

  /**
   * Arguments are positional and several share a type, for example two ConstraintLayouts and the
   * description and name text views, so swapping two in the call in bind would still compile but
   * bind the wrong views.
   */
  private FragmentArticleDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout articleDetailAppBarLayout,
      @NonNull CoordinatorLayout articleDetailCoordinator,
      @NonNull ConstraintLayout articleDetailRootView,
      @NonNull LinearLayout articleDetailScrollInside,
      @NonNull FrameLayout articlePhotoPagerContainer, @NonNull BottomAppBar bottomAppBar,
      @NonNull TextView description, @NonNull TextView name, @NonNull NestedScrollView placeDetailScroll,
      @NonNull ProgressBar progress, @NonNull CollapsingToolbarLayout toolbarCollapsing) {
    this.rootView = rootView;
    this.articleDetailAppBarLayout = articleDetailAppBarLayout;
    this.articleDetailCoordinator = articleDetailCoordinator;
    this.articleDetailRootView = articleDetailRootView;
    this.articleDetailScrollInside = articleDetailScrollInside;
    this.articlePhotoPagerContainer = articlePhotoPagerContainer;
    this.bottomAppBar = bottomAppBar;
    this.description = description;
    this.name = name;
    this.placeDetailScroll = placeDetailScroll;
    this.progress = progress;
    this.toolbarCollapsing = toolbarCollapsing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArticleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArticleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the fragment layout's own root is returned; the parent only
    // provides layout params.
    View root = inflater.inflate(R.layout.fragment_article_detail, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView throws; the one-argument
    // overload never takes this path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArticleDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The ten lookups run in this order, and the first miss decides the message: if both
      // progress and description are absent, description is reported, since it is checked earlier
      // and the block breaks there.
      id = R.id.article_detail_app_bar_layout;
      AppBarLayout articleDetailAppBarLayout = rootView.findViewById(id);
      if (articleDetailAppBarLayout == null) {
        break missingId;
      }

      id = R.id.article_detail_coordinator;
      CoordinatorLayout articleDetailCoordinator = rootView.findViewById(id);
      if (articleDetailCoordinator == null) {
        break missingId;
      }

      // The root needs no null check because it is the argument itself, and it records no id, so
      // it can never be the view named in the missing-view message; a root that is not a
      // ConstraintLayout throws ClassCastException here, in the middle of the lookups.
      ConstraintLayout articleDetailRootView = (ConstraintLayout) rootView;

      id = R.id.article_detail_scroll_inside;
      LinearLayout articleDetailScrollInside = rootView.findViewById(id);
      if (articleDetailScrollInside == null) {
        break missingId;
      }

      id = R.id.article_photo_pager_container;
      FrameLayout articlePhotoPagerContainer = rootView.findViewById(id);
      if (articlePhotoPagerContainer == null) {
        break missingId;
      }

      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = rootView.findViewById(id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.place_detail_scroll;
      NestedScrollView placeDetailScroll = rootView.findViewById(id);
      if (placeDetailScroll == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.toolbar_collapsing;
      // Each lookup casts its result to the declared type, so a view found under one of these ids
      // but of another class throws ClassCastException instead of the missing-view exception.
      CollapsingToolbarLayout toolbarCollapsing = rootView.findViewById(id);
      if (toolbarCollapsing == null) {
        break missingId;
      }

      // rootView appears twice, as the private root and as articleDetailRootView, and the
      // remaining arguments follow the constructor's order exactly.
      return new FragmentArticleDetailBinding((ConstraintLayout) rootView, articleDetailAppBarLayout,
          articleDetailCoordinator, articleDetailRootView, articleDetailScrollInside,
          articlePhotoPagerContainer, bottomAppBar, description, name, placeDetailScroll, progress,
          toolbarCollapsing);
    }
    // id still holds the last id tried, so getResourceName resolves the missing view's name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
