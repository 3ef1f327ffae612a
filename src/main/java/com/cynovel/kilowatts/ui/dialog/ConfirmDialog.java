/*
 * Builds and shows a confirmation alert whose body is an inflated layout carrying the given
 * message. The delete-labelled positive button is wired to the caller's listener, and the
 * cancel-labelled negative button only closes the dialog. After the dialog is shown, both buttons
 * get the app's regular font.
 */
package com.cynovel.kilowatts.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.widget.Button;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.databinding.ConfirmDeleteDialogFragmentBinding;
import com.common.app.CommonApplication;
import com.common.binding.ext.ViewExtensionsKt;

public class ConfirmDialog {
  public static void show(Context context, @StringRes int message,
                          DialogInterface.OnClickListener listener,
                          @Nullable DialogInterface.OnCancelListener onCancelListener) {

    ConfirmDeleteDialogFragmentBinding binding = DataBindingUtil
        .inflate(LayoutInflater.from(context),
            R.layout.confirm_delete_dialog_fragment,
            null, false);

    // The message text is resolved through the application instance, not through the passed
    // context.
    binding.setMessage(CommonApplication.instance.getString(message));
    AlertDialog.Builder builder = new AlertDialog.Builder(context)
        .setView(binding.getRoot())
        .setPositiveButton(R.string.eliminar, listener)
        .setNegativeButton(R.string.cancelar, null);

    // A null listener is accepted, in which case cancelling by back or an outside tap runs no
    // callback.
    builder.setOnCancelListener(onCancelListener);

    AlertDialog alertDialog = builder.show();

    // Buttons exist only once the dialog is shown, so the fonts are applied after builder.show().
    Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
    positiveButton.setTypeface(ViewExtensionsKt.loadTypeface(context.getString(R.string.font_regular)));

    Button negativeButton= alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
    negativeButton.setTypeface(ViewExtensionsKt.loadTypeface(context.getString(R.string.font_regular)));
  }

}
