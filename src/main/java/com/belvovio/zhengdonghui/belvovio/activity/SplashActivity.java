/*
 * Shows the launch screen. It draws a background image cached on external storage, runs a
 * four-second countdown label, and posts a guide or main navigation message to `handler` after
 * 3000 ms. When a network is available it starts requests on one Volley queue. With no stored key
 * and iv it first fetches a timestamp and lets `TimestampHandler` start the user, start-image and
 * status requests; otherwise `onCreate` starts them directly. Results arrive in static `Handler`
 * subclasses that reach the activity only through a `WeakReference` and write into preferences and
 * the application object.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.activity.main_activity.MainActivity;
import com.belvovio.zhengdonghui.belvovio.api.ActivityHelper;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DateUtil;
import com.belvovio.zhengdonghui.belvovio.api.ImageSaver;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.NetworkUtil;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.application.MyApp;
import com.belvovio.zhengdonghui.belvovio.bean.SplashImage;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.new_object.NewRefreshBean;
import com.belvovio.zhengdonghui.belvovio.new_object.StatusCheckBean;
import com.belvovio.zhengdonghui.belvovio.new_object.TimestampBean;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Holds the state that the nested handlers read and write: the splash id and cover URL saved by
 * the previous launch, the login flag read once in `onCreate`, and one handler instance of each
 * kind per activity.
 */
public class SplashActivity extends Activity {
    /**
     * `onActivityResult` matches this code; a `RESULT_OK` for it opens `MainActivity`.
     */
    private static final int REQUEST_CODE_GUIDE = 20;
    /**
     * This preferences file and the key below are read only by `shouldShowGuide`, where a stored
     * value of "false" in any letter case turns the guide off.
     */
    private static final String PREFS_NAME = "my_pref";
    private static final String KEY_GUIDE_ACTIVITY = "guide_activity";
    /**
     * Both codes are posted to `handler` with a 3000 ms delay from `onCreate`, chosen by
     * `shouldShowGuide`.
     */
    static final int MSG_GO_MAIN = 1000;
    static final int MSG_GO_GUIDE = 1001;
    /**
     * `onCreate` joins this directory directly with "splash_bg.png", so it must end with a path
     * separator. The file name must match the one `BitmapSaveHandler` passes to
     * `ImageSaver.saveBitmapAsPng`.
     */
    private static final String DOWNLOAD_DIR = ImageSaver.downloadDir;
    private ActivityHelper helper = new ActivityHelper();
    /**
     * Read from preferences in `onCreate`. `SplashHandler` compares them with the server's image
     * to decide whether to fetch the cover again.
     */
    private String savedSplashId;
    private String savedSplashCover;
    private String splashImagePath;
    private Button skipButton;
    private TextView countdownText;
    private ImageView backgroundImage;
    SplashImage splashImage;
    boolean isLoggedIn;
    /**
     * Stays "0" until `StatusHandler` copies the server's gesture status into it.
     */
    String gestureStatus = "0";
    /**
     * Set to true only in `onActivityResult`, after `MainActivity` has been started.
     */
    boolean mainStarted; // if main activity started
    SkipCountdown countdownTimer;
    MyApp myApp;
    private RequestQueue requestQueue;
    private TokenPreferences tokenSaver;
    /**
     * Each handler is built with the no-argument `Handler` constructor during field
     * initialisation, so it binds to the Looper of the thread that creates the activity.
     */
    BitmapSaveHandler bitmapSaveHandler = new BitmapSaveHandler(this);
    StatusHandler statusHandler = new StatusHandler(this);
    OauthTokenHandler oauthTokenHandler = new OauthTokenHandler(this);
    SplashHandler splashHandler = new SplashHandler(this);
    TimestampHandler timestampHandler = new TimestampHandler(this);

    /**
     * Counts down the label: with 4000 ms total and a 1000 ms step, each tick writes the whole
     * seconds left.
     */
    class SkipCountdown extends CountDownTimer {

