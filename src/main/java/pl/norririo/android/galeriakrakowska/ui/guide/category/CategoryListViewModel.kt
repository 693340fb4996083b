/*
 * Reads the categories of one type from the guide database and publishes them as a two-level tree.
 * load starts a coroutine and runs categoriesSql, turning each cursor row into a CategoryRow. It
 * then builds the tree with hierarchy and writes it into mutableCategories, which the outside sees
 * only as the read-only categories. The database defaults to TreespotDatabaseManager and can be
 * passed in instead.
 */
package pl.norririo.android.galeriakrakowska.ui.guide.category

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.tables.treespotTable.ItemCategoryTable
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.category.Category

/**
 * The guide's categories of one type, as top categories with their children, named in the current
 * language; only those shown in the app.
 */
class CategoryListViewModel(
    private val database: TreespotDatabaseManager = TreespotDatabaseManager
) : BaseCoroutineViewModel() {

    /**
     * Null until the first load finishes; each load replaces the whole list.
     */
    private val mutableCategories = MutableLiveData<List<Category.Parent>>()
    val categories: LiveData<List<Category.Parent>> = mutableCategories

    fun load(type: CategoryType) {
        launch {
            // Column indexes are looked up by name on each row, and getColumnIndexOrThrow throws
            // if the query lacks one; a null name becomes an empty string and any non-zero flag
            // counts as true.
            val rows = database.query(categoriesSql(type)) { cursor ->
                fun column(name: String) = cursor.getColumnIndexOrThrow(name)
                CategoryRow(
                    id = cursor.getInt(column(ItemCategoryTable.ID)),
                    parentId = cursor.getInt(column(ItemCategoryTable.PARENT_ID)),
                    name = cursor.getString(column(ItemCategoryTable.NAME)).orEmpty(),
                    hasIcon = cursor.getInt(column(ItemCategoryTable.HAS_ICON)) != 0,
                    hasMarker = cursor.getInt(column(ItemCategoryTable.HAS_MARKER)) != 0
                )
            }
            mutableCategories.changeValue(hierarchy(rows, type))
        }
    }

    /**
     * The two ? are bound in order, language then type. The LEFT JOIN keeps categories with no
     * translation, and COALESCE then falls back to the base name: with language en and no en row,
     * the translated name is null and the base name is used. ORDER BY names the alias, so rows
     * sort by the shown name, ignoring ASCII case.
     */
    private fun categoriesSql(type: CategoryType) = RawSql(
        "SELECT c.${ItemCategoryTable.ID}, c.${ItemCategoryTable.PARENT_ID}, " +
            "COALESCE(t.${ItemCategoryTable.Translation.NAME}, c.${ItemCategoryTable.NAME}) AS ${ItemCategoryTable.NAME}, " +
            "c.${ItemCategoryTable.HAS_ICON}, c.${ItemCategoryTable.HAS_MARKER} " +
            "FROM ${ItemCategoryTable.TABLE} c " +
            "LEFT JOIN ${ItemCategoryTable.Translation.TABLE} t ON t.${ItemCategoryTable.Translation.CATEGORY_ID} = c.${ItemCategoryTable.ID} " +
            "AND t.${ItemCategoryTable.Translation.LANG} = ? " +
            "WHERE c.${ItemCategoryTable.TYPE} = ? AND c.${ItemCategoryTable.PUBLIC_APP} = 1 " +
            "ORDER BY ${ItemCategoryTable.NAME} COLLATE NOCASE",
        listOf(LanguageManager.currentLanguage, type.text)
    )

    /** The top categories (those whose parent is not among the rows), each with its children. */
    private fun hierarchy(rows: List<CategoryRow>, type: CategoryType): List<Category.Parent> {
        // A row is top when no row has its parentId as id, such as parent 0 or a parent dropped by
        // the PUBLIC_APP filter. Only two levels are built: with rows 1 (parent 0), 2 (parent 1)
        // and 3 (parent 2), row 1 is top with child 2, and row 3 appears nowhere. Both levels keep
        // the query's name order.
        val ids = rows.map { it.id }.toSet()
        return rows.filter { it.parentId !in ids }.map { parent ->
            val children = rows.filter { it.parentId == parent.id }.map {
                Category.Child(it.id, it.name, type, it.hasIcon, it.hasMarker, true, parent.id)
            }
            Category.Parent(parent.id, parent.name, type, parent.hasIcon, parent.hasMarker, true, children)
        }
    }

    private class CategoryRow(val id: Int, val parentId: Int, val name: String, val hasIcon: Boolean, val hasMarker: Boolean)
}
