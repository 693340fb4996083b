/*
 * Loads item modifiers whenever view state is restored, preferring a saved snapshot over the
 * subclass defaults. The snapshot is refreshed from gatherModifiers on each state save and emptied
 * when the fragment is destroyed.
 */
package pl.norririo.android.galeriakrakowska.ui.guide.base

import android.os.Bundle

import androidx.fragment.app.Fragment

import pl.norririo.treespot.guideCommon.modifier.ItemModifier

abstract class ModifiersFragment : Fragment() {
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        retainInstance = true
        loadModifiersToStartWith()
    }

    private fun loadModifiersToStartWith() {
        val currentSnapshot = snapshot
        // Any empty snapshot (never saved, or cleared by onDestroy) falls back to defaults, so an
        // empty gathered list is never restored as such.
        val modifiersToLoad = if (currentSnapshot.isEmpty()) defaults else currentSnapshot
        loadForModifiers(modifiersToLoad)
    }

    protected abstract val defaults: List<ItemModifier>
    protected abstract fun loadForModifiers(modifiersToLoad: List<ItemModifier>)
    protected abstract fun gatherModifiers(): List<ItemModifier>
    protected abstract fun saveSnapshot(snapshot: List<ItemModifier>)
    protected abstract val snapshot: List<ItemModifier>

    override fun onSaveInstanceState(outState: Bundle) {
        saveSnapshot(gatherModifiers())
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Emptying here makes the next instance start from defaults rather than the last gathered
        // list.
        saveSnapshot(emptyList())
    }
}
