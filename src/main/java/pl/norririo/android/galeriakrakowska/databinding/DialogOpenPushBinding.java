/*
 * Binds the dialog_open_push layout, a ConstraintLayout root with five required children: a close
 * image, two text views, a progress bar and a MaterialButton. The inflate overloads build the view
 * tree and pass its root to bind. bind looks the children up one at a time in a fixed order and
 * breaks out at the first that is absent, so the exception names only that one. A returned binding
 * therefore always has all five fields set.
 */
package pl.norririo.android.galeriakrakowska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import pl.norririo.android.galeriakrakowska.R;

public final class DialogOpenPushBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView databaseInfo;

  @NonNull
  public final ProgressBar loadingDatabase;

  @NonNull
  public final TextView notificationText;

  @NonNull
  public final MaterialButton openDetail;

  private DialogOpenPushBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull TextView databaseInfo,
      @NonNull ProgressBar loadingDatabase, @NonNull TextView notificationText,
      @NonNull MaterialButton openDetail) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.databaseInfo = databaseInfo;
    this.loadingDatabase = loadingDatabase;
    this.notificationText = notificationText;
    this.openDetail = openDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOpenPushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOpenPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only shapes layout params and the returned view is the
    // dialog layout's own root.
    View root = inflater.inflate(R.layout.dialog_open_push, parent, false);
    // A true flag needs a non-null parent; the one-argument overload always passes null with
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOpenPushBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order sets which id the exception reports: if database_info and open_detail are
      // both absent, the block breaks at database_info, the second lookup, and open_detail is
      // never checked.
      id = R.id.close_button;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.database_info;
      TextView databaseInfo = rootView.findViewById(id);
      if (databaseInfo == null) {
        break missingId;
      }

      id = R.id.loading_database;
      ProgressBar loadingDatabase = rootView.findViewById(id);
      if (loadingDatabase == null) {
        break missingId;
      }

      id = R.id.notification_text;
      TextView notificationText = rootView.findViewById(id);
      if (notificationText == null) {
        break missingId;
      }

      id = R.id.open_detail;
      // findViewById's result is cast to the declared type, so a view with this id that is not a
      // MaterialButton throws ClassCastException rather than the missing-view exception.
      MaterialButton openDetail = rootView.findViewById(id);
      if (openDetail == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all five lookups succeed.
      return new DialogOpenPushBinding((ConstraintLayout) rootView, closeButton, databaseInfo,
          loadingDatabase, notificationText, openDetail);
    }
    // getResourceName gives the id's resource name, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
