/*
 * Binds the row_article layout: a ConstraintLayout holding a Guideline, an ImageView and a
 * TextView. Each inflate call passes the fresh tree to bind. bind checks the ids in the order
 * guideline, item_image, item_name and returns a holder with final fields, or throws for the first
 * absent one.
 */
package pl.norririo.treespot.guideUi.databinding;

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

import pl.norririo.treespot.guideUi.R;

public final class RowArticleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline only positions other views, yet bind still treats it as required.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemName;

  private RowArticleBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull ImageView itemImage, @NonNull TextView itemName) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.itemImage = itemImage;
    this.itemName = itemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the result is detached, and its root has no layout
    // parameters derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; it is never attached at this step.
    View root = inflater.inflate(R.layout.row_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowArticleBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the value it holds on leaving the block names the view
    // that was not found.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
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

      // A ClassCastException arises here if the root of row_article is not a ConstraintLayout.
      return new RowArticleBinding((ConstraintLayout) rootView, guideline, itemImage, itemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
