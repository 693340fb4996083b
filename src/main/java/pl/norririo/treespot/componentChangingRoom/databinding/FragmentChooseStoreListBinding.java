/*
 * Binds the store picker layout, a store list plus a text view for the empty case, to typed
 * fields. Callers use inflate, or bind when the view tree already exists; bind stops with a
 * NullPointerException naming the first child it cannot find.
 */
package pl.norririo.treespot.componentChangingRoom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.componentChangingRoom.R;
import pl.norririo.treespot.guideCommon.shoppingCenter.store.list.StoreList;

public final class FragmentChooseStoreListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StoreList storeListRecyclerView;

  @NonNull
  public final TextView storesEmptyList;

  private FragmentChooseStoreListBinding(@NonNull ConstraintLayout rootView,
      @NonNull StoreList storeListRecyclerView, @NonNull TextView storesEmptyList) {
    this.rootView = rootView;
    this.storeListRecyclerView = storeListRecyclerView;
    this.storesEmptyList = storesEmptyList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseStoreListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseStoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters only; attaching happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_choose_store_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseStoreListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The list is checked before the empty-list text, so if both are absent the message names
      // store_list_recycler_view.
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

      // Requires a ConstraintLayout root or the cast throws a ClassCastException.
      return new FragmentChooseStoreListBinding((ConstraintLayout) rootView, storeListRecyclerView,
          storesEmptyList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
