/*
 * Holds the database-structure feature flags in a preferences store named
 * GUIDE_DATABASE_STRUCTURE. Each flag is delegated to BoolPref with a key and a default taken from
 * the matching flag of DatabaseApplication.settings. The defaults are evaluated when this object
 * is first initialised, so later changes to those settings do not change them.
 * isItemHasMultimediaBlocked is not stored here and asks DatabaseApplication.settings on every
 * call.
 */
package pl.norririo.framework.treespot_database

import pl.norririo.framework.core_database.DatabaseApplication
import pl.norririo.framework.treespot_database.tables.treespotTable.MultimediaTable
import pl.norririo.library.android_shared_preferences_library.Preferences

object GuideApplicationDatabaseSettings : Preferences(
    "GUIDE_DATABASE_STRUCTURE", DatabaseApplication.application),
    GuideDatabaseSettings {

    override var itemCategoryMarkerEnabled: Boolean by BoolPref("item_category.marker", DatabaseApplication.settings.itemCategoryMarkerEnabled)

    override var publicAppEnabled: Boolean by BoolPref("item_category.public_app", DatabaseApplication.settings.publicAppEnabled)

    override var itemWeightEnabled: Boolean by BoolPref("item.weight", DatabaseApplication.settings.itemWeightEnabled)

    override var cssClassEnabled: Boolean by BoolPref("item_category.css_class", DatabaseApplication.settings.cssClassEnabled)

    override var dateAddEnabled: Boolean by BoolPref("item.date_add", DatabaseApplication.settings.dateAddEnabled)

    override var reversedDurationEnabled: Boolean by BoolPref("trip.duration_rev", DatabaseApplication.settings.reversedDurationEnabled)

    override var createdByUserIdEnabled: Boolean by BoolPref("item.created_by_user_id", DatabaseApplication.settings.createdByUserIdEnabled)

    override var multimediaContentEnabled: Boolean by BoolPref("multimedia_content.content", DatabaseApplication.settings.multimediaContentEnabled)

    /**
     * The key is whatever this constant holds, so changing the constant changes which stored entry
     * this flag uses.
     */
    override var multimediaTranslationEnabled: Boolean by BoolPref(MultimediaTable.Translation.MULTIMEDIA_ID, DatabaseApplication.settings.multimediaTranslationEnabled)

    override var multimediaDataEnabled: Boolean by BoolPref("multimedia.data", DatabaseApplication.settings.multimediaDataEnabled)

    override var multimediaRoleEnabled: Boolean by BoolPref("multimedia.role", DatabaseApplication.settings.multimediaRoleEnabled)

    override var paramIconEnabled: Boolean by BoolPref("item_param.icon", DatabaseApplication.settings.paramIconEnabled)

    override var sundayOpenedEnabled: Boolean by BoolPref("sunday_opened", DatabaseApplication.settings.sundayOpenedEnabled)

    override var itemHasMultimediaEnabled: Boolean by BoolPref("item_has_multimedia.multimedia_id", DatabaseApplication.settings.itemHasMultimediaEnabled)

    override fun isItemHasMultimediaBlocked(): Boolean {
        return DatabaseApplication.settings.isItemHasMultimediaBlocked()
    }
}
