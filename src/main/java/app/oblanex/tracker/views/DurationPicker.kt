/*
 * Lets the user pick a duration in milliseconds, either by stepping it up or down or by typing
 * minutes into a dialog, and shows it as hours and minutes. The inflated buttons change the
 * private timestamp, whose observer rewrites the label on every assignment, and each change is
 * passed to the time-changed listener. The dialog path reports its result only to the listener, so
 * the shown value follows it only when the caller feeds it back through updateTimestamp.
 */
package app.oblanex.tracker.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.oblanex.tracker.managers.DurationUnit
import app.oblanex.tracker.managers.TimeFormatter
import res.R
import net.time4j.format.TextWidth
import kotlin.properties.Delegates
import kotlin.time.Duration.Companion.minutes
import ui.DurationInputDialog as DialogHourInputForReminder
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import java.util.concurrent.TimeUnit

class DurationPicker(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
  private lateinit var container: ConstraintLayout
  private lateinit var minusButton: AppCompatImageView
  private lateinit var plusButton: AppCompatImageView
  private lateinit var selectButton: AppCompatImageView
  private lateinit var startIcon: AppCompatImageView
  private lateinit var endIcon: AppCompatImageView
  private var tintList: ColorStateList? = null
  private lateinit var nameText: TextView
  private var timeChangedListener: ((Long) -> Unit)? = null

  init {
    bindViews(attrs)
  }

  private fun bindViews(attrs: AttributeSet?) {
    LayoutInflater
      .from(context)
      .inflate(R.layout.duration_picker, this)

    container = findViewById(R.id.container)
    minusButton = findViewById(R.id.btnTimeMinus)
    plusButton = findViewById(R.id.btnTimePlus)
    selectButton = findViewById(R.id.btnSelectDuration)
    startIcon = findViewById(R.id.ivIconStart)
    endIcon = findViewById(R.id.ivIconEnd)
    nameText = findViewById(R.id.tvText)

    if (attrs != null) {
      val styledAttrs = context.theme.obtainStyledAttributes(
        attrs,
        R.styleable.DatePickerView, 0, 0
      )

      startIcon.setImageResource(
        styledAttrs.getResourceId(
          R.styleable.DatePickerView_rightImage,
          0
        )
      )
      endIcon.setImageResource(
        styledAttrs.getResourceId(
          R.styleable.DatePickerView_leftImage,
          0
        )
      )

      tintList = ColorStateList.valueOf(
        styledAttrs.getColor(
          R.styleable.DatePickerView_dpTint,
          0
        )
      )

      minusButton.setImageTintList(tintList)
      plusButton.setImageTintList(tintList)
      selectButton.setImageTintList(tintList)
    }

    setupClickListeners()
  }

  private fun setupClickListeners() {
    minusButton.setOnClickListener { onMinusClicked(it) }
    plusButton.setOnClickListener { onPlusClicked(it) }
    selectButton.setOnClickListener { onSelectClicked(it) }
  }

  // Durations shorter than one minute are shown as "-"
  private var timestamp: Long by Delegates.observable(System.currentTimeMillis()) { _, _, timestampNew ->
    nameText.text =
      if (timestampNew < 1.minutes.inWholeMilliseconds) "-" else TimeFormatter.formatDuration(
        timestampNew,
        TextWidth.WIDE,
        setOf(DurationUnit.HOURS, DurationUnit.MINUTES)
      )
  }

  /**
   * Nothing in this class reassigns step, so each plus or minus tap moves the value by five
   * minutes.
   */
  private var step: Interval = Interval.FIVE_MINUTES

  private fun onMinusClicked(it: View) {
    // The value is clamped after subtracting. From 180000 ms, a minus tap gives -120000, then 0,
    // and the listener gets 0. The observer runs for both assignments and shows "-" each time.
    timestamp -= step.millis

    if (timestamp < 0L) {
      timestamp = 0
    }

    timeChangedListener?.invoke(timestamp)
  }

  private fun onPlusClicked(it: View) {
    // No upper bound is applied here; the sum goes straight to the listener.
    timestamp += step.millis

    timeChangedListener?.invoke(timestamp)
  }

  private fun onSelectClicked(it: View) {
    val duration = timestamp
    // The dialog is seeded with whole minutes, truncated by integer division, so 150000 ms opens
    // as 2.
    val dialog =
      DialogHourInputForReminder(
        context,
        ((duration) / 1.minutes.inWholeMilliseconds).toInt(),
        TimeUnit.MINUTES
      ) { minutes ->
        Firebase.crashlytics.log("Breastfeeding DialogHourInputForReminder returns minutes = $minutes")
        // The minutes the dialog returns are converted back into milliseconds for the listener, so
        // 90 becomes 5400000. The timestamp itself is not changed here.
        timeChangedListener?.invoke(minutes.minutes.inWholeMilliseconds)
      }

    dialog.show()
  }

  /**
   * Assigning through the delegate also refreshes the label, and it does not call the listener, so
   * feeding a listener value back here cannot loop. The delegate's initial value never ran the
   * observer, so the label keeps its layout text until the first assignment.
   */
  fun updateTimestamp(timestamp: Long) {
    this.timestamp = timestamp
  }

  fun setOnTimeChangedListener(listener: (Long) -> Unit) {
    timeChangedListener = listener
  }

  enum class Interval(val millis: Long) {
    FIVE_MINUTES(5.minutes.inWholeMilliseconds),
    ONE_MINUTE(1.minutes.inWholeMilliseconds)
  }
}
