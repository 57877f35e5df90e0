/*
 * Drives the engine's entry points of GEActivityGPGS on a MainActivity from
 * MainActivityTest.start, and checks each one through toasts, started intents, the PlayGames log
 * and the renderer's demo flag. Work posted to the paused main looper only runs when a test idles
 * it, so each toast or intent check follows idle or idleUntil. idleUntil covers answers that come
 * from another thread. Purchases are built from JSON by hand and handed straight to the activity's
 * purchasesUpdatedListener.
 */
package uk.co.brivilio.cricketcaptain2025;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.dalranix.min.GEActivityGPGS;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** The engine's calls into GEActivityGPGS, made on MainActivity as the game runs it. */
@RunWith(RobolectricTestRunner.class)
public class GEActivityGPGSTest {
    private static void idle() {
        // Runs every task already due on the paused main looper; toasts and started intents posted
        // there are seen only after this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until what another thread posts to it makes done true, 5 s at most. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // done is checked before each round, so this returns at once if it already holds; after
        // 5000 rounds it returns without failing, leaving the next assertion to report the
        // timeout.
        for (int i = 0; i < 5000 && !done.getAsBoolean(); i++) {
            idle();
            // The sleep gives the other thread time to post; without it the 5000 rounds could pass
            // in far less than 5 s.
            Thread.sleep(1);
        }
    }

    /** A purchase as the store would hand it over: state 0 is purchased, 4 pending. */
    private static Purchase purchase(String packageName, int state, boolean acknowledged) throws Exception {
        // The JSON holds only the fields the test needs; productId is the package name plus
        // ".game", the package name goes in unescaped, and the empty second argument is the
        // signature.
        return new Purchase("{\"packageName\":\"" + packageName + "\",\"productId\":\"" + packageName
                + ".game\",\"purchaseToken\":\"token\",\"purchaseState\":" + state + ",\"acknowledged\":"
                + acknowledged + "}", "");
    }

    private static BillingResult result(int responseCode) {
        // The debug message is what makes the ERROR case below read "Purchase failed : unknown
        // (debug)".
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(" (debug)").build();
    }

