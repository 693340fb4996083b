/*
 * Binds the base_contact_map_layout layout, a ConstraintLayout root holding one ControlledMapView.
 * The inflate overloads build the views and pass the root to bind. bind finds the map view by id
 * and either returns a binding holding it or throws a NullPointerException naming the missing id.
 */
package pl.norririo.android.galeriakrakowska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import library.admistad.pl.map_library.ControlledMapView.ControlledMapView;

import pl.norririo.android.galeriakrakowska.R;

public final class BaseContactMapLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ControlledMapView mapView;

  private BaseContactMapLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ControlledMapView mapView) {
    this.rootView = rootView;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseContactMapLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseContactMapLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's root comes back; the parent, if present, only
    // provides layout params.
    View root = inflater.inflate(R.layout.base_contact_map_layout, parent, false);
    // Callers passing true here must also pass a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseContactMapLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // map_view is the only required child, so it is the only id that can appear in the
      // missing-view message.
      id = R.id.map_view;
      ControlledMapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      // The root is cast only after the map view was found, so a root of the wrong type gives a
      // ClassCastException only when the child exists.
      return new BaseContactMapLayoutBinding((ConstraintLayout) rootView, mapView);
    }
    // Converts the missing id into its resource name for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
