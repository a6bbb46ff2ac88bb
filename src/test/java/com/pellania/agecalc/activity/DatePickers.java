package com.pellania.agecalc.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A screen's date picker, opened by its calendar icon and answered as a user would. */
final class DatePickers {

    static DatePickerDialog open(Activity a, int calendarIcon) {
        a.findViewById(calendarIcon).performClick();
        ShadowLooper.idleMainLooper();
        return (DatePickerDialog) ShadowDialog.getLatestDialog();
    }

    /** Sets the date (month from 0, as the picker counts) and presses OK. */
    static void pick(DatePickerDialog d, int year, int month, int day) {
        d.updateDate(year, month, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }
}
