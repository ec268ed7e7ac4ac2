/*
 * Shows a paged list of announcements in an XListView with pull-to-refresh and load-more. Both
 * gestures post runnables to mainHandler with a one-second delay. loadArticles restarts at page 1,
 * and loadMoreArticles bumps pageNumber before asking ApiClient.articles for the next page.
 * ArticleRefreshHandler replaces the articles list and ArticleLoadHandler appends to it; both
 * refresh the adapter and stop the list's indicators. articles is shared between the handlers and
 * ArticleAdapter, which treats null as an empty list.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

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
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.lib.XListView;
import com.belvovio.zhengdonghui.belvovio.new_object.NewArticleBean;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ArticleActivity extends AppCompatActivity implements XListView.XListViewListener {


    private TextView titleText;
    private ImageButton backButton;
    private ImageButton rightButton;

    private List<NewArticleBean.ArticleBean> articles;
    private ArticleAdapter articleAdapter;
    private String listType = "1";

    /**
     * Starts at 1; loadArticles resets it and loadMoreArticles advances it before its request goes
     * out.
     */
    int pageNumber = 1;

    XListView articleListView;
    private RequestQueue requestQueue;
    DialogHelper loadingHelper;

    private Handler mainHandler;
    ArticleRefreshHandler refreshHandler = new ArticleRefreshHandler(this);
    ArticleLoadHandler loadHandler = new ArticleLoadHandler(this);

    /**
     * Stops both indicators and stamps the header with the current time; ArticleRefreshHandler
     * calls it after every refresh response.
     */
    private void updateRefreshTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日    HH:mm");
        String dateStr = sdf.format(new Date(System.currentTimeMillis()));
        articleListView.stopRefresh();
        articleListView.stopLoadMore();
        articleListView.setRefreshTime(dateStr);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);

        PushAgent.getInstance(this).onAppStart();

        titleText = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);

        titleText.setText("理财公告");
        rightButton.setVisibility(View.GONE);
        backButton = (ImageButton) findViewById(R.id.back_btn);

        this.loadingHelper = new DialogHelper();

        requestQueue = Volley.newRequestQueue(this);

        articleListView = (XListView) findViewById(R.id.listview);
        articleAdapter = new ArticleAdapter(this);
        // Sent before the adapter is attached; ArticleAdapter reports zero rows until articles is
        // filled.
        loadArticles();

        articleListView.setPullLoadEnable(true);
        articleListView.setAdapter(articleAdapter);

        articleListView.setXListViewListener(this);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日    HH:mm");
        String dateStr = sdf.format(new Date(System.currentTimeMillis()));
        articleListView.setRefreshTime(dateStr);

        // Posts the delayed refresh and load-more runnables from onRefresh and onLoadMore.
        mainHandler = new Handler();
        articleListView.setOnItemClickListener(new ArticleToggleItemListener(this));

        backButton.setOnClickListener(new ArticleCloseListener(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("理财公告");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("理财公告");
        MobclickAgent.onPause(this);
    }


    @Override
    public void onRefresh() {
        mainHandler.postDelayed(new ArticleRefreshRunnable(this), 1000);
    }

    @Override
    public void onLoadMore() {
        mainHandler.postDelayed(new ArticleLoadRunnable(this), 1000);
    }

    /**
     * pageNumber is advanced first, so the first load-more after a reset asks for page 2.
     */
    final void loadMoreArticles() {
        pageNumber++;
        try {
            ApiClient api = new ApiClient();
            api.articles(this, requestQueue, new ArticleDataCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets to page 1 for a full reload, whose response replaces the list rather than appending
     * to it.
     */
    final void loadArticles() {
        pageNumber = 1;
        try {
            ApiClient api = new ApiClient();
            api.articles(this, requestQueue, new ArticleCacheCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class ArticleAdapter extends BaseAdapter {
        private Context context;

        public ArticleAdapter(Context context) {
            this.context = context;

        }

        @Override
        public int getCount() {
            // Null articles counts as zero rows, so the list can be drawn before any response
            // arrives.
            return articles == null ? 0 : articles.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the article bean.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // a new row is inflated for every position
            if (holder == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.article_list_item, null);
                holder.titleText = (TextView) convertView.findViewById(R.id.txt1);
                holder.contentText = (TextView) convertView.findViewById(R.id.txt2);
                holder.line = convertView.findViewById(R.id.line);
            }

            holder.titleText.setText(articles.get(position).getTitle());
            holder.contentText.setText(articles.get(position).getContent());
            // Hides the divider under the last row; because every row is freshly inflated, the
            // other rows keep theirs visible.
            if(position == getCount() - 1){
                holder.line.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Handles a refresh response: the list is replaced, not merged. Load-more is re-enabled
     * whatever the outcome, undoing a stop made by ArticleLoadHandler.
     */
    static class ArticleRefreshHandler extends Handler {

        WeakReference<ArticleActivity> activityRef;

        ArticleRefreshHandler(ArticleActivity context) {
            activityRef = new WeakReference<ArticleActivity>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            ArticleActivity context = activityRef.get();

            NewArticleBean result = (NewArticleBean) msg.obj;
            if (result != null) {
                context.loadingHelper.dismissAnimDialog();
                      context.articles = result.getList();
                      context.articleAdapter.notifyDataSetChanged();
            } else {
                context.loadingHelper.dismissAnimDialog();
                DialogHelper.showDialogMessage(context, "网络连接异常，请检查您的网络!");
            }
                context.articleListView.setPullLoadEnable(true);
                context.articleAdapter.notifyDataSetChanged();
                context.updateRefreshTime();
        }
    }

    /**
     * Appends a page to articles, or starts the list with it if no refresh has filled it. A missing
     * result or list turns load-more off until the next refresh turns it back on.
     */
    static class ArticleLoadHandler extends Handler {

        WeakReference<ArticleActivity> activityRef;

        ArticleLoadHandler(ArticleActivity context) {
            activityRef = new WeakReference<ArticleActivity>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            ArticleActivity context = activityRef.get();

            NewArticleBean result = (NewArticleBean) msg.obj;

            List<NewArticleBean.ArticleBean> data = null;

            if (result != null) {
                data = result.getList();
            }

            if (data != null) {
                if (context.articles == null) {
                    context.articles = data;
                } else {
                    context.articles.addAll(data);
                }
                context.articleListView.setPullLoadEnable(true);
                context.articleAdapter.notifyDataSetChanged();
            } else {
                context.articleListView.setPullLoadEnable(false);
            }
            context.articleAdapter.notifyDataSetChanged();
            // Only the load-more indicator is stopped here; the refresh header is handled by
            // updateRefreshTime on refresh responses.
            context.articleListView.stopLoadMore();
        }
    }

    /**
     * Row view references filled in by getView.
     */
    class ViewHolder {
        TextView titleText;
        TextView contentText;
        View line;
    }

}
