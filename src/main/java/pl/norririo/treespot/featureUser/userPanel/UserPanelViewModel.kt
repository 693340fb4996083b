/*
 * Holds the user panel's state as LiveData. start loads the signed-in account or a blank form,
 * signUp checks the form locally before calling AccountService, and signOut returns to the blank
 * form. Every state change goes through mutableStateData, and callers see it only through the
 * read-only stateData.
 */
package pl.norririo.treespot.featureUser.userPanel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.featureUser.account.Account
import pl.norririo.treespot.featureUser.account.AccountService

/**
 * The user panel's state: the account signed in, or the sign-up form with its errors.
 */
class UserPanelViewModel(private val accountService: AccountService) : BaseCoroutineViewModel() {

    private val mutableStateData = MutableLiveData<UserPanelViewState>()
    val stateData: LiveData<UserPanelViewState> = mutableStateData

    fun start() {
        launch { mutableStateData.value = accountService.currentAccount()?.let { UserPanelViewState.SignedIn(it) } ?: UserPanelViewState.SignUp() }
    }

    /**
     * Example: a login of only spaces, email a.b, and password abc12 typed twice set loginMissing,
     * emailInvalid and passwordTooShort (5 < 6), so the form comes back with its errors and the
     * service is never called.
     */
    fun signUp(login: String, email: String, password: String, confirmPassword: String) {
        val form = UserPanelViewState.SignUp(
            loginMissing = login.isBlank(),
            emailInvalid = !email.contains('@'),
            passwordTooShort = password.length < MIN_PASSWORD,
            passwordsDiffer = password != confirmPassword
        )
        if (form.hasErrors) {
            mutableStateData.value = form
            return
        }
        // Shows progress while the request runs; every validation flag is false at this point.
        mutableStateData.value = form.copy(inProgress = true)
        launch {
            mutableStateData.value = try {
                UserPanelViewState.SignedIn(accountService.signUp(login.trim(), email.trim(), password))
            } catch (exception: Exception) {
                // Falls back to form, whose inProgress is false, so showing the error also ends
                // the progress.
                form.copy(error = exception.message)
            }
        }
    }

    fun signOut() {
        launch {
            accountService.signOut()
            // Reached only after signOut returns, so a sign-out that throws leaves the panel as it
            // was.
            mutableStateData.value = UserPanelViewState.SignUp()
        }
    }

    private companion object {
        const val MIN_PASSWORD = 6
    }
}

sealed class UserPanelViewState {
    data class SignedIn(val account: Account) : UserPanelViewState()

    data class SignUp(
        val loginMissing: Boolean = false,
        val emailInvalid: Boolean = false,
        val passwordTooShort: Boolean = false,
        val passwordsDiffer: Boolean = false,
        val inProgress: Boolean = false,
        val error: String? = null
    ) : UserPanelViewState() {
        /**
         * Only the validation flags count, so a form that holds just a service error can be
         * submitted again.
         */
        val hasErrors: Boolean get() = loginMissing || emailInvalid || passwordTooShort || passwordsDiffer
    }
}
