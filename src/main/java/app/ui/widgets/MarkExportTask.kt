package app.ui.widgets

import app.filer.DispatchRunnable
import app.settings.PrefsHelper
import jp.ne.telriro.ccice.evdafen.App
import jp.ne.telriro.ccice.evdafen.R
import jp.ne.telriro.ccice.evdafen.mark.Mark
import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer
import jp.ne.telriro.ccice.evdafen.player.Exporter

/**
 * Runnable that turns detected silences into marks on the current file, then posts the finish step
 * with the result to the main thread.
 */
class MarkExportTask(
    val startSec: Float,
    val endSec: Float,
    val fileId: Int,
    val tempo: Float,
    val followRange: Boolean,
    val skipMarks: Boolean,
    val owner: PlayerPanelFragment,
    val resume: Boolean
) :
    Runnable {
    override fun run() {
        val player = EvdafenPlayer.getInstance()
        val markStore = player.markStore
        val path = player.dataSource
        val exporter = Exporter()
        // Seconds. Passed as humanLevel, and reused below in milliseconds plus 30 as the cutoff
        // for a silence at the start: 0.1 * 1000 + 30 = 130 ms.
        val marginBefore = 0.1f

        val result = exporter.detectSilence(
            currentFilepath = path,
            fileId = fileId,
            humanLevel = marginBefore,
            periodSec = tempo,
            duration = player.duration2,
            startPosition = (startSec * 1000).toInt(),
            endPosition = (endSec * 1000).toInt()
        )
        // A null result posts DispatchRunnable(owner, 9) to the main thread and leaves marks and
        // playback untouched.
        if (result == null) {
            App.runOnMainThread(DispatchRunnable(owner, 9))
        } else {

            if (markStore != null) {
                // Set before the bulk inserts and updates that follow.
                markStore!!.suppressNotify = true
            }
            // Read before stopPlayback, so the finish step still learns whether playback was
            // running.
            val playerWasPlaying = player.isPlaying
            player.stopPlayback()
            // Existing marks by position, so silences that already have a mark are not marked twice
            val marks = mutableMapOf<Int, Mark>()
            // The snapshot is taken under the list's lock. Marks inserted in the loop below are
            // not in it. With duplicate positions, the later mark wins.
            synchronized(markStore!!.marks!!) {

                for (m in markStore!!.marks!!) {
                    marks[m!!.absolutePosition] = m

                }
            }
            // Starting at 0 makes the first searched range begin at the start of the file.
            var prevSilenceEnd = 0
            var isMarkedFirst = false
            for (silence in result) {
                val silenceStart = silence.start
                val silenceEnd = silence.end
                // A silence counts as already marked only when a mark sits at exactly its start
                // position.
                val mark = marks.get(silenceStart)
                if (mark != null) {
                    if (followRange) {
                        mark.followingRangeState = 0
                        markStore!!.updateMark(mark, true, true)
                    }
                } else {

                    // A silence right at the start gets no mark of its own
                    if (silenceStart < marginBefore * 1000 + 30) {
                        // No mark is made here. The first stored mark is updated after the loop
                        // instead.
                        isMarkedFirst = true
                    } else {
                        if (!skipMarks) {
                            markStore!!.insertMark(
                                absolutePosition = silenceStart,
                                type = 2,
                                label = "",
                                group = -1,
                                followRange = 1,
                                preview = if (followRange) {
                                    // When following the range, the start mark gets preview 0;
                                    // otherwise it gets 1.
                                    0
                                } else {
                                    1
                                }
                            )
                        }
                    }
                    // A silence that reaches the duration gets no end mark.
                    if (silenceEnd < player.duration2) {
                        markStore!!.insertMark(
                            absolutePosition = silenceEnd,
                            type = 2,
                            label = "",
                            group = -1,
                            followRange = 1,
                            preview = 1
                        )
                    }

                    if (followRange) {

                        // Marks lying between the previous silence's end and this silence's start
                        // get followingRangeState 0.
                        val markRange = markStore!!.findMarks(
                            MarkBetweenFilter(
                                prevSilenceEnd,
                                silenceStart
                            )
                        )
                        for (m in markRange) {
                            m.followingRangeState = 0
                            markStore!!.updateMark(m, true, true)
                        }
                    }
                }
                // Advanced for every silence, including ones that were already marked.
                prevSilenceEnd = silenceEnd
            }
            if (isMarkedFirst) {

                if (!skipMarks) {
                    // Read under the list's lock. An empty list yields null and nothing is
                    // updated.
                    val first = synchronized(markStore!!.marks!!) {
                        if (markStore!!.marks!!.size > 0) {
                            markStore!!.marks!!.get(0)

                        } else {
                            null
                        }
                    }
                    if (first != null) {
                        first.followingRangeState = 0
                        markStore!!.updateMark(first, true, true)
                    }
                }
            }
            // A ticked checkbox clears the stored preference.
            if (owner.binding.checkBox.isChecked) {
                PrefsHelper.putBooleanResPref(R.string.key_marker_panel_detect_silence_checkbox, false, true)
            }
            App.runOnMainThread(
                ExportFinishRunnable(
                    owner,
                    markStore,
                    player,
                    playerWasPlaying,
                    result,
                    resume
                )
            )
        }
    }
}
