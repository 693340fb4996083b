/*
 * Holds the two ImageViews of the favourites_tip layout, with a ConstraintLayout as root. inflate
 * builds the view tree and passes it to bind. bind resolves close_button first and imageView2
 * second, throwing a NullPointerException that names the first id it does not find.
 */
package pl.norririo.treespot.guideUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.guideUi.R;

public final class FavouritesTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView imageView2;

  private FavouritesTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull ImageView imageView2) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.imageView2 = imageView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavouritesTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavouritesTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so root is the layout root and not the parent.
    View root = inflater.inflate(R.layout.favourites_tip, parent, false);
    // addView needs a non-null parent whenever this branch runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavouritesTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      // Fails with a ClassCastException if the layout root is anything other than a
      // ConstraintLayout.
      return new FavouritesTipBinding((ConstraintLayout) rootView, closeButton, imageView2);
    }
    // If close_button is missing, imageView2 is never searched, so only the first absent id is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
