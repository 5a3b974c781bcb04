/*
 * Runs a native game inside an Android activity. onCreate loads the native libraries, wires up
 * billing, Google sign-in and immersive display, then measures the screen; only when that
 * measurement arrives is the GL surface view created and the game shown. Public methods such as
 * StartPurchase, OpenKeyboard and ShowLeaderboard drive platform services, and results go back
 * through the static native methods, queued with mGLView.queueEvent so they run on the rendering
 * thread. Most state is static: the activity is kept in three Object fields so static helpers can
 * reach it, which means those helpers work only after onCreate. onPause and onResume pause and
 * resume the native side, and onDestroy ends the whole process.
 */
package com.lanmerix.gog2.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lanmerix.Billing.BillingClientLifecycle;
import com.lanmerix.lib.ecApk;
import com.lanmerix.lib.ecBitmap;
import com.lanmerix.lib.ecDevice;
import com.lanmerix.lib.ecLogUtil;
import com.lanmerix.lib.ecNative;
import com.lanmerix.lib.ecScreenInfo;
import com.lanmerix.promotion.ecPromotion;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.yQ.EJFoOopud.OMyqm;

import uXeRfZafYT.fkxtTDjoXrii;

// Main Activity of Android Game APK file

public class gog2Activity extends Activity
{
    /**
     * Created in onCreate and held statically, shared by every user of this class.
     */
    protected static ecNative mNative;

    static String dataDir;
    static String apkDir;
    /**
     * Must be created before Game_init runs, because setPackageName reads the version name from
     * it.
     */
    static ecApk apkInfo;
    /**
     * Created in onCreate; SendMail dereferences it, so calling SendMail before onCreate throws a
     * NullPointerException.
     */
    static ecMailService mMailService;
    public ecScreenInfo mScreenInfo;

    // Used for Rendering size, can different from default one 
	private static int mGameViewWidth;
	private static int mGameViewHeight;
	protected static boolean mIsLandscape;

	/**
	 * Copied from ecScreenInfo; a value of 1 locks landscape orientation and aligns the game view
	 * to the right edge.
	 */
	private static int mScreenCutout = 0;               // 螢幕剪裁
	/**
	 * Set to true only after the current player is fetched in onConnected; nothing in this class
	 * sets it back to false. ShowLeaderboard and ReportScore check it.
	 */
	private static boolean mIsGoogleSignIn=false;
	public static ecGLSurfaceView mGLView = null;

    private ApplicationInfo mApplicationInfo;

    // TAG
    private static final String TAG = gog2Activity.class.getSimpleName();

    // request codes for requests
    static final int RC_SIGN_IN = 9001;

    // request code to use when launching the resolution activity
    static final int RC_RESOLVE = 5000;
    // request code for unused activity
    static final int RC_UNUSED = 5001;
    /**
     * onActivityResult takes results carrying this code and does nothing with them.
     */
    static final int RC_PURCHASE = 10001;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
       super.onConfigurationChanged(newConfig);

    // Checks the orientation of the screen
       if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
          ecLogUtil.ecLogInfo(TAG,"Screen Orientation: Landscape");

       }else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
   	      ecLogUtil.ecLogInfo(TAG,"Screen Orientation: Portrait");
       }
    }


    static 
    { 
         // Runs once when the class loads, so the library is loaded before any native method
         // declared here can be called.
         System.loadLibrary("lanmerix");                   // Load lanmerix.so    			
    }

    private native void mimiminit();
    /**
     * Loads the second library and then runs its native init. It returns true on every path; a
     * failed loadLibrary throws UnsatisfiedLinkError rather than returning false.
     */
    public boolean Start()
    {	System.loadLibrary("gvradio");
    	mimiminit();
        return true;
    }
    
    /**
     * Called once, from setPackageName, with the app data directory and the locale folder name.
     */
    public static native void nativeSetPaths(Context context, AssetManager assetManager, String dataPath, String languageFolder);
    public static native void nativeResume();
    public static native void nativePause();
    public static native void nativeDone();
    public static native void nativeQuery(int paymentID,int index,String Payload);
    /**
     * Receives the player id with the "google_" prefix added in onConnected, and a name that is
     * never null.
     */
    public static native void nativeGameLoginSuccess(String playerId,String playerName);
	public static native void nativeSetProductPrice(int count, String price);

    public static void SendMail()
    {
    
    mMailService.MailToService();
    }
    
    // ---------- Callbacks into the native game
    public static native void EditBoxChanged(String Content);
    /**
     * ResPurchase passes the static ORDER_NO as rid and the XML-wrapped payload and signature as
     * signData.
     */
    public static native void PurchaseSuccess(int productCode,String rid,String signData);
    /**
     * ResInvMedals passes its medalsData argument in the rid position.
     */
    public static native void MedalSuccess(int productCode,String rid,String signData);
	public static native void MouseScrollWheel(float value);
	public static native void DeviceBackKey();
	public static native void PurchaseInventory(int i, int goodsIndex,String Payload);



