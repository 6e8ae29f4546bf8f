/*
 * Drives mark-bounded loop playback of a BasePlayer through PlaybackController. startLoop widens
 * the requested marks to a loopStart/loopEnd range using MarkStore, resets the counters, and
 * registers range, "ExceedLoopEnd" position, progress and completion callbacks; resetLoop swaps in
 * DefaultCallback placeholders and removes "ExceedLoopEnd". Each completion goes through
 * onPlaybackComplete, which counts repeats and calls runLocked. applyLoop then sets the loop or
 * play range, stop-at-end and a "RANGE_CHECKER" callback before calling applyRange. needsRestart,
 * set by rangeListener and cleared by applyLoop, blocks completion handling in between, while
 * startTimer and stopLoop share the Timer under monitor.
 */
package unnamed;

import java.util.Timer;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import jp.ne.telriro.ccice.evdafen.BasePlayer;
import jp.ne.telriro.ccice.evdafen.mark.Mark;
import jp.ne.telriro.ccice.evdafen.mark.MarkStore;
import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer$MarkLoopMode;
import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer$StopMode;
import jp.ne.telriro.ccice.evdafen.player.FullFunctionPlayer;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.player.SoundEffect$AudioActionType;

import kotlin.Pair;

public final class LoopController {
    public boolean autoRestart;
    public BasePlayer player;
    public float speedOffset;
    public boolean tempoEnabled;
    public boolean silentLoopEnabled;
    public boolean repeatEnabled;
    /**
     * Number of passes for a counted loop. isRepeating needs it above 1, and the repeats end when
     * loopCounter reaches it.
     */
    public int maxLoopCount;
    public boolean noticeEnabled;
    public int startMark;
    public boolean timerEnabled;
    public boolean running;
    public int endMark;
    public long startTimeMillis;
    /**
     * Set by rangeListener when the stored range no longer matches. onPlaybackComplete does
     * nothing while it is true, and applyLoop clears it.
     */
    public boolean needsRestart;
    /**
     * Loop bounds after startLoop has widened the requested marks. loopEnd starts at
     * Integer.MAX_VALUE, which applyLoop treats as reaching the duration.
     */
    public int loopStart;
    public int loopEnd;
    /**
     * End of the span watched by the "RANGE_CHECKER" callback, or Integer.MAX_VALUE when none is
     * registered.
     */
    public int rangeEnd;
    public int lastIndex = -1;
    /**
     * True after resetLoop and until the next startLoop.
     */
    public boolean resetPending = true;
    /**
     * Tag for the completion listener; loopTagAlt tags the progress listener.
     */
    public final String loopTag = "      LoopManager";
    public final String loopTagAlt = "      LoopManager";
    /**
     * Delay in ms before the LoopTimerTask fires, also used for the sound argument in startTimer.
     * isSilentLoop and isNoticeEnabled both need it above 0.
     */
    public long timeoutMs = 3000L;
    /**
     * Lock object for every read and replacement of timer.
     */
    public final Object monitor;
    public Timer timer;
    public EvdafenPlayer$MarkLoopMode loopMode;
    public EvdafenPlayer$StopMode stopMode;
    /**
     * Pass number of the current loop, starting at 1. startLoop resets it, onPlaybackComplete
     * raises it, and rangeListener may put it back to 1.
     */
    public int loopCounter = 1;
    /**
     * Tick number for onTempoTick, starting at 1 and reset by startLoop.
     */
    public int tempoCounter = 1;
    /**
     * Run by onReserveSound after its own work; starts as a DefaultCallback.
     */
    public PendingAction tempoCallback;
    public float tempoRatio = 1.0F;
    /**
     * onTempoTick takes tempoCounter % tempoInterval, so this must stay nonzero.
     */
    public int tempoInterval = 1;
    /**
     * Serializes applyLoop calls through runLocked.
     */
    public final ReentrantLock lock;
    /**
     * Where ONE_MARK_STOP parked the playhead at a loop end, or -1; startPlayback clears it.
     */
    public int lastStopPosition = -1;
    
    public LoopController() {
        super();
        this.monitor = new Object();
        this.loopEnd = Integer.MAX_VALUE;
        this.rangeEnd = Integer.MAX_VALUE;
        this.loopMode = EvdafenPlayer$MarkLoopMode.NONE;
        this.stopMode = EvdafenPlayer$StopMode.NONE;
        this.tempoCallback = new DefaultCallback(1);
        this.lock = new ReentrantLock();
    }
    
