/*
 * Gives typed access to the row_map_poi layout, whose root is a MaterialCardView containing two
 * ImageViews, a TextView and a LinearLayout. inflate builds the tree unattached and optionally
 * adds the root to a parent, then bind resolves four ids in turn. A missing id aborts with a
 * NullPointerException carrying its resource name; a view of the wrong type aborts with a
 * ClassCastException.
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

import pl.norririo.treespot.guideUi.R;

public final class RowMapPoiBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView itemCategoryImage;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemName;

  /**
   * The container found under text_layout; bind checks only that it exists and is a LinearLayout,
   * not what it holds.
   */
  @NonNull
  public final LinearLayout textLayout;

  /**
   * Every argument is non-null because bind calls this only after all four lookups succeed.
   */
  private RowMapPoiBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView itemCategoryImage, @NonNull ImageView itemImage,
      @NonNull TextView itemName, @NonNull LinearLayout textLayout) {
    this.rootView = rootView;
    this.itemCategoryImage = itemCategoryImage;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.textLayout = textLayout;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMapPoiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMapPoiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the step below, so the view handed to bind is always the card root and
    // not the parent.
    View root = inflater.inflate(R.layout.row_map_poi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMapPoiBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, so if both item_image and item_name are missing, only item_image
    // is reported.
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

      id = R.id.text_layout;
      LinearLayout textLayout = rootView.findViewById(id);
      if (textLayout == null) {
        break missingId;
      }

      // The root must be a MaterialCardView for this cast to succeed.
      return new RowMapPoiBinding((MaterialCardView) rootView, itemCategoryImage, itemImage,
          itemName, textLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
