/*
 * Shows a paged list of investment records for one item in an XListView with pull-to-refresh and
 * load-more. onCreateView reads "id" and "type" from the arguments, maps type to a query type,
 * shows a full-screen loading dialog and requests page 1. Requests go out through ApiClient;
 * RefreshCallback and LoadMoreCallback post each result as a Message to RefreshHandler or
 * LoadMoreHandler, which replace or extend the investments list and notify the adapter. Pull
 * gestures reach onRefresh and onLoadMore, which wait one second before loadFirstPage or
 * loadNextPage. page is the shared cursor: reset to 1 by a refresh and raised by one before each
 * next-page request.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.lib.XListView;
import com.belvovio.zhengdonghui.belvovio.new_object.NewInvestmentBean;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class InvestmentRecordFragment extends Fragment implements XListView.XListViewListener {
    private InvestmentAdapter adapter;
    DialogHelper dialogHelper;
    private String id;
    XListView listView;
    /**
     * Main-thread Handler created in onCreateView, used here only to delay the pull-gesture
     * requests.
     */
    private Handler handler;
    /**
     * Current rows; null until the first response, read by the adapter, replaced on refresh and
     * extended on load-more.
     */
    private List<NewInvestmentBean.InvestBean> investments;
    LoadMoreHandler loadMoreHandler;
    /**
     * Page number sent as p; 1 after construction and after each refresh.
     */
    private int page;
    /**
     * Value sent as type in every request, derived from the "type" argument in onCreateView.
     */
    private String queryType;
    RefreshHandler refreshHandler;
    private RequestQueue requestQueue;
    private View rootView;
    private String type;
    private User user;

    /**
     * Binds each investment row to tender_record_list_item: user name, formatted add time and
     * money prefixed with a yen sign; the count is 0 while investments is null.
     */
    class InvestmentAdapter extends BaseAdapter {
        private Context context;

        public InvestmentAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return InvestmentRecordFragment.this.investments == null ? 0 : InvestmentRecordFragment.this.investments.size();
        }

        @Override
        public Object getItem(int position) {
            return Integer.valueOf(position);
        }

        @Override
        public long getItemId(int arg0) {
            return (long) arg0;
        }

        @Override
        public View getView(int arg0, View view, ViewGroup arg2) {
            LinearLayout line = null;
            TextView time = null;
            TextView number = null;
            TextView money = null;
            // Because time was just set to null, this branch always runs, so each call inflates a
            // new row instead of reusing the view passed in.
            if (time == null) {
                view = LayoutInflater.from(this.context).inflate(R.layout.tender_record_list_item, null);
                line = (LinearLayout) view.findViewById(R.id.tender_record_line);
                number = (TextView) view.findViewById(R.id.tender_record_list_view_txt1);
                time = (TextView) view.findViewById(R.id.tender_record_list_view_txt2);
                money = (TextView) view.findViewById(R.id.tender_record_list_view_txt4);
            }
            number.setText(((NewInvestmentBean.InvestBean) InvestmentRecordFragment.this.investments.get(arg0)).getUsername());
            // A non-numeric add_time makes formatTime throw; the exception is printed and the time
            // text keeps its inflated value.
            try {
                time.setText(InvestmentRecordFragment.this.formatTime(((NewInvestmentBean.InvestBean) InvestmentRecordFragment.this.investments.get(arg0)).getAdd_time()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            money.setText("￥" + ((NewInvestmentBean.InvestBean) InvestmentRecordFragment.this.investments.get(arg0)).getInvest_money());
            // The divider line is hidden only on the last row, e.g. position 9 of 10.
            if (arg0 == getCount() - 1) {
                line.setVisibility(View.GONE);
            }
            return view;
        }
    }

    /**
     * Applies a next-page result on the handler's looper: a null result or null list turns
     * load-more off, otherwise the rows are appended, or become the list if none exist yet, and
     * load-more stays on.
     */
    static class LoadMoreHandler extends Handler {
        /**
         * Held weakly so a queued message does not keep the fragment reachable.
         */
        WeakReference<InvestmentRecordFragment> fragmentRef;

        LoadMoreHandler(InvestmentRecordFragment fragment) {
            this.fragmentRef = new WeakReference(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            InvestmentRecordFragment fragment = (InvestmentRecordFragment) this.fragmentRef.get();
            NewInvestmentBean investmentData = (NewInvestmentBean) msg.obj;
            if (investmentData == null) {
                investmentData = null;
            }
            List<NewInvestmentBean.InvestBean> moreItems = null;
            if (investmentData != null) {
                moreItems = investmentData.getList();
            }
            if (moreItems != null) {
                if (fragment.investments == null) {
                    fragment.investments = moreItems;
                } else {
                    fragment.investments.addAll(moreItems);
                }
                fragment.listView.setPullLoadEnable(true);
            } else {
                fragment.listView.setPullLoadEnable(false);
            }
            fragment.adapter.notifyDataSetChanged();
            // The footer's loading state ends whether or not rows arrived.
            fragment.listView.stopLoadMore();
        }
    }

    /**
     * Applies a first-page result: the loading dialog is always dismissed, a null result shows a
     * network error dialog, and otherwise the whole list is replaced by the response's list before
     * both pull indicators stop.
     */
    static class RefreshHandler extends Handler {
        WeakReference<InvestmentRecordFragment> fragmentRef;

        RefreshHandler(InvestmentRecordFragment fragment) {
            this.fragmentRef = new WeakReference(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            InvestmentRecordFragment fragment = (InvestmentRecordFragment) this.fragmentRef.get();
            NewInvestmentBean investmentData = (NewInvestmentBean) msg.obj;
            if (investmentData != null) {
                fragment.dialogHelper.dismissAnimDialog();
            } else {
                fragment.dialogHelper.dismissAnimDialog();
                DialogHelper.showDialogMessage(fragment.getActivity(), "网络连接异常，请检查您的网络!");
                investmentData = null;
            }
            if (investmentData != null) {
                fragment.investments = investmentData.getList();
            }
            // Load-more is turned back on even after a failed refresh, so the user can still pull
            // for the next page.
            fragment.listView.setPullLoadEnable(true);
            fragment.adapter.notifyDataSetChanged();
            fragment.finishLoading();
        }
    }

    /**
     * Both handlers are built here, before any request can be sent, because the callbacks reach
     * them through the fragment's fields.
     */
    public InvestmentRecordFragment() {
        this.page = 1;
        this.refreshHandler = new RefreshHandler(this);
        this.loadMoreHandler = new LoadMoreHandler(this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_finance_log, null);
        PushAgent.getInstance(getActivity()).onAppStart();
        this.dialogHelper = new DialogHelper();
        this.requestQueue = Volley.newRequestQueue(getActivity());
        this.listView = (XListView) this.rootView.findViewById(R.id.storage_record_listview);
        this.adapter = new InvestmentAdapter(getActivity());
        Bundle bundle = getArguments();
        this.id = bundle.getString("id");
        this.type = bundle.getString("type");
        // Type "3" sends query type "5", "4" sends "6", and any other value sends "2"; the
        // arguments must carry "type", since it is compared directly.
        if (this.type.equals("3")) {
            this.queryType = "5";
        } else if (this.type.equals("4")) {
            this.queryType = "6";
        } else {
            this.queryType = "2";
        }
        // The dialog is shown before the request so that RefreshHandler or RefreshCallback's error
        // path has one to dismiss.
        try {
            this.dialogHelper.showFullScreenLoading(getActivity());
            loadFirstPage();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Volley delivers responses asynchronously, so attaching the adapter and listener after
        // the request is queued still has them in place when the result arrives.
        this.listView.setPullLoadEnable(true);
        this.listView.setAdapter(this.adapter);
        this.listView.setXListViewListener(this);
        this.listView.setRefreshTime(new SimpleDateFormat("yyyy年MM月dd日    HH:mm").format(new Date(System.currentTimeMillis())));
        this.handler = new Handler();
        return this.rootView;
    }

    /**
     * Stops both pull indicators and stamps the header with the current time in the same format
     * onCreateView uses.
     */
    private void finishLoading() {
        this.listView.stopRefresh();
        this.listView.stopLoadMore();
        this.listView.setRefreshTime(new SimpleDateFormat("yyyy年MM月dd日    HH:mm").format(new Date(System.currentTimeMillis())));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // The one-second delay keeps the refresh indicator visible before RefreshRunnable calls
        // loadFirstPage.
        this.handler.postDelayed(new RefreshRunnable(this), 1000);
    }

    @Override
    public void onLoadMore() {
        this.handler.postDelayed(new LoadMoreRunnable(this), 1000);
    }

    /**
     * Resets page to 1 and requests it with results going to RefreshCallback; the parameters are
     * encrypted before sending, e.g. id 12 with query type "6" gives id=12&type=6&p=1.
     */
    final void loadFirstPage() {
        this.page = 1;
        this.user = AppPrefs.getUser(getActivity());
        String params = "id=" + this.id + "&type=" + this.queryType + "&p=" + this.page;
        try {
            new ApiClient().investmentRecords(getActivity(), ApiClient.encryptParam(getActivity(), params), this.requestQueue, new RefreshCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * page is raised before the request is built, so the first call after page 1 asks for p=2, and
     * it stays raised even if the request fails or returns nothing.
     */
    final void loadNextPage() {
        this.page++;
        this.user = AppPrefs.getUser(getActivity());
        String params = "id=" + this.id + "&type=" + this.queryType + "&p=" + this.page;
        try {
            new ApiClient().investmentRecords(getActivity(), ApiClient.encryptParam(getActivity(), params), this.requestQueue, new LoadMoreCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String maskUsername(String username1) {
        String resultName = "";
        if (username1.length() <= 3) {
            return username1.charAt(0) + "**";
        }
        for (int i = 0; i <= username1.length() - 1; i++) {
            if (i > 2) {
                resultName = resultName + "*";
            } else {
                resultName = resultName + username1.charAt(i);
            }
        }
        return resultName;
    }

    /**
     * Treats str as seconds since the epoch, multiplies by 1000 for Date and formats in the
     * device's default time zone; e.g. "90" becomes 90000 ms, and a non-numeric string throws
     * NumberFormatException.
     */
    private String formatTime(String str) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(str) * 1000));
    }
}
