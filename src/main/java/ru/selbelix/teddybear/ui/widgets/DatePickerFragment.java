/*
 * Shows a DatePickerDialog for the date set through the three setters and reports the user's
 * choice to the host activity as a Calendar.
 */
package ru.selbelix.teddybear.ui.widgets;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Date picker dialog opened on the given date; the chosen date goes to the host activity, which
 * must implement DatePickedListener.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private int year;
    /** 0-based, as in Calendar. */
    private int month;
    private int day;

    /**
     * Call the setters before the dialog is shown; any field not set stays 0.
     */
    public void setYear(int year) { this.year = year; }

    public void setMonth(int month) { this.month = month; }

    public void setDay(int day) { this.day = day; }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog takes the same 0-based month, so setMonth(0) opens on January.
        return new DatePickerDialog(requireContext(), this, year, month, day);
    }

    /**
     * The dialog's month is 0-based, as is GregorianCalendar's, so it passes through unchanged;
     * the Calendar is at midnight in the device's zone. A host that is not a DatePickedListener
     * throws ClassCastException.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        ((DatePickedListener) requireActivity()).onDatePicked(new GregorianCalendar(year, month, dayOfMonth));
    }

    public interface DatePickedListener {
        void onDatePicked(Calendar date);
    }
}
