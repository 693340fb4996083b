/*
 * Binds the fragment_changing_room_add_item layout, whose root is a NestedScrollView holding
 * pickers for collection and store, their error containers, an image, name and price inputs and a
 * save button. The inflate overloads build the tree and pass its root to bind. bind resolves each
 * child by id, reuses the root itself as the scroll panel, and passes everything to the
 * constructor. A returned instance therefore always has all ten references set.
 */
package pl.norririo.treespot.componentChangingRoom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.componentChangingRoom.R;

/**
 * View binding for the fragment_changing_room_add_item layout.
 */
public final class FragmentChangingRoomAddItemBinding implements ViewBinding {
  /**
   * Same object as itemDetailScrollPanel, since bind passes the cast root for both.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView chooseCollection;

  @NonNull
  public final TextView chooseStore;

  /**
   * A LinearLayout found by id; like storeError, it is a container rather than a text view.
   */
  @NonNull
  public final LinearLayout collectionError;

  /**
   * Not looked up by id: bind takes the root view itself, so this and getRoot always refer to the
   * same scroll view.
   */
  @NonNull
  public final NestedScrollView itemDetailScrollPanel;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final EditText itemName;

  /**
   * An EditText for the price, exposed as is; any parsing of its text happens outside this
   * binding.
   */
  @NonNull
  public final EditText itemPrice;

  @NonNull
  public final TextView saveItem;

  @NonNull
  public final LinearLayout storeError;

  private FragmentChangingRoomAddItemBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView chooseCollection, @NonNull TextView chooseStore,
      @NonNull LinearLayout collectionError, @NonNull NestedScrollView itemDetailScrollPanel,
      @NonNull ImageView itemImage, @NonNull EditText itemName, @NonNull EditText itemPrice,
      @NonNull TextView saveItem, @NonNull LinearLayout storeError) {
    this.rootView = rootView;
    this.chooseCollection = chooseCollection;
    this.chooseStore = chooseStore;
    this.collectionError = collectionError;
    this.itemDetailScrollPanel = itemDetailScrollPanel;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.itemPrice = itemPrice;
    this.saveItem = saveItem;
    this.storeError = storeError;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with a null parent and false, leaving the root detached.
   */
  @NonNull
  public static FragmentChangingRoomAddItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent fails at addView, so attaching callers must supply
   * the container.
   */
  @NonNull
  public static FragmentChangingRoomAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can build fitting layout params; attaching is left to
    // the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_changing_room_add_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangingRoomAddItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups follow field order, and the first missing id ends the search. A view with the right
    // id but the wrong widget type fails the implicit cast with ClassCastException instead.
    missingId: {
      id = R.id.choose_collection;
      TextView chooseCollection = rootView.findViewById(id);
      if (chooseCollection == null) {
        break missingId;
      }

      id = R.id.choose_store;
      TextView chooseStore = rootView.findViewById(id);
      if (chooseStore == null) {
        break missingId;
      }

      id = R.id.collection_error;
      LinearLayout collectionError = rootView.findViewById(id);
      if (collectionError == null) {
        break missingId;
      }

      // The root is cast here, between lookups, so a root that is not a NestedScrollView throws
      // ClassCastException before item_image and later ids are ever checked. It needs no null
      // check, because bind's argument is the root itself.
      NestedScrollView itemDetailScrollPanel = (NestedScrollView) rootView;

      id = R.id.item_image;
      ImageView itemImage = rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_name;
      EditText itemName = rootView.findViewById(id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_price;
      EditText itemPrice = rootView.findViewById(id);
      if (itemPrice == null) {
        break missingId;
      }

      id = R.id.save_item;
      TextView saveItem = rootView.findViewById(id);
      if (saveItem == null) {
        break missingId;
      }

      id = R.id.store_error;
      LinearLayout storeError = rootView.findViewById(id);
      if (storeError == null) {
        break missingId;
      }

      // The root appears twice in the arguments, once as rootView and once as
      // itemDetailScrollPanel, and both are the same object.
      return new FragmentChangingRoomAddItemBinding((NestedScrollView) rootView, chooseCollection,
          chooseStore, collectionError, itemDetailScrollPanel, itemImage, itemName, itemPrice,
          saveItem, storeError);
    }
    // id still holds the last id assigned before the break, and its resource name goes into the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
