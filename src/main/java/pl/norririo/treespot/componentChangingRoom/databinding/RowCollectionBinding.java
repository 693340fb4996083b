/*
 * Binds a collection row with a name text, an image-count text and a photo under a
 * ConstraintLayout root. Inflate inflates the row layout and passes the root to bind, which
 * resolves the three children by ID and throws a NullPointerException naming the first one
 * missing.
 */
package pl.norririo.treespot.componentChangingRoom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.componentChangingRoom.R;

public final class RowCollectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView collectionName;

  @NonNull
  public final TextView collectionNumberOfImages;

  @NonNull
  public final ImageView collectionPhoto;

  private RowCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView collectionName, @NonNull TextView collectionNumberOfImages,
      @NonNull ImageView collectionPhoto) {
    this.rootView = rootView;
    this.collectionName = collectionName;
    this.collectionNumberOfImages = collectionNumberOfImages;
    this.collectionPhoto = collectionPhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the row is created detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only; when attachToParent is true it must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.row_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCollectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked in field order: name, image count, then photo. If the name and photo are both
      // absent, the message names collection_name.
      id = R.id.collection_name;
      TextView collectionName = rootView.findViewById(id);
      if (collectionName == null) {
        break missingId;
      }

      id = R.id.collection_number_of_images;
      TextView collectionNumberOfImages = rootView.findViewById(id);
      if (collectionNumberOfImages == null) {
        break missingId;
      }

      id = R.id.collection_photo;
      ImageView collectionPhoto = rootView.findViewById(id);
      if (collectionPhoto == null) {
        break missingId;
      }

      // A root other than ConstraintLayout fails this cast with a ClassCastException.
      return new RowCollectionBinding((ConstraintLayout) rootView, collectionName,
          collectionNumberOfImages, collectionPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
