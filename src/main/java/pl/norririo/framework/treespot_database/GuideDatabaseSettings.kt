package pl.norririo.framework.treespot_database

/**
 * Which optional parts of the guide database's structure the app's content has. The repositories
 * read only the columns a flag says are there.
 */
interface GuideDatabaseSettings {
    /** item_category.has_marker: categories have map markers. */
    var itemCategoryMarkerEnabled: Boolean

    /** item_category.public_app: categories say whether the app shows them. */
    var publicAppEnabled: Boolean

    /** item.weight: items are ordered by weight before name. */
    var itemWeightEnabled: Boolean

    var cssClassEnabled: Boolean

    /** item.date_add: items carry the date they were added. */
    var dateAddEnabled: Boolean

    var reversedDurationEnabled: Boolean

    var createdByUserIdEnabled: Boolean

    var multimediaContentEnabled: Boolean

    /** multimedia_translation: photo descriptions are translated. */
    var multimediaTranslationEnabled: Boolean

    var multimediaDataEnabled: Boolean

    /** multimedia.role: multimedia carry a role (such as the item's cover) beside plain gallery photos. */
    var multimediaRoleEnabled: Boolean

    var paramIconEnabled: Boolean

    var sundayOpenedEnabled: Boolean

    var itemHasMultimediaEnabled: Boolean

    /** Whether multimedia may not be read through item_has_multimedia, whatever the flag says. */
    fun isItemHasMultimediaBlocked(): Boolean

    /** The structure this app's content server gives. */
    class Defaults : GuideDatabaseSettings {
        override var itemCategoryMarkerEnabled = true
        override var publicAppEnabled = true
        override var itemWeightEnabled = false
        override var cssClassEnabled = false
        override var dateAddEnabled = true
        override var reversedDurationEnabled = false
        override var createdByUserIdEnabled = false
        override var multimediaContentEnabled = false
        override var multimediaTranslationEnabled = true
        override var multimediaDataEnabled = false
        override var multimediaRoleEnabled = true
        override var paramIconEnabled = false
        override var sundayOpenedEnabled = false
        override var itemHasMultimediaEnabled = false

        override fun isItemHasMultimediaBlocked(): Boolean = true
    }
}
