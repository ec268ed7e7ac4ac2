/*
 * Handles broadcasts from the push SDK in onReceive, switching on the integer "action" extra. For
 * a payload message it first sends a feedback acknowledgement, then parses the JSON payload into
 * the code and data fields. It then builds an Intent for a web page or an app screen from the
 * code, the login state and the page name, and posts it as a notification through
 * buildNotification. For a client-id broadcast it only stores the id. The context field must be
 * set at the start of each onReceive before buildNotification can use it.
 */
package com.belvovio.zhengdonghui.belvovio.broadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.activity.CouponActivity;
import com.belvovio.zhengdonghui.belvovio.activity.FixedDebtDetailActivity;
import com.belvovio.zhengdonghui.belvovio.activity.WebViewActivity;
import com.belvovio.zhengdonghui.belvovio.activity.finance_activity.FinanceFengActivity;
import com.belvovio.zhengdonghui.belvovio.activity.finance_month_activity.MonthRoseActivity;
import com.belvovio.zhengdonghui.belvovio.activity.login_activity.LoginActivity;
import com.belvovio.zhengdonghui.belvovio.activity.main_activity.MainActivity;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.bean.Version;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.new_bean.GeTuiLinkBean;
import com.belvovio.zhengdonghui.belvovio.new_bean.GeTuiPageBean;
import com.igexin.sdk.PushManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：个推消息广播接收
 */
public class GetuiPushReceiver extends BroadcastReceiver {

    // log tag
    private String logTag = GetuiPushReceiver.class.getSimpleName();
    // log 信息
    public static StringBuilder logBuffer = new StringBuilder();
    private RequestQueue requestQueue;

    private static final int LEVEL_ONE = 1;
    private static final int LEVEL_TWO = 2;
    private static final int LEVEL_THREE = 3;

    /**
     * Set only while parsing a payload message: code selects the branch and data holds the JSON
     * text that is later mapped onto a bean with Gson.
     */
    private JSONObject payloadJson = null;
    private String code = "";
    private String data = "";
    private User user;
    private Version version;
    /**
     * Filled only on the logged-in coupon path, just before being put into the CouponActivity
     * intent.
     */
    private String username;
    private String loginPwd;
    private NotificationManager notificationManager;
    /**
     * Kept so buildNotification, which has no context parameter, can create the builder,
     * RemoteViews and PendingIntent.
     */
    private Context context;

