/*
 * Binds the settings screen layout, whose CoordinatorLayout root holds twenty-one required views:
 * text labels, icons, language images, an action button, a bottom app bar, a progress bar and two
 * nested ConstraintLayouts. Either inflate overload builds the tree and passes the root to bind,
 * which can also be called on a tree inflated elsewhere. bind resolves the children one by one in
 * field order and throws as soon as one is absent. Only when all are present does it pass them,
 * with the root, to the private constructor, which stores them in final fields.
 */
package pl.norririo.treespot.featureSettings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;

import pl.norririo.treespot.featureSettings.R;

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming view to CoordinatorLayout, so binding a tree
   * whose root is another type throws ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView aboutApp;

  @NonNull
  public final ImageView aboutAppArrow;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ImageView additionalInfoIc;

  @NonNull
  public final TextView additionalInfoText;

  @NonNull
  public final TextView applicationVersion;

  @NonNull
  public final BottomAppBar bottomAppBar;

  /**
   * Typed as plain View, so bind accepts any kind of view under bottom_bar_1 and callers get only
   * the View methods.
   */
  @NonNull
  public final View bottomBar1;

  @NonNull
  public final ImageView databaseIc;

  @NonNull
  public final TextView databaseText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ImageView languageEn;

  @NonNull
  public final ImageView languageHeader;

  @NonNull
  public final TextView languageInfoText;

  @NonNull
  public final ImageView languagePl;

  @NonNull
  public final ImageView languageRu;

  @NonNull
  public final TextView policyPrivacy;

  @NonNull
  public final ImageView policyPrivacyArrow;

  @NonNull
  public final ProgressBar progressView;

  /**
   * A ConstraintLayout child found by id, not the root: the root is a CoordinatorLayout, so code
   * that needs the outer container must use getRoot instead.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout settingsLayout;

  /**
   * Private so that instances come only from bind; the argument order matches the field order and
   * the lookup order in bind.
   */
  private FragmentSettingsBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView aboutApp,
      @NonNull ImageView aboutAppArrow, @NonNull MaterialButton actionButton,
      @NonNull ImageView additionalInfoIc, @NonNull TextView additionalInfoText,
      @NonNull TextView applicationVersion, @NonNull BottomAppBar bottomAppBar,
      @NonNull View bottomBar1, @NonNull ImageView databaseIc, @NonNull TextView databaseText,
      @NonNull TextView infoText, @NonNull ImageView languageEn, @NonNull ImageView languageHeader,
      @NonNull TextView languageInfoText, @NonNull ImageView languagePl,
      @NonNull ImageView languageRu, @NonNull TextView policyPrivacy,
      @NonNull ImageView policyPrivacyArrow, @NonNull ProgressBar progressView,
      @NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout settingsLayout) {
    this.rootView = rootView;
    this.aboutApp = aboutApp;
    this.aboutAppArrow = aboutAppArrow;
    this.actionButton = actionButton;
    this.additionalInfoIc = additionalInfoIc;
    this.additionalInfoText = additionalInfoText;
    this.applicationVersion = applicationVersion;
    this.bottomAppBar = bottomAppBar;
    this.bottomBar1 = bottomBar1;
    this.databaseIc = databaseIc;
    this.databaseText = databaseText;
    this.infoText = infoText;
    this.languageEn = languageEn;
    this.languageHeader = languageHeader;
    this.languageInfoText = languageInfoText;
    this.languagePl = languagePl;
    this.languageRu = languageRu;
    this.policyPrivacy = policyPrivacy;
    this.policyPrivacyArrow = policyPrivacyArrow;
    this.progressView = progressView;
    this.rootLayout = rootLayout;
    this.settingsLayout = settingsLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the tree is created detached and
    // without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the parent only supplies layout params,
    // and the view is added to it below if requested, before bind runs.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    // With twenty-one lookups, only the first missing view is reported; if both info_text and
    // progress_view are absent, the message names info_text, and fixing it may expose the next
    // one.
    missingId: {
      id = R.id.about_app;
      TextView aboutApp = rootView.findViewById(id);
      if (aboutApp == null) {
        break missingId;
      }

      id = R.id.about_app_arrow;
      ImageView aboutAppArrow = rootView.findViewById(id);
      if (aboutAppArrow == null) {
        break missingId;
      }

      id = R.id.action_button;
      MaterialButton actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.additional_info_ic;
      ImageView additionalInfoIc = rootView.findViewById(id);
      if (additionalInfoIc == null) {
        break missingId;
      }

      id = R.id.additional_info_text;
      TextView additionalInfoText = rootView.findViewById(id);
      if (additionalInfoText == null) {
        break missingId;
      }

      id = R.id.application_version;
      TextView applicationVersion = rootView.findViewById(id);
      if (applicationVersion == null) {
        break missingId;
      }

      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = rootView.findViewById(id);
      if (bottomAppBar == null) {
        break missingId;
      }

      // Because the target type is View, this check fails only when no view with this id exists.
      id = R.id.bottom_bar_1;
      View bottomBar1 = rootView.findViewById(id);
      if (bottomBar1 == null) {
        break missingId;
      }

      id = R.id.database_ic;
      ImageView databaseIc = rootView.findViewById(id);
      if (databaseIc == null) {
        break missingId;
      }

      id = R.id.database_text;
      TextView databaseText = rootView.findViewById(id);
      if (databaseText == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = rootView.findViewById(id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.language_en;
      ImageView languageEn = rootView.findViewById(id);
      if (languageEn == null) {
        break missingId;
      }

      id = R.id.language_header;
      ImageView languageHeader = rootView.findViewById(id);
      if (languageHeader == null) {
        break missingId;
      }

      id = R.id.language_info_text;
      TextView languageInfoText = rootView.findViewById(id);
      if (languageInfoText == null) {
        break missingId;
      }

      id = R.id.language_pl;
      ImageView languagePl = rootView.findViewById(id);
      if (languagePl == null) {
        break missingId;
      }

      id = R.id.language_ru;
      ImageView languageRu = rootView.findViewById(id);
      if (languageRu == null) {
        break missingId;
      }

      id = R.id.policy_privacy;
      TextView policyPrivacy = rootView.findViewById(id);
      if (policyPrivacy == null) {
        break missingId;
      }

      id = R.id.policy_privacy_arrow;
      ImageView policyPrivacyArrow = rootView.findViewById(id);
      if (policyPrivacyArrow == null) {
        break missingId;
      }

      id = R.id.progress_view;
      ProgressBar progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      // Lookups search the root and its descendants, so a view with this id anywhere in the tree
      // passes the null check, but one that is not a ConstraintLayout fails with
      // ClassCastException rather than the missing-view error.
      id = R.id.root_layout;
      ConstraintLayout rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.settings_layout;
      ConstraintLayout settingsLayout = rootView.findViewById(id);
      if (settingsLayout == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups succeeded; any break jumps past this return to
      // the exception.
      return new FragmentSettingsBinding((CoordinatorLayout) rootView, aboutApp, aboutAppArrow,
          actionButton, additionalInfoIc, additionalInfoText, applicationVersion, bottomAppBar,
          bottomBar1, databaseIc, databaseText, infoText, languageEn, languageHeader,
          languageInfoText, languagePl, languageRu, policyPrivacy, policyPrivacyArrow, progressView,
          rootLayout, settingsLayout);
    }
    // Runs only after a break, when id holds the first missing view's id; getResourceName expands
    // it to its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
