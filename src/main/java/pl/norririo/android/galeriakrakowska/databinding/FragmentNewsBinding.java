/*
 * Binds the news layout, which holds four included sub-layouts, each wrapped in its own nested
 * binding. bind finds each include's root view by id in order and at once passes it to that
 * sub-binding's bind. A missing include stops the block and throws a NullPointerException naming
 * its id. An error from inside a sub-layout comes out of the nested bind call instead.
 */
package pl.norririo.android.galeriakrakowska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.android.galeriakrakowska.R;

public final class FragmentNewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each of the four public fields is a nested binding built from the view found under the
   * matching layout_* id.
   */
  @NonNull
  public final LayoutNewBrandsBinding layoutNewBrands;

  @NonNull
  public final LayoutNewCollectionsBinding layoutNewCollections;

  @NonNull
  public final LayoutNewShopsBinding layoutNewShops;

  @NonNull
  public final LayoutNewsBinding layoutNews;

  private FragmentNewsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutNewBrandsBinding layoutNewBrands,
      @NonNull LayoutNewCollectionsBinding layoutNewCollections,
      @NonNull LayoutNewShopsBinding layoutNewShops, @NonNull LayoutNewsBinding layoutNews) {
    this.rootView = rootView;
    this.layoutNewBrands = layoutNewBrands;
    this.layoutNewCollections = layoutNewCollections;
    this.layoutNewShops = layoutNewShops;
    this.layoutNews = layoutNews;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, which bind needs.
    // Attaching to the parent happens by hand below.
    View root = inflater.inflate(R.layout.fragment_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_new_brands;
      View layoutNewBrands = rootView.findViewById(id);
      if (layoutNewBrands == null) {
        break missingId;
      }
      // The include is bound right after its null check, so its own lookups run before the next
      // include is searched.
      LayoutNewBrandsBinding binding_layoutNewBrands = LayoutNewBrandsBinding.bind(layoutNewBrands);

      id = R.id.layout_new_collections;
      View layoutNewCollections = rootView.findViewById(id);
      if (layoutNewCollections == null) {
        break missingId;
      }
      LayoutNewCollectionsBinding binding_layoutNewCollections = LayoutNewCollectionsBinding.bind(layoutNewCollections);

      id = R.id.layout_new_shops;
      View layoutNewShops = rootView.findViewById(id);
      if (layoutNewShops == null) {
        break missingId;
      }
      LayoutNewShopsBinding binding_layoutNewShops = LayoutNewShopsBinding.bind(layoutNewShops);

      id = R.id.layout_news;
      View layoutNews = rootView.findViewById(id);
      if (layoutNews == null) {
        break missingId;
      }
      // By this point all four includes have been found and bound, so none of the nested fields
      // can be null.
      LayoutNewsBinding binding_layoutNews = LayoutNewsBinding.bind(layoutNews);

      return new FragmentNewsBinding((ConstraintLayout) rootView, binding_layoutNewBrands,
          binding_layoutNewCollections, binding_layoutNewShops, binding_layoutNews);
    }
    // id still holds the include id whose lookup returned null. Failures inside a nested bind
    // never reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
