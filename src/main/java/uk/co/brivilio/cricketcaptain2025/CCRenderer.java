package uk.co.brivilio.cricketcaptain2025;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.google.games.basegameutils.BaseGameActivity;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The GL view's renderer and the Java side of the game engine. The engine that draws is not
 * rebuilt, so each frame is cleared to one colour. The game starts as the demo version.
 */
public class CCRenderer implements GLSurfaceView.Renderer {
    public final Context m_Context;
    final int m_ScreenWidth;
    final int m_ScreenHeight;
    int m_DisplayRotation = 0;
    boolean m_bRunAsDemoVersion = true;

    CCRenderer(Context context, int screenWidth, int screenHeight, int viewWidth, int viewHeight) {
        m_Context = context;
        m_ScreenWidth = screenWidth;
        m_ScreenHeight = screenHeight;
    }

    public void SetDisplayRotation(int rotation) {
        m_DisplayRotation = rotation;
    }

    /** A purchase of this app's own package makes the game the full version. */
    public void MMDSetRunAsDemoVersionFalse(String packageName) {
        if (m_Context.getPackageName().equals(packageName)) {
            m_bRunAsDemoVersion = false;
        }
    }

    /** The game's side of a Play Games sign-out. */
    public void nativeGooglePlaySignOut() {
        ((BaseGameActivity) m_Context).signOut();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        gl.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        gl.glClearColor(0.1f, 0.5f, 0.2f, 1.0f);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
    }
}
