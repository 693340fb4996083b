/*
 * Shows the settings screen, with the database status from a shared view model, the app version,
 * language switching and links to two other screens. The binding is inflated lazily and returned
 * from onCreateView. The real setup happens in onViewStateRestored, which builds a
 * DatabaseViewBinder, subscribes to the view model's state and effect streams, starts the view
 * model and wires the click handlers. Each state update picks one panel: loading, error or
 * database info. A Synchronize effect packs its tasks into a Bundle for the background executor.
 */
package pl.norririo.treespot.featureSettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.transition.TransitionManager
import kotlin.LazyThreadSafetyMode
import kotlin.lazy
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.framework.core.extensions.putServiceTask
import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.core_treespot_framework.backgroundTask.BackgroundTaskExecutor
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.LoadingType
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.SettingsDatabaseViewEffect
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.SettingsDatabaseViewModel
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.SettingsViewState
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.featureSettings.binder.DatabaseViewBinder
import pl.norririo.treespot.featureSettings.databinding.FragmentSettingsBinding
import pl.norririo.treespot.featureSettings.R

class SettingsFragment: Fragment() {
    /**
     * Built on first access from the fragment's own layoutInflater, so the inflater and container
     * passed to onCreateView are not used for inflation.
     */
    private val viewBinding by lazyFragment { FragmentSettingsBinding.inflate(layoutInflater) }

    /**
     * Assigned in onViewStateRestored before the observers are registered, so state callbacks
     * always find it initialised.
     */
    private lateinit var databaseViewBinder: DatabaseViewBinder

    /**
     * Koin's shared view model is scoped to the host activity, so a re-opened copy of this screen
     * after a language change gets the same instance and its current state.
     */
    private val databaseViewModel by lazy(LazyThreadSafetyMode.NONE) { getSharedViewModel<SettingsDatabaseViewModel>() }

    /**
     * Resolved from Koin the first time a sync effect arrives.
     */
    private val backgroundTaskExecutor: BackgroundTaskExecutor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }

    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        databaseViewBinder = DatabaseViewBinder(viewBinding.settingsLayout)

        // Both observers are bound to viewLifecycleOwner, so they are dropped when the view is
        // destroyed and registered again for the next view.
        databaseViewModel.viewStateData.observeSkipNull(viewLifecycleOwner, ::onNewDatabaseResponse)
        databaseViewModel.viewEffectData.observeEvent(viewLifecycleOwner, ::onNewSettingsDatabaseViewEffect)

        // Called after the observers are attached, so states and effects that start produces reach
        // these handlers.
        databaseViewModel.start()

        prepareApplicationVersion(Core.APP_VERSION)

        with(viewBinding) {
            aboutApp.onClick(::navigateToAboutApp)
            policyPrivacy.onClick(::navigateToPolicyPrivacy)

            // Applies the top system inset as the root's top margin, for example 72 px, and
            // returns the insets unconsumed so that child views still receive them.
            root.setOnApplyWindowInsetsListener { v, insets ->
                (root.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    topMargin = insets.systemWindowInsetTop
                    v.layoutParams = this
                }
                insets
            }

            // Fails with a ClassCastException if the host activity is not an AppCompatActivity.
            val manager = LanguageManager(activity as AppCompatActivity)

            // Each language button stores its code and then rebuilds the screen so that its
            // strings load in the new locale.
            languagePl.onClick {
                manager.setLanguage(requireContext(), "pl")
                recreateFragment()
            }
            languageEn.onClick {
                manager.setLanguage(requireContext(), "en")
                recreateFragment()
            }
            languageRu.onClick {
                manager.setLanguage(requireContext(), "ru")
                recreateFragment()
            }
        }

        prepareBottomAppBar()
    }

    private fun prepareBottomAppBar() {
        // The drawer opens only when the context implements DrawerMenuView; otherwise the tap does
        // nothing.
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            (context as? DrawerMenuView)?.openMenu()
        }
        viewBinding.bottomAppBar.prepareColor()
    }

    private fun navigateToPolicyPrivacy(v: View) {
        appNavigationProvider.appNavigation.openPolicyPrivacy()
    }

    private fun navigateToAboutApp(v: View) {
        appNavigationProvider.appNavigation.openAboutApp()
    }

    // Pops and re-opens this screen so the new language is applied
    private fun recreateFragment() {
        // Popping first removes the current entry, so the navigate below leaves one fresh copy of
        // this screen on the back stack rather than two.
        findNavController().popBackStack()

        val options = NavOptions.Builder()
            .setEnterAnim(R.anim.slide_in_bottom)
            .setExitAnim(R.anim.slide_out_bottom)
            .setPopEnterAnim(R.anim.slide_in_bottom)
            .setPopExitAnim(R.anim.slide_out_bottom)
            .build()
        findNavController().navigate(R.id.feature_settings, null, options)
    }

    private fun onNewDatabaseResponse(viewState: SettingsViewState) {
        // Animates the visibility changes that the binder calls below make to the layout.
        TransitionManager.beginDelayedTransition(viewBinding.root)

        when {
            // Loading takes priority: a state with loadingType set and showError true shows
            // loading and hides the error.
            viewState.loadingType != LoadingType.NONE -> {
                databaseViewBinder.hideError()
                databaseViewBinder.showLoading(viewState.loadingType)
            }
            viewState.showError -> {
                databaseViewBinder.hideLoading()
                // The retry action asks the view model to check the update time again.
                databaseViewBinder.showError(viewState.errorMessage) { databaseViewModel.checkUpdateTime() }
            }
            else -> {
                databaseViewBinder.hideLoading()
                databaseViewBinder.hideError()
                databaseViewBinder.showDbInfo(
                    viewState.isDatabaseUpToDate, databaseViewModel::onUpdateDatabaseClicked
                )
            }
        }

    }

    private fun onNewSettingsDatabaseViewEffect(settingsDatabaseViewEffect: SettingsDatabaseViewEffect) {
        // Only Synchronize is acted on; all other effects are ignored.
        when (settingsDatabaseViewEffect) {
            is SettingsDatabaseViewEffect.Synchronize -> {
                startBgService(settingsDatabaseViewEffect.tasks)
            }
            else -> Unit
        }
    }

    private fun prepareApplicationVersion(version: String) {
        // Joins the localised label and the version as "label: version", which is read once per
        // view creation.
        viewBinding.applicationVersion.text = "${getString(R.string.application_version)}: $version"
    }

    private fun startBgService(tasks: List<Pair<ServiceTask, Int>>) {
        // All (task, flags) pairs go into one Bundle in list order; an empty list still passes an
        // empty Bundle to the executor.
        backgroundTaskExecutor.execute(Bundle().apply {
            tasks.forEach { (task, flags) -> putServiceTask(task, flags) }
        })
    }
}
