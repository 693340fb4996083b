/*
 * Gives typed access to every view in the home screen layout, so callers read fields instead of
 * searching the view tree. inflate builds the fragment_home layout and hands its root to bind.
 * bind looks up each required view by id and passes them all to the private constructor. Every
 * instance comes from bind, and bind returns only when all lookups succeed, so no field is ever
 * null. The first missing view stops the lookups and raises a NullPointerException that names its
 * id. The root must be a ConstraintLayout, or the casts in bind throw ClassCastException.
 */
package pl.norririo.android.galeriakrakowska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import pl.norririo.android.galeriakrakowska.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The view that bind received, returned by getRoot. It is the same object as the public root
   * field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton carNavigatorButton;

  @NonNull
  public final MaterialButton contactButton;

  @NonNull
  public final MaterialButton discountButton;

  @NonNull
  public final MaterialButton giftCardButton;

  @NonNull
  public final MaterialButton inspirationsMagazineButton;

  @NonNull
  public final MaterialButton introEvents;

  @NonNull
  public final ImageView logoView;

  @NonNull
  public final View logoViewBg;

  @NonNull
  public final MaterialButton mapButton;

  @NonNull
  public final LinearLayout menuLayout;

  @NonNull
  public final View menuRightBg;

  @NonNull
  public final MaterialButton newsButton;

  /**
   * Same object as rootView. bind casts it from the root instead of looking it up, so it can never
   * be the missing view.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ScrollView scrollLayout;

  @NonNull
  public final MaterialButton settingsButton;

  @NonNull
  public final MaterialButton storesButton;

  @NonNull
  public final MaterialButton wardrobeButton;

  /**
   * Private, so bind is the only caller, and bind passes it only views it has already found.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton carNavigatorButton, @NonNull MaterialButton contactButton,
      @NonNull MaterialButton discountButton, @NonNull MaterialButton giftCardButton,
      @NonNull MaterialButton inspirationsMagazineButton, @NonNull MaterialButton introEvents,
      @NonNull ImageView logoView, @NonNull View logoViewBg, @NonNull MaterialButton mapButton,
      @NonNull LinearLayout menuLayout, @NonNull View menuRightBg,
      @NonNull MaterialButton newsButton, @NonNull ConstraintLayout root,
      @NonNull ScrollView scrollLayout, @NonNull MaterialButton settingsButton,
      @NonNull MaterialButton storesButton, @NonNull MaterialButton wardrobeButton) {
    this.rootView = rootView;
    this.carNavigatorButton = carNavigatorButton;
    this.contactButton = contactButton;
    this.discountButton = discountButton;
    this.giftCardButton = giftCardButton;
    this.inspirationsMagazineButton = inspirationsMagazineButton;
    this.introEvents = introEvents;
    this.logoView = logoView;
    this.logoViewBg = logoViewBg;
    this.mapButton = mapButton;
    this.menuLayout = menuLayout;
    this.menuRightBg = menuRightBg;
    this.newsButton = newsButton;
    this.root = root;
    this.scrollLayout = scrollLayout;
    this.settingsButton = settingsButton;
    this.storesButton = storesButton;
    this.wardrobeButton = wardrobeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_* attributes have no container to resolve against.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root rather than the parent. The
    // parent still supplies layout params for the root, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // A true attachToParent requires a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Holds the last id tried, so after a failed lookup the code below the block can name the view
    // that was missing.
    int id;
    // Any null lookup breaks out of this labeled block to the throw below. Reaching the return
    // inside it means every view was found.
    missingId: {
      // Most button ids come from pl.norririo.treespot.guideUi.R, while the logo, menu and scroll
      // ids come from this package's R. An id that moves between them must be changed here to
      // match.
      id = pl.norririo.treespot.guideUi.R.id.car_navigator_button;
      MaterialButton carNavigatorButton = rootView.findViewById(id);
      if (carNavigatorButton == null) {
        break missingId;
      }

      id = pl.norririo.treespot.guideUi.R.id.contact_button;
      MaterialButton contactButton = rootView.findViewById(id);
      if (contactButton == null) {
        break missingId;
      }

      id = pl.norririo.treespot.guideUi.R.id.discount_button;
      MaterialButton discountButton = rootView.findViewById(id);
      if (discountButton == null) {
        break missingId;
      }

      id = pl.norririo.treespot.guideUi.R.id.gift_card_button;
      MaterialButton giftCardButton = rootView.findViewById(id);
      if (giftCardButton == null) {
        break missingId;
      }

      id = pl.norririo.treespot.guideUi.R.id.inspirations_magazine_button;
      MaterialButton inspirationsMagazineButton = rootView.findViewById(id);
      if (inspirationsMagazineButton == null) {
        break missingId;
      }

      id = pl.norririo.treespot.guideUi.R.id.intro_events;
      MaterialButton introEvents = rootView.findViewById(id);
      if (introEvents == null) {
        break missingId;
      }

      id = R.id.logo_view;
      ImageView logoView = rootView.findViewById(id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.logo_view_bg;
      View logoViewBg = rootView.findViewById(id);
      if (logoViewBg == null) {
        break missingId;
      }

      id = pl.norririo.treespot.guideUi.R.id.map_button;
      MaterialButton mapButton = rootView.findViewById(id);
      if (mapButton == null) {
        break missingId;
      }

      id = R.id.menu_layout;
      LinearLayout menuLayout = rootView.findViewById(id);
      if (menuLayout == null) {
        break missingId;
      }

      id = R.id.menu_right_bg;
      View menuRightBg = rootView.findViewById(id);
      if (menuRightBg == null) {
        break missingId;
      }

      id = pl.norririo.treespot.guideUi.R.id.news_button;
      MaterialButton newsButton = rootView.findViewById(id);
      if (newsButton == null) {
        break missingId;
      }

      // Cast, not looked up, so there is no null check. A root of any other class throws
      // ClassCastException here.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.scroll_layout;
      ScrollView scrollLayout = rootView.findViewById(id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = pl.norririo.treespot.guideUi.R.id.settings_button;
      MaterialButton settingsButton = rootView.findViewById(id);
      if (settingsButton == null) {
        break missingId;
      }

      id = pl.norririo.treespot.guideUi.R.id.stores_button;
      MaterialButton storesButton = rootView.findViewById(id);
      if (storesButton == null) {
        break missingId;
      }

      id = pl.norririo.treespot.guideUi.R.id.wardrobe_button;
      MaterialButton wardrobeButton = rootView.findViewById(id);
      if (wardrobeButton == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. rootView is passed twice: once as
      // the root and once inside the root field.
      return new FragmentHomeBinding((ConstraintLayout) rootView, carNavigatorButton, contactButton,
          discountButton, giftCardButton, inspirationsMagazineButton, introEvents, logoView,
          logoViewBg, mapButton, menuLayout, menuRightBg, newsButton, root, scrollLayout,
          settingsButton, storesButton, wardrobeButton);
    }
    // getResourceName turns the numeric id into its resource name. For example, if the logo view
    // is missing, the message ends with id/logo_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
