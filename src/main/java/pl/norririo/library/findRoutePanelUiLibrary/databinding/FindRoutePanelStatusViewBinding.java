/*
 * Holds typed references to the six child views of the find_route_panel_status_view layout: three
 * bike-type buttons, a state button, a progress bar and a state text. inflate adds the layout's
 * views to a given parent and passes that same parent to bind, so the parent becomes the binding's
 * root. bind looks each view up by ID in a fixed order. It either builds the binding through the
 * private constructor or throws, naming the first ID it could not find.
 */
package pl.norririo.library.findRoutePanelUiLibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import java.util.Objects;

import pl.norririo.library.findRoutePanelUiLibrary.R;

public final class FindRoutePanelStatusViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton bikeCity;

  @NonNull
  public final MaterialButton bikeTerrain;

  @NonNull
  public final MaterialButton bikeTourist;

  @NonNull
  public final TextView stateButton;

  @NonNull
  public final ProgressBar stateProgress;

  @NonNull
  public final TextView stateText;

  private FindRoutePanelStatusViewBinding(@NonNull View rootView, @NonNull MaterialButton bikeCity,
      @NonNull MaterialButton bikeTerrain, @NonNull MaterialButton bikeTourist,
      @NonNull TextView stateButton, @NonNull ProgressBar stateProgress,
      @NonNull TextView stateText) {
    this.rootView = rootView;
    this.bikeCity = bikeCity;
    this.bikeTerrain = bikeTerrain;
    this.bikeTourist = bikeTourist;
    this.stateButton = stateButton;
    this.stateProgress = stateProgress;
    this.stateText = stateText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FindRoutePanelStatusViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent, so its return value is not
    // needed; bind then searches parent and its descendants.
    inflater.inflate(R.layout.find_route_panel_status_view, parent);
    return bind(parent);
  }

  @NonNull
  public static FindRoutePanelStatusViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before looking it up, so after any break the variable holds the ID
    // of the view that was missing.
    missingId: {
      id = R.id.bike_city;
      MaterialButton bikeCity = rootView.findViewById(id);
      if (bikeCity == null) {
        break missingId;
      }

      id = R.id.bike_terrain;
      MaterialButton bikeTerrain = rootView.findViewById(id);
      if (bikeTerrain == null) {
        break missingId;
      }

      id = R.id.bike_tourist;
      MaterialButton bikeTourist = rootView.findViewById(id);
      if (bikeTourist == null) {
        break missingId;
      }

      id = R.id.state_button;
      TextView stateButton = rootView.findViewById(id);
      if (stateButton == null) {
        break missingId;
      }

      id = R.id.stateProgress;
      ProgressBar stateProgress = rootView.findViewById(id);
      if (stateProgress == null) {
        break missingId;
      }

      id = R.id.state_text;
      TextView stateText = rootView.findViewById(id);
      if (stateText == null) {
        break missingId;
      }

      return new FindRoutePanelStatusViewBinding(rootView, bikeCity, bikeTerrain, bikeTourist,
          stateButton, stateProgress, stateText);
    }
    // getResourceName turns the numeric ID into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
