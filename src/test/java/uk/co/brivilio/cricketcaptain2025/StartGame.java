/*
 * Prints a text snapshot of the started game: the package and activity, each child of the content
 * layout with its visibility, the renderer's size, rotation and edition, whether immersive mode is
 * on, every screen the activity started, the licence dialog while it shows, and every toast. It
 * asserts nothing, so it passes whatever it prints.
 */
package uk.co.brivilio.cricketcaptain2025;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start, not a test: launches MainActivity under Robolectric as Android does (create, start,
 * resume, focus) and prints what the screen holds. Surefire's test run leaves it out; the README
 * runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
    @Test
    public void start() {
        // Focus is given after setup so the immersive flags are set before they are printed.
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup()
                .windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("== " + activity.getPackageName() + "/.MainActivity");
        System.out.println("Content layout (" + activity.m_layout.getClass().getSimpleName() + "):");
        for (int i = 0; i < activity.m_layout.getChildCount(); i++) {
            final View view = activity.m_layout.getChildAt(i);
            System.out.println("  " + view.getClass().getSimpleName()
                    + (view.getVisibility() == View.VISIBLE ? " (visible)" : " (hidden)"));
        }
        final CCRenderer renderer = MainActivity.m_GLView.GetRenderer();
        System.out.println("  renderer: " + renderer.m_ScreenWidth + "x" + renderer.m_ScreenHeight
                + ", rotation " + renderer.m_DisplayRotation
                + (renderer.m_bRunAsDemoVersion ? ", demo version" : ", full version"));
        System.out.println("Immersive full screen: " + ((activity.getWindow().getDecorView().getSystemUiVisibility()
                & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0));
        // getNextStartedActivity removes each intent it returns, so the loop drains the queue
        // until null.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("Started screen: " + started.getAction());
        }
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog may never have been built or may already be closed, so both are checked
        // before reading it.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + shadowOf(dialog).getTitle());
            System.out.println("  " + shadowOf(dialog).getMessage());
            System.out.println("  [" + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "] ["
                    + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");
        }
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // The toast text is read from the shadow's field by reflection.
            System.out.println("Toast: " + ReflectionHelpers.getField(shadowOf(toast), "text"));
        }
    }
}
