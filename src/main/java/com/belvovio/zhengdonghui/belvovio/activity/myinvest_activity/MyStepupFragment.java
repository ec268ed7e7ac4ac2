/*
 * Shows the user's step-up investments in a pull-to-refresh XListView, loaded page by page through
 * ApiClient.myStepup. onResume, pull-down and pull-up first check the saved token; if it is close
 * to expiry, requestType records the wanted page and requestToken fetches a new token, after which
 * StepupTokenHandler saves it and runs that load. Results reach three handlers made when the
 * fragment is constructed: the refresh handler replaces stepups and the append handler adds to it.
 * Unless the type argument is "2", each row also shows a redeem status taken from can_back.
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
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.new_object.MyStepupBean;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 步步增列表页
 */
public class MyStepupFragment extends Fragment implements XListView.XListViewListener{

    XListView listView;
    private StepupAdapter adapter;
    private Handler handler;
    private RequestQueue requestQueue;
    DialogHelper progressHelper;
    TokenPreferences networkHelper;

    /**
     * Page number sent as p: loadFirstPage resets it to 1 and loadNextPage raises it first, so the
     * first pull-up after a first load asks for p=2.
     */
    private int page = 1;
    /**
     * Not changed anywhere in this class, so every request sends status=1.
     */
    private int status = 1;
    /**
     * Read from the "type" fragment argument in onCreateView; it is not sent to the server and
     * only decides whether the status column is shown.
     */
    private String type = "";
    /**
     * ACTION_FIRST_PAGE is a compile-time static constant, so using it here ahead of its
     * declaration is allowed. Package-private so the task classes can set it before requestToken.
     */
    int requestType = ACTION_FIRST_PAGE;
    private final static int ACTION_FIRST_PAGE = 1;
    private final static int ACTION_NEXT_PAGE = 2;

