package unnamed

import jp.ne.telriro.ccice.evdafen.mark.Mark
import jp.ne.telriro.ccice.evdafen.player.Exporter
import jp.ne.telriro.ccice.evdafen.player.PlaybackController

/**
 * Runnable that turns detected silences into marks on the playing file, then posts the finish
 * step with the result to the main thread. startSec and endSec move each silence's start and end;
 * tolerance is the noise level in dB; the silence must last minimumSec. Only action 2 of the
 * dialog (addMarks) adds marks; the dialog's checkboxes choose whether the silent ranges are
 * skipped in playback and whether only the silence ends get marks.
 */
class SilenceDetectRunnable(
    val startSec: Float,
    val endSec: Float,
    val tolerance: Int,
    val minimumSec: Float,
    val addMarks: Boolean,
    val showResult: Boolean,
    val owner: SilenceDetectDialog,
    val resume: Boolean
) :
    Runnable {
    override fun run() {
        val player = PlaybackController.getInstance(AppContext.context)
        val markStore = player.markStore
        val path = player.currentPath
        val followRange = Prefs.getBoolean2("PREF_KEY_SKIP_DETECTED_SILENCES", true)
        val skipMarks = Prefs.getBoolean2("PREF_KEY_INSERT_SILENCE_ONLY_AT_SILENCE_END", false)
        // Seconds; in milliseconds plus 30 it is the cutoff for a silence at the start: 0.1 *
        // 1000 + 30 = 130 ms.
        val marginBefore = 0.1f

        val result = Exporter.getInstance().detectSilence(
            path,
            player.duration,
            tolerance.toFloat(),
            minimumSec,
            player.duration,
            (startSec * 1000).toInt(),
            (endSec * 1000).toInt()
        )
        // A null result shows the error dialog (TaskRunnable 10) on the main thread and leaves
        // marks and playback untouched.
        if (result == null) {
            AppContext.runOnMainThread(TaskRunnable(10, owner))
        } else if (!addMarks) {
            AppContext.runOnMainThread(ResetMarksTask(owner, markStore, player, false, result, resume))
        } else {

            if (markStore != null) {
                // Set before the bulk inserts and updates that follow.
                markStore!!.suppressNotify = true
            }
            // Read before stopPlayback, so the finish step still learns whether playback was
            // running.
            val playerWasPlaying = player.isPlaybackActive
            player.pausePlayback()
            // Existing marks by position, so silences that already have a mark are not marked twice
            val marks = mutableMapOf<Int, Mark>()
            // The snapshot is taken under the list's lock. Marks inserted in the loop below are
            // not in it. With duplicate positions, the later mark wins.
            synchronized(markStore!!.marks!!) {

                for (m in markStore!!.marks!! as List<Mark>) {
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
                            markStore!!.addMark(
                                silenceStart,
                                2,
                                "",
                                -1,
                                1,
                                if (followRange) {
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
                    if (silenceEnd < player.duration) {
                        markStore!!.addMark(
                            silenceEnd,
                            2,
                            "",
                            -1,
                            1,
                            1
                        )
                    }

                    if (followRange) {

                        // Marks lying inside this silence get followingRangeState 0, so the whole
                        // silence is skipped.
                        val markRange = markStore!!.findMarks(
                            MarkBetweenFilter(
                                silenceStart,
                                silenceEnd
                            )
                        )
                        for (m in markRange as List<Mark>) {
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
                            markStore!!.marks!!.get(0) as Mark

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
            AppContext.runOnMainThread(
                ResetMarksTask(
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
