package pl.norririo.framework.core.destination

import android.os.Bundle
import android.os.Parcelable

/**
 * Builds the screens to open, in order, each with its arguments.
 */
interface DestinationCreator : Parcelable {
    fun navigate(): List<Destination>

    class Destination(val id: Int, val bundle: Bundle? = null)
}

private const val DESTINATION_CREATOR = "DESTINATION_CREATOR"

fun Bundle.getDestinationCreator(): DestinationCreator? = getParcelable(DESTINATION_CREATOR)
