package jp.ne.telriro.ccice.evdafen.ui

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import app.ui.widgets.AllMarkListFragment
import app.ui.widgets.BaseAppCompatActivity
import jp.ne.telriro.ccice.evdafen.R

/**
 * This Activity shows mark lists.
 */
class AllMarkListActivity: BaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131492952)
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            androidx.fragment.app.a_2(supportFragmentManager).apply {
                // With no extras, the path is null and is passed to the fragment as null.
                val markFilePath = intent.extras?.getString("EXTRA_MARK_FILE_PATH")
                val fragment = AllMarkListFragment().apply {
                    arguments = Bundle().apply {
                        putString("mark_file_path", markFilePath)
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
    }
}
