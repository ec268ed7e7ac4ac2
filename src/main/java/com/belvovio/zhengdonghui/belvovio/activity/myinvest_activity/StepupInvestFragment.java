/*
 * Shows the user's stepup investments in a paged XListView with pull-to-refresh and load-more.
 * Before each load, TokenPreferences says whether the token is about to expire. If so, fetchToken
 * renews it and TokenHandler saves the token and runs the load named by pendingAction. Otherwise
 * loadFirstPage or loadNextPage sends an encrypted request at once. Replies arrive through
 * StepupListener or StepupLoggingListener, which post the parsed MyStepupBean to RefreshHandler to
 * replace the list or to LoadMoreHandler to append to it. The handlers, tasks and listeners all
 * work through the fragment's package-private fields.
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

public class StepupInvestFragment extends Fragment implements

        XListView.XListViewListener {
    private static final int LOAD_FIRST_PAGE = 1;
    private static final int LOAD_NEXT_PAGE = 2;
    /**
     * Page number sent as "p". loadFirstPage resets it to 1, and loadNextPage increments it before
     * building the request.
     */
    private int pageIndex = 1;
    /**
     * Sent as "status" in every list request; nothing in this class changes it from 2.
     */
    private int statusType = 2;
    /**
     * Read from the "type" argument in onCreateView. StepupAdapter compares it with "2" on every
     * row to decide the status label.
     */
    private String type = "";
    private StepupAdapter adapter;
    XListView listView;
    /**
     * Null until a reply fills it. RefreshHandler replaces it, LoadMoreHandler appends to it, and
     * the adapter counts it as empty while null.
     */
    private List<MyStepupBean.StepupListBean> stepupList;

    // 刷新Token后要执行的操作：1 加载首页，2 加载下一页
    int pendingAction = 1;
    /**
     * Each handler holds the fragment through a WeakReference; the listeners reach the handlers
     * through these fields.
     */
    TokenHandler tokenHandler = new TokenHandler(this);
    RefreshHandler refreshHandler = new RefreshHandler(this);
    LoadMoreHandler loadMoreHandler = new LoadMoreHandler(this);
    private RequestQueue requestQueue;
    private Handler handler;
    /**
     * Decides whether a token renewal must come before a load, and stores the renewed token.
     */
    TokenPreferences loginState;
    DialogHelper loadingDialog;

    /**
     * Runs after every first-page reply. It ends both spinners and stamps the list header with the
     * current time as year, month, day, then hour:minute.
     */
    private void updateRefreshTime() {
        String mDateFormat = "yyyy年MM月dd日    HH:mm";//设置时间显示格式
        SimpleDateFormat df = new SimpleDateFormat(mDateFormat);
        String time = df.format(new Date(System.currentTimeMillis()));//获取当前系统时间
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(time);//当前系统时间设置为刷新时间
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_old_invest, null);
        listView = (XListView) view.findViewById(R.id.listview);
        loadingDialog = new DialogHelper();
        // Each created view builds its own Volley queue on the application context, and all
        // requests of this fragment go through it.
        requestQueue = Volley.newRequestQueue(getActivity()
                .getApplication());
        // The fragment must be created with arguments; getView later calls equals on this value
        // for every row.
        type = getArguments().getString("type");

        adapter = new StepupAdapter(getActivity());
        // Load-more starts enabled. Only LoadMoreHandler turns it off, when a reply carries no
        // list.
        listView.setPullLoadEnable(true);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        handler = new Handler();
        loginState = new TokenPreferences();

        // The full-screen loader is later closed by RefreshHandler, by any of the three listeners'
        // onError, or by TokenHandler when the token is null.
        loadingDialog.showFullScreenLoading(getActivity());
        // 按照当前时刻登陆状态是否过期，分别执行刷新Token和请求数据
        if (loginState.isTokenExpiringSoon(getActivity())) {
            // A value of 1 makes TokenHandler call loadFirstPage once the renewed token has been
            // saved.
            pendingAction = 1;
            fetchToken();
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

    // 初始化页面 ListView 的下拉刷新和下拉加载事件
    @Override
    public void onRefresh() {
        // The task runs after 1000 ms on the Handler created in onCreateView, and checks the token
        // again at that moment.
        handler.postDelayed(new StepupFirstPageTask(this), 1000);
    }

    @Override
    public void onLoadMore() {
        // StepupNextPageTask sets pendingAction to 2 when it has to renew the token first.
        handler.postDelayed(new StepupNextPageTask(this), 1000);
    }

    /**
     * The reply returns through StepupTokenRequestListener, which also supplies the encrypted
     * credentials. Exceptions thrown while sending are only printed.
     */
    final void fetchToken() {
        try {
            new ApiClient().accessToken(getActivity(),
                    requestQueue,
                    new StepupTokenRequestListener(this)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void loadFirstPage() {
        // Reset so that a refresh always asks for page 1. The reply replaces the whole list via
        // StepupListener and RefreshHandler.
        pageIndex = 1;
        // Plain text such as username=<name>&status=2&p=1, encrypted with the token keys before
        // sending.
        String param = "username="
                + AppPrefs.getSavedUser(getActivity()).getUsername()
                + "&status=" + this.statusType + "&p=" + pageIndex;
        try {
            new ApiClient().myStepup(getActivity(),
                    ApiClient.encryptWithTokenKeys(getActivity(),param),
                    requestQueue,
                    new StepupListener(this)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void loadNextPage() {
        // Incremented before sending, so the first load-more after a refresh (pageIndex 1) asks
        // for p=2. The reply is appended via StepupLoggingListener and LoadMoreHandler.
        pageIndex++;
        String param = "username="
                + AppPrefs.getSavedUser(getActivity()).getUsername()
                + "&status=" + this.statusType + "&p=" + pageIndex;
        try {
            new ApiClient().myStepup(getActivity(),
                    ApiClient.encryptWithTokenKeys(getActivity(),param),
                    requestQueue,
                    new StepupLoggingListener(this)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders stepupList rows, and reads the fragment's type for the status label.
     */
    class StepupAdapter extends BaseAdapter {
        private Context context;

        public StepupAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the adapter can be attached before the first
            // reply.
            return stepupList == null ? 0 : stepupList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the index itself, boxed as an Integer, not the row's bean.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView title = null, money = null, allMoney = null, time = null, progress = null, status = null;
            View view = null;

            // view starts as null, so this branch runs for every row and sets all six TextViews
            // used below; they are assigned nowhere else.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(
                        R.layout.myinvest_list_item, null);
                title = (TextView) view.findViewById(R.id.invest_item_title);
                money = (TextView) view.findViewById(R.id.invest_item_money);
                allMoney = (TextView) view
                        .findViewById(R.id.invest_item_allmoney);
                time = (TextView) view.findViewById(R.id.invest_item_time);
                progress = (TextView) view
                        .findViewById(R.id.invest_item_progress);
                status = (TextView) view.findViewById(R.id.invest_item_status);
            }

            title.setText(stepupList.get(
                    position).getStepup_name());
            money.setText("投资金额：￥"
                    + stepupList.get(position).getInvest_money());
            allMoney.setText("累计收益：￥"
                    + stepupList.get(position).getNext_repay());
            // If setting the time throws, the exception is printed and the row still renders with
            // the time text as inflated.
            try {
                time.setText("回款时间：" + stepupList.get(position).getDeadline());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Status "3" shows the redeemed text. Any other status shows sort_order/total:
            // sort_order 2 and total 6 give "2/6". getStatus must not be null.
            if (stepupList.get(position).getStatus().equals("3")) {
                progress.setText("回款进度：已赎回");
            } else {
                progress.setText("回款进度："
                        + stepupList.get(position).getSort_order() + "/"
                        + stepupList.get(position).getTotal());
            }

            // For type "2" the label is hidden. For any other type it shows 已完成 in
            // finance_txtcolor.
            if (!type.equals("2")) {
                status.setText("已完成");
                status.setTextColor(getResources().getColor(
                        R.color.finance_txtcolor));
            } else {
                status.setVisibility(View.GONE);
            }
            return view;
        }
    }

    /**
     * Receives the renewed Oauth_Token posted by StepupTokenRequestListener.
     */
    static class TokenHandler extends Handler {
        WeakReference<StepupInvestFragment> fragmentRef;

        TokenHandler(StepupInvestFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            StepupInvestFragment fragment = fragmentRef.get();
            Oauth_Token bean = (Oauth_Token) msg.obj;
            // 更新Token 然后按照正常行为进行操作
            if (bean != null) {
                fragment.loginState.saveToken(fragment.getActivity(), bean);
                if (fragment.pendingAction == 1) {
                    fragment.loadFirstPage();
                }
                if (fragment.pendingAction == 2) {
                    fragment.loadNextPage();
                }
            } else {
                fragment.loadingDialog.dismissAnimDialog();
            }
        }
    }

    /**
     * Appends a load-more reply to the shown list.
     */
    static class LoadMoreHandler extends Handler {
        WeakReference<StepupInvestFragment> fragmentRef;

        LoadMoreHandler(StepupInvestFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            StepupInvestFragment fragment = fragmentRef.get();
            MyStepupBean bean = (MyStepupBean) msg.obj;

            // A null bean and a null list both mean no more data: nothing is appended and
            // load-more is disabled. An empty list is appended and keeps load-more enabled.
            List<MyStepupBean.StepupListBean> stepupLoadList = bean == null ? null : bean.getList();
            if (stepupLoadList != null) {
                // Still null if no earlier reply has filled the list.
                if (fragment.stepupList == null) {
                    fragment.stepupList = new ArrayList<>();
                }
                fragment.stepupList.addAll(stepupLoadList);
                fragment.listView.setPullLoadEnable(true);
            } else {
                fragment.listView.setPullLoadEnable(false);
            }
            // Runs in both branches, so the spinner stops whether or not rows were added.
            fragment.adapter.notifyDataSetChanged();
            fragment.listView.stopLoadMore();
        }
    }

    /**
     * Replaces the shown list with a first-page reply.
     */
    static class RefreshHandler extends Handler {
        WeakReference<StepupInvestFragment> fragmentRef;

        RefreshHandler(StepupInvestFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            StepupInvestFragment fragment = fragmentRef.get();
            MyStepupBean investBean = (MyStepupBean) msg.obj;
            // The loader closes on every reply, including a null bean.
            fragment.loadingDialog.dismissAnimDialog();

            // A null bean keeps the old rows. A bean whose list is null sets stepupList to null,
            // and the adapter then shows zero rows.
            if (investBean != null) {
                fragment.stepupList = investBean.getList();
            }
            // Re-enabled after each refresh, undoing a false set by LoadMoreHandler.
            fragment.listView.setPullLoadEnable(true);
            fragment.adapter.notifyDataSetChanged();
            fragment.updateRefreshTime();
        }
    }
}
