/*
 * Stores a QR code number as an int preference, 0 by default, and turns the stored number back
 * into a QrCode through QrHandler.
 */
package pl.norririo.treespot.commonQr

import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.android_shared_preferences_library.Preferences

class QrPreferences : Preferences("APPLICATION_PREFERENCES", TreespotApplication.application) {

    var qrCode: Int by IntPref(QR_CODE, 0)

    fun loadQrCode(): QrCode? {
        return QrHandler(TreespotApplication.application).loadQrCode(qrCode)
    }

    companion object {
        const val QR_CODE = "QR_CODE"
    }
}
