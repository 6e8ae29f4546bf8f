package jp.ne.telriro.ccice.evdafen.ui

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import app.ui.widgets.BaseAppCompatActivity
import jp.ne.telriro.ccice.evdafen.R

class KeyboardShortcutListActivity: BaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131492952)
        // Added only on first creation, so a restored fragment is not duplicated.
        if (savedInstanceState == null) {
            androidx.fragment.app.a_2(supportFragmentManager).apply {
                val fragment = KeyboardShortcutListFragment().apply {
                    arguments = Bundle().apply {
                        // A single column makes the fragment use a linear list rather than a grid.
                        putInt("column-count", 1)
                    }
                }
                h(R.id.fragment_container, fragment, null)
                l()
            }
        }
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.p(true)
        }
        setTitle(2131820973)
    }
}
