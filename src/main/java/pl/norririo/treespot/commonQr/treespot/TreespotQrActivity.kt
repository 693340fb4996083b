/*
 * Base for screens that read the guide's QR codes with the zxing scanner and pass every outcome to
 * the subclass's listener. openQrCodes starts a scan when the camera is allowed, or else asks for
 * it, and onRequestPermissionsResult then scans or reports the refusal. The scan comes back
 * through onActivityResult, where the text becomes a TreespotCode. Websites and unknown codes go
 * straight to the listener, while an id is first looked up in the guide type repository to pick
 * the detail screen.
 */
package pl.norririo.treespot.commonQr.treespot

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.zxing.integration.android.IntentIntegrator
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import pl.norririo.treespot.guideCommon.code.TreespotCode
import pl.norririo.treespot.guideCommon.qr.TreespotQrListener
import pl.norririo.treespot.guideCommon.type.GuideType
import pl.norririo.treespot.guideCommon.type.GuideTypeRepository

/**
 * An activity that scans the guide's QR codes and hands what they point at to its listener.
 */
abstract class TreespotQrActivity : AppCompatActivity() {

    abstract val listener: TreespotQrListener

    /**
     * Koin's inject is lazy, so the repository is resolved on first use, that is at the first
     * scanned id.
     */
    private val guideTypeRepository: GuideTypeRepository by inject()

    /** Scans a code with the camera, asking for the camera first where it is not allowed yet. */
    fun openQrCodes() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            IntentIntegrator(this).initiateScan()
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), CAMERA_REQUEST)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the answer to the request made in openQrCodes is handled here; other request codes
        // stop after super.
        if (requestCode != CAMERA_REQUEST) return
        // An empty result array, as when the request is interrupted, counts as a refusal.
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            IntentIntegrator(this).initiateScan()
        } else {
            listener.noCameraPermission()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // This is null both for results that are not the scanner's and for a cancelled scan; both
        // go to super, so other results still reach the base activity.
        val contents = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)?.contents
        if (contents == null) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }
        when (val code = TreespotCode.from(contents)) {
            is TreespotCode.Website -> listener.openWebsite(code.www)
            is TreespotCode.Unknown -> listener.unknownCode(code)
            is TreespotCode.Id -> lifecycleScope.launch {
                // The lookup suspends, so it runs in lifecycleScope and is dropped if the activity
                // is destroyed first; any result other than the four types falls to unknownCode.
                when (guideTypeRepository.getGuideType(code.itemId)) {
                    GuideType.ARTICLE -> listener.openArticleDetail(code.itemId)
                    GuideType.EVENT -> listener.openEventDetail(code.itemId)
                    GuideType.PLACE -> listener.openPlaceDetail(code.itemId)
                    GuideType.TRIP -> listener.openTripDetail(code.itemId)
                    else -> listener.unknownCode(code)
                }
            }
        }
    }

    private companion object {
        /**
         * Ties the permission answer back to openQrCodes.
         */
        const val CAMERA_REQUEST = 7
    }
}
