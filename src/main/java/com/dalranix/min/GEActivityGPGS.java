/*
 * Runs a game activity that sells one in-app product through the Play Billing library and exposes
 * Play Games sign-in, leaderboards and achievements to the native game code. onCreate connects the
 * billing client, and its success callback loads the product details and then queries existing
 * purchases. A purchase started by MakePurhase comes back through purchasesUpdatedListener, goes
 * to handlePurchase and then SendAcknowledgementToGooglePlay, and on success the renderer is told
 * to leave demo mode. Static entry points reach the instance through msInstance, which is set in
 * onCreate, so onCreate must run before any of them. Billing outcomes reach the user through
 * showToast, which posts to the UI thread.
 */
package com.dalranix.min;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.common.collect.ImmutableList;
import com.google.games.basegameutils.BaseGameActivity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class GEActivityGPGS extends BaseGameActivity {
    /**
     * Request code passed to startActivityForResult when the achievements screen opens, from both
     * GooglePlayAction and onSignInSucceeded.
     */
    private static final int RC_ACHIEVEMENT_UI = 9003;
    final int RC_RESOLVE = 5000;
    final int RC_UNUSED = 5001;
    /**
     * Request code used when the all-leaderboards screen opens.
     */
    private static final int RC_LEADERBOARD_UI = 9004;
    /**
     * Log tag for the purchase flow; the other billing logs use the literal tag Billing.
     */
    private static final String TAG = "Product Purchasing";
    private static final String LICENSE_KEY ="YOUR_BASE64_LICENSE_KEY";
    /**
     * Set to true in onSignInSucceeded and never set back to false in this class.
     */
    private boolean m_bGooglePlayIsSignedIn=false;
    /**
     * Holds this activity once onCreate has run; onSignInSucceeded casts it to Activity, so it
     * must not be used before then.
     */
    private Context mContext = null;
    /**
     * Static view whose renderer receives the demo-unlock and sign-out calls; it is dereferenced
     * directly, so it must be assigned before any purchase or sign-out path reaches it.
     */
    public static GEGLSurfaceView m_GLView;
    private boolean mPopupInitialised=false;
    /**
     * Becomes true once an isAuthenticated task has completed successfully; until then
     * GooglePlaySignin only registers listeners and returns false.
     */
    private boolean m_bSigninListener=false;

    private BillingClient mBillingClient = null;
    /**
     * Id of the single one-time product; it is used both to query details and to pick matching
     * purchases.
     */
    private static final String ITEM_SKU_PROD = "uk.co.brivilio.cricketcaptain2025.game";
    private final Set<String> NoPurchaseTokens = new HashSet<>();
    /**
     * Filled by queryProductDetails once billing connects and null until then; MakePurhase refuses
     * to start while it is null.
     */
    private ProductDetails mProdDetails;
    /**
     * Static copy of the token from the last PURCHASED update that handlePurchase saw.
     */
    static String mPurchaseToken;
    private boolean bAckResponseOK=false;//control for other ack responses if we've already found one that works
    private boolean bBillingClientStarted = false;//stops the billing client being created more than once


    public GEActivityGPGS() {
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // The flag is an instance field, so it only stops a second pass through onCreate on the
        // same object; a new activity instance starts with it false.
        if (bBillingClientStarted == true)return;
        bBillingClientStarted = true;
        // Every static entry point and showToast use this instance, and a later-created activity
        // replaces it.
        msInstance = this;
        mContext = this;

        // Initialize Play Games SDK
        PlayGamesSdk.initialize(this);

        // Initialize BillingClient
 try{
        // Pending one-time purchases are enabled, so purchases can arrive in the PENDING state,
        // which handlePurchase reports without acknowledging.
        mBillingClient = BillingClient.newBuilder(this)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
     } catch(Exception e) { Log.e("Billing", "Error creating BillingClient", e);}

        // Connection is asynchronous, and product details are requested only after setup reports
        // OK, so mProdDetails stays null after any setup failure.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                    Log.d("Billing", "Billing client connected successfully");
                    queryProductDetails(); // Query details on success
                } else {
                    Log.e("Billing", "Billing setup failed: " + billingResult.getDebugMessage());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // This listener only logs; it does not call startConnection again.
                Log.w("Billing", "Billing service disconnected. Will retry automatically.");
            }
        });
    }
    /**
     * Asks for the details of the one INAPP product. On OK, each returned entry whose id contains
     * that product id is cached in mProdDetails and starts a silent purchase check; a non-OK
     * result only logs and leaves mProdDetails as it was.
     */
    private void queryProductDetails() {
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(
                                ImmutableList.of(
                                        QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId(ITEM_SKU_PROD)
                                                .setProductType(BillingClient.ProductType.INAPP)
                                                .build()))
                        .build();

        mBillingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                (billingResult, productDetailsList) -> {
                    if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                        for (ProductDetails productDetails : productDetailsList.getProductDetailsList()) {
                            // contains is a substring match, so a longer id that embeds this one
                            // is also accepted, and when several entries match the last one wins.
                            if (productDetails.getProductId().contains(ITEM_SKU_PROD)){
                                mProdDetails = productDetails;
                                // With both flags false this query shows nothing and unlocks
                                // nothing, because every action inside CheckIfPurchased requires
                                // bIsFromRestore.
                                CheckIfPurchased(false,false);
                                Log.d("Billing", "ProductDetails loaded successfully");
                            }
                        }
                    } else {
                        Log.e("Billing", "Failed to load product details: " + billingResult.getDebugMessage());
                    }
                });
    }

    /**
     * Receives the outcome of launchBillingFlow. An OK code with a list sends each purchase to
     * handlePurchase, ITEM_ALREADY_OWNED reruns the purchase query as a restore without the
     * restore wording, and every other code only shows a toast. An OK code with a null list falls
     * through to the final else and shows the unknown-failure toast.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            int responseCode = billingResult.getResponseCode();

            if (responseCode == BillingResponseCode.OK && purchases != null) {
                // Purchase successful, handle it
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            } else if (responseCode == BillingResponseCode.USER_CANCELED) {
// Handle user cancellation
                showToast("Purchase cancelled by user");
            } else if (responseCode == BillingResponseCode.ITEM_ALREADY_OWNED) {
// Item already owned, attempt to restore
                CheckIfPurchased(true,false);
            } else if (responseCode == BillingResponseCode.NETWORK_ERROR) {
                showToast("Purchase failed : Network unavailable : check network settings");
            } else if (responseCode == BillingResponseCode.BILLING_UNAVAILABLE) {
                showToast("Purchase failed : Billing unavailable : try again later");
            } else if (responseCode == BillingResponseCode.SERVICE_DISCONNECTED) {
                showToast("Purchase failed : Service disconnected : try again later");
            } else if (responseCode == BillingResponseCode.SERVICE_UNAVAILABLE) {
                showToast("Purchase failed : Service unavailable : try again later");
            } else if (responseCode == BillingResponseCode.DEVELOPER_ERROR) {
                showToast("Purchase failed : Developer error : check google console setting");
            }else {
                // Handle other error codes
                showToast("Purchase failed : unknown" + billingResult.getDebugMessage());
            }
        }
    };

    /**
     * Starts an asynchronous query of owned INAPP purchases and returns false at once, so the
     * boolean never reflects ownership and results act only through the callback. bIsFromRestore
     * turns on every message and action, while bRestoreMsg only chooses between the restored
     * wording and the already-purchased wording.
     */
    public boolean CheckIfPurchased(boolean bIsFromRestore, boolean bRestoreMsg){
        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build();

        mBillingClient.queryPurchasesAsync(queryPurchasesParams, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                // ITEM_ALREADY_OWNED is accepted alongside OK; any other code shows the not-found
                // message, and only for a restore.
                if (billingResult.getResponseCode() == BillingResponseCode.OK ||
                        billingResult.getResponseCode() == BillingResponseCode.ITEM_ALREADY_OWNED) {

                    // On a restore, an empty list shows the not-found toast and the loop below
                    // then does nothing.
                    if( purchases.isEmpty() && bIsFromRestore){
                        showToast("Could not find purchase please check your internet connection and that you are logged into the correct account");
                    }
                    // Loop through purchases to find the game purchase
                    for (Purchase purchase : purchases) {


                        // Only purchases that include the one product id are considered. The
                        // purchase state is not checked here, but the acknowledgement path checks
                        // for PURCHASED itself.
                        if (purchase.getProducts().contains(ITEM_SKU_PROD)) {
                            // An acknowledged purchase unlocks at once; an unacknowledged one is
                            // sent for acknowledgement, which unlocks on an OK reply.
                            if (purchase.isAcknowledged() && bIsFromRestore) {
                                if (bRestoreMsg)showToast("Cricket Captain 2025 purchase restored on this device");//restored
                                else showToast("You have already purchased Cricket Captain 2025");//found
                                // The package name from the purchase is passed to the renderer to
                                // leave demo mode.
                                m_GLView.GetRenderer().MMDSetRunAsDemoVersionFalse( purchase.getPackageName() );
                            } else if (bIsFromRestore) {
                                showToast("Cricket Captain 2025 purchase found but not acknowledge");
                                SendAcknowledgementToGooglePlay(purchase);
                            }
                        }
                    }
                }else if ( bIsFromRestore) {
                    // Handle errors during purchase restoration
                    showToast("Could not find purchase please check your internet connection and that you are logged into the correct account");
                }
            }
        });
        return false;
    }
    /**
     * Opens the Play purchase screen for the cached product; the outcome arrives later in
     * purchasesUpdatedListener, not from this method. Missing product details show a toast, but a
     * product with no one-time offer only logs.
     */
    public   void MakePurhase(){
        if (mProdDetails == null) {
            Log.e(TAG, "ProductDetails not loaded. Cannot start purchase.");
            showToast("Purchase info not available. Please try again later.");
            return;
        }
        // Clearing the flag lets acknowledgement errors from this new purchase be shown again.
        bAckResponseOK=false;// reset the flag
        // Check for a one-time purchase offer
        ProductDetails.OneTimePurchaseOfferDetails offerDetails = mProdDetails.getOneTimePurchaseOfferDetails();
        if (offerDetails == null) {
            Log.e(TAG, "No one-time purchase offer details for this product.");
            return;
        }

        ImmutableList productDetailsParamsList =
                ImmutableList.of(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(mProdDetails)
                                .build()
                );



        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();

        // Only the immediate launch result is logged; a failure to launch shows no toast here.
        BillingResult billingResult = mBillingClient.launchBillingFlow(this, billingFlowParams);
        Log.d(TAG, "launchBillingFlow result: " + billingResult.getResponseCode());
    }

    /**
     * Static restore entry point with both flags true, so an acknowledged purchase shows the
     * restored message and unlocks the game.
     */
    public static boolean CheckPurchased() {
        return msInstance.CheckIfPurchased(true,true);
    }

    /**
     * Static purchase entry point that delegates to the current msInstance.
     */
    public static void StartPurchase() {
        msInstance.MakePurhase();
    }

    /**
     * Unlocks the game for a PURCHASED purchase and acknowledges it first when needed. An
     * unacknowledged purchase is acknowledged asynchronously and unlocked only on an OK reply, an
     * already acknowledged one unlocks at once, and any other state only shows a failure toast.
     */
    private void SendAcknowledgementToGooglePlay( Purchase purchase ){
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                mBillingClient.acknowledgePurchase(acknowledgePurchaseParams,
                        new AcknowledgePurchaseResponseListener() {
                            @Override
                            public void onAcknowledgePurchaseResponse(
                                    BillingResult billingResult) {
                                // OK sets bAckResponseOK, which mutes the error toasts from later
                                // acknowledgement replies until MakePurhase clears it.
                                if(billingResult.getResponseCode() == BillingResponseCode.OK){
                                    Log.d(TAG, "Purchase Acknowledged");
                                    showToast("Purchase Acknowledged : Purchase was Successful");
                                    bAckResponseOK=true;
                                    m_GLView.GetRenderer().MMDSetRunAsDemoVersionFalse( purchase.getPackageName() );
                                }else if(billingResult.getResponseCode() == BillingResponseCode.ITEM_ALREADY_OWNED){
                                    showToast("Purchase Acknowledged : Enjoy the game!");
                                }else if(billingResult.getResponseCode() ==BillingResponseCode.USER_CANCELED){
                                    showToast("Purchase Acknowledged : Canceled by user");
                                }
                                else if(billingResult.getResponseCode() == BillingResponseCode.NETWORK_ERROR){
                                    // From here on, each error code shows a toast only if no
                                    // acknowledgement has succeeded since the last MakePurhase.
                                    if(!bAckResponseOK){//only show error if no earlier acknowledgement worked
                                        showToast("Purchase Acknowledged : Network Error");
                                    }
                                }else if(billingResult.getResponseCode() ==  BillingResponseCode.BILLING_UNAVAILABLE){
                                    if(!bAckResponseOK) {
                                        showToast("Purchase Acknowledged : Problems with Billing Server");
                                    }
                                }else if(billingResult.getResponseCode() ==  BillingResponseCode.SERVICE_UNAVAILABLE){
                                    if(!bAckResponseOK) {
                                        showToast("Purchase Acknowledged : Service unavailable");
                                    }
                                }else if(billingResult.getResponseCode() ==  BillingResponseCode.FEATURE_NOT_SUPPORTED){
                                    if(!bAckResponseOK) {
                                        showToast("Purchase Acknowledged : Feature not Supported");
                                    }
                                }else if(billingResult.getResponseCode() ==  BillingResponseCode.ITEM_UNAVAILABLE){
                                    if(!bAckResponseOK) {
                                        showToast("Purchase Acknowledged : Item unavailable");
                                    }
                                }else if(billingResult.getResponseCode() ==  BillingResponseCode.ITEM_NOT_OWNED){
                                    if(!bAckResponseOK) {
                                        showToast("Purchase Acknowledged : Item  not owned");
                                    }
                                }else if(billingResult.getResponseCode() ==  BillingResponseCode.SERVICE_DISCONNECTED){
                                    if(!bAckResponseOK) {
                                        showToast("Purchase Acknowledged : Service Disconnected");
                                    }
                                }else if(billingResult.getResponseCode() ==  BillingResponseCode.DEVELOPER_ERROR){
                                    if(!bAckResponseOK) {
                                        showToast("Purchase Acknowledged : Developer Error");
                                    }
                                }else if(billingResult.getResponseCode() ==  BillingResponseCode.ERROR){
                                    if(!bAckResponseOK) {
                                        showToast("Purchase Acknowledged : General Error");
                                    }
                                }else {
                                    if(!bAckResponseOK) {
                                        showToast("Purchase Acknowledged : Error outside of range "+ billingResult.getDebugMessage());
                                    }
                                        }
                            }
                        });
            }else {
                showToast("Purchase Acknowledged : Purchase was Successful");
                m_GLView.GetRenderer().MMDSetRunAsDemoVersionFalse( purchase.getPackageName() );
            }
        }else{
            showToast("Purchase state is correct : Purchase filed");
        }
    }

    /**
     * Stores the token and acknowledges PURCHASED items, shows a message for PENDING ones, and
     * silently ignores any other state.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED){
            mPurchaseToken=purchase.getPurchaseToken();
            showToast("Awaiting Purchase Acknowledgement from Google");
            SendAcknowledgementToGooglePlay(purchase);
        }
        else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING){
            showToast("Purchase state is pending. Please following the instructions to complete the purchase");
        }
    }




    // Helper method to display a Toast
    public void showToast(String message) {
        // Posting to the UI thread lets any thread call this; the toast uses msInstance as its
        // context rather than the object the method was called on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(msInstance, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Returns true only if an active network reports connected or connecting and a single ping to
     * a fixed host exits with 0 within one second. If the ping is still running after 1000 ms,
     * waitFor returns false and && skips exitValue, which would throw on a live process. Any
     * exception, such as ping being unavailable, gives false.
     */
    private boolean IsNetworkConnected() {
        ConnectivityManager cm =
            (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if(activeNetwork == null)
            return false;
        if(!activeNetwork.isConnectedOrConnecting())
            return false;
        try {
            Process ping = Runtime.getRuntime().exec("ping -c 1 www.google.com");
            return ping.waitFor(1000L, TimeUnit.MILLISECONDS) && ping.exitValue() == 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Assigned in onCreate; the static methods dereference it without a null check, so they must
     * not run before the first onCreate.
     */
    private static GEActivityGPGS msInstance;


    // Returns true once the authentication check has completed and the player is
    // authenticated; starts sign-in if requested and they are not.
    public boolean GooglePlaySignin( boolean bStartSignIn ) {

        GamesSignInClient gamesSignInClient = PlayGames.getGamesSignInClient(this);


        //1.Set the completion listener first
        if (m_bSigninListener==false) {
            // The listener sets the flag when the check succeeds, whatever the authenticated
            // result. A failed check leaves the flag false, so the next call registers another
            // listener. Because the listener runs later, the first call normally returns false.
            gamesSignInClient.isAuthenticated().addOnCompleteListener(task1 -> {
                if (task1.isSuccessful()) {
                    m_bSigninListener = true;
                }
                });
        }

        //2.Make a call to sign in if needed
        boolean bisAuthenticated=false;
        if(m_bSigninListener) {
            Task<Boolean> authenticated=gamesSignInClient.isAuthenticated();
            // The fresh task is read without waiting, so the result is true only if that task has
            // already completed successfully with true; an unfinished task counts as not
            // authenticated, even for a signed-in player.
            bisAuthenticated=authenticated.isComplete() && authenticated.isSuccessful() && authenticated.getResult();
            if( !bisAuthenticated && bStartSignIn){
                // The task returned by signIn is not observed, so its outcome shows up only in a
                // later call.
                gamesSignInClient.signIn();
            }
        }

        return bisAuthenticated;
    }



    // Returns the current player's ID, or "" if not signed in or on failure.
    // Blocks until the player request finishes.
    public String GetGooglePlayerID() {
        //try to get the id of the player but do not force them to sign in globaly
        if( GooglePlaySignin(false) ) {
            // The latch lets this thread wait for whichever listener runs, success or failure; the
            // one-element arrays carry results out of the anonymous listeners, which can only
            // capture effectively final locals.
            final CountDownLatch latch = new CountDownLatch(1);
            final String[] playerIdHolder = new String[1]; // To store the result
            final Exception[] exceptionHolder = new Exception[1]; // To store any exception

            PlayersClient pc = PlayGames.getPlayersClient(msInstance);

            // 1. Get the task for the current player
            Task<Player> tpc = pc.getCurrentPlayer();

            tpc.addOnSuccessListener(new OnSuccessListener<Player>() {
                @Override
                public void onSuccess(Player player) {
                    // Successfully retrieved the player
                    playerIdHolder[0] = player.getPlayerId(); // Store the result
                    latch.countDown(); // Signal that the operation is complete
                }
            });

            tpc.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // An error occurred while trying to get the player
                    exceptionHolder[0] = e; // Store the exception
                    latch.countDown(); // Signal that the operation is complete
                }
            });

            try {
                // Waits with no timeout. If interrupted before either listener runs, both holders
                // are still null and the method returns null rather than an empty string.
                latch.await(); // Wait for the latch to count down (operation to complete)
            } catch (InterruptedException e) {
                e.printStackTrace(); // Handle interruption
            }

            if (exceptionHolder[0] == null) {
                return playerIdHolder[0]; // Return the player ID if successful
            } else {
                Log.e("PlayGames", "Error getting player ID", exceptionHolder[0]);
                return "";
            }
        } else {
            return "";
        }

    }

    // 0=leaderboards
    // 1=achievements
    public void GooglePlayAction(final int i) {
        // Runs on the UI thread, and when the player is signed in, codes other than 0 and 1 do
        // nothing. A screen opens only if the intent task succeeds with a non-null intent; a task
        // failure is not reported.
        runOnUiThread(new Runnable() {
            public void run() {
                // Sign-in is not started here; a player who is unauthenticated or not yet
                // confirmed gets a toast instead.
                if(GooglePlaySignin(false)) {//do not start sign-in here
                    if (i == 0) {
                        LeaderboardsClient lbc=PlayGames.getLeaderboardsClient(msInstance);
                        lbc.getAllLeaderboardsIntent()
                                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                                    @Override
                                    public void onSuccess(Intent intent) {
                                        if(intent!=null)startActivityForResult(intent, RC_LEADERBOARD_UI);
                                    }
                                });

                    } else if (i == 1) {
                        AchievementsClient achc = PlayGames.getAchievementsClient(msInstance);
                        achc.getAchievementsIntent()
                                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                                    @Override
                                    public void onSuccess(Intent intent) {
                                        if(intent!=null)startActivityForResult(intent, RC_ACHIEVEMENT_UI);
                                    }
                                });
                    }
                }else{
                    showToast("Could not detect a signed in user");
                }
            }


        });
    }


    /**
     * Shown only when the base class's isSignedIn reports true; the Toast is created directly
     * here, so callers must be on the UI thread.
     */
    void  achievementToast( final String achievementName) {
        if( isSignedIn()){
            Log.d("log", "***********************achievementToast" + achievementName);
            Toast.makeText(this, "Achievement Unlocked: " + achievementName, Toast.LENGTH_LONG).show();

        }
    }
    /**
     * Forwards sign-out to the native renderer only when isSignedIn is true; this method does not
     * call the Play Games clients.
     */
    final public void GooglePlaySignOut()
    {
        if(isSignedIn()){
            m_GLView.GetRenderer().nativeGooglePlaySignOut();
        }
    }

    /**
     * Sets mPopupInitialised and posts the unlock to the UI thread; the outcome of unlock is not
     * observed.
     */
    final public void GooglePlayUnlockAchievement(final String strID){
        if( isSignedIn() ){

            mPopupInitialised=true;
            runOnUiThread(new Runnable() {
                public void run() {

                    AchievementsClient achc=PlayGames.getAchievementsClient(msInstance);
                    achc.unlock(strID);
                    }


            });
        }
    }
    /**
     * Submits on the calling thread and ignores the returned task, so a failed submission goes
     * unreported.
     */
    final public void GooglePlaySetLeaderboardScore(final String leaderboardId, final int score) {
        if( isSignedIn() ){

            LeaderboardsClient lbc=PlayGames.getLeaderboardsClient(msInstance);
            lbc.submitScoreImmediate(leaderboardId,score);

        }

    }

    /**
     * Marks the player signed in and opens the achievements screen at once if a non-null intent
     * comes back; onCreate must already have set mContext for the cast.
     */
    public void onSignInSucceeded() {
                m_bGooglePlayIsSignedIn = true;
                PlayGames.getAchievementsClient((Activity) mContext)
                        .getAchievementsIntent()
                        .addOnSuccessListener(new OnSuccessListener<Intent>() {
                            @Override
                            public void onSuccess(Intent intent) {
                                if (intent != null) {
                                    startActivityForResult(intent, RC_ACHIEVEMENT_UI);
                                }
                            }
                        });
    }

    /**
     * A failed sign-in changes no state here.
     */
    public void onSignInFailed() {
    }

    // Both block until the player request finishes; "" if not signed in or on failure.
    public String getGooglePlayPlayerID() {
        // Tasks.await throws when called on the main thread, on task failure and on interruption;
        // each case lands in the catch and yields an empty string.
        try {
            return Tasks.await(PlayGames.getPlayersClient(this).getCurrentPlayer()).getPlayerId();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Follows the same waiting and failure rules as getGooglePlayPlayerID, but returns the display
     * name.
     */
    public String getGooglePlayPlayerDisplayName() {
        try {
            return Tasks.await(PlayGames.getPlayersClient(this).getCurrentPlayer()).getDisplayName();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Reports which PC-like system feature the device declares: the two ARC feature names are
     * checked first, then the generic PC type, and an empty string means none of them.
     */
    public String CheckForCBFeatures(){
        PackageManager packageManager = this.getPackageManager();
        if( packageManager.hasSystemFeature("org.chromium.arc") ||
                packageManager.hasSystemFeature("org.chromium.arc.device_management")  ){
            return "SystemFeature is org.chromium.arc  or org.chromium.arc.device_management";
        }else if( packageManager.hasSystemFeature("android.hardware.type.pc")){
            return "SystemFeature is PC";
        }
        return "";
    }

    /**
     * Static wrapper that also shows a toast naming the detected feature; it returns the same
     * string whether or not a toast appears.
     */
    public static String DetectChromebook() {
        String retValue = msInstance.CheckForCBFeatures();
        if(retValue.isEmpty() == false)msInstance.showToast("Chromebook detected with " + retValue);

       return retValue;
    }

    /**
     * Static wrapper over GetGooglePlayerID, so it blocks in the same way.
     */
    public static String getGooglePlayUserId() {
        return msInstance.GetGooglePlayerID();
    }

}
