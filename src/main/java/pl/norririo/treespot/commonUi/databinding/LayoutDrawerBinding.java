/*
 * Holds typed references to the drawer layout: a ScrollView root, a LinearLayout holding the
 * buttons, and eleven MaterialButton entries. Unlike inflate in the other bindings here, it
 * inflates a standalone view tree whose root must be a ScrollView, and the caller decides whether
 * to attach it. Both inflate overloads end in bind, which checks that every referenced view exists
 * before the binding is built. A missing view causes a NullPointerException naming its ID. A root
 * of another type causes a ClassCastException.
 */
package pl.norririo.treespot.commonUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import pl.norririo.treespot.commonUi.R;

public final class LayoutDrawerBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final MaterialButton carNavigatorButton;

  @NonNull
  public final MaterialButton contactButton;

  @NonNull
  public final MaterialButton discountButton;

  @NonNull
  public final MaterialButton eventsButton;

  @NonNull
  public final MaterialButton giftCardButton;

  @NonNull
  public final MaterialButton inspirationsMagazineButton;

  @NonNull
  public final MaterialButton mapButton;

  @NonNull
  public final MaterialButton newsButton;

  @NonNull
  public final MaterialButton settingsButton;

  @NonNull
  public final MaterialButton storesButton;

  @NonNull
  public final MaterialButton wardrobeButton;

  private LayoutDrawerBinding(@NonNull ScrollView rootView, @NonNull LinearLayout buttonLayout,
      @NonNull MaterialButton carNavigatorButton, @NonNull MaterialButton contactButton,
      @NonNull MaterialButton discountButton, @NonNull MaterialButton eventsButton,
      @NonNull MaterialButton giftCardButton,
      @NonNull MaterialButton inspirationsMagazineButton, @NonNull MaterialButton mapButton,
      @NonNull MaterialButton newsButton, @NonNull MaterialButton settingsButton,
      @NonNull MaterialButton storesButton, @NonNull MaterialButton wardrobeButton) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.carNavigatorButton = carNavigatorButton;
    this.contactButton = contactButton;
    this.discountButton = discountButton;
    this.eventsButton = eventsButton;
    this.giftCardButton = giftCardButton;
    this.inspirationsMagazineButton = inspirationsMagazineButton;
    this.mapButton = mapButton;
    this.newsButton = newsButton;
    this.settingsButton = settingsButton;
    this.storesButton = storesButton;
    this.wardrobeButton = wardrobeButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root gets no layout parameters from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout parameters for
    // the root, while the explicit addView below decides attachment; attachToParent true therefore
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is given the inflated root, not parent, so lookups stay inside this layout's own tree.
    return bind(root);
  }

  @NonNull
  public static LayoutDrawerBinding bind(@NonNull View rootView) {
    int id;
    // The twelve lookups run in declaration order, and the first missing one stops the search; id
    // always holds the ID being looked up, so the thrown message names exactly that view.
    missingId: {
      id = R.id.button_layout;
      LinearLayout buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.car_navigator_button;
      MaterialButton carNavigatorButton = rootView.findViewById(id);
      if (carNavigatorButton == null) {
        break missingId;
      }

      id = R.id.contact_button;
      MaterialButton contactButton = rootView.findViewById(id);
      if (contactButton == null) {
        break missingId;
      }

      id = R.id.discount_button;
      MaterialButton discountButton = rootView.findViewById(id);
      if (discountButton == null) {
        break missingId;
      }

      id = R.id.events_button;
      MaterialButton eventsButton = rootView.findViewById(id);
      if (eventsButton == null) {
        break missingId;
      }

      id = R.id.gift_card_button;
      MaterialButton giftCardButton = rootView.findViewById(id);
      if (giftCardButton == null) {
        break missingId;
      }

      id = R.id.inspirations_magazine_button;
      MaterialButton inspirationsMagazineButton = rootView.findViewById(id);
      if (inspirationsMagazineButton == null) {
        break missingId;
      }

      id = R.id.map_button;
      MaterialButton mapButton = rootView.findViewById(id);
      if (mapButton == null) {
        break missingId;
      }

      id = R.id.news_button;
      MaterialButton newsButton = rootView.findViewById(id);
      if (newsButton == null) {
        break missingId;
      }

      id = R.id.settings_button;
      MaterialButton settingsButton = rootView.findViewById(id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.stores_button;
      MaterialButton storesButton = rootView.findViewById(id);
      if (storesButton == null) {
        break missingId;
      }

      id = R.id.wardrobe_button;
      MaterialButton wardrobeButton = rootView.findViewById(id);
      if (wardrobeButton == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded, and it throws ClassCastException if
      // rootView is not a ScrollView, for example when bind is called on some other container.
      return new LayoutDrawerBinding((ScrollView) rootView, buttonLayout, carNavigatorButton,
          contactButton, discountButton, eventsButton, giftCardButton, inspirationsMagazineButton,
          mapButton, newsButton, settingsButton, storesButton, wardrobeButton);
    }
    // getResourceName gives the full package:type/name form of the ID, so a missing map button is
    // reported with a name ending in id/map_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
