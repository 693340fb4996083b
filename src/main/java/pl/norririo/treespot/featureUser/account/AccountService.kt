package pl.norririo.treespot.featureUser.account

/**
 * The sign-in service: it makes accounts and keeps who is signed in.
 */
interface AccountService {
    /** The account signed in now, or null. */
    suspend fun currentAccount(): Account?

    /** Makes the account and signs it in; fails with a message when the service refuses it. */
    suspend fun signUp(login: String, email: String, password: String): Account

    suspend fun signOut()
}
