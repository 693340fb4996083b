/*
 * Binds the views of the fragment_store_category_list layout to typed final fields, so callers
 * reach them without their own lookups. A caller either uses an inflate overload, which builds the
 * view tree and hands it to bind, or calls bind on a tree that is already inflated. The
 * constructor is private, so bind is the only place instances are made. bind checks that all eight
 * child views exist before it constructs the object, so a returned binding never holds a null
 * field.
 */
package pl.norririo.android.galeriakrakowska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomappbar.BottomAppBar;

import pl.norririo.android.galeriakrakowska.R;
import pl.norririo.treespot.guideCommon.shoppingCenter.storeCategory.list.StoreCategoryList;

public final class FragmentStoreCategoryListBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind. It is private and exposed only through
   * getRoot, while the child views are reached through the public fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final LinearLayout categoryAll;

  @NonNull
  public final View categoryAllLine;

  @NonNull
  public final ImageView categoryParentIcon;

  @NonNull
  public final TextView categoryParentName;

  @NonNull
  public final TextView storeCategoriesEmptyList;

  /**
   * findViewById is generic, so the lookup in bind assigns this field without a written cast. If
   * the view under that id has another type, the assignment fails with a ClassCastException.
   */
  @NonNull
  public final StoreCategoryList storeCategoryListRecyclerView;

  private FragmentStoreCategoryListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull BottomAppBar bottomAppBar,
      @NonNull LinearLayout categoryAll, @NonNull View categoryAllLine,
      @NonNull ImageView categoryParentIcon, @NonNull TextView categoryParentName,
      @NonNull TextView storeCategoriesEmptyList,
      @NonNull StoreCategoryList storeCategoryListRecyclerView) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.bottomAppBar = bottomAppBar;
    this.categoryAll = categoryAll;
    this.categoryAllLine = categoryAllLine;
    this.categoryParentIcon = categoryParentIcon;
    this.categoryParentName = categoryParentName;
    this.storeCategoriesEmptyList = storeCategoriesEmptyList;
    this.storeCategoryListRecyclerView = storeCategoryListRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoreCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view below lets a non-null parent supply layout params
    // while this method decides on attachment. attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_store_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoreCategoryListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup leaves this block with id still set to the missing id, so the code after
    // the block runs only on failure. Lookups run in field order, and the first missing view is
    // the one reported.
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

      id = R.id.category_all;
      LinearLayout categoryAll = rootView.findViewById(id);
      if (categoryAll == null) {
        break missingId;
      }

      id = R.id.category_all_line;
      View categoryAllLine = rootView.findViewById(id);
      if (categoryAllLine == null) {
        break missingId;
      }

      id = R.id.category_parent_icon;
      ImageView categoryParentIcon = rootView.findViewById(id);
      if (categoryParentIcon == null) {
        break missingId;
      }

      id = R.id.category_parent_name;
      TextView categoryParentName = rootView.findViewById(id);
      if (categoryParentName == null) {
        break missingId;
      }

      id = R.id.store_categories_empty_list;
      TextView storeCategoriesEmptyList = rootView.findViewById(id);
      if (storeCategoriesEmptyList == null) {
        break missingId;
      }

      id = R.id.store_category_list_recycler_view;
      StoreCategoryList storeCategoryListRecyclerView = rootView.findViewById(id);
      if (storeCategoryListRecyclerView == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; any other root type throws a
      // ClassCastException here, even after every lookup has passed.
      return new FragmentStoreCategoryListBinding((ConstraintLayout) rootView, backgroundImage,
          bottomAppBar, categoryAll, categoryAllLine, categoryParentIcon, categoryParentName,
          storeCategoriesEmptyList, storeCategoryListRecyclerView);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry. For example,
    // if category_all is the first absent view, the message ends in id/category_all.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
