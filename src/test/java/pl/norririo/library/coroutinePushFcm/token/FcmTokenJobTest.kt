package pl.norririo.library.coroutinePushFcm.token

import com.google.firebase.iid.FirebaseInstanceId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import pl.norririo.android.galeriakrakowska.AppStart
import stubs.StandInServer

/** The push token of the started app: Firebase's (stand-in) instance id token, the same each time. */
@RunWith(RobolectricTestRunner::class)
class FcmTokenJobTest {
    private val server = StandInServer().start()

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    /** The token as the app's coroutines get it, with the main thread working meanwhile. */
    private fun token(): FcmToken {
        var token: FcmToken? = null
        CoroutineScope(Dispatchers.Unconfined).launch { token = FcmToken.get() }
        AppStart.idleUntil { token != null }
        return token!!
    }

    @Test
    fun givesTheInstanceIdTokenEachTime() {
        AppStart.splash()
        val first = token() as FcmToken.Exists
        assertEquals(FirebaseInstanceId.getInstance().instanceId.result.token, first.value)
        assertEquals(first.value, (token() as FcmToken.Exists).value)
    }
}