        public SkipCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onTick(long l) {
            // Integer division truncates, so l = 2980 shows "2".
            countdownText.setText((l / 1000) + "");
        }
    }

    public Handler handler = new SplashNavigationHandler(this);

    /**
     * Takes two kinds of message: what 0 carries a `SplashImage` for the start screen, and what 1
     * carries a `NewRefreshBean`.
     */
    static class SplashHandler extends Handler{

        WeakReference<SplashActivity> splashActivityWeakReference;

        SplashHandler(SplashActivity splashAty) {
            super();
            splashActivityWeakReference = new WeakReference<SplashActivity>(splashAty);
        }

        @Override
        public void handleMessage(Message msg) {
            // The activity may already have been collected while a message was queued; in that
            // case the message is dropped.
            SplashActivity acitvity = splashActivityWeakReference.get();
            if (acitvity == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    SplashImage splashImage = (SplashImage) msg.obj;
                    if (splashImage != null) {
                        acitvity.splashImage = splashImage;
                        DebugLog.debug("splashImage:" + acitvity.splashImage.toString());
                        // When both the id and the cover URL equal the saved values, nothing is
                        // fetched and the cached splash_bg.png stays in use.
                        if (acitvity.splashImage.getId().equals(acitvity.savedSplashId)
                                && acitvity.splashImage.getCover_image().equals(acitvity.savedSplashCover)) {
                        } else {
                            // A new cover is fetched only when external storage is mounted and the
                            // URL is non-empty; the loader gets this handler and the activity.
                            if (Environment.getExternalStorageState()
                                    .equals(Environment.MEDIA_MOUNTED)
                                    && !acitvity.splashImage.getCover_image().equals("")) {
                                new CoverImageLoader(this, acitvity).start();
                            }
                        }
                        // The new id and URL are saved whether or not a fetch was started, so the
                        // next launch compares against them.
                        AppPrefs.setSplashId(acitvity, acitvity.splashImage.getId());
                        AppPrefs.setSplashUrl(acitvity, acitvity.splashImage.getCover_image());
                    }
                    break;
                case 1:
                    NewRefreshBean bean = (NewRefreshBean) msg.obj;
                    if(bean == null){
                        return ;
                    }

                    // Only a list of exactly two entries is stored in preferences and on the
                    // application; any other size is ignored.
                    if(bean.getList().size() == 2) {
                        AppPrefs.saveRefreshData(acitvity, bean);
                        MyApp.getInstance().setRefreshBean(bean);
                    }
                    break;

            }
        }

    }

    /**
     * Saves the received token first, then, for a logged-in user, calls `refreshOauthToken`, which
     * sends the encrypted user check.
     */
    static class OauthTokenHandler extends Handler {

        WeakReference<SplashActivity> splashActivityWeakReference; // WeakReference：弱引用

        OauthTokenHandler(SplashActivity act) {
            super();
            splashActivityWeakReference = new WeakReference<SplashActivity>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            SplashActivity act = splashActivityWeakReference.get();
            if (act == null) {
                return;
            }
            Oauth_Token token = (Oauth_Token) msg.obj;
            if (token != null) {
                act.tokenSaver.saveToken(act, token);
                if (act.isLoggedIn) {
                    act.refreshOauthToken();
                }
            }
        }
    }

    /**
     * Copies each flag of a `StatusCheckBean` into preferences and the application object; a null
     * bean changes nothing.
     */
    static class StatusHandler extends Handler {

