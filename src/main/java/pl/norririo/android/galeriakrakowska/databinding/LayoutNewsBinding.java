/*
 * Gives typed access to the four child views of the layout_news layout, with the same flow as the
 * other bindings here: inflate builds the tree, bind finds each child by id, and only a complete
 * set reaches the private constructor. A missing child ends in a NullPointerException that names
 * its id, so no instance ever holds a null field.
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

public final class LayoutNewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View menuRightBg;

  @NonNull
  public final ImageView newsIc;

  @NonNull
  public final ImageView newsImg;

  @NonNull
  public final View translucentLabel;

  /**
   * Stores the references as given; the views stay owned by the view tree.
   */
  private LayoutNewsBinding(@NonNull ConstraintLayout rootView, @NonNull View menuRightBg,
      @NonNull ImageView newsIc, @NonNull ImageView newsImg, @NonNull View translucentLabel) {
    this.rootView = rootView;
    this.menuRightBg = menuRightBg;
    this.newsIc = newsIc;
    this.newsImg = newsImg;
    this.translucentLabel = translucentLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object on every call, so code may keep it or add it to another parent.
    return rootView;
  }

  @NonNull
  public static LayoutNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new tree unattached; the caller must add getRoot to a parent to show it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's own root rather than the parent, which bind relies
    // on; parent is still used for layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups run in a fixed order and the first null breaks out with id set to that view's id;
    // with news_ic absent, menu_right_bg passes and the error names news_ic.
    missingId: {
      id = R.id.menu_right_bg;
      View menuRightBg = rootView.findViewById(id);
      if (menuRightBg == null) {
        break missingId;
      }

      id = R.id.news_ic;
      ImageView newsIc = rootView.findViewById(id);
      if (newsIc == null) {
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

      // Reached only when all four lookups succeed; the cast fails with ClassCastException if the
      // root is not a ConstraintLayout.
      return new LayoutNewsBinding((ConstraintLayout) rootView, menuRightBg, newsIc, newsImg,
          translucentLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is built from the resource name, not the raw integer, so the missing view can be
    // found in the layout file.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
