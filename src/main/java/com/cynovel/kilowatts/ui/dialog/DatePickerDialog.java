/*
 * Shows an alert holding a DatePicker preset to the given date or to today, with optional min and
 * max bounds and with the day or year spinner optionally hidden through reflection. Pressing OK
 * reads the picker's year, month and day, rebuilds a Date from them, hands it to the listener and
 * closes the dialog.
 */
package com.cynovel.kilowatts.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.databinding.DatePickerDialogFragmentBinding;
import com.common.binding.ext.ViewExtensionsKt;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;

public class DatePickerDialog {


  public static void show(Context context,
                          boolean hideDay, boolean hideYear,
                          String viewTitle, @Nullable Date selectedDate,
                          @Nullable Date maxDate, @Nullable Date minDate,
                          final DateSelectListener listener) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);

    final DatePickerDialogFragmentBinding binding = DataBindingUtil
        .inflate(LayoutInflater.from(context),
            R.layout.date_picker_dialog_fragment,
            null, false);

    binding.setTitle(viewTitle);
    builder.setView(binding.getRoot());
    builder.setCancelable(true);

    // With no selected date the picker opens on the current date.
    Calendar c = Calendar.getInstance();
    if (selectedDate != null) {
      c.setTime(selectedDate);
    } else {
      c.setTime(new Date());
    }

    int year = c.get(Calendar.YEAR);
    // Calendar months are 0-based and DatePicker.init uses the same numbering, so no shift is
    // needed; 0 means January.
    int month = c.get(Calendar.MONTH);
    int day = c.get(Calendar.DAY_OF_MONTH);

    // Spinners are hidden before init sets the date.
    hideSpinners(binding.datePicker, hideYear, hideDay);

    binding.datePicker.init(year, month, day,  null);

    if (maxDate != null) {
      binding.datePicker.setMaxDate(maxDate.getTime());
    }

    if (minDate != null) {
      binding.datePicker.setMinDate(minDate.getTime());
    }

    // Only an OK button is set; cancelling by back or an outside tap closes the dialog without
    // calling the listener.
    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int which) {
        // The picker's values are read at click time, so they include any edits the user made.
        notifySelected(binding.datePicker.getYear(),
            binding.datePicker.getMonth(),
            binding.datePicker.getDayOfMonth(), listener);

        dialogInterface.dismiss();
      }
    });

    AlertDialog alertDialog = builder.show();

    // Buttons exist only after show, so the font is applied here.
    Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
    positiveButton.setTypeface(ViewExtensionsKt.loadTypeface(context.getString(R.string.font_regular)));

    Button negativeButton= alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
    negativeButton.setTypeface(ViewExtensionsKt.loadTypeface(context.getString(R.string.font_regular)));
  }

  private static void notifySelected(int year, int monthOfYear, int dayOfMonth, DateSelectListener listener) {
    // Starts from the current instant, so the hours, minutes, seconds and milliseconds of the
    // result are those of the moment OK is pressed, not midnight.
    Calendar c = Calendar.getInstance();
    c.set(Calendar.YEAR, year);
    c.set(Calendar.MONTH, monthOfYear);
    c.set(Calendar.DATE, dayOfMonth);

    // With a null listener the date is built and then dropped.
    if (listener != null) {
      listener.onDateSelected(c.getTime());
    }
  }

  // Hides the day and/or year spinners by reflecting on the platform DatePicker internals.
  private static void hideSpinners(DatePicker datePicker, boolean hideYear, boolean hideDay) {
    try {
      // A spinner that need not be hidden counts as done from the start; with hideDay true and
      // hideYear false, hiding mDaySpinner makes both flags true and both loops stop.
      boolean isYearReady = !hideYear;
      boolean isDayReady = !hideDay;
      // isReady is recomputed only after a spinner is hidden, so with neither flag set the scan
      // visits every field and changes nothing.
      boolean isReady = false;

      // getDeclaredFields sees only the fields declared on the picker's own runtime class, not
      // inherited ones.
      Field[] datePickerFields = datePicker.getClass().getDeclaredFields();
      for (int i = 0; i < datePickerFields.length && !isReady; i++) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          // On Lollipop and newer the spinners are looked up on the object held in mDelegate
          // instead of on the picker itself.
          if (datePickerFields[i].getName().equals("mDelegate")) {
            datePickerFields[i].setAccessible(true);
            Object delegate = datePickerFields[i].get(datePicker);
            Field[] itemsFields = delegate.getClass().getDeclaredFields();
            for (int j = 0; j < itemsFields.length && !isReady; j++) {
              // && binds tighter than ||, so this matches the day field only when hideDay is set
              // and the year field only when hideYear is set.
              if (itemsFields[j].getName().equals("mDaySpinner") && hideDay ||
                  itemsFields[j].getName().equals("mYearSpinner") && hideYear) {
                itemsFields[j].setAccessible(true);
                Object spinner = itemsFields[j].get(delegate);
                ((View)spinner).setVisibility(View.GONE);

                if (itemsFields[j].getName().equals("mDaySpinner")) {
                  isDayReady = true;
                }

                if (itemsFields[j].getName().equals("mYearSpinner")) {
                  isYearReady = true;
                }

                isReady = isDayReady && isYearReady;
              }
            }
          }
        } else {
          // Before Lollipop the spinner fields are read straight off the picker.
          if (datePickerFields[i].getName().equals("mDaySpinner") && hideDay ||
              datePickerFields[i].getName().equals("mYearSpinner") && hideYear) {
            datePickerFields[i].setAccessible(true);
            Object spinner = datePickerFields[i].get(datePicker);
            ((View)spinner).setVisibility(View.GONE);

            if (datePickerFields[i].getName().equals("mDaySpinner")) {
              isDayReady = true;
            }

            if (datePickerFields[i].getName().equals("mYearSpinner")) {
              isYearReady = true;
            }

            isReady = isDayReady && isYearReady;
          }
        }
      }
    } catch (IllegalAccessException e) {
      // Only access failures are caught here; the dialog still shows, and any spinner already
      // hidden stays hidden.
      e.printStackTrace();
    }
  }

  public interface DateSelectListener {
    void onDateSelected(Date date);
  }

}
