/*
 * Runs a magazine screen by writing each outcome of loading, downloading or cover work as a result
 * into one LiveData, which is folded with the previous view state to produce stateData. One-off
 * events, such as a loaded cover, go out through effectData. start fetches the magazine data for
 * the stored version. For a new magazine, it either follows a download session the downloader
 * already knows or shows a state built from the response. download starts a new session and
 * follows it the same way, turning each status into a progress, extracting, up-to-date or stopped
 * result.
 */
package pl.norririo.treespot.magazine.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.magazine.MagazineData
import pl.norririo.treespot.magazine.directory.MagazineDirectory
import pl.norririo.treespot.magazine.repository.MagazineDataRepository
import pl.norririo.treespot.magazine.response.MagazineDataResponse
import pl.norririo.treespot.magazine.version.CurrentVersionRepository
import pl.norririo.treespot.magazine.view.downloader.MagazineDownloadStatus
import pl.norririo.treespot.magazine.view.viewData.MagazineState
import pl.norririo.treespot.magazine.view.viewData.MagazineViewEffect
import pl.norririo.treespot.magazine.view.viewData.MagazineViewResult
import pl.norririo.treespot.magazine.view.viewData.MagazineViewState

internal class MagazineViewModel(
    private val dateRepository: MagazineDataRepository,
    private val versionRepository: CurrentVersionRepository, val magazineDirectory: MagazineDirectory,
    val magazineDownloader: MagazineDownloader
) : BaseCoroutineViewModel() {
    private val mutableStateData = MediatorLiveData<MagazineViewState>()
    val stateData: LiveData<MagazineViewState> = mutableStateData
    private val mutableResultData = MutableLiveData<MagazineViewResult>()
    private val mutableEffectData = MutableLiveData<LifecycledObject<MagazineViewEffect>>()
    val effectData: LiveData<LifecycledObject<MagazineViewEffect>> = mutableEffectData
    /**
     * Builds the state shown again when a followed download fails, from the magazine data and the
     * current version.
     */
    private val stateFactory = MagazineStateFactory(magazineDirectory,versionRepository)

    init {
        // Starts from a default MagazineViewState and combines each new result with the last state
        // through mapResultToState, so the order in which results are written decides the shown
        // state.
        mutableStateData.scanMap(
            MagazineViewState(),
            mutableResultData,
            ::mapResultToState
        )
    }

    private fun mapResultToState(
        lastState: MagazineViewState,
        result: MagazineViewResult
    ) = result.toViewState(lastState)

    fun String.log() {
        println("MAGAZINE $this")
    }

    fun start() {
        launch {
            // checkIfCanBeOpen launches its own coroutine and returns at once, so its ready result
            // may land before or after the Loading result below.
            checkIfCanBeOpen()
            val response = loadMagazineData()
            // Only Error and NewMagazine get their own handling; any other response type goes
            // straight to handleResponse.
            when (response) {
                is MagazineDataResponse.Error -> handleErrorResponse(response)
                is MagazineDataResponse.NewMagazine -> checkCurrentMagazineState(response)
                else -> handleResponse(response)
            }
            response.toString().log()
        }
        // The cover loads in a separate coroutine, alongside the magazine data rather than after
        // it.
        launch { loadCover() }
    }

    private fun checkIfCanBeOpen() {
        launch {
            val readyToOpen = magazineDirectory.isReadyToOpen()
            if (readyToOpen)
                // Only a true flag is published; when the magazine is not ready, no result is
                // written here.
                mutableResultData.value = MagazineViewResult.IsReadyToOpen(readyToOpen)
        }
    }

    // Follows a download already running for this magazine, otherwise shows the plain state.
    private suspend fun checkCurrentMagazineState(response: MagazineDataResponse.NewMagazine) {
        val data = response.magazineData
        // The lookup uses both link and version, so a session for a different version of the
        // magazine is not followed.
        val session = magazineDownloader.findSession(data.downloadLink, data.version)
        if (session != null) {
            listenForSession(session, data)
        } else handleResponse(response)
    }

    private fun listenForSession(
        session: Flow<MagazineDownloadStatus>,
        magazineData: MagazineData
    ) {
        // Each call starts its own collector, which runs until the flow completes or the view
        // model's scope is cancelled.
        launch {
            session.collect { status ->
                onNewStatus(magazineData, status)
            }
        }
    }

    private suspend fun loadMagazineData(): MagazineDataResponse {
        // This is a direct value write, so this function must be called on the main thread; the
        // response results written later with postValue arrive after it.
        mutableResultData.value = MagazineViewResult.Loading
        val version = versionRepository.version
        // Every failure becomes an Error response, so start always gets a response to handle; a
        // cancellation is not a failure and goes on.
        return try {
            dateRepository.getCurrentMagazineData(version)
        } catch (exception: CancellationException) {
            throw exception
        } catch (throwable: Throwable) {
            MagazineDataResponse.Error(throwable)
        }
    }

    private fun handleResponse(response: MagazineDataResponse) {
        val readyToOpen = magazineDirectory.isReadyToOpen()
        // The ready flag is read again here so that the state built from the response matches the
        // directory at this moment.
        val state = MagazineState.fromResponse(response, readyToOpen)
        // postValue lets this run from any thread, but the result is delivered on the main thread
        // later rather than immediately.
        mutableResultData.postValue(MagazineViewResult.NewMagazineState(state))
    }

    private fun handleErrorResponse(errorResponse: MagazineDataResponse.Error) {
        MagazineViewResult.Error(RequestFailure(errorResponse.throwable)).run(mutableResultData::postValue)
    }

    private suspend fun loadCover() {
        // Reading the cover happens on the IO dispatcher; when no cover is stored, no effect is
        // sent.
        withContext(DispatcherProvider.io) {
            val cover = magazineDirectory.getCover()

            if (cover != null)
                postEvent(mutableEffectData, MagazineViewEffect.CoverLoaded(cover))
        }
    }

    fun show() {

    }

    fun saveCover(coverPhoto: Photo) {
        launch {
            magazineDirectory.saveCover(coverPhoto)
        }
    }

    private fun onNewStatus(magazineData: MagazineData, status: MagazineDownloadStatus) {
        println("NEW STATUS $status")
        // Statuses other than these four are ignored and leave the state unchanged.
        if (status == MagazineDownloadStatus.Success) {
            notifyUpToDate()
        } else if (status is MagazineDownloadStatus.Progress) {
            // Progress results are written with setValue, so the session flow must be collected on
            // the main thread.
            MagazineViewResult.DownloadProgress(status.percent).run(mutableResultData::setValue)
        } else if (status == MagazineDownloadStatus.Failuire) {
            notifyStopped(magazineData)
        } else if (status == MagazineDownloadStatus.Extracting) {
            notifyExtracting()
        }
    }

    private fun notifyExtracting() {
        mutableResultData.value = MagazineViewResult.Extracting
    }

    private fun notifyStopped(magazineData: MagazineData) {
        // A failed download rebuilds the state from the same magazine data that started the
        // session.
        val state = stateFactory.fromData(magazineData)
        mutableResultData.value = MagazineViewResult.NewMagazineState(state)
    }

    private fun notifyUpToDate() {
        MagazineViewResult.NewMagazineState(MagazineState.UpToDate()).run(mutableResultData::setValue)

    }

    fun download(data: MagazineData) {
        launch {
            // The archive goes to the directory's zipped file, and the returned status flow is
            // followed exactly like a session found in start.
            magazineDownloader.requestDownload(
                data.downloadLink,
                magazineDirectory.getMagazineZippedFile(),
                data.version
            ).let {
                listenForSession(it, data)
            }
        }
    }
}
