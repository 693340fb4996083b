/*
 * Binds the event-detail name layout: a ConstraintLayout root with three required text views, two
 * date fields and a name. Inflation through either overload ends in bind, which resolves the three
 * children in order and only then builds the immutable holder, so a caller that gets an instance
 * can use every field without null checks.
 */
package pl.norririo.treespot.componentEvent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.componentEvent.R;

public final class LayoutEventDetailNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView itemDate;

  @NonNull
  public final AppCompatTextView itemDate2;

  @NonNull
  public final AppCompatTextView name;

  /**
   * Private so that instances come only from bind, after each child has been checked.
   */
  private LayoutEventDetailNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView itemDate, @NonNull AppCompatTextView itemDate2,
      @NonNull AppCompatTextView name) {
    this.rootView = rootView;
    this.itemDate = itemDate;
    this.itemDate2 = itemDate2;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEventDetailNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEventDetailNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_event_detail_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEventDetailNameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    // Lookups follow field order, so a layout missing both item_date_2 and name reports
    // item_date_2.
    missingId: {
      id = R.id.item_date;
      AppCompatTextView itemDate = rootView.findViewById(id);
      if (itemDate == null) {
        break missingId;
      }

      id = R.id.item_date_2;
      AppCompatTextView itemDate2 = rootView.findViewById(id);
      if (itemDate2 == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      return new LayoutEventDetailNameBinding((ConstraintLayout) rootView, itemDate, itemDate2,
          name);
    }
    // Turns the failing id into its full resource name, in package:type/entry form, for the
    // message; this runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
