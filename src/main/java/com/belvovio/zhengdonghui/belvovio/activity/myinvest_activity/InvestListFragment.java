/*
 * Shows a paged list of investment records in an XListView with pull-down refresh and load-more.
 * onCreateView shows a loading dialog, then either fetches a token first or requests page 1 at
 * once. When a token arrives, InvestTokenHandler saves it and resumes page 1 or the next page
 * according to loadType. InvestRefreshHandler replaces investList with a fresh page,
 * InvestDataHandler appends a later page and advances pageNum, and both notify InvestAdapter,
 * which renders investList. Pull-down and load-more gestures post page tasks one second later on
 * the fragment's UI-thread Handler.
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
import java.util.Date;
import java.util.List;

/**
 * 投资列表 fragment
 */
public class InvestListFragment extends Fragment implements XListView.XListViewListener {

    /**
     * Set in onCreateView; the handlers and updateRefreshTime use it, so no message may be handled
     * before the view exists.
     */
    XListView listView;     //自定义View
    private InvestAdapter adapter;
    /**
     * Null until a page arrives, and the adapter reports 0 rows while it is null; a refresh
     * replaces it and a load-more appends to it.
     */
    private List<MyInvest_Item> investList;
    /**
     * Created in onCreateView on the UI thread, so the runnables posted by onRefresh and
     * onLoadMore run there.
     */
    private Handler handler;

    /**
     * A Volley queue built from the application context and used for every token and list request
     * of this fragment.
     */
    private RequestQueue requestQueue;
    DialogHelper loadingHelper;

    /**
     * Last page merged into the list: loadFirstPage resets it to 1 and only InvestDataHandler
     * increments it, when a later page's items arrive.
     */
    private int pageNum = 1;            //页数
    /**
     * Sent as the status parameter of every list request; nothing in this class changes it from 2.
     */
    private int status = 2;
    /**
     * Read from the fragment argument "type"; it is sent with each request and decides in getView
     * whether the status label is shown.
     */
    private String type = "";

    /**
     * Tells InvestTokenHandler which request to resume after a new token has been saved.
     */
    int loadType = MODE_REFRESH;
    private static final int MODE_REFRESH = 1;      //下拉刷新
    private static final int MODE_LOAD_MORE = 2;    //加载更多
    TokenPreferences loginChecker;



    /**
     * Each handler holds the fragment only weakly, so a queued message does not keep the fragment
     * alive.
     */
    InvestTokenHandler tokenHandler = new InvestTokenHandler(this);
    InvestRefreshHandler refreshHandler = new InvestRefreshHandler(this);
    InvestDataHandler dataHandler = new InvestDataHandler(this);

    /**
     * 更新刷新时间
     */
    private void updateRefreshTime() {
        // The pattern gives year, month and day, each followed by its Chinese unit character, then
        // hours and minutes.
        final String time = new SimpleDateFormat("yyyy年MM月dd日    HH:mm")
                .format(new Date(System.currentTimeMillis()));
        // Both indicators are stopped because this method ends either a pull-down or a load-more.
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(time);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_old_invest, null);
        listView = (XListView)view.findViewById(R.id.listview);
        loadingHelper = new DialogHelper();
        requestQueue = Volley.newRequestQueue(getActivity().getApplication());
        // getArguments returns null for a fragment created without arguments, so callers must
        // supply a bundle holding "type", and a non-null value, since getView calls equals on it.
        type = getArguments().getString("type");
        adapter = new InvestAdapter(getActivity());
        listView.setPullLoadEnable(true);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        handler = new Handler();

        // This dialog is closed by InvestRefreshHandler, or by InvestTokenHandler when no token
        // comes back.
        loadingHelper.showLoading(getActivity());

        loginChecker = new TokenPreferences();

