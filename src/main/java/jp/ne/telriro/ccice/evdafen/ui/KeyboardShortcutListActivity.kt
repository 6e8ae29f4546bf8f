/*
 * Shows the keyboard shortcut list in a single-column fragment, under a toolbar with up navigation
 * and the keyboard shortcuts title.
 */
package jp.ne.telriro.ccice.evdafen.ui

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import app.ui.widgets.BaseAppCompatActivity
import jp.ne.telriro.ccice.evdafen.R

class KeyboardShortcutListActivity: BaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_keyboard_shortcut_list)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                val fragment = KeyboardShortcutListFragment().apply {
                    arguments = Bundle().apply {
                        // The key must match the one KeyboardShortcutListFragment reads; a value
                        // of 1 selects its linear layout.
                        putInt("column-count", 1)
                    }
                }
                replace(R.id.fragment_container, fragment, null)
                // commitNow applies the replace synchronously, before the rest of onCreate runs,
                // unlike commit.
                commitNow()
            }
        }
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
        }
        setTitle(R.string.keyboard_shortcuts)
    }
}