    /**
     * Marks the loop as reset and replaces startLoop's listeners with DefaultCallback(1)
     * placeholders under the same tags. For a FullFunctionPlayer, the "ExceedLoopEnd" entry is
     * removed from positionCallbacks under that map's own lock, matching how startLoop put it
     * there. With no player, only resetPending changes.
     */
    public final void resetLoop() {
        this.resetPending = true;
        final BasePlayer player = this.player;
        if (player instanceof FullFunctionPlayer) {
            ((FullFunctionPlayer) player).loopRangeListener = new DefaultCallback(1);
        }
        if (player instanceof FullFunctionPlayer) {
            final FullFunctionPlayer fullFunctionPlayer = (FullFunctionPlayer) player;
            synchronized (fullFunctionPlayer.positionCallbacks) {
                fullFunctionPlayer.positionCallbacks.remove("ExceedLoopEnd");
            }
        }
        else if (player != null) {
            player.removePositionCallback("ExceedLoopEnd");
        }
        final BasePlayer player2 = this.player;
        if (player2 != null) {
            player2.setProgressListener(this.loopTagAlt, new DefaultCallback(1));
        }
        final BasePlayer player3 = this.player;
        if (player3 != null) {
            player3.addCompletionListener(this.loopTag, new DefaultCallback(1));
        }
    }
    
    /**
     * Marks the loop as running and posts true to fadeInLive first. Under monitor, any previous
     * timer is cancelled, so at most one LoopTimerTask is pending. When timerEnabled is false, the
     * start is undone: running returns to false, false is posted, and the last sound stream is
     * stopped.
     */
    public final void startTimer() {
        this.running = true;
        this.startTimeMillis = System.currentTimeMillis();
        final PlaybackController instance = PlaybackController.getInstance(AppContext.context);
        instance.fadeInLive.postValue(Boolean.TRUE);
        final Object monitor = this.monitor;
        
        synchronized (monitor) {
            final Timer timer = this.timer;
            if (timer != null) {
                timer.cancel();
                this.timer = null;
            }
            
            if (this.timerEnabled) {
                (this.timer = new Timer()).schedule(new LoopTimerTask(1, this, instance), this.timeoutMs);
                
                final boolean booleanByRes = Prefs.getBooleanByRes(2131886905, false);
                if (booleanByRes) {
                    // The argument is whole seconds minus one: timeoutMs 3000 gives 3000 / 1000 -
                    // 1 = 2, and 3500 also gives 2.
                    SoundEffectPlayer.playSound(SoundEffect$AudioActionType.SilentNotice, (int)(this.timeoutMs / (long)1000) - 1);
                }
                return;
            }
            this.running = false;
            instance.fadeInLive.postValue(Boolean.FALSE);
            SoundEffectPlayer.soundPool.stop(SoundEffectPlayer.lastStreamId);
        }
    }
    