        // When isTokenExpired reports true, a token is fetched first and MODE_REFRESH makes the
        // token handler continue with page 1; otherwise page 1 is requested directly.
        if (loginChecker.isTokenExpired(getActivity())) {
            loadType = MODE_REFRESH;
            loadInvestData();
            return view;
        } else {
            loadFirstPage();
        }
        return view;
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
        // Each pull-down posts its own delayed task, so several pulls within one second post
        // several tasks.
        handler.postDelayed(new ListFirstPageTask(this), 1000);
    }// end onRefresh

    @Override
    public void onLoadMore() {
        handler.postDelayed(new ListNextPageTask(this), 1000);
    }// end loadMore

    /**
     * Exceptions thrown while starting the token request are only printed.
     */
    final void loadInvestData() {
        try {
            new ApiClient().requestToken(getActivity(), requestQueue
                    , new ListTokenRequestListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void loadFirstPage() {
        // Because pageNum is reset here, a load-more made before the refresh response arrives asks
        // for page 2 again.
        pageNum = 1;
        // Example: type "1" gives username=<name>&type=1&status=2&p=1, which encodeParams encodes
        // before sending.
        String Parms = "username=" + AppPrefs.getUser(getActivity()).getUsername() + "&type=" + type + "&status=" + status + "&p=" + pageNum;

        try {
             //投资记录列表数据请求
            new ApiClient().requestInvestList(getActivity(), ApiClient.encodeParams(getActivity(), Parms)
                    , requestQueue, new ListInvestDataListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void loadNextPage() {
        // The next page is requested, and pageNum advances only once that page's items arrive.
        // After the first page and two load-mores, the request sends p=3.
        String Parms = "username=" + AppPrefs.getUser(getActivity()).getUsername() + "&type=" + type + "&status=" + status + "&p=" + (pageNum + 1);
        //投资记录列表数据请求
        try {
            // Later pages use a different listener class from loadFirstPage, so page-1 and
            // later-page results are handled by separate listeners.
            new ApiClient().requestInvestList(getActivity(), ApiClient.encodeParams(getActivity(), Parms)
                    , requestQueue, new ListInvestDataAltListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    * 获取token后继续之前的请求
    */
	static class InvestTokenHandler extends Handler{

        /**
         * Read back on each message; the weak reference lets the fragment be collected while a
         * token message is still queued.
         */
        WeakReference<InvestListFragment> fragmentRef;

        InvestTokenHandler(InvestListFragment fragment) {
            fragmentRef = new WeakReference<InvestListFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            InvestListFragment fragment = fragmentRef.get();

            // A null token means none was obtained: only the loading dialog is closed and no list
            // request follows.
            Oauth_Token token = (Oauth_Token) msg.obj;
            if (token != null) {
                fragment.loginChecker.saveToken(fragment.getActivity(), token);
                // Only one branch can run, since loadType holds one mode: MODE_REFRESH restarts at
                // page 1, MODE_LOAD_MORE requests page pageNum + 1.
                if (fragment.loadType == MODE_REFRESH) {
                    fragment.loadFirstPage();
                }
                if (fragment.loadType == MODE_LOAD_MORE) {
                    fragment.loadNextPage();
                }
            } else {
                fragment.loadingHelper.dismissLoading();
            }
        }
    }


    /*
    * 下拉刷新 自定义异步类
    * */
	static class InvestRefreshHandler extends Handler{

        WeakReference<InvestListFragment> fragmentRef;

        InvestRefreshHandler(InvestListFragment fragment) {
            fragmentRef = new WeakReference<InvestListFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            InvestListFragment fragment = fragmentRef.get();
            // msg.obj must be a MyInvest_Data or null; any other type fails the cast.
            MyInvest_Data dateObj = (MyInvest_Data)msg.obj;

            // Closed first so that the loading dialog also goes away when the response is null.
            fragment.loadingHelper.dismissLoading();
            if (dateObj == null)
                dateObj = null;

            // A null result keeps the current list rather than clearing it.
            if (dateObj != null) {
                fragment.investList = dateObj.getList();
            }


            // Re-enabled after every refresh, which undoes the disable that InvestDataHandler sets
            // when a later page comes back null.
            fragment.listView.setPullLoadEnable(true);
            fragment.adapter.notifyDataSetChanged();
            // updateRefreshTime also stops the pull-down and load-more indicators.
            fragment.updateRefreshTime();

        }
    }

    /*
    * 加载更多 自定义的 异步类
    * */
	static class InvestDataHandler extends Handler {

        WeakReference<InvestListFragment> fragmentRef;
        InvestDataHandler(InvestListFragment fragment) {
            fragmentRef = new WeakReference<InvestListFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg)
        {
            InvestListFragment fragment = fragmentRef.get();

            MyInvest_Data dateObj = (MyInvest_Data)msg.obj;

            if (dateObj == null)
                dateObj = null;

            // items stays null when either the response or its list is null, and that case is
            // treated as the end of the data.
            List<MyInvest_Item> items = null;
            if (dateObj != null)
                items = dateObj.getList();
            // Any non-null list, even an empty one, advances pageNum and keeps load-more enabled.
            if (items != null) {
                // If no first page was loaded, these items start the list.
                fragment.pageNum++;
                if (fragment.investList == null) {
                    fragment.investList = items;
                } else {
                    // addAll changes the list object taken from the earlier response, so that list
                    // must accept additions.
                    fragment.investList.addAll(items);
                }
                fragment.listView.setPullLoadEnable(true);
            } else {
                // Disabling pull-load stops further load-more gestures until a refresh turns it on
                // again.
                fragment.listView.setPullLoadEnable(false);
            }
            fragment.adapter.notifyDataSetChanged();
            // Only the load-more indicator is stopped here, and the refresh time is left
            // unchanged.
            fragment.listView.stopLoadMore();
        }
    }

    /**
     * 自定义的投资列表 适配器Adapter
     */
    class InvestAdapter extends BaseAdapter {

        private Context context;

        public InvestAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return investList == null ? 0 : investList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the MyInvest_Item; code that needs the item must
            // index investList.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView =  LayoutInflater.from(context).inflate(R.layout.myinvest_list_item, null);
            TextView title = (TextView) convertView.findViewById(R.id.invest_item_title);
            TextView money =  (TextView) convertView.findViewById(R.id.invest_item_money);
            TextView allMoney = (TextView) convertView.findViewById(R.id.invest_item_allmoney);
            TextView time = (TextView) convertView.findViewById(R.id.invest_item_time);
            TextView progress = (TextView) convertView.findViewById(R.id.invest_item_progress);
            TextView statusView = (TextView) convertView.findViewById(R.id.invest_item_status);
            title.setText(investList.get(position).getName());
            money.setText("投资金额："+"￥"+investList.get(position).getMoney());
            allMoney.setText("累计收益："+"￥"+investList.get(position).getReward_money());
            // Only the payment-time row is guarded; if getPay_time throws, that field keeps its
            // layout text.
            try {
                time.setText("回款时间：" + investList.get(position).getPay_time());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Shows the repayment progress as sort_order over total, e.g. 3 and 12 give
            // "回款进度：3/12".
            progress.setText("回款进度：" + investList.get(position).getSort_order() + "/" + investList.get(position).getTotal());

            // Only type "2" hides the status label; every other type, including "", shows "已完成" in
            // finance_txtcolor.
            if (!type.equals("2")) {
                statusView.setText("已完成");
                statusView.setTextColor(getResources().getColor(R.color.finance_txtcolor));
            } else {
                statusView.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}// end InvestListFragment
