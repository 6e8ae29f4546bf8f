/*
 * Hosts a MarkListFragment, given an empty arguments bundle, beneath a toolbar with up navigation.
 */
package jp.ne.telriro.ccice.evdafen.ui

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import app.ui.widgets.BaseAppCompatActivity
import unnamed.MarkListFragment
import jp.ne.telriro.ccice.evdafen.R
import java.io.File

/**
 * This Activity shows mark lists, titled with the file name given as TARGET_AUDIO_FILE_PATH.
 */
class MarkListActivity: BaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mark_list_activity)

        // Read on every creation, not only the first, because the title below is set each time.
        val audioFilePath = intent.getStringExtra("TARGET_AUDIO_FILE_PATH")
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                val fragment = MarkListFragment().apply {
                    arguments = Bundle()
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
            // File.name keeps only the part after the last separator, so /a/b/take1.wav gives
            // take1.wav; a missing extra gives an empty title.
            title = File(audioFilePath ?: "").name
    }
}
