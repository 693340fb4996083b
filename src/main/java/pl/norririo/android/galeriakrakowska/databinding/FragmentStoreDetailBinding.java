/*
 * Binds the fragment_store_detail layout's views to typed final fields for the code that shows a
 * single store. The inflate overloads build the tree and pass it to bind, and bind looks up twenty
 * child views by id and fails on the first one that is absent. The layout root itself fills two
 * fields, the private rootView and the public storeDetailRootView. Fields are set once in the
 * private constructor and never reassigned, so a binding keeps pointing at the views of the tree
 * it was built from.
 */
package pl.norririo.android.galeriakrakowska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import pl.norririo.library.info_pager_library.VerticalInfoPager;
import pl.norririo.treespot.guideCommon.shoppingCenter.article.list.ShoppingCenterArticleList;

public final class FragmentStoreDetailBinding implements ViewBinding {
  /**
   * This is returned by getRoot and is the same object as storeDetailRootView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The lookup assigns this with an implicit cast to ShoppingCenterArticleList. A view of another
   * class under this id throws a ClassCastException in bind.
   */
  @NonNull
  public final ShoppingCenterArticleList articleListRecyclerView;

  @NonNull
  public final View blinkEffect;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView floorIc;

  /**
   * The same implicit-cast rule applies to VerticalInfoPager: the view under item_info_pager must
   * be that class or a subclass.
   */
  @NonNull
  public final VerticalInfoPager itemInfoPager;

  @NonNull
  public final FrameLayout navigateToStore;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView relatedArticles;

  @NonNull
  public final AppBarLayout storeDetailAppBarLayout;

  @NonNull
  public final CoordinatorLayout storeDetailCoordinator;

