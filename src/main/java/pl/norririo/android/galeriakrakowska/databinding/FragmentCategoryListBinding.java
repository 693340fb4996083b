/*
 * Binds the category-list layout, exposing a CoordinatorLayout root, a bottom app bar, four
 * CategoryHierarchyList views, a NestedScrollView and two TextViews as final fields. Both inflate
 * overloads build the tree and pass its root to bind. bind resolves the eight children one at a
 * time, in the order the fields are declared, and the first missing one ends the block and is
 * named in a NullPointerException. Only a fully resolved set reaches the private constructor, so
 * every public field of a returned binding is non-null.
 */
package pl.norririo.android.galeriakrakowska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomappbar.BottomAppBar;

import pl.norririo.android.galeriakrakowska.R;
import pl.norririo.treespot.componentCategories.CategoryHierarchyList;

public final class FragmentCategoryListBinding implements ViewBinding {
  /**
   * Held privately and reached through getRoot(); bind casts the passed view to CoordinatorLayout,
   * so a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final CategoryHierarchyList categoryListHierarchy;

  @NonNull
  public final CategoryHierarchyList categoryListHierarchyNoncheckable;

  @NonNull
  public final CategoryHierarchyList categoryListHierarchySingle;

  @NonNull
  public final CategoryHierarchyList categoryListHierarchySingleNoncheckable;

  @NonNull
  public final NestedScrollView categoryListRoot;

  @NonNull
  public final TextView checkableExpandable;

  @NonNull
  public final TextView checkableSingle;

  private FragmentCategoryListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull CategoryHierarchyList categoryListHierarchy,
      @NonNull CategoryHierarchyList categoryListHierarchyNoncheckable,
      @NonNull CategoryHierarchyList categoryListHierarchySingle,
      @NonNull CategoryHierarchyList categoryListHierarchySingleNoncheckable,
      @NonNull NestedScrollView categoryListRoot, @NonNull TextView checkableExpandable,
      @NonNull TextView checkableSingle) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.categoryListHierarchy = categoryListHierarchy;
    this.categoryListHierarchyNoncheckable = categoryListHierarchyNoncheckable;
    this.categoryListHierarchySingle = categoryListHierarchySingle;
    this.categoryListHierarchySingleNoncheckable = categoryListHierarchySingleNoncheckable;
    this.categoryListRoot = categoryListRoot;
    this.checkableExpandable = checkableExpandable;
    this.checkableSingle = checkableSingle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater sets no layout params on the root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the inflated root rather than parent;
    // a true attachToParent is honoured by addView afterwards, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryListBinding bind(@NonNull View rootView) {
    // Example: if the tree has every view up to category_list_hierarchy_single but not that one,
    // id still holds R.id.category_list_hierarchy_single at the break, getResourceName turns it
    // into "<package>:id/category_list_hierarchy_single" for the exception text, and the later ids
    // are never looked up.
    int id;
    missingId: {
      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = rootView.findViewById(id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.category_list_hierarchy;
      // findViewById is generic, so a view that has this id but is not a CategoryHierarchyList
      // makes the implicit cast throw ClassCastException rather than taking the missing-id path.
      CategoryHierarchyList categoryListHierarchy = rootView.findViewById(id);
      if (categoryListHierarchy == null) {
        break missingId;
      }

      id = R.id.category_list_hierarchy_noncheckable;
      CategoryHierarchyList categoryListHierarchyNoncheckable = rootView.findViewById(id);
      if (categoryListHierarchyNoncheckable == null) {
        break missingId;
      }

      id = R.id.category_list_hierarchy_single;
      CategoryHierarchyList categoryListHierarchySingle = rootView.findViewById(id);
      if (categoryListHierarchySingle == null) {
        break missingId;
      }

      id = R.id.category_list_hierarchy_single_noncheckable;
      CategoryHierarchyList categoryListHierarchySingleNoncheckable = rootView.findViewById(id);
      if (categoryListHierarchySingleNoncheckable == null) {
        break missingId;
      }

      id = R.id.category_list_root;
      NestedScrollView categoryListRoot = rootView.findViewById(id);
      if (categoryListRoot == null) {
        break missingId;
      }

      id = R.id.checkable_expandable;
      TextView checkableExpandable = rootView.findViewById(id);
      if (checkableExpandable == null) {
        break missingId;
      }

      id = R.id.checkable_single;
      TextView checkableSingle = rootView.findViewById(id);
      if (checkableSingle == null) {
        break missingId;
      }

      return new FragmentCategoryListBinding((CoordinatorLayout) rootView, bottomAppBar,
          categoryListHierarchy, categoryListHierarchyNoncheckable, categoryListHierarchySingle,
          categoryListHierarchySingleNoncheckable, categoryListRoot, checkableExpandable,
          checkableSingle);
    }
    // Reached only through a break, never after the return above; the label and this local String
    // can share the name missingId because Java keeps labels in their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
