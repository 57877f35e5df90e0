/*
 * Builds the game's screen. It reads the default display's pixel size, creates a full-screen
 * relative layout and places a GL surface view in it, whose renderer gets that size and the
 * display rotation. It then makes the layout the activity's content and attaches a web controller
 * to the same layout. All results are written into the activity's fields, so this must run on the
 * UI thread before anything reads them.
 */
package uk.co.brivilio.cricketcaptain2025;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dalranix.min.GEGLSurfaceView;
import com.dalranix.webview.GEWebController;

class LayoutSetupRunnable implements Runnable {
    final MainActivity mainActivity;
    final Context context;

    LayoutSetupRunnable(final MainActivity activity, final Context context) {
        mainActivity = activity;
        this.context = context;
    }

    @Override
    public void run() {
        final DisplayMetrics metrics = new DisplayMetrics();
        // Size is taken at run time, so it reflects the current orientation of the default
        // display.
        mainActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final int width = metrics.widthPixels;
        final int height = metrics.heightPixels;
        mainActivity.m_layout = new RelativeLayout(context);
        final RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayoutParams.leftMargin = 0;
        relativeLayoutParams.topMargin = 0;
        mainActivity.m_layout.setLayoutParams(relativeLayoutParams);
        // The same width and height are passed as both pairs of size arguments to the renderer,
        // and the view is stored in a static field of the activity.
        MainActivity.m_GLView = new GEGLSurfaceView(new CCRenderer(context, width, height, width, height));
        MainActivity.m_GLView.GetRenderer().SetDisplayRotation(mainActivity.getWindowManager().getDefaultDisplay().getRotation());
        // The same full-size parameters are reused, so the GL view fills the whole layout.
        mainActivity.m_layout.addView(MainActivity.m_GLView, relativeLayoutParams);
        // The content view is set only after the GL view has been added, so the layout is shown
        // already holding it.
        mainActivity.setContentView(mainActivity.m_layout);
        // Created last because it is handed the layout that is now on screen.
        mainActivity.m_webController = new GEWebController(context, mainActivity.m_layout);
    }
}
