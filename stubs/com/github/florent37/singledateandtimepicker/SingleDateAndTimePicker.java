// Stand-in for SingleDateAndTimePicker (com.github.florent37.singledateandtimepicker), which no registry here serves:
// a view holding a date, shown and picked with the framework's DatePicker; it reports each date the user picks to its
// listeners with the date as displayed. Time wheels, curving and selector styling are kept as settings only.
package com.github.florent37.singledateandtimepicker;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.FrameLayout;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SingleDateAndTimePicker extends FrameLayout {
    public interface OnDateChangedListener {
        void onDateChanged(String displayed, Date date);
    }

    private final DatePicker datePicker;
    private final List<OnDateChangedListener> listeners = new ArrayList<>();
    private Date date = new Date();
    private boolean displayMinutes = true;
    private boolean displayHours = true;
    private boolean displayDays = true;
    private boolean displayMonths;
    private boolean displayDaysOfMonth;
    private boolean displayYears;
    private boolean curved;
    private Typeface typeface;
    private int selectedTextColor;
    private int selectorColor;

    public SingleDateAndTimePicker(Context context) {
        this(context, null);
    }

    public SingleDateAndTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        datePicker = new DatePicker(context);
        addView(datePicker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        Calendar c = Calendar.getInstance();
        datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH),
                (view, year, month, day) -> selectDate(dateOf(year, month, day)));
    }

    public Date getDate() {
        return date;
    }

    /** Shows the date without reporting it to the listeners. */
    public void setDefaultDate(Date date) {
        this.date = date;
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        this.date = date;
    }

    /** The user's pick: holds the date, keeping the time of day, and reports it to every listener. */
    public void selectDate(Date picked) {
        if (picked.equals(date)) return;
        date = picked;
        String displayed = DateFormat.getDateInstance(DateFormat.MEDIUM).format(picked);
        for (OnDateChangedListener listener : new ArrayList<>(listeners)) listener.onDateChanged(displayed, picked);
    }

    public void addOnDateChangedListener(OnDateChangedListener listener) {
        listeners.add(listener);
    }

    private Date dateOf(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(year, month, day);
        return c.getTime();
    }

    public void setDisplayMinutes(boolean display) { displayMinutes = display; }

    public void setDisplayHours(boolean display) { displayHours = display; }

    public void setDisplayDays(boolean display) { displayDays = display; }

    public void setDisplayMonths(boolean display) { displayMonths = display; }

    public void setDisplayDaysOfMonth(boolean display) { displayDaysOfMonth = display; }

    public void setDisplayYears(boolean display) { displayYears = display; }

    public void setCurved(boolean curved) { this.curved = curved; }

    public void setTypeface(Typeface typeface) { this.typeface = typeface; }

    public void setSelectedTextColor(int color) { selectedTextColor = color; }

    public void setSelectorColor(int color) { selectorColor = color; }
}
