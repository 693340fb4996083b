/*
 * Holds typed references to the four required children of the event-list layout (a bottom bar, an
 * empty-list text, an event list and a filter view) plus its ConstraintLayout root. Both inflate
 * overloads create the view tree and pass its root to bind, which callers may also use directly on
 * a tree they inflated themselves. bind finds every child by id before calling the private
 * constructor, so an instance exists only when all of them were found, and its final fields stay
 * tied to that one tree.
 */
package pl.norririo.treespot.componentEvent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomappbar.BottomAppBar;

import pl.norririo.treespot.commonModel.model.event.AppEventList;
import pl.norririo.treespot.commonUi.CollapsingFilterView;
import pl.norririo.treespot.componentEvent.R;

public final class FragmentEventListBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the given view to ConstraintLayout, so a
   * root of another type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final TextView emptyList;

  @NonNull
  public final AppEventList eventListRecyclerView;

  @NonNull
  public final CollapsingFilterView filterView;

  private FragmentEventListBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull TextView emptyList,
      @NonNull AppEventList eventListRecyclerView, @NonNull CollapsingFilterView filterView) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.emptyList = emptyList;
    this.eventListRecyclerView = eventListRecyclerView;
    this.filterView = filterView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build matching layout params; attaching is
    // done by hand below, and both paths still end in bind.
    View root = inflater.inflate(R.layout.fragment_event_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    // If bottom_app_bar is found but empty_list is not, id still holds R.id.empty_list when the
    // block breaks, so the message names that view.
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

      id = R.id.event_list_recycler_view;
      AppEventList eventListRecyclerView = rootView.findViewById(id);
      if (eventListRecyclerView == null) {
        break missingId;
      }

      id = R.id.filter_view;
      CollapsingFilterView filterView = rootView.findViewById(id);
      if (filterView == null) {
        break missingId;
      }

      return new FragmentEventListBinding((ConstraintLayout) rootView, bottomAppBar, emptyList,
          eventListRecyclerView, filterView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