    public final void startLoop(final BasePlayer player, final int startMark, final int endMark, final EvdafenPlayer$MarkLoopMode loopMode, final EvdafenPlayer$StopMode stopMode) {
        // Read before startMark/endMark are overwritten below, so it tells whether the requested
        // range differs from the stored one.
        final boolean b = this.startMark != startMark || this.endMark != endMark;
        final PlaybackController instance = PlaybackController.getInstance(AppContext.context);
        // Widen the range to the surrounding marks unless the mark follows its range
        final Mark previousBefore = instance.markStore.findPreviousBefore(true, false, false, startMark + 1);
        Pair<Integer, Integer> to;
        // With no mark before startMark + 1, the requested pair is used as is; for example,
        // startLoop(p, 1000, 5000, …) gives loopStart 1000 and loopEnd 5000.
        if (previousBefore == null) {
            to = new Pair<>(startMark, endMark);
        }
        else {
            int a;
            // followingRangeState 1 keeps startMark. Otherwise the start moves to the position of
            // findFirstMarkById(startMark), falling back to startMark when no mark is found.
            if (previousBefore.followingRangeState == 1) {
                a = startMark;
            }
            else {
                final Mark firstMarkById = instance.markStore.findFirstMarkById(startMark);
                if (firstMarkById != null) {
                    a = firstMarkById.getPosition();
                }
                else {
                    a = startMark;
                }
            }
            // The end side repeats the test for endMark. It moves only when the preceding mark's
            // state is not 1 and both findLastMark and findMarkByIdAlt find a mark.
            final Mark previousBefore2 = instance.markStore.findPreviousBefore(true, false, false, endMark);
            if (previousBefore2 == null) {
                to = new Pair<>(a, endMark);
            }
            else if (previousBefore2.followingRangeState == 1) {
                to = new Pair<>(a, endMark);
            }
            else {
                final Mark lastMark = instance.markStore.findLastMark(endMark);
                if (lastMark == null) {
                    to = new Pair<>(a, endMark);
                }
                else {
                    final Mark markByIdAlt = instance.markStore.findMarkByIdAlt(lastMark.getPosition());
                    int n;
                    if (markByIdAlt != null) {
                        n = markByIdAlt.getPosition();
                    }
                    else {
                        n = endMark;
                    }
                    to = new Pair<>(a, n);
                }
            }
        }
        // The pair was built as (start, end), so getFirst() is the start and getSecond() the end.
        this.loopStart = ((Number) to.getFirst()).intValue();
        this.loopEnd = ((Number) to.getSecond()).intValue();
        this.startMark = startMark;
        this.endMark = endMark;
        this.loopMode = loopMode;
        this.stopMode = stopMode;
        // A new loop clears needsRestart and resetPending and counts passes and tempo ticks from 1
        // again.
        this.needsRestart = false;
        this.resetPending = false;
        final int n2 = 1;
        this.loopCounter = n2;
        this.tempoCounter = n2;
        final RangeCallback rangeCallback = new RangeCallback(this);
        // Only a FullFunctionPlayer gets the range listener, which wraps rangeCallback in a
        // TaskRunnable.
        if (player instanceof FullFunctionPlayer) {
            ((FullFunctionPlayer)player).loopRangeListener = new TaskRunnable(0, rangeCallback);
        }
        // The "ExceedLoopEnd" callback sits at the requested endMark, not the widened loopEnd. For
        // a FullFunctionPlayer it goes straight into positionCallbacks under that map's lock,
        // matching the removal in resetLoop.
        if (player instanceof FullFunctionPlayer) {
            final FullFunctionPlayer fullFunctionPlayer2 = (FullFunctionPlayer)player;
            final LoopEventCallback loopEventCallback = new LoopEventCallback(this, 1, (byte) 0);
            final PendingCallback pendingCallback = new PendingCallback();
            pendingCallback.pendingTask = loopEventCallback;
            pendingCallback.position = endMark;
            synchronized (fullFunctionPlayer2.positionCallbacks) {
                fullFunctionPlayer2.positionCallbacks.put("ExceedLoopEnd", pendingCallback);
            }
        }
        else {
            player.addPositionCallback(endMark, new LoopEventCallback(this, 2, (byte) 0), "ExceedLoopEnd");
        }
        player.setProgressListener(this.loopTagAlt, new LoopEventCallback(this, 3, (byte) 0));
        // player is stored only after its listeners are set; later calls such as applyLoop act on
        // this stored player.
        this.player = player;
        final PlaybackController instance2 = PlaybackController.getInstance(AppContext.context);
        // Speed is reset only when the marks changed, a loop mode is set and tempo is on. For
        // example, tempoRatio 0.8 gives 1.0 / 0.8 = 1.25 as the setPlaybackSpeed argument.
        if (b && this.loopMode != EvdafenPlayer$MarkLoopMode.NONE && this.tempoEnabled) {
            instance2.setPlaybackSpeed(1.0 / this.tempoRatio, false);
        }
        player.addCompletionListener(this.loopTag, new LoopCompletionListener(this));
    }
    
    /**
     * For example, repeatEnabled with maxLoopCount 1 is not repeating, whatever the mode.
     */
    public final boolean isRepeating() {
        return this.repeatEnabled && this.maxLoopCount > 1 && this.loopMode != EvdafenPlayer$MarkLoopMode.NONE;
    }
    
    /**
     * Does nothing without a player. Otherwise it cancels the timer under monitor, then posts
     * false to fadeInLive, stops the last sound stream and clears running.
     */
    public final void stopLoop() {
        if (this.player == null) {
            return;
        }
        final Object monitor = this.monitor;
        
        synchronized (monitor) {
            final Timer timer = this.timer;
            if (timer != null) {
                timer.cancel();
                this.timer = null;
            }
        }
        PlaybackController.getInstance(AppContext.context).fadeInLive.postValue(Boolean.FALSE);
        SoundEffectPlayer.soundPool.stop(SoundEffectPlayer.lastStreamId);
        this.running = false;
    }
    
