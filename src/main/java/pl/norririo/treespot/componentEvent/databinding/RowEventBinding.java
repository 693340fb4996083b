/*
 * Binds one event row layout, giving typed access to a guideline, a date text, an image and a name
 * text inside a ConstraintLayout root. The inflate overloads create the row and hand it to bind,
 * which looks up the four children and fails with the name of the first missing one instead of
 * returning a partly filled holder.
 */
package pl.norririo.treespot.componentEvent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.componentEvent.R;

public final class RowEventBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout guideline; it is required like the visible views, so a row layout without
   * it cannot be bound.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView itemDate;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemName;

  private RowEventBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull TextView itemDate, @NonNull ImageView itemImage, @NonNull TextView itemName) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.itemDate = itemDate;
    this.itemImage = itemImage;
    this.itemName = itemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false: the row is inflated detached and
    // without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowEventBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    missingId: {
      // The guideline is checked first, so a row missing both it and item_name reports guideline.
      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.item_date;
      TextView itemDate = rootView.findViewById(id);
      if (itemDate == null) {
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

      return new RowEventBinding((ConstraintLayout) rootView, guideline, itemDate, itemImage,
          itemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
