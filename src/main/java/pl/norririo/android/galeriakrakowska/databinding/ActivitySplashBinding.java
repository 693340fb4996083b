/*
 * Wraps the activity_splash layout, whose only tracked view is its ConstraintLayout root, exposed
 * both through getRoot and the public splashRoot field.
 */
package pl.norririo.android.galeriakrakowska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.android.galeriakrakowska.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout splashRoot;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout splashRoot) {
    this.rootView = rootView;
    this.splashRoot = splashRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root itself comes back; if attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // The check keeps the @NonNull contract at runtime, so a null root fails here with a message
    // naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // With no child lookups, bind cannot fail on a missing id; a root that is not a
    // ConstraintLayout throws ClassCastException here instead.
    ConstraintLayout splashRoot = (ConstraintLayout) rootView;

    return new ActivitySplashBinding((ConstraintLayout) rootView, splashRoot);
  }
}
