/*
 * Hosts a MarkFileFragment under a toolbar with up navigation. The intent's EXTRA_MARK_FILE_PATH
 * extra is passed to the fragment as its mark_file_path argument.
 */
package jp.ne.telriro.ccice.evdafen.ui

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import app.ui.widgets.BaseAppCompatActivity
import jp.ne.telriro.ccice.evdafen.R
import unnamed.MarkFileFragment

/**
 * This Activity shows mark lists.
 */
class AllMarkListActivity: BaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mark_list_activity)
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                // Null when the extra is missing or there are no extras, and passed on unchanged.
                val markFilePath = intent.extras?.getString("EXTRA_MARK_FILE_PATH")
                val fragment = MarkFileFragment().apply {
                    arguments = Bundle().apply {
                        putString("mark_file_path", markFilePath)
                    }
                }
                add(R.id.fragment_container, fragment, null)
                commit()
            }
        }
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
        }
    }
}
