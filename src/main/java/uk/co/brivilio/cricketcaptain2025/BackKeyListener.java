/*
 * Dialog key handler that finishes the owning activity when Back is pressed and leaves every other
 * key to the dialog's own handling.
 */
package uk.co.brivilio.cricketcaptain2025;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final MainActivity mainActivity;

    BackKeyListener(final MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dlg, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mainActivity.finish();
            // Returning true marks Back as consumed.
            return true;
        }
        return false;
    }
}
