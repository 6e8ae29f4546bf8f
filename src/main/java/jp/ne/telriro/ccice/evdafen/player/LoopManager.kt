/*
 * Drives looped playback on a BasePlayer. startLoop snaps the requested range to nearby marks,
 * schedules a loop-end task at the range end and a completion listener, then attaches the player.
 * advanceLoop bumps the repeat counter and calls updateLoopRange, which sets the player's
 * selection or loop range and its mute state, arms a range-checker callback at the mark under the
 * current position, and clears updatePending. onLoopChanged sets updatePending when the range
 * moves, and advanceLoop does nothing until that flag is cleared. Silence between passes is
 * handled by startSilence and stopSilence through a Timer guarded by lock, and reset detaches the
 * loop callbacks and returns to idle.
 */
package jp.ne.telriro.ccice.evdafen.player

import app.evdafen.controls.DatabaseTask

import app.filer.DispatchRunnable

import app.playback.EmptyPlaybackListener
import app.playback.LoopActionRunnable
import app.playback.LoopCompletionListener
import app.playback.LoopReachRunnable
import app.playback.LoopReachedRunnable
import app.playback.PlaybackState

import app.settings.PrefsHelper

import jp.ne.telriro.ccice.evdafen.BasePlayer
import jp.ne.telriro.ccice.evdafen.mark.Mark

import java.util.Timer
import java.util.TimerTask

class LoopManager {
    /**
     * Player driven by the loop. It is null until startLoop assigns it, and stopSilence and
     * updateLoopRange return early while it is null.
     */
    var basePlayer: BasePlayer? = null

    /**
     * Range start as passed to [startLoop]
     */
    var rangeStart = 0

    /**
     * Range end as passed to [startLoop]
     */
    var rangeEnd = 0
    /**
     * Effective loop bounds after startLoop snaps rangeStart and rangeEnd to marks. loopEnd stays
     * at Int.MAX_VALUE until a loop starts.
     */
    var loopStart = 0
    var loopEnd = Int.MAX_VALUE
    /**
     * startLoop sets this to false and reset sets it back to true.
     */
    var idle = true
    /**
     * Name passed to prepare in both startLoop and reset, built from the class's simple name.
     */
    val tag = "      " + LoopManager::class.java.simpleName
    /**
     * Key for the loop-end task: it is stored in markCallbacks or passed to prepareAt, and reset
     * removes it by the same key.
     */
    val loopKey = "ExceedLoopEnd"

    /**
     * Silent duration in msec.
     */
    var silentDuration: Long = 3000L

    /**
     * Locker for [silentTimer]
     */
    var lock: Any = Any()
    /**
     * Position of the mark the range checker is armed at, and of the mark after it (or
     * getDuration2()). Both return to Int.MAX_VALUE when nothing is armed.
     */
    var rangeEndMarkPosition: Int = Int.MAX_VALUE
    var nextMarkPosition: Int = Int.MAX_VALUE
    /**
     * Copies taken by startLoop. updateLoopRange and the silence checks read these, not the
     * player's current modes.
     */
    var markLoopMode = EvdafenPlayer.MarkLoopMode.NONE
    var stopMode = EvdafenPlayer.StopMode.NONE
    /**
     * Pass counter starting at 1. startLoop resets it, advanceLoop increments it in repeat loops,
     * and onLoopChanged restarts it when an A-B position moves back into range.
     */
    var loopIteration: Int = 1
    var markLoopFlag: Boolean = false

    // does nothing by default
    var onExceedLoopEnd: () -> Unit = {}

    /**
     * Playback speed is set to 1 / playbackRatio when a changed loop starts.
     * Initialized with 1.0f
     */
    var playbackRatio: Float = 1.0f

    /**
     * Offset added to the speed factor when [speedAdjust] is on.
     * Initialized with 0.0f
     */
    var speedOffset: Float = 0.0f

    /**
     * If true, playback speed is adjusted while looping
     */
    var speedAdjust: Boolean = false

    /**
     * Enables silence between loops when no mark loop mode is active.
     */
    var silentLoopAllowed: Boolean = false

