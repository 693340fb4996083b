package pl.norririo.android.galeriakrakowska

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun applicationComesFromTheManifest() {
        assertTrue(RuntimeEnvironment.getApplication() is App)
    }
}