        WeakReference<SplashActivity> activityWeakReference;   // WeakReference：弱引用
        StatusHandler(SplashActivity act) {
            super();
            activityWeakReference = new WeakReference<SplashActivity>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            SplashActivity act = activityWeakReference.get();
            if (act == null) {
                return;
            }
            StatusCheckBean b = (StatusCheckBean) msg.obj;
            if (b != null) {
                // The application's logged-in flag follows the gesture status: "1" sets it true
                // and any other value sets it false. The activity's own `isLoggedIn` field is not
                // changed here.
                if (b.getGesture_status().equals("1")) {
                    act.myApp.setLoggedIn(true);
                } else {
                    act.myApp.setLoggedIn(false);
                }

                act.gestureStatus = b.getGesture_status();
                AppPrefs.setGesturePassword(act, b.getGesture_status());
                AppPrefs.saveStatus(act, b.getBank_card_status());
                // Only the value "1" marks a pay password as set; other values leave any earlier
                // mark untouched here.
                if (b.getPaypwd_status().equals("1")) {
                    AppPrefs.markPayPwdSet(act);
                }
                AppPrefs.setVipStatus(act, b.getVip_status());
                AppPrefs.setNoviceStatus(act, b.getNovice_status());

                // The ID status is likewise only ever set to true here, and never cleared.
                if (b.getId_status().equals("1")) {
                    AppPrefs.setIdCardStatus(act, true);
                    MyApp.getInstance().setDebugMode(true);
                }
            }
        }
    }

    /**
     * Writes the downloaded cover as splash_bg.png, the file `onCreate` draws on the next launch.
     * Any exception from the write is ignored.
     */
    static class BitmapSaveHandler extends Handler {

