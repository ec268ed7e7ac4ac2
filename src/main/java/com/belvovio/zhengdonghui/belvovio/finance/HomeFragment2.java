/*
 * Drives a home screen with a looping poster banner, a row of advertisement tiles, a featured
 * finance product card with four trust badges, and a message icon, all filled by a chain of
 * network requests. The first onResume starts the chain with loadBanners. The static Handlers
 * below take typed results from msg.obj, update the views and call the next load method: posters
 * lead to adverts, adverts to the product index, and the index to the message and hot-packet
 * requests, with a token request first when the saved token has expired. The handlers reach the
 * fragment's shared fields (lists, nextStep, dialog, refresh view) through weak references.
 * Pull-to-refresh and re-showing a hidden fragment restart the chain from the banners.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.activity.login_activity.LoginActivity;
import com.belvovio.zhengdonghui.belvovio.activity.MessageActivity;
import com.belvovio.zhengdonghui.belvovio.activity.WebViewActivity;
import com.belvovio.zhengdonghui.belvovio.activity.finance_activity.FinanceFengActivity;
import com.belvovio.zhengdonghui.belvovio.activity.finance_activity.FinanceTransferActivity;
import com.belvovio.zhengdonghui.belvovio.activity.finance_debt_activity.FinanceDebtActivity;
import com.belvovio.zhengdonghui.belvovio.activity.finance_fixed_activity.FinanceFixedActivity;
import com.belvovio.zhengdonghui.belvovio.activity.finance_month_activity.MonthRoseActivity;
import com.belvovio.zhengdonghui.belvovio.application.MyApp;
import com.belvovio.zhengdonghui.belvovio.bean.MessagesData;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.BannerViews;
import com.belvovio.zhengdonghui.belvovio.api.NetworkUtil;
import com.belvovio.zhengdonghui.belvovio.lib.CycleViewPager;
import com.belvovio.zhengdonghui.belvovio.lib.RefreshableViewNew;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.new_object.FinanceIndexBean;
import com.belvovio.zhengdonghui.belvovio.new_object.HotPacketBean;
import com.belvovio.zhengdonghui.belvovio.new_object.ImageAdverBean;
import com.belvovio.zhengdonghui.belvovio.new_object.NewBannerBean;
import com.belvovio.zhengdonghui.belvovio.new_object.NoticeMsgBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class HomeFragment2 extends Fragment {

    private TextView titleText;
    ImageButton msgButton;
    private RelativeLayout contentLayout;
    private LinearLayout buyButtonLayout;
    private TextView borrowNameText, surplusText, minInvestText, rateText, fifthText, durationText, rewardText, buyButtonText;
    private ImageView trustIcon1, trustIcon2, trustIcon3, trustIcon4;
    private TextView trustTitle1, trustTitle2, trustTitle3, trustTitle4;

    GridView gridView;
    private RelativeLayout cycleLayout;
    private ViewGroup gridParent;
    CycleViewPager cycleViewPager;
    RefreshableViewNew refreshView;
    /**
     * Recreated on every onResume; the handlers and click listeners read it to decide whether a
     * token request must come before the next call.
     */
    private com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences tokenManager;
    private com.android.volley.RequestQueue requestQueue;
    com.belvovio.zhengdonghui.belvovio.api.DialogHelper loadingDialog;
    User user;
    private MyApp myApp;
    /**
     * Rebuilt by setupBanner as the poster views plus one wrap-around copy at each end, then
     * handed to cycleViewPager.
     */
    private List<ImageView> imageViews = new ArrayList<ImageView>();
    /**
     * Set true by onHiddenChanged and reset by onPause while visible; onResume starts analytics
     * page tracking only while it is false, so show/hide toggling does not open a second page
     * session.
     */
    private boolean pageTracked = false;

    /**
     * These lists stay null until their first response arrives, so each reader checks for null or
     * is reached only after the matching handler has filled it.
     */
    private List<NewBannerBean.PosterBean> posterList;
    private List<FinanceIndexBean.ListBean> financeList;
    List<ImageAdverBean.AdverBean> gridAdverList;
    private List<NoticeMsgBean.NoticeBean> noticeList;

    private GridAdapter gridAdapter;
    public int pageIndex = 1;
    PopupWindow popupWindow;

    private ImageLoader imageLoader;
    /**
     * Tells TokenHandler what to do after a fresh token is saved: 1 calls loadFinanceData only, 2
     * calls loadMessages and then loadFinanceData.
     */
    private int nextStep = 1;
    Timer timer;
    /**
     * Request code for the login screen opened from the message button; onActivityResult uses it
     * to continue to MessageActivity after a successful login.
     */
    static final int REQUEST_MESSAGE = 3;
    private static final int MODE_SINGLE = 1;
    private static final int MODE_DOUBLE = 2;

    /**
     * Kept across onCreateView calls so the layout is inflated once and the loaded banner, grid
     * and product card survive a view rebuild.
     */
    private View rootView;
    private String adImagePath;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflation happens only on the first call; later calls reuse the same view tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_third_home_new2,
                    container, false);
        }
        // An Android View can have only one parent, so the cached view is detached from its
        // previous container before being returned; otherwise adding it again would throw
        // IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped after a hide/show cycle, since onHiddenChanged already reported the page start
        // in that case.
        if (!pageTracked) {
            MobclickAgent.onPageStart("首页");
            MobclickAgent.onResume(getActivity());
            Log.i("tags", "首页 OnResume()");
            Log.i("tag1", "首页Start");
        }
        myApp = (MyApp) getActivity().getApplication();
        loadingDialog = new com.belvovio.zhengdonghui.belvovio.api.DialogHelper();
        tokenManager = new com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences();
        // One request queue serves the whole fragment lifetime; onDestroy stops it.
        if (requestQueue == null) {
            requestQueue = com.android.volley.toolbox.Volley.newRequestQueue
                    (getActivity().getApplication());
        }

        // Lookups go through the activity's window, so they need this fragment's view to be
        // attached, which holds by onResume.
        titleText = (TextView) getActivity().findViewById(R.id.index_title);
        msgButton = (ImageButton) getActivity().findViewById(R.id.index_msg);
        cycleLayout = (RelativeLayout) getActivity().findViewById(R.id.cycle_linear);
        gridParent = (ViewGroup) getActivity().findViewById(R.id.viewGroup);
        gridView = (GridView) getActivity().findViewById(R.id.third_home_grid);
        borrowNameText = (TextView) getActivity().findViewById(R.id.third_home_txt1);
        minInvestText = (TextView) getActivity().findViewById(R.id.third_home_time);
        surplusText = (TextView) getActivity().findViewById(R.id.third_home_jine);
        fifthText = (TextView) getActivity().findViewById(R.id.third_home_txt5);
        rateText = (TextView) getActivity().findViewById(R.id.third_home_txt6);
        durationText = (TextView) getActivity().findViewById(R.id.third_home_xian);
        rewardText = (TextView) getActivity().findViewById(R.id.third_home_txt9);
        buyButtonText = (TextView) getActivity().findViewById(R.id.third_home_txt13);

        buyButtonLayout = (LinearLayout) getActivity().findViewById(R.id.third_home_btn);
        refreshView = (RefreshableViewNew) getActivity().findViewById(R.id.refreshable_view);
        contentLayout = (RelativeLayout) getActivity().findViewById(R.id.third_home_content);

        trustIcon1 = (ImageView) getActivity().findViewById(R.id.trust_img01);
        trustIcon2 = (ImageView) getActivity().findViewById(R.id.trust_img02);
        trustIcon3 = (ImageView) getActivity().findViewById(R.id.trust_img03);
        trustIcon4 = (ImageView) getActivity().findViewById(R.id.trust_img04);

        trustTitle1 = (TextView) getActivity().findViewById(R.id.trust_txt01);
        trustTitle2 = (TextView) getActivity().findViewById(R.id.trust_txt02);
        trustTitle3 = (TextView) getActivity().findViewById(R.id.trust_txt03);
        trustTitle4 = (TextView) getActivity().findViewById(R.id.trust_txt04);

        // A new adapter on each resume still shows earlier results, because getCount and getView
        // read the gridAdverList field rather than adapter-held data.
        gridAdapter = new GridAdapter(getActivity());
        gridView.setAdapter(gridAdapter);
        user = AppPrefs.getSavedUser(getActivity());

        // A null pager marks the first resume: only then is the banner sized, the image loader
        // prepared and the full load chain started. Later resumes only refresh the login-dependent
        // data.
        if (cycleViewPager == null) {
            cycleViewPager = (CycleViewPager) getChildFragmentManager().findFragmentById(
                    R.id.fragment_cycle_viewpager_content);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cycleLayout
                    .getLayoutParams();
            // Banner height is one third of the screen width less a 108-unit margin from dip2px;
            // for example a width of 1080 and a dip2px result of 324 give (1080 - 324) / 3 = 252
            // pixels.
            layoutParams.height = (NetworkUtil.getScreenWidth((Context) getActivity()) - NetworkUtil.dip2px(getActivity(),
                    108.0F)) / 3;
            cycleLayout.setLayoutParams(layoutParams);

            imageLoader = ImageLoader.getInstance();
            // ImageLoader is a process-wide singleton and must be initialised before any
            // displayImage call, which the grid, trust icons and popup rely on.
            if (!imageLoader.isInited()) {
                initImageLoader();
            }

            // Shown here and dismissed by the handlers at the end of the chain, or at once in the
            // offline branch below.
            loadingDialog.showLoading(getActivity());
            if (NetworkUtil.isNetworkAvailable(getActivity())) {
                isVisible();
                loadBanners();
            } else {
                loadingDialog.dismissLoading();
                com.belvovio.zhengdonghui.belvovio.api.DialogHelper.showToast(getActivity(),
                        "网络不可用，请检查您的网络！");
            }
        } else if (AppPrefs.isLoggedIn(getActivity())) {
            if (tokenManager.isTokenExpired(getActivity())) {
                nextStep = 1;
                loadFinanceIndex();
            } else {
                loadFinanceData();
            }
        }

        buyButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is written by FinanceHandler: the buy-now text when button_type is
                // "1", otherwise the sold-out text. Only the buy-now label opens the product
                // detail.
                if ((buyButtonText.getText().toString()).equals("立即抢购")) {
                    openFinanceDetail();
                } else {
                    // With no product or an empty url the tap does nothing; otherwise the first
                    // product's url opens in WebViewActivity.
                    if (financeList == null || financeList.isEmpty() || financeList.get(0).getUrl().toString().equals("")) {

                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("title", "rushToPurchase");
                        intent.putExtra("url", financeList.get(0).getUrl().toString());
                        intent.setClass(getActivity(), WebViewActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });

        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFinanceDetail();
            }
        });

        // Logged-in users go straight to their messages; others are sent to login for a result,
        // and onActivityResult opens the messages after a successful login.
        msgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppPrefs.isLoggedIn(getActivity())) {
                    User user = AppPrefs.getSavedUser(getActivity());

                    Intent intent = new Intent();
                    intent.putExtra("user", user);
                    intent.setClass(getActivity(), MessageActivity.class);
                    startActivity(intent);

                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, REQUEST_MESSAGE);
                }
            }
        });

        // A pull resets pageIndex and reruns the whole chain from the banners; the handlers call
        // finishRefreshing at the end or on failure.
        refreshView.setRefreshListener(new RefreshableViewNew.RefreshListener() {

            @Override
            public void onRefresh(RefreshableViewNew view) {
                pageIndex = 1;
                loadBanners();
            }
        });
    }

    /**
     * Routes a tap to the detail screen matching the first product's type: storage, rookie and
     * vip_storage go to FinanceFengActivity, invest to FinanceFixedActivity, stepup to
     * MonthRoseActivity, transfer to FinanceTransferActivity, and any other type to
     * FinanceDebtActivity. Each receives the borrow id and type as extras. Nothing happens until
     * FinanceHandler has stored a non-empty list.
     */
    public void openFinanceDetail() {
        if (financeList != null && financeList.size() > 0) {
            Log.i("tag", "storage====" + financeList.get(0).getType());
            if (financeList.get(0).getType().equals("storage") || financeList.get(0).getType().equals("rookie") || financeList.get(0).getType().equals("vip_storage")) {
                Intent intent = new Intent();
                intent.putExtra("id", financeList.get(0).getBorrow_id());
                intent.putExtra("type", financeList.get(0).getType());
                intent.setClass(getActivity(), FinanceFengActivity.class);
                startActivity(intent);
            } else if (financeList.get(0).getType().equals("invest")) {
                Intent intent = new Intent();
                intent.putExtra("id", financeList.get(0).getBorrow_id());
                intent.putExtra("type", financeList.get(0).getType());
                intent.setClass(getActivity(), FinanceFixedActivity.class);
                startActivity(intent);
            } else if (financeList.get(0).getType().equals("stepup")) {
                Intent intent = new Intent();
                intent.putExtra("id", financeList.get(0).getBorrow_id());
                intent.putExtra("type", financeList.get(0).getType());
                intent.setClass(getActivity(), MonthRoseActivity.class);
                startActivity(intent);
            } else if (financeList.get(0).getType().equals("transfer")) {
                Intent intent = new Intent();
                intent.putExtra("id", financeList.get(0).getBorrow_id());
                intent.putExtra("type", financeList.get(0).getType());
                intent.setClass(getActivity(), FinanceTransferActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.putExtra("id", financeList.get(0).getBorrow_id());
                intent.putExtra("type", financeList.get(0).getType());
                intent.setClass(getActivity(), FinanceDebtActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Called when the hosting activity hides or shows this fragment; it pairs the analytics page
     * end and start, since onPause and onResume do not fire for a plain hide or show.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Marking the page as tracked here stops the next onResume from starting a second
        // analytics page session.
        pageTracked = true;
        if (hidden) {
            MobclickAgent.onPageEnd("首页");
            MobclickAgent.onPause(getActivity());
            Log.i("tag1", "首页End");
        } else {
            MobclickAgent.onPageStart("首页");
            MobclickAgent.onResume(getActivity());
            Log.i("tag1", "首页Start");
            // Showing the fragment again reloads everything from the banners; offline, it
            // dismisses any loading dialog and shows a network-unavailable toast.
            if (NetworkUtil.isNetworkAvailable(getActivity())) {
                loadBanners();
            } else {
                loadingDialog.dismissLoading();
                com.belvovio.zhengdonghui.belvovio.api.DialogHelper.showToast(getActivity(),
                        "网络不可用，请检查您的网络！");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A hidden fragment has already ended its analytics page in onHiddenChanged, so the end is
        // reported only while visible.
        if (isVisible()) {
            MobclickAgent.onPageEnd("首页");
            MobclickAgent.onPause(getActivity());
            Log.i("tags", "首页 onPause()");
            Log.i("tag1", "首页End");
            // Resetting the flag lets the next onResume start page tracking again.
            pageTracked = false;
        }
    }


    /**
     * Requests an access token. TokenHandler saves a non-null token and continues according to
     * nextStep, so callers set nextStep first. Exceptions are printed and not rethrown.
     */
    private void loadFinanceIndex() {
        try {
            new com.belvovio.zhengdonghui.belvovio.api.ApiClient().requestToken(getActivity(), requestQueue, new TokenRequestCallback(
                    this));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    final void loadBanners() {
        // Poster request for the first page of banners; BannerHandler case 0 takes a
        // NewBannerBean, sets up the pager and then calls loadAdverts.
        String query = com.belvovio.zhengdonghui.belvovio.api.ApiClient.buildParams(getActivity(), "type=banner&p=1");
        try {
            new com.belvovio.zhengdonghui.belvovio.api.ApiClient().requestPosters(getActivity(), query, requestQueue,
                    new BannerRequestCallback(this));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    private void loadAdverts() {
        // Same poster request with the advertisement type; BannerHandler case 1 reads an
        // ImageAdverBean for the grid and the front popup.
        String query = com.belvovio.zhengdonghui.belvovio.api.ApiClient.buildParams(getActivity(), "type=advertisement&p=1");
        try {
            new com.belvovio.zhengdonghui.belvovio.api.ApiClient().requestPosters(getActivity(), query, requestQueue,
                    new AdverRequestCallback(this));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public void loadAdverList() {
        // The product-index query carries the saved user's username, so it reads getSavedUser
        // before any request is sent. FinanceHandler takes the resulting FinanceIndexBean.
        String query = "p=1" + "&type=index" + "&username=" + AppPrefs.getSavedUser(getActivity()).getUsername();
        try {
            new com.belvovio.zhengdonghui.belvovio.api.ApiClient().requestFinanceIndex(getActivity(),
                    com.belvovio.zhengdonghui.belvovio.api.ApiClient.buildParams(getActivity(), query), requestQueue, new FinanceRequestCallback(this));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    private void loadFinanceData() {
        try {
            // Despite the method name this sends requestMessages; MessageHandler reads a
            // MessagesData and switches the message icon on its unread count.
            new com.belvovio.zhengdonghui.belvovio.api.ApiClient().requestMessages(getActivity(), requestQueue, new MessageRequestCallback(
                    this));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public void loadMessages() {
        try {
            // Sends requestHotPacket; HotPacketHandler reads a HotPacketBean and may open the
            // activity page.
            new com.belvovio.zhengdonghui.belvovio.api.ApiClient().requestHotPacket(getActivity(),
                    requestQueue,
                    new HotPacketCallback(this));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    public void setupBanner() {
        // Cleared first so a refresh replaces the old banner views instead of appending to them.
        // An empty poster list leaves the pager as it was.
        imageViews.clear();
        if (posterList.size() > 0) {
            //首位放最后一张图，用于循环
            imageViews.add(BannerViews.createBanner(getActivity().getApplicationContext(), posterList.get(posterList.size() - 1).getCover_image()));
            for (int i = 0; i < posterList.size(); i++) {
                imageViews.add(BannerViews.createBanner(getActivity().getApplicationContext(), posterList.get(i).getCover_image()));
            }
            //末位放第一张图，用于循环
            imageViews.add(BannerViews.createBanner(getActivity().getApplicationContext(), posterList.get(0).getCover_image()));
            // Looping and auto-play need at least two posters; a single poster gives views A, A, A
            // with both turned off.
            if (posterList != null) {
                if (posterList.size() > 1) {
                    cycleViewPager.setLoop(true);
                    cycleViewPager.setAutoPlay(true);
                } else {
                    cycleViewPager.setLoop(false);
                    cycleViewPager.setAutoPlay(false);
                }
            }
            cycleViewPager.setScrollable(true);
            cycleViewPager.initIndicator();
            // Views and posters are passed together; with posters A, B, C the view list is C, A,
            // B, C, A, i.e. size + 2 entries.
            cycleViewPager.setData(imageViews, posterList, pageChangeListener);
            cycleViewPager.setInterval(3000);
        }
    }

    /**
     * Banner taps open the poster's url in WebViewActivity with the title extra "banner".
     */
    private CycleViewPager.PosterClickListener pageChangeListener = new CycleViewPager.PosterClickListener() {

        @Override
        public void onPosterClick(View view, String url) {
            Intent intent = new Intent();
            intent.putExtra("title", "banner");
            intent.putExtra("url", url);
            intent.setClass(getActivity(), WebViewActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Feeds the advertisement row from gridAdverList; getItem and getItemId both return the
     * position, since clicks read the list directly by position.
     */
    class GridAdapter extends BaseAdapter {
        private Context context;

        public GridAdapter(Context c) {
            context = c;
        }

        @Override
        public int getCount() {
            // Zero items until BannerHandler has stored the advertisement list.
            return gridAdverList == null ? 0 : gridAdverList.size();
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
            View view = null;
            ImageView lineImageView = null;
            TextView lineTextView = null;
            // Each call inflates a new home_grid_item view, loads the image file URL through the
            // shared ImageLoader and sets the title.
            view = LayoutInflater.from(context).inflate(
                    R.layout.home_grid_item, null);
            lineImageView = (ImageView) view
                    .findViewById(R.id.home_grid_img);
            lineTextView = (TextView) view.findViewById(R.id.home_grid_txt);
            ImageLoader.getInstance().displayImage(gridAdverList.get(position).getImage_file(), lineImageView);
            lineTextView.setText(gridAdverList.get(position).getTitle());

            return view;
        }
    }

    /**
     * Re-registered after every advertisement response; the listener reads gridAdverList at click
     * time, so it sees the latest list.
     */
    public void setGridClickListener() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // A non-empty to_url takes priority; otherwise the tile's link_url is opened. Both
                // branches otherwise behave the same way.
                if (!gridAdverList.get(position).getTo_url().equals("")) {
                    // Logged-out users open the page directly without a token.
                    if (!AppPrefs.isLoggedIn(getActivity())) {
                        Intent intent = new Intent();
                        intent.putExtra("title", "grid");
                        intent.putExtra("url", gridAdverList.get(position).getTo_url());
                        intent.setClass(getActivity(), WebViewActivity.class);
                        startActivity(intent);
                    } else {
                        // With an expired token the tap only starts a token request with nextStep
                        // 2; TokenHandler then reloads the hot packet and messages but does not
                        // open this page, so the user has to tap again.
                        if (tokenManager.isTokenExpired(getActivity())) {
                            nextStep = 2;
                            loadFinanceIndex();
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("title", "grid");
                            intent.putExtra("url", gridAdverList.get(position).getTo_url());
                            intent.setClass(getActivity(), WebViewActivity.class);
                            startActivity(intent);
                        }
                    }
                } else {
                    if (!AppPrefs.isLoggedIn(getActivity())) {
                        Intent intent = new Intent();
                        intent.putExtra("title", "grid");
                        intent.putExtra("url", gridAdverList.get(position).getLink_url());
                        intent.setClass(getActivity(), WebViewActivity.class);
                        startActivity(intent);
                    } else {
                        if (tokenManager.isTokenExpired(getActivity())) {
                            nextStep = 2;
                            loadFinanceIndex();
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("title", "grid");
                            intent.putExtra("url", gridAdverList.get(position).getLink_url());
                            intent.setClass(getActivity(), WebViewActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    /**
     * Each handler holds the fragment weakly, so a queued message does not keep a destroyed
     * fragment in memory.
     */
    static class TokenHandler extends Handler {
        WeakReference<HomeFragment2> homeRef;

        TokenHandler(HomeFragment2 activity) {
            homeRef = new WeakReference<HomeFragment2>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            HomeFragment2 activity = homeRef.get();
            Oauth_Token token = (Oauth_Token) msg.obj;
            // A null token ends the chain: the pull-to-refresh indicator and the loading dialog
            // are closed.
            if (token != null) {
                // The new token is stored before the follow-up calls so those requests find a
                // valid token.
                activity.tokenManager.saveToken(activity.getActivity(), token);
                if (activity.nextStep == 1) {
                    activity.loadFinanceData();
                }
                if (activity.nextStep == 2) {
                    activity.loadMessages();
                    activity.loadFinanceData();
                }
            } else {
                activity.refreshView.finishRefreshing();
                activity.loadingDialog.dismissLoading();
            }
        }
    }

    /**
     * Dismisses the loading dialog and shows the unread icon when the unread count is non-zero,
     * the empty icon otherwise.
     */
    static class MessageHandler extends Handler {
        WeakReference<HomeFragment2> homeRef;

        MessageHandler(HomeFragment2 activity) {
            homeRef = new WeakReference<HomeFragment2>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            HomeFragment2 activity = homeRef.get();
            MessagesData data = (MessagesData) msg.obj;
            activity.loadingDialog.dismissLoading();
            if (data.getUnread() != 0) {
                activity.msgButton.setImageResource(R.mipmap.message_icon);
            } else {
                activity.msgButton.setImageResource(R.mipmap.nomessage_icon);
            }
        }
    }

    /**
     * Only closes the pull-to-refresh indicator.
     */
    static class RefreshHandler extends Handler {
        WeakReference<HomeFragment2> homeRef;

        RefreshHandler(HomeFragment2 activity) {
            homeRef = new WeakReference<HomeFragment2>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            HomeFragment2 activity = homeRef.get();
            activity.refreshView.finishRefreshing();
        }
    }

    /**
     * Created with the fragment instance; each Handler() binds to the looper of the thread that
     * constructs the fragment, normally the main thread, so handleMessage runs there and may touch
     * views.
     */
    TokenHandler tokenHandler = new TokenHandler(this);
    RefreshHandler refreshHandler = new RefreshHandler(this);
    MessageHandler messageHandler = new MessageHandler(this);
    BannerHandler bannerHandler = new BannerHandler(this);
    FinanceHandler financeHandler = new FinanceHandler(this);
    AdverImageSaveHandler imageSaveHandler = new AdverImageSaveHandler(this);
    HotPacketHandler hotPacketHandler = new HotPacketHandler(this);
    static class FinanceHandler extends Handler {
        WeakReference<HomeFragment2> homeRef;

        FinanceHandler(HomeFragment2 activity) {
            homeRef = new WeakReference<HomeFragment2>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The follow-up requests are decided before the data is checked, so they still run
            // when this response carries no data.
            HomeFragment2 activity = homeRef.get();
            FinanceIndexBean data = (FinanceIndexBean) msg.obj;
            // Logged in with an expired token: nextStep 2 makes TokenHandler run loadMessages and
            // loadFinanceData after saving the token. Logged out: no further requests, the refresh
            // stops and the message icon shows empty.
            if (AppPrefs.isLoggedIn(activity.getActivity())) {
                if (activity.tokenManager.isTokenExpired(activity.getActivity())) {
                    activity.nextStep = 2;
                    activity.loadFinanceIndex();
                } else {
                    activity.loadMessages();
                    activity.loadFinanceData();
                }
            } else {
                activity.refreshView.finishRefreshing();
                activity.msgButton.setImageResource(R.mipmap.nomessage_icon);
            }

            // A null index leaves the product card unchanged and skips the dismiss calls at the
            // end of this block.
            if (data != null) {
                activity.financeList = data.getList();

                // Only the first product is shown; openFinanceDetail and the buy button use the
                // same entry.
                if (activity.financeList != null && activity.financeList.size() > 0) {
                    activity.borrowNameText.setText(activity.financeList.get(0).getBorrow_name());
                    activity.minInvestText.setText(activity.financeList.get(0).getMin_invest());
                    activity.surplusText.setText("剩余" + activity.financeList.get(0).getSurplus_money());
                    activity.durationText.setText(activity.financeList.get(0).getDuration() + activity.financeList.get(0).getDuration_unit());
                    activity.rewardText.setText("");
                    // Stepup products put the reward inside the rate line and clear the separate
                    // reward line; for example rate "8", reward_type "+" and reward "2" show
                    // "8%+2%".
                    if (activity.financeList.get(0).getType().equals("stepup")) {
                        activity.rateText.setText(activity.financeList.get(0).getInterest_rate() + "%" + activity.financeList.get(0).getReward_type() + activity.financeList.get(0).getReward() + "%");
                        activity.rewardText.setText("");
                    } else {
                        activity.rateText.setText(activity.financeList.get(0).getInterest_rate() + "%");
                        String str = activity.financeList.get(0).getReward();
                        // The reward line stays empty when the reward is "", "0", "0.0" or "0.00";
                        // any other value shows reward_type, reward and "%".
                        if (str.equals("") || str.equals("0.00") || str.equals("0") || str.equals("0.0")) {

                        } else {
                            activity.rewardText.setText(activity.financeList.get(0).getReward_type() + activity.financeList.get(0).getReward() + "%");
                        }
                    }
                    // Button type "1" shows the buy-now label on a red background; any other value
                    // shows the sold-out label in white on gray, and the buy button's click
                    // listener checks that label.
                    if (activity.financeList.get(0).getButton_type().equals("1")) {
                        activity.buyButtonText.setText("立即抢购");
                        activity.buyButtonLayout.setBackgroundResource(R.drawable.new_button_red);
                    } else {
                        activity.buyButtonText.setText("售罄");
                        activity.buyButtonText.setTextColor(activity.getResources()
                                .getColor(R.color.white));
                        activity.buyButtonLayout.setBackgroundResource(R.drawable.new_button_gray);
                    }
                }
                // The four badge slots read entries 0 to 3, so a non-empty trust list is expected
                // to hold at least four entries.
                if (data.getTrust() != null && data.getTrust().size() > 0) {
                    activity.trustTitle1.setText(data.getTrust().get(0).getTitle());
                    activity.trustTitle2.setText(data.getTrust().get(1).getTitle());
                    activity.trustTitle3.setText(data.getTrust().get(2).getTitle());
                    activity.trustTitle4.setText(data.getTrust().get(3).getTitle());

                    ImageLoader.getInstance().displayImage(data.getTrust().get(0).getImg(), activity.trustIcon1);
                    ImageLoader.getInstance().displayImage(data.getTrust().get(1).getImg(), activity.trustIcon2);
                    ImageLoader.getInstance().displayImage(data.getTrust().get(2).getImg(), activity.trustIcon3);
                    ImageLoader.getInstance().displayImage(data.getTrust().get(3).getImg(), activity.trustIcon4);
                }

                // Only a non-null index closes the refresh indicator and the loading dialog at
                // this point.
                activity.refreshView.finishRefreshing();
                activity.loadingDialog.dismissLoading();
            }
        }
    }

    /**
     * Opens the hot-packet activity page when join_count is not "0" and the current Unix time in
     * seconds falls inside begin_time to end_time inclusive; for example begin 1000, end 2000 and
     * now 1500 open it, now 2001 does not.
     */
    static class HotPacketHandler extends Handler {
        WeakReference<HomeFragment2> homeRef;

        HotPacketHandler(HomeFragment2 activity) {
            homeRef = new WeakReference<HomeFragment2>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            HomeFragment2 activity = homeRef.get();
            HotPacketBean data = (HotPacketBean) msg.obj;
            activity.loadingDialog.dismissLoading();
            if (data != null) {
                if (!data.getList().getJoin_count().equals("0")) {
                    long nowTime = System.currentTimeMillis() / 1000;
                    Log.i("tag", "nowTime=" + nowTime);
                    // Both bounds are parsed with Long.parseLong, which throws
                    // NumberFormatException on a non-numeric value; nothing here catches it.
                    if (nowTime >= Long.parseLong(data.getList().getBegin_time()) && nowTime <= Long.parseLong(data.getList().getEnd_time())) {
                        Intent intent = new Intent();
                        intent.putExtra("title", "activity");
                        intent.putExtra("url", data.getList().getUrl());
                        intent.putExtra("isact", data.getList().getIs_act());
                        intent.setClass(activity.getActivity(), WebViewActivity.class);
                        activity.startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * Writes a downloaded front advertisement bitmap to "front.png"; showAdverPopup later reads
     * that same file name from ImageSaver.downloadDir. Save errors are ignored.
     */
    static class AdverImageSaveHandler extends Handler {
        WeakReference<HomeFragment2> homeRef;

        AdverImageSaveHandler(HomeFragment2 activity) {
            homeRef = new WeakReference<HomeFragment2>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Bitmap data = (Bitmap) msg.obj;
            if (data != null) {
                try {
                    com.belvovio.zhengdonghui.belvovio.api.ImageSaver.saveBitmapAsPng(data, "front.png");
                } catch (Exception e) {
                }
            }
        }
    }


    /**
     * One handler serves two responses told apart by msg.what: 0 carries a NewBannerBean of
     * posters, 1 carries an ImageAdverBean of advertisements.
     */
    static class BannerHandler extends Handler {
        WeakReference<HomeFragment2> homeRef;

        BannerHandler(HomeFragment2 activity) {
            homeRef = new WeakReference<HomeFragment2>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            HomeFragment2 activity = homeRef.get();
            switch (msg.what) {
                case 0:
                    NewBannerBean newBannerBean = (NewBannerBean) msg.obj;
                    if (newBannerBean != null) {
                        // A non-null poster list builds the banner and then requests the
                        // advertisements; a null bean ends the chain by closing the dialog and the
                        // refresh indicator.
                        activity.posterList = newBannerBean.getList();

                        if (activity.posterList != null) {
                            activity.setupBanner();
                            activity.loadAdverts();
                        }
                    } else {
                        activity.loadingDialog.dismissLoading();
                        activity.refreshView.finishRefreshing();
                    }
                    break;
                case 1:
                    // The product index is requested before the advertisement data is checked, so
                    // the product card loads even when there are no advertisements.
                    activity.loadAdverList();
                    ImageAdverBean imageAdverBean = (ImageAdverBean) msg.obj;
                    if (imageAdverBean != null && imageAdverBean.getList() != null && imageAdverBean.getList().size() != 0) {
                        activity.gridView.setVisibility(View.VISIBLE);

                        for (int i = 0; i < imageAdverBean.getList().size(); i++) {
                            // Entries of type "front" are popup candidates. prompt_count "0" never
                            // shows; "1" shows only while the stored front count is "0"; any other
                            // count shows unless the stored count is "-1". handleAdver stores
                            // "-1", so later front entries in this loop fail both tests.
                            if (imageAdverBean.getList().get(i).getType().equals("front")) {
                                if (!imageAdverBean.getList().get(i).getPrompt_count().equals("0")) {
                                    if (imageAdverBean.getList().get(i).getPrompt_count().equals("1") && AppPrefs.getFrontCount(activity.getActivity()).equals("0")) {
                                        activity.handleAdver(imageAdverBean.getList().get(i));
                                    } else if (!imageAdverBean.getList().get(i).getPrompt_count().equals("1") && !AppPrefs.getFrontCount(activity.getActivity()).equals("-1")) {
                                        activity.handleAdver(imageAdverBean.getList().get(i));
                                    }
                                }
                                // Each front entry examined is taken out of the list so it does
                                // not appear as a grid tile.
                                imageAdverBean.getList().remove(i);

                            }
                        }
                        activity.gridAdverList = imageAdverBean.getList();
                        // One column per remaining advertisement keeps all tiles in a single row;
                        // five entries with one front entry removed give four columns.
                        activity.gridView.setNumColumns(imageAdverBean.getList().size());
                        activity.gridAdapter.notifyDataSetChanged();
                        activity.setGridClickListener();
                    } else {
                        activity.gridView.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    /**
     * Marks the front popup as handled, starts a background download of the image when the stored
     * id and url differ from this advertisement and external storage is mounted, and then shows
     * the popup: every time for counts other than "1", and only when DateUtil.isNewDay is true for
     * a count of "1".
     */
    public void handleAdver(ImageAdverBean.AdverBean adverBean) {
        // Storing "-1" blocks further front popups in BannerHandler until the stored count is
        // changed.
        AppPrefs.setFrontCount(getActivity(), "-1");
        // A matching stored id and image url mean the image is already saved as front.png, so no
        // download is started.
        if (AppPrefs.getFrontId(getActivity()).equals(adverBean.getId()) && AppPrefs.getFrontUrl(getActivity()).equals(adverBean.getImage_file())) {

        } else {
            boolean sdCardExist = Environment.getExternalStorageState().equals
                    (Environment.MEDIA_MOUNTED);
            if (sdCardExist && !adverBean.getImage_file().equals("")) {
                new AdverImageLoader(this, adverBean).start();
            }
        }
        if (adverBean.getPrompt_count().equals("1")) {
            if (com.belvovio.zhengdonghui.belvovio.api.DateUtil.isNewDay(getActivity())) {
                showAdverPopup(adverBean);
            }
        } else {
            showAdverPopup(adverBean);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_MESSAGE:
                // Only a successful login opens the message screen, using the user that login just
                // saved.
                if (resultCode == Activity.RESULT_OK) {
                    User user = AppPrefs.getSavedUser(getActivity());
                    Intent intent = new Intent();
                    intent.putExtra("user", user);
                    intent.setClass(getActivity(), MessageActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the timer when one is set and stops the request queue so pending network
        // requests are not dispatched after the fragment is gone.
        if (timer != null) {
            timer.cancel();
        }
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    /**
     * Sets the defaults for every displayImage call in this screen: stub, empty and error
     * placeholders, memory and disk caching, disk files named by MD5 of the URL, one size per
     * image kept in memory, and LIFO order so the most recently requested images load first.
     */
    public void initImageLoader() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.icon_stub)
                .showImageForEmptyUri(R.mipmap.icon_empty)
                .showImageOnFail(R.mipmap.icon_error).cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity().getApplicationContext())

                .defaultDisplayImageOptions(options)
                .threadPriority(3).denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();

        ImageLoader.getInstance().init(config);
    }

    /**
     * Builds a full-screen popup for a front advertisement, picks the image source, records the
     * advertisement as the last shown one, and shows it at the bottom centre of the window holding
     * the grid.
     */
    public void showAdverPopup(ImageAdverBean.AdverBean adverBean) {
        View view = ((LayoutInflater) getActivity().getSystemService
                ("layout_inflater")).inflate(R.layout.popuwindow_advertise, null);

        ImageView adverImage = (ImageView) view.findViewById(R.id.adver_img);
        ImageView adverClose = (ImageView) view.findViewById(R.id.adver_close);

        boolean sdCardExist = Environment.getExternalStorageState().equals
                (Environment.MEDIA_MOUNTED);

        // A match with the stored id and url means front.png should already exist; it is decoded
        // from disk when present and otherwise loaded from the network.
        if (AppPrefs.getFrontId(getActivity()).equals(adverBean.getId()) && AppPrefs.getFrontUrl(getActivity()).equals(adverBean.getImage_file())) {
            if (sdCardExist) {
                adImagePath = com.belvovio.zhengdonghui.belvovio.api.ImageSaver.downloadDir + "front.png";
                Log.i("hcyd", "path=" + adImagePath);
                File file = new File(adImagePath);
                if (file.exists()) {
                    Log.i("tag", "本地读取");
                    Bitmap frontBitmap = BitmapFactory.decodeFile(adImagePath);
                    adverImage.setImageBitmap(frontBitmap);
                } else {
                    Log.i("tag", "网络加载");
                    ImageLoader.getInstance().displayImage(adverBean.getImage_file(), adverImage);
                }
            }
        } else {
            // A different advertisement is always loaded from its URL; AdverImageLoader saves the
            // local copy separately.
            ImageLoader.getInstance().displayImage(adverBean.getImage_file(), adverImage);
        }

        // Recording the id and image url here makes the next popup for the same advertisement read
        // the saved file instead of the network.
        AppPrefs.setFrontId(getActivity(), adverBean.getAdvertisement_id());
        AppPrefs.setFrontUrl(getActivity(), adverBean.getImage_file());

        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager
                .LayoutParams.MATCH_PARENT);

        // Focusable with outside touches enabled and a background drawable set, so a touch outside
        // or the back key can dismiss the popup.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Image taps and the close button are passed to AdverWebClickListener and
        // DialogDismissClickListener with this fragment.
        adverImage.setOnClickListener(new AdverWebClickListener(this, adverBean));
        adverClose.setOnClickListener(new DialogDismissClickListener(this));

        WindowManager windowManager = (WindowManager) getActivity().getSystemService
                (Context.WINDOW_SERVICE);
        int xPos = windowManager.getDefaultDisplay().getWidth() / 2 - popupWindow.getWidth() / 2;
        popupWindow.setAnimationStyle(R.anim.bottom_in);
        // The grid is used only as a window token for showAtLocation; placement comes from the
        // gravity with zero offsets.
        popupWindow.showAtLocation(gridView, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
    }

    /**
     * Background thread that fetches the advertisement image with the blocking loadImageSync,
     * keeping the network read off the main thread, and passes the bitmap to imageSaveHandler for
     * saving. Errors are swallowed; a null bitmap is ignored by the handler.
     */
    class AdverImageLoader extends Thread {

        ImageAdverBean.AdverBean adverBean;
        HomeFragment2 homeFragment;

        AdverImageLoader(HomeFragment2 mActivity, ImageAdverBean.AdverBean bean) {
            homeFragment = mActivity;
            adverBean = bean;
        }

        @Override
        public void run() {
            try {
                Bitmap bitmap = ImageLoader.getInstance().loadImageSync(adverBean.getImage_file());
                Message message = new Message();
                message.obj = bitmap;
                // Saving happens on the handler's thread rather than in this worker.
                homeFragment.imageSaveHandler.sendMessage(message);
            } catch (Exception e) {
            }
        }

    }

}
