/*
 * Builds a DatePickerDialog from Calendar arguments and forwards the chosen date to one listener.
 * onCreateDialog opens on the current-date argument, or on today when there are no arguments or
 * that key is absent. It also limits the picker with setMinDate and setMaxDate when start and end
 * dates are given. onDateSet passes the year, month and day through unchanged.
 */
package com.melmevio.go.game.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Date picker dialog. Arguments (all Calendar): "datepicker_current_date" is the date shown first,
 * "datepicker_start_date" and "datepicker_end_date" bound the choice. The month passed to the
 * listener is zero-based, as in Calendar.
 */
public class CustomDatePickerDialogFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    public static final String CURRENT_DATE = "datepicker_current_date";
    public static final String START_DATE = "datepicker_start_date";
    public static final String END_DATE = "datepicker_end_date";

    /**
     * Not saved with the fragment, so after re-creation it stays null until set again, and any
     * pick made before that is dropped.
     */
    private OnSelectedDateListener mOnSelectedDateListener;

    public void setOnSelectedDateListener(OnSelectedDateListener onSelectedDateListener) {
        this.mOnSelectedDateListener = onSelectedDateListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // The cast expects a Calendar under the key; a different Serializable type throws
        // ClassCastException.
        Calendar current = args == null ? null : (Calendar) args.getSerializable(CURRENT_DATE);
        if (current == null) {
            current = Calendar.getInstance();
        }
        // Calendar.MONTH is zero-based, as the dialog expects, so no adjustment is needed.
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, current.get(Calendar.YEAR),
                current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH));
        if (args != null) {
            Calendar start = (Calendar) args.getSerializable(START_DATE);
            Calendar end = (Calendar) args.getSerializable(END_DATE);
            if (start != null) {
                // The limits use the Calendar's full time in millis, including its time of day.
                dialog.getDatePicker().setMinDate(start.getTimeInMillis());
            }
            if (end != null) {
                dialog.getDatePicker().setMaxDate(end.getTimeInMillis());
            }
        }
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // With no listener, the choice is dropped.
        if (mOnSelectedDateListener != null) {
            // The month arrives zero-based, so March comes through as 2.
            mOnSelectedDateListener.onSelectedDate(year, month, dayOfMonth);
        }
    }

    public interface OnSelectedDateListener {
        void onSelectedDate(int year, int month, int day);
    }
}
