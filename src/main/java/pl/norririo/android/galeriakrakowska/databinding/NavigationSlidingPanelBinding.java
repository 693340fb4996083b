/*
 * Gives typed access to the views of the navigation_sliding_panel layout: thirty-one fields,
 * thirty of them looked up by id and one, sliding, taken as the root itself. Either inflate builds
 * the tree and passes its root to bind, which checks each id in a fixed order, mostly alphabetical
 * by id name, and breaks out at the first view it cannot find. Only when every lookup succeeds
 * does it call the private constructor, which stores each reference in the field of the same name.
 * A failure ends in a NullPointerException that names the missing id, so a built instance never
 * has a null field.
 */
package pl.norririo.android.galeriakrakowska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.android.galeriakrakowska.R;

public final class NavigationSlidingPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so callers get View methods such as click listeners and visibility, and
   * anything more needs a cast.
   */
  @NonNull
  public final View close;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView distanceToEnd;

  @NonNull
  public final ImageView distanceToEndIcon;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  /**
   * A plain View, found by id like the others, so bind fails if the layout lacks it.
   */
  @NonNull
  public final View guideline;

  @NonNull
  public final TextView hideTopPanel;

  @NonNull
  public final ImageView hideTopPanelIcon;

  @NonNull
  public final ImageView imageBike;

  @NonNull
  public final ImageView imageCar;

  @NonNull
  public final ImageView imageWalk;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final View navigationBg;

  @NonNull
  public final TextView resetCamera;

  @NonNull
  public final ImageView resetCameraIcon;

  @NonNull
  public final ImageView reverseIcon;

  @NonNull
  public final TextView reverseTrip;

  /**
   * Not found by id: bind sets it to the root cast to ConstraintLayout, so it refers to the same
   * object as rootView and getRoot.
   */
  @NonNull
  public final ConstraintLayout sliding;

  @NonNull
  public final View sound;

  @NonNull
  public final ImageView soundIcon;

  @NonNull
  public final ImageView speedIcon;

  @NonNull
  public final TextView speedText;

  @NonNull
  public final TextView textBike;

  @NonNull
  public final TextView textCar;

  @NonNull
  public final TextView textSeparator;

  @NonNull
  public final TextView textWalk;

  @NonNull
  public final TextView timeToEnd;

  @NonNull
  public final ImageView timeToEndIcon;

  @NonNull
  public final TextView zoomOut;

  @NonNull
  public final ImageView zoomOutIcon;

  /**
   * Private, so instances come only from bind; the argument order must match the call in bind
   * exactly, because several neighbours share a type and a swap would still compile.
   */
  private NavigationSlidingPanelBinding(@NonNull ConstraintLayout rootView, @NonNull View close,
      @NonNull ImageView closeIcon, @NonNull TextView distanceToEnd,
      @NonNull ImageView distanceToEndIcon, @NonNull View divider1, @NonNull View divider2,
      @NonNull View guideline, @NonNull TextView hideTopPanel, @NonNull ImageView hideTopPanelIcon,
      @NonNull ImageView imageBike, @NonNull ImageView imageCar, @NonNull ImageView imageWalk,
      @NonNull TextView infoText, @NonNull View navigationBg, @NonNull TextView resetCamera,
      @NonNull ImageView resetCameraIcon, @NonNull ImageView reverseIcon,
      @NonNull TextView reverseTrip, @NonNull ConstraintLayout sliding, @NonNull View sound,
      @NonNull ImageView soundIcon, @NonNull ImageView speedIcon, @NonNull TextView speedText,
      @NonNull TextView textBike, @NonNull TextView textCar, @NonNull TextView textSeparator,
      @NonNull TextView textWalk, @NonNull TextView timeToEnd, @NonNull ImageView timeToEndIcon,
      @NonNull TextView zoomOut, @NonNull ImageView zoomOutIcon) {
    this.rootView = rootView;
    this.close = close;
    this.closeIcon = closeIcon;
    this.distanceToEnd = distanceToEnd;
    this.distanceToEndIcon = distanceToEndIcon;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.guideline = guideline;
    this.hideTopPanel = hideTopPanel;
    this.hideTopPanelIcon = hideTopPanelIcon;
    this.imageBike = imageBike;
    this.imageCar = imageCar;
    this.imageWalk = imageWalk;
    this.infoText = infoText;
    this.navigationBg = navigationBg;
    this.resetCamera = resetCamera;
    this.resetCameraIcon = resetCameraIcon;
    this.reverseIcon = reverseIcon;
    this.reverseTrip = reverseTrip;
    this.sliding = sliding;
    this.sound = sound;
    this.soundIcon = soundIcon;
    this.speedIcon = speedIcon;
    this.speedText = speedText;
    this.textBike = textBike;
    this.textCar = textCar;
    this.textSeparator = textSeparator;
    this.textWalk = textWalk;
    this.timeToEnd = timeToEnd;
    this.timeToEndIcon = timeToEndIcon;
    this.zoomOut = zoomOut;
    this.zoomOutIcon = zoomOutIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Overrides ViewBinding.getRoot with a ConstraintLayout return type, so callers can use
    // ConstraintLayout methods without a cast.
    return rootView;
  }

  @NonNull
  public static NavigationSlidingPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout_ attributes are not applied and the tree stays unattached
    // until the caller adds getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationSlidingPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets inflate build layout params for the root but return the root
    // itself rather than the parent, which bind needs as its starting view; addView then attaches
    // it only on request, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.navigation_sliding_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationSlidingPanelBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each step stores the id before its lookup, so when a lookup returns null the break leaves id
    // at the failing view. For example, if reverse_trip is found but sound is not, every check up
    // to reverse_trip passes, id is R.id.sound at the break, and the message names sound. Later
    // lookups never run, so only the first missing view is reported.
    missingId: {
      id = R.id.close;
      View close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.close_icon;
      ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.distance_to_end;
      // findViewById is generic, so the result is cast to TextView here; a view of another class
      // under this id throws ClassCastException rather than breaking out.
      TextView distanceToEnd = rootView.findViewById(id);
      if (distanceToEnd == null) {
        break missingId;
      }

      id = R.id.distance_to_end_icon;
      ImageView distanceToEndIcon = rootView.findViewById(id);
      if (distanceToEndIcon == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.guideline;
      View guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.hide_top_panel;
      TextView hideTopPanel = rootView.findViewById(id);
      if (hideTopPanel == null) {
        break missingId;
      }

      id = R.id.hide_top_panel_icon;
      ImageView hideTopPanelIcon = rootView.findViewById(id);
      if (hideTopPanelIcon == null) {
        break missingId;
      }

      id = R.id.image_bike;
      ImageView imageBike = rootView.findViewById(id);
      if (imageBike == null) {
        break missingId;
      }

      id = R.id.image_car;
      ImageView imageCar = rootView.findViewById(id);
      if (imageCar == null) {
        break missingId;
      }

      id = R.id.image_walk;
      ImageView imageWalk = rootView.findViewById(id);
      if (imageWalk == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = rootView.findViewById(id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.navigation_bg;
      View navigationBg = rootView.findViewById(id);
      if (navigationBg == null) {
        break missingId;
      }

      id = R.id.reset_camera;
      TextView resetCamera = rootView.findViewById(id);
      if (resetCamera == null) {
        break missingId;
      }

      id = R.id.reset_camera_icon;
      ImageView resetCameraIcon = rootView.findViewById(id);
      if (resetCameraIcon == null) {
        break missingId;
      }

      id = R.id.reverse_icon;
      ImageView reverseIcon = rootView.findViewById(id);
      if (reverseIcon == null) {
        break missingId;
      }

      id = R.id.reverse_trip;
      TextView reverseTrip = rootView.findViewById(id);
      if (reverseTrip == null) {
        break missingId;
      }

      // This step needs no lookup and cannot break out; the cast throws ClassCastException if the
      // root is not a ConstraintLayout, before any lookup after reverse_trip runs.
      ConstraintLayout sliding = (ConstraintLayout) rootView;

      id = R.id.sound;
      View sound = rootView.findViewById(id);
      if (sound == null) {
        break missingId;
      }

      id = R.id.sound_icon;
      ImageView soundIcon = rootView.findViewById(id);
      if (soundIcon == null) {
        break missingId;
      }

      id = R.id.speed_icon;
      ImageView speedIcon = rootView.findViewById(id);
      if (speedIcon == null) {
        break missingId;
      }

      id = R.id.speed_text;
      TextView speedText = rootView.findViewById(id);
      if (speedText == null) {
        break missingId;
      }

      id = R.id.text_bike;
      TextView textBike = rootView.findViewById(id);
      if (textBike == null) {
        break missingId;
      }

      id = R.id.text_car;
      TextView textCar = rootView.findViewById(id);
      if (textCar == null) {
        break missingId;
      }

      id = R.id.text_separator;
      TextView textSeparator = rootView.findViewById(id);
      if (textSeparator == null) {
        break missingId;
      }

      id = R.id.text_walk;
      TextView textWalk = rootView.findViewById(id);
      if (textWalk == null) {
        break missingId;
      }

      id = R.id.time_to_end;
      TextView timeToEnd = rootView.findViewById(id);
      if (timeToEnd == null) {
        break missingId;
      }

      id = R.id.time_to_end_icon;
      ImageView timeToEndIcon = rootView.findViewById(id);
      if (timeToEndIcon == null) {
        break missingId;
      }

      id = R.id.zoom_out;
      TextView zoomOut = rootView.findViewById(id);
      if (zoomOut == null) {
        break missingId;
      }

      id = R.id.zoom_out_icon;
      ImageView zoomOutIcon = rootView.findViewById(id);
      if (zoomOutIcon == null) {
        break missingId;
      }

      // Reached only after all thirty lookups return views; the root is passed twice in effect,
      // once as rootView and once as sliding.
      return new NavigationSlidingPanelBinding((ConstraintLayout) rootView, close, closeIcon,
          distanceToEnd, distanceToEndIcon, divider1, divider2, guideline, hideTopPanel,
          hideTopPanelIcon, imageBike, imageCar, imageWalk, infoText, navigationBg, resetCamera,
          resetCameraIcon, reverseIcon, reverseTrip, sliding, sound, soundIcon, speedIcon,
          speedText, textBike, textCar, textSeparator, textWalk, timeToEnd, timeToEndIcon, zoomOut,
          zoomOutIcon);
    }
    // getResourceName turns the saved id into its package:type/entry name, giving a readable
    // message instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