    /**
     * Enables silence between loops when a mark loop mode is active.
     */
    var silentLoopEnabled: Boolean = false

    /**
     * True while silence is being played.
     */
    var silentActive = false

    /**
     * If true, silence playback is stopped using timer.
     */
    var silentTimerEnabled = false

    /**
     * Time in millis when the current silence started.
     */
    var silentStartTime: Long = 0

    /**
     * [Timer] object to stop silence.
     */
    var silentTimer: Timer? = null

    /**
     * Set when the loop range changed and is reset by [updateLoopRange].
     */
    var updatePending = false

    /**
     * Key of the callback that updateLoopRange arms at the current mark. The same key goes to
     * setTrackName when nothing is armed.
     */
    val rangeCheckerKey = "RANGE_CHECKER"

    var repeatEnabled = false
    var repeatCount = 0

    /**
     * True only when repeat is on, more than one pass is requested and a mark loop mode is set.
     * For example, repeatCount 1 is never a repeat loop.
     */
    fun isRepeatLoop() = repeatEnabled
            && repeatCount > 1
            && markLoopMode != EvdafenPlayer.MarkLoopMode.NONE

    /**
     * Returns to idle. A full-function player gets an idle position callback and loses the
     * loop-end entry under markCallbacks' own lock, while other players get setTrackName with the
     * loop key. An idle task is then queued and the player is re-prepared with an empty listener.
     */
    fun reset() {
        this.idle = true
        val q = basePlayer
        if (q is FullFunctionPlayer) {
            q.positionCallback = DatabaseTask.IDLE_THREE
            synchronized(q.markCallbacks) {
                q.markCallbacks.remove(loopKey)
            }
        } else {
            q?.setTrackName(loopKey)
        }
        basePlayer?.runWhenReady(DatabaseTask.IDLE_FOUR)
        basePlayer?.prepare(tag, EmptyPlaybackListener.INSTANCE)
    }

    /**
     * Cancels the pending silence timer under lock before reporting not-playing, so a timer that
     * has not yet fired will not later restart playback.
     */
    fun stopSilence() {
        if (basePlayer == null) return
        synchronized(lock) {
            silentTimer?.cancel()
            silentTimer = null
        }
        EvdafenPlayer.getInstance().postPlayingState(false)
        SoundEffect.stopAudio(SoundEffect.AudioActionType.SilentNotice)
        silentActive = false
    }

