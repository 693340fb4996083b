/*
 * Gives a subclass's fragment its view by inflating the layout resource the subclass names.
 */
package pl.norririo.framework.core_treespot_framework.baseFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * A fragment that shows the layout it names.
 */
abstract class ArgumentProcessorFragment : Fragment() {

    abstract val layoutId: Int

    /**
     * Passes false so the fragment manager, not the inflater, adds the view to the container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId, container, false)
}
