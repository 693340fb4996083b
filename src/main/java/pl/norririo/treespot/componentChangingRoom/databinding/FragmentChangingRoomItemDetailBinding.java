/*
 * Wraps the item detail layout so callers reach its child views through typed fields instead of
 * repeated lookups. Either inflate overload inflates the layout and passes the new root to bind,
 * which finds each required child by ID and builds the instance; code that already holds an
 * inflated root calls bind directly. All fields are set once in the private constructor, so a
 * binding stays tied to the one view tree it was built from.
 */
package pl.norririo.treespot.componentChangingRoom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomappbar.BottomAppBar;

import pl.norririo.treespot.componentChangingRoom.R;
import pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.list.ChangingRoomCollectionItemList;

public final class FragmentChangingRoomItemDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final FrameLayout emptyLayout;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemPrice;

  /**
   * Held as a plain View, so callers only get View methods here unless they cast it.
   */
  @NonNull
  public final View itemStore;

  @NonNull
  public final ChangingRoomCollectionItemList itemsList;

  @NonNull
  public final FrameLayout shareButton;

  private FragmentChangingRoomItemDetailBinding(@NonNull LinearLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull FrameLayout emptyLayout,
      @NonNull ImageView itemImage, @NonNull TextView itemName, @NonNull TextView itemPrice,
      @NonNull View itemStore, @NonNull ChangingRoomCollectionItemList itemsList,
      @NonNull FrameLayout shareButton) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.emptyLayout = emptyLayout;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.itemPrice = itemPrice;
    this.itemStore = itemStore;
    this.itemsList = itemsList;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangingRoomItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangingRoomItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is always false and the root is added by hand below;
    // the parent is still passed so its layout parameters apply to the root. When attachToParent
    // is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_changing_room_item_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangingRoomItemDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so when a check breaks out of this labelled
    // block, id still holds the ID of the first view not found. Lookups run in field order, and
    // none after the first missing view are tried.
    missingId: {
      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = rootView.findViewById(id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      FrameLayout emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.item_image;
      ImageView itemImage = rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = rootView.findViewById(id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_price;
      TextView itemPrice = rootView.findViewById(id);
      if (itemPrice == null) {
        break missingId;
      }

      id = R.id.item_store;
      View itemStore = rootView.findViewById(id);
      if (itemStore == null) {
        break missingId;
      }

      id = R.id.items_list;
      ChangingRoomCollectionItemList itemsList = rootView.findViewById(id);
      if (itemsList == null) {
        break missingId;
      }

      id = R.id.share_button;
      FrameLayout shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout; any other root type fails here with a
      // ClassCastException.
      return new FragmentChangingRoomItemDetailBinding((LinearLayout) rootView, bottomAppBar,
          emptyLayout, itemImage, itemName, itemPrice, itemStore, itemsList, shareButton);
    }
    // Converts the numeric ID to its resource name for the message; for example, if item_price is
    // absent, the message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
