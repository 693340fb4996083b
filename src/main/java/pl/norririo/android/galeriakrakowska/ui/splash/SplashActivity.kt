/*
 * Splash screen: onCreate starts the splash download through SplashUpdateViewModel, initStartTasks
 * runs each entry of App.components and then starts BackgroundTaskService, and onFinished forwards
 * the launch extras to IntroActivity as a TreespotCode bundle with a title.
 */
package pl.norririo.android.galeriakrakowska.ui.splash

import android.content.Intent
import android.os.Bundle
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.norririo.android.galeriakrakowska.App
import pl.norririo.android.galeriakrakowska.R
import pl.norririo.android.galeriakrakowska.navigation.intro.IntroActivity
import pl.norririo.android.galeriakrakowska.service.BackgroundTaskService
import pl.norririo.framework.core_treespot_framework.splash.AbstractSplashActivity
import pl.norririo.library.android_utils_library.putTitle
import pl.norririo.treespot.commonModel.ApplicationPreferences
import pl.norririo.treespot.guideCommon.code.TreespotCode
import pl.norririo.treespot.guideCommon.item.ItemId

class SplashActivity : AbstractSplashActivity() {

    override val layoutId: Int
        get() = R.layout.activity_splash

    private val viewModel: SplashUpdateViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.load()
    }

    override suspend fun onFinished(extras: Bundle?) {
        val goStart = Intent(this, IntroActivity::class.java).apply {
            extras?.apply {
                val code: TreespotCode?
                val type = getString("type", "")
                val id = getString("id", "")
                val url = getString("url", "")

                // Missing keys read as empty strings. With type "item" and id "42" the code is
                // TreespotCode.Id(ItemId(42)); any other type, or an item with an empty id, falls
                // back to parsing url. A non-empty id must be a decimal integer string for toInt.
                code = if (type == "item") {
                    if (id.isNotEmpty()) {
                        (TreespotCode.Id(ItemId(id.toInt())))
                    }else{
                        TreespotCode.from(url)
                    }
                }else{
                    TreespotCode.from(url)
                }

                val message = getString("message", "")
                putExtras(code.toBundle().apply { putTitle(message) })
            }
            // NEW_TASK with CLEAR_TASK makes IntroActivity the root of a fresh task, so back does
            // not return to the splash.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        startActivity(goStart)
        overridePendingTransition(0, 0)

    }

    override suspend fun initStartTasks(savedInstanceState: Bundle?) {
        // A null saved state becomes an empty Bundle, so components never receive null.
        App.components.forEach { it.initStartTasks(savedInstanceState ?: Bundle()) }
        savedInstanceState.save()
    }

    /**
     * Leaves the first-run flag true whatever its prior value, then starts BackgroundTaskService
     * with the possibly null saved state, after every component has run its start tasks.
     */
    private fun Bundle?.save(){
        if(ApplicationPreferences().wasFirstTimeRun.not()){
            ApplicationPreferences().wasFirstTimeRun = true
        }
        BackgroundTaskService.start(this@SplashActivity, this)
    }
}
