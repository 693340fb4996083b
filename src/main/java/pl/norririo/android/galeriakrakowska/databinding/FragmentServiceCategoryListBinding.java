/*
 * Binds the service category list layout: a background image, a bottom app bar, an empty-list text
 * and a StoreCategoryList view. bind finds the four views by id in field order and casts the root
 * to ConstraintLayout. The first null lookup ends the labeled block and throws
 * NullPointerException with that id's resource name. Instances come only from bind, called
 * directly or through inflate.
 */
package pl.norririo.android.galeriakrakowska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomappbar.BottomAppBar;

import pl.norririo.android.galeriakrakowska.R;
import pl.norririo.treespot.guideCommon.shoppingCenter.storeCategory.list.StoreCategoryList;

public final class FragmentServiceCategoryListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final TextView storeCategoriesEmptyList;

  /**
   * Typed as StoreCategoryList, so the generic findViewById result is cast to that class. A view
   * with this id but another class makes bind throw ClassCastException rather than
   * NullPointerException.
   */
  @NonNull
  public final StoreCategoryList storeCategoryListRecyclerView;

  private FragmentServiceCategoryListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull BottomAppBar bottomAppBar,
      @NonNull TextView storeCategoriesEmptyList,
      @NonNull StoreCategoryList storeCategoryListRecyclerView) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.bottomAppBar = bottomAppBar;
    this.storeCategoriesEmptyList = storeCategoriesEmptyList;
    this.storeCategoryListRecyclerView = storeCategoryListRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params for the root. A true attachToParent requires parent to be
   * non-null, or addView throws.
   */
  @NonNull
  public static FragmentServiceCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_service_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceCategoryListBinding bind(@NonNull View rootView) {
    // Tracks the id being tried, so the message after the block names the one that failed.
    int id;
    missingId: {
      id = R.id.background_image;
      ImageView backgroundImage = rootView.findViewById(id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = rootView.findViewById(id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.store_categories_empty_list;
      TextView storeCategoriesEmptyList = rootView.findViewById(id);
      if (storeCategoriesEmptyList == null) {
        break missingId;
      }

      id = R.id.store_category_list_recycler_view;
      // The target type of the assignment fixes the cast inside findViewById, so a wrong view
      // class fails on this line.
      StoreCategoryList storeCategoryListRecyclerView = rootView.findViewById(id);
      if (storeCategoryListRecyclerView == null) {
        break missingId;
      }

      // The root cast happens only after all four views are found, so a root of the wrong type
      // shows up here.
      return new FragmentServiceCategoryListBinding((ConstraintLayout) rootView, backgroundImage,
          bottomAppBar, storeCategoriesEmptyList, storeCategoryListRecyclerView);
    }
    // For example, a layout without the empty-list text yields a message ending in
    // id/store_categories_empty_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
