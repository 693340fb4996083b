/*
 * Binds the fragment_stores_and_services layout's bottom app bar, four images and two plain views
 * to typed final fields. A caller gets an instance from inflate, which inflates the layout and
 * calls bind, or from bind on an existing tree. bind checks the seven child views in field order
 * and throws on the first one missing, so a returned binding has no null fields.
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

import com.google.android.material.bottomappbar.BottomAppBar;

import pl.norririo.android.galeriakrakowska.R;

public final class FragmentStoresAndServicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  /**
   * This is typed as plain View, so any view class under menu_right_bg satisfies the lookup.
   */
  @NonNull
  public final View menuRightBg;

  /**
   * The lookup assigns this with an implicit cast, so the view under services must be an ImageView
   * or a subclass. The same applies to servicesIc, shops and storesIc.
   */
  @NonNull
  public final ImageView services;

  @NonNull
  public final ImageView servicesIc;

  @NonNull
  public final ImageView shops;

  @NonNull
  public final ImageView storesIc;

  @NonNull
  public final View translucentLabel;

  private FragmentStoresAndServicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull View menuRightBg, @NonNull ImageView services,
      @NonNull ImageView servicesIc, @NonNull ImageView shops, @NonNull ImageView storesIc,
      @NonNull View translucentLabel) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.menuRightBg = menuRightBg;
    this.services = services;
    this.servicesIc = servicesIc;
    this.shops = shops;
    this.storesIc = storesIc;
    this.translucentLabel = translucentLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoresAndServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoresAndServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attachment to the code below, while a non-null parent still supplies
    // layout params. attachToParent true with a null parent throws a NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.fragment_stores_and_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoresAndServicesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // findViewById searches only within rootView's own subtree. Ids also used by other layouts,
    // such as menu_right_bg and translucent_label, therefore resolve to this layout's views.
    missingId: {
      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = rootView.findViewById(id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.menu_right_bg;
      View menuRightBg = rootView.findViewById(id);
      if (menuRightBg == null) {
        break missingId;
      }

      id = R.id.services;
      ImageView services = rootView.findViewById(id);
      if (services == null) {
        break missingId;
      }

      id = R.id.services_ic;
      ImageView servicesIc = rootView.findViewById(id);
      if (servicesIc == null) {
        break missingId;
      }

      id = R.id.shops;
      ImageView shops = rootView.findViewById(id);
      if (shops == null) {
        break missingId;
      }

      id = R.id.stores_ic;
      ImageView storesIc = rootView.findViewById(id);
      if (storesIc == null) {
        break missingId;
      }

      id = R.id.translucent_label;
      View translucentLabel = rootView.findViewById(id);
      if (translucentLabel == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; otherwise this throws a
      // ClassCastException.
      return new FragmentStoresAndServicesBinding((ConstraintLayout) rootView, bottomAppBar,
          menuRightBg, services, servicesIc, shops, storesIc, translucentLabel);
    }
    // For example, if shops is the first absent view, the message ends in id/shops.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
