package in.renritra.lotusparent.helper;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class AlertDialogManager {

    /**
     * Shows a dialog with the title, the message and an OK button that closes it. status tells
     * success from failure; the dialog looks the same for both.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
