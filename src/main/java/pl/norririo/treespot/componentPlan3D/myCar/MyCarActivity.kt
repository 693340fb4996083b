/*
 * Hosts MyCarFragment and handles the QR scan result that comes back to this activity. A scanned
 * code is resolved through QrHandler. An unreadable code or a non-parking code shows a
 * WrongScanDialog. A parking code stores the car's plan position and the QR code in preferences
 * and then tells the view model to load. A result with no scanned contents closes the activity.
 */
package pl.norririo.treespot.componentPlan3D.myCar

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.google.zxing.integration.android.IntentIntegrator

import org.koin.androidx.viewmodel.ext.android.viewModel

import pl.norririo.framework.plan_3d.model.PlanPosition
import pl.norririo.treespot.commonQr.QrCode
import pl.norririo.treespot.commonQr.QrHandler
import pl.norririo.treespot.commonQr.QrPreferences
import pl.norririo.treespot.componentPlan3D.R

class MyCarActivity : AppCompatActivity() {

    private val viewModel: MyCarViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_car)

        val fragment = MyCarFragment()

        supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // parseActivityResult gives null for a request code the scanner didn't start, and contents
        // is null for a cancelled scan, so both cases reach finish.
        val scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        val code = scanResult?.contents

        if (code != null) {
            val qrCode = QrHandler(this).loadQrCode(code)

            if (qrCode == null) {
                val message = getString(R.string.invalid_qr_code)
                val dialog = WrongScanDialog.newInstance(message)
                // commitAllowingStateLoss lets the dialog be added even if the activity state has
                // already been saved.
                supportFragmentManager.beginTransaction()
                        .add(dialog, "SCAN_DIALOG")
                        .commitAllowingStateLoss()
            } else {

                if (qrCode.type == QrCode.QrType.PARKING) {
                    // The code's z becomes the plan's y. For example, a code with x=3, z=7 is
                    // stored as PlanPosition(3, 7) on the code's level.
                    val planPosition = PlanPosition(
                            x = qrCode.x,
                            y = qrCode.z,
                            level = qrCode.level
                    )

                    MyCarPreferences.setCarPosition(planPosition)

                    QrPreferences().qrCode = qrCode.code

                    // load runs only after both the position and the QR code have been written to
                    // preferences.
                    viewModel.load()
                } else {
                    val message = getString(R.string.msg_cannot_put_car_here)
                    val dialog = WrongScanDialog.newInstance(message)
                    supportFragmentManager.beginTransaction()
                            .add(dialog, "SCAN_DIALOG")
                            .commitAllowingStateLoss()
                }


            }
        } else {
            finish()
        }
    }

}
