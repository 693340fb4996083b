/*
 * Binds the chip_action_view layout to its single Chip. inflate attaches the layout's views to a
 * non-null parent and binds that parent, so getRoot returns the parent rather than a separate
 * inflated view.
 */
package pl.norririo.treespot.commonUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;

import java.util.Objects;

import pl.norririo.treespot.commonUi.R;

public final class ChipActionViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Chip chip;

  private ChipActionViewBinding(@NonNull View rootView, @NonNull Chip chip) {
    this.rootView = rootView;
    this.chip = chip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipActionViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.chip_action_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ChipActionViewBinding bind(@NonNull View rootView) {
    int id;
    // If no view with the chip ID exists under rootView, the break skips construction and the
    // message gives that ID's resource name.
    missingId: {
      id = R.id.chip;
      Chip chip = rootView.findViewById(id);
      if (chip == null) {
        break missingId;
      }

      return new ChipActionViewBinding(rootView, chip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
