/*
 * Binds row_thumbnail_trip, a MaterialCardView whose children include a nested trip-info block.
 * bind looks up two ImageViews and a TextView by id. It then finds the nested block's view, hands
 * it to RowTripInfoBinding.bind, and stores the returned binding instead of the raw view. As with
 * the other lookups, the first absent id stops the process with a NullPointerException naming it.
 */
package pl.norririo.treespot.guideUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import pl.norririo.treespot.guideUi.R;

public final class RowThumbnailTripBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView itemCategoryImage;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemName;

  /**
   * Holds the object returned by RowTripInfoBinding.bind for the item_trip_info_layout view, not
   * the view itself.
   */
  @NonNull
  public final RowTripInfoBinding itemTripInfoLayout;

  private RowThumbnailTripBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView itemCategoryImage, @NonNull ImageView itemImage,
      @NonNull TextView itemName, @NonNull RowTripInfoBinding itemTripInfoLayout) {
    this.rootView = rootView;
    this.itemCategoryImage = itemCategoryImage;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.itemTripInfoLayout = itemTripInfoLayout;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowThumbnailTripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowThumbnailTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_thumbnail_trip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowThumbnailTripBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_category_image;
      ImageView itemCategoryImage = rootView.findViewById(id);
      if (itemCategoryImage == null) {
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

      id = R.id.item_trip_info_layout;
      // Typed as a plain View, since it is only checked for presence here and then passed on to
      // RowTripInfoBinding.bind.
      View itemTripInfoLayout = rootView.findViewById(id);
      if (itemTripInfoLayout == null) {
        break missingId;
      }
      // Any exception from the nested bind is not caught and leaves this method directly. It can
      // only occur after all four outer lookups have succeeded.
      RowTripInfoBinding binding_itemTripInfoLayout = RowTripInfoBinding.bind(itemTripInfoLayout);

      // The constructor receives the nested binding, so callers reach the trip-info part through
      // itemTripInfoLayout.
      return new RowThumbnailTripBinding((MaterialCardView) rootView, itemCategoryImage, itemImage,
          itemName, binding_itemTripInfoLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
