/*
 * Holds typed references to the description text, divider, image and title views of the
 * action_view layout. inflate adds the layout's views into a required parent and binds against
 * that parent, which becomes the root returned by getRoot. bind looks the four IDs up in a fixed
 * order and throws a NullPointerException naming the first missing one. A binding therefore exists
 * only when all four views are present.
 */
package pl.norririo.treespot.commonUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import pl.norririo.treespot.commonUi.R;

public final class ActionViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  private ActionViewBinding(@NonNull View rootView, @NonNull TextView description,
      @NonNull View divider, @NonNull ImageView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.divider = divider;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to parent, so only parent needs to be kept; a null parent
    // is rejected first by requireNonNull with the message "parent".
    inflater.inflate(R.layout.action_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ActionViewBinding bind(@NonNull View rootView) {
    int id;
    // Assigning id before each lookup lets the code after the block report which view was missing.
    missingId: {
      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ActionViewBinding(rootView, description, divider, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
