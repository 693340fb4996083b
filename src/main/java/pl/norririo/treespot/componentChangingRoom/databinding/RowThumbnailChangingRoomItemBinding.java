/*
 * Binds the thumbnail row layout, exposing its LinearLayout root and one image view. Inflate
 * inflates that row and delegates to bind, which throws a NullPointerException naming the image ID
 * if it is absent.
 */
package pl.norririo.treespot.componentChangingRoom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.componentChangingRoom.R;

public final class RowThumbnailChangingRoomItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemImage;

  private RowThumbnailChangingRoomItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemImage) {
    this.rootView = rootView;
    this.itemImage = itemImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowThumbnailChangingRoomItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowThumbnailChangingRoomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.row_thumbnail_changing_room_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowThumbnailChangingRoomItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ID name matches the one used by the single-image row binding, but the search covers
      // only this root and its descendants, so the two never see each other's views.
      id = R.id.item_image;
      ImageView itemImage = rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      // Needs a LinearLayout root; anything else fails here with a ClassCastException.
      return new RowThumbnailChangingRoomItemBinding((LinearLayout) rootView, itemImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
