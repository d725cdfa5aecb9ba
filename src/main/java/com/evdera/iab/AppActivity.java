/*
 * Hosts the Cocos2d-x game screen and connects its Lua side to Android, Facebook, Firebase and
 * Adjust services. Most public static methods pack their arguments into a Message with an integer
 * code and post it to a main-looper Handler, whose switch does the UI or SDK work. Results go back
 * to Lua through toLuaFunC, which calls a stored callback handle once on the GL thread and then
 * releases it, or through toLuaGlobalFunC for named global functions. All static entry points
 * reach the activity through the static instance set in onCreate, so onCreate must run before any
 * of them is called. Launch-URI data, battery level, advertising id and the pending callback
 * handles are kept in fields between these calls.
 */
package com.evdera.iab;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnDeviceIdsRead;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

import fseges.fesege.tbtbfg.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Currency;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs fullscreen in sensor landscape and keeps the system bars hidden. It ignores the back key
 * and routes pending work through m_hHandler.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Created in initHandlersss during onCreate. sendMessageWith and sendMessageWithObj
     * dereference it, so they depend on onCreate having run.
     */
    private Handler     m_hHandler = null;
    /**
     * Lua callback handle for the clipboard read. -1 means nothing is pending. getCopyBoardData
     * sets it, and handler case 66 uses it once and then resets it.
     */
    private int         m_nGetCopyDataFunC = -1;
    /**
     * Assigned in onCreate. Every static method and several instance methods go through it instead
     * of this.
     */
    static AppActivity instance;

    private String          m_szDeviceToken = "";
    /**
     * Query part of the last ACTION_VIEW launch URI. getLaunchData returns it and clears it, so
     * each value is handed out once.
     */
    private String          m_szLaunchData = "";
    /**
     * Callback handle stored by setDragButtonAndCallBack. Handler case 104 calls it with "back"
     * and then resets it to -1.
     */
    private int             m_nDragButtonFunC = -1;

    /**
     * Stays 100 until the first battery broadcast arrives. It is static so the static
     * getBatteryLevel can read it without the activity.
     */
    private static int m_nBatteryLevel = 100; // 电池电量 0 - 100
    /**
     * Holds the advertising id delivered asynchronously by getDataUserAdid. It is null until that
     * callback has run.
     */
    public static String sdfsdg;
    private static String dgjrtyjytjyhj;

    /**
     * Parsed from the same JSON that setDragButtonAndCallBack posts. While it is null,
     * backButtonClick does nothing.
     */
    private JSONObject m_alertJson = null;
    /**
     * Callback handle for the current share. shareToTarget sets it, and each share outcome reports
     * to it once and resets it to -1.
     */
    private int m_nShareFunC=-1;
    private BatteryChangedReceiver m_batteryReceiver;

    /**
     * Static and assigned in onCreate. The handler's analytics cases 3001 to 3004 log through it.
     */
    public static FirebaseAnalytics mFirebaseAnalytics;
    private AppEventsLogger logger;
    /**
     * Name of the global Lua function that handler case 77 calls with toast text.
     */
    final static String g_LuaToastFun = "g_NativeToast";
    /**
     * Collects activity results forwarded from onActivityResult so the Facebook share callback
     * registered in facebookSharehh can receive them.
     */
    public CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        hideNavigationBarDDD();
        // The system shows the bars again after some user actions. This listener hides them again
        // whenever the visibility changes.
        this.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                hideNavigationBarDDD();
            }
        });
        logger = AppEventsLogger.newLogger(this);
        this.callbackManager= CallbackManager.Factory.create();
        // Assigned before initHandlersss and before any message can be posted, because handler
        // cases and the Lua helpers read instance.
        instance = this;
        initHandlersss();


        // Captures the query of a deep-link launch intent. onResume repeats this read and then
        // clears the intent.
        getURLData();
        m_batteryReceiver = new BatteryChangedReceiver();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver also receives the current
        // battery state at registration. It is unregistered in onDestroy.
        registerReceiver(m_batteryReceiver, getFilter());

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Starts the asynchronous advertising-id lookup. Until it completes, getUserAdid returns
        // null.
        getDataUserAdid();
    }

    /**
     * Runs on the main thread from handler case 22. The callback maps each outcome to a status
     * string, sends it to m_nShareFunC and clears the handle. Image-only shares load param.sMedia
     * from assets. Link shares need a non-null sTargetURL.
     */
    public void facebookSharehh(GamemobelParam param) {

        FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                toLuaFunC(m_nShareFunC,"share Success");
                m_nShareFunC=-1;
            }

            @Override
            public void onCancel() {
                toLuaFunC(m_nShareFunC,"share cancel");
                m_nShareFunC=-1;
            }

            @Override
            public void onError(FacebookException error) {
                toLuaFunC(m_nShareFunC,"share Error");
                m_nShareFunC=-1;
            }
        };
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(this.callbackManager, shareCallback);

        if(param.bImageOnly)
        {
            // Null when the asset is missing or cannot be decoded.
            final Bitmap img = getImageFromAssetsFile(this,param.sMedia);
            SharePhoto photo = new SharePhoto.Builder()
                    .setBitmap(img)
                    .build();
            SharePhotoContent content = new SharePhotoContent.Builder()
                    .addPhoto(photo)
                    .build();
            ShareDialog.show(this, content);

        }
        else
        {
            // GamemobelParam defaults this field to "", so only an explicit null passed through
            // shareToTarget reaches the error branch.
            if(param.sTargetURL != null) {
                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(param.sTargetURL))
                        .build();
                ShareDialog.show(this, content);
            }
            else {
                toLuaFunC(m_nShareFunC,"share Error");
                m_nShareFunC=-1;
            }

        }
    }

    /**
     * 获取assets目录下的文件
     *
     * @param context  上下文对象
     * @param fileName 文件名
     */
    private static Bitmap getImageFromAssetsFile(Activity context, String fileName) {
        Bitmap image = null;
        AssetManager am = context.getResources().getAssets();
        try {
            // AssetManager paths are relative to the assets root, so every "assets/" is removed.
            // For example, "assets/share/a.png" becomes "share/a.png". An IOException or an
            // undecodable stream leaves the result null.
            InputStream is = am.open(fileName.replace("assets/",""));
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    public void getDataUserAdid(){
        // The id arrives later through the callback, so this method returns before sdfsdg is
        // filled.
        Adjust.getGoogleAdId(this, new OnDeviceIdsRead() {
            @Override
            public void onGoogleAdIdRead(String googleAdId) {
                sdfsdg=googleAdId;
            }
        });
    }

    public static String getUserAdid(){
        return sdfsdg;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private IntentFilter getFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        return filter;
    }

    @Override
    public void onBackPressed() {
        // back key is deliberately ignored
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Forwards every result to callbackManager after super, so results from the Facebook dialog
     * reach the registered share callback.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(null != this.callbackManager)
            this.callbackManager.onActivityResult(requestCode,resultCode,data);
    }
    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate. The receiver is unregistered before
        // super.onDestroy tears the activity down.
        unregisterReceiver(m_batteryReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Picks up an intent stored by onNewIntent. Setting the intent to null afterwards stops
        // the same URI from being read again on the next resume. On a cold start, onCreate and
        // onResume both read the same launch intent.
        getURLData();

        setIntent(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so the onResume that follows can read its URI.
        setIntent(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The bars can reappear after dialogs or app switches, so they are hidden again when focus
        // returns.
        if (hasFocus) {
            hideNavigationBarDDD();
        }
    }

    private boolean isNetworkConnected() {
        return Utils.isNetworkConnected(this);
    }

    //============================================================
    public class BatteryChangedReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            // 判断它是否是为电量变化的Broadcast Action
            if (intent.getAction().equalsIgnoreCase(Intent.ACTION_BATTERY_CHANGED)) {
                // Stores the raw "level" extra, or -1 when the broadcast has no such extra.
                int level     = intent.getIntExtra("level", -1); // 获得当前电量
                m_nBatteryLevel = level;
            }
        }
    }
    //============================================================
    public void sendMessageWithObj(int what,Object obj)
    {
        // Can be called from any thread. handleMessage then runs each message on the main thread
        // in the order it was posted.
        Message msgMessage = Message.obtain();
        msgMessage.what = what;
        msgMessage.obj = obj;
        m_hHandler.sendMessage(msgMessage);

    }

    public void sendMessageWith(Message msg)
    {
        m_hHandler.sendMessage(msg);
    }

    /**
     * The fields default to "", 0 and false. nTarget picks the share route: 0 for Facebook, 1 for
     * the plain-text intent.
     */
    static public class GamemobelParam{
        public String sContent="";
        public String sTargetURL="";
        public String sMedia="";
        public int nTarget = 0;
        public boolean bImageOnly = false;
    }

    //============================================================
    private void getURLData() {
        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            if (Intent.ACTION_VIEW.equals(action)) {
                Uri uriData = intent.getData();
                if (uriData != null) {
                    m_szLaunchData = uriData.getQuery();
                }
            }
        }
    }

    public static boolean checkApplication(String packageName) {
        // A null or empty name returns false without asking PackageManager.
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        try {
            PackageManager pm = instance.getPackageManager();
            // With GET_UNINSTALLED_PACKAGES, a package that was uninstalled but kept its data can
            // also be found. NameNotFoundException means the package is not installed.
            pm.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    //============================================================
    private void initHandlersss() {
        // Bound to the main looper so that activity starts, dialogs and the clipboard are used on
        // the UI thread. Each case matches a what code set by the senders further down.
        m_hHandler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 77: {
                        String szMsg = (String)msg.obj;
                        if (szMsg != null) {
                            // Reached 500 ms after toLuaToast posts the message.
                            toLuaGlobalFunC(g_LuaToastFun, szMsg);
                        }
                        break;
                    }
                    case 44: {
                        String szUrl = (String) msg.obj;
                        // An empty URL opens nothing.
                        if (!"".equals(szUrl)) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse(szUrl);
                            intent.setData(content_url);
                            startActivity(intent);
                        }
                        break;
                    }
                    case 55: {
                        String str = (String) msg.obj;
                        ClipboardManager clipBoard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // The clip is always replaced, even with empty text, but the success toast
                        // is only shown for non-empty text.
                        clipBoard.setPrimaryClip(ClipData.newPlainText("txt copy", str));

                        if (!str.equals("")) {
                            toLuaToast("Copy successfully!");
                        }
                        break;
                    }
                    case 66: {
                        String szClipText = "";
                        ClipboardManager clipBoard = (ClipboardManager) instance.getSystemService(Context.CLIPBOARD_SERVICE);
                        if (clipBoard.hasPrimaryClip()) {
                            ClipData clip = clipBoard.getPrimaryClip();
                            if (clip != null) {
                                // Only the first clip item is read. A non-text item leaves the
                                // result "".
                                ClipData.Item item = clip.getItemAt(0);
                                if (item.getText() != null) {
                                    szClipText = item.getText().toString();
                                }
                            }
                        }
                        // The callback runs whether or not text was found, and the handle is then
                        // cleared so it is not called twice.
                        toLuaFunC(m_nGetCopyDataFunC, szClipText);
                        m_nGetCopyDataFunC = -1;
                        break;
                    }
                    case 104: {
                        String funcName = (String)msg.obj;
                        if (funcName != null) {
                            // Only reached from backButtonClick, which always sends "back".
                            toLuaFunC(m_nDragButtonFunC, funcName);
                            m_nDragButtonFunC = -1;
                        }
                        break;
                    }
                    case 88: {
                        String szTel = (String)msg.obj;
                        // Returning here has the same effect as break. A blank number opens
                        // nothing.
                        if (szTel == null || szTel.trim().length() <= 0) {
                            return;
                        }
                        // ACTION_DIAL only opens the dialer with the trimmed number filled in. It
                        // does not place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + szTel.trim()));
                        startActivity(intent);
                        break;
                    }
                    case 9999: {
                        // "1" sets landscape, "2" sets portrait and "3" sets the user's
                        // preference. Any other number leaves the orientation unchanged.
                        int nIndex = Integer.parseInt((String)msg.obj);
                        if (nIndex == 1) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                        else if (nIndex == 2) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                        else if (nIndex == 3) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                        }
                        break;
                    }
                    case 105: {
                        String alertdata = (String)msg.obj;
                        String filepath = "";
                        int cloudMove = 0;
                        int width= 50;
                        // getString and getInt throw at the first missing key, so later keys keep
                        // their defaults. For example, {"filepath":"/x.png"} sets filepath, then
                        // throws at cloudMove, leaving cloudMove at 0 and width at 50.
                        try {
                            JSONObject object =  new JSONObject(alertdata);
                            filepath = object.getString("filepath");
                            cloudMove = object.getInt("cloudMove");
                            width = object.getInt("width");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // decodeFile returns null for an empty or missing path. The bitmap is
                        // passed on either way.
                        Bitmap bm = BitmapFactory.decodeFile(filepath);
                        setDrabuttonAndShow(bm, cloudMove,width);
                        break;
                    }
                    case 22 : {
                        GamemobelParam param=(GamemobelParam)msg.obj;

                        // A target of 1 sends the URL as plain text to one fixed package. A target
                        // of 0 opens the Facebook share. Any other value does nothing, and then the
                        // stored share callback is never called.
                        if(param.nTarget==1) {
                            Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                            whatsappIntent.setType("text/plain");
                            whatsappIntent.setPackage("com.whatsapp");
                            whatsappIntent.putExtra(Intent.EXTRA_TEXT, param.sTargetURL);
                            try {
                                // If the target app is missing, ActivityNotFoundException is
                                // thrown, nothing is shown and Lua is told of an error.
                                startActivity(whatsappIntent);
                                // Success here means only that the other app's activity started.
                                // Nothing reports whether the text was actually sent.
                                toLuaFunC(m_nShareFunC,"share Success");
                            } catch (ActivityNotFoundException ex) {
                                toLuaFunC(m_nShareFunC,"share Error");
                            }
                            // Cleared on both branches so the handle is released exactly once.
                            m_nShareFunC=-1;
                        }
                        else if( param.nTarget==0)
                        {
                            facebookSharehh(param);
                        }

                        break;
                    }
                    case 3001:
                    {
                        Bundle params = new Bundle();
                        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Phone");
                        // The same Bundle is sent to both Firebase and the Facebook logger.
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, params);

                        logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION,params);
                        break;
                    }
                    case 3002:
                    {
                        String getCount = (String)msg.obj;
                        if(null != getCount)
                        {
                            // The string becomes the score. For example, "250" is logged as score
                            // "250" in the Bundle and as a purchase of BigDecimal 250 in INR. The
                            // other Bundle values are fixed constants.
                            int score = Integer.parseInt(getCount);

                            Bundle params = new Bundle();
                            params.putString("score",score+"");
                            params.putString("CURRENCY", "INR");

                            params.putString(FirebaseAnalytics.Param.QUANTITY, "1");
                            params.putString(FirebaseAnalytics.Param.PRICE, "001");
                            params.putString("order_id", "237489");
                            params.putString(FirebaseAnalytics.Param.TRANSACTION_ID, "758633");
                            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE,params);

                            BigDecimal number = new BigDecimal(score);
                            logger.logPurchase(number, Currency.getInstance("INR"),params);
                        }
                        break;
                    }
                    case 3003:{
                        String getLevel = (String)msg.obj;
                        if(null != getLevel)
                        {
                            // For example, "7" is logged as LEVEL "7" to both loggers.
                            int level = Integer.parseInt(getLevel);

                            Bundle params = new Bundle();
                            params.putString(FirebaseAnalytics.Param.LEVEL,level+"");
                            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LEVEL_UP,params);

                            logger.logEvent(AppEventsConstants.EVENT_NAME_ACHIEVED_LEVEL,params);

                        }
                        break;

                    }
                    case 3004:{
                        String kindid = (String)msg.obj;
                        if(null != kindid)
                        {
                            Bundle params = new Bundle();
                            params.putString(FirebaseAnalytics.Param.SUCCESS, "true");
                            params.putString("game_id", kindid);
                            params.putString("content", "Game Started");
                            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.TUTORIAL_COMPLETE,params);
                            logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_TUTORIAL,params);

                        }
                        break;
                    }
                    case 3006:{
                        String appToken = (String)msg.obj;
                        if (null != appToken){
                            // Sets up Adjust with the token supplied by the caller, the production
                            // environment, verbose logging and background sending. Adjust needs
                            // this before the trackEvent calls of case 3007, and handler order
                            // keeps adjustID ahead of any later adjustEvent.
                            AdjustConfig config = new AdjustConfig(instance, appToken, AdjustConfig.ENVIRONMENT_PRODUCTION, true);
                            config.setLogLevel(LogLevel.VERBOSE);
                            config.setSendInBackground(true);
                            Adjust.onCreate(config);
                        }
                        break;
                    }
                    case 3007:{
                        String eventid = (String)msg.obj;
                        if(null != eventid)
                        {
                            AdjustEvent adjustEvent = new AdjustEvent(eventid);
                            Adjust.trackEvent(adjustEvent);
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        };

    }
    //============================================================
    private void hideNavigationBarDDD() {
        // Hides the status and navigation bars and lays content out behind them so the game fills
        // the screen.
        int uiFlags = View.SYSTEM_UI_FLAG_FULLSCREEN
                |  View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Sticky immersive mode shows the bars only briefly after a swipe, then hides them
            // again.
            uiFlags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        else {
            // Before KitKat there is no immersive mode, so the bars are dimmed instead.
            uiFlags |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        getWindow().getDecorView().setSystemUiVisibility(uiFlags);
    }
    //============================================================
    public void toLuaFunC(final int funC, final String msg) {
        if (-1 != funC && instance != null) {
            instance.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(funC, msg);
                    Cocos2dxLuaJavaBridge.releaseLuaFunction(funC);
                }
            });
        }
    }

    /**
     * Global functions are called by name and hold no handle, so there is nothing to release.
     */
    public void toLuaGlobalFunC(final String funName, final String msg) {
        instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(funName, msg);
            }
        });
    }

    private void toLuaToast(String szMsg) {
        Message msgMessage = Message.obtain();
        msgMessage.what = 77;
        msgMessage.obj = szMsg;
        // Delays the toast by 500 ms and sends it through case 77.
        m_hHandler.sendMessageDelayed(msgMessage, 500);
    }

    //============================================================
    public static native void nativeLogData(String jobj);

    public static String getDeviceUUID() {
        return Utils.getDeviceUUID(instance);
    }

    public static String getHostAdress(){
        return Utils.getHostIpAddress(instance);
    }

    public static String getSDCardDocPath() {
        Log.i("tag",Utils.getSDCardDocPath(instance));
        return Utils.getSDCardDocPath(instance);
    }

    /**
     * 100 before any broadcast, -1 if the broadcast had no level, otherwise the value the device
     * reported.
     */
    public static int getBatteryLevel() { return m_nBatteryLevel; }

    public static void installClient(String szApk) {
        // Returns silently for an empty path or a file that does not exist.
        if ("".equals(szApk)) {
            return;
        }

        File fileApk = new File(szApk);
        if (!fileApk.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Passes the APK to the system package installer through a file URI.
        intent.setDataAndType(Uri.fromFile(fileApk), "application/vnd.android.package-archive");
        instance.startActivity(intent);
    }

    public static void shareToTarget(int nTarget, String sTitle, String sContent, String sTargetURL, String sMedia,String sIsImage,int nFunC) {

        GamemobelParam myParam = new GamemobelParam();
        myParam.sContent = sContent;
        myParam.sTargetURL = sTargetURL;
        myParam.nTarget = nTarget;
        myParam.sMedia = sMedia;
        // Only the exact string "true" turns on an image-only share.
        if(sIsImage.equals("true")) {
            myParam.bImageOnly = true;
        }
        // Stored before the message is posted so case 22 and the share callbacks can find it.
        instance.m_nShareFunC = nFunC;
        instance.sendMessageWithObj(22,myParam);
    }

    public static boolean saveImgToSystemGallery(String filePath, String fileName) {
        boolean bRes = false;

        try {
            // Copies the file into the media store under fileName. The broadcast that follows asks
            // the media scanner to index the original path as well.
            String savePath = MediaStore.Images.Media.insertImage(instance.getContentResolver(),
                    filePath, fileName, null);
            instance.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
            // False when the file is missing or the media store saved nothing.
            bRes = savePath != null;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return bRes;
    }

    /**
     * Opens the URL through handler case 44 on the main thread.
     */
    public static void openBrowser(String szUrl) {
        Message msgMessage = Message.obtain();
        msgMessage.what = 44;
        msgMessage.obj = szUrl;
        instance.sendMessageWith(msgMessage);
    }

    public static boolean copyToClipboard(String szTxt) {
        Message msgMessage = Message.obtain();
        msgMessage.what = 55;
        msgMessage.obj = szTxt;
        instance.sendMessageWith(msgMessage);
        // Returns true as soon as the message is posted. The copy itself happens later in case 55.
        return true;
    }

    public static boolean isNetworkAvailable() {
        return Utils.isNetworkAvailable(instance);
    }

    public static void goToSetting() {
        Intent intentSetting = new Intent(Settings.ACTION_SETTINGS);
        instance.startActivity(intentSetting);
    }

    public static String getLaunchData() {
        // Reading clears the value. For example, a launch with query "room=12" returns "room=12"
        // once and "" after that.
        String szData = instance.m_szLaunchData;
        instance.m_szLaunchData = "";
        return szData;
    }

    public static void getCopyBoardData(int nFunC) {
        // The handle is stored before posting. The clipboard text comes back later through this
        // callback, not as a return value.
        instance.m_nGetCopyDataFunC = nFunC;
        Message msgMessage = Message.obtain();
        msgMessage.what = 66;
        instance.sendMessageWith(msgMessage);
    }

    public static String getClientPackageName() {
        String szPackageName = "";
        try {
            // Any exception here falls back to "".
            szPackageName = instance.getPackageName();
        } catch(Exception ex) {
            szPackageName = "";
        }
        return szPackageName;
    }

    public static String getDeviceToken() {
        return instance.m_szDeviceToken;
    }

    /**
     * Passes the number to handler case 88, which opens the dialer.
     */
    public static void systemCall(String szToNumber) {
        Message msgMessage = Message.obtain();
        msgMessage.what = 88;
        msgMessage.obj = szToNumber;
        instance.sendMessageWith(msgMessage);
    }

    /**
     * The index is parsed in case 9999. Only "1", "2" and "3" change the orientation.
     */
    public static void setScreenOrientation(String szIndex) {
        Message msgMessage = Message.obtain();
        msgMessage.what = 9999;
        msgMessage.obj = szIndex;
        instance.sendMessageWith(msgMessage);
    }

    /**
     * Passes straight through to the Cocos2dxActivity implementation.
     */
    public void disShowDragbutton(){
        super.disShowDragbutton();
    }
    public void setDrabuttonAndShow(Bitmap bm,int isMove,int nWidth) {
        super.setDrabuttonAndShow(bm,isMove,nWidth);
    }
    /**
     * Posts the JSON to case 105, which draws the button, and also keeps it parsed for
     * backButtonClick. If parsing fails, m_alertJson keeps its previous value.
     */
    public static void setDragButtonAndCallBack(String alertdata,int nFunC) {
        instance.m_nDragButtonFunC = nFunC;
        Message msgMessage = Message.obtain();
        msgMessage.what = 105;
        msgMessage.obj = alertdata;
        instance.sendMessageWith(msgMessage);
        try {
            instance.m_alertJson = new JSONObject(alertdata);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Reads the alert settings saved by setDragButtonAndCallBack. When isShowAlert is 1, "back"
     * goes to Lua only after the positive button is pressed, and the negative button just closes
     * the dialog. Any other value sends "back" and hides the button at once. A missing isShowAlert
     * key leaves 0, which takes the direct path.
     */
    public void backButtonClick()
    {
        if (instance.m_alertJson == null){
            return;
        }
        String titleString = "";
        String contentString = "";
        String sureString = "";
        String cancleString = "";
        int isShowAlert = 0;
        try {
            // Keys are read in order. If a later key is missing, the strings after it stay "". The
            // dialog is still shown if isShowAlert was already read as 1.
            isShowAlert = instance.m_alertJson.getInt("isShowAlert");
            titleString = instance.m_alertJson.getString("titleString");
            contentString = instance.m_alertJson.getString("contentString");
            sureString = instance.m_alertJson.getString("sureString");
            cancleString = this.m_alertJson.getString("cancleString");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(isShowAlert == 1) {
            AlertDialog.Builder  builder =new AlertDialog.Builder(this);
            builder.setTitle(titleString);
            builder.setMessage(contentString);
            builder.setPositiveButton(sureString, new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface p1, int p2)
                {
                    Message msgMessage = Message.obtain();
                    msgMessage.what = 104;
                    msgMessage.obj = "back";
                    instance.sendMessageWith(msgMessage);
                    instance.disShowDragbutton();
                }

            });

            builder.setNegativeButton(cancleString, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }else{
            Message msgMessage = Message.obtain();
            msgMessage.what = 104;
            msgMessage.obj = "back";
            instance.sendMessageWith(msgMessage);
            instance.disShowDragbutton() ;
        }

    }
    /**
     * Logs a sign-up in Firebase and a completed registration in Facebook, through case 3001.
     */
    public static void onRegistration()
    {
        Message msgMessage = Message.obtain();
        msgMessage.what = 3001;
        instance.sendMessageWith(msgMessage);

    }
    /**
     * revenueID must be a decimal integer string. Case 3002 parses it into the logged score and
     * the purchase amount.
     */
    public static void onRevenue(String revenueID)
    {
        Message msgMessage = Message.obtain();
        msgMessage.what = 3002;
        msgMessage.obj = revenueID;
        instance.sendMessageWith(msgMessage);
    }

    /**
     * Logs the raw string, then case 3003 parses it into the level.
     */
    public static void onGetLevel(String levelID)
    {
        Log.i("onGetLevel",levelID);
        Message msgMessage = Message.obtain();
        msgMessage.what = 3003;
        msgMessage.obj = levelID;
        instance.sendMessageWith(msgMessage);
    }

    /**
     * The string is logged as game_id in case 3004.
     */
    public static void onPlayGame(String kindID)
    {
        Message msgMessage = Message.obtain();
        msgMessage.what = 3004;
        msgMessage.obj = kindID;
        instance.sendMessageWith(msgMessage);
    }

    /**
     * Must be called before adjustEvent so Adjust is set up first. Both go through the same
     * handler, so they run in call order.
     */
    public static void adjustID(String adjustID)
    {
        Message msgMessage = Message.obtain();
        msgMessage.what = 3006;
        msgMessage.obj = adjustID;
        instance.sendMessageWith(msgMessage);
    }
    /**
     * Case 3007 tracks the event by this token. A null eventID is ignored.
     */
    public static void adjustEvent(String eventID)
    {
        Message msgMessage = Message.obtain();
        msgMessage.what = 3007;
        msgMessage.obj = eventID;
        instance.sendMessageWith(msgMessage);
    }
}