    /**
     * n is the position being moved to, and range holds the new bounds. In an A-B loop, a target
     * before loopEnd while the playhead is outside the loop restarts the pass count at 1.
     */
    public final void rangeListener(final int n, final MarkRange range) {
        final PlaybackController instance = PlaybackController.getInstance(AppContext.context);
        final int position = instance.getCurrentPosition();
        final int start = this.loopStart;
        final int end = this.loopEnd;
        final EvdafenPlayer$MarkLoopMode mode = this.loopMode;
        if (mode == EvdafenPlayer$MarkLoopMode.AB_LOOP && (position < start || position > end) && n < end) {
            this.loopCounter = 1;
        }
        // Same range and, for an A-B loop, target inside it: nothing to redo
        if (start == range.start && end == range.end && (mode != EvdafenPlayer$MarkLoopMode.AB_LOOP || n >= start && n <= end)) {
            return;
        }
        // Otherwise the player's loop is cleared and needsRestart is set, so completions are
        // ignored until applyLoop runs. For example, a stored 1000–5000 with range 1000–5000 and n
        // = 6000 in AB_LOOP ends up here.
        final BasePlayer player = this.player;
        if (player != null) {
            player.clearLoop();
        }
        this.needsRestart = true;
    }
    
    /**
     * With tempoInterval 2, ticks 2, 4 and 6 set the speed argument to 1.0 / (getSpeedFactor() +
     * speedOffset). The counter rises on every tick, even with tempo off.
     */
    public final void onTempoTick() {
        final int tempoCounter = this.tempoCounter;
        if (this.tempoEnabled && tempoCounter % this.tempoInterval == 0) {
            final PlaybackController instance = PlaybackController.getInstance(AppContext.context);
            instance.setPlaybackSpeed(1.0 / (instance.getSpeedFactor() + this.speedOffset), false);
        }
        ++this.tempoCounter;
    }
    
    /**
     * Adds an ActionRunnable2 at loopEnd under "SoundReserve" only on the last pass of a repeating
     * MARK_LOOP with the preference on. tempoCallback runs in every case.
     */
    public final void onReserveSound() {
        final boolean booleanByRes = Prefs.getBooleanByRes(2131886906, false);
        if (booleanByRes && this.loopMode == EvdafenPlayer$MarkLoopMode.MARK_LOOP && this.isRepeating()) {
            final int loopCounter = this.loopCounter;
            final int maxLoopCount = this.maxLoopCount;
            if (loopCounter == maxLoopCount) {
                final ActionRunnable2 actionRunnable2 = new ActionRunnable2(this.loopEnd, 1, this);
                final BasePlayer player = this.player;
                player.addPositionCallback(this.loopEnd, actionRunnable2, "SoundReserve");
            }
        }
        this.tempoCallback.invoke();
    }
    
    public final void onPlaybackComplete() {
        if (this.needsRestart) {
            return;
        }
        final PlaybackController instance = PlaybackController.getInstance(AppContext.context);
        if (this.isRepeating()) {
            // Each completion of a repeating loop raises the count and posts it; for example,
            // maxLoopCount 3 goes 1 → 2 → 3. At 3, applyLoop clears the loop on a
            // FullFunctionPlayer.
            final int loopCounter = this.loopCounter + 1;
            this.loopCounter = loopCounter;
            if (loopCounter < this.maxLoopCount) {
                instance.loopLive.postValue(loopCounter);
            }
            else {
                instance.loopLive.postValue(loopCounter);
            }
        }
        // This test reads the controller's loopMode, not this class's field.
        if (instance.loopMode != EvdafenPlayer$MarkLoopMode.NONE && Prefs.getBooleanByRes(2131886906, false)) {
            instance.playMarkSound();
        }
        // Applying the loop last lets applyLoop see the raised count.
        this.runLocked();
    }
    
    /**
     * True once a counted loop has run its last repeat.
     */
    public final boolean shouldExitLoop() {
        return this.isRepeating() && this.loopCounter >= this.maxLoopCount;
    }

    /**
     * isSilentLoop holds only with no loop mode and isNoticeEnabled only with one, so at most one
     * of them is true at a time.
     */
    public final boolean isSilentLoop() {
        return this.silentLoopEnabled && this.loopMode == EvdafenPlayer$MarkLoopMode.NONE && this.timeoutMs > 0L;
    }
    
    public final boolean isNoticeEnabled() {
        return this.noticeEnabled && this.loopMode != EvdafenPlayer$MarkLoopMode.NONE && this.timeoutMs > 0L;
    }
    
