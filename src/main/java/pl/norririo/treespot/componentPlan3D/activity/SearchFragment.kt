/*
 * Shows a searchable list of plan stores. Once the view state is restored, it attaches a
 * StoreAdapter to the list, observes the store list view model, passes each delivered state's
 * stores to the adapter sorted by name, and asks the model to load all stores. Host code sets
 * onStoreClicked to receive taps and calls search to narrow the list by text.
 */
package pl.norririo.treespot.componentPlan3D.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.norririo.framework.core_treespot_framework.baseFragment.ArgumentProcessorFragment
import pl.norririo.framework.plan_3d.model.PlanStore
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.treespot.componentPlan3D.R
import pl.norririo.treespot.componentPlan3D.adapter.StoreAdapter
import pl.norririo.treespot.componentPlan3D.store.PlanStoreListViewModel

class SearchFragment : ArgumentProcessorFragment() {

    private val storeListViewModel by viewModel<PlanStoreListViewModel>()

    /**
     * The adapter is lazy because requireContext needs the fragment to be attached. The click
     * lambda reads onStoreClicked when a tap happens, so a listener assigned later still takes
     * effect.
     */
    private val searchAdapter: StoreAdapter by lazy {
        StoreAdapter(
            requireContext(),
            R.layout.row_plan_store
        ) {
            onStoreClicked?.invoke(it)
        }
    }

    /**
     * While this is null, row taps do nothing.
     */
    var onStoreClicked: ((PlanStore) -> Unit)? = null

    override val layoutId: Int = R.layout.plan_search_fragment

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        view!!.findViewById<RecyclerView>(R.id.search_list).layoutManager = LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.search_list).adapter = searchAdapter

        // Each delivered state replaces the adapter's items and so drops any earlier search filter
        // until search is called again.
        storeListViewModel.stateData.observeSkipNull(viewLifecycleOwner) {
            searchAdapter.setItems(it.stores.sortedBy { it.name })
        }
        // Loading starts only after the observer is registered, so the result reaches it.
        storeListViewModel.loadAll()
    }

    /**
     * An empty text restores the full list. Otherwise the adapter keeps names that contain the
     * text, ignoring case.
     */
    fun search(text: String) {
        searchAdapter.filter(text)
    }

}
