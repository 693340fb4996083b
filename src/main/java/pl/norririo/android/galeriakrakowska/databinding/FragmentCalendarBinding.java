/*
 * Binds the calendar layout, holding its root, a MaterialCalendarView and one more required view
 * in final fields. Both inflate overloads end in bind, which can also be used on a tree inflated
 * elsewhere; bind throws, naming the first required id it cannot find, and casts the root to
 * ConstraintLayout.
 */
package pl.norririo.android.galeriakrakowska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import pl.norririo.android.galeriakrakowska.R;

public final class FragmentCalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCalendarView calendarView;

  /**
   * Not looked up: bind assigns the root itself here, so this field and getRoot() return the same
   * object.
   */
  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final View view5;

  private FragmentCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCalendarView calendarView, @NonNull ConstraintLayout emptyLayout,
      @NonNull View view5) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.emptyLayout = emptyLayout;
    this.view5 = view5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below rather than here, so the inflater returns the
    // layout root for bind; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.calendarView;
      MaterialCalendarView calendarView = rootView.findViewById(id);
      if (calendarView == null) {
        break missingId;
      }

      // The root itself is taken, so no lookup can fail at this step and id keeps
      // R.id.calendarView until the next assignment.
      ConstraintLayout emptyLayout = (ConstraintLayout) rootView;

      id = R.id.view5;
      View view5 = rootView.findViewById(id);
      if (view5 == null) {
        break missingId;
      }

      return new FragmentCalendarBinding((ConstraintLayout) rootView, calendarView, emptyLayout,
          view5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