/**
 * Stays null until onConnected runs; onShowLeaderBoardsRequested and ReportScore dereference it,
 * and both are reached only behind the isSignedIn check.
 */
private LeaderboardsClient mLeaderBoardsClient;
/**
 * Also set only in onConnected; onShowAchievementsRequested dereferences it with no sign-in check.
 */
private AchievementsClient mAchievementsClient;

public GoogleSignInClient mGoogleSignInClient;

private String mSessionInfo;

public boolean mSignInClicked = false;
public boolean mResolvingConnectionFailure = false;
public boolean mAutoStartSignInFlow = true;
/**
 * Chooses between immersive sticky mode (true) and plain fullscreen (false) in hideSystemUI on
 * KitKat and later.
 */
boolean mTransNav = true;
private String requestId = "";

public void initLogin()
{// no login function is used
}


/**
 * Returns 0 until the screen measurement in GetScreenInfo has arrived.
 */
public static int GetScreenCutout()
{
    return mScreenCutout;
}


public static int GetViewHeight()
{
	return mGameViewHeight;
}

public static int GetViewWidth()
{
	return mGameViewWidth;
}


/**
 * Tells the native side it is done before the JVM exits; System.exit does not return.
 */
public static void JavaExit()
{
	  nativeDone();
	  System.exit(0);
}


public static String SERIAL_NUM;                     //Serial Number
/**
 * Filled in Game_init from the secure settings ANDROID_ID.
 */
public static String ANDROID_ID;                     //ANDROID ID

public static String UserId;
public static String GET_TYPE;
public static int getNum_Count, getEmblem_Add, getNum_Add, getSlot_Unlock;

/**
 * Set in setPackageName from apkInfo.
 */
public static String SetVersionName;



public static String ScreenDetail = "";
public static String isChange = "No";

public static String SET_ORDER_ID = "";
/**
 * Set by StartPurchase to the payment id and -1 before any purchase.
 */
public static int Purchase_Index = -1;
/**
 * Written by StartPurchase and read later by ResPurchase. Because it is a single static field, a
 * second StartPurchase before the first result arrives replaces the order number that result will
 * report.
 */
private static String ORDER_NO;
private static String orderId = "";


private static int mDeviceHeight = 0; 
public static boolean isGoogle = false;

/**
 * This field, objectActivity and objectContext all point at the same activity once onCreate has
 * run, and stay null before that.
 */
public static Object objectThisActivity;
private static Object objectActivity;
public static Object objectContext;

public BillingClientLifecycle mBillingClient;
/**
 * Assigned in ReviewAlert and read again inside its delayed callback.
 */
ReviewManager reviewManager;
/**
 * Casts the stored activity and returns null before onCreate.
 */
public static Activity getActivity() {
    return (gog2Activity) objectThisActivity;
}

public static Object rtnActivity()
{
	return objectThisActivity;
}


public static Context getContext() {
    return (Context) objectContext;
}


static boolean isSignedIn()
{
    return mIsGoogleSignIn;
}

/**
 * The order matters: the libraries load first, the static activity references are set before
 * GetActivity is called, and Game_init runs last because it needs apkInfo, mScreenInfo and the
 * layout.
 */
@Override
protected void onCreate(Bundle savedInstanceState)
{
	// Start returns true on every path, so this kill branch is only taken if that changes.
	if (!Start())
        {
            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        }

        fkxtTDjoXrii.NiZcZfZNaFXsqubcxJxynEXQBUGXTYdLY(this);
	OMyqm.MpcTUWOOTKEAVnTPkgFKrmJDFt(this);

	super.onCreate(savedInstanceState);

	// The layout has to be set before findViewById looks up editText1 here and mainLayout later.
	setContentView(R.layout.back);
         
	    input = findViewById( R.id.editText1 );

	// this will help to detect whether the system bar display or not
	mDecorView = getWindow().getDecorView();
	// Whenever the system bars change visibility, for example when a swipe reveals them, they are
	// hidden again 3000 ms later.
	mDecorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
  		@Override
  		public void onSystemUiVisibilityChange(int visibility) {
    			// The listener runs on the UI thread, so this Handler posts to the main looper.
    			new Handler().postDelayed(new Runnable()
{
   @Override
   public void run()
   {
	hideSystemUI();
  }
},                                 3000);
		}									
	});

       // Set DebugMode # Debug 模式
    	ecLogUtil.SetDebugMode(true);


     
     ecBitmap.setContext(this);									// needed to set the context to the activity
     objectContext= this;
     objectActivity = this;

     objectThisActivity = this;
     mBillingClient = new BillingClientLifecycle(GetActivity().getApplication());

    apkInfo = new ecApk();
    mNative=new ecNative();
    mMailService = new ecMailService(this);
    mScreenInfo = new ecScreenInfo(this);

    // Short-edges mode lets the window draw into the display cutout area; GetScreenInfo then
    // reports the cutout.
    mScreenInfo.SetDisplayCutoutMode(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, 
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
	}
    
    Game_init();
}