    fun startLoop(basePlayer: BasePlayer, start: Int, end: Int,
                  currentMarkLoopMode: EvdafenPlayer.MarkLoopMode, stopMode: EvdafenPlayer.StopMode) {
        // Computed before rangeStart and rangeEnd are overwritten: it tells whether the requested
        // range differs from the one passed last time.
        val diff = rangeStart != start || rangeEnd != end

        // adjust the loop bounds to the surrounding marks
        val evdafenPlayer = EvdafenPlayer.getInstance()
        // Looks up the mark preceding start + 1. If there is none, the requested range is used
        // unchanged.
        val previousMark = evdafenPlayer.markStore.previousMark(start + 1, true, false, false)
        val (ss, ee) = if (previousMark == null) {
            Pair(start, end)

        } else {
            var s: Int
            var e: Int
            // Unless that mark's followingRangeState is 1, start snaps to the mark found at start,
            // falling back to start when none is found.
            if (previousMark.followingRangeState != 1) {
                s = evdafenPlayer.markStore.findMarkByPosition(start)
                ?.absolutePosition ?: start
            } else {
                s = start
            }
            // The end is checked against the mark preceding end. If there is none, only the start
            // is snapped.
            val previousMark2 = evdafenPlayer.markStore.previousMark(end, true, false, false)
            if (previousMark2 == null) {
                Pair(s, end)
            } else {
                // When followingRangeState is not 1, end becomes the position of the first mark at
                // the nearest mark after end, falling back to end at each miss.
                if (previousMark2.followingRangeState != 1) {
                    val last = evdafenPlayer.markStore.findNearestMarkAfter(end, true)
                    if (last == null) {
                        e = end
                    } else {
                        e = evdafenPlayer.markStore.findFirstMarkAtPosition(last.absolutePosition)
                            ?.absolutePosition ?: end
                    }
                } else {
                    e = end
                }
                Pair(s, e)
            }
        }

        // Only the snapped bounds go into loopStart and loopEnd. rangeStart and rangeEnd keep the
        // raw request, so the next call's diff compares raw values with raw values.
        loopStart = ss
        loopEnd = ee
        rangeStart = start
        rangeEnd = end
        markLoopMode = currentMarkLoopMode
        this.stopMode = stopMode
        // Cleared so that advanceLoop is not skipped for the new loop.
        updatePending = false
        idle = false
        loopIteration = 1

        // Full-function players run adjustSpeed through their position callback.
        if (basePlayer is FullFunctionPlayer) {
            basePlayer.positionCallback = DispatchRunnable({ adjustSpeed() }, 8)
        }
        if (basePlayer is FullFunctionPlayer) {
            // The loop-end task is scheduled at the raw end, not at the snapped loopEnd. It is
            // stored in markCallbacks for full-function players and set through prepareAt
            // otherwise.
            val pbs = PlaybackState()
            pbs.pendingTask = LoopActionRunnable(this, 0)
            pbs.paused = false
            pbs.position = end
            synchronized(basePlayer.markCallbacks) {
                basePlayer.markCallbacks.put(loopKey, pbs)
            }
        } else {
            basePlayer.prepareAt(loopKey, end, LoopActionRunnable(this, 1), true)
        }
        basePlayer.runWhenReady(LoopActionRunnable(this, 2))
        // The parameter shadows this field inside the method, so until this line the field may
        // still hold the previous player.
        this.basePlayer = basePlayer
        // Speed resets to 1 / playbackRatio only when the range changed, a mark loop mode is set
        // and speedAdjust is on. For example, a playbackRatio of 2.0 gives speed 0.5.
        if (diff && markLoopMode != EvdafenPlayer.MarkLoopMode.NONE && speedAdjust) {
            evdafenPlayer.setPlaybackSpeed(1.0 / playbackRatio, false)
        }
        basePlayer.prepare(tag, LoopCompletionListener(this))
    }

    fun stepBackMark() {
        val evdafenPlayer = EvdafenPlayer.getInstance()
        // Seeks to getDuration2() - 1, just before that position.
        evdafenPlayer.seekTo(evdafenPlayer.getDuration2() - 1)
    }

    fun onLoopChanged(position: Int, estimatedNewLoop: EvdafenPlayer.LoopRange) {
        val manager = EvdafenPlayer.getInstance()
        val currentPosition = manager.getCurrentPosition()
        // In A-B mode, if playback is currently outside loopStart..loopEnd but the new position
        // lies strictly inside, the pass counter restarts at 1.
        if (markLoopMode == EvdafenPlayer.MarkLoopMode.AB_LOOP) {
            // A-B loop mode
            if ((currentPosition < loopStart || currentPosition > loopEnd) && loopStart < position && position < loopEnd) {
                // current position is out of range and new position is inside range then reset count
                loopIteration = 1
            }
        }
        // A different estimated range, or in A-B mode a position outside the current bounds, ends
        // the pass via playNext. It also sets updatePending, so advanceLoop is skipped until
        // startLoop or updateLoopRange clears the flag.
        if (loopStart != estimatedNewLoop.start
                || loopEnd != estimatedNewLoop.end
                || markLoopMode == EvdafenPlayer.MarkLoopMode.AB_LOOP && (position < loopStart || position > loopEnd)
        ) {
            // range changed: stop the current loop and wait for the update
            basePlayer?.playNext()
            updatePending = true
        }
    }

    /**
     * Speed becomes 1 / (speed factor + speedOffset); for example, a factor of 1.5 with an offset
     * of 0.5 gives 0.5. Nothing happens unless speedAdjust is set.
     */
    fun adjustSpeed() {
        if (speedAdjust) {
            val manager = EvdafenPlayer.getInstance()
            manager.setPlaybackSpeed(1.0 / (manager.getSpeedFactor() + speedOffset), false)
        }
    }

