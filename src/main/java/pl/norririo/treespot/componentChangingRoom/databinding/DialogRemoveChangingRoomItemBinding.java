/*
 * Binds the dialog_remove_changing_room_item layout, a CardView root with cancel and delete
 * buttons and a title, all reached through final fields. Either inflate overload turns the
 * resource into a view tree and passes its root to bind. bind looks up the three TextViews by id,
 * in a fixed order, and builds the binding from them. It throws when one is absent, so a returned
 * instance always has every field non-null.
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
 * View binding for the dialog_remove_changing_room_item layout.
 */
public final class DialogRemoveChangingRoomItemBinding implements ViewBinding {
  /**
   * Same reference getRoot returns, typed as CardView by the cast in bind.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final TextView title;

  private DialogRemoveChangingRoomItemBinding(@NonNull CardView rootView,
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
   * Uses no parent, so the root is returned unattached and the caller decides where it goes.
   */
  @NonNull
  public static DialogRemoveChangingRoomItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent whenever attachToParent is true, since that branch calls
   * parent.addView.
   */
  @NonNull
  public static DialogRemoveChangingRoomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can create matching layout params; attaching waits for
    // the explicit addView that follows.
    View root = inflater.inflate(R.layout.dialog_remove_changing_room_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRemoveChangingRoomItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // A failed lookup jumps past the return to the throw below, with id holding the id that was
    // searched last.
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

      // Every lookup has succeeded by this point; a root of a type other than CardView makes this
      // cast throw ClassCastException.
      return new DialogRemoveChangingRoomItemBinding((CardView) rootView, cancelButton, deleteButton,
          title);
    }
    // getResourceName renders the failing id as a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
