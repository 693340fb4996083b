/*
 * Binds the dialog_remove_changing_room layout: a CardView root with cancel and delete buttons and
 * a title. inflate builds the views from the resource, optionally adds them to a parent, and then
 * calls bind. bind fills three TextView references by id before calling the private constructor.
 * The instance keeps these references fixed for its lifetime.
 */
package pl.norririo.treespot.componentChangingRoom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.componentChangingRoom.R;

/**
 * View binding for the dialog_remove_changing_room layout.
 */
public final class DialogRemoveChangingRoomBinding implements ViewBinding {
  /**
   * The same view bind received; getRoot exposes it as a CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final TextView title;

  private DialogRemoveChangingRoomBinding(@NonNull CardView rootView,
      @NonNull TextView cancelButton, @NonNull TextView deleteButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.deleteButton = deleteButton;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root comes back unattached and without parent-specific layout params.
   */
  @NonNull
  public static DialogRemoveChangingRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise the addView call fails.
   */
  @NonNull
  public static DialogRemoveChangingRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView explicitly means attaching
    // happens in only one place.
    View root = inflater.inflate(R.layout.dialog_remove_changing_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRemoveChangingRoomBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // The checks go cancel, delete, title; if several views are missing, the error names whichever
    // comes first in that order.
    missingId: {
      id = R.id.cancel_button;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.delete_button;
      TextView deleteButton = rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // All three children were found, so only the cast of the root to CardView can still fail
      // here.
      return new DialogRemoveChangingRoomBinding((CardView) rootView, cancelButton, deleteButton,
          title);
    }
    // The resource name of the id that failed its lookup becomes part of the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