    fun notifyLoopEnd() {
        // boolean preference read by its resource id
        val soundReserve = PrefsHelper.getBooleanResPref(2131821193, false)
        // On the last pass of a repeated MARK_LOOP, with the preference on, a SoundReserve
        // callback is armed at loopEnd. For example, with repeatCount 3 it is armed when
        // loopIteration is 3, and basePlayer must be set here.
        if (soundReserve
                && markLoopMode == EvdafenPlayer.MarkLoopMode.MARK_LOOP
                && isRepeatLoop()
                && loopIteration == repeatCount) {
            basePlayer!!.prepareAt("SoundReserve", loopEnd, LoopReachRunnable(this, loopEnd, 0), true)
        }
        onExceedLoopEnd()
    }

    fun advanceLoop() {
        // Skipped entirely while a range update is pending.
        if (updatePending) return

        val manager = EvdafenPlayer.getInstance()
        // For example, with repeatCount 3 the passes post 2 and then 3, and updateLoopRange moves
        // on once loopIteration reaches 3.
        if (isRepeatLoop()) {
            loopIteration++
            if (loopIteration < repeatCount) {
                manager.postIndex(loopIteration)
            } else {
                manager.postIndex(loopIteration)
            }
        }
        // The mark sound follows the player's own markLoopMode, not this manager's copy, and also
        // needs the preference to be on.
        if (manager.markLoopMode != EvdafenPlayer.MarkLoopMode.NONE) {
            if (PrefsHelper.getBooleanResPref(2131821193, false)) {
                manager.playMarkSound()
            }
        }
        updateLoopRange()
    }

    /**
     * Applies only with no mark loop mode and a positive silentDuration. isSilentLoopEnabled
     * requires a mark loop mode, so at most one of the two is true.
     */
    fun isSilentLoopAllowed(): Boolean {
        return if (this.silentLoopAllowed
                && markLoopMode == EvdafenPlayer.MarkLoopMode.NONE
                && this.silentDuration > 0) {
            true
        } else {
            false
        }
    }

    fun isSilentLoopEnabled(): Boolean {
        return if (this.silentLoopEnabled
                && markLoopMode != EvdafenPlayer.MarkLoopMode.NONE
                && this.silentDuration > 0) {
            true
        } else {
            false
        }
    }

    /**
     * Marks silence active, records its start and reports playing. Any earlier timer is cancelled
     * under lock first, so only one silence timer is ever pending.
     */
    fun startSilence() {
        this.silentActive = true
        this.silentStartTime = System.currentTimeMillis()
        val evdafenPlayer = EvdafenPlayer.getInstance()
        evdafenPlayer.postPlayingState(true)
        synchronized(lock) {
            silentTimer?.cancel()
            silentTimer = null
            // With the timer enabled, a one-shot task ends silence after silentDuration ms and
            // restarts playback with focus. Without it, silence ends at once and nothing here
            // restarts playback.
            if (this.silentTimerEnabled) {
                val st = Timer()
                silentTimer = st
                st.schedule(object : TimerTask() {
                    override fun run() {
                        silentActive = false
                        evdafenPlayer.postPlayingState(false)
                        SoundEffect.stopAudio(SoundEffect.AudioActionType.SilentNotice)
                        evdafenPlayer.startPlaybackWithFocus(false)
                    }
                }, silentDuration)
                // boolean preference read by its resource id
                if (PrefsHelper.getBooleanResPref(2131821192, false)) {
                    // The notice gets whole seconds minus one; for example, 3000 ms gives 2 and
                    // 3500 ms also gives 2.
                    SoundEffect.playSoundAudio(SoundEffect.AudioActionType.SilentNotice, (silentDuration / 1000).toInt() - 1)
                }
                "silentDuration=" + this.silentDuration
            } else {
                silentActive = false
                evdafenPlayer.postPlayingState(false)
                SoundEffect.stopAudio(SoundEffect.AudioActionType.SilentNotice)
            }
        }
    }

