/*
 * Hosts a Unity player as the whole screen of a full-screen activity and lays a plugin layout over
 * it, then wires the Unity game to news banners, an offerwall gift service, a live login service,
 * in-app billing, local push and a key-value save store. Unity calls the public methods, which
 * mostly record a listener name and post a MSG_ code to customHandler, so that view and plugin
 * work runs on the thread that built the activity. Results go back through
 * UnityPlayer.UnitySendMessage to the listener object names stored earlier. Billing state (pID,
 * pIdIndex and the shared progress dialog) is static and is shared by popPurchaseDlg,
 * onCreateDialog and the purchase observer.
 */
package com.rentevo.dof.global;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.rentevo.nexus2.GvActivity;
import com.rentevo.nexus2.cpi.RentevoGift;
import com.rentevo.nexus2.cpi.RentevoGiftListener;
import com.rentevo.nexus2.cpi.GiftData;
import com.rentevo.nexus2.live.RentevoLive;
import com.rentevo.nexus2.manager.GvDataManager;
import com.rentevo.nexus2.news.GvNews;
import com.rentevo.nexus2.profile.GvProfileData;
import com.rentevo.nexus2.utils.Base64Nexus2;
import com.rentevo.nexus2.utils.GvUtils;
import com.rentevo.nexus2.views.GvViewController;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyLog;
import com.unity3d.player.UnityPlayer;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class SkeletonLauncher extends GvActivity implements RentevoGiftListener {
	
	/**
	 * Message codes read only by customHandler's switch; each must stay distinct, or two requests
	 * would run the same branch.
	 */
	final int MSG_IAP  	 		= 0;
	final int MSG_CPI 	 		= 1;
	final int MSG_GVL  	 		= 2;
	final int MSG_GVL_VISIBLE	= 3;
	final int MSG_GVL_INVISIBLE = 4;
	final int MSG_CPI_VISIBLE	= 5;
	final int MSG_CPI_INVISIBLE	= 6;
	final int MSG_GVL_OPEN		= 7;
	final int MSG_CPI_SCREEN	= 8;
	final int MSG_NEWS_VISIBLE 	= 9;
	final int MSG_NEWS_INVISIBLE 	= 10;
	final int MSG_NEWS_ALL_INVISIBLE 	= 11;
	
	private UnityPlayer mUnityPlayer;
	private View inflateLayout;
	private ImageButton m_CPIButton;
	private Button		m_LiveButton;
	
	private static final String DB_INITIALIZED 				= "db_initialized";
	private static final String TAG 						= "Nexus2Billing";
	private static final int DIALOG_CANNOT_CONNECT_ID 		= 1;
    /**
     * Billing
     */
    private PurchaseDatabase mPurchaseDatabase;
    private BillingService mBillingService;
    private Handler mBillingHandler;
    private Nexus2PurchaseObserver mNexus2PurchaseObserver;
    private static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 2;
    private static final int DIALOG_BILLING_IN_PROGRESS 	 = 3;
    private static final int DIALOG_BILLING_COMPLETE 	 	 = 4;
    /**
     * Static progress dialog shared by onCreateDialog and the purchase observer, which cancels it;
     * onDestroy nulls it so a later activity instance builds a new one on its own context.
     */
    public static ProgressDialog dialog; 

    
    /**
     * Product code for the pending purchase, written by popPurchaseDlg and read by
     * requestPurchaceIAP once the handler runs MSG_IAP.
     */
    public static String pID 				= "";
    private String mPayloadContents 		= null;
    
    /**
     * Purchase tag echoed to Unity in purchase callbacks: -1 before any purchase, reset to 0 by
     * popPurchaseDlg, and given bit 0x20000000 by onPurchaseChange.
     */
    public static int pIdIndex = -1;
    
	/**
	 * Unity Listener
	 */
	private String _cpiListener;
	private String _glListener;
	private String _iapListener;
	
    /**
     * Non-null only while registered: onResume sets it, and UnlockReceiver and onDestroy
     * unregister it, so a check against null prevents unregistering twice.
     */
    private UnlockReceiver unlockReceiver;
	/**
	 * The Unity view is set first as the content view, and the plugin layout is then added on top
	 * of it with addContentView, so that view lookups by id (flayout, offer, buttonLive,
	 * FrameNews) find their views.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) { 
		
		super.onCreate(savedInstanceState);
		
		System.out.println("+----------------------------------------+");
		System.out.println("|---------- SkeletonLauncher ------------|");
		System.out.println("+----------------------------------------+");
		
		setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		/**
		 * Unity3D 엔진 초기화
		 */
		mUnityPlayer = new UnityPlayer(this);
		
		// Reads the GLES mode from the player's settings, using 1 when none is stored, and starts
		// the player without 8888 true colour before its view is taken.
		int glesMode = mUnityPlayer.getSettings().getInt("gles_mode", 1);
		boolean trueColor8888 = false;
		mUnityPlayer.init(glesMode, trueColor8888);
		View playerView = mUnityPlayer.getView();
		setContentView(playerView);
		playerView.requestFocus();
		
		/*********************************************************************************************
		 * 
		 * NEXUS2 플러그인 코드
		 * 
		 *********************************************************************************************/
		inflateLayout = getLayoutInflater().inflate(R.layout.main, null);
		
		// The inflated layout fills the window and sits over the Unity view, so its buttons and
		// news frame draw on top of the game.
		this.addContentView(inflateLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		
		//Neuxs News
	    // GvViewController Initialize Application Activity
		GvViewController.shared().initialize(myActivity);

		// Caution! you must add gvViewController view before call News App
		GvViewController.shared().addToTargetViewGroup(SkeletonLauncher.this.findViewById(R.id.flayout));	
		
		// Caution! you must check Activity Status Orientation  
		DisplayMetrics metrics = new DisplayMetrics();
		// The branches below always store the longer side in screenWidth when landscape and the
		// shorter side when portrait, whatever the reported metrics. For example, metrics of
		// 1280x720 at ROTATION_0 give screenWidth 720, screenHeight 1280 and scaleBase 480.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// for check rotation state ( if rotation state 1 == landscape , rotation state 0 == portrait )
		rotation = getWindowManager().getDefaultDisplay().getRotation();
		
		
		// if screen rotate 
		if(rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
			if (metrics.widthPixels > metrics.heightPixels) {
				screenWidth  = metrics.widthPixels; 
				screenHeight = metrics.heightPixels; 
			} else {
				screenWidth  = metrics.heightPixels; 
				screenHeight = metrics.widthPixels;
			}
			scaleBase = 800;
		} else {
			if (metrics.widthPixels < metrics.heightPixels) {
				screenWidth  = metrics.widthPixels; 
				screenHeight = metrics.heightPixels; 
			} else {
				screenWidth  = metrics.heightPixels; 
				screenHeight = metrics.widthPixels;
			}
			scaleBase = 480;
		}
		
		// Neuxs News 초기화
		GvNews.addNewsBannerAddressId(myActivity, 1392, 2, 0);
		// The news banners are registered before GvNews.connect, which passes the resolution
		// computed from the screen values above.
		GvNews.addNewsBannerAddressId(myActivity, 1390, 1, -1);
		GvNews.addNewsBannerAddressId(myActivity, 1391, 1, -1);
		GvNews.connect(this, "YOUR_NEWS_APP_ID", GvProfileData.getApp_ver(), "1", getResolution());
		
		/**
		 * Rentevo Gift
		 */
		RentevoGift.connect(this, "YOUR_GIFT_APP_ID", GvProfileData.getGid(), GvProfileData.getSale_cd(), GvProfileData.getCompany());
		// The offer button comes from the overlay layout and is given to RentevoGift; gift results
		// come back to this activity through onGetGift and onGetGiftFailed.
		m_CPIButton  = inflateLayout.findViewById(R.id.offer);
		RentevoGift.setOfferwallButton(m_CPIButton);
		RentevoGift.setGiftListener(this);
		
		/**
		 * Rentevo Live
		 */
		RentevoLive.shared().initialize(this,
				GvProfileData.getGid(), GvProfileData.getSale_cd(), GvProfileData.getCompany());
		// Verification details about the device are passed to RentevoLive before checkLogin is
		// called.
		RentevoLive.shared().setVerificationInfo(
										GvUtils.getPhoneNumber(this),
										GvUtils.getDeviceID(this), 
										GvUtils.getAndroidID(this), 
										GvUtils.getPhoneModel(), 
										GvUtils.getOsVersion(), 
										GvUtils.getLanguageCode(), 
										GvUtils.getCarrierName(this));
		
		RentevoLive.shared().checkLogin();

		m_LiveButton = inflateLayout.findViewById(R.id.buttonLive);
		m_LiveButton.setOnClickListener((View.OnClickListener) m_LiveButton);

		m_LiveButton.setVisibility(Button.INVISIBLE);

		/**
		 * Tapjoy
		 */
		TapjoyLog.enableLogging(true);
		// Tapjoy logging is turned on before the connect request is made with the application
		// context.
		TapjoyConnect.requestTapjoyConnect(getApplicationContext(), "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");
		
		/*********************************************************************************************
		 * 
		 * Android Market Billing 초기화
		 * 
		 *********************************************************************************************/
		mBillingHandler 		= new Handler();
		// The observer gets a Handler built on this thread, and it is registered with
		// ResponseHandler before the support check, so it is in place for onSupported. If
		// checkBillingSupported returns false, the cannot-connect dialog is shown.
		mNexus2PurchaseObserver = new Nexus2PurchaseObserver(mBillingHandler);
		mBillingService 		= new BillingService();
        mBillingService.setContext(this);
		mPurchaseDatabase 		= new PurchaseDatabase(this);
        ResponseHandler.register(mNexus2PurchaseObserver);
        if (!mBillingService.checkBillingSupported()) {
            showDialog(DIALOG_CANNOT_CONNECT_ID);
        }

		frameNews = GvActivity.myActivity.findViewById(R.id.FrameNews);
		
	}
	
	/**
	 * News frame found in onCreate; the visibility branches of customHandler read its layout
	 * params back into the static frameParams and set them again.
	 */
	private FrameLayout  		frameNews;
	private static FrameLayout.LayoutParams   frameParams;

	
	/**
	 * Starts the gift and Flurry sessions; onStop ends them, so each start is paired with an end.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		
		System.out.println("+-----------------------------");
		System.out.println("| onStart()"					);
		System.out.println("+-----------------------------");
		RentevoGift.startSession();
		
		FlurryAgent.onStartSession(this, GvProfileData.getFlurryApiKey());
	}
	
	/**
	 * Closes the purchase database, unbinds billing and ends the gift, news and Flurry sessions
	 * started for this visible period.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		System.out.println("+-----------------------------");
		System.out.println("| onStop()"					);
		System.out.println("+-----------------------------");

		mPurchaseDatabase.close();
        mBillingService.unbind();
        
		RentevoGift.endSession();
		GvNews.endSession();

        FlurryAgent.setLogEnabled(false);
        FlurryAgent.onEndSession(this);
	}
	
	/**
	 * Releases news, drops the unlock receiver if it is still registered, clears the shared dialog
	 * and shuts down the Unity player last.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		GvNews.release();
		if(unlockReceiver != null) unregisterReceiver(unlockReceiver);
		dialog = null;
		mUnityPlayer.quit();
	}
	
	@Override
	protected void onPause() {    super.onPause(); mUnityPlayer.pause();    }
	/**
	 * While the keyguard is up, sound is stopped and a USER_PRESENT receiver waits for the unlock.
	 * Any previous receiver is unregistered first, so repeated resumes never leave two registered.
	 * Without the keyguard, sound resumes at once.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mUnityPlayer.resume();
		
		// Screen is locked: stop sound and wait for the unlock broadcast
	    KeyguardManager myKM = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
	    if(myKM.inKeyguardRestrictedInputMode()) {
	        IntentFilter unlockReceiverfilter = new IntentFilter();
	        unlockReceiverfilter.addAction(Intent.ACTION_USER_PRESENT);
	        if(unlockReceiver != null) unregisterReceiver(unlockReceiver);
	        unlockReceiver = new UnlockReceiver();
	        registerReceiver(unlockReceiver, unlockReceiverfilter);

			UnityPlayer.UnitySendMessage("Sound Play Info", "StopSound", null );
	        
	    } else {
	    	
			UnityPlayer.UnitySendMessage("Sound Play Info", "PlaySoundWithoutConsideringPrevious", null );
			GvUtils.log("Unity - Hold Screen Release!!" );
	    }
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {    super.onConfigurationChanged(newConfig); mUnityPlayer.configurationChanged(newConfig);    }
	/**
	 * Volume keys change the music stream here and return true without reaching Unity. Back goes
	 * only to Unity. Other keys go to Unity, and super runs only if Unity returned true, because
	 * of the short-circuit &&.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
	
		AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
				break;
			case KeyEvent.KEYCODE_VOLUME_UP:
				am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
				break;
			case KeyEvent.KEYCODE_BACK:
				ret = mUnityPlayer.onKeyDown(keyCode, event);
				break;
			default:
				ret = mUnityPlayer.onKeyDown(keyCode, event) && super.onKeyDown(keyCode, event);
				break;
		}
			
		return ret;
	}	
	/**
	 * super.onKeyUp runs only when Unity's onKeyUp returns true, and both must be true for the key
	 * to count as handled.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return mUnityPlayer.onKeyUp(keyCode, event) && super.onKeyUp(keyCode, event);
	}
	
	@Override
	public void onNewsClickEvent(String _message) {
		GvUtils.log( "+-------------------------------");
		GvUtils.log( "|Activity onNewsClickEvent\t\t ");
		GvUtils.log( "|Activity _message " + _message);
		GvUtils.log( "+-------------------------------");
		
		Toast ToastMessage = Toast.makeText(this, "onNewsClickEvent\n _message: " + _message + "\n" , Toast.LENGTH_LONG);
		ToastMessage.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 150);
		ToastMessage.show();
	}

	/**
	 * The banner address id travels in arg1 and is read back by the MSG_NEWS_VISIBLE branch;
	 * hideNewsBanner does the same for hiding.
	 */
	public void showNewsBanner(int addressid) {
		Message msg = customHandler.obtainMessage();
		msg.what = MSG_NEWS_VISIBLE;
		msg.arg1 = addressid;
		customHandler.sendMessage(msg);
	}
	
	public void hideNewsBanner(int addressid) {
		Message msg = customHandler.obtainMessage();
		msg.what = MSG_NEWS_INVISIBLE;
		msg.arg1 = addressid;
		customHandler.sendMessage(msg);
	}
	
	public void hideAllNewsBanner() {
		Message msg = customHandler.obtainMessage();
		msg.what = MSG_NEWS_ALL_INVISIBLE;
		customHandler.sendMessage(msg);
	}
	
	/**
	 * Unity에서 요청하는 메소드들...
	 */
	/**
	 * 유니티 Msg Handler 
	 */
	Handler customHandler = new Handler() {
		// Built when the activity is constructed, so it runs messages on that thread's looper. The
		// MSG_IAP, MSG_CPI and MSG_GVL branches depend on pID, _cpiListener or _glListener having
		// been stored by the public method that sent the message.
		public void handleMessage(android.os.Message msg) {
			
			switch (msg.what) { 
			case MSG_IAP :
				requestPurchaceIAP();
				
				break;
			case MSG_CPI :
				RentevoGift.requestRentevoGift();

				break;
			case MSG_GVL :
				reqestRentevoLiveLogin();
				break;
			case MSG_GVL_VISIBLE : 

				m_LiveButton.setVisibility(Button.VISIBLE);

				frameParams = (FrameLayout.LayoutParams) frameNews.getLayoutParams();
				frameNews.setLayoutParams(frameParams);
				break;
			case MSG_GVL_INVISIBLE : 
				m_LiveButton.setVisibility(Button.INVISIBLE);
				break;
			case MSG_CPI_VISIBLE : 
				m_CPIButton.setVisibility(Button.VISIBLE);
				
				frameParams = (FrameLayout.LayoutParams) frameNews.getLayoutParams();
				frameNews.setLayoutParams(frameParams);
				break;
			case MSG_CPI_INVISIBLE : 
				m_CPIButton.setVisibility(Button.INVISIBLE);
				break;
			case MSG_GVL_OPEN :
				RentevoLive.shared().hideLiveButton();
				
				/**
				 * Rentevo Live 런치
				 */
				RentevoLive.shared().reqeustRentevoLiveApp();
				
				break;
				
				
			case MSG_CPI_SCREEN :
					RentevoGift.requestOffer();
				break;
			case MSG_NEWS_VISIBLE :
				GvNews.showNewsBanner( msg.arg1 );
				
				break;
			case MSG_NEWS_INVISIBLE :
				GvNews.hideNewsBanner(msg.arg1);
				break;
				
			case MSG_NEWS_ALL_INVISIBLE :
				GvNews.hideAllNewsBanners();
			    break;
			}
		}
	};
	
	/**
	 * Second plain Handler on the same looper, used by reqestRentevoLiveLogin to defer the login
	 * call until after the current message finishes.
	 */
	Handler handler = new Handler();
	
	public String getPhoneNumber()
	{
		return GvUtils.getPhoneNumber(this);
	}
	
	public String getAndroidID()
	{
		return GvUtils.getAndroidID(this);
	}
	
	public String getDeviceID()
	{
		return GvUtils.getDeviceID(this);
	}
	
	public String getLanguage()
	{
		return GvUtils.getLanguage(this);
	}
	
	public String getMacAddress()
	{
		return GvUtils.getMacAddress(this);
	}
	
	public void 	showOfferButton() 
	{ 
		customHandler.sendEmptyMessage(MSG_CPI_VISIBLE);  
	}    	
	
	public void 	hideOfferButton() 
	{ 
		customHandler.sendEmptyMessage(MSG_CPI_INVISIBLE);
	}  
	
	/**
	 * Reads the static offerwall flag from GiftData directly, without going through the handler.
	 */
	public boolean 	GetOfferwallEnabled()
	{ 		
		return GiftData.isOfferwallEnabled;			
	}  

	/**
	 * 오퍼월 띄우기
	 */
	public void 	ShowOfferScreen()
	{
		GvUtils.log( "Unity - ShowOfferScreen()");
		
		customHandler.sendEmptyMessage(MSG_CPI_SCREEN);
	}
	
	/**
	 * 아이템 받아오기
	 */
	public void requestRentevoGift(String listener) 
	{ 
		// The listener name must be stored before the message is posted, because onGetGift and
		// onGetGiftFailed send their results to it.
		_cpiListener = listener;
		
		customHandler.sendEmptyMessage(MSG_CPI);
	}
	
	
	public String CPIValueToEncodeBase64( String strValue ) 
	{
		GvUtils.log( "Unity - CPIValueToEncodeBase64() = " + strValue);
		
		// String.valueOf turns a null argument into the text "null" rather than throwing.
		return doubleEncrypt(String.valueOf(strValue));
	}
	
	public String CPIValueToDecodeBase64( String strValue ) 
	{
		GvUtils.log( "Unity - CPIValueToDecodeBase64() = " + strValue);
		
		return doubleDecrypt(String.valueOf(strValue));
	}
	
    /**
     * CPI용 이중 암호화 메소드
     */
    public static String doubleEncrypt(String _rawData) {

        // Encodes the bytes once, swaps K, W, M and Y for %, ^, @ and #, then encodes the result
        // again. doubleDecrypt reverses the steps in the opposite order, so the pair round-trips
        // only while the inner encoding never emits those four symbols. getBytes and new String
        // use the platform default charset on both sides.
        String _inner = Base64Nexus2.encode(_rawData.getBytes());
        _inner = _inner.replace("K", "%");
        _inner = _inner.replace("W", "^");
        _inner = _inner.replace("M", "@");
        _inner = _inner.replace("Y", "#");

        return Base64Nexus2.encode(_inner.getBytes());
    }
    
    /**
     * CPI용 이중 복호 메소드
     */
    public static String doubleDecrypt(String _encodedData) {

        // Decodes the outer layer, restores the four swapped letters, then decodes the inner
        // layer; this mirrors doubleEncrypt step by step.
        String _inner = new String(Base64Nexus2.decode(_encodedData));

        _inner = _inner.replace("%", "K");
        _inner = _inner.replace("^", "W");
        _inner = _inner.replace("@", "M");
        _inner = _inner.replace("#", "Y");

        return new String(Base64Nexus2.decode(_inner));
    }
	
	public boolean isUserAcceptC2dm()
	{
        return GvDataManager.shared().isUserAcceptC2dm(this);
	}
	
	public void setUserAcceptC2dm(boolean isAccept) 
	{
        GvDataManager.shared().setUserAcceptC2dm(this, isAccept);			
	}
	
	/**
	 * 로컬 푸시...
	 */
	public void setLocalPushNotification(int iPushID, String strTitle, String strSender, String strMessage, String strCallBackURL, int iSeconds) {
		
		// Forwards to GvUtils with the base context of GvActivity.myActivity, not this instance,
		// so myActivity must already be set.
		System.out.println("+-------------------------------");
        System.out.println("        JAVA - setLocalPushNotification() ID=" + iPushID);
        System.out.println("+-------------------------------");
        
        GvUtils.setLocalPushNotification(GvActivity.myActivity.getBaseContext(), iPushID, strTitle, strSender, strMessage, strCallBackURL, iSeconds);
        
    } 

	public void cancelLocalPushNotification(int iPushID) {
        
        System.out.println("+-------------------------------");
        System.out.println("        JAVA - cancelLocalPushNotification() : ID = " + iPushID);
        System.out.println("+-------------------------------");
        
        GvUtils.cancelLocalPushNotification(GvActivity.myActivity.getBaseContext(), iPushID);
    } 

	
	
	/**
	 *  마켓 결제
	 */
	public void popPurchaseDlg(String listener, String payCode) 
	{ 
		// The listener, product code and pIdIndex are all stored before MSG_IAP is posted; the
		// purchase observer reports back to _iapListener and tags its replies with pIdIndex.
		_iapListener = listener;
		
		pID = payCode; 
		pIdIndex = 0;
		customHandler.sendEmptyMessage(MSG_IAP);
		
		GvUtils.log( "Unity - popPurchaseDlg() = " + payCode);
	}
	
	/**
	 * 복원 시도.
	 */
	private void restoreDatabase() {
        // Transactions are restored only while the DB_INITIALIZED preference is false.
        // onRestoreTransactionsCallback sets it only on RESULT_OK, so a failed restore is tried
        // again on the next supported check.
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        boolean initialized = prefs.getBoolean(DB_INITIALIZED, false);
        if (!initialized) {
            mBillingService.restoreTransactions();
        }
    }
	
	/**
	 * IAP 구문 구매 요청
	 */
	public void requestPurchaceIAP()
	{
		// The progress dialog is shown before the request goes out; the observer callbacks cancel
		// it later.
		GvUtils.log( "Unity - requestPurchaceIAP()" );
		
		showDialog(DIALOG_BILLING_IN_PROGRESS);
		
		if (!mBillingService.requestPurchase(pID, mPayloadContents)) {
            showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
        }
	}
	
	/**
	 * Builds a non-cancelable warning dialog whose Learn more button opens the help URL, after its
	 * locale placeholders have been filled in.
	 */
	private Dialog createDialog(int titleId, int messageId) {
        String helpUrl = replaceLanguageAndRegion(getString(R.string.help_url));
        Uri helpUri = Uri.parse(helpUrl);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(titleId)
                .setIcon(android.R.drawable.stat_sys_warning)
                .setMessage(messageId)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(R.string.learn_more, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, helpUri);
                        startActivity(intent);
                    }
                });
        return builder.create();
    }
	
	/**
	 * Fills the placeholders from the default locale. For example, en_US turns %lang% into en and
	 * %region% into us; strings without placeholders come back unchanged.
	 */
	private String replaceLanguageAndRegion(String str) {
        if (str.contains("%lang%") || str.contains("%region%")) {
            Locale locale = Locale.getDefault();
            str = str.replace("%lang%", locale.getLanguage().toLowerCase());
            str = str.replace("%region%", locale.getCountry().toLowerCase());
        }
        return str;
    }
	
	/**
	 * The in-progress case reuses the static ProgressDialog if one exists and calls show itself.
	 * Unknown ids return null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
        switch (id) {
        case DIALOG_CANNOT_CONNECT_ID:
        	GvUtils.log( "Unity - onCreateDialog() - case DIALOG_CANNOT_CONNECT_ID:");
            dialog = createDialog(R.string.cannot_connect_title,
                    R.string.cannot_connect_message);
            break;
        case DIALOG_BILLING_NOT_SUPPORTED_ID:
        	GvUtils.log( "Unity - onCreateDialog() - case DIALOG_BILLING_NOT_SUPPORTED_ID:");
            dialog = createDialog(R.string.billing_not_supported_title,
                    R.string.billing_not_supported_message);
            break;
        case DIALOG_BILLING_IN_PROGRESS:
        	if(SkeletonLauncher.dialog==null){
	        	GvUtils.log( "Unity - onCreateDialog() - case DIALOG_BILLING_IN_PROGRESS:");
	        	SkeletonLauncher.dialog = new ProgressDialog(this);
	        	SkeletonLauncher.dialog.setMessage("Please wait while loading...");
	        	SkeletonLauncher.dialog.setIndeterminate(true);
	        	SkeletonLauncher.dialog.setCancelable(false);
        	}
        	SkeletonLauncher.dialog.show();
        	dialog = SkeletonLauncher.dialog;
            break;
        case DIALOG_BILLING_COMPLETE:
        	GvUtils.log( "Unity - onCreateDialog() - case DIALOG_BILLING_COMPLETE:");
        	AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.perchase_complete_title)
                    .setIcon(android.R.drawable.stat_sys_warning)
                    .setMessage(R.string.perchase_complete)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, null);
            
            dialog = builder.create();
        	break;
        }
        return dialog;
	}
	
    /**
     * A handler that handles a system broadcast intent for unlocking the screen.
     */
    private class UnlockReceiver extends BroadcastReceiver 
	{
		/**
		 * The null check skips a broadcast that arrives after the receiver was already
		 * unregistered; otherwise it unregisters itself, clears the field and restarts sound.
		 */
		public void onReceive(Context context, Intent intent) 
		{
			String action = intent.getAction();
		
			GvUtils.log( "Unity - UnlockReceiver onReceive() : action" + action );
			
			if(action.equals(Intent.ACTION_USER_PRESENT) && unlockReceiver != null)    
			{  
				unregisterReceiver(unlockReceiver);
				unlockReceiver = null;

				UnityPlayer.UnitySendMessage("Sound Play Info", "PlaySoundWithoutConsideringPrevious", null );						
			}
			
		}    
	}

    /**
     * An {@link PurchaseObserver} that listens to {@link BillingService}
     * responses.
     */
    private class Nexus2PurchaseObserver extends PurchaseObserver 
    {
        /**
         * Passes the outer activity and the billing Handler to PurchaseObserver, so the billing
         * callbacks below reach these overrides.
         */
        public Nexus2PurchaseObserver(Handler handler) {
            super(SkeletonLauncher.this, handler);
        }

        @Override
        public void onSupported(boolean supported) {
        	GvUtils.log( "Unity - onSupported() : supported=" + supported);

            if (!supported) {
                showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
            } else {
                restoreDatabase();
            }
        }

        /**
         * Shows the completion dialog only for PURCHASED, but cancels the shared progress dialog
         * and reports 1,itemId to Unity for every state; for example, item gem10 is sent as
         * 1,gem10.
         */
        @Override
        public void onPurchaseChange(Consts.PurchaseState purchaseState, String itemId,
                int quantity, long purchaseTime, String developerPayload) 
        { 
        	GvUtils.log( "Unity - onPurchaseChange() : itemID=" + itemId);
        	
        	if(purchaseState == Consts.PurchaseState.PURCHASED)
        		showDialog(DIALOG_BILLING_COMPLETE);
        	if(dialog!=null) dialog.cancel();
        		
            // Sets bit 29 without clearing other bits. After popPurchaseDlg sets 0, the value
            // becomes 536870912; from the initial -1 it stays -1, because all bits are already
            // set.
            pIdIndex = pIdIndex | 0x20000000;
            
            UnityPlayer.UnitySendMessage( _iapListener,  "onPurchaseChange", String.format("%d,%s", 1, itemId) );	// ok
        }

        /**
         * A null response code is ignored. RESULT_OK sends 1 and leaves the progress dialog open,
         * waiting for onPurchaseChange. A user cancel sends -1 and any other code sends -2, both
         * after cancelling the dialog; for example, a cancel right after popPurchaseDlg sends
         * -1,0.
         */
        @Override
        public void onRequestPurchaseCallback(BillingService.RequestPurchase request,
                Consts.ResponseCode responseCode) {
        	GvUtils.log( "Unity - onRequestPurchaseCallback() : responseCode=" + responseCode);
        	
            if (responseCode != null) {
                GvUtils.log( "+-------------------------------");
                GvUtils.log( "|| onRequestPurchaseResponse " + request.mProductId + ": " + responseCode);
                GvUtils.log( "|  mProductId " + request.mProductId);
                GvUtils.log( "|| responseCode " + responseCode);
                GvUtils.log( "+-------------------------------");
                
                if (responseCode == Consts.ResponseCode.RESULT_OK) {
                	UnityPlayer.UnitySendMessage( _iapListener,  "onRequestPurchaseCallback", String.format("%d,%d", 1, pIdIndex) );	// ok
                } else {
                	
                	if(dialog!=null) dialog.cancel();
                	if (responseCode == Consts.ResponseCode.RESULT_USER_CANCELED) {
                		UnityPlayer.UnitySendMessage( _iapListener,  "onRequestPurchaseCallback", String.format("%d,%d", -1, pIdIndex) );	// Cancel
                	} else {
                		UnityPlayer.UnitySendMessage( _iapListener,  "onRequestPurchaseCallback", String.format("%d,%d", -2, pIdIndex) );	// Error
                	}
                }
            }
        }

        /**
         * On success the DB_INITIALIZED flag is committed so restoreDatabase stops asking; errors
         * are only logged.
         */
        @Override
        public void onRestoreTransactionsCallback(BillingService.RestoreTransactions request, Consts.ResponseCode responseCode) 
        {
            GvUtils.log( "Unity - onRestoreTransactionsCallback()");

            if (responseCode == Consts.ResponseCode.RESULT_OK) {
                GvUtils.log( "+-------------------------------");
                GvUtils.log( "|completed RestoreTransactions request\t\t ");
                GvUtils.log( "+-------------------------------");
                // Update the shared preferences so that we don't perform
                // a RestoreTransactions again.
                SharedPreferences prefs = getPreferences(MODE_PRIVATE);
                SharedPreferences.Editor edit = prefs.edit();
                edit.putBoolean(DB_INITIALIZED, true);
                edit.commit();
            } else {
                GvUtils.log( "+-------------------------------");
                GvUtils.log( "|RestoreTransactions error: " + responseCode);
                GvUtils.log( "+-------------------------------");
            	GvUtils.log("RestoreTransactions error: " + responseCode );
            }
        }
    }
	
	public void ShowToast(Context context, String str)
	{
		Toast traceMsg = Toast.makeText(context, str, Toast.LENGTH_LONG);
		traceMsg.show();
	}
	
	
	/**
	 * CPI List
	 */
	@Override
	public void onGetGiftFailed(String reason) {
		UnityPlayer.UnitySendMessage(_cpiListener, "OnGetGiftFailed", reason);
	
	}
	/**
	 * Joins each gift as name=value with | between entries; for example, gifts gold=100 and gem=5
	 * become gold=100|gem=5. If JSON parsing fails partway, the pairs read so far are still stored
	 * and sent. A null array does nothing.
	 */
	@Override
	public void onGetGift(JSONArray gifts) {
		if (gifts != null) {
			StringBuffer message = new StringBuffer();
			StringBuffer strData = new StringBuffer();
			try {
				System.out.println("| onGetGift: " + gifts.toString(5));
				int numberOfGift = gifts.length();

				String name = null;
				String value = null;

				message.append("보상 받았습니다.\n");
				for (int _i = 0; _i < numberOfGift; _i++) {
					name = gifts.getJSONObject(_i).getString("name");
					value = gifts.getJSONObject(_i).getString("value");
					
					if (_i == 0 ) {
						strData.append(name+"="+value);
					} else {
						strData.append("|"+name+"="+value);						
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			RentevoGift.setGiftString(strData.toString());
			
			UnityPlayer.UnitySendMessage(_cpiListener, "onGetGift", strData.toString());
			GvUtils.log( "Unity - " + strData.toString());
			
			Toast saveAlertMessageToast = Toast.makeText(this, message.toString(), Toast.LENGTH_LONG);
			saveAlertMessageToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 150);
			saveAlertMessageToast.show();
			
		}	
	}
	
	/**
	 * RentevoLive
	 */
	public byte[] getRentevoLiveID() {
		// A missing login id becomes the text none, so Unity always receives a non-null byte array
		// in the default charset; getRentevoLivePW does the same for the password.
		String rtn = RentevoLive.shared().getLoginId();
		if( rtn == null ) {
			rtn = "none";
		}
		return rtn.getBytes();
	}	
	
	public byte[] getRentevoLivePW() {
		String rtn = RentevoLive.shared().getLoginPw();
		
		if( rtn == null ) 
			rtn = "none";
		
		return rtn.getBytes();
		
	}
	
	/**
	 * Gives Unity the login state as 1 or 0 instead of a boolean.
	 */
	public int isRentevoLiveLogined() {
		
		int returnInt = 0;
		if ( RentevoLive.shared().isLogined() ) {
			returnInt = 1;
		} else {
			returnInt = 0;
		}
		
		return returnInt;	
	}	
	
	/**
	 * Stores the listener that reqestRentevoLiveLogin reports to, then has the handler run that
	 * login request.
	 */
	public void requestRentevoLiveLogin(String glListener) {
		
		_glListener = glListener;
		
		customHandler.sendEmptyMessage(MSG_GVL);
		
	}
	
	/**
	 * Unity is told to show its loading dialog at once; the login runs on a later message. When
	 * the listener fires, the loading dialog is hidden and the event code is sent as a decimal
	 * string.
	 */
	public void reqestRentevoLiveLogin() {
		UnityPlayer.UnitySendMessage(_glListener, "RentevoLiveShowLoadingDialog", null);
		
		handler.post(new Runnable () {
			@Override
			public void run() {
				RentevoLive.shared().requestLogin(new RentevoLive.RentevoLiveEventListener() {
					@Override
					public void onEvent(int _eventParam) {
						UnityPlayer.UnitySendMessage(_glListener, "RentevoLiveHideLoadingDialog", null);
						UnityPlayer.UnitySendMessage(_glListener, "RentevoLiveOnEvent", String.valueOf(_eventParam));
					}
				});
			}
		});
	}
	
	public void showRentevoLive() {
		customHandler.sendEmptyMessage(MSG_GVL_VISIBLE);  
		
	}	
	
	public void hideRentevoLive() { 
		customHandler.sendEmptyMessage(MSG_GVL_INVISIBLE);
	}	
	
	public void requestRentevoLiveOpen() {
		customHandler.sendEmptyMessage(MSG_GVL_OPEN);
	}	
	
	/**
	 * finish leads to onDestroy, which quits the Unity player.
	 */
	public void GameExit() {
		finish();
	}

	
	/**
	 * Returns the byte length of the decoded saved value under this key in the gameSave
	 * preferences, or 0 when the key is absent; a saved empty array also gives 0.
	 */
	public int isFileExistNV(String _name)
	{
		int nLoadSave = 0;
		
		GvUtils.log( "||===========================");
        GvUtils.log( "|| isFileExist dataString " + _name );
        GvUtils.log( "||===========================");
        
        SharedPreferences prefsGet = GvActivity.myActivity.getSharedPreferences("gameSave",MODE_PRIVATE);
        
        String dataString	= prefsGet.getString(_name, null );
	
		if (dataString != null)
		{
			nLoadSave 	  = Base64Nexus2.decode(dataString).length;
		}
		
		return nLoadSave;
	}
	
	/**
	 * Stores the bytes Base64-encoded under the key and returns the input length, or 0 if the
	 * synchronous commit fails; for example, a 12-byte save returns 12 on success.
	 */
	public int saveFileNV(String _name, byte[] pData)
	{
		GvUtils.log( "||===========================");
		GvUtils.log( "|| Save data " + _name );

		int length = pData.length;
		String	   dataString = Base64Nexus2.encode(pData);

		GvUtils.log( "|| dataString " + dataString );
		GvUtils.log( "||===========================");

		//Preference쓰기....
		SharedPreferences.Editor editor;
		SharedPreferences prefsSet;
		prefsSet = GvActivity.myActivity.getSharedPreferences("gameSave",MODE_PRIVATE);

		editor = prefsSet.edit();
		editor.putString(_name, dataString);
		boolean bCompleate = editor.commit();

		if (bCompleate == false )
			length = 0;

		return length;
	}
	
    /* 세이브 파일을 로드한다.
     * 파일이 없는 경우 null을 반환한다.
     */
	
	public byte[] loadFileNV(String _name)
	{
		// Returns null when the key is absent; otherwise the decoded bytes as stored by
		// saveFileNV.
		byte[] pData = null;

		GvUtils.log( "||===========================");
		GvUtils.log( "|| Load  = " + _name);
		SharedPreferences prefsGet = GvActivity.myActivity.getSharedPreferences("gameSave",MODE_PRIVATE);
		String dataString	= prefsGet.getString(_name, null );
        if (dataString != null)
		{
			GvUtils.log( "|| dataString = " + dataString);
			GvUtils.log( "||===========================");
			pData = Base64Nexus2.decode(dataString);
		}

		return pData;
	}
	
	/**
	 * Always returns 1, whether or not the key existed or the commit succeeded.
	 */
	public int deleteFileNV(String _name)
	{
		GvUtils.log( "||===========================");
		GvUtils.log( "|| delete data " + _name );
		GvUtils.log( "||===========================");

		SharedPreferences prefsDelete = GvActivity.myActivity.getSharedPreferences("gameSave", MODE_PRIVATE);
		
		SharedPreferences.Editor editor = prefsDelete.edit();
		editor.remove(_name);

		editor.commit();
		
		return 1;
	}
	
	
	/**
	 * Sku 결제용...
	 */
	private static enum Managed { MANAGED, UNMANAGED };
	
	/**
	 * Always returns false.
	 */
	public boolean isPremium() {
		Boolean b = false;
		return b;
	}
	/**
	 * Constant platform label returned to the caller.
	 */
	public String targetPlatform() {
		return "Play";
	}

}
