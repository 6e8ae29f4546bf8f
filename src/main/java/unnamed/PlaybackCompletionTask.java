/*
 * Decides what the player does when a track finishes: restart it, jump to the loop start, move to
 * another track, or pause. Everything after the readiness check runs under the controller's
 * focusLock and reads or writes its shared flags, such as isPrepared, errorSkipCount,
 * sleepTimerFinished, isSeekPending and autoAdvance. The order of checks sets precedence: a
 * pending prepare flag first, then the error counter, the sleep timer, the loop reset, the stop
 * modes, mark looping, repeat-one, and finally list advance in plain or shuffled order.
 */
package unnamed;

import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.BasePlayer;

import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer$MarkLoopMode;
import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer$StopMode;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

public final class PlaybackCompletionTask implements BasePlayer.CompletionCallback {

    public final PlaybackController controller;

    public PlaybackCompletionTask(PlaybackController evdafenPlayer) {
        this.controller = evdafenPlayer;
    }

    @Override
    public final void onCompletion() {
        PlaybackController evdafenPlayer;
        synchronized (this.controller.pauseLock) {
            evdafenPlayer = this.controller;
        }
        // Completions that arrive before the controller reports isReady are dropped without
        // touching any state.
        if (evdafenPlayer.isReady) {
            synchronized (this.controller.focusLock) {
                PlaybackController evdafenPlayer2 = this.controller;
                // A set isPrepared flag swallows exactly one completion: it is cleared and nothing
                // else happens, so the next completion is handled normally.
                if (evdafenPlayer2.isPrepared) {
                    evdafenPlayer2.isPrepared = false;
                    return;
                }
                // mode starts as repeatMode; below, 1 restarts the finished track and 2 lets
                // playback move past the last track.
                int mode = evdafenPlayer2.repeatMode;
                if (evdafenPlayer2.player.hasPlaybackError()) {
                    PlaybackController evdafenPlayer3 = this.controller;
                    // Once the value before the increment exceeds 30, that is from the 32nd
                    // errored completion on, the method returns without acting.
                    int attempts = evdafenPlayer3.errorSkipCount;
                    evdafenPlayer3.errorSkipCount = attempts + 1;
                    if (attempts > 30) {
                        return;
                    }
                    TrackList playlist = evdafenPlayer3.currentPlaylist;
                    // On an error at the last playlist index, only repeat mode 2 goes on, with
                    // mode kept at 2. Anywhere else an error turns repeat mode 1 into 0, so the
                    // failing track is not restarted and playback moves on instead.
                    if (playlist != null && evdafenPlayer3.currentIndex == playlist.getCount() - 1) {
                        if (this.controller.repeatMode != 2) {
                            return;
                        }
                    } else {
                        mode = this.controller.repeatMode;
                        if (mode != 1 && mode == 2) {
                            mode = 2;
                        } else {
                            mode = 0;
                        }
                    }
                }
                PlaybackController evdafenPlayer4 = this.controller;
                // A finished sleep timer wins over every play mode. The flag is cleared so it
                // fires once, playback pauses, the position rewinds to 0, and sleepLive observers
                // get false.
                if (evdafenPlayer4.sleepTimerFinished && evdafenPlayer4.sleepTimer != null) {
                    evdafenPlayer4.sleepTimerFinished = false;
                    evdafenPlayer4.pausePlayback();
                    this.controller.player.seekTo(0);
                    this.controller.sleepLive.postValue(Boolean.FALSE);
                } else if (evdafenPlayer4.loopController.resetPending) {
                    // nothing to do while the loop controller is inactive
                } else {
                    // ONE_MARK_STOP, like ONE_STOP below, pauses. With repeat-one the position is
                    // rewound now; otherwise isSeekPending is left set.
                    if (evdafenPlayer4.stopMode == EvdafenPlayer$StopMode.ONE_MARK_STOP) {
                        evdafenPlayer4.pausePlayback();
                        PlaybackController evdafenPlayer5 = this.controller;
                        if (mode == 1) {
                            evdafenPlayer5.seekTo(0);
                        } else {
                            evdafenPlayer5.isSeekPending = true;
                        }
                    } else if (evdafenPlayer4.loopMode != EvdafenPlayer$MarkLoopMode.MARK_LOOP || evdafenPlayer4.loopController.shouldExitLoop()) {
                        // Reached when not mark looping or when the loop controller asks to exit.
                        // An active mark loop goes to the final else instead.
                        PlaybackController evdafenPlayer6 = this.controller;
                        if (evdafenPlayer6.stopMode == EvdafenPlayer$StopMode.ONE_STOP) {
                            evdafenPlayer6.pausePlayback();
                            PlaybackController evdafenPlayer7 = this.controller;
                            if (mode == 1) {
                                evdafenPlayer7.seekTo(0);
                            } else {
                                evdafenPlayer7.isSeekPending = true;
                            }
                        } else if (mode == 1) {
                            // Repeat-one: rewind the underlying player and resume in place.
                            evdafenPlayer6.player.seekTo(0);
                            this.controller.startPlayback(false);
                        } else {
                            TrackList currentList = evdafenPlayer6.currentPlaylist;
                            // Covers no playlist, shuffle, or a position before the last index;
                            // the else part handles the last track of an unshuffled list.
                            if (currentList == null || evdafenPlayer6.shuffleEnabled || evdafenPlayer6.currentIndex != currentList.getCount() - 1) {
                                PlaybackController evdafenPlayer8 = this.controller;
                                if (evdafenPlayer8.shuffleEnabled) {
                                    ArrayList arrayList = evdafenPlayer8.shuffleOrder;
                                    // The last element of shuffleOrder is the shuffled list's
                                    // final track. For example, with shuffleOrder [2, 0, 3],
                                    // currentIndex 3 gets the end-of-list rules, while
                                    // currentIndex 0 falls through to a plain advance.
                                    int intValue = ((Integer) arrayList.get(arrayList.size() - 1)).intValue();
                                    PlaybackController evdafenPlayer9 = this.controller;
                                    // The current track is the last one of the shuffled order: handle it as the list end.
                                    if (intValue == evdafenPlayer9.currentIndex) {
                                        // At a list end, mode 2 without LIST_STOP always advances.
                                        // Otherwise playback advances only when
                                        // findNextTrack(false) finds a track and LIST_STOP is not
                                        // set; if not, it pauses with isSeekPending set.
                                        if (mode != 2 || evdafenPlayer9.stopMode == EvdafenPlayer$StopMode.LIST_STOP) {
                                            boolean hasNext = this.controller.findNextTrack(false) != null;
                                            PlaybackController evdafenPlayer10 = this.controller;
                                            if (!hasNext || evdafenPlayer10.stopMode == EvdafenPlayer$StopMode.LIST_STOP) {
                                                evdafenPlayer10.pausePlayback();
                                                this.controller.isSeekPending = true;
                                                return;
                                            }
                                            // autoAdvance is set true before every
                                            // advanceTrack(true, false) call in this method.
                                            evdafenPlayer10.autoAdvance = true;
                                            evdafenPlayer10.advanceTrack(true, false);
                                            return;
                                        }
                                        evdafenPlayer9.autoAdvance = true;
                                        evdafenPlayer9.advanceTrack(true, false);
                                        return;
                                    }
                                }
                                PlaybackController evdafenPlayer11 = this.controller;
                                // With a playlist the next track follows; with none, playback
                                // pauses and rewinds to 0.
                                if (evdafenPlayer11.currentPlaylist != null) {
                                    evdafenPlayer11.autoAdvance = true;
                                    evdafenPlayer11.advanceTrack(true, false);
                                    return;
                                }
                                evdafenPlayer11.pausePlayback();
                                this.controller.seekTo(0);
                                return;
                            }
                            PlaybackController evdafenPlayer12 = this.controller;
                            // Last track of an unshuffled list: the same end-of-list rule as in
                            // the shuffled branch applies.
                            if (mode != 2 || evdafenPlayer12.stopMode == EvdafenPlayer$StopMode.LIST_STOP) {
                                boolean hasNext = this.controller.findNextTrack(false) != null;
                                PlaybackController evdafenPlayer13 = this.controller;
                                if (!hasNext || evdafenPlayer13.stopMode == EvdafenPlayer$StopMode.LIST_STOP) {
                                    evdafenPlayer13.pausePlayback();
                                    this.controller.isSeekPending = true;
                                    return;
                                }
                                evdafenPlayer13.autoAdvance = true;
                                evdafenPlayer13.advanceTrack(true, false);
                                return;
                            }
                            evdafenPlayer12.autoAdvance = true;
                            evdafenPlayer12.advanceTrack(true, false);
                        }
                    } else {
                        PlaybackController evdafenPlayer14 = this.controller;
                        // The mark loop is still active, so jump the player to getLoopStart() and
                        // keep playing.
                        evdafenPlayer14.player.seekTo(evdafenPlayer14.getLoopStart());
                        this.controller.startPlayback(false);
                    }
                }
            }
        }
    }
}
