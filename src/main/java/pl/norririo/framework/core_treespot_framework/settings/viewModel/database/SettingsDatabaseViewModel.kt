package pl.norririo.framework.core_treespot_framework.settings.viewModel.database

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import pl.norririo.framework.core.taskSystem.TaskEmitter
import pl.norririo.framework.core_database.databaseManager.DatabaseUpdateTime
import pl.norririo.framework.core_treespot_framework.tasks.ServiceTasks
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel

/**
 * The database part of the settings: it asks the content server whether the database is up to date,
 * asks the screen to start the update, and follows the background service while it runs, asking
 * the server again when it is done (so an update that failed shows as not up to date, or as the
 * error of a server that cannot be reached).
 */
class SettingsDatabaseViewModel(
    private val databaseUpdateTime: DatabaseUpdateTime,
    private val serviceTasks: ServiceTasks,
    private val updateChecker: DatabaseUpdateChecker,
    private val backgroundTaskEmitter: TaskEmitter = TaskEmitter.BackgroundTaskEmitter,
    private val databaseUpdates: Flow<Any> = emptyFlow()
) : BaseCoroutineViewModel() {

    private val mutableViewStateData = MutableLiveData(SettingsViewState(lastUpdateTime = databaseUpdateTime.lastUpdateTime))
    val viewStateData: LiveData<SettingsViewState> = mutableViewStateData

    private val mutableViewEffectData = MutableLiveData<LifecycledObject<SettingsDatabaseViewEffect>>()
    val viewEffectData: LiveData<LifecycledObject<SettingsDatabaseViewEffect>> = mutableViewEffectData

    private var watching: Job? = null
    private var checking: Job? = null
    private var serviceRunning = false

    private val state: SettingsViewState
        get() = mutableViewStateData.value ?: SettingsViewState()

    /** Follows the background service (once) and asks the server whether the database is up to date. */
    fun start() {
        if (watching == null) {
            watching = launch {
                launch {
                    backgroundTaskEmitter.isRunning.collect { running ->
                        val wasRunning = serviceRunning
                        serviceRunning = running
                        when {
                            running -> setState(state.copy(loadingType = LoadingType.UPDATING, showError = false))
                            wasRunning -> checkUpdateTime()
                        }
                    }
                }
                launch { databaseUpdates.collect { if (!serviceRunning) checkUpdateTime() } }
            }
        }
        checkUpdateTime()
    }

    /** Asks the content server whether the database holds its current content. */
    fun checkUpdateTime() {
        if (serviceRunning) return
        checking?.cancel()
        setState(state.copy(loadingType = LoadingType.CHECKING, showError = false))
        checking = launch {
            val next = try {
                val upToDate = updateChecker.isDatabaseUpToDate()
                SettingsViewState(isDatabaseUpToDate = upToDate, lastUpdateTime = databaseUpdateTime.lastUpdateTime)
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                SettingsViewState(
                    showError = true,
                    errorMessage = exception.message ?: exception.javaClass.simpleName,
                    lastUpdateTime = databaseUpdateTime.lastUpdateTime
                )
            }
            if (!serviceRunning) setState(next)
        }
    }

    /** Asks the screen to run the update tasks in the background service. */
    fun onUpdateDatabaseClicked() {
        mutableViewEffectData.postEvent(SettingsDatabaseViewEffect.Synchronize(serviceTasks.tasks))
    }

    private fun setState(viewState: SettingsViewState) {
        mutableViewStateData.changeValue(viewState)
    }
}
