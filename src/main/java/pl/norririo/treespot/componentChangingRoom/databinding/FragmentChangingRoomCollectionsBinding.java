/*
 * Binds the fragment_changing_room_collections layout, a ConstraintLayout root with an
 * add-collection row, a bottom app bar, a ChangingRoomCollectionList, photo buttons, a guideline,
 * a plain view and an included empty-state block. inflate builds the tree and hands the root to
 * bind. bind resolves each child by id, and for the empty-state block it delegates to
 * EmptyLayoutChangingRoomCollectionBinding.bind, so one instance exposes that nested binding as a
 * field. All references are fixed at construction.
 */
package pl.norririo.treespot.componentChangingRoom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomappbar.BottomAppBar;

import pl.norririo.treespot.componentChangingRoom.R;
import pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.list.ChangingRoomCollectionList;

/**
 * View binding for the fragment_changing_room_collections layout.
 */
public final class FragmentChangingRoomCollectionsBinding implements ViewBinding {
  /**
   * getRoot returns this field, which is the view given to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addCollection;

  @NonNull
  public final BottomAppBar bottomAppBar;

  /**
   * A nested binding rather than a view; its own getRoot gives the included subtree, and its
   * imageView6 field gives the image inside it.
   */
  @NonNull
  public final EmptyLayoutChangingRoomCollectionBinding emptyLayout;

  @NonNull
  public final Guideline guideline2;

  /**
   * A custom list view from the guideCommon module, found by id like the stock widgets.
   */
  @NonNull
  public final ChangingRoomCollectionList list;

  @NonNull
  public final FrameLayout takeAPhotoButton;

  @NonNull
  public final ImageView takeAPhotoFloatingButton;

  /**
   * Typed only as View, so no widget-specific cast is applied when it is looked up.
   */
  @NonNull
  public final View view2;

  private FragmentChangingRoomCollectionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addCollection, @NonNull BottomAppBar bottomAppBar,
      @NonNull EmptyLayoutChangingRoomCollectionBinding emptyLayout, @NonNull Guideline guideline2,
      @NonNull ChangingRoomCollectionList list, @NonNull FrameLayout takeAPhotoButton,
      @NonNull ImageView takeAPhotoFloatingButton, @NonNull View view2) {
    this.rootView = rootView;
    this.addCollection = addCollection;
    this.bottomAppBar = bottomAppBar;
    this.emptyLayout = emptyLayout;
    this.guideline2 = guideline2;
    this.list = list;
    this.takeAPhotoButton = takeAPhotoButton;
    this.takeAPhotoFloatingButton = takeAPhotoFloatingButton;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root comes back unattached and without parent layout params.
   */
  @NonNull
  public static FragmentChangingRoomCollectionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since the root is then added with
   * parent.addView.
   */
  @NonNull
  public static FragmentChangingRoomCollectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching; parent only shapes layout params, and
    // attaching happens in the addView below.
    View root = inflater.inflate(R.layout.fragment_changing_room_collections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangingRoomCollectionsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Views are checked in field order, and the first absent one ends the search, so later ids go
    // unchecked.
    missingId: {
      id = R.id.add_collection;
      LinearLayout addCollection = rootView.findViewById(id);
      if (addCollection == null) {
        break missingId;
      }

      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = rootView.findViewById(id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      View emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }
      // The nested bind has its own checks: if imageView6 is missing inside the empty layout, its
      // NullPointerException escapes from here, naming imageView6 before guideline2 and later ids
      // are checked. It also requires the included root to be a ConstraintLayout.
      EmptyLayoutChangingRoomCollectionBinding binding_emptyLayout = EmptyLayoutChangingRoomCollectionBinding.bind(emptyLayout);

      id = R.id.guideline2;
      Guideline guideline2 = rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.list;
      ChangingRoomCollectionList list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.take_a_photo_button;
      FrameLayout takeAPhotoButton = rootView.findViewById(id);
      if (takeAPhotoButton == null) {
        break missingId;
      }

      id = R.id.take_a_photo_floating_button;
      ImageView takeAPhotoFloatingButton = rootView.findViewById(id);
      if (takeAPhotoFloatingButton == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      // The nested binding, not the raw empty-layout view, is what gets stored; the root cast can
      // still throw ClassCastException if the root is not a ConstraintLayout.
      return new FragmentChangingRoomCollectionsBinding((ConstraintLayout) rootView, addCollection,
          bottomAppBar, binding_emptyLayout, guideline2, list, takeAPhotoButton,
          takeAPhotoFloatingButton, view2);
    }
    // Only the missing ids from this layout's own lookups reach this point; a failure inside the
    // nested bind has already thrown with its own message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
