/*
 * Dialog button listener that finishes the owning activity whichever button is clicked, ignoring
 * both the dialog and the button index.
 */
package uk.co.brivilio.cricketcaptain2025;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
    final MainActivity mainActivity;

    FinishOnClickListener(final MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        mainActivity.finish();
    }
}
