/*
 * An activity that takes its theme from a saved preference, puts the home fragment in its
 * container and, on a fresh start whose intent extras hold a code, shows a dialog built from those
 * extras. Fragments and dialogs it hosts reach its navigation by casting it to
 * AppNavigationProvider.
 */
package pl.norririo.android.galeriakrakowska.navigation.intro

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import pl.norririo.android.galeriakrakowska.R
import pl.norririo.android.galeriakrakowska.databinding.ActivityIntroBinding
import pl.norririo.android.galeriakrakowska.navigation.appNav.OutsideActivityAppNav
import pl.norririo.android.galeriakrakowska.push.dialog.OpenPushDialog
import pl.norririo.android.galeriakrakowska.ui.home.HomeFragment
import pl.norririo.treespot.commonModel.ApplicationPreferences
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.guideCommon.code.TreespotCode

/**
 * The home screen's host: it shows the main menu and, when the splash hands on a push message's
 * code, the dialog that opens it.
 */
class IntroActivity : AppCompatActivity(), AppNavigationProvider {

    override val appNavigation: AppNavigation by lazy { OutsideActivityAppNav(this) {} }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so the views made after it use that theme.
        setTheme(if (ApplicationPreferences().highContrastEnabled) R.style.HighContrastTheme else R.style.ApplicationTheme)
        super.onCreate(savedInstanceState)
        val binding = ActivityIntroBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Only on a fresh start: after recreation the fragment manager restores the home fragment
        // and the dialog itself, so adding them again would show them twice.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.introFragmentContainer, HomeFragment())
                .commit()
            val extras = intent.extras
            if (extras != null && TreespotCode.fromBundle(extras) != null) {
                OpenPushDialog.newInstance(extras).show(supportFragmentManager, OpenPushDialog.TAG)
            }
        }
    }
}