        WeakReference<SplashActivity> activityWeakReference;
        BitmapSaveHandler(SplashActivity act) {
            super();
            activityWeakReference = new WeakReference<SplashActivity>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            SplashActivity act = activityWeakReference.get();
            Bitmap bitmap = (Bitmap) msg.obj;
            if (bitmap != null) {
                try {
                    ImageSaver.saveBitmapAsPng(bitmap, "splash_bg.png");
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Parses the timestamp response and stores it, then starts the same requests as the
     * key-present branch of `onCreate`.
     */
    static class TimestampHandler extends Handler {

        WeakReference<SplashActivity> splashActivityWeakReference;

        TimestampHandler(SplashActivity act) {
            super();
            splashActivityWeakReference = new WeakReference<SplashActivity>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            SplashActivity act = splashActivityWeakReference.get();
            if (act == null) {
                return;
            }
            // `msg.obj` must be a non-null `String`; `trim` is called on it without a check.
            final String result = ((String) msg.obj).trim();
            Gson gson = new Gson();
            Log.i("tag","result   ===="+result);
            TimestampBean bean = gson.fromJson(result,TimestampBean.class);
            AppPrefs.saveTimestamp(act,bean);

            // The network is checked again before the follow-up requests are sent.
            if (NetworkUtil.isNetworkAvailable(act)) {
                if (act.isLoggedIn) {
                    act.loadUserInfo();
                }
                act.loadStartInfo();
                act.loadStatus();
            }
        }

    }


    /**
     * Builds a form string from the saved username with `type=all` and an empty password, and
     * encrypts it with `ApiClient.encryptWithTokenKeys`. It then sends the check with
     * `SplashStatusListener`; if encryption throws, no request is sent and the trace is printed.
     */
    private void refreshOauthToken() {
        String param = "username=" + AppPrefs.getSavedUser(this).getUsername() + "&type=all"
                + "&password=";
        String encryptedParam = null;
        try {
            encryptedParam = ApiClient.encryptWithTokenKeys(this, param);
            new ApiClient().checkUser(this, encryptedParam, requestQueue,
                    new SplashStatusListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.info("SplashActivity onCreate");
        PushManager.getInstance().initialize(this.getApplicationContext());
        MobclickAgent.openActivityDurationTrack(false);
        setContentView(R.layout.activity_splash);
        PushAgent.getInstance(this).onAppStart();
        requestQueue = Volley.newRequestQueue(this);
        backgroundImage = (ImageView) findViewById(R.id.img_bg);
        tokenSaver = new TokenPreferences();
        savedSplashId = AppPrefs.getSplashId(this);
        savedSplashCover = AppPrefs.getSplashUrl(this);
        // The pay status is set to true on every launch, before any server status arrives.
        AppPrefs.setPayStatus(this, true);
        countdownText = (TextView) findViewById(R.id.txt);
        skipButton = (Button) findViewById(R.id.btn);
        // Read once here; `TimestampHandler` and `OauthTokenHandler` use this value later, and
        // `StatusHandler` does not change it.
        isLoggedIn = AppPrefs.isLoggedIn(this);
        myApp = (MyApp) getApplication();
        myApp.setFirstRun(true);
        if (NetworkUtil.isNetworkAvailable(this)) {
            Map<String, String> map = AppPrefs.getHeaderKeys(this);
            // An empty map or an empty key or iv leads to `checkVersion`. A non-empty map must
            // hold both "key" and "iv", because `map.get` returning null would throw on `equals`.
            if(map.size() == 0 ||(map.get("key").equals("")) || map.get("iv").equals("")){
                checkVersion() ;
            }else{//本地存在秘钥和加密向量
                if(isLoggedIn){
                    loadUserInfo();
                }
                loadStartInfo();
                loadStatus();
            }
        }

        // 4000 ms with 1000 ms ticks keeps the label running past the 3000 ms navigation delay.
        countdownTimer = new SkipCountdown(4000, 1000);
        countdownTimer.start();
        DateUtil.updateDailyFlag(this);
        // The cached image is shown only when storage is mounted and the file exists. If the file
        // cannot be decoded, `decodeFile` returns null and the view shows no bitmap.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            splashImagePath = DOWNLOAD_DIR + "splash_bg.png";
            Log.i("hcyd", "path=" + splashImagePath);
            File file = new File(splashImagePath);
            if (file.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(splashImagePath);
                backgroundImage.setImageBitmap(bitmap);
            }
        }
        // The class name only satisfies the non-empty check in `shouldShowGuide`; the lookup
        // itself does not use it.
        boolean guide = shouldShowGuide(this, this.getClass().getName());
        mainStarted = false;
        skipButton.setOnClickListener(new SplashDelayedNavigationTask(this));
        // shouldShowGuide returns true unless the stored flag is exactly "false"
        // (case-insensitive), so a first launch with no flag saved posts MSG_GO_GUIDE. Only a
        // stored "false" posts MSG_GO_MAIN. Both are delayed 3000 ms, which is shorter than the
        // 4000 ms countdown.
        if (guide) {
            handler.sendEmptyMessageDelayed(MSG_GO_GUIDE, 3000);
        } else {
            handler.sendEmptyMessageDelayed(MSG_GO_MAIN, 3000);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        DebugLog.info("SplashActivity ONRESUME");
        MobclickAgent.onPageStart("启动页");
        MobclickAgent.onResume(this);
    }


    // 检查服务器时间戳
    private void checkVersion() {
        try {
            new ApiClient().getTimestamp2(this, requestQueue, new SplashResponseCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        DebugLog.info("SplashActivity ONPAUSE");
        MobclickAgent.onPageEnd("启动页");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DebugLog.info("SplashActivity ondestroy");

    }
    /**
     * Sends "type=start&p=1" encrypted with `ApiClient.encryptParam`. The encryption sits outside
     * the try, so an exception from it reaches the caller.
     */
    private void loadStartInfo() {
        String param = "type=" + "start" + "&p=" + 1;
        String encryptedParam = ApiClient.encryptParam(this, param);
        try {
            new ApiClient().images(this, encryptedParam, requestQueue, new SplashImageListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other requests, this sends an empty, unencrypted parameter string.
     */
    private void loadStatus() {
        String param = "";
        try {
            new ApiClient().refresh(this, param, requestQueue, new SplashRefreshListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests an access token; `SplashTokenListener` gets the result for this activity.
     */
    private void loadUserInfo() {
        try {
            new ApiClient().accessToken(this, requestQueue, new SplashTokenListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first Back press is consumed, so the splash cannot be left by Back. Repeats from a
        // held key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Returns false, which leads to main, when the context is null or the name is null or empty.
     * Otherwise it returns true unless the stored flag reads "false".
     */
    final boolean shouldShowGuide(Context context, String activity) {
        if (context != null && activity != null && !"".equalsIgnoreCase(activity)) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME,
                    Context.MODE_PRIVATE);
            String acitivityName = sharedPreferences.getString(KEY_GUIDE_ACTIVITY, "");
            if (acitivityName.equalsIgnoreCase("false")) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_GUIDE:
                if (resultCode == Activity.RESULT_OK) {
                    Intent intent = new Intent();
                    // The "from" extra tells `MainActivity` it was opened from the splash.
                    intent.putExtra("from", "SplashActivity");
                    intent.setClass(this, MainActivity.class);
                    startActivity(intent);
                    countdownTimer.onFinish();
                    finish();
                    mainStarted = true;
                }
                // A cancelled guide closes the splash without opening main; any other result code
                // leaves it open.
                if (resultCode == Activity.RESULT_CANCELED) {
                    finish();
                }
                break;
        }

    }

    /**
     * On API 23 and above it calls `Context.checkSelfPermission` by reflection, and any exception
     * leaves the result false. Below 23 it asks `PackageManager.checkPermission` for this package.
     */
    public static boolean hasPermission(Context context, String permission){
        boolean hasPermission = false;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            try{
                Class clazz = Class.forName("android.content.Context");
                Method method = clazz.getMethod("checkSelfPermission", String.class);
                int result = (Integer) method.invoke(context, permission);
                hasPermission = result == PackageManager.PERMISSION_GRANTED;
            }catch (Exception e){}
        }else{
            // < 6.0 使用此方法 判断是否有权限
            PackageManager pm = context.getPackageManager();
            hasPermission = pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        }
        return hasPermission;
    }


    /** 获取设备MAC地址
     */
        public static String getDeviceInfo(Context context) {
            // Returns JSON with "mac" and "device_id", or null if anything throws. If neither
            // wlan0 nor eth0 address file exists, mac stays null and the fallbacks apply.
            try{
                org.json.JSONObject json = new org.json.JSONObject();
                android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                String device_id = null;
                String mac = null;
                // The telephony device id is read only when READ_PHONE_STATE is granted; otherwise
                // it stays null.
                if(hasPermission(context,"android.permission.READ_PHONE_STATE")){
                    device_id = tm.getDeviceId();
                }
                // 优先读取 wlan0 的 MAC 地址，不存在时改读 eth0
                FileReader fileReader = null;
                try {
                    fileReader =new FileReader("/sys/class/net/wlan0/address");
                }catch (FileNotFoundException e){
                    try {
                        fileReader =new FileReader("/sys/class/net/eth0/address");
                    }catch (FileNotFoundException e2){
                        fileReader = null;
                    }
            }
                if (fileReader != null) {
                    BufferedReader bufferedReader = null;
                    try {
                        bufferedReader = new BufferedReader(fileReader,1024);
                        // Only the first line of the address file is kept; an `IOException` leaves
                        // `mac` null.
                        mac = bufferedReader.readLine();
                    } catch (IOException e) {

                    } finally{
                        if (fileReader != null) {
                            try {
                                fileReader.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (bufferedReader != null) {
                            try {
                                bufferedReader.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // Putting a null value removes the "mac" key from the `org.json` object, so the
                // output then has no "mac" field at all.
                json.put("mac", mac);
                // The device id falls back from the telephony id to the MAC, then to `ANDROID_ID`.
                // For example, with no permission and no readable address file, both are empty, so
                // `device_id` becomes `ANDROID_ID`.
                if( TextUtils.isEmpty(device_id) ){
                    device_id = mac;
                }

                if( TextUtils.isEmpty(device_id) ){
                    device_id = android.provider.Settings.Secure.getString(context.getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);
                }
                json.put("device_id", device_id);

                return json.toString();
            }catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
}