/**
 * Assigns a new BillingClientLifecycle and calls create() on that instance. It then works out
 * Google availability, builds the games sign-in client, passes paths to native code and finally
 * starts the asynchronous screen measurement.
 */
private void Game_init() {
    mBillingClient = new BillingClientLifecycle(GetActivity().getApplication());

    	         // deviceInfo is a field initialised when the activity is constructed, so it
    	         // already exists here.
    	         boolean bInstallGooglePlayServices=deviceInfo.isInstall(this, "com.google.android.gms");

    	         boolean bInstallGooglePlay=deviceInfo.isInstall(this, "com.android.vending");

		 // isGoogle becomes true only when both the Play services and Play Store packages are
		 // installed; otherwise it keeps its default of false.
		 if(bInstallGooglePlayServices&&bInstallGooglePlay)
		 {
			isGoogle=true;
		 }

		 // Uses the games default sign-in options; doGooglePlaySignIn launches this client's
		 // sign-in intent.
		 mGoogleSignInClient = GoogleSignIn.getClient(this,
                        new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build());

	// translucent navigation bar on Android KitKat and above
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
			WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
   	}

	 ANDROID_ID = Settings.Secure.getString(getContentResolver(),  Settings.Secure.ANDROID_ID);

	setPackageName(this, ANDROID_ID);

	mBillingClient.create();

		// Asynchronous: the game view appears only when the measurement listener fires, so
		// onCreate returns before mGLView exists.
		GetScreenInfo();
}


@Override
public void onWindowFocusChanged(boolean hasFocus) {
	super.onWindowFocusChanged(hasFocus);

	if (hasFocus)
	{
		// Regaining focus, for example after a dialog or the sign-in screen closes, re-applies the
		// hidden system UI.
		hideSystemUI();
	}

}

/**
 * On API 14 to 18 it only dims the bars with low profile. On 19 and later it uses immersive sticky
 * or plain fullscreen depending on mTransNav. Below API 14 it does nothing.
 */
public void hideSystemUI()
{
	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	{
		mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
	}
	else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
	{
		if (mTransNav)
		{
			// immersive sticky full screen with hidden navigation bar
			mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
		else
		{
			mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		}
	}
}

/**
 * For sign-in, getResult(ApiException.class) either yields the account, which goes to onConnected,
 * or throws, which leads to onDisconnected and a toast. Purchase results are dropped, and any
 * other request code is passed to super.
 */
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
	ecLogUtil.ecLogInfo("ecGame:", "onActivityResult(" + requestCode + "," + resultCode + "," + intent);

	if ( requestCode == RC_SIGN_IN )
	{
		ecLogUtil.ecLogInfo("ecGame:", "onActivityResult Task,9001");
		com.google.android.gms.tasks.Task<GoogleSignInAccount> task =
				GoogleSignIn.getSignedInAccountFromIntent(intent);
		try {
			ecLogUtil.ecLogInfo("ecGame:", "onActivityResult,9001");
			onConnected(task.getResult(ApiException.class));
		} catch (ApiException apiException) {
			String message = apiException.getMessage();
			// The string-resource fallback is used only when the exception has no message, and is
			// only logged.
			if (message == null || message.isEmpty()) {
				message = getString(R.string.signin_other_error);
				ecLogUtil.ecLogInfo(TAG,message);
			}

			onDisconnected();

			Toast.makeText(this, "Google Play Games not Login in", Toast.LENGTH_SHORT).show();
		}
	}
	else if (requestCode == RC_PURCHASE)
	{
		// purchase results are not passed on to super
	}
	else
	{
		super.onActivityResult(requestCode, resultCode, intent);
	}

}

/**
 * Maps 8 and 12500 to fixed texts; any other code is logged and gets the generic retry message.
 */
private String getLoginError(int statusCode) {
	String message;
	if (statusCode == 8) {
		message = "Internal error.";
	} else if (statusCode == 12500) {
		message = "The sign in attempt didn't succeed with the current account.";
	} else {
		ecLogUtil.ecLogInfo(TAG, "getLoginError,statusCode: " + statusCode);
		message = "There was an issue with sign in.  Please try again later.";
	}
	return message;
}

/**
 * Creates the achievements and leaderboards clients right away, then fetches the current player
 * asynchronously. On success it marks the user signed in and queues nativeGameLoginSuccess; for
 * example, player id 123 becomes "google_123". A failure goes to handleException. The "Connection
 * successful" log runs before the player fetch finishes.
 */
