/*
 * Gives typed access to the four child views of the layout_new_shops layout. Either inflate method
 * builds the view tree and hands its root to bind, which looks each child up by id and, once all
 * four are found, passes them with the root to the private constructor. The object only holds
 * references into that tree, so changes made through its fields act on the views shown.
 */
package pl.norririo.android.galeriakrakowska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.android.galeriakrakowska.R;

public final class LayoutNewShopsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View menuRightBg;

  @NonNull
  public final ImageView newCollections;

  @NonNull
  public final ImageView newsImg;

  @NonNull
  public final View translucentLabel;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private LayoutNewShopsBinding(@NonNull ConstraintLayout rootView, @NonNull View menuRightBg,
      @NonNull ImageView newCollections, @NonNull ImageView newsImg,
      @NonNull View translucentLabel) {
    this.rootView = rootView;
    this.menuRightBg = menuRightBg;
    this.newCollections = newCollections;
    this.newsImg = newsImg;
    this.translucentLabel = translucentLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewShopsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no parent to resolve against and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewShopsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout params be built for it, while false keeps inflate from
    // attaching and returning the parent instead of the new root that bind needs; if
    // attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.layout_new_shops, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewShopsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A break skips the return and falls to the throw with id still holding the id that failed: if
    // news_img is absent, menu_right_bg and new_collections pass and the message names news_img.
    missingId: {
      id = R.id.menu_right_bg;
      View menuRightBg = rootView.findViewById(id);
      if (menuRightBg == null) {
        break missingId;
      }

      id = R.id.new_collections;
      ImageView newCollections = rootView.findViewById(id);
      if (newCollections == null) {
        break missingId;
      }

      id = R.id.news_img;
      ImageView newsImg = rootView.findViewById(id);
      if (newsImg == null) {
        break missingId;
      }

      id = R.id.translucent_label;
      View translucentLabel = rootView.findViewById(id);
      if (translucentLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new LayoutNewShopsBinding((ConstraintLayout) rootView, menuRightBg, newCollections,
          newsImg, translucentLabel);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
