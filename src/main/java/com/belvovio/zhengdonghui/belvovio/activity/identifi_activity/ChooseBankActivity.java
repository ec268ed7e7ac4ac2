/*
 * Shows a refreshable list of banks, each row with an icon, name, single-transaction limit and
 * daily limit. onCreate builds the views and the list adapter, then calls loadBankList, which
 * sends the request through ApiClient with a ChooseBankCallback. BankHandler takes a NewBankBean
 * as its message object, stops the refresh and hands the bank list to BankAdapter. The "from"
 * intent extra picks the mode: the value "problem" makes a read-only limits page, and any other
 * value makes a bank picker whose row taps go to BankItemClickListener. Later reloads come from
 * BankRefreshListener.
 */
package com.belvovio.zhengdonghui.belvovio.activity.identifi_activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.lib.RefreshableViewNew;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_object.NewBankBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ChooseBankActivity extends AppCompatActivity {

    DialogHelper loadingDialog;

    private RequestQueue requestQueue;

    private TokenPreferences helper;

    RefreshableViewNew refreshView;
    private String from;

    private ListView bankList;

    private BankAdapter adapter;
    private ViewHolder holder;

    /**
     * Starts empty so the adapter has a list before the first response; BankHandler replaces this
     * reference with the server's list instead of filling it.
     */
    List<NewBankBean.BankBean> banks = new ArrayList<>();

    /**
     * Holds the activity only through a WeakReference, so a message that arrives after the
     * activity has been collected is dropped.
     */
    BankHandler handler = new BankHandler(this);

    static class BankHandler extends Handler {
        WeakReference<ChooseBankActivity> activityRef;

        BankHandler(ChooseBankActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Both branches stop the refresh indicator, so it ends even when no data came back; a null
         * bean leaves the current rows on screen.
         */
        @Override
        public void handleMessage(Message msg) {
            ChooseBankActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            NewBankBean bankBean = (NewBankBean) msg.obj;
            activity.loadingDialog.dismissProgress();
            if (bankBean != null) {
                activity.refreshView.finishRefreshing();
                activity.banks = bankBean.getList();
                // The adapter takes the new list reference and calls notifyDataSetChanged, which
                // redraws the rows.
                activity.adapter.setBanks(activity.banks);
            } else {
                activity.refreshView.finishRefreshing();
            }
        }
    }

    private ImageButton backButton;
    private ImageButton rightButton;
    private TextView titleName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_bank);
        // Replaces the standard action bar with the shared custom title layout, whose title and
        // buttons are looked up next.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        PushAgent.getInstance(this).onAppStart();

        titleName = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        rightButton.setVisibility(View.GONE);

        backButton.setOnClickListener(new BackClickListener(this));

        loadingDialog = new DialogHelper();

        helper = new TokenPreferences();

        requestQueue = Volley.newRequestQueue(this);

        refreshView = (RefreshableViewNew) findViewById(R.id.choose_bank_refresh);

        bankList = (ListView) findViewById(R.id.choose_bank_list);

        adapter = new BankAdapter(this, banks);

        bankList.setAdapter(adapter);

        // Only the exact value "problem" selects the limits page; this value also picks the
        // analytics page name in onResume and onPause and decides whether rows can be tapped.
        from = getIntent().getStringExtra("from");

        if (!from.equals("problem")) {
            titleName.setText("选择银行卡");
        } else {
            titleName.setText("限额说明");
        }
        loadingDialog.dismissProgress();

        // The first load runs right away; the refresh listener set below triggers later loads.
        loadBankList();

        refreshView.setRefreshListener(new BankRefreshListener(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (from.equals("problem")) {
            MobclickAgent.onPageStart("常见问题-限额说明");
        } else {
            MobclickAgent.onPageStart("选择银行");
        }

        MobclickAgent.onResume(this);

        // Rows get a click listener only in picker mode, so in "problem" mode tapping a row does
        // nothing.
        if (!from.equals("problem")) {
            bankList.setOnItemClickListener(new BankItemClickListener(this));
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (from.equals("problem")) {
            MobclickAgent.onPageEnd("常见问题-限额说明");
        } else {
            MobclickAgent.onPageEnd("选择银行");
        }
        MobclickAgent.onPause(this);
    }

    /**
     * Exceptions thrown while building or queueing the request are printed and swallowed, and the
     * list keeps its current contents.
     */
    final void loadBankList() {
        try {
            new ApiClient().requestBankList(this, "", requestQueue, new ChooseBankCallback(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Caches a row's three views so getView looks them up only when the row is first inflated.
     */
    class ViewHolder {
        ImageView icon;
        TextView nameText;
        TextView limitText;
    }

    /**
     * Holds its own list reference, which setBanks replaces as a whole.
     */
    class BankAdapter extends BaseAdapter {
        private List<NewBankBean.BankBean> banks;
        public Context context;

        public BankAdapter(Context context, List<NewBankBean.BankBean> banks) {
            this.context = context;
            this.banks = banks;
        }

        public void setBanks(List<NewBankBean.BankBean> banks) {
            this.banks = banks;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list and an empty list both count as zero rows, so the ListView shows nothing
            // before data arrives.
            if (banks != null && banks.size() != 0) {
                return banks.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return banks.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable key, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup arg2) {
            // A new row is inflated and tagged with a new holder, and a recycled row reuses the
            // holder in its tag. Either way the holder goes into the activity's holder field,
            // which each call overwrites.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(
                        R.layout.choose_bank_item, null);
                view.setTag(holder);

                holder.icon = (ImageView) view.findViewById(R.id.choose_item_img);
                holder.nameText = (TextView) view
                        .findViewById(R.id.choose_item_name);
                holder.limitText = (TextView) view
                        .findViewById(R.id.choose_item_max);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            ImageLoader.getInstance().displayImage(banks.get(position).getUrl(),
                    holder.icon);
            holder.nameText.setText(banks.get(position).getBank_name());
            // Joins both limits into one line; for example, single limit 5000 and day limit 20000
            // give "每次限额5000,每天限额20000".
            holder.limitText.setText("每次限额"
                    + banks.get(position).getSingle_limit() + ",每天限额"
                    + banks.get(position).getDay_limit());

            return view;
        }
    }
}
