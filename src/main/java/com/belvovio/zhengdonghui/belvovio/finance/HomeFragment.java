/*
 * Builds the home tab from one index request and routes its buttons to detail screens, a lottery
 * web page and an invitation share panel. Every network reply comes back through a Handler
 * subclass that holds the fragment weakly and drops the message once the fragment is gone or
 * detached. After a successful login result, onActivityResult reloads the saved user and then
 * either opens a detail screen at once or sets pendingAction and asks for a new token;
 * OauthHandler runs that action when the token arrives. Shared state lives in package-visible
 * fields, and each listener and callback class is handed this fragment.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.activity.ActiveDebtDetailActivity;
import com.belvovio.zhengdonghui.belvovio.activity.FixedDebtDetailActivity;
import com.belvovio.zhengdonghui.belvovio.activity.WebViewActivity;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.NetworkUtil;
import com.belvovio.zhengdonghui.belvovio.bean.ShareInfo;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.lib.RefreshableViewNew;
import com.belvovio.zhengdonghui.belvovio.lib.RoundProgressBar;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.Index;
import com.belvovio.zhengdonghui.belvovio.new_bean.Index_Debt;
import com.belvovio.zhengdonghui.belvovio.new_bean.Index_Invest;
import com.belvovio.zhengdonghui.belvovio.new_bean.Invitation_Share_Result;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.new_bean.Poster;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Older home tab (index/index): posters, the featured products, the current debt, lottery,
 * invitation sharing, the beginner's guide, with pull-to-refresh.
 */
public class HomeFragment extends Fragment {

	/** Login request codes: each reruns its action once the user is logged in. */
	private static final int REQUEST_LOTTERY = 1;
	/**
	 * Each request code picks one branch in onActivityResult: the detail codes open a screen
	 * directly, while lottery and share first go through a token refresh.
	 */
	private static final int REQUEST_ACTIVE_DEBT = 3;
	private static final int REQUEST_POSTER_INVEST = 4;
	private static final int REQUEST_POSTER_DEBT = 5;
	private static final int REQUEST_SHARE = 6;
	/** pendingAction values: what to run once a fresh token has arrived. */
	static final int ACTION_LOTTERY = 1;
	static final int ACTION_SHARE = 2;

	/**
	 * Kept across onCreateView calls, so the view tree and its listeners are built only once per
	 * fragment instance.
	 */
	private View rootView;
	private RefreshableViewNew refreshView;
	private ListView posterListView;
	private LinearLayout investArea;
	private Button debtButton, lotteryButton, inviteButton, rookieButton, soonButton;
	private PosterAdapter posterAdapter;
	private RequestQueue requestQueue;

	/**
	 * loggedIn is reloaded from AppPrefs in both onResume and onActivityResult, so it reflects the
	 * stored state rather than anything the fragment tracks itself.
	 */
	boolean loggedIn;
	User user;
	String username;
	/** The stored login password, sent as login_pwd for a v2 token. */
	String token;
	/**
	 * Set by OauthHandler on a "0000" reply; openLottery reads it, so it must be non-null before
	 * openLottery runs.
	 */
	Oauth_Token oauthToken;
	/**
	 * Written in onActivityResult just before refreshOauth; OauthHandler compares it with
	 * ACTION_LOTTERY and ACTION_SHARE to decide what follows the token.
	 */
	int pendingAction;
	/**
	 * Read by the REQUEST_POSTER_INVEST and REQUEST_POSTER_DEBT branches; until something assigns
	 * it, those branches open a detail screen with an empty id.
	 */
	String debtId = "";
	/**
	 * Holds the index's current debt; when it is null, debtButton is hidden and the
	 * REQUEST_ACTIVE_DEBT branch opens nothing.
	 */
	Index_Debt debt;
	List<Poster> posters;
	List<Index_Invest> invests;
	/**
	 * Holds one prebuilt row per poster, which PosterAdapter returns as is; each load swaps in a
	 * new list, so the adapter must be notified after every swap.
	 */
	List<View> pageViews = new ArrayList<>();
	/**
	 * Holds the platform entries from the last invitation share reply; shareToPlatforms reads
	 * them.
	 */
	List<ShareInfo> shareInfos;
	DialogHelper dialogHelper;
	TokenPreferences tokenStore;

