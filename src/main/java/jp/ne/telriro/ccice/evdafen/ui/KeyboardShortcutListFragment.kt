/*
 * Lists the help topics in a numbered RecyclerView. One column or fewer gives a linear list, and
 * more gives a grid. The column count comes from the column-count argument set by the host
 * activity.
 */
package jp.ne.telriro.ccice.evdafen.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.evdafen.controls.HelpTopics
import app.ui.widgets.NumberedItemAdapter

class KeyboardShortcutListFragment: Fragment() {
    var columnCount = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt yields 0 when the key is absent, and the layout choice below treats 0 like a
            // single column.
            columnCount = it.getInt("column-count")
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(jp.ne.telriro.ccice.evdafen.R.layout.fragment_keyboard_shortcut_list, container, false)
        // Setup happens only when the inflated root is itself a RecyclerView; otherwise the view
        // is returned untouched.
        if (view is RecyclerView) {
            with(view) {
                layoutManager = when {
                    columnCount <= 1 -> LinearLayoutManager(context)
                    else -> GridLayoutManager(context, columnCount)
                }
                adapter = NumberedItemAdapter(HelpTopics.topics)
            }
        }
        return view
    }
}
