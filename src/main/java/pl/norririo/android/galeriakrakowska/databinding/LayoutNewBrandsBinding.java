/*
 * Binds the layout_new_brands layout's two images and two plain views to typed final fields. The
 * inflate overloads inflate the layout and call bind. bind checks the four child views in field
 * order and throws on the first absent one.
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

public final class LayoutNewBrandsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View menuRightBg;

  /**
   * The lookup assigns this with an implicit cast, so the view under new_brands must be an
   * ImageView or a subclass.
   */
  @NonNull
  public final ImageView newBrands;

  @NonNull
  public final ImageView newsImg;

  @NonNull
  public final View translucentLabel;

  private LayoutNewBrandsBinding(@NonNull ConstraintLayout rootView, @NonNull View menuRightBg,
      @NonNull ImageView newBrands, @NonNull ImageView newsImg, @NonNull View translucentLabel) {
    this.rootView = rootView;
    this.menuRightBg = menuRightBg;
    this.newBrands = newBrands;
    this.newsImg = newsImg;
    this.translucentLabel = translucentLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewBrandsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewBrandsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root, and the code below attaches it only on
    // request. attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_new_brands, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewBrandsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups stay inside rootView's subtree, so ids that other layouts also use, such as
    // news_img, match only this layout's views.
    missingId: {
      id = R.id.menu_right_bg;
      View menuRightBg = rootView.findViewById(id);
      if (menuRightBg == null) {
        break missingId;
      }

      id = R.id.new_brands;
      ImageView newBrands = rootView.findViewById(id);
      if (newBrands == null) {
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

      // The cast requires the layout root to be a ConstraintLayout.
      return new LayoutNewBrandsBinding((ConstraintLayout) rootView, menuRightBg, newBrands, newsImg,
          translucentLabel);
    }
    // For example, if news_img is the first view missing, the message ends in id/news_img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