    private static List<String> playGamesLog() {
        // Messages only, in logged order, so tests can compare whole lists of unlock and score
        // lines.
        return ShadowLog.getLogsForTag("PlayGames").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void buyingTheFullVersion() throws Exception {
        final MainActivity activity = MainActivityTest.start().get();
        // m_GLView is static, so the renderer is read from the class rather than from the
        // activity.
        final CCRenderer renderer = MainActivity.m_GLView.GetRenderer();
        // Before any purchase details exist, StartPurchase is expected to refuse with a toast
        // instead of starting a purchase.
        GEActivityGPGS.StartPurchase();
        assertTrue(ShadowToast.showedToast("Purchase info not available. Please try again later."));

        // Billing stays unpaid: only this test hands purchases to the billing client's listener.
        final PurchasesUpdatedListener listener = ReflectionHelpers.getField(activity, "purchasesUpdatedListener");
        // One update with three purchases: another package's, this package's pending one (state 4)
        // and this package's purchased but unacknowledged one; the test expects a pending toast
        // for the second and an acknowledgement attempt for the third.
        listener.onPurchasesUpdated(result(BillingResponseCode.OK),
                List.of(purchase("com.example.other", 0, true), purchase(activity.getPackageName(), 4, false),
                        purchase(activity.getPackageName(), 0, false)));
        // The acknowledgement answers from another thread, so the test waits for its toast; it
        // reports Service Disconnected and the renderer stays in demo mode.
        idleUntil(() -> ShadowToast.showedToast("Purchase Acknowledged : Service Disconnected"));
        assertTrue(ShadowToast.showedToast("Purchase state is pending. Please following the instructions to complete the purchase"));
        assertTrue(ShadowToast.showedToast("Awaiting Purchase Acknowledgement from Google"));
        assertTrue(ShadowToast.showedToast("Purchase Acknowledged : Service Disconnected"));
        assertTrue(renderer.m_bRunAsDemoVersion);

        // An already acknowledged purchase of this package is expected to succeed at once and
        // clear m_bRunAsDemoVersion.
        listener.onPurchasesUpdated(result(BillingResponseCode.OK), List.of(purchase(activity.getPackageName(), 0, true)));
        idle();
        assertTrue(ShadowToast.showedToast("Purchase Acknowledged : Purchase was Successful"));
        assertFalse(renderer.m_bRunAsDemoVersion);

        // Failures arrive with a null purchase list, so the listener must accept null; each code
        // has its own toast, and ERROR falls to the unknown text with the debug message appended.
        listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
        listener.onPurchasesUpdated(result(BillingResponseCode.NETWORK_ERROR), null);
        listener.onPurchasesUpdated(result(BillingResponseCode.ERROR), null);
        idle();
        assertTrue(ShadowToast.showedToast("Purchase cancelled by user"));
        assertTrue(ShadowToast.showedToast("Purchase failed : Network unavailable : check network settings"));
        assertTrue(ShadowToast.showedToast("Purchase failed : unknown (debug)"));
    }

    @Test
    public void restoringWithoutAStoreFindsNoPurchase() throws Exception {
        MainActivityTest.start();
        // With no store, the restore query is expected to answer from another thread with a
        // not-found toast and leave the demo flag set.
        GEActivityGPGS.CheckPurchased();
        idleUntil(() -> ShadowToast.shownToastCount() > 0);
        assertTrue(ShadowToast.showedToast("Could not find purchase please check your internet connection and that you are logged into the correct account"));
        assertTrue(MainActivity.m_GLView.GetRenderer().m_bRunAsDemoVersion);
    }

    @Test
    public void playGamesCalls() throws Exception {
        final MainActivity activity = MainActivityTest.start().get();
        // onSignInSucceeded, at the start, opens the achievements screen.
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", shadowOf(activity).getNextStartedActivity().getAction());

        // Action 0 opens leaderboards and 1 achievements, but the first call after start is
        // expected to toast that no user was found and open nothing; only the repeated call
        // reaches the leaderboards screen.
        activity.GooglePlayAction(0);
        assertTrue(ShadowToast.showedToast("Could not detect a signed in user"));
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.GooglePlayAction(0);
        idle();
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS", shadowOf(activity).getNextStartedActivity().getAction());
        activity.GooglePlayAction(1);
        idle();
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", shadowOf(activity).getNextStartedActivity().getAction());

        // A player whom Play Games has not authenticated is not signed in until GooglePlaySignin(true).
        ReflectionHelpers.setStaticField(PlayGames.class, "sSignedIn", false);
        // GooglePlaySignin(false) only reports the state; GooglePlaySignin(true) is expected to
        // return false for its own call yet leave the player signed in for the next query.
        assertFalse(activity.GooglePlaySignin(false));
        assertFalse(activity.GooglePlaySignin(true));
        assertTrue(activity.GooglePlaySignin(false));

        // The engine asks for the player's id and name off the main thread; it waits for the main thread's answer.
        final FutureTask<List<String>> player = new FutureTask<>(() -> List.of(GEActivityGPGS.getGooglePlayUserId(),
                activity.getGooglePlayPlayerID(), activity.getGooglePlayPlayerDisplayName()));
        // The engine's thread blocks until the main thread answers, so this thread must idle the
        // looper itself or the task never finishes.
        new Thread(player).start();
        idleUntil(player::isDone);
        // getResult succeeds only because the stub's sign-in flag is true again by now.
        final Player current = PlayGames.getPlayersClient(activity).getCurrentPlayer().getResult();
        assertFalse(current.getPlayerId().isEmpty());
        // getGooglePlayUserId and getGooglePlayPlayerID both give the player id, so it appears
        // twice.
        assertEquals(List.of(current.getPlayerId(), current.getPlayerId(), current.getDisplayName()), player.get());

        final Runnable engineCalls = () -> {
            activity.GooglePlayUnlockAchievement("ach_first_win");
            activity.GooglePlayUnlockAchievement("ach_century");
            activity.GooglePlaySetLeaderboardScore("lb_runs", 250);
            ReflectionHelpers.callInstanceMethod(activity, "achievementToast", ClassParameter.from(String.class, "First Win"));
        };
        engineCalls.run();
        idle();
        // Each unlock and score reaches Play Games once, in call order.
        assertEquals(List.of("unlock ach_first_win", "unlock ach_century", "score lb_runs 250"), playGamesLog());
        assertTrue(ShadowToast.showedToast("Achievement Unlocked: First Win"));

        // After sign-out the same calls are expected to reach neither Play Games nor the toasts:
        // the log stays at 3 lines and the toast count is unchanged.
        activity.GooglePlaySignOut();
        assertFalse(activity.isSignedIn());
        final int toasts = ShadowToast.shownToastCount();
        engineCalls.run();
        idle();
        assertEquals(3, playGamesLog().size());
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void detectChromebookFromTheSystemFeatures() {
        final MainActivity activity = MainActivityTest.start().get();
        final ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        // With neither the PC nor the ARC feature, the result is empty and no toast is shown.
        assertEquals("", GEActivityGPGS.DetectChromebook());
        assertEquals(0, ShadowToast.shownToastCount());

        // Each detected feature gives its own description, also shown in a toast after "Chromebook
        // detected with ".
        packageManager.setSystemFeature("android.hardware.type.pc", true);
        assertEquals("SystemFeature is PC", GEActivityGPGS.DetectChromebook());
        assertTrue(ShadowToast.showedToast("Chromebook detected with SystemFeature is PC"));

        // With both features set, the ARC text is expected to win over the PC one.
        packageManager.setSystemFeature("org.chromium.arc", true);
        final String arc = "SystemFeature is org.chromium.arc  or org.chromium.arc.device_management";
        assertEquals(arc, GEActivityGPGS.DetectChromebook());
        assertTrue(ShadowToast.showedToast("Chromebook detected with " + arc));
    }
}
