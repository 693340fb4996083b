package pl.norririo.android.galeriakrakowska.push.dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.framework.core.taskSystem.TaskEmitter
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.guideCommon.code.TreespotCode
import pl.norririo.treespot.guideCommon.type.GuideTypeRepository

/**
 * Finds what a push message points at. While the background tasks (the database update among
 * them) run, it waits; then it looks the item up in the database.
 */
class OpenPushViewModel(
    private val backgroundTaskEmitter: TaskEmitter,
    private val guideTypeRepository: GuideTypeRepository
) : BaseCoroutineViewModel() {

    private val mutableStateData = MutableLiveData(OpenPushViewState())
    val stateData: LiveData<OpenPushViewState> = mutableStateData

    fun start(code: TreespotCode) {
        launch {
            backgroundTaskEmitter.isRunning.collect { running ->
                mutableStateData.value = if (running) {
                    OpenPushViewState(loadingDatabase = true)
                } else {
                    OpenPushViewState(loadingDatabase = false, target = findTarget(code))
                }
            }
        }
    }

    private suspend fun findTarget(code: TreespotCode): OpenPushTarget? = when (code) {
        is TreespotCode.Id -> guideTypeRepository.getGuideType(code.itemId)?.let { OpenPushTarget.Item(code.itemId, it) }
        is TreespotCode.Website -> OpenPushTarget.Website(code.www)
        is TreespotCode.Unknown -> null
    }
}
