/*
 * Persists the car position as JSON in a preferences file, together with the time it was set. The
 * init block runs on first access to the object and clears a position older than a day.
 * setCarPosition writes both fields and pushes to carActivity, which isCarActive turns into a
 * stream of the current position string.
 */
package pl.norririo.treespot.componentPlan3D.myCar

import com.google.gson.Gson

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.plan_3d.model.PlanPosition
import pl.norririo.library.android_shared_preferences_library.Preferences

object MyCarPreferences : Preferences(
    "MY_CAR_PREFERENCES",
    TreespotApplication.application
) {
    const val CAR_POSITION = "CAR_POSITION"

    const val CAR_SET_TIME = "CAR_SET_TIME"

    /**
     * Only its emissions matter, because isCarActive maps each one to the stored position.
     */
    private val carActivity: BehaviorSubject<Boolean> = BehaviorSubject.create()

    private var carPosition by strPref(
        CAR_POSITION,
        ""
    )

    private var pickTime by longPref(
        CAR_SET_TIME,
        -1
    )

    init {

        /**
         * A stored position expires after one day.
         */
        if ((System.currentTimeMillis() - pickTime) > 86_400_000) {
            // 86_400_000 ms is 24 hours, and with the default pickTime of -1 the check always
            // passes, so an empty position is cleared again.
            clearPosition()
        }
        carActivity.onNext(true)
    }

    fun getActualCarPosition() = carPosition
    fun clearPosition() {carPosition = "" }

    /**
     * Emits the stored position; it is empty when no position is set or it has expired.
     */
    fun isCarActive(): Observable<String> =
        carActivity.startWith(false)
            .map { carPosition }

    fun setCarPosition(position: PlanPosition) {
        carPosition = Gson().toJson(position)
        pickTime = System.currentTimeMillis()
        carActivity.onNext(true)
    }

    /**
     * An empty string stands for no position and gives null; otherwise the JSON written by
     * setCarPosition is parsed back.
     */
    fun getCarPosition(): PlanPosition? = if (carPosition.isEmpty()) null else Gson().fromJson(carPosition, PlanPosition::class.java)

}
