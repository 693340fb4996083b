/*
 * Binds row_thumbnail_article, a MaterialCardView with one ImageView and one TextView. inflate
 * creates the tree without attaching, adds it to the parent only when asked, and passes it to
 * bind. bind resolves item_image, then item_name, and throws a NullPointerException naming the
 * first id it cannot find.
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

public final class RowThumbnailArticleBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemName;

  private RowThumbnailArticleBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView itemImage, @NonNull TextView itemName) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.itemName = itemName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowThumbnailArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies no parent, so attachToParent is false and the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowThumbnailArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_thumbnail_article, parent, false);
    // A null parent with attachToParent true fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowThumbnailArticleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      // Both lookups succeeded; the cast to MaterialCardView is the last check before
      // construction.
      return new RowThumbnailArticleBinding((MaterialCardView) rootView, itemImage, itemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
