/*
 * Game activity that builds its screen and starts a licence check during onCreate. The GL view
 * made by the screen setup lives in a static field and is paused and resumed along with the
 * activity. A refused or failed check opens dialog 0, whose two buttons and Back key all finish
 * the activity. An allowed check posts a runnable that does nothing.
 */
package uk.co.brivilio.cricketcaptain2025;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalranix.min.GEActivityGPGS;
import com.dalranix.webview.GEWebController;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;

import np.dcc.protect.EntryPoint;

/**
 * A GPGSActivity which also uses an APK Expansion file
 */
public class MainActivity extends GEActivityGPGS
{
	static
	{
		EntryPoint.stub(9);
	}
	
	// This is the public key you generated.
    public native static String getPublicKeyStatic();
    private static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";

    // Generate 20 random bytes, and put them here.
    public native static byte[] getSALTStatic();
    private static final byte[] SALT = new byte[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    
    public native static int DEBUG_DRM();
    public native static int DEBUG_APK_EXPANSION();
    
    static public MainActivity App = null;
    
	GEWebController m_webController = null;
    
    public static int MAXIMUM_SCREEN_WIDTH = 320;
    private DisplayMetrics m_metrics = new DisplayMetrics();
    RelativeLayout m_layout = null;
    
    private boolean mCancelValidation;
    
    private ProgressBar mPB;

    private static final String TAG = "Main Activity";
    
    // Download UI
    private View mDashboard;
    private View mCellMessage;
    private Button mPauseButton;
    private Button mWiFiSettingsButton;
    private TextView mProgressPercent;
    private TextView mProgressFraction;
    private TextView mAverageSpeed;
    private TextView mTimeRemaining;
    
    private TextView mStatusText;
    private boolean mStatePaused;
    private int mState;

    private native void setButtonPausedState(boolean paused);

    // Threading
    private Handler m_Handler = null;
    
    private static boolean m_bDownloadCompleted = false;
    
    protected native void ExpansionFileDownload();
    private void LaunchGame(Context context)
    {
    	// runOnUiThread runs the runnable at once when called on the UI thread, as it is from
    	// onCreate, so the layout and m_GLView exist before onResume uses them.
    	runOnUiThread(new LayoutSetupRunnable(this, context));
    }
    private void LaunchGameDeferred() 
    {
    	LaunchGame(this);
    }
    
    
    // Load default native library
    static
    {
    	// Runs when the class initialises, before any native method declared here can be called.
    	System.loadLibrary("native-lib");
    }
    
    native void TryLoadLibrary();
    	
	private boolean m_bShowingUnlicensedDialog = false;
    
	protected void onResume()
	{
		super.onResume();
		// The static m_GLView is set during onCreate, which always comes before onResume.
		m_GLView.onResume();
	}
	
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		// The flags are reapplied on each focus gain because focus comes back after events such as
		// a dialog closing.
		if (hasFocus)
			enableImmersiveMode();
	}
    
	 /**
     * Called when the activity is first created.
     * 
     */
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Bound to the UI thread's looper because onCreate runs there. It must exist before the
		// licence check starts, since the callback posts through it.
		m_Handler = new Handler();
		// Layout comes first, so the screen exists even while the licence check is still pending.
		LaunchGameDeferred();
		onStartVerfication();
	}
	
	/**
	 * Asks the licence server about this install. Refused, or failing, it shows the unlicensed
	 * dialog, which only finishes the activity.
	 */
	protected void onStartVerfication()
	{
		new LicenseChecker(this, BASE64_PUBLIC_KEY).checkAccess(new LicenseCheckerCallback() {
			public void allow(int reason) {
				// Posting hands the result over to the UI thread through the handler.
				m_Handler.post(new EmptyRunnable(MainActivity.this));
			}

			public void dontAllow(int reason) {
				m_bShowingUnlicensedDialog = true;
				// Id 0 reaches onCreateDialog, which builds the same unlicensed dialog for any id.
				showDialog(0);
			}

			public void applicationError(int errorCode) {
				// An error takes the same path as a refusal, with the error code passed on as the
				// reason.
				dontAllow(errorCode);
			}
		});
	}
	
	public void close()
	{
		finish();
	}

    void enableImmersiveMode()
    {
    	// Hides the status and navigation bars and lays content out beneath them. The sticky flag
    	// lets a swipe show the bars briefly without leaving the mode.
    	getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    			| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    			| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
    			| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
    
    protected Dialog onCreateDialog(int id)
    {
    	// One listener serves both buttons, so Exit and Close behave the same way.
    	final FinishOnClickListener finish = new FinishOnClickListener(this);
    	// The dialog is made non-cancelable, so a tap outside cannot dismiss it, and Back reaches
    	// the key listener, which finishes the activity.
    	return new AlertDialog.Builder(this)
    			.setTitle("Application not licensed")
    			.setMessage("This copy of the game is not licensed. Please buy it from Google Play.")
    			.setPositiveButton("Exit", finish)
    			.setNegativeButton("Close", finish)
    			.setOnKeyListener(new BackKeyListener(this))
    			.setCancelable(false)
    			.create();
    }
    
    protected void onPause()
    {
    	super.onPause();
    	// Pauses the GL view together with the activity, mirroring onResume.
    	m_GLView.onPause();
    }
    
}
