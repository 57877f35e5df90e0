/*
 * Runnable whose run does nothing; the activity reference it stores is never read here.
 */
package uk.co.brivilio.cricketcaptain2025;

class EmptyRunnable implements Runnable {
    final MainActivity mainActivity;

    EmptyRunnable(final MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void run() {
    }
}