    @Override
    public void onReceive(final Context context, Intent intent) {
        this.context = context;
        // A new Volley queue is created on every broadcast and stopped again at the end of this
        // call.
        requestQueue = Volley.newRequestQueue(context);
        Bundle bundle = intent.getExtras();
        Log.d(logTag, "onReceive() action=" + bundle.getInt("action"));

        switch (bundle.getInt("action")) {
            // 透传消息
            case 10001:
                // 获取透传（payload）数据
                byte[] payload = bundle.getByteArray("payload");

                // 第三方回执调用接口
                String taskid = bundle.getString("taskid");
                // The task id and message id from the extras are passed back with the feedback
                // call so the push SDK can match the acknowledgement to this message.
                String messageid = bundle.getString("messageid");
                PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);


                if (payload != null) {
                    // This local shadows the data field, which is why the parsed value below is
                    // written through this.data. The bytes are decoded with the platform default
                    // charset, which is UTF-8 on Android.
                    String data = new String(payload);

                    Log.d(logTag, "receiver payload : " + data);

                    //解析推送内容中的 code 和 data
                    try {
                        payloadJson = new JSONObject(data);
                        // getString throws if a key is missing, so a payload without "code" never
                        // reaches the data read. The exception is only printed, and code keeps
                        // whatever it held before.
                        code = payloadJson.getString("code");
                        this.data = payloadJson.getString("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    //链接跳转
                    if ("0101".equals(code)) {
                        Intent i  = null;
                        Gson gson = new Gson();
                        // The data string is itself JSON here. For example
                        // {"is_act":"1","link":…,"link_title":…} maps onto the bean read below.
                        final GeTuiLinkBean geTuiLinkBean = gson.fromJson(this.data,GeTuiLinkBean.class);
                        // For example, with is_act "1" and no login, the user goes to MainActivity
                        // tagged "SplashActivity" instead of the link. With any other is_act
                        // value, the link always opens in WebViewActivity.
                        if(geTuiLinkBean.getIs_act().equals("1")){
                            if(AppPrefs.isLoggedIn(context)){
                                i = new Intent(context, WebViewActivity.class);
                                i.putExtra("url", geTuiLinkBean.getLink());
                                i.putExtra("title", geTuiLinkBean.getLink_title());
                                i.putExtra("isact", geTuiLinkBean.getIs_act());
                            }else{
                                i = new Intent(context,MainActivity.class);
                                i.putExtra("from", "SplashActivity");
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            }

                        }else{
                            i = new Intent(context, WebViewActivity.class);
                            i.putExtra("url", geTuiLinkBean.getLink());
                            i.putExtra("title", geTuiLinkBean.getLink_title());
                            i.putExtra("isact", geTuiLinkBean.getIs_act());
                        }

                        // Every path above assigns i, and the intent is launched from a
                        // notification rather than from an activity, so NEW_TASK is added here for
                        // all link cases.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Notification notification = buildNotification(i, geTuiLinkBean.getLink_title(),geTuiLinkBean.getLink(), 2);
                        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        // Link notifications always use id 2, so a newer link push replaces the
                        // one already shown instead of stacking beside it.
                        notificationManager.notify(2,notification);

                        //页面跳转
                    } else if ("0102".equals(code)) {
                        Intent i =null;
                        Gson gson = new Gson();
                        GeTuiPageBean pageBean = gson.fromJson(this.data, GeTuiPageBean.class);


                        // The page string picks the target screen. Only "coupon" and "borrow"
                        // check the login state first.
                        String page = pageBean.getPage();
                        //优惠券和借款详情需要登录
                        if (("coupon".equals(page)||"borrow".equals(page))) {
                            if (!AppPrefs.isLoggedIn(context)) {
                                //未登录前跳转
                                i = new Intent(context, LoginActivity.class);
                                // A logged-out user is sent to LoginActivity whichever of the two
                                // protected pages was asked for. The requested page is not passed
                                // along.
                                i.putExtra("from", "MainActivity");
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            } else if ("coupon".equals(page)) {
                                //已登录跳到优惠券界面
                                username = AppPrefs.getSavedUser(context).getUsername();
                                loginPwd = AppPrefs.getLoginPassword(context);

                                i = new Intent(context, CouponActivity.class);
                                i.putExtra("username", username);
                                i.putExtra("login_pwd", loginPwd);
                                i.putExtra("from", page);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            } else if ("borrow".equals(page)) {
                                //跳转到对应的详情页面
                                i = new Intent();
                                // For example, page "borrow" with borrow_id 42 while logged in
                                // opens FixedDebtDetailActivity with id 42 and the saved user.
                                i.putExtra("id", pageBean.getBorrow_id());
                                i.putExtra("user", AppPrefs.getSavedUser(context));
                                i.setClass(context, FixedDebtDetailActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }

                        } else if ("storage".equals(page)) {
                            // The "storage" and "stepup" pages need no login and reuse the
                            // borrow_id field from the bean as their id extra.
                            i = new Intent(context, MonthRoseActivity.class);
                            i.putExtra("id", pageBean.getBorrow_id());
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }else if("stepup".equals(page)){
                            i = new Intent(context, FinanceFengActivity.class);
                            i.putExtra("id", pageBean.getBorrow_id());
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        } else {
                            //其他首页中指定跳转页面
                            i = new Intent(context, MainActivity.class);
                            // Any other page name, including an empty one, goes to MainActivity,
                            // which receives the name in its "from" extra.
                            i.putExtra("from", page);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        }

                        //通知栏显示
                        Notification notification = buildNotification(i, pageBean.getTitle(), pageBean.getContent(), 0);
                        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        // Page notifications use id 0, separate from the link id 2, so one of each
                        // kind can be shown at the same time.
                        notificationManager.notify(0, notification);
                    }
                }
                break;
            case 10002:
                // 获取ClientID(CID)
                String cid = bundle.getString("clientid");
                Log.d(logTag, "cid=" + cid);
                // Stores the client id through AppPrefs.saveCidIfAbsent.
                AppPrefs.saveCidIfAbsent(context, cid);

                break;
            default:

                break;
        }
        requestQueue.stop();
    }

    /**
     *创建通知栏中显示自定View
     * @param intent
     * @param title
     * @param text
     * @return
     */
    private Notification buildNotification(Intent intent,String title,String text,int id) {
        // Relies on the context field set by onReceive, so it is only called from within that
        // method.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        //自定义通知布局
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.remote_layout_notification);
        // The title and text go into the custom layout's two text views, while the standard
        // content title below is the app name.
        remoteViews.setTextViewText(R.id.content_title,title);
        remoteViews.setTextViewText(R.id.content_text,text);


        // The notification id is reused as the request code, which keeps link and page
        // PendingIntents apart. FLAG_UPDATE_CURRENT replaces the extras of an existing
        // PendingIntent with the same code, and FLAG_ONE_SHOT lets it fire only once.
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        // The ticker repeats the title. DEFAULT_ALL applies the default sound, vibration and
        // lights, and setAutoCancel removes the notification when it is tapped.
        builder.setContentTitle(
                context.getResources().getString(R.string.app_name))
                .setContent(remoteViews)
                .setContentIntent(contentIntent)
                .setTicker(title)
                .setWhen(System.currentTimeMillis())
                .setOngoing(true)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.mipmap.ic_launcher);

        return builder.build();
    }


}
