/*
 * Shows a paged list of activity posters from index/images.json with type=activity, using
 * XListView for pull-to-refresh and load-more. onCreate builds the views and posts the first load,
 * and refresh and load-more post their runnables after a one-second delay. Three static Handler
 * subclasses hold the activity weakly and take a Message whose obj is the reply: TokenHandler
 * saves a new token and then loads the page loadMode names, FirstPageHandler replaces posters, and
 * LoadMoreHandler appends to them. The state they share is posters (read by the adapter), page
 * (the last page asked for) and the list's load-more flag.
 */
package com.belvovio.zhengdonghui.belvovio.activity.account_activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.lib.ImageLoader;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.lib.XListView;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.new_object.NewBannerBean;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 活动中心: the activity posters (images type=activity), with pull-to-refresh and load-more. A
 * tap opens the activity page in WebViewActivity.
 */
public class NewExerciesActivity extends AppCompatActivity implements XListView.IXListViewListener {

    private TextView titleText;
    private ImageButton backButton;
    private ImageButton rightButton;
    TextView emptyView;
    XListView listView;
    private ExercisesAdapter adapter;
    private RequestQueue requestQueue;
    private Handler handler;
    private final ImageLoader imageLoader = new ImageLoader();
    /**
     * Shared with the adapter. It is null until FirstPageHandler stores a reply, and getCount
     * treats null as 0 rows. Load-more appends to this same list object.
     */
    List<NewBannerBean.PosterBean> posters;
    DialogHelper loadingDialog;
    TokenPreferences loginManager;
    /** 1 = first page, 2 = next page: what to load once a token has arrived. */
    int loadMode;
    /**
     * Last page asked for. loadFirstPage sets it to 1, loadNextPage adds 1 before sending, and
     * LoadMoreHandler takes the 1 back when a page brings no rows. So an empty reply for page 3
     * leaves it at 2, and the next load-more asks for page 3 again.
     */
    int page;
    /**
     * These are built with the activity object, before onCreate runs. Because each one holds the
     * activity only weakly, a message that arrives after the activity is gone is dropped.
     */
    TokenHandler tokenHandler = new TokenHandler(this);
    FirstPageHandler firstPageHandler = new FirstPageHandler(this);
    LoadMoreHandler loadMoreHandler = new LoadMoreHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_exercies);
        // The custom title view has to be in place before the findViewById calls below, which look
        // up title_name, right_btn and back_btn.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        PushAgent.getInstance(this).onAppStart();
        titleText = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        emptyView = (TextView) findViewById(R.id.exercies_empty);
        listView = (XListView) findViewById(R.id.exercies_listview);
        titleText.setText("活动中心");
        rightButton.setVisibility(View.GONE);
        backButton.setOnClickListener(new ExercisesBackClick(this));

        loadingDialog = new DialogHelper();
        loginManager = new TokenPreferences();
        // One queue for this screen, built on the application context; every token and poster
        // request below reuses it.
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        // onCreate runs on the main thread, so this handler posts to the main looper. It is used
        // only to delay or defer the load runnables.
        handler = new Handler();

        adapter = new ExercisesAdapter(this);
        // Load-more starts on. LoadMoreHandler turns it off after an empty page, and
        // FirstPageHandler turns it back on.
        listView.setPullLoadEnable(true);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        listView.setRefreshTime(new SimpleDateFormat("yyyy年MM月dd日    HH:mm").format(new Date(System.currentTimeMillis())));
        listView.setOnItemClickListener(new BannerItemClick(this));

        // The dialog stays up until FirstPageHandler or LoadMoreHandler dismisses it, or until
        // TokenHandler gets no token.
        loadingDialog.showFullScreenLoading(this);
        // Posting instead of running inline makes the first load start only after onCreate has
        // returned.
        handler.post(new DataLoadRunnable(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("活动中心");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("活动中心");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRefresh() {
        // Refresh and load-more both wait one second before their runnable runs.
        handler.postDelayed(new DataLoadRunnable(this), 1000);
    }

    @Override
    public void onLoadMore() {
        handler.postDelayed(new DataReloadRunnable(this), 1000);
    }

    /**
     * Any exception thrown while building the request is printed and dropped, so the dialog and
     * the list animations stay as they were.
     */
    final void requestToken() {
        try {
            new ApiClient().accessToken(this, requestQueue, new ExercisesRequestCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets to page 1, so a refresh always starts over. The query "type=activity&p=1" is
     * encrypted under the device pair by buildParams.
     */
    final void loadFirstPage() {
        page = 1;
        String param = ApiClient.buildParams(this, "type=activity&p=" + page);
        try {
            new ApiClient().requestPosters(this, param, requestQueue, new BannerResponseCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Increments before building the query, so page already holds the page being requested; after
     * two load-mores the query is "type=activity&p=3".
     */
    final void loadNextPage() {
        page += 1;
        String param = ApiClient.buildParams(this, "type=activity&p=" + page);
        try {
            new ApiClient().requestPosters(this, param, requestQueue, new BannerResponseCallbackAlt(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops whichever animation is running, refresh or load-more, and stamps the current time as
     * the last refresh.
     */
    void stopListView() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(new SimpleDateFormat("yyyy年MM月dd日    HH:mm").format(new Date(System.currentTimeMillis())));
    }

    /**
     * Rows come straight from the activity's posters field, so notifyDataSetChanged must follow
     * any change to that list.
     */
    class ExercisesAdapter extends BaseAdapter {
        private Context context;

        ExercisesAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return (posters == null) ? 0 : posters.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position as a boxed Integer rather than the poster, so code reading
            // items gets an index to look up in posters.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on each call with no parent view; the ListView attaches the
            // returned row itself.
            View row = LayoutInflater.from(context).inflate(R.layout.exercies_list_item, null);
            ImageView image = (ImageView) row.findViewById(R.id.exercies_img);
            TextView title = (TextView) row.findViewById(R.id.exercies_title);
            NewBannerBean.PosterBean poster = posters.get(position);
            title.setText(poster.getTitle());
            // With a null or empty cover URL no load is started, and the ImageView keeps whatever
            // the row layout gives it.
            if (poster.getCover_image() != null && !poster.getCover_image().equals("")) {
                imageLoader.loadImage(image, poster.getCover_image(), true);
            }
            return row;
        }
    }

    /**
     * Stores the fresh token, then loads the page loadMode asks for.
     */
    static class TokenHandler extends Handler {
        WeakReference<NewExerciesActivity> activityRef;

        TokenHandler(NewExerciesActivity activity) {
            activityRef = new WeakReference<NewExerciesActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            NewExerciesActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // A null obj means no token came back. Loading then ends without any page request, and
            // the list stays as it was.
            Oauth_Token token = (Oauth_Token) msg.obj;
            if (token != null) {
                activity.loginManager.saveToken(activity, token);
                // Only 1 and 2 trigger a load. With any other value the token is saved and nothing
                // is loaded.
                if (activity.loadMode == 1) {
                    activity.loadFirstPage();
                }
                if (activity.loadMode == 2) {
                    activity.loadNextPage();
                }
            } else {
                activity.loadingDialog.dismiss();
                activity.stopListView();
            }
        }
    }

    static class FirstPageHandler extends Handler {
        WeakReference<NewExerciesActivity> activityRef;

        FirstPageHandler(NewExerciesActivity activity) {
            activityRef = new WeakReference<NewExerciesActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            NewExerciesActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Dismissed on every outcome, whether the reply came back or not.
            activity.loadingDialog.dismiss();
            NewBannerBean bean = (NewBannerBean) msg.obj;
            if (bean != null) {
                // Replaces the whole list, which drops pages added by load-more. This matches
                // loadFirstPage resetting page to 1.
                activity.posters = bean.getList();
            } else {
                // On a failed reply posters keeps its old value. A failed refresh therefore still
                // shows the earlier rows, and the empty view appears only if there were none.
                DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
            }
            if (activity.posters == null || activity.posters.size() == 0) {
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
            } else {
                activity.emptyView.setVisibility(View.GONE);
                activity.listView.setVisibility(View.VISIBLE);
            }
            // A first page always re-enables load-more, undoing a switch-off from an earlier empty
            // page.
            activity.listView.setPullLoadEnable(true);
            activity.adapter.notifyDataSetChanged();
            activity.stopListView();
        }
    }

    static class LoadMoreHandler extends Handler {
        WeakReference<NewExerciesActivity> activityRef;

        LoadMoreHandler(NewExerciesActivity activity) {
            activityRef = new WeakReference<NewExerciesActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            NewExerciesActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.loadingDialog.dismiss();
            NewBannerBean bean = (NewBannerBean) msg.obj;
            // A null reply is handled the same way as an empty page.
            List<NewBannerBean.PosterBean> more = (bean != null) ? bean.getList() : null;
            // If no first page has arrived (posters is null), the new rows are not stored and this
            // counts as nothing more.
            if (more != null && more.size() > 0 && activity.posters != null) {
                activity.posters.addAll(more);
                activity.listView.setPullLoadEnable(true);
            } else {
                // Nothing more: the page number stays on the last page that had rows.
                activity.page -= 1;
                activity.listView.setPullLoadEnable(false);
            }
            activity.adapter.notifyDataSetChanged();
            // Only the load-more footer is stopped here. The refresh time is not updated, unlike
            // in stopListView.
            activity.listView.stopLoadMore();
        }
    }
}
