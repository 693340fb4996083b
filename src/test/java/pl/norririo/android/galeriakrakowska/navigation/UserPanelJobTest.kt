/*
 * Tests the user panel that the main activity shows in a bottom sheet. openPanel reaches
 * AppActivity through home and settings, opens the panel and waits for the sheet to expand. The
 * sheet's first child is then bound as either the sign-up form or the account view, once that
 * layout's button has appeared. One test signs up, reads the name and the points, then signs out
 * back to an empty form. The other enters passwords that differ, then checks the error and that no
 * account is current.
 */
package pl.norririo.android.galeriakrakowska.navigation

import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import pl.norririo.android.galeriakrakowska.AppStart
import pl.norririo.android.galeriakrakowska.R
import pl.norririo.android.galeriakrakowska.navigation.intro.IntroActivity
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.MallScreens.awaitShown
import pl.norririo.android.galeriakrakowska.ui.shoppingCenter.MallScreens.open
import pl.norririo.treespot.featureUser.account.AccountService
import pl.norririo.treespot.featureUser.databinding.FragmentUserAccountBinding
import pl.norririo.treespot.featureUser.databinding.FragmentUserSignUpBinding
import pl.norririo.treespot.featureUser.userPanel.UserPanelProvider
import stubs.StandInServer

/** The user panel of the main activity: sign up, the account with its points, sign out. */
@RunWith(RobolectricTestRunner::class)
class UserPanelJobTest {
    private val server = StandInServer().start()

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    /** The main activity's bottom sheet (reached by home → settings) with the panel opened. */
    private fun openPanel(): FrameLayout {
        val app = AppStart.next(AppStart.splash(), IntroActivity::class.java).open(R.id.settings_button)
        (app as UserPanelProvider).userPanel.open()
        val sheet = app.findViewById<FrameLayout>(R.id.bottomSheet)
        // Waits until the sheet's behaviour reports STATE_EXPANDED before looking inside the
        // sheet.
        app.awaitShown { BottomSheetBehavior.from(sheet).state == BottomSheetBehavior.STATE_EXPANDED }
        return sheet
    }

    /** Waits for the sign-up form in the sheet and returns it. */
    private fun FrameLayout.form(): FragmentUserSignUpBinding {
        // The form appears after the panel opens, so this waits for its sign-up button. Binding
        // assumes the form is the sheet's first child.
        AppStart.idleUntil { findViewById<View>(R.id.sign_up_button) != null }
        return FragmentUserSignUpBinding.bind(getChildAt(0))
    }

    /**
     * Fills all four fields, with the email built from the login, and then submits; callers wait
     * for the outcome themselves.
     */
    private fun FrameLayout.signUp(login: String, password: String, confirmPassword: String) = with(form()) {
        userLogin.setText(login)
        email.setText("$login@example.com")
        this.password.setText(password)
        this.confirmPassword.setText(confirmPassword)
        signUpButton.performClick()
    }

    @Test
    fun signUpShowsTheAccountAndSignOutTheFormAgain() {
        val sheet = openPanel()
        sheet.signUp("anna", "secret1", "secret1")
        // Sign-up has worked once the account layout, with its sign-out button, has taken the
        // form's place.
        AppStart.idleUntil { sheet.findViewById<View>(R.id.sign_out_button) != null }
        val account = FragmentUserAccountBinding.bind(sheet.getChildAt(0))
        assertEquals("anna", account.usernameValue.text.toString())
        // A new account shows zero points.
        assertEquals("0", account.userAccountPoints.text.toString())

        account.signOutButton.performClick()
        // form() waits for the form again; after sign-out its login field must be empty.
        assertEquals("", sheet.form().userLogin.text.toString())
    }

    @Test
    fun differingPasswordsShowTheirErrorAndSignNobodyUp() {
        val sheet = openPanel()
        sheet.signUp("anna", "secret1", "secret2")
        val form = sheet.form()
        // Only the confirm field carries the mismatch error; the password field has none.
        assertEquals("The passwords differ", form.confirmPasswordLayout.error.toString())
        assertNull(form.passwordLayout.error)
        // AccountService is read straight from Koin: no current account means the failed form
        // signed nobody up.
        assertNull(runBlocking { GlobalContext.get().get<AccountService>().currentAccount() })
    }
}
