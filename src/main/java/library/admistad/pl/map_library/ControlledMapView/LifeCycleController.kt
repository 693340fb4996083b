package library.admistad.pl.map_library.ControlledMapView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.maps.MapView

/**
 * Passes the lifecycle of an activity or fragment on to a map view, which needs each of its
 * lifecycle calls (onCreate to onDestroy) from its owner.
 */
class LifeCycleController(private val lifecycleOwner: LifecycleOwner) {

    /** Events that already happened are passed on at once, the rest as they come. */
    fun register(mapView: MapView) {
        lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_CREATE -> mapView.onCreate(null)
                    Lifecycle.Event.ON_START -> mapView.onStart()
                    Lifecycle.Event.ON_RESUME -> mapView.onResume()
                    Lifecycle.Event.ON_PAUSE -> mapView.onPause()
                    Lifecycle.Event.ON_STOP -> mapView.onStop()
                    Lifecycle.Event.ON_DESTROY -> {
                        mapView.onDestroy()
                        source.lifecycle.removeObserver(this)
                    }
                    else -> Unit
                }
            }
        })
    }
}
