/*
 * Binds the collection items screen, whose root is a ConstraintLayout, to typed fields. Inflate
 * inflates the layout and delegates to bind, which looks up each child by ID in field order and
 * throws on the first one missing. The empty-state area is exposed as its own nested binding
 * rather than as a view, so its children are reached through the fields of emptyLayout.
 */
package pl.norririo.treespot.componentChangingRoom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomappbar.BottomAppBar;

import pl.norririo.treespot.componentChangingRoom.R;
import pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.list.ChangingRoomCollectionItemList;

public final class FragmentChangingRoomItemsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final TextView collectionName;

  /**
   * Nested binding created in bind from the view with ID empty_layout, not a direct view
   * reference.
   */
  @NonNull
  public final EmptyLayoutChangingRoomItemBinding emptyLayout;

  @NonNull
  public final ChangingRoomCollectionItemList list;

  @NonNull
  public final FrameLayout takePhotoButton;

  private FragmentChangingRoomItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull TextView collectionName,
      @NonNull EmptyLayoutChangingRoomItemBinding emptyLayout,
      @NonNull ChangingRoomCollectionItemList list, @NonNull FrameLayout takePhotoButton) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.collectionName = collectionName;
    this.emptyLayout = emptyLayout;
    this.list = list;
    this.takePhotoButton = takePhotoButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangingRoomItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangingRoomItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; it is attached separately below, so a null
    // parent works only when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_changing_room_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangingRoomItemsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = rootView.findViewById(id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.collection_name;
      TextView collectionName = rootView.findViewById(id);
      if (collectionName == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      // Fetched as a plain View because it is only handed to the nested binding's bind call; the
      // null check comes first so that call never receives null.
      View emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }
      EmptyLayoutChangingRoomItemBinding binding_emptyLayout = EmptyLayoutChangingRoomItemBinding.bind(emptyLayout);

      id = R.id.list;
      ChangingRoomCollectionItemList list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.take_photo_button;
      FrameLayout takePhotoButton = rootView.findViewById(id);
      if (takePhotoButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws a ClassCastException.
      return new FragmentChangingRoomItemsBinding((ConstraintLayout) rootView, bottomAppBar,
          collectionName, binding_emptyLayout, list, takePhotoButton);
    }
    // id names the first missing view, because every step sets id before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