    /**
     * Throwables, including InterruptedException from tryLock, pass through rethrow without being
     * wrapped.
     */
    public final void runLocked() {
        try {
            final TimeUnit milliseconds = TimeUnit.MILLISECONDS;
            final ReentrantLock lock = this.lock;
            // Skips the update when the lock is not free within 500 ms
            if (lock.tryLock(500L, milliseconds)) {
                try {
                    this.applyLoop();
                }
                finally {
                    lock.unlock();
                }
                return;
            }
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    /**
     * Takes the first matching case. No loop mode plays loopStart to loopEnd once. An A-B loop
     * whose playhead is past loopEnd, or a finished counted loop on a FullFunctionPlayer, drops
     * the loop. An A-B loop on a FullFunctionPlayer with savedAbEnd below loopEnd and a play range
     * reaching the duration plays open-ended from loopStart. Anything else loops loopStart to
     * loopEnd.
     */
    public final void applyLoop() {
        final BasePlayer player = this.player;
        if (player == null) {
            return;
        }
        final PlaybackController instance = PlaybackController.getInstance(AppContext.context);
        if (this.loopMode == EvdafenPlayer$MarkLoopMode.NONE) {
            player.clearLoop();
            final int end = this.loopEnd;
            final int l = instance.getDuration();
            final int start = this.loopStart;
            // A loopEnd at or past the duration, such as the initial Integer.MAX_VALUE, becomes an
            // open end.
            if (end >= l) {
                player.setPlayRange(start, Integer.MAX_VALUE);
            }
            else {
                player.setPlayRange(start, this.loopEnd);
            }
        }
        else if (this.loopMode == EvdafenPlayer$MarkLoopMode.AB_LOOP && instance.getCurrentPosition() > this.loopEnd) {
            player.clearLoop();
        }
        else if (this.isRepeating() && this.loopCounter >= this.maxLoopCount && this.player instanceof FullFunctionPlayer) {
            player.clearLoop();
        }
        else if (this.player instanceof FullFunctionPlayer && this.loopMode == EvdafenPlayer$MarkLoopMode.AB_LOOP && instance.savedAbEnd < this.loopEnd && player.getPlayRangeEnd() >= instance.getDuration()) {
            player.clearLoop();
            player.setPlayRange(this.loopStart, Integer.MAX_VALUE);
        }
        else {
            player.setLoopRange(this.loopStart, this.loopEnd);
        }
        // For a one-mark stop, a notice or a silent loop, the play range is bounded as in the
        // no-loop case and stop-at-end is turned on; in every other case it is turned off.
        if (this.stopMode == EvdafenPlayer$StopMode.ONE_MARK_STOP || this.isNoticeEnabled() || this.isSilentLoop()) {
            final int end2 = this.loopEnd;
            final int l2 = instance.getDuration();
            final int start2 = this.loopStart;
            if (end2 >= l2) {
                player.setPlayRange(start2, Integer.MAX_VALUE);
            }
            else {
                player.setPlayRange(start2, this.loopEnd);
            }
            final BasePlayer player2 = this.player;
            if (player2 != null) {
                player2.setStopAtEnd(true);
            }
        }
        else {
            final BasePlayer player2 = this.player;
            if (player2 != null) {
                player2.setStopAtEnd(false);
            }
        }
        final MarkStore markStore = instance.markStore;
        final Mark markByIdAlt = markStore.findMarkByIdAlt(instance.getCurrentPosition());
        // A DeferredAction is placed at the mark found for the current position when there is one
        // and either no loop mode is set, the mark is not at loopEnd, or an A-B loop is on its
        // last pass. It covers up to findFirstMarkById's position, or the duration, and rangeEnd
        // records that end. Otherwise rangeEnd returns to Integer.MAX_VALUE and the checker is
        // removed.
        if (markByIdAlt != null && (instance.loopMode == EvdafenPlayer$MarkLoopMode.NONE || markByIdAlt.getPosition() != this.loopEnd || (instance.loopMode == EvdafenPlayer$MarkLoopMode.AB_LOOP && this.loopCounter >= this.maxLoopCount))) {
            final Mark firstMarkById = markStore.findFirstMarkById(markByIdAlt.getPosition());
            final int a = markByIdAlt.getPosition();
            int n;
            if (firstMarkById != null) {
                n = firstMarkById.getPosition();
            }
            else {
                n = instance.getDuration();
            }
            final DeferredAction deferredAction = new DeferredAction(this, a, n, instance, firstMarkById, markByIdAlt);
            this.rangeEnd = n;
            player.addPositionCallback(a, deferredAction, "RANGE_CHECKER");
        }
        else {
            this.rangeEnd = Integer.MAX_VALUE;
            player.removePositionCallback("RANGE_CHECKER");
        }
        // needsRestart is cleared only after every range is set, and applyRange is called last.
        instance.loopLive.postValue(this.loopCounter);
        this.needsRestart = false;
        final BasePlayer player3 = this.player;
        if (player3 != null) {
            player3.applyRange();
        }
    }
    
    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