  /**
   * This is not looked up by id. bind fills it with the root view, so it is always the object
   * returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout storeDetailRootView;

  @NonNull
  public final NestedScrollView storeDetailScroll;

  @NonNull
  public final LinearLayout storeDetailScrollInside;

  @NonNull
  public final TextView storeLevel;

  @NonNull
  public final ImageView storeLogo;

  @NonNull
  public final TextView storeName;

  @NonNull
  public final TextView storeNumber;

  @NonNull
  public final ImageView storePhoto;

  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final CollapsingToolbarLayout toolbarCollapsing;

  /**
   * The arguments are positional, and several share a type; for example, five are TextView.
   * Swapping two of them in the call in bind would still compile but would bind the wrong views,
   * so the order here and in that call must change together.
   */
  private FragmentStoreDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShoppingCenterArticleList articleListRecyclerView, @NonNull View blinkEffect,
      @NonNull BottomAppBar bottomAppBar, @NonNull TextView description,
      @NonNull ImageView floorIc, @NonNull VerticalInfoPager itemInfoPager,
      @NonNull FrameLayout navigateToStore, @NonNull ProgressBar progress,
      @NonNull TextView relatedArticles, @NonNull AppBarLayout storeDetailAppBarLayout,
      @NonNull CoordinatorLayout storeDetailCoordinator,
      @NonNull ConstraintLayout storeDetailRootView, @NonNull NestedScrollView storeDetailScroll,
      @NonNull LinearLayout storeDetailScrollInside, @NonNull TextView storeLevel,
      @NonNull ImageView storeLogo, @NonNull TextView storeName, @NonNull TextView storeNumber,
      @NonNull ImageView storePhoto, @NonNull LinearLayout textLayout,
      @NonNull CollapsingToolbarLayout toolbarCollapsing) {
    this.rootView = rootView;
    this.articleListRecyclerView = articleListRecyclerView;
    this.blinkEffect = blinkEffect;
    this.bottomAppBar = bottomAppBar;
    this.description = description;
    this.floorIc = floorIc;
    this.itemInfoPager = itemInfoPager;
    this.navigateToStore = navigateToStore;
    this.progress = progress;
    this.relatedArticles = relatedArticles;
    this.storeDetailAppBarLayout = storeDetailAppBarLayout;
    this.storeDetailCoordinator = storeDetailCoordinator;
    this.storeDetailRootView = storeDetailRootView;
    this.storeDetailScroll = storeDetailScroll;
    this.storeDetailScrollInside = storeDetailScrollInside;
    this.storeLevel = storeLevel;
    this.storeLogo = storeLogo;
    this.storeName = storeName;
    this.storeNumber = storeNumber;
    this.storePhoto = storePhoto;
    this.textLayout = textLayout;
    this.toolbarCollapsing = toolbarCollapsing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoreDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is left unattached and without a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root, so attachment happens only through the
    // addView call below. attachToParent true with a null parent throws a NullPointerException
    // there.
    View root = inflater.inflate(R.layout.fragment_store_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoreDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // When a lookup fails, it breaks out of this block with id naming the missing view. Normal
    // completion returns inside the block, so the code after it is reached only on failure.
    missingId: {
      id = R.id.article_list_recycler_view;
      ShoppingCenterArticleList articleListRecyclerView = rootView.findViewById(id);
      if (articleListRecyclerView == null) {
        break missingId;
      }

      id = R.id.blink_effect;
      View blinkEffect = rootView.findViewById(id);
      if (blinkEffect == null) {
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

      id = R.id.floor_ic;
      ImageView floorIc = rootView.findViewById(id);
      if (floorIc == null) {
        break missingId;
      }

      id = R.id.item_info_pager;
      VerticalInfoPager itemInfoPager = rootView.findViewById(id);
      if (itemInfoPager == null) {
        break missingId;
      }

      id = R.id.navigate_to_store;
      FrameLayout navigateToStore = rootView.findViewById(id);
      if (navigateToStore == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.related_articles;
      TextView relatedArticles = rootView.findViewById(id);
      if (relatedArticles == null) {
        break missingId;
      }

      id = R.id.store_detail_app_bar_layout;
      AppBarLayout storeDetailAppBarLayout = rootView.findViewById(id);
      if (storeDetailAppBarLayout == null) {
        break missingId;
      }

      id = R.id.store_detail_coordinator;
      CoordinatorLayout storeDetailCoordinator = rootView.findViewById(id);
      if (storeDetailCoordinator == null) {
        break missingId;
      }

      // The root is taken directly and id is not updated. No lookup can fail at this step, so the
      // id of the last check stays unused.
      ConstraintLayout storeDetailRootView = (ConstraintLayout) rootView;

      // Like the other lookups, findViewById searches the root and all of its descendants, not
      // only its direct children.
      id = R.id.store_detail_scroll;
      NestedScrollView storeDetailScroll = rootView.findViewById(id);
      if (storeDetailScroll == null) {
        break missingId;
      }

      id = R.id.store_detail_scroll_inside;
      LinearLayout storeDetailScrollInside = rootView.findViewById(id);
      if (storeDetailScrollInside == null) {
        break missingId;
      }

      id = R.id.store_level;
      TextView storeLevel = rootView.findViewById(id);
      if (storeLevel == null) {
        break missingId;
      }

      id = R.id.store_logo;
      ImageView storeLogo = rootView.findViewById(id);
      if (storeLogo == null) {
        break missingId;
      }

      id = R.id.store_name;
      TextView storeName = rootView.findViewById(id);
      if (storeName == null) {
        break missingId;
      }

      id = R.id.store_number;
      TextView storeNumber = rootView.findViewById(id);
      if (storeNumber == null) {
        break missingId;
      }

      id = R.id.store_photo;
      ImageView storePhoto = rootView.findViewById(id);
      if (storePhoto == null) {
        break missingId;
      }

      id = R.id.text_layout;
      LinearLayout textLayout = rootView.findViewById(id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_collapsing;
      CollapsingToolbarLayout toolbarCollapsing = rootView.findViewById(id);
      if (toolbarCollapsing == null) {
        break missingId;
      }

      // Both the first and the thirteenth argument are the root view. One fills the private
      // rootView and the other fills the public storeDetailRootView.
      return new FragmentStoreDetailBinding((ConstraintLayout) rootView, articleListRecyclerView,
          blinkEffect, bottomAppBar, description, floorIc, itemInfoPager, navigateToStore, progress,
          relatedArticles, storeDetailAppBarLayout, storeDetailCoordinator, storeDetailRootView,
          storeDetailScroll, storeDetailScrollInside, storeLevel, storeLogo, storeName, storeNumber,
          storePhoto, textLayout, toolbarCollapsing);
    }
    // Only the first missing view in lookup order is named. For example, if both progress and
    // store_logo are absent, the message ends in id/progress, because progress is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
