/*
 * Starts MainActivity under Robolectric and checks what it builds and how it reacts: the two-view
 * layout, the renderer's size, rotation and demo flag, the hidden web view, sign-in, billing
 * setup, the licence dialog and the lifecycle. start() runs setup and then drains the main looper,
 * so posted work such as the licence refusal has run; GEActivityGPGSTest reuses it.
 */
package uk.co.brivilio.cricketcaptain2025;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.webkit.WebView;

import com.dalranix.min.GEGLSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static ActivityController<MainActivity> start() {
        final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void startBuildsTheGameLayoutAndStartsItsServices() {
        // Rotation is set before start so the activity reads 90 degrees at creation and hands it
        // to the renderer.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        final MainActivity activity = start().get();

        // Index 0 must be the GL view and 1 the web view, which lies on top but hidden.
        assertEquals(2, activity.m_layout.getChildCount());
        final GEGLSurfaceView glView = (GEGLSurfaceView) activity.m_layout.getChildAt(0);
        final CCRenderer renderer = glView.GetRenderer();
        final DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The renderer gets the full display metrics, not the view size.
        assertEquals(metrics.widthPixels, renderer.m_ScreenWidth);
        assertEquals(metrics.heightPixels, renderer.m_ScreenHeight);
        assertEquals(Surface.ROTATION_90, renderer.m_DisplayRotation);
        assertTrue(renderer.m_bRunAsDemoVersion);
        final View webView = activity.m_layout.getChildAt(1);
        assertTrue(webView instanceof WebView);
        assertEquals(View.GONE, webView.getVisibility());
        assertTrue(activity.isSignedIn());
        // Billing setup is expected to fail here and only log that failure under "Billing".
        assertTrue(ShadowLog.getLogsForTag("Billing").stream()
                .anyMatch(item -> item.msg.equals("Billing setup failed: Billing service unavailable on device.")));
    }

    @Test
    public void refusedLicenceShowsADialogThatOnlyFinishes() {
        // Each button, on a fresh activity, must do nothing but finish it.
        for (int button : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            final MainActivity activity = start().get();
            final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            // Not cancelable, so only the buttons and Back can close it.
            assertFalse(shadowOf(dialog).isCancelable());
            assertFalse(activity.isFinishing());
            dialog.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
        }
        final MainActivity activity = start().get();
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Keys other than Back are ignored; Back finishes the activity just as the buttons do.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(activity.isFinishing());
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesTheGlViewAndTheWindow() {
        final ActivityController<MainActivity> controller = start();
        final List<String> calls = new ArrayList<>();
        // m_GLView is static and replaced after start, so the activity must look it up at each
        // pause and resume rather than keep its own reference.
        MainActivity.m_GLView = new GEGLSurfaceView(MainActivity.m_GLView.GetRenderer()) {
            @Override
            public void onPause() {
                calls.add("pause");
            }

            @Override
            public void onResume() {
                calls.add("resume");
            }
        };
        controller.pause().resume();
        assertEquals(List.of("pause", "resume"), calls);

        final MainActivity activity = controller.get();
        final View decor = activity.getWindow().getDecorView();
        // Clearing the flags first shows that losing focus leaves them alone and regaining focus
        // sets them again.
        decor.setSystemUiVisibility(0);
        controller.windowFocusChanged(false);
        assertEquals(0, decor.getSystemUiVisibility());
        controller.windowFocusChanged(true);
        final int immersive = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        // Only the three immersive flags are compared; others may be set too.
        assertEquals(immersive, decor.getSystemUiVisibility() & immersive);

        activity.close();
        assertTrue(activity.isFinishing());
    }
}
