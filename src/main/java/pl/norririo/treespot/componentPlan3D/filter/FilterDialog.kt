/*
 * Shows a dialog that lists plan sprites with visibility check boxes, one row per sprite code, and
 * reports the chosen visibility back through onSpriteSelected. The caller passes the full list to
 * setSprites, which posts it into LiveData. Once the view exists, an observer removes duplicates
 * by sprite code and loads the result into FilterSpriteAdapter. The adapter's showButton flag
 * drives a single toggle label that switches between select-all and deselect-all. Pressing the
 * filter button maps the adapter's choices back onto the full list and dismisses the dialog.
 */
package pl.norririo.treespot.componentPlan3D.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.componentPlan3D.R

class FilterDialog : DialogFragment() {

    /**
     * Full list as given to setSprites, duplicates included; it feeds the rows and is also the
     * list the filter button maps the choices back onto.
     */
    private val mutableSpriteList = MutableLiveData<List<FilterSprite>>()

    /**
     * Receives one entry per sprite of the full list, with visibility decided by sprite code; it
     * is invoked just before dismiss.
     */
    var onSpriteSelected: ((List<FilterSprite>) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.dialog_filter, container, false)

    /**
     * Setup happens here, which runs for each new view after onViewCreated, so the adapter and
     * observers are built per view and tied to viewLifecycleOwner.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        val adapter = FilterSpriteAdapter(requireContext())
        requireView().findViewById<RecyclerView>(R.id.sprite_list).let {

            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }

        // True means at most half the rows are visible, so the label offers select_all and a click
        // selects all; false offers deselect_all. Each change sets a new click handler.
        adapter.showButton.observeSkipNull(viewLifecycleOwner) { showButton ->
            if (showButton) {
                requireView().findViewById<TextView>(R.id.show_hide_all)
                    .text = getString(R.string.select_all)
                requireView().findViewById<TextView>(R.id.show_hide_all).onClick {
                    adapter.selectAll()
                }
            } else {
                requireView().findViewById<TextView>(R.id.show_hide_all)
                    .text = getString(R.string.deselect_all)
                requireView().findViewById<TextView>(R.id.show_hide_all).onClick {
                    adapter.deselectAll()
                }
            }
        }

        mutableSpriteList.observeSkipNull(viewLifecycleOwner) {
            // keep only the first sprite of each sprite code
            val sprites = mutableListOf<FilterSprite>()
            it.forEach { newSprite ->
                if (sprites.none { sprite -> sprite.planSprite.spriteCode == newSprite.planSprite.spriteCode }) {
                    sprites.add(newSprite)
                }
            }
            adapter.setSprites(sprites)
        }

        requireView().findViewById<Button>(R.id.filter_button).onClick {

            // Null until a posted list has been applied; in that case an empty list goes to the
            // callback.
            val oldSprites = mutableSpriteList.value ?: listOf()
            // Example: the full list [A1, A2, B1] shows rows A and B; with only A checked, the
            // result is A1 visible, A2 visible, B1 hidden, so every duplicate follows its code's
            // row.
            val newSprites =
                adapter.sprites.filter { it.isVisible }
                    .run {
                        val mutable = mutableListOf<FilterSprite>()
                        oldSprites.forEach { oldSprite ->
                            mutable.add(
                                FilterSprite(
                                    planSprite = oldSprite.planSprite,
                                    isVisible = any { newSprite ->
                                        oldSprite.planSprite.spriteCode == newSprite.planSprite.spriteCode
                                    }
                                )
                            )
                        }
                        mutable
                    }

            onSpriteSelected?.invoke(newSprites)
            dismiss()
        }
    }

    fun setSprites(sprites: List<FilterSprite>) {
        // postValue applies the list later on the main thread, so this can be called before the
        // view exists; a newly registered observer still receives the latest value.
        mutableSpriteList.postValue(sprites)
    }
}