private void onConnected(GoogleSignInAccount googleSignInAccount) {

		ecLogUtil.ecLogDebug(TAG, "onConnected(): connected to Google APIs");

		mAchievementsClient = Games.getAchievementsClient(this, googleSignInAccount);
		mLeaderBoardsClient = Games.getLeaderboardsClient(this,googleSignInAccount);

		Games.getPlayersClient(this, googleSignInAccount)
				.getCurrentPlayer()
				.addOnSuccessListener(
						new OnSuccessListener<Player>() {
							@Override
							public void onSuccess(Player player) {
								String displayName;
								mIsGoogleSignIn=true;
								final String playerId = "google_"+player.getPlayerId();
								displayName = player.getName();
								// A missing display name is sent to native code as an empty string
								// rather than null.
								if (displayName==null) {
									displayName = "";
								}
								final String playerName=displayName;
								// Queues the callback on the GL thread so the native call runs on
								// the rendering thread; this relies on mGLView having been created
								// by Show_Game_View.
								mGLView.queueEvent(new Runnable() {
									@Override
									public void run() {

										nativeGameLoginSuccess(playerId, playerName);
									}
								});
								ecLogUtil.ecLogDebug(TAG, "onConnected(): playerId->"+playerId);


							}
						})
				.addOnFailureListener(createFailureListener("There was a problem getting the player!"));
		ecLogUtil.ecLogDebug(TAG, "onConnected(): Connection successful");
}

private void onDisconnected() {
	ecLogUtil.ecLogDebug(TAG, "onDisconnected()");
}
private OnFailureListener createFailureListener(final String string) {
	return new OnFailureListener() {
		@Override
		public void onFailure(Exception e) {
			handleException(e, string);
		}
	};
}
/**
 * A non-ApiException keeps status 0. checkStatusCode then returns true and the detailed dialog is
 * shown. For any other code, checkStatusCode shows its own warning and returns false, so only one
 * dialog appears.
 */
private void handleException(Exception e, String details) {
	int status = 0;

	if (e instanceof ApiException) {
		ApiException apiException = (ApiException) e;
		status = apiException.getStatusCode();
	}

	if (!checkStatusCode(status)) {
		return;
	}

	String message = getString(R.string.status_exception_error, details, status, e);
	new AlertDialog.Builder(this)
			.setMessage(message)
			.setNeutralButton(android.R.string.ok, null)
			.show();
}
/**
 * Returns true only for 0. Every other code shows a non-cancelable warning dialog and returns
 * false, and unknown codes are also logged.
 */
private boolean checkStatusCode(int statusCode) {
	switch (statusCode) {
		case 0:
			return true;

		case 8:
			showErrorMessage(R.string.internal_error);
			break;

		case 26581:
			showErrorMessage(R.string.status_multiplayer_error_not_trusted_tester);
			break;

		case 26595:
			showErrorMessage(R.string.match_error_already_rematched);
			break;

		case 26506:
			showErrorMessage(R.string.network_error_operation_failed);
			break;

		case 26591:
			showErrorMessage(R.string.match_error_inactive_match);
			break;

		case 26597:
			showErrorMessage(R.string.match_error_locally_modified);
			break;

		default:
			showErrorMessage(R.string.unexpected_status);
			ecLogUtil.ecLogDebug(TAG,"Did not have warning or string to deal with: " + statusCode);
	}

	return false;
}
/**
 * The dialog cannot be cancelled; its OK button does nothing beyond the default dismissal.
 */
