package pl.norririo.treespot.featureUser.account

/**
 * A signed-in user of the guide, with the points acquired.
 */
data class Account(
    val login: String,
    val email: String,
    val points: Int,
    val events: List<PointAcquiredEvent>
)

/** Points given for one thing the user did. */
data class PointAcquiredEvent(val name: String, val points: Int)
