package com.zendera.module_base.utils

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.animation.LinearInterpolator

object AnimUtils {

    //移动动画
    fun animoLeftIn(context:Context,animView:View){
        // A full real-screen-width offset pushes the view off to the right, so it slides left back
        // to its laid-out position.
        val left: Float = ScreenUtils.getScreenRealWidth(context).toFloat()
        val mLeftInAnim: ObjectAnimator = ObjectAnimator.ofFloat(animView, "translationX", left, 0f)
        mLeftInAnim.duration = 600
        mLeftInAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // A view left GONE or INVISIBLE is shown only once it starts offset; end and
                // cancel leave visibility as is.
                animView.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        mLeftInAnim.start()
    }

    /**
     * 动画变更x轴
     * @param view
     * @param from
     * @param to
     * @param time
     * @param delayTime
     * @return
     */
    fun translationX(
        view: View,
        from: Float,
        to: Float,
        time: Long,
        delayTime: Long
    ): ObjectAnimator? {
        val animator = ObjectAnimator.ofFloat(
            view,
            "translationX",
            from,
            to
        )
        // Only this helper forces linear timing; the others keep the default accelerate-decelerate
        // curve.
        animator.interpolator = LinearInterpolator()
        animator.duration = time
        animator.startDelay = delayTime
        // Returned unstarted; the caller must call start().
        return animator
    }

    /**
     * 动画变更scaleX
     * @param view
     * @param from
     * @param to
     * @param time
     * @param delayTime
     * @return
     */
    fun scaleX(
        view: View,
        from: Float,
        to: Float,
        time: Long,
        delayTime: Long
    ): ObjectAnimator? {
        val animator = ObjectAnimator.ofFloat(view, "scaleX", from, to)
        animator.duration = time
        animator.startDelay = delayTime
        return animator
    }

    /**
     * 动画变更scaleY
     * @param view
     * @param from
     * @param to
     * @param time
     * @param delayTime
     * @return
     */
    fun scaleY(
        view: View,
        from: Float,
        to: Float,
        time: Long,
        delayTime: Long
    ): ObjectAnimator? {
        val animator = ObjectAnimator.ofFloat(view, "scaleY", from, to)
        animator.duration = time
        animator.startDelay = delayTime
        return animator
    }

    /**
     * scaleAlpha
     * @param view
     * @param from
     * @param to
     * @param time
     * @param delayTime
     * @return
     */
    fun alpha(
        view: View,
        from: Float,
        to: Float,
        time: Long,
        delayTime: Long
    ): ObjectAnimator? {
        val animator = ObjectAnimator.ofFloat(view, "alpha", from, to)
        animator.duration = time
        animator.startDelay = delayTime
        return animator
    }

    fun scaleAnim(view: View?, duration: Long,vararg values: Float): AnimatorSet? {
        // The same values drive scaleX and scaleY, so scaling stays uniform; e.g. 1f, 1.2f, 1f
        // grows by a fifth and back each period.
        val animator1: ObjectAnimator = ObjectAnimator.ofFloat(view, "scaleX", *values)
        animator1.duration = duration//持续时间
        // Both axes pulse until the returned set is cancelled, and the caller owns stopping it.
        animator1.repeatCount = ObjectAnimator.INFINITE//重复次数
        val animator2: ObjectAnimator = ObjectAnimator.ofFloat(view, "scaleY", *values)
        animator2.duration = duration//持续时间
        animator2.repeatCount = ObjectAnimator.INFINITE//重复次数
        val set = AnimatorSet()
        set.playTogether(animator1, animator2)
        // Unlike the single-property helpers, this set is started here.
        set.start()
        return set
    }

}
