/*
 * Binds the fragment_about_app layout, a ConstraintLayout root holding a logo image, a WebView and
 * a logo background view. The inflate overloads build the views and hand the root to bind, which
 * checks the three ids in a fixed order. The first id it cannot find ends bind with a
 * NullPointerException naming that id, so a returned binding always holds all three views.
 */
package pl.norririo.android.galeriakrakowska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.android.galeriakrakowska.R;

public final class FragmentAboutAppBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final WebView appWebView;

  /**
   * logoBg is typed as plain View, so any view class with this id satisfies bind; only its
   * presence is checked.
   */
  @NonNull
  public final View logoBg;

  private FragmentAboutAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView appLogo, @NonNull WebView appWebView, @NonNull View logoBg) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.appWebView = appWebView;
    this.logoBg = logoBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params because attachToRoot is false; the root is added
    // to it separately when requested.
    View root = inflater.inflate(R.layout.fragment_about_app, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutAppBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.app_logo;
      ImageView appLogo = rootView.findViewById(id);
      if (appLogo == null) {
        break missingId;
      }

      // A view found under this id that is not a WebView throws ClassCastException at this
      // assignment instead of breaking out.
      id = R.id.appWebView;
      WebView appWebView = rootView.findViewById(id);
      if (appWebView == null) {
        break missingId;
      }

      id = R.id.logo_bg;
      View logoBg = rootView.findViewById(id);
      if (logoBg == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup passed; a root of another
      // type fails here.
      return new FragmentAboutAppBinding((ConstraintLayout) rootView, appLogo, appWebView, logoBg);
    }
    // Turns the integer id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
