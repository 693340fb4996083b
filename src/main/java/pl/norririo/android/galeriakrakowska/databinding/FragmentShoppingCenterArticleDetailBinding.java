/*
 * Binds the article detail layout: a coordinator with an app bar and collapsing toolbar, a nested
 * scroll with an inner LinearLayout, the photo, name, description and related-store texts, a
 * progress bar, a store view and a bottom app bar. bind takes the root itself as
 * articleDetailRootView, then finds the other twelve views by id in field order. The first null
 * lookup ends the block and throws NullPointerException with that id's resource name. All fields
 * are final and are set once by the private constructor.
 */
package pl.norririo.android.galeriakrakowska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class FragmentShoppingCenterArticleDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView. The layout root is exposed under this name, so bind casts it rather
   * than searching for it.
   */
  @NonNull
  public final ConstraintLayout articleDetailRootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView name;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView relatedStore;

  @NonNull
  public final AppBarLayout shoppingCenterArticleDetailAppBarLayout;

  @NonNull
  public final CoordinatorLayout shoppingCenterArticleDetailCoordinator;

  @NonNull
  public final NestedScrollView shoppingCenterArticleDetailScroll;

  @NonNull
  public final LinearLayout shoppingCenterArticleDetailScrollInside;

  @NonNull
  public final ImageView shoppingCenterArticlePhoto;

  /**
   * Declared as a plain View, so a view of any class with id store_view satisfies the lookup.
   */
  @NonNull
  public final View storeView;

  @NonNull
  public final CollapsingToolbarLayout toolbarCollapsing;

  private FragmentShoppingCenterArticleDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout articleDetailRootView, @NonNull BottomAppBar bottomAppBar,
      @NonNull TextView description, @NonNull TextView name, @NonNull ProgressBar progress,
      @NonNull TextView relatedStore,
      @NonNull AppBarLayout shoppingCenterArticleDetailAppBarLayout,
      @NonNull CoordinatorLayout shoppingCenterArticleDetailCoordinator,
      @NonNull NestedScrollView shoppingCenterArticleDetailScroll,
      @NonNull LinearLayout shoppingCenterArticleDetailScrollInside,
      @NonNull ImageView shoppingCenterArticlePhoto, @NonNull View storeView,
      @NonNull CollapsingToolbarLayout toolbarCollapsing) {
    this.rootView = rootView;
    this.articleDetailRootView = articleDetailRootView;
    this.bottomAppBar = bottomAppBar;
    this.description = description;
    this.name = name;
    this.progress = progress;
    this.relatedStore = relatedStore;
    this.shoppingCenterArticleDetailAppBarLayout = shoppingCenterArticleDetailAppBarLayout;
    this.shoppingCenterArticleDetailCoordinator = shoppingCenterArticleDetailCoordinator;
    this.shoppingCenterArticleDetailScroll = shoppingCenterArticleDetailScroll;
    this.shoppingCenterArticleDetailScrollInside = shoppingCenterArticleDetailScrollInside;
    this.shoppingCenterArticlePhoto = shoppingCenterArticlePhoto;
    this.storeView = storeView;
    this.toolbarCollapsing = toolbarCollapsing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShoppingCenterArticleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShoppingCenterArticleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root comes back and can be passed to bind. The parent,
    // if any, only sets the root's layout params unless attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_shopping_center_article_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShoppingCenterArticleDetailBinding bind(@NonNull View rootView) {
    // Keeps the id being tried, so the message after the block can name the missing view.
    int id;
    missingId: {
      // This cast sits outside any check. A root of another type throws ClassCastException here,
      // before any lookup runs.
      ConstraintLayout articleDetailRootView = (ConstraintLayout) rootView;

      // findViewById searches the root and all its descendants, so views nested inside the
      // coordinator, app bar or scroll are still found from the root.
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

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.related_store;
      TextView relatedStore = rootView.findViewById(id);
      if (relatedStore == null) {
        break missingId;
      }

      id = R.id.shopping_center_article_detail_app_bar_layout;
      AppBarLayout shoppingCenterArticleDetailAppBarLayout = rootView.findViewById(id);
      if (shoppingCenterArticleDetailAppBarLayout == null) {
        break missingId;
      }

      id = R.id.shopping_center_article_detail_coordinator;
      CoordinatorLayout shoppingCenterArticleDetailCoordinator = rootView.findViewById(id);
      if (shoppingCenterArticleDetailCoordinator == null) {
        break missingId;
      }

      // The scroll and its inner layout are separate lookups, so either one missing fails bind on
      // its own.
      id = R.id.shopping_center_article_detail_scroll;
      NestedScrollView shoppingCenterArticleDetailScroll = rootView.findViewById(id);
      if (shoppingCenterArticleDetailScroll == null) {
        break missingId;
      }

      id = R.id.shopping_center_article_detail_scroll_inside;
      LinearLayout shoppingCenterArticleDetailScrollInside = rootView.findViewById(id);
      if (shoppingCenterArticleDetailScrollInside == null) {
        break missingId;
      }

      id = R.id.shopping_center_article_photo;
      ImageView shoppingCenterArticlePhoto = rootView.findViewById(id);
      if (shoppingCenterArticlePhoto == null) {
        break missingId;
      }

      id = R.id.store_view;
      View storeView = rootView.findViewById(id);
      if (storeView == null) {
        break missingId;
      }

      // The last lookup; if it succeeds, every required view is present.
      id = R.id.toolbar_collapsing;
      CollapsingToolbarLayout toolbarCollapsing = rootView.findViewById(id);
      if (toolbarCollapsing == null) {
        break missingId;
      }

      // rootView is passed twice, as both the private root and articleDetailRootView, so both
      // fields hold the same view.
      return new FragmentShoppingCenterArticleDetailBinding((ConstraintLayout) rootView,
          articleDetailRootView, bottomAppBar, description, name, progress, relatedStore,
          shoppingCenterArticleDetailAppBarLayout, shoppingCenterArticleDetailCoordinator,
          shoppingCenterArticleDetailScroll, shoppingCenterArticleDetailScrollInside,
          shoppingCenterArticlePhoto, storeView, toolbarCollapsing);
    }
    // Builds the message from the failed id, for example one ending in id/toolbar_collapsing when
    // the collapsing toolbar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
