/*
 * Shows the about-us screen. onCreate wires the title bar, the back and hotline buttons and the
 * version text, then puts up a full-screen loader and requests the about data through ApiClient.
 * AboutHandler, created on the main thread with the activity, takes the result down: it stops the
 * loader and either keeps the bean in about or shows a network error dialog. For the hotline,
 * showConfirmDialog builds the dialog, and its confirm listener is given the position that
 * openContact checks against CONTACT_HOTLINE. Umeng page tracking is started in onResume and ended
 * in onPause.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppInfo;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.new_object.NewAboutBean;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

/**
 * 关于我们: loads the about data, shows the app version and offers a call to the service hotline.
 */
public class NewAboutUsActivity extends AppCompatActivity {

    /** Contact position of the service hotline (see AboutUsCallClick). */
    private static final int CONTACT_HOTLINE = 24;

    private TextView titleView;
    private ImageButton backButton;
    private ImageButton rightButton;
    private TextView versionView;
    private Button hotlineButton;
    private RequestQueue requestQueue;
    NewAboutBean about;
    /**
     * Created in onCreate before the request is issued, and AboutHandler stops it whether or not
     * data arrived.
     */
    DialogHelper loader;
    /**
     * Holds the activity only weakly, so a reply that arrives after the screen is gone finds null
     * and does nothing.
     */
    AboutHandler aboutHandler = new AboutHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_about_us);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        PushAgent.getInstance(this).onAppStart();
        titleView = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        versionView = (TextView) findViewById(R.id.about_version);
        hotlineButton = (Button) findViewById(R.id.about_hotline);
        titleView.setText("关于我们");
        rightButton.setVisibility(View.GONE);
        backButton.setOnClickListener(new AboutUsFinishClick(this));
        hotlineButton.setOnClickListener(new AboutUsCallClick(this));
        // The shown text is the literal label followed directly by AppInfo.getAppVersion, with no
        // separator between them.
        versionView.setText("当前版本" + AppInfo.getAppVersion(this));

        loader = new DialogHelper();
        // This activity has a queue of its own, built from the application context rather than
        // from the activity.
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        // The loader must be up before loadAbout runs, because in this class only AboutHandler
        // takes it down.
        loader.showFullScreenLoading(this);
        loadAbout();
    }

    private void loadAbout() {
        try {
            // Any exception thrown while building or queueing the request is only printed, and
            // nothing is sent to AboutHandler from this path.
            new ApiClient().aboutUs(this, requestQueue, new AboutUsDataCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("关于我们");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("关于我们");
        MobclickAgent.onPause(this);
    }

    /**
     * Asks for confirmation; the confirm button hands position on to openContact.
     */
    final void showConfirmDialog(String title, String message, int position) {
        TextView customView = new TextView(this);
        // Blank lines above and below the message, together with the padding, give the text room
        // inside the dialog body.
        customView.setText("\n" + message + "\n");
        customView.setPadding(0, 30, 0, 10);
        customView.setGravity(Gravity.CENTER);
        customView.setTextSize(16);
        // The theme wrapper gives the dialog the Material light alert style whatever the
        // activity's own theme is.
        Dialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(this,
                android.R.style.Theme_Material_Light_Dialog_Alert)).setTitle(title).setView(customView)
                .setNegativeButton("取消", new AboutUsDismissListener(this))
                .setPositiveButton("确认", new AboutUsConfirmListener(this, position))
                .create();
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Opens the dialer with the service hotline.
     */
    final void openContact(int position) {
        // Any other position is ignored.
        if (position == CONTACT_HOTLINE) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.service_hotline)));
            startActivity(intent);
        }
    }

    static class AboutHandler extends Handler {
        WeakReference<NewAboutUsActivity> activityRef;

        AboutHandler(NewAboutUsActivity activity) {
            activityRef = new WeakReference<NewAboutUsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A collected activity means the screen was closed, so the reply is dropped.
            NewAboutUsActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.loader.stop();
            // A null obj is treated as a failed request.
            NewAboutBean bean = (NewAboutBean) msg.obj;
            if (bean != null) {
                activity.about = bean;
            } else {
                DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
            }
        }
    }
}
