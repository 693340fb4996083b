/*
 * Binds the contact layout, exposing its CoordinatorLayout root and sixteen required children:
 * app-bar and toolbar layouts, text, image and button views, two FrameLayout containers and a
 * NestedScrollView. Both inflate overloads inflate the layout and hand its root to bind. bind
 * finds each child by id in the order the fields are declared and throws at the first miss; only
 * then does the private constructor store them all.
 */
package pl.norririo.android.galeriakrakowska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;

import pl.norririo.android.galeriakrakowska.R;

public final class FragmentContactBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView fb;

  @NonNull
  public final TextView fromTo;

  @NonNull
  public final ImageView inst;

  /**
   * Found by id and exposed as is; nothing in this class adds a child to it.
   */
  @NonNull
  public final FrameLayout mapFragmentContainer;

  @NonNull
  public final TextView newsTitle;

  @NonNull
  public final Button parking;

  @NonNull
  public final FrameLayout photoPagerContainer;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final Button shoppingCenter;

  @NonNull
  public final Button tel;

  @NonNull
  public final Button www;

  @NonNull
  public final ImageView yt;

  /**
   * Parameter order must match the argument order of the single call in bind; several parameters
   * share a type (three TextView, four Button, three ImageView, two FrameLayout), so a swap would
   * still compile.
   */
  private FragmentContactBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull BottomAppBar bottomAppBar,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull TextView content,
      @NonNull ImageView fb, @NonNull TextView fromTo, @NonNull ImageView inst,
      @NonNull FrameLayout mapFragmentContainer, @NonNull TextView newsTitle,
      @NonNull Button parking, @NonNull FrameLayout photoPagerContainer,
      @NonNull NestedScrollView scroll, @NonNull Button shoppingCenter, @NonNull Button tel,
      @NonNull Button www, @NonNull ImageView yt) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bottomAppBar = bottomAppBar;
    this.collapsingToolbar = collapsingToolbar;
    this.content = content;
    this.fb = fb;
    this.fromTo = fromTo;
    this.inst = inst;
    this.mapFragmentContainer = mapFragmentContainer;
    this.newsTitle = newsTitle;
    this.parking = parking;
    this.photoPagerContainer = photoPagerContainer;
    this.scroll = scroll;
    this.shoppingCenter = shoppingCenter;
    this.tel = tel;
    this.www = www;
    this.yt = yt;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): there is no parent, and the root is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root instead of parent; when
    // attachToParent is true the root is added to parent below, and parent then must be non-null.
    View root = inflater.inflate(R.layout.fragment_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactBinding bind(@NonNull View rootView) {
    // Every lookup first stores its id here, then breaks out of the labelled block if findViewById
    // returns null, so the code after the block reports the first absent view; if every view
    // before tel is present and tel is absent, www and yt are never searched and the message ends
    // in "id/tel".
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = rootView.findViewById(id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = rootView.findViewById(id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.fb;
      ImageView fb = rootView.findViewById(id);
      if (fb == null) {
        break missingId;
      }

      id = R.id.from_to;
      TextView fromTo = rootView.findViewById(id);
      if (fromTo == null) {
        break missingId;
      }

      id = R.id.inst;
      ImageView inst = rootView.findViewById(id);
      if (inst == null) {
        break missingId;
      }

      // A view with this id but of another type makes the implicit cast from findViewById throw
      // ClassCastException instead of reaching the missing-id report.
      id = R.id.map_fragment_container;
      FrameLayout mapFragmentContainer = rootView.findViewById(id);
      if (mapFragmentContainer == null) {
        break missingId;
      }

      id = R.id.news_title;
      TextView newsTitle = rootView.findViewById(id);
      if (newsTitle == null) {
        break missingId;
      }

      id = R.id.parking;
      Button parking = rootView.findViewById(id);
      if (parking == null) {
        break missingId;
      }

      id = R.id.photo_pager_container;
      FrameLayout photoPagerContainer = rootView.findViewById(id);
      if (photoPagerContainer == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = rootView.findViewById(id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.shopping_center;
      Button shoppingCenter = rootView.findViewById(id);
      if (shoppingCenter == null) {
        break missingId;
      }

      id = R.id.tel;
      Button tel = rootView.findViewById(id);
      if (tel == null) {
        break missingId;
      }

      id = R.id.www;
      Button www = rootView.findViewById(id);
      if (www == null) {
        break missingId;
      }

      id = R.id.yt;
      ImageView yt = rootView.findViewById(id);
      if (yt == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups found a view; the cast throws ClassCastException if
      // the root passed to bind is not a CoordinatorLayout.
      return new FragmentContactBinding((CoordinatorLayout) rootView, appBarLayout, bottomAppBar,
          collapsingToolbar, content, fb, fromTo, inst, mapFragmentContainer, newsTitle, parking,
          photoPagerContainer, scroll, shoppingCenter, tel, www, yt);
    }
    // getResourceName gives the id in "package:type/entry" form, which is appended to the fixed
    // prefix of the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