    fun updateLoopRange() {
        val q = basePlayer
        q ?: return
        val evdafenPlayer = EvdafenPlayer.getInstance()
        val markLoopMode = this.markLoopMode
        if (markLoopMode != EvdafenPlayer.MarkLoopMode.NONE) {
            // In A-B mode, a position already past loopEnd moves on.
            if (markLoopMode == EvdafenPlayer.MarkLoopMode.AB_LOOP
                    && evdafenPlayer.getCurrentPosition() > this.loopEnd) {
                q.playNext()
            } else if (this.isRepeatLoop()
                    && loopIteration >= repeatCount
                    && basePlayer is FullFunctionPlayer) {
                // change to next when exceeding specified loop count
                q.playNext()
            } else if (basePlayer is FullFunctionPlayer
                    && markLoopMode == EvdafenPlayer.MarkLoopMode.AB_LOOP
                    && evdafenPlayer.loopEndPosition < loopEnd
                    && q.getRemaining() >= evdafenPlayer.getDuration2()) {
                // loop range shrank and the remaining length reaches the duration: go next
                q.playNext()
                q.setSelection(loopStart, Int.MAX_VALUE)
            } else {
                // Used for every other mark-loop case.
                q.setLoopRange(loopStart, loopEnd)
            }
        } else {
            // no mark loop
            q.playNext();
            // Int.MAX_VALUE replaces loopEnd as the selection end when loopEnd is at or past
            // getDuration2().
            if (loopEnd >= evdafenPlayer.getDuration2()) {
                q.setSelection(loopStart, Int.MAX_VALUE)
            } else {
                q.setSelection(loopStart, loopEnd)
            }
        }
        // One-mark stop or either silence mode re-applies the same selection rule and mutes the
        // player, and otherwise mute is lifted. For example, with duration 60000 and loopEnd 70000
        // the selection is (loopStart, Int.MAX_VALUE).
        if ((stopMode == EvdafenPlayer.StopMode.ONE_MARK_STOP)
            || isSilentLoopEnabled()
            || isSilentLoopAllowed()
        ) {
            if (loopEnd >= evdafenPlayer.getDuration2()) {
                q.setSelection(loopStart, Int.MAX_VALUE)
            } else {
                q.setSelection(loopStart, loopEnd)
            }
            basePlayer?.setMute(true)
        } else {
            basePlayer?.setMute(false)
        }
        val fmlist = evdafenPlayer.markStore
        // The mark at the current position is armed unless a mark loop is active and that mark
        // sits exactly at loopEnd. In A-B mode it is armed again once loopIteration reaches
        // repeatCount.
        val rangeEndMark: Mark? = fmlist.findFirstMarkAtPosition(evdafenPlayer.getCurrentPosition())
        if (rangeEndMark != null
                && (evdafenPlayer.markLoopMode == EvdafenPlayer.MarkLoopMode.NONE
                || rangeEndMark.absolutePosition != loopEnd
                || evdafenPlayer.markLoopMode == EvdafenPlayer.MarkLoopMode.AB_LOOP && loopIteration >= repeatCount)
        ) {
            "currentRangeEndMark.absolutePosition:" + rangeEndMark.absolutePosition
            "loopEndPosition:" + loopEnd
            val nextMark = fmlist.findNearestMarkAfter(rangeEndMark.absolutePosition, true)
            val pos = rangeEndMark.absolutePosition
            // The callback carries the mark's position and the next mark's position, or
            // getDuration2() when no later mark exists.
            val nextpos = nextMark?.absolutePosition ?: evdafenPlayer.getDuration2()
            val reached = LoopReachedRunnable(this, pos, nextpos,
                evdafenPlayer, nextMark, rangeEndMark)
            rangeEndMarkPosition = pos
            nextMarkPosition = nextpos
            q.prepareAt(rangeCheckerKey, pos, reached, true)
        } else {
            // With no checker armed, both positions reset and setTrackName is called with the
            // checker key.
            rangeEndMarkPosition = Int.MAX_VALUE
            nextMarkPosition = Int.MAX_VALUE
            q.setTrackName(rangeCheckerKey)
        }
        evdafenPlayer.postIndex(loopIteration)
        // Clearing the flag here lets advanceLoop run again on the next pass.
        updatePending = false
        "update result: {" + basePlayer?.getFilePath()
    }
}
