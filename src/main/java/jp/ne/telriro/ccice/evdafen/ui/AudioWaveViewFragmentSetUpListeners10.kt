/*
 * Plays tap feedback at a loop point: it finds the point's x on the wave view, moves the circle
 * view there, and then grows the circle while fading it out.
 */
package jp.ne.telriro.ccice.evdafen.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.ViewGroup
import kotlin.Pair
import kotlin.jvm.internal.Lambda

internal class AudioWaveViewFragmentSetUpListeners10(
    private val fragment: AudioWaveViewFragment
) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val loopPoint = value as LoopPoint
        val markPos = if (loopPoint.type == LoopPoint.Type.Mark) {
            // Mark-type points take their position from the attached mark, and the !! throws if
            // that mark is null.
            loopPoint.mark!!.position
        } else {
            loopPoint.position
        }

        // 点の位置にアニメーションさせるための、座標計算
        val (x, y_) = with(fragment.binding.waveView) {
            val x = getXOf(markPos)
            val y = paddingTop.toFloat() + circleOffset
            Pair(x, y)
        }

        // Adds the wave view's top margin, which the y computed from the wave view's padding and
        // circle offset does not include.
        val markY = y_ + (fragment.binding.waveView.layoutParams as ViewGroup.MarginLayoutParams).topMargin

        val circle = fragment.binding.vShowMarkActionCircle

        with(circle) {
            // Subtracting half the width and height centres the circle on the point rather than
            // placing its top-left corner there.
            this.x = x - width / 2
            this.y = markY - height / 2
        }

        val duration = 300L
        val animationX = ObjectAnimator.ofFloat(circle, "scaleX", 1.0f, 2.5f).apply {
            this.duration = duration // アニメーションの時間（ミリ秒）
        }

        val animationY = ObjectAnimator.ofFloat(circle, "scaleY", 1.0f, 2.5f).apply {
            this.duration = duration
        }

        val animationAlpha = ObjectAnimator.ofFloat(circle, "alpha", 1.0f, 0.0f).apply {
            this.duration = duration
        }

        val animatorSet = AnimatorSet().apply {
            // All three animators run together, scaling the circle up 2.5 times while it fades to
            // transparent over 300 ms.
            play(animationX).with(animationY).with(animationAlpha)
        }
        animatorSet.start()
    }
}
