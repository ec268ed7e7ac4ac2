/*
 * Shows the user's investment list in a pull-to-refresh XListView and fetches it page by page from
 * ApiClient.myInvestment. onResume, pull-down and pull-up each check the saved token first: if it
 * is about to expire, requestType records which page is wanted and requestToken runs, and
 * TokenHandler resumes that load once the new token is saved. Responses come back through the
 * callback classes as Messages to three handlers made when the fragment is constructed; the
 * refresh handler replaces invests and the append handler adds to it. page, type and status
 * together form every query.
 */
package com.belvovio.zhengdonghui.belvovio.activity.myinvest_activity;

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
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.lib.XListView;
import com.belvovio.zhengdonghui.belvovio.new_bean.MyInvest_Data;
import com.belvovio.zhengdonghui.belvovio.new_bean.MyInvest_Item;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的投资
 */
public class MyInvestFragment extends Fragment implements XListView.XListViewListener {

    /**
     * Values stored in requestType; TokenHandler compares against them to pick the load to resume
     * after a token arrives. The task classes write the same numbers as the literals 1 and 2, so
     * these values must stay in step with them.
     */
    private final static int ACTION_FIRST_PAGE = 1;
    private final static int ACTION_NEXT_PAGE = 2;
    XListView listView;
    private InvestAdapter adapter;
    private Handler handler;

    /**
     * Page number sent as p: loadFirstPage sets it to 1 and loadNextPage raises it before building
     * the query, so after a first load (p=1) the first pull-up sends p=2 and the second p=3.
     */
    private int page = 1;
    /**
     * Not changed anywhere in this class, so every request sends status=1.
     */
    private int status = 1;
    /**
     * Read from the "type" fragment argument in onCreateView, so the fragment must be given an
     * arguments Bundle; the value is copied into every query.
     */
    private String type = "";
    /**
     * Package-private so the refresh and load-more tasks can set it just before requestToken; it
     * starts as the first-page action.
     */
    int requestType = ACTION_FIRST_PAGE;
    private RequestQueue requestQueue;
    DialogHelper progressHelper;
    TokenPreferences networkHelper;

