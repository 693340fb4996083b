/*
 * Stand-in for the sign-in service (an outside service that is not rebuilt here): it keeps the
 * accounts and the signed-in user in the app's own preferences, so the user panel's code runs.
 */
package pl.norririo.treespot.featureUser.account

import android.content.Context

class StandInAccountService(context: Context) : AccountService {

    private val preferences = context.getSharedPreferences("STAND_IN_ACCOUNTS", Context.MODE_PRIVATE)

    override suspend fun currentAccount(): Account? =
        preferences.getString(SIGNED_IN, null)?.let { account(it) }

    override suspend fun signUp(login: String, email: String, password: String): Account {
        if (preferences.contains(EMAIL + login)) throw IllegalStateException("The login $login is taken")
        preferences.edit()
            .putString(EMAIL + login, email)
            .putString(PASSWORD + login, password)
            .putString(SIGNED_IN, login)
            .apply()
        return account(login)
    }

    override suspend fun signOut() {
        preferences.edit().remove(SIGNED_IN).apply()
    }

    private fun account(login: String) =
        Account(login, preferences.getString(EMAIL + login, "")!!, points = 0, events = emptyList())

    private companion object {
        const val SIGNED_IN = "signed_in"
        const val EMAIL = "email."
        const val PASSWORD = "password."
    }
}