public void showErrorMessage(int stringId) {
	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	builder.setTitle("Warning")
				.setMessage(getResources().getString(stringId));
		builder.setCancelable(false).setPositiveButton(
		"OK",
		new DialogInterface.OnClickListener() {
			public void onClick(
					DialogInterface dialog, int id) {
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
}
public void showMessage(String message)
{
	Toast.makeText(this, message, Toast.LENGTH_LONG).show();
}
/**
 * Posts to the UI thread, so it can be called from any thread. The result comes back in
 * onActivityResult with RC_SIGN_IN.
 */
public void doGooglePlaySignIn()
{
	runOnUiThread(new Runnable()
	{
		public void run() {
			startActivityForResult(mGoogleSignInClient.getSignInIntent(), gog2Activity.RC_SIGN_IN);
		}
	});
}

public void onLoginClicked() {
	doGooglePlaySignIn();
}

public static void onLogoutClicked() {

	Message msg = new Message();
	msg.what = 3;
	msg.obj = 3;

}
/**
 * Built during construction with this activity; Login, OpenKeyboard, CopyUUID and EmulatorDisable
 * send their work through it.
 */
ecHandler mHandler = new ecHandler(this);
public void Login()
{

	mHandler.doLogin();

}



/**
 * Runs handlePurchase on the UI thread whatever thread the call comes from.
 */
void FinishProduct(final int id)
{
	runOnUiThread(new Runnable()
	{
		@Override
		public void run() {
			mBillingClient.handlePurchase(id);
		}
	});

}

private void showInToast(String tips) 
{
    Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
}


/**
 * Showing and focusing the edit box is posted to the UI thread, while the two length checks below
 * run immediately on the calling thread against the text already in the box. If that text is not
 * empty, the handler gets Content and native code gets the current text. Afterwards the keyboard
 * is shown and a single text watcher is installed.
 */
private void OpenKeyboard(String Content)
{

	 runOnUiThread(new Runnable()
	    {
	        @Override
	        public void run()
	        {
					input.setVisibility(View.VISIBLE);
					input.requestFocus();				    	    
	        }
	    });	

	 if(input.getText().toString().length()>0)
	 {
		mHandler.setTxt(Content);
	 }
 	
	 if(input.getText().toString().length()>0)
	 {
	 mGLView.queueEvent(new Runnable(){
		@Override
		public void run() {
			// The text is read when the GL thread runs this, not when it is queued, so later edits
			// may already be included.
			EditBoxChanged(input.getText().toString());		    		
		}});
	 }

	    final InputMethodManager imm = (InputMethodManager)input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	    // The keyboard is requested only when the input method manager reports itself active.
	    if (imm != null && imm.isActive())
	    {
	        runOnUiThread(new Runnable()
	    	{
	        	@Override
	        	public void run()
	        	{
	        		input.requestFocus();				    	    
	                imm.showSoftInput(input, 0);
	        	}
			});	
	    }
	    
		// The watcher of an earlier call is replaced, so each edit is forwarded once.
		input.removeTextChangedListener(mInputWatcher);
		input.addTextChangedListener(mInputWatcher = new TextWatcher()
	    {
	    
	    @Override
	    public void afterTextChanged(Editable arg0){
	        // Each edit queues the whole current text, not the changed range, for the native side.
	        mGLView.queueEvent(new Runnable(){
	    		@Override
	    		public void run() {	    		    
	    		    EditBoxChanged(input.getText().toString());
	    		}});
	    }

	    @Override
	    public void beforeTextChanged(CharSequence s, int start, int count, int after){}
	    @Override
	    public void onTextChanged(CharSequence s, int start, int before, int count){}
	    }

	    );	
}


/**
 * Hides the soft keyboard on the UI thread, and only when the input method manager is active.
 */
public  void CloseKeyboard()
{
    final InputMethodManager imm = (InputMethodManager)input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null && imm.isActive())
    {
        runOnUiThread(new Runnable()
    	{
        	@Override
        	public void run()
        	{

        		input.requestFocus();				    	    
                imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        	}
		});	
    }
}

    private EditText input;
    private TextWatcher mInputWatcher;


	private View mDecorView;

    /**
     * querySkuDetails runs on a new background thread so the caller is not blocked.
     */
    public void MainMenuLoaded()
    {

			new Thread(new Runnable() 
			{
				public void run() 
				{
					mBillingClient.querySkuDetails();
				}
			}).start();


    }

	/**
	 * The Handler is created inside the UI-thread runnable so it posts to the main looper; for
	 * example, a delay of 2000 starts the sign-in intent about two seconds later.
	 */
	public void GooglePlaySignIn(int delayTime)
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				new Handler().postDelayed(new Runnable()
				{
					public void run()
					{
						doGooglePlaySignIn();
					}
				}, delayTime);
			}
		});
	}

    public void CopyUUID(String Content)
    {
    	ecLogUtil.ecLogInfo(TAG, "CopyUUID");

        // GETUUID passes the text to the handler for copying.
        final Message msg = new Message();
        msg.what = MessageCode.GETUUID;
       	msg.obj = Content;

        // The handler processes the message on its own looper, after this method has returned.
        mHandler.sendMessage(msg);    		

    }

    /**
     * Type 1 and type 2 send different message codes to the handler; any other type sends nothing.
     */
    private void EmulatorDisable(int type)
    {
    	Message msg = new Message();
    	if (type == 1)
    	{
    			msg.what = MessageCode.SEND_MESSAGE1;
    	    	msg.obj = 2;
    			mHandler.sendMessage(msg);
    	}
    	else if (type == 2)
     	{
            msg.what = MessageCode.SEND_MESSAGE2;
    	    msg.obj = 3;
            mHandler.sendMessage(msg);
     	}
    }

    
    /**
     * Chooses the text by type, with any other type getting the fallback text. The dialog cannot
     * be cancelled, and OK only dismisses it.
     */
    public void EmulatorDisableDialog(int type)
    {

		AlertDialog.Builder builder = new AlertDialog.Builder(
				gog2Activity.this);
		if (type == 1)
			builder.setMessage("Device does not support cloud archiving services such as simulator");
		else if (type == 2)
			builder.setMessage("Simulator device does not support applications pay");
		else
			builder.setMessage("模拟器等设备不支持。");

		builder.setTitle("Warning");

		builder.setCancelable(false).setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
    }

	ecDevice deviceInfo = new ecDevice(this);
	



		/**
		 * Builds the dialog with the static activity context and not the context argument, which
		 * is used only to start the viewer. Confirming opens the URL with ACTION_VIEW and then
		 * ends the process. The dialog cannot be cancelled.
		 */
		public static void showUpdateDialog(final Context context,final String url) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			builder.setIcon(android.R.drawable.ic_dialog_info);
			builder.setMessage("发现新版本，请点击确定下载！");
			builder.setTitle("提示");
			builder.setCancelable(false);
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri data = Uri.parse(url);
					intent.setData(data);
					context.startActivity(intent);
					System.exit(0);
				}
			});
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	
	
	
	//------------------------Android Native Setting -----------------------
	public void complain(String title, String messageCon)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
								builder.setMessage(messageCon);
								builder.setIcon(android.R.drawable.ic_dialog_info);
							    builder.setTitle(title);
								builder.setCancelable(false);
              	                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
              	                  
									public void onClick(DialogInterface arg0, int arg1) {
										arg0.dismiss();

									}
								});
								AlertDialog alert = builder.create();
								alert.show();
	}
	/**
	 * Unlike complain, pressing OK here ends the process.
	 */
	protected void ComplainDialog(String title, String messageCon)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
								builder.setMessage(messageCon);
							    builder.setTitle(title);
								builder.setCancelable(false);
              	                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
              	                  
									public void onClick(DialogInterface arg0, int arg1) {
										arg0.dismiss();
										System.exit(0);
									}
								});
								AlertDialog alert = builder.create();
								alert.show();
	}
	/**
	 * Finds the app data directory, picks a language folder from the locale country and passes
	 * both to nativeSetPaths. For example, country TW gives "zh_TW.lproj", and any country outside
	 * the four listed, such as FR, falls back to "en.lproj".
	 */
	private void setPackageName(Context context, String serialnum)
	{
		  ApplicationInfo ai;
		    PackageManager pm = getApplication().getPackageManager();
		        
		    try 
		    {
			ai = pm.getApplicationInfo(getApplication().getPackageName(), 0);
		    } 
		    catch (PackageManager.NameNotFoundException e) 
		    {
			e.printStackTrace();
			// Without the application info there is no data directory to pass on, so startup stops
			// with an exception.
			throw new RuntimeException("Unable to locate assets, aborting...");
		    }

		    String dataPath = ai.dataDir;
		    
		    String Path="en.lproj";
		    String country=getResources().getConfiguration().locale.getCountry();
		    
		    if(country.equals("CN"))
			{
			Path="zh_CN.lproj";
			}
		    else if(country.equals("TW"))
			{
			Path="zh_TW.lproj";
			}
		   else if(country.equals("JP"))
			{
			Path="ja.lproj";
			}
		   else if(country.equals("KR"))
			{
			Path="ko.lproj";
			}

		    // apkInfo is created in onCreate before Game_init, which is what makes this safe to
		    // call here.
		    SetVersionName = apkInfo.getVersionName();

		    nativeSetPaths(context,getResources().getAssets(),dataPath,Path);
	}

	private void GetScreenInfo()
	{
        RelativeLayout mainLayout = findViewById(R.id.mainLayout);

        mScreenInfo.GetScreenInfo(mainLayout, new ecScreenInfo.OnScreenInfoReadyListener() {
            @Override
            public void OnScreenInfoReady(int windowWidth,int windowHeight,int screenCutout,int screenCutoutLeft,int screenCutoutRight) {
                // The listener's thread is not guaranteed, so the view state is updated and the
                // view is added on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        mGameViewHeight = windowHeight;
                        mGameViewWidth = windowWidth;
                        mScreenCutout = screenCutout;

                        // per-device padding of the game view, stored in "screen_zoom"
                        SharedPreferences data;
                        data = getSharedPreferences("screen_zoom", MODE_PRIVATE);
                        // Both paddings default to -1, meaning none, so devices without stored
                        // values get the full window.
                        int horizontal = data.getInt("horizontal", -1);
                        int vertical = data.getInt("vertical", -1);
                        int version = data.getInt("version", 1);


                        String strDeviceModel;
                        strDeviceModel = Build.MODEL.toUpperCase();
                        // Only these two models use stored padding. On a first run both values are
                        // -1, so vertical 24 is written; then version is still 1, so both are
                        // reset to 0 and version 3 is saved. The result is no padding, and later
                        // runs skip both blocks.
                        if (strDeviceModel.equals("LIO-AL00") || strDeviceModel.equals("LIO-L29")) {
                            if (horizontal == -1 && vertical == -1) {
                                // default: vertical = 24(pixel) , horizontal = -1
                                vertical = 24;
                                horizontal = -1;
                                SharedPreferences.Editor editor = data.edit();
                                editor.putInt("vertical", vertical);
                                editor.putInt("horizontal", horizontal);
                                editor.apply();
                            }

                            if (version == 1)
                            {
                                vertical = 0;
                                horizontal = 0;

                                version = 3;
                                SharedPreferences.Editor editor = data.edit();
                                editor.putInt("vertical", vertical);
                                editor.putInt("horizontal", horizontal);
                                editor.putInt("version", version);
                                editor.apply();
                            }
                        }

                        // Padding is taken off both sides of each axis; -1 means none. For example, a
                        // 2340x1080 window with horizontal 0 and vertical 24 gives a 2340x1032 game view.
                        mGameViewWidth -= 2 * Math.max(horizontal, 0);
                        mGameViewHeight -= 2 * Math.max(vertical, 0);


                        ecLogUtil.ecLogDebug(TAG,mGameViewWidth + "," + mGameViewHeight + "," + screenCutout);


                        // With a cutout reported as 1, the activity is locked to landscape before
                        // the view is added.
                        if (mScreenCutout== 1 ) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }

                        Show_Game_View();

                    }
                });
            }
        });
	}
 
    /**
     * Creates the GL view at the computed size, right-aligned when there is a cutout and centred
     * otherwise. It shows the edit box after 3000 ms, keeps the screen on and starts the promotion
     * check with this app's ApplicationInfo.
     */
    public void Show_Game_View()
    {
        ecRender.isAppRunning = true;
        // mGLView exists only from here on. onPause, onResume, onKeyUp and onGenericMotionEvent
        // check it for null. Every other method that queues work on it needs this to have run first.
        mGLView = new ecGLSurfaceView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(GetViewWidth(), GetViewHeight());

        if(mScreenCutout==1)
        {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        else
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);


        RelativeLayout mainLayout = findViewById(R.id.mainLayout);
        mainLayout.addView(mGLView, layoutParams);


        // Posted from the UI thread, so the edit box is made visible on the main looper three
        // seconds after the view is added.
        new Handler().postDelayed(new Runnable() {   
            @Override
            public void run() {
                input.setVisibility(View.VISIBLE);
                input.requestFocus();
            }
        }, 3000);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			
        PackageManager pm;
        pm = getApplication().getPackageManager();
        try
        {
        	mApplicationInfo = pm.getApplicationInfo(getApplication().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e)
        {
    		e.printStackTrace();
    		throw new RuntimeException("Unable to locate assets, aborting...");
        }
		
        // -------------Promotion ---------------
        String catalog= "gog2";
        String advStyle="all";
        String advType ="google";
        int erase=1;									
        ecPromotion promotion=new ecPromotion(mApplicationInfo, catalog,advStyle,advType,erase);
        promotion.CheckPromotionFromServer();

    }
    /**
     * Both getters cast objectActivity, which is null until onCreate sets it.
     */
    public static Activity GetActivity()
    {
    	return (Activity) objectActivity;
    }
    
    public static gog2Activity GetGameActivity()
    {
    	return (gog2Activity) objectActivity;
    } 

	@Override
	protected void onStart() {
		super.onStart();
		ecLogUtil.ecLogInfo(TAG, "Life Cycle: onStart");
	}
	@Override
	protected void onStop() {
		super.onStop();
		ecLogUtil.ecLogInfo(TAG, "Life Cycle: onStop");	
	}
	/**
	 * Ends the process whenever the activity is destroyed, so static fields never carry over into
	 * a new instance.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ecLogUtil.ecLogInfo(TAG, "Life Cycle: onDestroy");
        System.exit(0);
	}
	
	/**
	 * Queues nativePause on the GL thread and marks the renderer as not running. If the view does
	 * not exist yet, only the log happens.
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		ecLogUtil.ecLogInfo(TAG, "Life Cycle: onPause");
        if (mGLView != null)
        {

            mGLView.queueEvent(new Runnable() {public void run() {
                nativePause();
            }});

            ecNative.onEnterBackground();
            ecRender.isAppRunning = false;
        }

	}
	
	/**
	 * On the first resume after launch the screen measurement may not have arrived yet; then
	 * mGLView is null and nothing is sent to native code.
	 */
	@Override
	public void onResume()
	{
		super.onResume();

		ecLogUtil.ecLogInfo(TAG, "Life Cycle: onResume");

		if (mGLView != null)
		{

            ecRender.isAppRunning = true;


         mGLView.queueEvent(new Runnable() {public void run() {
    		nativeResume();
    	}});

         ecNative.onEnterForeground();
		}
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event)
	{
		// Only scroll actions from pointer devices are consumed, and they are consumed even when
		// there is no view to forward to.
		if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0 && event.getAction() == MotionEvent.ACTION_SCROLL)
		{
			// AXIS_VSCROLL runs from -1, scrolling down, to 1, scrolling up.
			final float scrollValue = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
			if (mGLView != null)
			{
				mGLView.queueEvent(new Runnable() {public void run() {
					MouseScrollWheel(scrollValue);
				}});
			}
			return true;
		}
		return super.onGenericMotionEvent(event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// Key-ups that end a long press are consumed and ignored.
		if (event.isLongPress())
		{
			return true;
		}
		// Back is always consumed, so the system never finishes the activity through it; only the
		// native game reacts, once the view exists.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (mGLView != null)
			{
				mGLView.queueEvent(new Runnable() {public void run() {
					DeviceBackKey();
				}});
			}
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Needs mAchievementsClient from onConnected; failures are reported through handleException.
	 */
	public void onShowAchievementsRequested() {
		mAchievementsClient.getAchievementsIntent()
				.addOnSuccessListener(new OnSuccessListener<Intent>() {
					@Override
					public void onSuccess(Intent intent) {
						startActivityForResult(intent, RC_UNUSED);
					}
				})
				.addOnFailureListener(new OnFailureListener() {
					@Override
					public void onFailure(Exception e) {
						handleException(e, getString(R.string.achievements_exception));
					}
				});
	}

	/**
	 * Requires a prior sign-in for mLeaderBoardsClient, and looks up the leaderboard id from
	 * string resources.
	 */
	public void onShowLeaderBoardsRequested()
	{
		mLeaderBoardsClient.getLeaderboardIntent(
				getString(R.string.leaderboard_leaderboard))
				.addOnSuccessListener(new OnSuccessListener<Intent>() {
					@Override
					public void onSuccess(Intent intent) {
						startActivityForResult(intent, RC_UNUSED);
					}
				})
				.addOnFailureListener(new OnFailureListener() {
					@Override
					public void onFailure(Exception e) {
						handleException(e, getString(R.string.leaderboards_exception));
					}
				});
	}
	public void ShowLeaderboard()
	{
		ecLogUtil.ecLogInfo(TAG, "GoG2 ShowLeaderboard");
		// When the user is not signed in, it shows a toast and never touches the leaderboards
		// client.
		if(!isSignedIn())
		{
			runOnUiThread(new Runnable()
			{
				public void run()
				{
					Toast.makeText(getContext(), "Google Play Games not Login in", Toast.LENGTH_SHORT).show();
				}
			});
			return;
		}
		else
		{
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					onShowLeaderBoardsRequested();
				}
			});
		}
	}

	/**
	 * Wraps the payload and signature in an XML envelope: payload p and signature s give
	 * <root><PurchaseData>p</PurchaseData><SignatureData>s</SignatureData></root>. That envelope
	 * goes to native code with the order number stored by StartPurchase.
	 */
	public void ResPurchase(final int paymentID,final String payload,final String signData)
	{
		final String purchaseData="<root>"
				+"<PurchaseData>"+payload+"</PurchaseData>"
				+"<SignatureData>"+signData+"</SignatureData>"
				+"</root>";

		mGLView.queueEvent(new Runnable() {public void run() {
			PurchaseSuccess(paymentID,ORDER_NO,purchaseData);
		}});
	}



	/**
	 * Builds the same envelope as ResPurchase, but passes medalsData where the order number would
	 * go.
	 */
	public void ResInvMedals(final int paymentID,final String payload,final String signData,final String medalsData)
	{
		final String purchaseData="<root>"
				+"<PurchaseData>"+payload+"</PurchaseData>"
				+"<SignatureData>"+signData+"</SignatureData>"
				+"</root>";
		mGLView.queueEvent(new Runnable() {public void run() {
			MedalSuccess(paymentID,medalsData,purchaseData);
		}});
	}

	/**
	 * Same envelope, delivered through nativeQuery together with the product code and index.
	 */
	public void GooglePurchaseFinished(final int productCode,final int index,final String payload,final String signData)
	{
		final String purchaseData="<root>"
				+"<PurchaseData>"+payload+"</PurchaseData>"
				+"<SignatureData>"+signData+"</SignatureData>"
				+"</root>";
		mGLView.queueEvent(new Runnable() {public void run() {
			nativeQuery(productCode,index,purchaseData);
		}});
		
	}
	public void QueryInventory()
	{
		mBillingClient.queryPurchases();
	}
	static String GetEditText;

	public static int GetVersion = 0;

	public static int read_count=0;


	/**
	 * When the user is not signed in, the score is dropped silently.
	 */
	public void ReportScore(int score)
	{
		if(isSignedIn())
		{
			mLeaderBoardsClient.submitScore(getString(R.string.leaderboard_leaderboard), score);
		}
	}

	public static int purchase_index=-1;
	public static int purchase_click=-1;
	public static String purchase_code="";

	private static int Purchase_Click=0;
	private static int retCode=-1;
	/**
	 * Stores the payment id and order number in statics for the later result callbacks, then
	 * starts the billing flow.
	 */
	public void StartPurchase(String rid,int paymentID)
	{
		Purchase_Index = paymentID;
		ORDER_NO = rid;
		mBillingClient.pay(paymentID);		
	}

	public static String openUrl;

	public void ReviewAlert(){
		System.out.println("ReviewAlert");
		reviewManager = ReviewManagerFactory.create(this);
		Task<ReviewInfo> request = reviewManager.requestReviewFlow();

		// Only a successful request leads on; failures are ignored. After one second the launch is
		// queued on the GL thread, skipped if there is no ReviewInfo, and started on the stored
		// game activity.
		request.addOnCompleteListener(task -> {
			if (task.isSuccessful()) {
				System.out.println("ReviewAlert success");
				ReviewInfo result = task.getResult();

				System.out.println("ReviewAlert success"+result);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mGLView.queueEvent(new Runnable() {
							public void run() {
								if (result != null)
								{
									Task<Void> flow = reviewManager.launchReviewFlow(GetGameActivity(), result);
									flow.addOnCompleteListener(flowTask -> {
										// The API does not report whether the user actually reviewed
										Log.e("review","Successful");

									});
								}
							}
						});
					}
				},1000);
			}
		});
	}

}
