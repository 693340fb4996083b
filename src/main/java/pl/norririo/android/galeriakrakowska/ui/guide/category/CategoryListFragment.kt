/*
 * Shows the category tree in one hierarchy view, set up as checkable and expandable, with the
 * layout's other variants hidden. The view model comes from viewModels(), so it belongs to this
 * fragment and keeps its categories when only the view is rebuilt. Each non-null list from it is
 * wrapped, parent by parent, into CategoryHierarchyViewParent and handed to the view.
 */
package pl.norririo.android.galeriakrakowska.ui.guide.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import pl.norririo.android.galeriakrakowska.databinding.FragmentCategoryListBinding
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.treespot.coretreespotbridge.extensions.getCategoryType

/**
 * The guide's categories of the type the arguments name (CategoryType), in their tree: a top
 * category opens to its children, which the user can tick.
 */
class CategoryListFragment : Fragment() {

    private val viewBinding by lazyFragment { FragmentCategoryListBinding.inflate(layoutInflater) }
    private val viewModel: CategoryListViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        viewBinding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewBinding) {
            categoryListHierarchy.checkable = true
            categoryListHierarchy.expandable = true
            // Only categoryListHierarchy is used; these four views stay in the layout but are
            // hidden.
            listOf(categoryListHierarchyNoncheckable, categoryListHierarchySingle, categoryListHierarchySingleNoncheckable, checkableSingle)
                .forEach { it.hideView() }
            bottomAppBar.setNavigationOnClickListener { (context as? DrawerMenuView)?.openMenu() }
            bottomAppBar.prepareColor()
        }
        viewModel.categories.observeSkipNull(viewLifecycleOwner) { parents ->
            viewBinding.categoryListHierarchy.setCategories(parents.map { CategoryHierarchyViewParent(it) })
        }
        // Loads only while no list is held, so a rebuilt view reuses the kept categories instead
        // of querying again; requireArguments throws when the fragment was given no arguments.
        if (viewModel.categories.value == null) viewModel.load(requireArguments().getCategoryType())
    }
}
