/*
 * Binds the empty_layout_changing_room_item layout, a ConstraintLayout root holding one ImageView.
 * The inflate overloads build the tree and delegate to bind, which resolves the image by id or
 * throws. The resulting instance keeps the root and the image as final references.
 */
package pl.norririo.treespot.componentChangingRoom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.componentChangingRoom.R;

/**
 * View binding for the empty_layout_changing_room_item layout.
 */
public final class EmptyLayoutChangingRoomItemBinding implements ViewBinding {
  /**
   * getRoot returns this field, which is the same view bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView6;

  private EmptyLayoutChangingRoomItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView6) {
    this.rootView = rootView;
    this.imageView6 = imageView6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attaching, so the root is left detached for the caller to place.
   */
  @NonNull
  public static EmptyLayoutChangingRoomItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, since that path calls parent.addView.
   */
  @NonNull
  public static EmptyLayoutChangingRoomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent is used only to shape layout params,
    // and attaching happens in the addView below.
    View root = inflater.inflate(R.layout.empty_layout_changing_room_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyLayoutChangingRoomItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // The single lookup either finds the image or breaks out, and the message then names
    // imageView6.
    missingId: {
      id = R.id.imageView6;
      ImageView imageView6 = rootView.findViewById(id);
      if (imageView6 == null) {
        break missingId;
      }

      // The root has to be a ConstraintLayout, or this cast throws ClassCastException after the
      // lookup has succeeded.
      return new EmptyLayoutChangingRoomItemBinding((ConstraintLayout) rootView, imageView6);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
