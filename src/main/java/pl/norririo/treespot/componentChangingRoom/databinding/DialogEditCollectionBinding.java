/*
 * Binds the dialog_edit_collection layout, a CardView root holding a cancel button, a name input,
 * a save button and two title texts. inflate creates the view tree from the resource and hands its
 * root to bind. bind resolves the five children by id and returns one instance that holds them, so
 * callers reach each widget through a field instead of repeated lookups. After the constructor
 * runs, the references never change.
 */
package pl.norririo.treespot.componentChangingRoom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.componentChangingRoom.R;

/**
 * View binding for the dialog_edit_collection layout.
 */
public final class DialogEditCollectionBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view passed to bind, cast to CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView editCancelButton;

  @NonNull
  public final EditText editCollectionName;

  @NonNull
  public final TextView saveCollectionButton;

  @NonNull
  public final TextView title;

  /**
   * title2 is looked up separately from title, and each id must resolve or bind fails.
   */
  @NonNull
  public final TextView title2;

  private DialogEditCollectionBinding(@NonNull CardView rootView,
      @NonNull TextView editCancelButton, @NonNull EditText editCollectionName,
      @NonNull TextView saveCollectionButton, @NonNull TextView title, @NonNull TextView title2) {
    this.rootView = rootView;
    this.editCancelButton = editCancelButton;
    this.editCollectionName = editCollectionName;
    this.saveCollectionButton = saveCollectionButton;
    this.title = title;
    this.title2 = title2;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument overload with a null parent and false, so the result stays
   * detached.
   */
  @NonNull
  public static DialogEditCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent makes addView throw, so callers that attach must
   * supply the container.
   */
  @NonNull
  public static DialogEditCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here stops the inflater from attaching; parent is still used for layout params, and
    // the addView below does the attaching when it is asked for.
    View root = inflater.inflate(R.layout.dialog_edit_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditCollectionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Each step overwrites id before its lookup, so a break leaves id naming exactly the view that
    // was missing. Views found earlier are simply dropped when a later one is absent.
    missingId: {
      id = R.id.edit_cancel_button;
      TextView editCancelButton = rootView.findViewById(id);
      if (editCancelButton == null) {
        break missingId;
      }

      id = R.id.edit_collection_name;
      EditText editCollectionName = rootView.findViewById(id);
      if (editCollectionName == null) {
        break missingId;
      }

      id = R.id.save_collection_button;
      TextView saveCollectionButton = rootView.findViewById(id);
      if (saveCollectionButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = rootView.findViewById(id);
      if (title2 == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view; the CardView cast can still throw
      // ClassCastException if the layout root has a different type.
      return new DialogEditCollectionBinding((CardView) rootView, editCancelButton,
          editCollectionName, saveCollectionButton, title, title2);
    }
    // Converts the numeric id into its resource name so the exception text names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
