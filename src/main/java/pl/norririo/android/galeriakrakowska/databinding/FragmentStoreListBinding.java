/*
 * Binds the fragment_store_list layout's bottom app bar, store list and empty-list label to typed
 * final fields. The inflate overloads build the tree and delegate to bind, which checks all three
 * views before constructing the object.
 */
package pl.norririo.android.galeriakrakowska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomappbar.BottomAppBar;

import pl.norririo.android.galeriakrakowska.R;
import pl.norririo.treespot.guideCommon.shoppingCenter.store.list.StoreList;

public final class FragmentStoreListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  /**
   * The lookup assigns this with an implicit cast to StoreList, so a view of another class under
   * store_list_recycler_view throws a ClassCastException in bind.
   */
  @NonNull
  public final StoreList storeListRecyclerView;

  @NonNull
  public final TextView storesEmptyList;

  private FragmentStoreListBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull StoreList storeListRecyclerView,
      @NonNull TextView storesEmptyList) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.storeListRecyclerView = storeListRecyclerView;
    this.storesEmptyList = storesEmptyList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoreListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets a non-null parent supply layout params without attaching the root. A true
    // attachToParent with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_store_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoreListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed check breaks out with id holding the missing id. Success returns from inside the
    // block.
    missingId: {
      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = rootView.findViewById(id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.store_list_recycler_view;
      StoreList storeListRecyclerView = rootView.findViewById(id);
      if (storeListRecyclerView == null) {
        break missingId;
      }

      id = R.id.stores_empty_list;
      TextView storesEmptyList = rootView.findViewById(id);
      if (storesEmptyList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new FragmentStoreListBinding((ConstraintLayout) rootView, bottomAppBar,
          storeListRecyclerView, storesEmptyList);
    }
    // For example, if only stores_empty_list is absent, the first two checks pass, and the message
    // ends in id/stores_empty_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
