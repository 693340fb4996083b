/*
 * Holds typed references to the views of the fragment_user_sign_up layout, whose root is a
 * ConstraintLayout. bind finds sixteen of the seventeen public fields by id, one after another,
 * and the first absent id turns into a NullPointerException. The remaining field is the root
 * itself. Both inflate overloads delegate to bind, and the fields are final, so callers read views
 * from them rather than searching the tree again.
 */
package pl.norririo.treespot.featureUser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import pl.norririo.treespot.featureUser.R;

public final class FragmentUserSignUpBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same object in activityLoginRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountHeader;

  @NonNull
  public final TextView accountSubtitle;

  /**
   * Not looked up by id: bind stores the root view here, so this field and getRoot always refer to
   * one object.
   */
  @NonNull
  public final ConstraintLayout activityLoginRoot;

  /**
   * The editable field; its TextInputLayout counterpart is held separately in
   * confirmPasswordLayout, and bind fails unless both are present.
   */
  @NonNull
  public final TextInputEditText confirmPassword;

  @NonNull
  public final TextInputLayout confirmPasswordLayout;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextInputLayout passwordLayout;

  /**
   * A ConstraintLayout helper that only positions other views, yet bind still requires it under
   * its id.
   */
  @NonNull
  public final Barrier signUpBarrier;

  @NonNull
  public final MaterialButton signUpButton;

  @NonNull
  public final ProgressBar signUpProgress;

  @NonNull
  public final TextView toSignInButton;

  @NonNull
  public final TextInputEditText userLogin;

  @NonNull
  public final TextInputLayout userLoginLayout;

  /**
   * Receives every view already resolved; being private, it is reached only through bind, which
   * passes no null argument.
   */
  private FragmentUserSignUpBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountHeader, @NonNull TextView accountSubtitle,
      @NonNull ConstraintLayout activityLoginRoot, @NonNull TextInputEditText confirmPassword,
      @NonNull TextInputLayout confirmPasswordLayout, @NonNull TextInputEditText email,
      @NonNull TextInputLayout emailLayout, @NonNull TextView errorView,
      @NonNull Guideline guidelineTop, @NonNull TextInputEditText password,
      @NonNull TextInputLayout passwordLayout, @NonNull Barrier signUpBarrier,
      @NonNull MaterialButton signUpButton, @NonNull ProgressBar signUpProgress,
      @NonNull TextView toSignInButton, @NonNull TextInputEditText userLogin,
      @NonNull TextInputLayout userLoginLayout) {
    this.rootView = rootView;
    this.accountHeader = accountHeader;
    this.accountSubtitle = accountSubtitle;
    this.activityLoginRoot = activityLoginRoot;
    this.confirmPassword = confirmPassword;
    this.confirmPasswordLayout = confirmPasswordLayout;
    this.email = email;
    this.emailLayout = emailLayout;
    this.errorView = errorView;
    this.guidelineTop = guidelineTop;
    this.password = password;
    this.passwordLayout = passwordLayout;
    this.signUpBarrier = signUpBarrier;
    this.signUpButton = signUpButton;
    this.signUpProgress = signUpProgress;
    this.toSignInButton = toSignInButton;
    this.userLogin = userLogin;
    this.userLoginLayout = userLoginLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers with no container; it supplies a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching below means bind always receives the layout root; inflate
    // with true would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_user_sign_up, parent, false);
    // parent must not be null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserSignUpBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the shared error code after it,
    // with id still set to the failing lookup.
    missingId: {
      id = R.id.account_header;
      TextView accountHeader = rootView.findViewById(id);
      if (accountHeader == null) {
        break missingId;
      }

      id = R.id.account_subtitle;
      TextView accountSubtitle = rootView.findViewById(id);
      if (accountSubtitle == null) {
        break missingId;
      }

      // The root is reused with no lookup and no change to id, so no missing-view message can name
      // this field. A root of another type fails here with a ClassCastException.
      ConstraintLayout activityLoginRoot = (ConstraintLayout) rootView;

      id = R.id.confirm_password;
      TextInputEditText confirmPassword = rootView.findViewById(id);
      if (confirmPassword == null) {
        break missingId;
      }

      id = R.id.confirm_password_layout;
      TextInputLayout confirmPasswordLayout = rootView.findViewById(id);
      if (confirmPasswordLayout == null) {
        break missingId;
      }

      id = R.id.email;
      TextInputEditText email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_layout;
      TextInputLayout emailLayout = rootView.findViewById(id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.error_view;
      TextView errorView = rootView.findViewById(id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = rootView.findViewById(id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_layout;
      TextInputLayout passwordLayout = rootView.findViewById(id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.sign_up_barrier;
      Barrier signUpBarrier = rootView.findViewById(id);
      if (signUpBarrier == null) {
        break missingId;
      }

      id = R.id.sign_up_button;
      MaterialButton signUpButton = rootView.findViewById(id);
      if (signUpButton == null) {
        break missingId;
      }

      id = R.id.sign_up_progress;
      ProgressBar signUpProgress = rootView.findViewById(id);
      if (signUpProgress == null) {
        break missingId;
      }

      id = R.id.to_sign_in_button;
      TextView toSignInButton = rootView.findViewById(id);
      if (toSignInButton == null) {
        break missingId;
      }

      id = R.id.user_login;
      TextInputEditText userLogin = rootView.findViewById(id);
      if (userLogin == null) {
        break missingId;
      }

      id = R.id.user_login_layout;
      TextInputLayout userLoginLayout = rootView.findViewById(id);
      if (userLoginLayout == null) {
        break missingId;
      }

      // rootView and activityLoginRoot come from the same cast, so the binding holds one object
      // under two names.
      return new FragmentUserSignUpBinding((ConstraintLayout) rootView, accountHeader,
          accountSubtitle, activityLoginRoot, confirmPassword, confirmPasswordLayout, email,
          emailLayout, errorView, guidelineTop, password, passwordLayout, signUpBarrier,
          signUpButton, signUpProgress, toSignInButton, userLogin, userLoginLayout);
    }
    // Example: with only user_login_layout missing, the fifteen lookups before it succeed, id ends
    // as R.id.user_login_layout, and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
