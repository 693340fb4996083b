/*
 * Holds typed references to the arrow image, tinted icon and name text of the view_shortcut
 * layout. inflate attaches the layout's views to a non-null parent and binds that parent, so the
 * parent serves as the root. bind looks up the three IDs in order and throws a
 * NullPointerException naming the first one not found.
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
import pl.norririo.treespot.commonUi.icon.TintedIcon;

public final class ViewShortcutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView shortcutArrow;

  @NonNull
  public final TintedIcon shortcutIcon;

  @NonNull
  public final TextView shortcutName;

  private ViewShortcutBinding(@NonNull View rootView, @NonNull ImageView shortcutArrow,
      @NonNull TintedIcon shortcutIcon, @NonNull TextView shortcutName) {
    this.rootView = rootView;
    this.shortcutArrow = shortcutArrow;
    this.shortcutIcon = shortcutIcon;
    this.shortcutName = shortcutName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShortcutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_shortcut, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewShortcutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.shortcut_arrow;
      ImageView shortcutArrow = rootView.findViewById(id);
      if (shortcutArrow == null) {
        break missingId;
      }

      id = R.id.shortcut_icon;
      // findViewById's generic result is cast to TintedIcon here, so a view with this ID of
      // another type fails with ClassCastException rather than the missing-view message.
      TintedIcon shortcutIcon = rootView.findViewById(id);
      if (shortcutIcon == null) {
        break missingId;
      }

      id = R.id.shortcut_name;
      TextView shortcutName = rootView.findViewById(id);
      if (shortcutName == null) {
        break missingId;
      }

      return new ViewShortcutBinding(rootView, shortcutArrow, shortcutIcon, shortcutName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
