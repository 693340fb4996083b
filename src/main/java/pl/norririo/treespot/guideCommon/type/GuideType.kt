package pl.norririo.treespot.guideCommon.type

/**
 * The kinds of the guide's items.
 */
enum class GuideType(val code: String) {
    PLACE("place"),
    ARTICLE("article"),
    EVENT("event"),
    TRIP("trip"),

    /** A store of the shopping centre (its own table, not an item). */
    STORE("store");

    companion object {
        fun fromCode(code: String?): GuideType? = values().firstOrNull { it.code == code }
    }
}
