/*
 * Binds the events layout, exposing a bottom app bar, an empty-list TextView, an AppEventList and
 * the ConstraintLayout root, which is also kept a second time as evensRoot. Both inflate overloads
 * feed the inflated root to bind. bind finds three children by id, throws a NullPointerException
 * naming the first missing one, and only then builds the binding.
 */
package pl.norririo.android.galeriakrakowska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomappbar.BottomAppBar;

import pl.norririo.android.galeriakrakowska.R;
import pl.norririo.treespot.commonModel.model.event.AppEventList;

public final class FragmentEventsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final TextView emptyList;

  /**
   * Set by bind to the root itself, so it is the same object getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout evensRoot;

  @NonNull
  public final AppEventList eventsEventList;

  private FragmentEventsBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull TextView emptyList,
      @NonNull ConstraintLayout evensRoot, @NonNull AppEventList eventsEventList) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.emptyList = emptyList;
    this.evensRoot = evensRoot;
    this.eventsEventList = eventsEventList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflated root as the return value for bind; attaching to parent
    // happens afterwards and only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = rootView.findViewById(id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.empty_list;
      TextView emptyList = rootView.findViewById(id);
      if (emptyList == null) {
        break missingId;
      }

      // No lookup: id still holds R.id.empty_list here, and this step cannot trigger the
      // missing-id path.
      ConstraintLayout evensRoot = (ConstraintLayout) rootView;

      id = R.id.events_event_list;
      AppEventList eventsEventList = rootView.findViewById(id);
      if (eventsEventList == null) {
        break missingId;
      }

      return new FragmentEventsBinding((ConstraintLayout) rootView, bottomAppBar, emptyList,
          evensRoot, eventsEventList);
    }
    // Example: a tree with bottom_app_bar and empty_list but no events_event_list arrives here
    // with id equal to R.id.events_event_list, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
