/*
 * Wraps an inflated dialog_collection layout whose root is a CardView, keeping typed references to
 * its cancel and create buttons, its name input and its title. Both inflate overloads turn the
 * layout resource into views and pass the root to bind, which finds each child by id and builds
 * the instance. bind can also be called on its own for a view that was inflated elsewhere. Every
 * field is set once in the constructor and is never reassigned.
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
 * View binding for the dialog_collection layout.
 */
public final class DialogCollectionBinding implements ViewBinding {
  /**
   * Holds the same object that getRoot returns; the cast in bind makes it a CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final EditText collectionName;

  @NonNull
  public final TextView createCollectionButton;

  @NonNull
  public final TextView title;

  private DialogCollectionBinding(@NonNull CardView rootView, @NonNull TextView cancelButton,
      @NonNull EditText collectionName, @NonNull TextView createCollectionButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.collectionName = collectionName;
    this.createCollectionButton = createCollectionButton;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root has no parent layout params until a
   * caller adds it somewhere.
   */
  @NonNull
  public static DialogCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static DialogCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params that fit parent without
    // attaching the root, so attaching happens only through the explicit addView below.
    View root = inflater.inflate(R.layout.dialog_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCollectionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups run in field order and stop at the first miss, so only the first missing id is ever
    // reported. A view whose id matches but whose type differs fails the implicit cast on
    // assignment with ClassCastException instead.
    missingId: {
      id = R.id.cancel_button;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.collection_name;
      EditText collectionName = rootView.findViewById(id);
      if (collectionName == null) {
        break missingId;
      }

      id = R.id.create_collection_button;
      TextView createCollectionButton = rootView.findViewById(id);
      if (createCollectionButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed; a root that is not a CardView then
      // throws ClassCastException.
      return new DialogCollectionBinding((CardView) rootView, cancelButton, collectionName,
          createCollectionButton, title);
    }
    // id still holds the last id assigned, which is the one not found; getResourceName turns it
    // into the package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
