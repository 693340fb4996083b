/*
 * Gathers typed references to the views of the fragment_user_account layout, whose root is a
 * NestedScrollView. Both inflate overloads end in bind. bind looks up each child by id in a fixed
 * order and throws at the first one it cannot find; otherwise it builds an instance whose fields
 * are final. getRoot hands back the same root view that bind was given.
 */
package pl.norririo.treespot.featureUser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.commonUi.points.PointsView;
import pl.norririo.treespot.featureUser.R;
import pl.norririo.treespot.featureUser.account.points.PointAcquiredEventList;

public final class FragmentUserAccountBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView accountHeader;

  @NonNull
  public final TextView acquiredPointsLabel;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final PointAcquiredEventList pointsAcquiredEventList;

  @NonNull
  public final TextView signOutButton;

  @NonNull
  public final PointsView userAccountPoints;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final TextView usernameValue;

  /**
   * Private, so instances come only from bind, which has already rejected any null view.
   */
  private FragmentUserAccountBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView accountHeader, @NonNull TextView acquiredPointsLabel,
      @NonNull Guideline guidelineTop, @NonNull PointAcquiredEventList pointsAcquiredEventList,
      @NonNull TextView signOutButton, @NonNull PointsView userAccountPoints,
      @NonNull ImageView userAvatar, @NonNull TextView usernameValue) {
    this.rootView = rootView;
    this.accountHeader = accountHeader;
    this.acquiredPointsLabel = acquiredPointsLabel;
    this.guidelineTop = guidelineTop;
    this.pointsAcquiredEventList = pointsAcquiredEventList;
    this.signOutButton = signOutButton;
    this.userAccountPoints = userAccountPoints;
    this.userAvatar = userAvatar;
    this.usernameValue = usernameValue;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to resolve layout parameters, and attaching is always refused
    // here. With attaching, inflate would return the parent, but bind needs the layout root
    // itself.
    View root = inflater.inflate(R.layout.fragment_user_account, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserAccountBinding bind(@NonNull View rootView) {
    // Holds the id just looked up, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.account_header;
      TextView accountHeader = rootView.findViewById(id);
      if (accountHeader == null) {
        break missingId;
      }

      id = R.id.acquired_points_label;
      TextView acquiredPointsLabel = rootView.findViewById(id);
      if (acquiredPointsLabel == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = rootView.findViewById(id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.points_acquired_event_list;
      PointAcquiredEventList pointsAcquiredEventList = rootView.findViewById(id);
      if (pointsAcquiredEventList == null) {
        break missingId;
      }

      id = R.id.sign_out_button;
      TextView signOutButton = rootView.findViewById(id);
      if (signOutButton == null) {
        break missingId;
      }

      id = R.id.user_account_points;
      PointsView userAccountPoints = rootView.findViewById(id);
      if (userAccountPoints == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = rootView.findViewById(id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.username_value;
      TextView usernameValue = rootView.findViewById(id);
      if (usernameValue == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout root is not a NestedScrollView.
      return new FragmentUserAccountBinding((NestedScrollView) rootView, accountHeader,
          acquiredPointsLabel, guidelineTop, pointsAcquiredEventList, signOutButton,
          userAccountPoints, userAvatar, usernameValue);
    }
    // Example: if acquired_points_label is absent, id is still R.id.acquired_points_label, so the
    // message ends with its full resource name in the form package:id/acquired_points_label. The
    // local missingId does not clash with the label, since Java keeps labels in a separate
    // namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
