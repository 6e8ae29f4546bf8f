/*
 * Draws a directory path as a tappable, horizontally scrolling breadcrumb row. setPath splits the
 * path into a home entry, a storage-root entry and one entry per folder below it. It then fills
 * the container with DirectoryView items, reusing existing ones and hiding spares. Tapping an item
 * passes its absolute path to onClickDirectoryView.
 */
package jp.ne.telriro.ccice.evdafen.filer

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Environment
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import java.io.File

import jp.ne.telriro.ccice.evdafen.R

import unnamed.AppContext
import unnamed.FileUtils

class DirectoryPathView(context: Context, attrs: AttributeSet?) : HorizontalScrollView(context, attrs, 0) {

    class DirectoryInfo(
        val drawable: Drawable?,
        val file: File,
        val showName: Boolean,
        val showArrow: Boolean)

    class DirectoryView(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
        : LinearLayout(context, attrs, defStyle) {

        var directoryInfo : DirectoryInfo? = null
        lateinit var im : ImageView
        lateinit var tv : TextView
        lateinit var ivArrow : ImageView

        init {
            // The layout is inflated straight into this LinearLayout; the !! lookups throw at once
            // if directory_item lacks any of the three ids.
            LayoutInflater.from(context).inflate(R.layout.directory_item, this).also {
                im = findViewById(R.id.directory_image)!!
                tv = findViewById(R.id.directory_name)!!
                ivArrow = findViewById(R.id.ivArrowIcon)!!
            }
        }
    }

    lateinit var container: LinearLayout
    var onClickDirectoryView : ((String) -> Unit)? = null

    init {
        // A HorizontalScrollView takes a single direct child, so all breadcrumb items go into this
        // one row.
        container = LinearLayout(context).also {
            it.orientation = LinearLayout.HORIZONTAL
            addView(it, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT))
            it.gravity = (Gravity.CENTER_VERTICAL)
        }
    }

    fun setPath(path: String) {

        val externalStorageDirectory = Environment.getExternalStorageDirectory()
        val externalDir = externalStorageDirectory.absolutePath
        // Picks the storage root by string prefix: internal storage first, else the first
        // directory from FileUtils.getExternalStorageDirs with an SD-card icon, else the file
        // system root.
        val rootDirInfo = if (path.startsWith(externalDir)) {
            DirectoryInfo(context.getDrawable(R.drawable.baseline_smartphone_24), File(externalStorageDirectory.absolutePath), false, true)
        } else {
            val sdCardPath = FileUtils.getExternalStorageDirs(AppContext.context).firstOrNull()
            if (sdCardPath != null && path.startsWith(sdCardPath))
                DirectoryInfo(context.getDrawable(R.drawable.baseline_sd_card_24), File(sdCardPath), false, true)
            else
                DirectoryInfo(context.getDrawable(R.drawable.baseline_smartphone_24), File("/"), false, true)
        }
        var currentFile = File(path)
        val directoryInfoList = ArrayList<DirectoryInfo>()
        // Prepending while climbing parents orders the list from the root down; e.g. root
        // /storage/emulated/0 and path /storage/emulated/0/Music/Rock give Music, Rock.
        while (currentFile.absolutePath != rootDirInfo.file.absolutePath) {
            directoryInfoList.add(0, DirectoryInfo(null, currentFile, true, true))
            currentFile = currentFile.parentFile
        }
        var rootInfo = DirectoryInfo(context.getDrawable(R.drawable.baseline_home_24), File("/"),true, false)
        // A root of / is the same folder as the home entry, so it is not added twice; otherwise
        // the example above ends as home, storage root, Music, Rock.
        if (rootInfo.file.absolutePath != rootDirInfo.file.absolutePath) directoryInfoList.add(0, rootDirInfo)
        directoryInfoList.add(0, rootInfo)
        directoryInfoList.forEachIndexed{ index, info ->
            if (index >= container.childCount) {
                val directoryView = DirectoryView(context)
                directoryView.findViewById<LinearLayout>(R.id.directory_click_area)!!.setOnClickListener {
                    // Reading directoryInfo at tap time lets a reused view report its current
                    // entry; a view with no entry set gives an empty string.
                    onClickDirectoryView?.invoke(directoryView.directoryInfo?.file?.absolutePath.orEmpty())
                }
                this.container.addView(directoryView, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT))
            }
            val view = this.container.getChildAt(index) as DirectoryView

            if (info.showName) {
                view.tv.text = info.file.name
                view.tv.visibility = View.VISIBLE
            } else {
                view.tv.visibility = View.GONE
            }
            view.ivArrow.visibility = if (info.showArrow) View.VISIBLE else View.GONE
            view.im.setImageDrawable(info.drawable)
            view.im.visibility = if (info.drawable != null) View.VISIBLE else View.GONE
            view.directoryInfo = info

            view.visibility = View.VISIBLE
        }
        for (i in directoryInfoList.size until container.childCount) { // 余った分は消す
            this.container.getChildAt(i).visibility = View.GONE
        }

        // Posted so the scroll runs after the new items are laid out, which brings the deepest
        // folder into view.
        post { fullScroll(View.FOCUS_RIGHT) }
    }


}