    /**
     * Rows shown by InvestAdapter; null until the first response with a list arrives, which
     * getCount treats as zero rows.
     */
    private List<MyInvest_Item> invests;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_old_invest, null);
        listView = (XListView) view.findViewById(R.id.listview);
        progressHelper = new DialogHelper();
        // A new Volley queue per view creation, built on the application context rather than the
        // activity; all requests of this fragment go through it.
        requestQueue = Volley.newRequestQueue(getActivity().getApplication());
        adapter = new InvestAdapter(getActivity());
        type = getArguments().getString("type");
        // Pull-up loading starts enabled; ListAppendHandler switches it off when a page arrives
        // without a list, and ListRefreshHandler switches it back on.
        listView.setPullLoadEnable(true);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        // Created in onCreateView on the main thread; it runs the delayed refresh and load-more
        // tasks there.
        handler = new Handler();
        networkHelper = new TokenPreferences();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The full-screen loading shows on every resume, and every resume reloads page 1, so
        // returning to the screen drops any appended pages. It is dismissed by ListRefreshHandler,
        // by a null token, or by a request error.
        progressHelper.showFullScreenLoading(getActivity());
        if (networkHelper.isTokenExpiringSoon(getActivity())) {
            requestType = ACTION_FIRST_PAGE;
            requestToken();
        } else {
            loadFirstPage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // The task runs one second later; the token expiry check happens when it runs, not at the
        // moment of the pull.
        handler.postDelayed(new MyInvestRefreshTask(this), 1000);
    }

    @Override
    public void onLoadMore() {
        handler.postDelayed(new MyInvestLoadMoreTask(this), 1000);
    }


    /**
     * 更新listview刷新时间，回调onRefresh即为下拉刷新
     */
    private void updateRefreshTime() {
        // Stops both indicators because a first-page load can follow a resume or a pull-down, then
        // stamps the header with year, month, day and hour:minute using Chinese unit characters.
        String t = new SimpleDateFormat("yyyy年MM月dd日    HH:mm").format(new Date(System.currentTimeMillis()));
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(t);
    }


    /**
     * 我的投资适配
     */
    class InvestAdapter extends BaseAdapter {

        private Context context;

        public InvestAdapter(Context ctx) {
            this.context = ctx;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the list can be drawn before any response arrives.
            return invests == null ? 0 : invests.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the row; code that needs the row reads invests
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Inflates a fresh row on every call and ignores the recycled view, so each row is
            // rebuilt entirely from invests at that position.
            view = LayoutInflater.from(context).inflate(R.layout.myinvest_list_item, null);
            TextView title = (TextView) view.findViewById(R.id.invest_item_title);
            TextView money = (TextView) view.findViewById(R.id.invest_item_money);
            TextView allMoney = (TextView) view.findViewById(R.id.invest_item_allmoney);
            TextView profit = (TextView) view.findViewById(R.id.invest_item_time);
            TextView progress = (TextView) view.findViewById(R.id.invest_item_progress);
            TextView status = (TextView) view.findViewById(R.id.invest_item_status);

            title.setText(invests.get(position).getName());
            money.setText("投资金额：￥" + invests.get(position).getMoney());
            allMoney.setText("本期回款：￥" + invests.get(position).getReward_money());
            // A failure while reading the pay time is printed and the row is still returned, with
            // the time field left as inflated.
            try {
                profit.setText("本期回款时间：" + invests.get(position).getPay_time());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Shows sort order over total, e.g. sort_order 3 and total 12 show as 回款进度：3/12.
            progress.setText("回款进度：" + invests.get(position).getSort_order() + "/" + invests.get(position).getTotal());
            // The status column stays hidden in this list; only the step-up list fills it.
            status.setVisibility(View.GONE);
            return view;
        }
    }



    /*
            HTTP 请求相关
     */

    /**
     * 请求token，保存token
     * 回调：
     * 1. 请求再次请求数据
     * 2. 请求加载更多数据
     */
    final void requestToken() {
        // The callback posts the token to tokenHandler, which reads requestType to decide the
        // follow-up load. Any exception while building or queuing the request is only printed.
        try {
            ApiClient api = new ApiClient();
            api.accessToken(getActivity(), requestQueue, new MyInvestTokenCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 初次加载数据
     */
    final void loadFirstPage() {

        // Resets page so that later loadNextPage calls count up from 1 again.
        page = 1;
        // With type "1" the query is username=<name>&type=1&status=1&p=1. It passes through
        // ApiClient.encryptWithTokenKeys before sending.
        String param = "username=" + AppPrefs.getSavedUser(getActivity()).getUsername()
                + "&type=" + type + "&status=" + status + "&p=" + page;

        try {
            ApiClient api = new ApiClient();
            // MyInvestListCallback parses the reply and posts it to refreshHandler, which replaces
            // invests.
            api.myInvestment(getActivity(), ApiClient.encryptWithTokenKeys(getActivity(), param), requestQueue, new MyInvestListCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 加载下一页的数据
     */
    final void loadNextPage() {

        // Raised before the query is built, so the value sent is the page after the last one
        // requested.
        page++;
        String param = "username=" + AppPrefs.getSavedUser(getActivity()).getUsername()
                + "&type=" + type + "&status=" + status + "&p=" + page;
        try {
            ApiClient api = new ApiClient();
            // MyInvestMoreCallback parses the reply and posts it to loadMoreHandler, which appends
            // it to invests.
            api.myInvestment(getActivity(), ApiClient.encryptWithTokenKeys(getActivity(), param), requestQueue, new MyInvestMoreCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*
               Handler
       */

    /**
     * token 请求回调，保存token后继续请求数据
     */
    static class TokenHandler extends Handler {

        /**
         * Held weakly so that a message still queued does not keep the fragment reachable.
         */
        WeakReference<MyInvestFragment> fragmentRef;

        TokenHandler(MyInvestFragment activity) {
            fragmentRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyInvestFragment fragment = fragmentRef.get();
            // A null token only dismisses the loading dialog; no page load follows.
            Oauth_Token token = (Oauth_Token) msg.obj;
            if (token!=null) {
                fragment.networkHelper.saveToken(fragment.getActivity(), token);
                // The two checks are independent; with requestType 1 only loadFirstPage runs, with
                // 2 only loadNextPage, and any other value loads nothing.
                if(fragment.requestType==ACTION_FIRST_PAGE) {
                    fragment.loadFirstPage();
                }
                if(fragment.requestType==ACTION_NEXT_PAGE) {
                    fragment.loadNextPage();
                }
            } else {
                fragment.progressHelper.dismissAnimDialog();
            }
        }
    }

    /**
     * 刷新列表回调
     */
    static class ListRefreshHandler extends Handler {

        WeakReference<MyInvestFragment> fragmentRef;

        ListRefreshHandler(MyInvestFragment activity) {
            fragmentRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyInvestFragment fragment = fragmentRef.get();
            MyInvest_Data result = (MyInvest_Data) msg.obj;
            fragment.progressHelper.dismissAnimDialog();
            // On a null result the previous rows stay, but the list is still redrawn and both
            // indicators are stopped.
            MyInvest_Data user_profit = result == null ? null : result;
            if (user_profit != null) {
                fragment.invests = user_profit.getList();
            }
            // Re-enabled here because an earlier page without a list may have switched pull-up
            // off.
            fragment.listView.setPullLoadEnable(true);
            fragment.adapter.notifyDataSetChanged();
            fragment.updateRefreshTime();
        }
    }

    /**
     * 下一页回调
     */
    static class ListAppendHandler extends Handler {

        WeakReference<MyInvestFragment> fragmentRef;

        ListAppendHandler(MyInvestFragment activity) {
            fragmentRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyInvestFragment fragment = fragmentRef.get();
            MyInvest_Data result = (MyInvest_Data) msg.obj;
            MyInvest_Data user_profit = result == null ? null : result;
            List<MyInvest_Item> plans = null;
            if (user_profit != null) {
                plans = user_profit.getList();
            }
            // A page without a list is taken as the end: pull-up stays off until the next
            // first-page load switches it back on.
            if (plans != null) {
                if (fragment.invests == null) {
                    fragment.invests = new ArrayList<>();
                }
                // Added after the earlier pages without any check for rows already present.
                fragment.invests.addAll(plans);
                fragment.listView.setPullLoadEnable(true);
            } else {
                fragment.listView.setPullLoadEnable(false);
            }
            fragment.adapter.notifyDataSetChanged();
            // Only the load-more indicator is stopped and the refresh time is left as it was,
            // unlike the refresh handler.
            fragment.listView.stopLoadMore();
        }
    }

    /**
     * Field initializers run when the fragment object is built; Handler() binds each one to that
     * thread's looper. The callback classes reach them by these package-private names.
     */
    TokenHandler tokenHandler = new TokenHandler(this);
    ListRefreshHandler refreshHandler = new ListRefreshHandler(this);
    ListAppendHandler loadMoreHandler = new ListAppendHandler(this);
}
