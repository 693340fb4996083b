/*
 * Binds the layout_new_collections layout's two images and two plain views to typed final fields.
 * The inflate overloads inflate the layout and call bind. bind checks the four child views in
 * field order and throws on the first one absent.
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

public final class LayoutNewCollectionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View menuRightBg;

  /**
   * The lookup assigns this with an implicit cast, so the view under new_collections must be an
   * ImageView or a subclass.
   */
  @NonNull
  public final ImageView newCollections;

  @NonNull
  public final ImageView newsImg;

  @NonNull
  public final View translucentLabel;

  private LayoutNewCollectionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View menuRightBg, @NonNull ImageView newCollections, @NonNull ImageView newsImg,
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
  public static LayoutNewCollectionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewCollectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps attachment out of the inflater, and the code below adds the root to the parent
    // only when asked. attachToParent true with a null parent throws a NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.layout_new_collections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewCollectionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id holding the missing id. The lookups search only
    // rootView's subtree, so ids shared with other layouts resolve to this layout's views.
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

      // The cast requires the layout root to be a ConstraintLayout; otherwise it throws a
      // ClassCastException.
      return new LayoutNewCollectionsBinding((ConstraintLayout) rootView, menuRightBg, newCollections,
          newsImg, translucentLabel);
    }
    // For example, if menu_right_bg is absent, the first check fails, and the message ends in
    // id/menu_right_bg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