	/**
	 * A single UMeng social service: shareToPlatforms sets its content and registers the platform
	 * handlers, then InvitationHandler opens its share panel.
	 */
	final UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
	String wxAppId = "YOUR_WECHAT_APP_ID";
	String wxAppSecret = "YOUR_WECHAT_APP_SECRET";
	String qqAppId = "YOUR_QQ_APP_ID";
	String qqAppKey = "YOUR_QQ_APP_KEY";

	/**
	 * Each handler takes the looper of the thread that constructs the fragment and delivers its
	 * messages there; the WeakReference inside means a queued message does not keep the fragment
	 * reachable.
	 */
	IndexHandler indexHandler = new IndexHandler(this);
	OauthHandler oauthHandler = new OauthHandler(this);
	InvitationHandler invitationHandler = new InvitationHandler(this);
	RefreshHandler refreshHandler = new RefreshHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated and wired only on the first call; later calls reuse the same
		// views and listeners.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_home, container, false);
			refreshView = (RefreshableViewNew) rootView.findViewById(R.id.home_refreshable_view);
			posterListView = (ListView) rootView.findViewById(R.id.home_poster_list);
			investArea = (LinearLayout) rootView.findViewById(R.id.home_invest_area);
			debtButton = (Button) rootView.findViewById(R.id.home_btn_debt);
			lotteryButton = (Button) rootView.findViewById(R.id.home_btn_lottery);
			inviteButton = (Button) rootView.findViewById(R.id.home_btn_invite);
			rookieButton = (Button) rootView.findViewById(R.id.home_btn_rookie);
			soonButton = (Button) rootView.findViewById(R.id.home_btn_soon);

