/*
 * Shows the user's used coupons in a pull-to-refresh XListView. onActivityCreated opens a
 * full-screen loading view, then either requests a fresh OAuth token or uses the saved one and
 * loads page 1. Pull and load-more gestures post RefreshRunnable or LoadMoreRunnable, which apply
 * the same token check. First-page replies reach RefreshHandler through CouponFirstPageCallback
 * and replace the shared coupons list, LoadMoreHandler appends a page to it, and CouponAdapter
 * renders it. loadMode tells TokenHandler which load to run once a token arrives, and pageNo
 * tracks the last page requested.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.app.Activity;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UsedCouponFragment extends Fragment implements XListView.XListViewListener {
    /**
     * Values of loadMode, which select the load TokenHandler runs after a token request succeeds.
     */
    static final int MODE_FIRST_PAGE = 1;
    static final int MODE_NEXT_PAGE = 2;
    private String loginPwd;
    private String username;
    private String sourceType;
    Oauth_Token token;
    private RequestQueue requestQueue;
    DialogHelper loadingHelper;
    TokenPreferences loginHelper;
    /**
     * Starts as MODE_FIRST_PAGE and is set by onActivityCreated, RefreshRunnable and
     * LoadMoreRunnable just before requestOauthToken.
     */
    int loadMode = MODE_FIRST_PAGE;
    private Handler handler;
    private CouponAdapter adapter;
    TextView noRecordText;
    private TextView noMoreText;
    XListView listView;
    private View rootView;
    /**
     * These handlers use Handler's no-argument constructor, so they bind to the looper of the
     * thread that creates the fragment and handle their messages there.
     */
    TokenHandler tokenHandler = new TokenHandler(this);
    RefreshHandler refreshHandler = new RefreshHandler(this);
    LoadMoreHandler loadMoreHandler = new LoadMoreHandler(this);
    /**
     * Shared by CouponAdapter, RefreshHandler and LoadMoreHandler. It stays null until a page with
     * a list arrives, and the adapter reports zero rows while it is null.
     */
    private List<NewCouponBean.ListBean> coupons = null;
    /**
     * Last page number requested. loadFirstPage sets 1 and each loadNextPage adds 1 before
     * sending, so the first load-more asks for p=2.
     */
    private int pageNo = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view re-creation, so its state survives.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_coupon_used, container, false);
        }
        // A View can have only one parent. Detaching the cached view from its old container lets
        // the framework attach it again without an IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking: onPageStart here pairs with onPageEnd in onPause under the same
        // page name.
        MobclickAgent.onPageStart("优惠券-已使用");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("优惠券-已使用");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up through the activity, which works because the fragment's view is
        // attached by the time onActivityCreated runs.
        listView = (XListView) getActivity().findViewById(R.id.coupon_used_listview);
        noRecordText = (TextView) getActivity().findViewById(R.id.txt_no_record_used);
        noMoreText = (TextView) getActivity().findViewById(R.id.txt_no_more_used);
        loadingHelper = new DialogHelper();
        requestQueue = Volley.newRequestQueue(getActivity().getApplication());
        adapter = new CouponAdapter(getActivity());

        username = getArguments().getString("username");
        loginPwd = getArguments().getString("login_pwd");

        sourceType = "1";
        // The loading view opened here is closed by RefreshHandler, by
        // CouponFirstPageCallback.onError, or by TokenHandler when no token comes back.
        loadingHelper.showFullScreenLoading(getActivity());
        loginHelper = new TokenPreferences();

        // This is the same token check as RefreshRunnable: an expiring token is renewed first, and
        // TokenHandler then loads page 1.
        if (loginHelper.isTokenExpiringSoon(getActivity())) {
            loadMode = MODE_FIRST_PAGE;
            requestOauthToken();
        } else {
            token = loginHelper.loadToken(getActivity());
            loadFirstPage();
        }
        listView.setPullLoadEnable(true);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);

        // updateRefreshTime uses the same label format.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日    HH:mm");
        String time = format.format(new Date(System.currentTimeMillis()));
        listView.setRefreshTime(time);

        // handler is assigned last. onRefresh and onLoadMore post through it, and they are
        // triggered later by list gestures.
        handler = new Handler();
    }

    /**
     * Requests a new OAuth token. UsedCouponTokenCallback passes the result to tokenHandler, which
     * runs the load chosen by loadMode. Exceptions while building the request are only logged.
     */
    final void requestOauthToken() {
        try {
            ApiClient api = new ApiClient();
            Activity at = getActivity();
            RequestQueue queue = requestQueue;
            api.accessToken(at, queue, new UsedCouponTokenCallback(this));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Requests page 1. For example, "username=u1&status=1&p=1" goes through
     * ApiClient.encryptWithTokenKeys, and CouponFirstPageCallback hands the reply to RefreshHandler, which
     * replaces the list.
     */
    final void loadFirstPage() {
        // Resetting pageNo here makes the next loadNextPage request p=2.
        pageNo = 1;
        String authInfo = "username=" + AppPrefs.getSavedUser(getActivity()).getUsername()
                + "&status=" + 1 + "&p=" + pageNo;
        String encryptedParam = null;
        try {
            ApiClient api = new ApiClient();
            Activity activity = getActivity();
            Context context = getActivity();
            encryptedParam = ApiClient.encryptWithTokenKeys(context, authInfo);
            RequestQueue queue = requestQueue;
            api.accountCoupon(activity, encryptedParam, queue, new CouponFirstPageCallback(this));
        } catch (Exception exception1) {
            exception1.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // The 1000 ms delay goes through handler, and RefreshRunnable then runs the token check
        // and the page-1 load.
        handler.postDelayed(new RefreshRunnable(this), 1000);
    }

    @Override
    public void onLoadMore() {
        // LoadMoreRunnable gets the same delay before it loads the next page.
        handler.postDelayed(new LoadMoreRunnable(this), 1000);
    }

    /**
     * Advances pageNo before building the query. For example, going from 1 to 2 gives
     * "username=u1&status=1&p=2", which is sent encrypted as in loadFirstPage, with
     * CouponRequestCallback2 handling the reply.
     */
    final void loadNextPage() {
        pageNo++;
        String authInfo = "username=" + AppPrefs.getSavedUser(getActivity()).getUsername()
                + "&status=" + 1 + "&p=" + pageNo;
        String encryptedParam = null;
        try {
            ApiClient api = new ApiClient();
            Activity activity = getActivity();
            Context context = getActivity();
            encryptedParam = ApiClient.encryptWithTokenKeys(context, authInfo);
            RequestQueue queue = requestQueue;
            api.accountCoupon(activity, encryptedParam, queue, new CouponRequestCallback2(this));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    // the server sends the timestamp in seconds
    private String formatDate(String param) throws Exception {
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy.MM.dd");
        // For example, "86400" becomes 86400000 ms, one day after the epoch, formatted as
        // yyyy.MM.dd in the device's default time zone. A non-numeric value throws
        // NumberFormatException, which getView catches.
        long currentTime = Long.parseLong(param) * 1000;
        String dateString = simpleDate.format(new Date(currentTime));
        return dateString;
    }

    /**
     * Runs the load chosen by loadMode once a token has been fetched. The WeakReference lets the
     * fragment be collected while a message is pending, and a cleared reference drops the message.
     */
    static class TokenHandler extends Handler {
        WeakReference<UsedCouponFragment> fragmentRef;

        TokenHandler(UsedCouponFragment fragment) {
            fragmentRef = new WeakReference(fragment);
        }

        @Override
        public void handleMessage(Message message) {
            UsedCouponFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            Oauth_Token TokenBean = (Oauth_Token) message.obj;
            // The token is saved before loading so that later token checks read it. A null token
            // only closes the loading view and leaves the list as it was.
            if (TokenBean != null) {
                fragment.token = TokenBean;
                fragment.loginHelper.saveToken(fragment.getActivity(), fragment.token);
                // loadMode holds one value, so at most one of these two loads runs.
                if (fragment.loadMode == MODE_FIRST_PAGE) {
                    fragment.loadFirstPage();
                }
                if (fragment.loadMode == MODE_NEXT_PAGE) {
                    fragment.loadNextPage();
                }
            } else {
                fragment.loadingHelper.dismissAnimDialog();
            }
        }
    }

    /**
     * Renders the shared coupons list. getItem returns the position rather than a coupon.
     */
    class CouponAdapter extends BaseAdapter {
        private Context context;

        public CouponAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            if (coupons == null)
                return 0;
            return coupons.size();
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
            View coupon_item = null;
            TextView item_Money = null, item_Man = null, item_Di = null, item_Txt = null, item_Txt01 = null, item_Txt02 = null, item_Txt03 = null, item_Txt04 = null;
            LinearLayout item_Bg = null;
            RotateTextView rotateTextView = null;

            // Each call inflates a new coupon_new_item2 row and looks up its views.
            if (coupon_item == null) {
                coupon_item = LayoutInflater.from(context).inflate(R.layout.coupon_new_item2, null);

                item_Bg = (LinearLayout) coupon_item.findViewById(R.id.coupon_item_bg);
                item_Money = (TextView) coupon_item.findViewById(R.id.coupon_item_money);
                item_Man = (TextView) coupon_item.findViewById(R.id.coupon_item_man);
                item_Di = (TextView) coupon_item.findViewById(R.id.coupon_item_di);
                item_Txt = (TextView) coupon_item.findViewById(R.id.coupon_item_txt);
                item_Txt01 = (TextView) coupon_item.findViewById(R.id.coupon_item_txt01);
                item_Txt02 = (TextView) coupon_item.findViewById(R.id.coupon_item_txt02);
                item_Txt03 = (TextView) coupon_item.findViewById(R.id.coupon_item_txt03);
                item_Txt04 = (TextView) coupon_item.findViewById(R.id.coupon_item_txt04);
                rotateTextView = (RotateTextView) coupon_item.findViewById(R.id.coupon_item_lable);
            }

            // Every row uses the coupon_used background and gray text, whatever its type.
            item_Bg.setBackgroundResource(R.mipmap.coupon_used);
            item_Txt.setTextColor(UsedCouponFragment.this.getResources().getColor(R.color.coupon_gray));
            item_Man.setTextColor(UsedCouponFragment.this.getResources().getColor(R.color.coupon_gray));
            item_Money.setTextColor(UsedCouponFragment.this.getResources().getColor(R.color.coupon_gray));
            item_Di.setTextColor(UsedCouponFragment.this.getResources().getColor(R.color.coupon_gray));
            item_Txt01.setTextColor(UsedCouponFragment.this.getResources().getColor(R.color.coupon_gray));
            item_Txt02.setTextColor(UsedCouponFragment.this.getResources().getColor(R.color.coupon_gray));
            item_Txt03.setTextColor(UsedCouponFragment.this.getResources().getColor(R.color.coupon_gray));
            item_Txt04.setTextColor(UsedCouponFragment.this.getResources().getColor(R.color.coupon_gray));

            // The type string picks the amount and caption. "0" shows money with a spend
            // threshold: money_limit "100" gives 满100元可用, and "0" gives the no-limit text. "1" and
            // "2" show money with one fixed line and hide item_Txt02. "3" shows the rate, for
            // example "1.5" as 1.5%, hides item_Txt and shows the maximum from money_max_limit, or
            // nothing when that is "0". Any other type leaves these views as inflated.
            if (coupons.get(position).getType().equals("0")) {
                item_Di.setText("抵用券");
                item_Money.setText(coupons.get(position).getMoney());
                if (coupons.get(position).getMoney_limit().equals("0")) {
                    item_Man.setText("无金额限制");
                } else {
                    item_Man.setText("满" + coupons.get(position).getMoney_limit() + "元可用");
                }
            } else if (coupons.get(position).getType().equals("1")) {
                item_Di.setText("现金券");
                item_Money.setText(coupons.get(position).getMoney());
                item_Txt01.setText("·  可直接提取到可用余额");
                item_Txt02.setVisibility(View.GONE);
            } else if (coupons.get(position).getType().equals("2")) {
                item_Di.setText("体验券");
                item_Money.setText(coupons.get(position).getMoney());
                item_Txt01.setText("·  体验标可用");
                item_Txt02.setVisibility(View.GONE);
            } else if (coupons.get(position).getType().equals("3")) {
                item_Di.setText("加息券");
                item_Txt.setVisibility(View.GONE);
                item_Money.setText(coupons.get(position).getRate() + "%");
                if (coupons.get(position).getMoney_max_limit().equals("0")) {
                    item_Man.setText("");
                } else {
                    item_Man.setText("≤" + coupons.get(position).getMoney_max_limit() + "可用");
                }
            }

            // Types "0" and "3" also list the products and the term rule: duration "1" counts
            // date_limit in months, "2" counts it in days, and "0" means no term limit.
            if (coupons.get(position).getType().equals("0") || coupons.get(position).getType().equals("3")) {
                item_Txt01.setText("·  " + coupons.get(position).getProducts());
                if (coupons.get(position).getDuration().equals("1")) {
                    item_Txt02.setText("·  投资期限满" + coupons.get(position).getDate_limit() + "个月");
                }
                if (coupons.get(position).getDuration().equals("2")) {
                    item_Txt02.setText("·  投资期限满" + coupons.get(position).getDate_limit() + "天");
                }
                if (coupons.get(position).getDuration().equals("0")) {
                    item_Txt02.setText("·  无投资期限限制");
                }
            }
            // An end time equal to this exact value is shown as "---" instead of a formatted date.
            if (coupons.get(position).getEnd_time().equals("1849306088")) {
                item_Txt03.setText("·  有效期至：---");
            } else {
                try {
                    item_Txt03.setText("·  有效期至" + formatDate(coupons.get(position).getEnd_time()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // An empty description hides the last line; otherwise it is shown with a bullet
            // prefix.
            if (coupons.get(position).getDescription().equals("")) {
                item_Txt04.setVisibility(View.GONE);
            } else {
                item_Txt04.setVisibility(View.VISIBLE);
                item_Txt04.setText("·  " + coupons.get(position).getDescription());
            }

            return coupon_item;
        }
    }

    /**
     * Handles first-page replies. A non-null bean replaces coupons, while a null bean keeps the
     * previous list. An empty or missing list switches the view to the no-record text.
     */
    static class RefreshHandler extends Handler {
        WeakReference<UsedCouponFragment> fragmentRef;

        RefreshHandler(UsedCouponFragment fragment) {
            fragmentRef = new WeakReference(fragment);
        }

        @Override
        public void handleMessage(Message message) {
            UsedCouponFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            NewCouponBean bean = (NewCouponBean) message.obj;
            // The loading view is closed on every reply, with or without data.
            fragment.loadingHelper.dismissAnimDialog();

            if (bean != null) {
                fragment.coupons = bean.getList();
            }
            if (fragment.coupons != null) {
                if (fragment.coupons.size() != 0) {
                    fragment.noRecordText.setVisibility(View.GONE);
                    fragment.listView.setVisibility(View.VISIBLE);
                } else {
                    fragment.noRecordText.setVisibility(View.VISIBLE);
                    fragment.listView.setVisibility(View.GONE);
                }
            } else {
                fragment.noRecordText.setVisibility(View.VISIBLE);
                fragment.listView.setVisibility(View.GONE);
            }
            // Load-more is re-enabled and the no-more text hidden, undoing an earlier
            // LoadMoreHandler run that found no more pages.
            fragment.listView.setPullLoadEnable(true);
            fragment.noMoreText.setVisibility(View.GONE);
            fragment.adapter.notifyDataSetChanged();
            fragment.updateRefreshTime();
        }
    }

    /**
     * Stops both the refresh and the load-more indicators so neither is left spinning, then sets
     * the list's refresh time to now.
     */
    private void updateRefreshTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日    HH:mm");
        String time = format.format(new Date(System.currentTimeMillis()));
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(time);
    }

    /**
     * Handles next-page replies by appending them to coupons.
     */
    static class LoadMoreHandler extends Handler {
        WeakReference<UsedCouponFragment> fragmentRef;

        LoadMoreHandler(UsedCouponFragment fragment) {
            fragmentRef = new WeakReference(fragment);
        }

        @Override
        public void handleMessage(Message message) {
            UsedCouponFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            NewCouponBean bean = (NewCouponBean) message.obj;
            fragment.loadingHelper.dismissAnimDialog();
            List<NewCouponBean.ListBean> coupons;
            if (bean != null) {
                coupons = bean.getList();
            } else {
                coupons = null;
            }

            // A missing bean or list is taken as the end of the data. The no-more text is shown
            // and load-more is disabled until RefreshHandler enables it again.
            if (coupons != null) {
                fragment.listView.setPullLoadEnable(true);
                fragment.noMoreText.setVisibility(View.GONE);
                // Without a list set by a first page, this page becomes the list. An empty page is
                // appended as is, and load-more stays enabled.
                if (fragment.coupons == null) {
                    fragment.coupons = coupons;
                } else {
                    // addAll changes the list the adapter reads, so the notifyDataSetChanged call
                    // below has to follow it.
                    fragment.coupons.addAll(coupons);
                }
            } else {
                fragment.noMoreText.setVisibility(View.VISIBLE);
                fragment.listView.setPullLoadEnable(false);
            }
            fragment.adapter.notifyDataSetChanged();
            fragment.listView.stopLoadMore();
        }
    }
}
