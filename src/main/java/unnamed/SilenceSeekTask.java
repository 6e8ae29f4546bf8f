/*
 * Seeks the player to a silence boundary after or before the current position, using the waveform
 * levels held by the player. The position minus offset is divided by the searcher's stride to get
 * a level index. A level counts as silent when it is below the threshold, and a run of silence
 * needs minCount quiet levels. The seek mode picks between looking for where silence ends and
 * looking for where it starts. The index found times stride, plus offset, becomes the seek target.
 */
package unnamed;

import android.util.Pair;
import android.widget.Toast;

import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer$SilenceSeekMode;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

public final class SilenceSeekTask implements Runnable {
	public final double stepSize;
	public final PlaybackController player;
	public final int threshold;
	public final boolean forward;
	public final EvdafenPlayer$SilenceSeekMode seekMode;
	public final int offset;

	public SilenceSeekTask(
			final PlaybackController player,
			final int offset,
			final double stepSize,
			final int threshold,
			final boolean forward,
			final EvdafenPlayer$SilenceSeekMode seekMode) {
		this.player = player;
		this.offset = offset;
		this.stepSize = stepSize;
		this.threshold = threshold;
		this.forward = forward;
		this.seekMode = seekMode;
	}

	@Override
	public final void run() {
		final PlaybackController player = this.player;
		if (!player.isCurrentTrackLoaded()) {
			// With no track loaded, a toast is shown and no seek happens.
			Toast.makeText(AppContext.context, 2131887018, Toast.LENGTH_SHORT).show();
			return;
		}

		final int currentPosition = player.getCurrentPosition();
		final int offset = this.offset;
		// The offset is removed so that positions line up with the waveform, and it is added back
		// when seeking.
		int position = currentPosition - offset;
		final double[] levels = (double[]) ((Pair) player.waveformLive.getValue()).second;

		final SilenceSearcher checker = new SilenceSearcher(this.stepSize, this.threshold, levels);
		int result = -1;
		final int minCount = checker.minCount;
		final double silenceThreshold = checker.threshold;
		final int stride = checker.stride;
		final double[] amplitudes = checker.amplitudes;

		if (forward) {
			final boolean isSilence = checker.isSilentAt(position);
			int index;
			// Forward, the silence-end search is used for every mode except TO_SILENCE_START.
			// TO_BOTH uses it only when both the position and the next level are silent; otherwise
			// the search branch below runs.
			if (seekMode != EvdafenPlayer$SilenceSeekMode.TO_SILENCE_START && (seekMode != EvdafenPlayer$SilenceSeekMode.TO_BOTH || isSilence && (!isSilence || position / stride + 1 < levels.length && levels[position / stride + 1] < silenceThreshold))) {
				int start = position / stride + 1;
				if (start >= 0 && start < levels.length) {
					findEnd:
					{
						// Inside silence the count starts at most minCount levels back, so the
						// current run can reach minCount. For example, with minCount 3 and start
						// 10 in a long silence, counting begins at index 7.
						if (levels[start] < silenceThreshold) {
							index = start;
							while (true) {
								if (-1 >= index) {
									index = -1;
									break;
								}
								if (amplitudes[index] > silenceThreshold) {
									break;
								}
								if (start - index > minCount) {
									index = start - minCount;
									break;
								}
								index--;
							}

							if (index < 0) {
								index = 0;
							}

							int length = amplitudes.length;
							int silenceCount = 0;
							for (; index < length; index++) {
								if (amplitudes[index] > silenceThreshold) {
									if (silenceCount >= minCount) {
										break findEnd;
									}
									silenceCount = 0;
								} else {
									silenceCount++;
								}
							}
						} else {
							// From a loud level, the first loud level that follows at least
							// minCount quiet ones marks the end of a silence.
							int length = levels.length;
							int silenceCount = 0;
							for (; start < length; start++) {
								if (levels[start] > silenceThreshold) {
									if (silenceCount >= minCount) {
										index = start;
										break findEnd;
									}
									silenceCount = 0;
								} else {
									silenceCount++;
								}
							}
						}
						index = -1;
					}

					// Steps back one level so the target is the last quiet level rather than the
					// first loud one.
					if (index > 0) {
						index--;
					}

					if (index >= 0) {
						// For example, index 12 with stride 50 gives 600, before the offset is
						// added.
						result = index * stride;
					}
				}
			} else {
				int start = position / stride;
				if (start < 0 || start >= levels.length) {
					index = -1;
				} else if (levels[start] < silenceThreshold) {
					int length = levels.length;
					int end = start;
					while (true) {
						if (end >= length) {
							end = -1;
							break;
						}
						if (levels[end] > silenceThreshold) {
							break;
						}
						if (end - start >= Integer.MAX_VALUE) {
							end = start + Integer.MAX_VALUE;
							break;
						}
						end++;
					}

					if (end < 0) {
						index = -1;
					} else {
						index = checker.searchForward(end, minCount, silenceThreshold);
					}
				} else {
					index = checker.searchForward(start, minCount, silenceThreshold);
				}

				if (index >= 0) {
					result = index * stride;
				}
			}

			// The forward path seeks only when a boundary was found.
			if (result >= 0) {
				player.seekTo(result + offset);
			}
			return;
		}

		if (player.isPlaybackActive()) {
			// During playback the search starts 300 divided by speedRatio earlier, for example 200
			// at ratio 1.5.
			position -= (int) (300.0 / player.speedRatio);
		}

		final boolean isSilence = checker.isSilentAt(position);
		int target;
		// Backward, the silence-end search is used unless the mode is TO_SILENCE_START, or TO_BOTH
		// with both the position and the previous level silent.
		if (seekMode != EvdafenPlayer$SilenceSeekMode.TO_SILENCE_START && (seekMode != EvdafenPlayer$SilenceSeekMode.TO_BOTH || !isSilence || position / stride - 1 < 0 || !(levels[position / stride - 1] < silenceThreshold))) {
			int start = position / stride;
			if (start >= 0 && start < levels.length) {
				int index;
				findStart:
				{
					if (levels[start] < silenceThreshold) {
						int scan = start;
						while (true) {
							if (-1 >= scan) {
								scan = -1;
								break;
							}
							if (amplitudes[scan] > silenceThreshold) {
								break;
							}
							if (start - scan > Integer.MAX_VALUE) {
								scan = start - Integer.MAX_VALUE;
								break;
							}
							scan--;
						}

						// When the silence reaches back to index 0, the code seeks at once with
						// target -1, which lands on offset - 1.
						if (scan < 0) {
							target = -1;
							player.seekTo(target + offset);
							return;
						}

						int silenceCount = 0;
						countBack:
						{
							for (; -1 < scan; scan--) {
								if (amplitudes[scan] > silenceThreshold) {
									silenceCount = 0;
								} else if (++silenceCount >= minCount) {
									// The quiet run covers scan to scan + minCount - 1, so this is
									// the level just after it. For example, scan 20 with minCount
									// 3 gives 23, which becomes 22 after the decrement below.
									index = scan + minCount;
									break countBack;
								}
							}
							index = -1;
						}
					} else {
						int silenceCount = 0;
						for (; -1 < start; start--) {
							if (amplitudes[start] > silenceThreshold) {
								silenceCount = 0;
							} else if (++silenceCount >= minCount) {
								index = start + minCount;
								break findStart;
							}
						}
						index = -1;
					}
				}

				if (index > 0) {
					index--;
				}

				if (index >= 0) {
					target = index * stride;
				} else {
					target = -1;
				}
			} else {
				target = -1;
			}
		} else {
			// This branch starts its search one level before the current one and uses
			// searchBackward.
			int start = position / stride - 1;
			if (start >= 0) {
				int found;
				// From a silent level, the search point moves forward to the first loud level, or
				// at most minCount levels; running off the end makes the search start at the last
				// level.
				if (levels[start] < silenceThreshold) {
					int length = levels.length;
					int end = start;
					while (true) {
						if (end < length) {
							if (!(levels[end] > silenceThreshold)) {
								if (end - start < minCount) {
									end++;
									continue;
								}
								end = start + minCount;
							}
						} else {
							end = -1;
						}
						found = checker.searchBackward(end < 0 ? levels.length - 1 : end, minCount, silenceThreshold);
						break;
					}
				} else {
					found = checker.searchBackward(start, minCount, silenceThreshold);
				}

				if (found >= 0) {
					target = found * stride;
				} else {
					target = -1;
				}
			} else {
				target = -1;
			}
		}

		// Unlike the forward path, a target of -1 is still passed here, which seeks to offset - 1.
		player.seekTo(target + offset);
	}
}
