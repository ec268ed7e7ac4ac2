/*
 * Loads one newcomer product from ApiService.getRookie behind a full-screen loading dialog and
 * fills a product card with it. The request is sent from onCreate with a
 * RookieGuideRequestCallback built from this activity. RookieGuideHandler reads a RookieResult
 * from msg.obj. Code "0000" fills the views and wires the action button to GuannibaoActivity, any
 * other code shows the server message, and a null result shows a network error. The handler holds
 * the activity only through a WeakReference. btn1 closes the page, and the video button opens
 * VideoActivity.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.lib.RoundProgressBar;
import com.belvovio.zhengdonghui.belvovio.new_bean.Rookie;
import com.belvovio.zhengdonghui.belvovio.new_bean.RookieResult;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

/**
 * 新手引导
 */
public class RookieGuideActivity extends Activity {

    private ImageButton firstButton;
    private Button actionButton;
    private ImageButton videoButton;
    private TextView storageNameView;
    private TextView rateIntegerView;
    private TextView rateDecimalView;
    private TextView durationView;
    private TextView unitPriceView;
    private RoundProgressBar progressBar;
    /**
     * Data from the last successful result. The action button listener reads it on every click,
     * and it is set before that listener is attached.
     */
    Rookie rookie;
    private RequestQueue requestQueue;
    /**
     * Shows the full-screen loading dialog from onCreate; every branch of the handler dismisses
     * it.
     */
    DialogHelper loadingHelper;
    /**
     * Created with the activity and keeps only a weak reference to it, so a queued message does
     * not keep the activity alive.
     */
    RookieGuideHandler handler = new RookieGuideHandler(this);

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_rookie_guide);
        PushAgent.getInstance(this).onAppStart();
        progressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar);
        firstButton = (ImageButton) findViewById(R.id.btn1);
        actionButton = (Button) findViewById(R.id.btn2);
        videoButton = (ImageButton) findViewById(R.id.video_btn);
        storageNameView = (TextView) findViewById(R.id.txt1);
        rateIntegerView = (TextView) findViewById(R.id.txt2);
        rateDecimalView = (TextView) findViewById(R.id.txt3);
        durationView = (TextView) findViewById(R.id.txt4);
        unitPriceView = (TextView) findViewById(R.id.txt6);
        loadingHelper = new DialogHelper();
        requestQueue = Volley.newRequestQueue(this);
        // The dialog is shown before the request starts, so it covers the whole wait.
        loadingHelper.showFullScreenLoading(this);
        loadRookieData();

        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(RookieGuideActivity.this,VideoActivity.class);
                startActivity(intent);
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Exceptions thrown while creating the service or queueing the request are printed and
     * otherwise ignored.
     */
    private void loadRookieData() {
        try {
            ApiService apiService = new ApiService();
            apiService.getRookie(requestQueue, new RookieGuideRequestCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    static class RookieGuideHandler extends Handler {
        WeakReference<RookieGuideActivity> activityRef;
        RookieGuideHandler(RookieGuideActivity activityRef) {
            this.activityRef = new WeakReference<RookieGuideActivity>(activityRef);
        }
        @Override
        public void handleMessage(Message msg) {
            final RookieGuideActivity activity = activityRef.get();
            // A null msg.obj means no result and is handled as a network failure in the else
            // branch.
            RookieResult result = (RookieResult) msg.obj;
            if (result != null) {
                activity.loadingHelper.dismissAnimDialog();
                // getCode() must be non-null here because equals is called on it.
                if (result.getCode().equals("0000")) {
                    activity.rookie = result.getData();
                    // A successful reply with no data only dismisses the dialog: the views keep
                    // their layout text and the action button gets no listener.
                    if (activity.rookie != null) {
                        activity.storageNameView.setText(activity.rookie.getStorage_name());
                        // The text before the decimal point and the text after it go to separate
                        // views; a whole-number rate shows no decimal part. For example, rate "12.50" with
                        // reward "1" shows "12" and ".50%+1%".
                        String[] rateParts = activity.rookie.getInterest_rate().split("\\.");
                        activity.rateIntegerView.setText(rateParts[0]);
                        activity.rateDecimalView.setText((rateParts.length > 1 ? "."+rateParts[1] : "")
                                +"%"+"+"+activity.rookie.getReward()+"%");
                        activity.durationView.setText(activity.rookie.getDuration());
                        // The unit price gets a 元 suffix, e.g. 100 shows as 100元.
                        activity.unitPriceView.setText(activity.rookie.getUnit_price()+"元");
                        activity.progressBar.setProgress(activity.rookie.getProgress());
                        // The listener is attached only after data arrives, so taps before a
                        // successful load do nothing.
                        activity.actionButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                // The storage product detail screen reads the product id as "id".
                                Intent intent = new Intent(activity, GuannibaoActivity.class);
                                intent.putExtra("id", activity.rookie.getStorage_id());
                                // up_day must be integer text or Integer.parseInt throws
                                // NumberFormatException; for example "7" is passed as add_days 7.
                                intent.putExtra("add_days", Integer.parseInt(activity.rookie.getUp_day()));
                                intent.setClass(activity, GuannibaoActivity.class);
                                activity.startActivity(intent);
                            }
                        });
                    }
                } else {
                    DialogHelper.showDialogMessage(activity, result.getMsg());
                }
            } else {
                activity.loadingHelper.dismissAnimDialog();
                DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
            }
        }
    }
}