    /**
     * Rows shown by StepupAdapter; null until the first response with a list, which getCount
     * treats as zero rows.
     */
    List<MyStepupBean.StepupListBean> stepups;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_old_invest, null);
        listView = (XListView) view.findViewById(R.id.listview);
        progressHelper = new DialogHelper();
        // A new Volley queue per view creation, built on the application context rather than the
        // activity.
        requestQueue = Volley.newRequestQueue(getActivity().getApplication());
        adapter = new StepupAdapter(getActivity());
        type = getArguments().getString("type");
        // Starts enabled; StepupAppendHandler switches pull-up off when a page has no list, and
        // StepupRefreshHandler switches it back on.
        listView.setPullLoadEnable(true);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        // Created on the main thread in onCreateView; it runs the delayed refresh and load-more
        // tasks.
        handler = new Handler();
        networkHelper = new TokenPreferences();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Shown on every resume, and every resume reloads page 1, replacing any appended pages. It
        // is dismissed by the refresh handler, a null token, or a token request error.
        progressHelper.showFullScreenLoading(getActivity());
       if(networkHelper.isTokenExpiringSoon(getActivity())) {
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
        // The token check happens when the task runs one second later, not at the moment of the
        // pull.
        handler.postDelayed(new MyStepupRefreshTask(this), 1000);
    }

    @Override
    public void onLoadMore() {
        handler.postDelayed(new MyStepupLoadMoreTask(this), 1000);
    }

    /**
     * 更新listview刷新时间，回调onRefresh即为下拉刷新
     */
    private void updateRefreshTime() {
        // Stops both indicators because a first-page load can follow a resume or a pull-down, then
        // sets the header time as year, month, day and hour:minute with Chinese unit characters.
        String t = new SimpleDateFormat("yyyy年MM月dd日    HH:mm").format(new Date(System.currentTimeMillis()));
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(t);
    }



    /**
     * 步步增适配
     */
    class StepupAdapter extends BaseAdapter {
        // The fragment this adapter belongs to, for the redeem click listener.
        final MyStepupFragment fragment = MyStepupFragment.this;

        Context context;
        public StepupAdapter(Context ctx) {
            this.context = ctx;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the adapter can be attached before any data arrives.
            return stepups==null? 0 : stepups.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the row; code that needs the row reads stepups
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // Inflates a fresh row on every call, so the red background and click listener set for
            // one row can never carry over to another.
            view = LayoutInflater.from(context).inflate(R.layout.myinvest_list_item, null);
            TextView title = (TextView) view.findViewById(R.id.invest_item_title);
            TextView money = (TextView) view.findViewById(R.id.invest_item_money);
            TextView allMoney = (TextView) view.findViewById(R.id.invest_item_allmoney);
            TextView profit = (TextView) view.findViewById(R.id.invest_item_time);
            TextView progress = (TextView) view.findViewById(R.id.invest_item_progress);
            TextView status = (TextView) view.findViewById(R.id.invest_item_status);

            title.setText(stepups.get(position).getStepup_name());
            money.setText("投资金额：￥" + stepups.get(position).getInvest_money());
            allMoney.setText("本期回款：￥" + stepups.get(position).getNext_repay());
            // A failure while reading the deadline is printed and the row is still returned with
            // the time field as inflated.
            try {
                profit.setText("本期回款时间：" + stepups.get(position).getDeadline());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // For type "2" the status column is hidden. Otherwise can_back "1" makes it a
            // clickable 赎回 button with a red background, "2" shows 赎回中 and "0" shows 锁定中, both as
            // plain text; any other value leaves the column as inflated.
            if(!type.equals("2")) {
                if (stepups.get(position).getCan_back().equals("1")) {
                    status.setBackgroundResource(R.drawable.red_invest_select);
                    status.setText("赎回");
                    status.setTextColor(getResources().getColor(R.color.finance_cricl));
                    status.setOnClickListener(new RedeemClickListener(this, position));
                } else if (stepups.get(position).getCan_back().equals("2")) {
                    status.setText("赎回中");
                    status.setTextColor(getResources().getColor(R.color.finance_txtcolor));
                }else if (stepups.get(position).getCan_back().equals("0")) {
                    status.setText("锁定中");
                    status.setTextColor(getResources().getColor(R.color.finance_txtcolor));
                }
            }else{
                status.setVisibility(View.GONE);
            }

            // Shows sort order over total, e.g. sort_order 2 and total 6 show as 回款进度：2/6.
            progress.setText("回款进度：" + stepups.get(position).getSort_order() + "/" + stepups.get(position).getTotal());
            return view;
        }
    }



    /*
            HTTP 请求的回调
     */

    /**
     * 请求token，保存token
     * 回调：
     * 1. 请求时，先获取token, 再真正获取服务端数据
     * 2. 请求加载更多数据
     */
    final void requestToken() {

        try {
            ApiClient api = new ApiClient();
            // StepupTokenHandler receives the token and reads requestType to decide which page to
            // load next. Exceptions while building or queuing the request are only printed.
            api.accessToken(getActivity(), requestQueue, new MyStepupTokenCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 初次加载数据
     */
    final void loadFirstPage() {

        // Resets page so later loadNextPage calls count up from 1 again.
        page = 1;
        // Unlike the investment list the query has no type field, e.g.
        // username=<name>&status=1&p=1, passed through ApiClient.encryptWithTokenKeys before
        // sending.
        String param = "username=" + AppPrefs.getSavedUser(getActivity()).getUsername()
                + "&status=" + status + "&p=" + page;

        try {
            ApiClient api = new ApiClient();
            api.myStepup(getActivity(), ApiClient.encryptWithTokenKeys(getActivity(), param), requestQueue, new BoandStepupListener(this));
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
                + "&status=" + status + "&p=" + page;
        try {
            ApiClient api = new ApiClient();
            api.myStepup(getActivity(), ApiClient.encryptWithTokenKeys(getActivity(), param), requestQueue, new BoandStepupLoggingListener(this));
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
    static class StepupTokenHandler extends Handler {

        /**
         * Held weakly so a message still in the queue does not keep the fragment reachable.
         */
        WeakReference<MyStepupFragment> fragmentRef;

        StepupTokenHandler(MyStepupFragment activity) {
            fragmentRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyStepupFragment fragment = fragmentRef.get();
            // A null token only dismisses the loading dialog and no page load follows.
            Oauth_Token token = (Oauth_Token)msg.obj;
            if (token != null) {
                fragment.networkHelper.saveToken(fragment.getActivity(), token);
                // The two checks are independent: requestType 1 runs only loadFirstPage, 2 runs
                // only loadNextPage, and any other value loads nothing.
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
    static class StepupRefreshHandler extends Handler {

        WeakReference<MyStepupFragment> fragmentRef;

        StepupRefreshHandler(MyStepupFragment activity) {
            fragmentRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyStepupFragment fragment = fragmentRef.get();
            MyStepupBean result = (MyStepupBean) msg.obj;
            fragment.progressHelper.dismissAnimDialog();
            // On a null result the old rows stay, yet the dialog is dismissed, the list redrawn
            // and both indicators stopped.
            MyStepupBean user_profit = result == null ? null : result;
            if (user_profit != null) {
                fragment.stepups = user_profit.getList();
            }
            // Re-enabled because a previous page without a list may have turned pull-up off.
            fragment.listView.setPullLoadEnable(true);
            fragment.adapter.notifyDataSetChanged();
            fragment.updateRefreshTime();
        }
    }

    /**
     * 下一页回调
     */
    static class StepupAppendHandler extends Handler {

        WeakReference<MyStepupFragment> fragmentRef;

        StepupAppendHandler(MyStepupFragment activity) {
            fragmentRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyStepupFragment fragment = fragmentRef.get();
            MyStepupBean result = (MyStepupBean) msg.obj;
            MyStepupBean user_profit = result == null ? null : result;
            List<MyStepupBean.StepupListBean> plans = null;
            if (user_profit != null) {
                plans = user_profit.getList();
            }
            // A page with no list is taken as the last one: pull-up stays off until the next
            // first-page load.
            if (plans != null) {
                if (fragment.stepups == null) {
                    fragment.stepups = new ArrayList<>();
                }
                // Added after the rows already loaded, with no check for rows already present.
                fragment.stepups.addAll(plans);
                fragment.listView.setPullLoadEnable(true);
            } else {
                fragment.listView.setPullLoadEnable(false);
            }
            fragment.adapter.notifyDataSetChanged();
            // Only the load-more indicator is stopped; the refresh time is not updated here.
            fragment.listView.stopLoadMore();
        }
    }

    /**
     * Built as field initializers when the fragment object is created, each Handler() bound to
     * that thread's looper; the callback and listener classes in this package post to them by
     * these names.
     */
    StepupTokenHandler tokenHandler = new StepupTokenHandler(this);
    StepupRefreshHandler refreshHandler = new StepupRefreshHandler(this);
    StepupAppendHandler loadMoreHandler = new StepupAppendHandler(this);
}
