/*
 * Shows a downloadable magazine: the activity starts the view model, sets up the web view, then
 * observes a state stream and a one-shot effect stream. Each state is rendered as error, success
 * or loading, and success splits into download progress or a settled magazine state. That state
 * rebinds the action button's click to download, show or retry. Once a state reports the magazine
 * ready to open, clicking the cover loads the index HTML from the magazine directory into the web
 * view. A cover photo arrives either as an effect or from a new-version state's cover link, which
 * is also saved through the model.
 */
package pl.norririo.treespot.magazine

import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.view_utils_library.evanesceView
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.setBottomPadding
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.magazine.view.MagazineViewModel
import pl.norririo.treespot.magazine.view.viewData.MagazineState
import pl.norririo.treespot.magazine.view.viewData.MagazineViewEffect
import pl.norririo.treespot.magazine.view.viewData.MagazineViewState

class MagazineActivity : AppCompatActivity(R.layout.activity_magazine) {
    internal val model by viewModel<MagazineViewModel>()
    var lastPhoto: Photo? = null
    /**
     * Views are looked up on first use. The layout passed to the constructor is inflated during
     * super.onCreate, so these must not be touched before that.
     */
    private val web_view_magazine by lazy { findViewById<WebView>(R.id.web_view_magazine) }
    private val magazine_cover_image by lazy { findViewById<ImageView>(R.id.magazine_cover_image) }
    private val magazine_action_button by lazy { findViewById<TextView>(R.id.magazine_action_button) }
    private val magazine_action_description by lazy { findViewById<TextView>(R.id.magazine_action_description) }
    private val magazine_progress by lazy { findViewById<ProgressBar>(R.id.magazine_progress) }
    private val magazine_download_progress by lazy { findViewById<ProgressBar>(R.id.magazine_download_progress) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Remote debugging of web content is on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled(
            (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        )
        model.start()
        initWebView()
        setupViewModel()
    }

    private fun initWebView() {
        // File and content access let the web view load the locally stored magazine and the
        // resources it refers to from the magazine directory.
        web_view_magazine.settings.allowFileAccess = true
        web_view_magazine.settings.allowContentAccess = true
        web_view_magazine.settings.builtInZoomControls = true
        web_view_magazine.settings.setSupportZoom(true)
    }

    private fun setupViewModel() {
        // Null states are skipped, so renderState always gets a value.
        model.stateData.observeSkipNull(this@MagazineActivity, ::renderState)
        model.effectData.observeEvent(
            this@MagazineActivity,
            ::resolveEffect
        )
    }

    /**
     * Effects are observed as events rather than as state.
     */
    private fun resolveEffect(effect: MagazineViewEffect) {
        when (effect) {
            is MagazineViewEffect.CoverLoaded -> {
                showCoverPhoto(effect.cover)
            }
        }
    }

    private fun renderState(state: MagazineViewState) {
        println("MAGAZINE new state $state")
        // The cover's click action is set again on each state that reports the magazine ready to
        // open.
        if (state.isReadyToOpen) {
            val imageView: ImageView = findViewById(R.id.magazine_cover_image)
            imageView.onClick {
                web_view_magazine.load(
                    model.magazineDirectory.getIndexHtmlText(),
                    model.magazineDirectory.getMagazineDirectory()
                )
            }
        }

        // Error wins over success, and success over loading. If none of the flags is set,
        // visibility stays as the last state left it.
        if (state.showError) renderError() else if (state.showSuccess) {
            renderSuccess(state)
        } else if (state.showLoading) {
            renderLoading()
        }
        // Both texts are updated for every state, whichever branch ran above.
        findViewById<TextView>(R.id.magazine_action_description).text =
            state.actionDescription.getText(this)
        findViewById<TextView>(R.id.magazine_action_button).text = state.actionText.getText(this)
    }

    private fun renderError() {
        magazine_download_progress.hideView()
        magazine_progress.hideView()
        magazine_action_button.showView()
        magazine_action_description.showView()
        // The retry button restarts the model from the beginning.
        magazine_action_button.onClick { model.start() }
    }

    private fun renderNotDownloading(magazineState: MagazineState?) {
        // A null magazine state leaves every view as it was, including the download bar.
        magazineState ?: return
        hideDownloadingProgress()
        renderMagazineState(magazineState)
        magazine_action_button.showView()
        magazine_progress.hideView()
    }

    private fun hideDownloadingProgress() {
        // Progress is reset to 0 before hiding, so the next download starts from an empty bar.
        magazine_download_progress.progress = 0
        magazine_download_progress.evanesceView()
    }

    private fun renderDownloading(downloadProgress: Int) {
        magazine_download_progress.progress = downloadProgress
        magazine_download_progress.showView()
        magazine_action_button.hideView()
        magazine_progress.showView()
    }

    private fun renderLoading() {
        magazine_progress.showView()
        magazine_action_button.hideView()
    }

    private fun renderSuccess(state: MagazineViewState) {
        // While downloading, magazineState is ignored and only the progress is shown.
        if (state.isDownloading) {
            renderDownloading(state.downloadProgress)
        } else {
            renderNotDownloading(state.magazineState)
        }
    }

    private fun renderMagazineState(state: MagazineState?) {
        state ?: return
        when (state) {
            is MagazineState.NewVersionAvailable -> {
                // A cover is saved and shown only when both magazineData and its cover_link are
                // non-null.
                state.magazineData?.cover_link?.let {
                    val photo = Photo.Url(it)
                    model.saveCover(photo)
                    showCoverPhoto(photo)
                }
                magazine_action_button.onClick {

                    model.download(state.data)
                }
            }
            is MagazineState.UpToDate -> {
                magazine_action_button.onClick {
                    // The model is told first, then the index HTML is loaded with the magazine
                    // directory as its base.
                    model.show()
                    web_view_magazine.load(
                        model.magazineDirectory.getIndexHtmlText(), model.magazineDirectory.getMagazineDirectory()
                    )
                }
            }
            else -> Unit
        }
    }

    private fun showCoverPhoto(coverPhoto: Photo) {
        // Scale type and padding are reset before the image loads, for both cover sources.
        magazine_cover_image.scaleType = ImageView.ScaleType.FIT_CENTER
        magazine_cover_image.setBottomPadding(0)
        coverPhoto.load(this)
            .loadInto(magazine_cover_image)

    }
}
