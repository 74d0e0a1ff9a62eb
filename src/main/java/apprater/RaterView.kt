/*
 * Shows a two-step rating card: the first answer switches the card either to a rate request or to
 * a feedback request, and the second answer calls a host callback. Every step logs a Firebase
 * Analytics event, and most steps record the outcome in RateManager. Each transition rebinds both
 * buttons' click listeners, so the same two buttons carry different actions at each step. Hosts
 * must call setCallbacks; until then the callbacks are null and the final clicks only log and
 * update state.
 */
package apprater

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.google.firebase.analytics.FirebaseAnalytics
import resources.R

class RaterView(context: Context) : LinearLayout(context) {

    companion object

    private lateinit var btnPositive: MaterialButton
    private lateinit var btnNegative: MaterialButton
    private lateinit var tvTitle: TextView
    private lateinit var ivImageTitle: AppCompatImageView
    private lateinit var rateManager: RateManager

    private var sendToRateCallback: (() -> Unit)? = null
    private var sendFeedbackCallback: (() -> Unit)? = null
    private var removeRaterCardCallback: (() -> Unit)? = null

    init {
        initViews()
    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.rater_view, this)
        this.rateManager = RateManager[context]

        btnPositive = findViewById(R.id.btnPositive)
        btnNegative = findViewById(R.id.btnNegative)
        tvTitle = findViewById(R.id.tvTitle)
        ivImageTitle = findViewById(R.id.ivTitle)

        // These first listeners answer the enjoy question from the inflated layout; each later
        // step replaces them.
        bindPositiveClick()
        bindNegativeClick()
    }

    private fun resetButtonIcons() {
        btnPositive.icon = null
        btnNegative.icon = null
    }

    private fun bindNegativeClick() = btnNegative.setOnClickListener { onEnjoyNoClick() }

    /**
     * Entering the feedback step already marks the app as rated, so shouldShowRater returns false
     * from here on whether or not feedback is sent.
     */
    private fun onEnjoyNoClick() {
        FirebaseAnalytics.getInstance(context).logEvent("rater_enjoy_no", null)

        // Restyles the positive button, sets the title to 16sp and drops both icons; the same
        // three calls run in onEnjoyYesClick.
        styleButtons()
        setTitleSize()
        resetButtonIcons()

        tvTitle.text = context.getText(R.string.rater_feedback_title)
        ivImageTitle.setImageResource(R.drawable.rater_feedback_image)
        btnPositive.text = context.getText(R.string.rater_feedback_positive)
        btnNegative.text = context.getText(R.string.rater_negative)

        rateManager.markAsRated()

        btnPositive.setOnClickListener { onFeedbackYesClick() }
        btnNegative.setOnClickListener { onFeedbackNoClick() }
    }

    private fun onFeedbackYesClick() {
        FirebaseAnalytics.getInstance(context).logEvent("rater_feedback_yes", null)
        sendFeedbackCallback?.invoke()
    }

    private fun onFeedbackNoClick() {
        FirebaseAnalytics.getInstance(context).logEvent("rater_feedback_no", null)
        removeRaterCardCallback?.invoke()
    }

    private fun bindPositiveClick() = btnPositive.setOnClickListener { onEnjoyYesClick() }

    private fun onEnjoyYesClick() {
        FirebaseAnalytics.getInstance(context).logEvent("rater_enjoy_yes", null)

        styleButtons()
        setTitleSize()
        resetButtonIcons()

        tvTitle.text = context.getText(R.string.rater_rate_title)
        ivImageTitle.setImageResource(R.drawable.rater_rate_image)
        btnPositive.text = context.getText(R.string.rater_rate_positive)

        // With remindMeLater unset the negative button offers later; once resetPromptState has set
        // it, the plain negative text is shown instead.
        btnNegative.text = if (rateManager.getRemindMeLater()) {
            context.getText(R.string.rater_negative)
        } else {
            context.getText(R.string.rater_later)
        }

        btnPositive.setOnClickListener { onRateYesClick() }
        btnNegative.setOnClickListener { onRateNoClick() }
    }

    private fun onRateYesClick() {
        FirebaseAnalytics.getInstance(context).logEvent("rater_rate_yes", null)
        // Marked rated before the host callback runs, so the flag is set even if the callback
        // throws.
        rateManager.markAsRatedFromFeedback()
        sendToRateCallback?.invoke()
    }

    /**
     * Matches the label chosen in onEnjoyYesClick: after an earlier later, declining marks the app
     * rated for good; the first time it restarts the count window and sets remindMeLater.
     */
    private fun onRateNoClick() {
        if (rateManager.getRemindMeLater()) {
            rateManager.markAsRated()
            FirebaseAnalytics.getInstance(context).logEvent("rater_rate_no", null)
        } else {
            rateManager.resetPromptState()
            FirebaseAnalytics.getInstance(context).logEvent("rater_rate_later", null)
        }

        removeRaterCardCallback?.invoke()
    }

    /**
     * Only the positive button is restyled: tinted background, text color and no stroke.
     */
    private fun styleButtons() {
        btnPositive.backgroundTintList = ContextCompat.getColorStateList(context, R.color.rater_button_background)
        btnPositive.setTextColor(ContextCompat.getColor(context, R.color.rater_button_text))
        btnPositive.strokeWidth = 0
    }

    private fun setTitleSize() = tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)

    /**
     * Stores the three host actions used at the end of each path: open rating, send feedback, and
     * remove the card.
     */
    fun setCallbacks(
        sendToRateCallback: () -> Unit,
        sendFeedbackCallback: () -> Unit,
        removeRaterCardCallback: () -> Unit
    ) {
        this.sendToRateCallback = sendToRateCallback
        this.sendFeedbackCallback = sendFeedbackCallback
        this.removeRaterCardCallback = removeRaterCardCallback
    }
}
