/*
 * Shows a paged, pull-to-refresh list of expired coupons in an XListView; every request sends
 * status=2, and every row is drawn greyed out and labelled by coupon type. onActivityCreated
 * either asks for a new access token or reuses the saved one and loads page 1 at once. When a
 * token arrives, TokenHandler stores it and repeats the page request chosen by loadMode.
 * RefreshCouponsHandler replaces the shared coupons list and switches the empty-state text, while
 * MoreCouponsHandler appends to that same list. CouponAdapter reads coupons on every call, so each
 * change to it is followed by notifyDataSetChanged.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.belvovio.zhengdonghui.belvovio.lib.RotateTextView;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.lib.XListView;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.new_object.NewCouponBean;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CouponOutdateFragment extends Fragment implements XListView.XListViewListener {
    TextView noRecordText;
    XListView listView;
    private String username;
    private String loginPwd;
    private CouponAdapter adapter;
    private String sourceType;
    /**
     * Stays null until a first page with a list arrives; getCount treats null as an empty list,
     * and MoreCouponsHandler appends into this same list.
     */
    private List<NewCouponBean.ListBean> coupons = null;
    private View rootView;
    /**
     * Page number of the last request: loadFirstPage resets it to 1, and loadNextPage increments
     * it before sending, so a next-page request that fails still leaves it advanced.
     */
    private int pageNo = 1;
    TokenPreferences loginHelper;
    static final int MODE_FIRST_PAGE = 1;
    static final int MODE_NEXT_PAGE = 2;
    /**
     * Tells TokenHandler which request to repeat once a fresh token is stored: MODE_FIRST_PAGE
     * calls loadFirstPage, MODE_NEXT_PAGE calls loadNextPage.
     */
    int loadMode = MODE_FIRST_PAGE;
    DialogHelper loadingHelper;
    private RequestQueue requestQueue;
    private Handler handler;
    Oauth_Token token;
    /**
     * The three handlers are static nested classes that reach this fragment only through a
     * WeakReference.
     */
    TokenHandler tokenHandler = new TokenHandler(this);
    RefreshCouponsHandler refreshHandler = new RefreshCouponsHandler(this);
    MoreCouponsHandler loadMoreHandler = new MoreCouponsHandler(this);
    private TextView noMoreText;

    public CouponOutdateFragment() {
    }

    /**
     * Ends both the refresh and the load-more indicators, then stamps the header with the time: a
     * date with year, month and day markers, four spaces, then 24-hour HH:mm.
     */
    private void updateRefreshTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日    HH:mm");
        String currentTime = format.format(new Date(System.currentTimeMillis()));
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(currentTime);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across calls and inflated only the first time, so the list and
        // its state survive when the fragment's view is rebuilt.
        if (rootView == null) {
            rootView = inflater.inflate(
                    R.layout.fragment_coupon_outdate, container, false);

        }
        // A View can have only one parent, so the cached view is detached from its old container;
        // otherwise attaching it again throws IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This page name must match the one passed to onPageEnd in onPause so the analytics page
        // sessions pair up.
        MobclickAgent.onPageStart("优惠券-已过期");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("优惠券-已过期");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up in the activity's hierarchy, which relies on this fragment's view
        // already being attached when onActivityCreated runs.
        listView = (XListView) getActivity().findViewById(R.id.coupon_outdate_listview);
        noRecordText = (TextView) getActivity().findViewById(R.id.txt_no_record_outdate);
        noMoreText = (TextView) getActivity().findViewById(R.id.txt_no_more_outdate);
        loadingHelper = new DialogHelper();
        // One Volley queue serves both the token request and the coupon page requests.
        requestQueue = Volley.newRequestQueue(getActivity().getApplication());
        adapter = new CouponAdapter(getActivity());
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments Bundle.
        username = getArguments().getString("username");
        loginPwd = getArguments().getString("login_pwd");
        sourceType = "2";
        // This overlay is dismissed by RefreshCouponsHandler, or by TokenHandler when no token
        // comes back.
        loadingHelper.showFullScreenLoading(getActivity());
        loginHelper = new TokenPreferences();
        // If the stored token is expiring soon, a new one is requested first and TokenHandler then
        // loads page 1; otherwise the saved token is read and page 1 is requested at once.
        if (loginHelper.isTokenExpiringSoon(getActivity())) {
            loadMode = MODE_FIRST_PAGE;
            fetchCoupons();
        } else {
            token = loginHelper.loadToken(getActivity());

            loadFirstPage();


        }
        // Loading more starts enabled; MoreCouponsHandler disables it when a page arrives without
        // a list, and RefreshCouponsHandler turns it back on.
        listView.setPullLoadEnable(true);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日    HH:mm");
        String currentTime = format.format(new Date(System.currentTimeMillis()));
        listView.setRefreshTime(currentTime);
        // The handler is created last, and onRefresh and onLoadMore post to it, so they depend on
        // onActivityCreated having finished.
        handler = new Handler();
    }

    /**
     * Requests an access token rather than coupons; the result goes to an OauthTokenCallback, and
     * any exception thrown while sending is only printed.
     */
    final void fetchCoupons() {
        try {
            ApiClient apiClient = new ApiClient();
            apiClient.accessToken(getActivity(), requestQueue, new OauthTokenCallback(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always restarts at page 1; the response goes to a CouponCallback3 rather than the next-page
     * callback.
     */
    final void loadFirstPage() {

        pageNo = 1;
        // Builds for example "username=<name>&status=2&p=1", which passes through
        // ApiClient.encryptWithTokenKeys before the request.
        String param = "username=" + AppPrefs.getSavedUser(getActivity()).getUsername() + "&status=2&p=" + pageNo;
        try {
            ApiClient apiClient = new ApiClient();
            apiClient.accountCoupon(getActivity(), ApiClient.encryptWithTokenKeys(getActivity(), param), requestQueue, new CouponCallback3(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // The refresh work is deferred by 1000 ms to a StateCheckRunnable on the main-thread
        // handler.
        handler.postDelayed(new StateCheckRunnable(this), 1000);

    }

    @Override
    public void onLoadMore() {
        // Loading more is deferred by 1000 ms in the same way, through an AltStateRunnable.
        handler.postDelayed(new AltStateRunnable(this), 1000);
    }

    /**
     * Sends the same query as loadFirstPage, with the page advanced first: after page 1 it sends
     * p=2. The response goes to a CouponRequestCallback.
     */
    final void loadNextPage() {

        pageNo++;
        String param = "username=" + AppPrefs.getSavedUser(getActivity()).getUsername() + "&status=2&p=" + pageNo;

        try {
            ApiClient apiClient = new ApiClient();
            apiClient.accountCoupon(getActivity(), ApiClient.encryptWithTokenKeys(getActivity(), param), requestQueue, new CouponRequestCallback(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes epoch seconds as a string and multiplies by 1000 to get milliseconds, so "120" becomes
     * 120000. The result is formatted as yyyy.MM.dd in the default time zone. Non-numeric input
     * throws NumberFormatException from parseLong.
     */
    private String formatDate(String date) throws Exception {
        DateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
        long timestamp = Long.parseLong(date);
        timestamp = timestamp * 1000;
        return dateFormat.format(new Date(timestamp));
    }

    /**
     * Adapter over the fragment's coupons field, read again on every call, so it needs no copy of
     * the data.
     */
    class CouponAdapter extends BaseAdapter {

        private Context context;

        public CouponAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return coupons == null ? 0 : coupons.size();
        }

        @Override
        public Object getItem(int position) {
            // Both the item and its id are the position index, not the coupon object.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RotateTextView lable = null;
            TextView description;
            TextView validDate;
            TextView investment_period;
            TextView info;
            TextView moneyLimit;
            TextView type;
            TextView moneyamount;
            TextView tipsInfo1;
            LinearLayout linearLayout = null;
            View view;
            // 每次都重新创建条目视图，不复用 convertView
            view = LayoutInflater.from(this.context).inflate(
                    R.layout.coupon_new_item2, null);
            linearLayout = (LinearLayout) view.findViewById(R.id.coupon_item_bg);
            moneyamount = (TextView) view.findViewById(R.id.coupon_item_money);
            moneyLimit = (TextView) view.findViewById(R.id.coupon_item_man);
            type = (TextView) view.findViewById(R.id.coupon_item_di);
            tipsInfo1 = (TextView) view.findViewById(R.id.coupon_item_txt);
            info = (TextView) view.findViewById(R.id.coupon_item_txt01);
            investment_period = (TextView) view.findViewById(R.id.coupon_item_txt02);
            validDate = (TextView) view.findViewById(R.id.coupon_item_txt03);
            description = (TextView) view.findViewById(R.id.coupon_item_txt04);
            lable = (RotateTextView) view.findViewById(R.id.coupon_item_lable);


            // Every row gets the expired background, and all eight text fields are set to gray
            // before the type-specific text is filled in.
            linearLayout.setBackgroundResource(R.mipmap.coupon_outof);
            tipsInfo1.setTextColor(getResources().getColor(R.color.coupon_gray));
            moneyLimit.setTextColor(getResources().getColor(R.color.coupon_gray));
            moneyamount.setTextColor(getResources().getColor(R.color.coupon_gray));
            type.setTextColor(getResources().getColor(R.color.coupon_gray));
            info.setTextColor(getResources().getColor(R.color.coupon_gray));
            investment_period.setTextColor(getResources().getColor(R.color.coupon_gray));
            validDate.setTextColor(getResources().getColor(R.color.coupon_gray));
            description.setTextColor(getResources().getColor(R.color.coupon_gray));


            //判断优惠券类型，0抵用，1现金，2体验，3加息
            if (coupons.get(position).getType().
                    equals("0")) {
                type.setText("抵用券");
                moneyamount.setText(coupons.get(position).getMoney());
                // A money limit of "0" means no threshold; any other value such as "100" reads
                // "满100元可用".
                if (coupons.get(position).getMoney_limit().equals("0")) {
                    moneyLimit.setText("无金额限制");
                } else {

                    moneyLimit.setText("满" + coupons.get(position).getMoney_limit() + "元可用");
                }
            } else if (coupons.get(position).getType().
                    equals("1")) {
                type.setText("现金券");

                moneyamount.setText(coupons.get(position).getMoney());
                info.setText("·  可直接提取到可用余额");

                // Cash and experience coupons hide the investment-period line.
                investment_period.setVisibility(View.GONE);
            } else if (coupons.get(position).getType().
                    equals("2")) {
                type.setText("体验券");


                moneyamount.setText(coupons.get(position).getMoney());
                info.setText("·  体验标可用");

                investment_period.setVisibility(View.GONE);
            } else if (coupons.get(position).getType().
                    equals("3")) {
                type.setText("加息券");

                // Rate coupons hide the first tips line and show the rate with a percent sign, so
                // "1.5" becomes "1.5%". A max limit of "0" leaves the limit text blank, and "5000"
                // reads "≤5000可用".
                tipsInfo1.setVisibility(View.GONE);

                moneyamount.setText(coupons.get(position).getRate() + "%");
                if (coupons.get(position).getMoney_max_limit().equals("0")) {

                    moneyLimit.setText("");
                } else {

                    moneyLimit.setText("≤" + coupons.get(position).getMoney_max_limit() + "可用");
                }
            }
            //抵用券和加息券的显示
            if (coupons.get(position).getType().equals("0") || coupons.get(position).getType().equals("3")) {
                // Only types 0 and 3 show products and a term. Duration "1" means months, "2"
                // means days and "0" means no term; any other value leaves the period text as
                // inflated.
                info.setText("·  " + coupons.get(position).getProducts());
                if (coupons.get(position).getDuration().equals("1")) {
                    investment_period.setText("·  投资期限满" + coupons.get(position).getDate_limit() + "个月");
                }
                if (coupons.get(position).getDuration().equals("2")) {
                    investment_period.setText("·  投资期限满" + coupons.get(position).getDate_limit() + "天");
                }
                if (coupons.get(position).getDuration().equals("0")) {
                    investment_period.setText("·  无投资期限限制");
                }
            }

            //判断是否有效期
            if (coupons.get(position).getEnd_time().equals("1849306088")) {
                validDate.setText("·  有效期至：---");
            } else {
                try {
                    validDate.setText("·  有效期至" + formatDate(coupons.get(position).getEnd_time()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //判断有无备注
            if (coupons.get(position).getDescription().equals("")) {
                description.setVisibility(View.GONE);
            } else {
                description.setVisibility(View.VISIBLE);
                description.setText("·  " + coupons.get(position).getDescription());
            }


            return view;
        }
    }

    /**
     * Holds the fragment weakly so a queued message does not keep a destroyed fragment alive. The
     * message is ignored once the fragment is collected or detached, that is when getActivity() is
     * null.
     */
    static class TokenHandler extends Handler {
        WeakReference<CouponOutdateFragment> fragmentRef;

        TokenHandler(CouponOutdateFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            CouponOutdateFragment thisFragment = this.fragmentRef.get();
            if (thisFragment == null || thisFragment.getActivity() == null) {
                return;
            }
            Oauth_Token oauth_token = (Oauth_Token) msg.obj;
            // A non-null token is stored on the fragment, saved, and followed by the page request
            // chosen by loadMode; a null token only closes the loading overlay.
            if (oauth_token != null) {
                thisFragment.token = oauth_token;
                thisFragment.loginHelper.saveToken(thisFragment.getActivity(), thisFragment.token);

                if (thisFragment.loadMode == MODE_FIRST_PAGE) {
                    thisFragment.loadFirstPage();

                }

                if (thisFragment.loadMode == MODE_NEXT_PAGE) {
                    thisFragment.loadNextPage();

                }

            } else {
                thisFragment.loadingHelper.dismissAnimDialog();
            }
        }
    }

    /**
     * msg.obj is a NewCouponBean or null; when it is null, the previous coupons list is kept
     * unchanged.
     */
    static class RefreshCouponsHandler extends Handler {
        WeakReference<CouponOutdateFragment> fragmentRef;

        RefreshCouponsHandler(CouponOutdateFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            CouponOutdateFragment thisFragment = this.fragmentRef.get();
            NewCouponBean newCouponBean = (NewCouponBean) msg.obj;
            thisFragment.loadingHelper.dismissAnimDialog();
            if (newCouponBean == null) {
                newCouponBean = null;
            }
            if (newCouponBean != null) {
                thisFragment.coupons = newCouponBean.getList();
            }
            // The empty-state text replaces the list both when there is no list and when the list
            // has no entries.
            if (thisFragment.coupons != null) {
                if (thisFragment.coupons.size() != 0) {
                    thisFragment.noRecordText.setVisibility(View.GONE);
                    thisFragment.listView.setVisibility(View.VISIBLE);
                } else {
                    thisFragment.noRecordText.setVisibility(View.VISIBLE);
                    thisFragment.listView.setVisibility(View.GONE);
                }
            } else {
                thisFragment.noRecordText.setVisibility(View.VISIBLE);
                thisFragment.listView.setVisibility(View.GONE);
            }
            // A refresh re-enables loading more and hides the no-more text that MoreCouponsHandler
            // may have shown; updateRefreshTime then stops both indicators.
            thisFragment.listView.setPullLoadEnable(true);
            thisFragment.noMoreText.setVisibility(View.GONE);
            thisFragment.adapter.notifyDataSetChanged();
            thisFragment.updateRefreshTime();

        }
    }

    static class MoreCouponsHandler extends Handler {
        WeakReference<CouponOutdateFragment> fragmentRef;

        MoreCouponsHandler(CouponOutdateFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            CouponOutdateFragment thisFragment = this.fragmentRef.get();
            List<NewCouponBean.ListBean> tempCoupons = null;
            NewCouponBean newCouponBean = (NewCouponBean) msg.obj;
            thisFragment.loadingHelper.dismissAnimDialog();
            if (newCouponBean == null) {
                newCouponBean = null;
            }
            if (newCouponBean != null) {
                tempCoupons = newCouponBean.getList();
            }
            // A list that is present, even an empty one, keeps loading enabled. A missing bean or
            // list shows the no-more text and disables pull-to-load until the next refresh.
            if (tempCoupons != null) {
                thisFragment.listView.setPullLoadEnable(true);
                thisFragment.noMoreText.setVisibility(View.GONE);

                // Appends into coupons, which must already be non-null from an earlier first-page
                // response.
                for (int i = 0; i < tempCoupons.size(); i++) {
                    thisFragment.coupons.add(tempCoupons.get(i));
                }
            } else {
                thisFragment.noMoreText.setVisibility(View.VISIBLE);
                thisFragment.listView.setPullLoadEnable(false);

            }
            thisFragment.adapter.notifyDataSetChanged();
            // Only the load-more indicator is stopped here; the refresh indicator is left as it
            // is.
            thisFragment.listView.stopLoadMore();
        }
    }
}
