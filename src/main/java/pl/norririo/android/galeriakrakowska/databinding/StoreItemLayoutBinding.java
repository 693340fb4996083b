/*
 * Gives typed access to the five child views of store_item_layout, whose root is a LinearLayout.
 * Either inflate method builds the tree and hands its root to bind, which finds each child by id
 * in a fixed order and builds the object only when all five exist; the first missing one ends in a
 * NullPointerException that names its id.
 */
package pl.norririo.android.galeriakrakowska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pl.norririo.android.galeriakrakowska.R;

public final class StoreItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final TextView category;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView info;

  /**
   * Typed as plain View; bind accepts any view class under this id.
   */
  @NonNull
  public final View line;

  /**
   * Private, so every instance comes from bind with all five views found.
   */
  private StoreItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView action,
      @NonNull TextView category, @NonNull ImageView icon, @NonNull TextView info,
      @NonNull View line) {
    this.rootView = rootView;
    this.action = action;
    this.category = category;
    this.icon = icon;
    this.info = info;
    this.line = line;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns LinearLayout, narrowing ViewBinding.getRoot, so layout methods need no cast.
    return rootView;
  }

  @NonNull
  public static StoreItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds an unattached tree with no parent, so the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return this layout's root, not the parent; addView attaches it on
    // request, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.store_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreItemLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A failed lookup breaks out with id set to that view: if category is missing, action passes,
    // id is R.id.category, and the message names category.
    missingId: {
      id = R.id.action;
      TextView action = rootView.findViewById(id);
      if (action == null) {
        break missingId;
      }

      id = R.id.category;
      TextView category = rootView.findViewById(id);
      if (category == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new StoreItemLayoutBinding((LinearLayout) rootView, action, category, icon, info,
          line);
    }
    // Converts the saved numeric id to its resource name so the message points at the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
