/*
 * Shows, hides and emphasises views with ready-made animations. The show and hide helpers use view
 * animations, which change only how the view is drawn. That is why the show methods set the view
 * VISIBLE before scaling up from zero, and the hide methods wait for a listener to set GONE once
 * the scale-out ends. The shake and pulse helpers use ObjectAnimator, which changes the view's
 * real translation and scale properties. createScale and createBlinkAnimation only build an
 * animation and return it, so the caller must start it.
 */
package app.oblanex.tracker.managers

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.ScaleAnimation

object AnimationHelper {

    /**
     * Grows the view from nothing to full size around its own centre over 200 ms.
     */
    fun showCentered(view: View) {
        // A GONE or INVISIBLE view is not drawn, so the scale-in would run unseen unless
        // visibility is set first.
        view.visibility = View.VISIBLE

        val scale_in = ScaleAnimation(
            0.0f,
            1.0f,
            0.0f,
            1.0f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        scale_in.duration = 200
        view.startAnimation(scale_in)
    }

    fun showFromTop(view: View) {
        view.visibility = View.VISIBLE

        // The pivot is given as fractions of the parent, not the view. With a 1000×2000 px parent,
        // the view scales around the point 100 px right of and 1000 px below its own origin.
        val scale_in = ScaleAnimation(
            0.0f,
            1.0f,
            0.0f,
            1.0f,
            Animation.RELATIVE_TO_PARENT,
            0.1f,
            Animation.RELATIVE_TO_PARENT,
            0.5f
        )
        scale_in.duration = 200
        view.startAnimation(scale_in)
    }

    /**
     * Does not touch visibility until the shrink finishes, so the view stays visible while it
     * animates.
     */
    fun hideCentered(view: View) {
        val scale_out = ScaleAnimation(
            1.0f,
            0.0f,
            1.0f,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        scale_out.duration = 200
        // fillAfter is left off, so the view would snap back to full size after the animation.
        // Setting GONE when the animation ends prevents that reappearance.
        scale_out.setAnimationListener(CenterHideListener(view))

        view.startAnimation(scale_out)
    }

    /**
     * Mirrors showFromTop with the same parent-relative pivot, so the view collapses toward the
     * point it grew from.
     */
    fun hideFromTop(view: View) {
        val scale_out = ScaleAnimation(
            1.0f,
            0.0f,
            1.0f,
            0.0f,
            Animation.RELATIVE_TO_PARENT,
            0.1f,
            Animation.RELATIVE_TO_PARENT,
            0.5f
        )
        scale_out.duration = 200
        scale_out.setAnimationListener(TopHideListener(view))

        view.startAnimation(scale_out)
    }

    /** The class is used by hideFromTop to set visibility on the view from the animation  */
    private class TopHideListener(v: View) : Animation.AnimationListener {
        /**
         * The view that is hidden once the scale-out completes.
         */
        var view: View

        init {
            view = v
        }

        override fun onAnimationEnd(animation: Animation) {
            view.visibility = View.GONE
        }

        override fun onAnimationStart(animation: Animation) {}
        override fun onAnimationRepeat(animation: Animation) {}
    }

    /** The class is used by hideCentered to set visibility on the view from the animation  */
    private class CenterHideListener(v: View) : Animation.AnimationListener {
        var view: View

        init {
            view = v
        }

        override fun onAnimationEnd(animation: Animation) {
            view.visibility = View.GONE
        }

        override fun onAnimationStart(animation: Animation) {}
        override fun onAnimationRepeat(animation: Animation) {}
    }

    /**
     * With the defaults, the view grows by 15% around its centre in 100 ms. Passing fromX = 1.15f
     * and toX = 1.0f (and the same for Y) shrinks it back.
     */
    fun createScale(
        fromX: Float = 1.0f,
        toX: Float = 1.15f,
        fromY: Float = 1.0f,
        toY: Float = 1.15f
    ): ScaleAnimation {
        val scale = ScaleAnimation(
            fromX,
            toX,
            fromY,
            toY,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        scale.interpolator = AccelerateDecelerateInterpolator()
        scale.duration = 100
        scale.setFillEnabled(true)
        // Keeps the final scale after the animation ends, so the view stays enlarged until another
        // animation replaces this one or it is cleared.
        scale.fillAfter = true
        return scale
    }

    //Endless fade in and out of a view.
    fun createBlinkAnimation(duration: Long = 400): AlphaAnimation {
        val alpha = AlphaAnimation(0.0f, 1.0f)
        alpha.duration = duration
        alpha.interpolator = AccelerateDecelerateInterpolator()
        // The alpha goes 0→1 in one pass and 1→0 in the next, so one full blink takes twice the
        // duration (800 ms by default). It runs until the caller cancels or clears it.
        alpha.repeatCount = Animation.INFINITE
        alpha.repeatMode = Animation.REVERSE
        return alpha
    }

    /**
     * Shows a "Shake" animation on a View.
     *
     * @param view View to animate
     */
    fun shake(view: View) {
        // With a single value, the animation starts from the view's current translationX.
        val shakeR = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, +16f)
        val shakeL = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, -16f)

        val animator = ObjectAnimator.ofPropertyValuesHolder(view, shakeR, shakeL)
        // CycleInterpolator(3) follows sin(6πt). Over 500 ms the view swings back and forth three
        // times and ends at fraction 0, which is its starting translation.
        animator.interpolator = CycleInterpolator(3.toFloat())
        animator.setDuration(500).start()
    }

    fun pulse(view: View) {
        val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.1f)
        val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.1f)

        val animator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY)
        // The scale goes up to 1.1 and then reverses, taking 600 ms in total and finishing at the
        // view's original scale.
        animator.repeatCount = 1
        animator.repeatMode = ValueAnimator.REVERSE
        animator.setDuration(300).start()
    }

    fun pulseAccelerated(view: View) {
        val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.1f)
        val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.1f)

        val animator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY)
        animator.repeatCount = 1
        // Differs from pulse only in setting the interpolator explicitly.
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.repeatMode = ValueAnimator.REVERSE
        animator.setDuration(300).start()
    }
}