			posterAdapter = new PosterAdapter();
			posterListView.setAdapter(posterAdapter);
			posterListView.setOnItemClickListener(new PosterItemClickListener(this));
			refreshView.setRefreshListener(new RefreshListener2(this));
			debtButton.setOnClickListener(new ActiveDebtClickListener(this));
			lotteryButton.setOnClickListener(new LotteryClickListener(this));
			inviteButton.setOnClickListener(new AccountClickListener(this));
			rookieButton.setOnClickListener(new RookieGuideClickListener(this));
			soonButton.setOnClickListener(new ComingSoonClickListener2(this));
		}
		// A View can have only one parent, so the cached root is detached from its previous
		// container before it is returned again.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null)
			parent.removeView(rootView);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Pairs with onPageEnd in onPause, so the analytics page span covers exactly the time the
		// tab is resumed.
		MobclickAgent.onPageStart("HomeFragment");
		if (dialogHelper == null)
			dialogHelper = new DialogHelper();
		// A new TokenPreferences is made on every resume, whereas dialogHelper and requestQueue
		// are created once and then kept.
		tokenStore = new TokenPreferences();
		if (requestQueue == null)
			requestQueue = Volley.newRequestQueue(getActivity());
		loggedIn = AppPrefs.isLoggedIn(getActivity());
		// With a network, the loader is shown and the poster list is emptied; fitListViewHeight
		// then shrinks it to 0 px, because zero rows give 0 + divider × max(0, -1) = 0. After that
		// the index is requested again. Without a network nothing is requested, and the previous
		// contents stay on screen.
		if (NetworkUtil.isNetworkAvailable(getActivity())) {
			dialogHelper.showFullScreenLoading(getActivity());
			pageViews = new ArrayList<>();
			posterAdapter.notifyDataSetChanged();
			fitListViewHeight();
			loadIndex();
		} else {
			DialogHelper.showDialogMessage(getActivity(), "网络不可用，请检查您的网络！");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HomeFragment");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed login screen leaves every field unchanged.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		// Login state is reloaded because the screen that just finished has changed it; username
		// and token feed the token request that follows.
		loggedIn = AppPrefs.isLoggedIn(getActivity());
		user = AppPrefs.getSavedUser(getActivity());
		username = user.getUsername();
		token = AppPrefs.getLoginPassword(getActivity());
		switch (requestCode) {
		// No loader is shown on this path, yet OauthHandler still dismisses one before it opens
		// the lottery page.
		case REQUEST_LOTTERY:
			pendingAction = ACTION_LOTTERY;
			refreshOauth();
			break;
		// The loader shown here stays up through both the token request and the share info
		// request, and it is only dismissed by InvitationHandler or by a failed token reply.
		case REQUEST_SHARE:
			dialogHelper.showFullScreenLoading(getActivity());
			pendingAction = ACTION_SHARE;
			refreshOauth();
			break;
		// Detail screens need no fresh token, so they open straight away with the id chosen before
		// the login.
		case REQUEST_ACTIVE_DEBT:
			if (debt != null) {
				openDetail(ActiveDebtDetailActivity.class, debt.getId());
			}
			break;
		case REQUEST_POSTER_INVEST:
			openDetail(FixedDebtDetailActivity.class, debtId);
			break;
		case REQUEST_POSTER_DEBT:
			openDetail(ActiveDebtDetailActivity.class, debtId);
			break;
		}
	}

	/**
	 * Passes the Serializable user and the item id as extras, under the keys "user" and "id".
	 */
	private void openDetail(Class<?> target, String id) {
		Intent intent = new Intent();
		intent.putExtra("user", user);
		intent.putExtra("id", id);
		intent.setClass(getActivity(), target);
		startActivity(intent);
	}

	/**
	 * Exceptions thrown while the request is being queued are printed and swallowed; the reply
	 * itself is handled by IndexCallback.
	 */
	final void loadIndex() {
		try {
			new ApiService().getHomeIndex(requestQueue, new IndexCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches a v2 token with username and token (the stored login password); oauthHandler then
	 * runs pendingAction.
	 */
	final void refreshOauth() {
		try {
			new ApiService().getAccessToken(requestQueue, new OauthCallback2(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void loadShareInfo() {
		try {
			new ApiService().getInvitationShare(requestQueue, new InvitationShareCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs oauthToken to be set already; the raw token string is appended to the lottery base
	 * URL, with no separator added here.
	 */
	final void openLottery() {
		Intent intent = new Intent();
		intent.putExtra("title", "积分抽奖");
		intent.putExtra("url", LotteryClickListener.lotteryUrl() + oauthToken.getToken());
		intent.setClass(getActivity(), WebViewActivity.class);
		startActivity(intent);
	}

	private void showIndex(Index index) {
		// A "0000" reply must carry non-null data; each of its lists may be null, and a null list
		// is then skipped.
		posters = index.getData().getPoster();
		invests = index.getData().getInvest();
		debt = index.getData().getDebt();
		debtButton.setVisibility(debt != null ? View.VISIBLE : View.GONE);

		// Each poster becomes a plain text row showing its title; setPadding takes pixels, so the
		// row has 16 px left and right and 24 px top and bottom.
		pageViews = new ArrayList<>();
		if (posters != null) {
			for (Poster poster : posters) {
				TextView posterView = new TextView(getActivity());
				posterView.setPadding(16, 24, 16, 24);
				posterView.setTextSize(16);
				posterView.setText(poster.getTitle());
				pageViews.add(posterView);
			}
		}
		// The adapter is notified before resizing, because fitListViewHeight measures the rows
		// that the adapter returns at that moment.
		posterAdapter.notifyDataSetChanged();
		fitListViewHeight();

		// Invest rows are rebuilt from scratch on every load, so repeated refreshes replace the
		// rows instead of stacking them.
		investArea.removeAllViews();
		if (invests != null) {
			for (Index_Invest invest : invests) {
				// Row texts are built from the invest's strings, for example an interest_rate of 8
				// shows "8%" and a unit_price of 100 shows "100元起投".
				View row = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_new_finance_list_item, null);
				((TextView) row.findViewById(R.id.txt1)).setText(invest.getStorage_name());
				((TextView) row.findViewById(R.id.txt2)).setText(invest.getInterest_rate() + "%");
				((TextView) row.findViewById(R.id.txt3)).setText("剩余可投" + invest.getSurplus_money() + "元");
				((TextView) row.findViewById(R.id.txt4)).setText(invest.getUnit_price() + "元起投");
				RoundProgressBar progressBar = (RoundProgressBar) row.findViewById(R.id.roundProgressBar);
				progressBar.setTextColor(getResources().getColor(R.color.app_theme_red));
				progressBar.setProgress(invest.getProgress());
				// Each row gets its own listener that carries that row's invest.
				row.setOnClickListener(new InvestClickListener(this, invest));
				investArea.addView(row);
			}
		}
	}

	/** Sizes the poster list to its rows, as it sits inside the scroll view. */
	private void fitListViewHeight() {
		// measure(0, 0) asks for the unspecified size in both directions, so each row reports its
		// natural height. For example, three 60 px rows with a 2 px divider give 180 + 2 × 2 = 184
		// px. With no rows the height is 0.
		int totalHeight = 0;
		for (int i = 0; i < posterAdapter.getCount(); i++) {
			View item = posterAdapter.getView(i, null, posterListView);
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = posterListView.getLayoutParams();
		params.height = totalHeight + posterListView.getDividerHeight() * Math.max(0, posterAdapter.getCount() - 1);
		posterListView.setLayoutParams(params);
	}

	/**
	 * Sets the invitation share content of each platform named in shareInfos.
	 */
	private void shareToPlatforms() {
		// With no share info, no platform is configured.
		if (shareInfos == null) {
			return;
		}
		Context context = getActivity();
		// Each entry whose name matches one of the five known platforms configures that platform;
		// entries with any other name are skipped.
		for (ShareInfo shareInfo : shareInfos) {
			// Weibo gets plain text made of the title followed by the URL, plus the image, instead
			// of a titled card.
			if (shareInfo.getName().equals("sinaweibo")) {
				socialService.setShareContent(shareInfo.getTitle() + shareInfo.getUrl());
				socialService.setShareMedia((UMediaObject) new UMImage(context, shareInfo.getPic()));
			}
			if (shareInfo.getName().equals("wxfriends")) {
				WeiXinShareContent weixinContent = new WeiXinShareContent();
				weixinContent.setShareContent(shareInfo.getDesc());
				weixinContent.setTitle(shareInfo.getTitle());
				weixinContent.setTargetUrl(shareInfo.getUrl());
				weixinContent.setShareImage(new UMImage(context, shareInfo.getPic()));
				socialService.setShareMedia(weixinContent);
				// The WeChat handler is registered with the app id and secret; the circle branch
				// below registers a second handler with setToCircle(true).
				new com.umeng.socialize.weixin.controller.UMWXHandler(context, wxAppId, wxAppSecret).addToSocialSDK();
			}
			if (shareInfo.getName().equals("wxcontact")) {
				CircleShareContent circleMedia = new CircleShareContent();
				circleMedia.setShareContent(shareInfo.getDesc());
				circleMedia.setTitle(shareInfo.getTitle());
				circleMedia.setShareImage(new UMImage(context, shareInfo.getPic()));
				circleMedia.setTargetUrl(shareInfo.getUrl());
				socialService.setShareMedia(circleMedia);
				com.umeng.socialize.weixin.controller.UMWXHandler circleHandler = new com.umeng.socialize.weixin.controller.UMWXHandler(context, wxAppId, wxAppSecret);
				circleHandler.setToCircle(true);
				circleHandler.addToSocialSDK();
			}
			if (shareInfo.getName().equals("txhaoyou")) {
				QQShareContent qqShareContent = new QQShareContent();
				qqShareContent.setShareContent(shareInfo.getDesc());
				qqShareContent.setTitle(shareInfo.getTitle());
				qqShareContent.setShareImage(new UMImage(context, shareInfo.getPic()));
				qqShareContent.setTargetUrl(shareInfo.getUrl());
				socialService.setShareMedia(qqShareContent);
				// The QQ friend and QZone branches both register with the same QQ id and key.
				new com.umeng.socialize.sso.UMQQSsoHandler(context, qqAppId, qqAppKey).addToSocialSDK();
			}
			if (shareInfo.getName().equals("qqzone")) {
				QZoneShareContent qzone = new QZoneShareContent();
				qzone.setShareContent(shareInfo.getDesc());
				qzone.setTargetUrl(shareInfo.getUrl());
				qzone.setTitle(shareInfo.getTitle());
				qzone.setShareImage(new UMImage(context, shareInfo.getPic()));
				socialService.setShareMedia(qzone);
				new com.umeng.socialize.sso.QZoneSsoHandler(context, qqAppId, qqAppKey).addToSocialSDK();
			}
		}
	}

	/**
	 * Serves pageViews as is: convertView is ignored because every row is a distinct prebuilt
	 * view, and getItem returns the position itself.
	 */
	class PosterAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// The count follows whatever list pageViews holds now, so replacing that list without
			// notifyDataSetChanged leaves the ListView out of step.
			return pageViews.size();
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
			return pageViews.get(position);
		}
	}

	static class IndexHandler extends Handler {
		WeakReference<HomeFragment> fragmentRef;

		IndexHandler(HomeFragment frag) {
			fragmentRef = new WeakReference<HomeFragment>(frag);
		}

		@Override
		public void handleMessage(Message msg) {
			HomeFragment frag = fragmentRef.get();
			// Replies that arrive after the fragment was collected or detached are dropped,
			// because the toasts and dialogs need getActivity.
			if (frag == null || frag.getActivity() == null) {
				return;
			}
			// The loader is dismissed before the result is inspected, so it closes on success, on
			// an error code and on a missing reply alike.
			frag.dialogHelper.dismissAnimDialog();
			// A null obj means no usable reply came back, and the network dialog is shown.
			Index index = (Index) msg.obj;
			if (index != null) {
				if (index.getCode().equals("0000")) {
					frag.showIndex(index);
				} else {
					Toast.makeText(frag.getActivity(), index.getMsg(), Toast.LENGTH_SHORT).show();
				}
			} else {
				DialogHelper.showDialogMessage(frag.getActivity(), "网络连接异常，请检查您的网络!");
			}
			// The pull-to-refresh animation always ends, whatever the outcome.
			frag.refreshView.finishRefresh();
		}
	}

	/**
	 * Stores the fresh token, then runs the action that asked for it.
	 */
	static class OauthHandler extends Handler {
		WeakReference<HomeFragment> fragmentRef;

		OauthHandler(HomeFragment frag) {
			fragmentRef = new WeakReference<HomeFragment>(frag);
		}

		@Override
		public void handleMessage(Message msg) {
			HomeFragment frag = fragmentRef.get();
			if (frag == null || frag.getActivity() == null) {
				return;
			}
			Oauth oauth = (Oauth) msg.obj;
			// On "0000" the token is kept both in the fragment, for openLottery, and in
			// TokenPreferences.
			if (oauth != null && oauth.getCode().equals("0000")) {
				frag.oauthToken = oauth.getData();
				frag.tokenStore.saveToken(frag.getActivity(), frag.oauthToken);
				// The two actions are checked separately: lottery dismisses the loader itself,
				// while share leaves it up for loadShareInfo, whose reply closes it.
				if (frag.pendingAction == ACTION_LOTTERY) {
					frag.dialogHelper.dismissAnimDialog();
					frag.openLottery();
				}
				if (frag.pendingAction == ACTION_SHARE) {
					frag.loadShareInfo();
				}
			} else {
				// On failure the loader closes; an error code shows the server msg as a toast, and
				// a missing reply shows the network dialog.
				frag.dialogHelper.dismissAnimDialog();
				if (oauth != null) {
					Toast.makeText(frag.getActivity(), oauth.getMsg(), Toast.LENGTH_SHORT).show();
				} else {
					DialogHelper.showDialogMessage(frag.getActivity(), "网络连接异常，请检查您的网络!");
				}
			}
		}
	}

	/**
	 * Sets the share content from the invitation share info and opens the share panel.
	 */
	static class InvitationHandler extends Handler {
		WeakReference<HomeFragment> fragmentRef;

		InvitationHandler(HomeFragment frag) {
			fragmentRef = new WeakReference<HomeFragment>(frag);
		}

		@Override
		public void handleMessage(Message msg) {
			HomeFragment frag = fragmentRef.get();
			if (frag == null || frag.getActivity() == null) {
				return;
			}
			frag.dialogHelper.dismissAnimDialog();
			Invitation_Share_Result result = (Invitation_Share_Result) msg.obj;
			if (result != null) {
				if (result.getCode().equals("0000")) {
					// The share list has to be configured before openShare, because the panel
					// presents whatever content socialService holds at that moment.
					frag.shareInfos = result.getData().getList();
					frag.shareToPlatforms();
					frag.socialService.openShare(frag.getActivity(), false);
				} else {
					DialogHelper.showDialogMessage(frag.getActivity(), result.getMsg());
				}
			} else {
				DialogHelper.showDialogMessage(frag.getActivity(), "网络连接异常，请检查您的网络!");
			}
		}
	}

	/**
	 * Ends the pull-to-refresh animation when a message arrives.
	 */
	static class RefreshHandler extends Handler {
		WeakReference<HomeFragment> fragmentRef;

		RefreshHandler(HomeFragment frag) {
			fragmentRef = new WeakReference<HomeFragment>(frag);
		}

		@Override
		public void handleMessage(Message msg) {
			HomeFragment frag = fragmentRef.get();
			// Only the fragment's reachability is checked here, not getActivity, since finishing
			// the refresh view needs no activity.
			if (frag != null) {
				frag.refreshView.finishRefresh();
			}
		}
	}
}
