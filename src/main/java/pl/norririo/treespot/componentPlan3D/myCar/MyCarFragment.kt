/*
 * Shows where the user's car is parked and offers actions on it. When the view state is restored,
 * it starts a QR scan if MyCarPreferences holds no position. Otherwise it fills the description
 * from the last QR code in QrPreferences. Two buttons open PlanActivity with the extras from
 * navigateToCar or showCar, and a third starts a rescan. Each event on the shared view model's
 * effectData repeats the load.
 */
package pl.norririo.treespot.componentPlan3D.myCar

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.zxing.integration.android.IntentIntegrator

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import pl.norririo.framework.core.extensions.startWithDefaultAnimation
import pl.norririo.framework.core_treespot_framework.baseFragment.ArgumentProcessorFragment
import pl.norririo.framework.mall.extensions.navigateToCar
import pl.norririo.framework.mall.extensions.showCar
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.commonQr.QrPreferences
import pl.norririo.treespot.componentPlan3D.R
import pl.norririo.treespot.componentPlan3D.activity.PlanActivity

class MyCarFragment : ArgumentProcessorFragment() {

    override val layoutId = R.layout.fragment_my_car

    /**
     * Obtained with sharedViewModel, so this is the instance scoped to the hosting activity, and
     * events posted on it from there reach this fragment too.
     */
    private val viewModel by sharedViewModel<MyCarViewModel>()

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // The presence check reads MyCarPreferences, but load reads QrPreferences, so the two
        // stores decide different things.
        if (MyCarPreferences.getCarPosition() == null) startQrScan() else {
            load()
        }

        // Both map buttons build an Intent for PlanActivity that differs only in the extras added
        // to the Bundle.
        requireView().findViewById<RelativeLayout>(R.id.navigate).onClick {
            val context = requireContext()
            val bundle = Bundle().navigateToCar()
            Intent(context, PlanActivity::class.java).apply {
                putExtras(bundle)
                context.startWithDefaultAnimation(this)
            }
        }

        requireView().findViewById<RelativeLayout>(R.id.show_on_map).onClick {
            val context = requireContext()
            val bundle = Bundle().showCar()
            Intent(context, PlanActivity::class.java).apply {
                putExtras(bundle)
                context.startWithDefaultAnimation(this)
            }
        }

        requireView().findViewById<RelativeLayout>(R.id.change_positon).onClick {
            startQrScan()
        }

        // Registered on viewLifecycleOwner, so the observer goes away with the view and each event
        // only reloads the text.
        viewModel.effectData.observeEvent(viewLifecycleOwner) { load() }
    }

    private fun startQrScan() {
        // IntentIntegrator is built from the activity, so the scan result is delivered to the
        // activity and not to this fragment.
        IntentIntegrator(activity).apply {
            setPrompt(getString(R.string.msg_scan_qr_to_set_car_location))
            setBeepEnabled(false)
            setOrientationLocked(true)
            initiateScan()
        }
    }

    private fun load() {

        // Returns without touching the text when no QR code is stored, so the view keeps what it
        // already showed.
        val qr = QrPreferences().loadQrCode() ?: return
        // Maps the QR level to a label for the format string: 3 gives "P2", 4 gives "P3", and 2 or
        // any other value gives an empty label.
        val level = when (qr.level) {
            2 -> ""
            3 -> "P2"
            4 -> "P3"
            else -> ""
        }

        // The sector is compared through toString, and sector G uses a fixed description instead
        // of the formatted one.
        if (qr.sector.toString() == "G") {
            // The last character of the description is shown smaller
            ( getString(R.string.car_position_desc_pg).let {
                SpannableString(it).apply {
                    // For a description of length n the span runs from n-1 to n, so only the last
                    // character is drawn at 70% size.
                    setSpan(RelativeSizeSpan(0.7f), it.lastIndex, it.lastIndex + 1, 0)
                }
            }).let {
                requireView().findViewById<TextView>(R.id.car_position).text = it
            }
        } else {
            // For example, level 3 and sector B fill the format with "P2" and B.
            requireView().findViewById<TextView>(R.id.car_position).text =
                getString(R.string.msg_your_car_is_at_level_sector, level, qr.sector)
        }
    }
}
