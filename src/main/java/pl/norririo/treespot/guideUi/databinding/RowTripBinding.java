/*
 * Binds row_trip, a MaterialCardView row with two ImageViews, a LocationView, a TextView, a
 * LinearLayout and a nested trip-info block. bind resolves six ids in order. For
 * item_trip_info_layout, it passes the found view to RowTripInfoBinding.bind and keeps the
 * returned binding as a field. Both inflate overloads feed bind, and the first missing id ends in
 * a NullPointerException that names it.
 */
package pl.norririo.treespot.guideUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import pl.norririo.treespot.commonUi.LocationView;
import pl.norririo.treespot.guideUi.R;

public final class RowTripBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView itemCategoryImage;

  @NonNull
  public final ImageView itemImage;

  /**
   * A custom view from the common UI package; bind requires it under item_location_info.
   */
  @NonNull
  public final LocationView itemLocationInfo;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final RowTripInfoBinding itemTripInfoLayout;

  @NonNull
  public final LinearLayout textLayout;

  private RowTripBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView itemCategoryImage, @NonNull ImageView itemImage,
      @NonNull LocationView itemLocationInfo, @NonNull TextView itemName,
      @NonNull RowTripInfoBinding itemTripInfoLayout, @NonNull LinearLayout textLayout) {
    this.rootView = rootView;
    this.itemCategoryImage = itemCategoryImage;
    this.itemImage = itemImage;
    this.itemLocationInfo = itemLocationInfo;
    this.itemName = itemName;
    this.itemTripInfoLayout = itemTripInfoLayout;
    this.textLayout = textLayout;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_trip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTripBinding bind(@NonNull View rootView) {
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

      id = R.id.item_location_info;
      // The assignment casts to LocationView, so a view of another type under this id fails with a
      // ClassCastException.
      LocationView itemLocationInfo = rootView.findViewById(id);
      if (itemLocationInfo == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = rootView.findViewById(id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_trip_info_layout;
      View itemTripInfoLayout = rootView.findViewById(id);
      if (itemTripInfoLayout == null) {
        break missingId;
      }
      // The nested bind runs before text_layout is looked up, so an exception from it is thrown
      // even if text_layout is also missing. At that point id still holds
      // R.id.item_trip_info_layout.
      RowTripInfoBinding binding_itemTripInfoLayout = RowTripInfoBinding.bind(itemTripInfoLayout);

      // Reassigning id after the nested bind keeps the error message accurate if text_layout is
      // the view that is missing.
      id = R.id.text_layout;
      LinearLayout textLayout = rootView.findViewById(id);
      if (textLayout == null) {
        break missingId;
      }

      return new RowTripBinding((MaterialCardView) rootView, itemCategoryImage, itemImage,
          itemLocationInfo, itemName, binding_itemTripInfoLayout, textLayout);
    }
    // Example: if only text_layout is absent, the five earlier steps succeed, id becomes
    // R.id.text_layout, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
