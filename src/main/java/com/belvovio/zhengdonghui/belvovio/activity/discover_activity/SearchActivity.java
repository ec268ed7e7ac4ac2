/*
 * Lets the user find discover-page products by name. A tap on the search button stores the trimmed
 * keyword, shows a loading screen and calls search, which requests the product list.
 * SearchResultCallback parses the reply and posts it to ResultHandler, which filters the fixed
 * products into results and refreshes ResultAdapter. keyword, results and loadingDialog are shared
 * by the activity, the callback and the handler, and the handler reads keyword only when the reply
 * arrives.
 */
package com.belvovio.zhengdonghui.belvovio.activity.discover_activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.new_object.FinanceAllBean;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Search of the discover page: loads the same product list and shows the products whose name
 * contains the text typed.
 */
public class SearchActivity extends AppCompatActivity {

    private TextView titleView;
    private ImageButton backButton;
    private ImageButton rightButton;
    private EditText searchEdit;
    private Button searchButton;
    private TextView emptyView;
    private ListView listView;
    private ResultAdapter adapter;
    private RequestQueue requestQueue;
    /**
     * Set on each search tap and read by ResultHandler when a reply arrives, so if a second search
     * starts before the first reply, both replies are filtered with the newer word.
     */
    String keyword = "";
    /**
     * Filled only by ResultHandler and read by ResultAdapter; it is cleared before each refill, so
     * matches from an earlier search never remain.
     */
    List<FinanceAllBean.StorageBean> results = new ArrayList<>();
    DialogHelper loadingDialog;
    /**
     * Created at field init, so it runs on the looper of the main thread that builds the activity.
     */
    ResultHandler resultHandler = new ResultHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        PushAgent.getInstance(this).onAppStart();
        titleView = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchButton = (Button) findViewById(R.id.search_btn);
        emptyView = (TextView) findViewById(R.id.search_empty);
        listView = (ListView) findViewById(R.id.search_listview);
        titleView.setText("搜索");
        rightButton.setVisibility(View.GONE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loadingDialog = new DialogHelper();
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        adapter = new ResultAdapter(this);
        listView.setAdapter(adapter);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a keyword of only spaces count as empty, so it is refused before
                // any request is sent.
                keyword = searchEdit.getText().toString().trim();
                if (keyword.equals("")) {
                    DialogHelper.showDialogMessage(SearchActivity.this, "请输入产品名称");
                    return;
                }
                loadingDialog.showFullScreenLoading(SearchActivity.this);
                search();
            }
        });
    }

    /**
     * Asks for the discover page's product list (page 1, empty type) for the saved user.
     */
    private void search() {
        // Always page 1 with an empty type, so only products on that first page can match; nothing
        // further is fetched.
        String param = "p=" + "1" + "&type=" + "" + "&username=" + AppPrefs.getSavedUser(this).getUsername();
        try {
            // The reply comes back through SearchResultCallback. Only exceptions thrown while
            // starting the request are caught here, and they are printed.
            new ApiClient().indexDetails(this, ApiClient.encryptParam(this, param), requestQueue, new SearchResultCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("搜索");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("搜索");
        MobclickAgent.onPause(this);
    }

    class ResultAdapter extends BaseAdapter {
        private Context context;

        ResultAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // The row count follows results, which ResultHandler refills before calling
            // notifyDataSetChanged.
            return results.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is a plain TextView built in code; setPadding takes pixels.
            TextView row = new TextView(context);
            row.setPadding(16, 24, 16, 24);
            row.setTextSize(16);
            FinanceAllBean.StorageBean product = results.get(position);
            // Example: a product named A with rate 8.5 and duration 3 shows as "A    8.5%    3",
            // with four spaces between the parts.
            row.setText(product.getName() + "    " + product.getInterest_rate() + "%    " + product.getDuration());
            return row;
        }
    }

    static class ResultHandler extends Handler {
        WeakReference<SearchActivity> activityRef;

        ResultHandler(SearchActivity activity) {
            activityRef = new WeakReference<SearchActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A reply that arrives after the activity has been collected is dropped.
            SearchActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // The loading animation closes before filtering, whatever the reply holds.
            activity.loadingDialog.dismissAnimDialog();
            FinanceAllBean data = (FinanceAllBean) msg.obj;
            activity.results.clear();
            // A null body or a missing fixed list leaves results empty, which then shows the empty
            // view.
            if (data != null && data.getFixed() != null) {
                for (FinanceAllBean.StorageBean product : data.getFixed()) {
                    // Matching is a case-sensitive substring test, and products without a name are
                    // skipped. For example, keyword "Gold" matches "Gold 90" but not "gold 90".
                    if (product.getName() != null && product.getName().contains(activity.keyword)) {
                        activity.results.add(product);
                    }
                }
            }
            activity.emptyView.setVisibility(activity.results.size() == 0 ? View.VISIBLE : View.GONE);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
