/*
 * Drives a bottom sheet from a view model's state. onStart hides the sheet, then each state the
 * view model emits empties the sheet and inflates either the account layout or the sign-up form
 * into it. The buttons call back into the view model (signUp, signOut), which emits a new state,
 * so the sheet is rebuilt on every change. open only expands the sheet, and nothing is drawn in it
 * until onStart has run.
 */
package pl.norririo.android.galeriakrakowska.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.CoroutineScope
import pl.norririo.android.galeriakrakowska.R
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.treespot.featureUser.databinding.FragmentUserAccountBinding
import pl.norririo.treespot.featureUser.databinding.FragmentUserSignUpBinding
import pl.norririo.treespot.featureUser.userPanel.UserPanel
import pl.norririo.treespot.featureUser.userPanel.UserPanelPort
import pl.norririo.treespot.featureUser.userPanel.UserPanelViewModel
import pl.norririo.treespot.featureUser.userPanel.UserPanelViewState

/**
 * The user panel in the activity's bottom sheet: the sign-up form, or the account with its points
 * and sign-out.
 */
class UserPanelImplementation(
    private val bottomSheet: FrameLayout,
    private val viewModel: UserPanelViewModel,
    private val scope: CoroutineScope
) : UserPanel, UserPanelPort {

    /**
     * Looked up on first use; BottomSheetBehavior.from throws if the sheet's layout params carry
     * no bottom sheet behavior.
     */
    private val behavior by lazy { BottomSheetBehavior.from(bottomSheet) }

    private val inflater get() = LayoutInflater.from(bottomSheet.context)

    fun onStart(savedInstanceState: Bundle?) {
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
        // The sheet's context is cast to LifecycleOwner, so it must be a lifecycle owner such as
        // the hosting activity; the observer stops with that lifecycle.
        viewModel.stateData.observe(bottomSheet.context as LifecycleOwner) { state ->
            bottomSheet.removeAllViews()
            when (state) {
                is UserPanelViewState.SignedIn -> showAccount(state)
                is UserPanelViewState.SignUp -> showSignUp(state)
            }
        }
        viewModel.start()
    }

    private fun showAccount(state: UserPanelViewState.SignedIn) {
        // Attaching to the parent puts the layout straight into the sheet, which was just emptied,
        // so only one layout is shown at a time.
        val binding = FragmentUserAccountBinding.inflate(inflater, bottomSheet, true)
        binding.usernameValue.text = state.account.login
        binding.userAccountPoints.points = state.account.points
        binding.pointsAcquiredEventList.setEvents(state.account.events)
        binding.signOutButton.onClick { viewModel.signOut() }
    }

    private fun showSignUp(state: UserPanelViewState.SignUp) {
        val binding = FragmentUserSignUpBinding.inflate(inflater, bottomSheet, true)
        val context = bottomSheet.context
        binding.userLoginLayout.error = if (state.loginMissing) context.getString(R.string.login_required) else null
        binding.emailLayout.error = if (state.emailInvalid) context.getString(R.string.email_invalid) else null
        binding.passwordLayout.error = if (state.passwordTooShort) context.getString(R.string.password_too_short) else null
        binding.confirmPasswordLayout.error = if (state.passwordsDiffer) context.getString(R.string.passwords_differ) else null
        binding.errorView.text = state.error
        binding.errorView.setVisibilityBoolean(state.error != null)
        binding.signUpProgress.setVisibilityBoolean(state.inProgress)
        // Disabled while a request runs, so another tap cannot start a second sign-up.
        binding.signUpButton.isEnabled = !state.inProgress
        binding.signUpButton.onClick {
            // The view model gets the raw text of all four fields; the field errors come back only
            // through a new state.
            viewModel.signUp(
                binding.userLogin.text.toString(),
                binding.email.text.toString(),
                binding.password.text.toString(),
                binding.confirmPassword.text.toString()
            )
        }
    }

    override fun open() {
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
