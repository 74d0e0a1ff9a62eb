/*
 * Row that describes an alarm's schedule. setAlarm tints the icon with the color of the alarm's
 * tracking point, then, by alarm type, chooses which label and action button are shown and what
 * value text appears. Each branch sets the visibility of the views it toggles, so a view filled
 * first for one type and then for another ends in the right state. The repeat and week buttons
 * pass their clicks to the listeners given through the two setters.
 */
package app.oblanex.tracker.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.oblanex.tracker.managers.TimeFormatter
import app.oblanex.tracker.reminders.AlarmUtils
import app.tracker.model.AlarmRecord
import app.tracker.model.TrackingPoint
import ext.setGone
import ext.setInvisible
import ext.setVisible
import resources.R

class ReminderTypeView(context: Context, attrs: AttributeSet): ConstraintLayout(context, attrs) {

    private lateinit var container: ConstraintLayout
    private lateinit var btnActionRepeat: Button
    private lateinit var btnActionWeek: Button
    private lateinit var tvTypeInfo: TextView
    private lateinit var tvTypeValue: TextView
    private lateinit var ivActionIcon: AppCompatImageView

    init {
        initViews()
    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.reminder_type_view, this)

        container = findViewById(R.id.container)
        btnActionRepeat = findViewById(R.id.btnActionRepeat)
        btnActionWeek = findViewById(R.id.btnActionWeek)
        tvTypeInfo = findViewById(R.id.tvTypeInfo)
        tvTypeValue = findViewById(R.id.tvTypeValue)
        ivActionIcon = findViewById(R.id.ivActionIcon)
    }

    fun setRepeatClickListener(listener: () -> Unit) = btnActionRepeat.setOnClickListener {
        listener.invoke()
    }
    fun setWeekClickListener(listener: () -> Unit) = btnActionWeek.setOnClickListener {
        listener.invoke()
    }

    fun setAlarm(alarm: AlarmRecord) {
        // The tint is applied before the type switch, so it is set for every type, including
        // ONE_TIME, whose icon is then hidden.
        val color = TrackingPoint.getColor(context, alarm.trackingPointId)
        ivActionIcon.setColorFilter(color)

        when (alarm.alarmType) {
            AlarmRecord.AlarmType.REPEAT -> {
                tvTypeInfo.setVisible()
                ivActionIcon.setVisible()
                btnActionRepeat.setVisible()
                btnActionWeek.setGone()

                tvTypeInfo.text = context.getString(R.string.repeat_distance_text)
                // triggerTime is shown as a duration formatted by TimeFormatter, not as a clock
                // time.
                tvTypeValue.text = TimeFormatter.formatDuration(alarm.triggerTime)
            }
            AlarmRecord.AlarmType.WEEK -> {
                tvTypeInfo.setVisible()
                ivActionIcon.setVisible()
                btnActionWeek.setVisible()
                btnActionRepeat.setGone()

                tvTypeInfo.text = context.getString(R.string.repeat_text)
                // The weekday names for alarm.days are joined with a comma and a space; two names
                // a and b become "a, b".
                val days = AlarmUtils
                        .getWeekdayNames(alarm.days)
                        .joinToString(", ")
                tvTypeValue.text = days
            }
            AlarmRecord.AlarmType.ONE_TIME -> {
                // Only the value text stays shown: the info label is gone, the icon is invisible
                // and both action buttons are gone.
                tvTypeInfo.setGone()
                ivActionIcon.setInvisible()

                tvTypeValue.text = context.getString(R.string.one_time_text)

                btnActionRepeat.setGone()
                btnActionWeek.setGone()
            }
            else -> {
                // no op
            }
        }

    }
}
