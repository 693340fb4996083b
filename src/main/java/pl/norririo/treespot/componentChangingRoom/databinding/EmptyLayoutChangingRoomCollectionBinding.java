/*
 * Binds the empty_layout_changing_room_collection layout, whose ConstraintLayout root contains a
 * single ImageView. inflate creates the tree and passes the root to bind, which finds the image by
 * id. bind also accepts a view that is already in place inside a larger layout, so a parent
 * binding can wrap an included subtree this way.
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
 * View binding for the empty_layout_changing_room_collection layout.
 */
public final class EmptyLayoutChangingRoomCollectionBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView6;

  private EmptyLayoutChangingRoomCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView6) {
    this.rootView = rootView;
    this.imageView6 = imageView6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyLayoutChangingRoomCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because the root is added with parent.addView.
   */
  @NonNull
  public static EmptyLayoutChangingRoomCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; passing false keeps the addView below as
    // the one place where the root is attached.
    View root = inflater.inflate(R.layout.empty_layout_changing_room_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyLayoutChangingRoomCollectionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // With one required child, a break can only come from the image lookup, so the error always
    // names imageView6.
    missingId: {
      id = R.id.imageView6;
      ImageView imageView6 = rootView.findViewById(id);
      if (imageView6 == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a ConstraintLayout.
      return new EmptyLayoutChangingRoomCollectionBinding((ConstraintLayout) rootView, imageView6);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
