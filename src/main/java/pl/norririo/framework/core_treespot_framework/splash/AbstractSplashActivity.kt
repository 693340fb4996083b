package pl.norririo.framework.core_treespot_framework.splash

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * The launcher screen: it shows its layout, runs the start tasks, then hands the launch intent's
 * extras on and closes.
 */
abstract class AbstractSplashActivity : AppCompatActivity() {

    abstract val layoutId: Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        lifecycleScope.launch {
            initStartTasks(savedInstanceState)
            onFinished(intent.extras)
            finish()
        }
    }

    abstract suspend fun initStartTasks(savedInstanceState: Bundle?)

    abstract suspend fun onFinished(extras: Bundle?)
}
