/*
 * Shows the user's unused coupons in a pull-to-refresh XListView. Results are applied by the
 * Handler subclasses below, each holding the fragment only through a WeakReference. Every resume
 * first fetches the account summary into financeInfo. FinanceHandler then reloads page one, or
 * stores pendingAction and requests a new OAuth token when the current one is close to expiry, and
 * TokenHandler replays that action after saving the token. RefreshHandler replaces couponList,
 * ListHandler appends later pages, and WithdrawHandler reloads after a cash-coupon withdrawal,
 * while CouponItemClickListener and CouponAdapter read the same fields.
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
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.lib.RotateTextView;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.lib.XListView;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.new_object.FinanceAllBean;
import com.belvovio.zhengdonghui.belvovio.new_object.NewCouponBean;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CouponUnusedFragment extends Fragment implements XListView.XListViewListener {
	/**
	 * These codes are the values of pendingAction that TokenHandler compares against;
	 * ConfirmClickListener writes 3 as a literal, so the values must stay in step.
	 */
	private static final int ACTION_REFRESH = 1;
	private static final int ACTION_LOAD_MORE = 2;
	private static final int ACTION_WITHDRAW = 3;

	private CouponAdapter adapter;
	/**
	 * Stays null until RefreshHandler gets a list; the adapter shows zero rows for null, and
	 * ListHandler appends to whatever list is held here.
	 */
	List<NewCouponBean.ListBean> couponList = null;

	TextView noRecordText;
	XListView listView;
	private TextView noMoreText;

	/**
	 * One-based page number: reloadCoupons resets it to 1 and loadNextPage increments it before
	 * each request.
	 */
	private int pageIndex = 1;
	private String extraParam = "";

	private View rootView;
	TokenPreferences authHelper;
	private RequestQueue requestQueue;
	private Handler handler;
	DialogHelper progressHelper;
	private String loginPassword;
	private String status;
	private String username;
	String selectedCouponId; // id of the selected coupon

    TokenHandler tokenHandler = new TokenHandler(this);
	/**
	 * Saves a received token and then runs the request recorded in pendingAction; a null token
	 * only dismisses the loading animation, so nothing is retried.
	 */
	static class TokenHandler extends Handler {
		WeakReference<CouponUnusedFragment> fragmentRef;
		TokenHandler(CouponUnusedFragment fragment) { this.fragmentRef = new WeakReference<CouponUnusedFragment>(fragment); }
		@Override
		public void handleMessage(Message msg) {
			CouponUnusedFragment fragment = fragmentRef.get();
			Oauth_Token oauth = (Oauth_Token) msg.obj;
			if (oauth != null) {
				fragment.authHelper.saveToken(fragment.getActivity(), oauth);
				if (fragment.pendingAction == ACTION_REFRESH) {
					fragment.reloadCoupons();
				}
				
				if (fragment.pendingAction == ACTION_LOAD_MORE) {
					fragment.loadNextPage();
				}
				if (fragment.pendingAction == ACTION_WITHDRAW) {
					fragment.requestWithdraw();
				}
			} else {
				fragment.progressHelper.dismissAnimDialog();
			}
		}
	}
	
	FinanceAllBean financeInfo; // cached finance information
	/**
	 * Starts as ACTION_REFRESH and is overwritten before each token request, so TokenHandler knows
	 * which request to resume.
	 */
	int pendingAction = ACTION_REFRESH; // pending action, after obtaining OAuth token
	FinanceHandler financeHandler = new FinanceHandler(this);
	/**
	 * Caches a non-null finance summary for the type-"2" click branch, then loads the first coupon
	 * page; the token check comes first because reloadCoupons encrypts with token keys.
	 */
	static class FinanceHandler extends Handler {
		WeakReference<CouponUnusedFragment> fragmentRef;
		FinanceHandler(CouponUnusedFragment fragment) { this.fragmentRef = new WeakReference<CouponUnusedFragment>(fragment); }
		@Override
		public void handleMessage(Message msg) {	
			CouponUnusedFragment fragment = fragmentRef.get();
			if (fragment == null) return;
			
			FinanceAllBean financial = (FinanceAllBean) msg.obj;
			if (financial != null) {
				fragment.financeInfo = financial;
				if (fragment.authHelper.isTokenExpiringSoon(fragment.getActivity())) {
					fragment.pendingAction = ACTION_REFRESH;
					fragment.requestOauthToken();
				} else {
					fragment.reloadCoupons();
				}
			}
		}
	}
	
	WithdrawHandler withdrawHandler = new WithdrawHandler(this);
	/**
	 * Any non-empty result string counts as success and shows a toast; the list is reloaded either
	 * way so a withdrawn coupon disappears.
	 */
	static class WithdrawHandler extends Handler {
		WeakReference<CouponUnusedFragment> fragmentRef;
		WithdrawHandler(CouponUnusedFragment fragment) { this.fragmentRef = new WeakReference<CouponUnusedFragment>(fragment); }
		@Override
		public void handleMessage(Message msg) {
			CouponUnusedFragment fragment = fragmentRef.get();
			fragment.progressHelper.dismissProgress();
			String result = (String) msg.obj;
			if (!result.equals("")) {
				Toast.makeText(fragment.getActivity(), "现金券提取成功！",
						Toast.LENGTH_SHORT).show();
			}
			fragment.reloadCoupons();
		}
	}
	
	RefreshHandler refreshHandler = new RefreshHandler(this);
	/**
	 * Applies page one: a null bean keeps the previous couponList, and a null or empty list shows
	 * the no-record text instead of the list.
	 */
	static class RefreshHandler extends Handler {
		WeakReference<CouponUnusedFragment> fragmentRef;
		RefreshHandler(CouponUnusedFragment fragment) { this.fragmentRef = new WeakReference<CouponUnusedFragment>(fragment); }
		@Override
		public void handleMessage(Message msg) {
			CouponUnusedFragment fragment = fragmentRef.get();
			NewCouponBean cpBean = (NewCouponBean) msg.obj;
			fragment.progressHelper.dismissAnimDialog();
			
			if (cpBean != null) {
				fragment.couponList = cpBean.getList();
			}
			if (fragment.couponList != null) {
				if (fragment.couponList.size() == 0) {
					fragment.noRecordText.setVisibility(View.VISIBLE);
					fragment.listView.setVisibility(View.GONE);
				} else {
					fragment.noRecordText.setVisibility(View.GONE);
					fragment.listView.setVisibility(View.VISIBLE);
				}
			} else {
				fragment.noRecordText.setVisibility(View.VISIBLE);
				fragment.listView.setVisibility(View.GONE);
			}
			// A fresh first page always re-enables pull-to-load and hides the end-of-list text,
			// undoing what ListHandler set at the last page.
			fragment.listView.setPullLoadEnable(true);
			fragment. noMoreText.setVisibility(View.GONE);
			fragment.adapter.notifyDataSetChanged();
			fragment.updateRefreshTime();
		}		
	}

	ListHandler listHandler = new ListHandler(this);
	static class ListHandler extends Handler {
		WeakReference<CouponUnusedFragment> fragmentRef;
		ListHandler(CouponUnusedFragment fragment) { this.fragmentRef = new WeakReference<CouponUnusedFragment>(fragment); }
		@Override
		public void handleMessage(Message msg) {
			CouponUnusedFragment fragment = fragmentRef.get();
			NewCouponBean cpBean = (NewCouponBean) msg.obj;
			fragment.progressHelper.dismissAnimDialog();
			if (cpBean == null) {
				cpBean = null;
			}
			List<NewCouponBean.ListBean> listEntry = null;
			if (cpBean!=null) {
				listEntry = cpBean.getList();
			}
			// A missing list in the response is read as the end of the data, which hides further
			// pull-to-load until the next refresh.
			if (listEntry != null) {
				fragment.listView.setPullLoadEnable(true);
				fragment.noMoreText.setVisibility(View.GONE);
				// Appends onto the list from the last refresh, so this assumes RefreshHandler has
				// already set couponList.
				fragment.couponList.addAll(listEntry);
			} else {
				fragment.noMoreText.setVisibility(View.VISIBLE);
				fragment.listView.setPullLoadEnable(false);
			}
			fragment.adapter.notifyDataSetChanged();
			fragment.listView.stopLoadMore();
		}
	}

	/**
	 * Stops both the refresh and load-more indicators and stamps the header with the current time,
	 * e.g. 14:05 becomes HH:mm "14:05".
	 */
	private void updateRefreshTime() {
		String time = new SimpleDateFormat("yyyy年MM月dd日    HH:mm")
				.format(new Date(System.currentTimeMillis()));
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(time);
	}

	@Override
	public View onCreateView(
			LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The inflated root is cached and reused when the view is recreated.
		if (rootView == null) {
			rootView = inflater.inflate(
					R.layout.fragment_coupon_unused, container, false);
		}

		// A view can have only one parent, so a cached root still attached to an old container is
		// detached before it is returned again.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);

		// The views are looked up through the activity, so the fragment's layout must already be
		// attached to the activity's view tree at this point.
		listView = (XListView) getActivity().findViewById(R.id.coupon_unused_listview);

		noRecordText = (TextView) getActivity().findViewById(R.id.txt_no_record_unused);
		noMoreText = (TextView) getActivity().findViewById(R.id.txt_no_more_unused);

		progressHelper = new DialogHelper();
		
		requestQueue = Volley.newRequestQueue(getActivity().getApplication());
		adapter = new CouponAdapter(getActivity());

		// The fragment must be created with arguments holding "username" and "login_pwd", or
		// getArguments() gives nothing to read from.
		username = getArguments().getString("username");
		loginPassword = getArguments().getString("login_pwd");
		status = "0";

		// This full-screen loading view stays up until a handler or error callback dismisses the
		// animated dialog.
		progressHelper.showFullScreenLoading(getActivity());
		authHelper = new TokenPreferences();
		listView.setPullLoadEnable(true);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);

		// update refresh time
		String time = new SimpleDateFormat("yyyy年MM月dd日    HH:mm")
				.format(new Date(System.currentTimeMillis()));
		listView.setRefreshTime(time);
		handler = new Handler();
		listView.setOnItemClickListener(new CouponItemClickListener(this));	
	}

	@Override
	public void onResume() {    	
		super.onResume();
		// Page start and end calls are paired between onResume and onPause under the same page
		// name.
		MobclickAgent.onPageStart("优惠券-未使用");
		MobclickAgent.onResume(getActivity());

		loadCouponSummary();    //查询个人账户投资摘要,判断是否拥有体验标
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("优惠券-未使用");
		MobclickAgent.onPause(getActivity());
	}

	/**
	 * Request for a new token.
	 */
	final void requestOauthToken() {
		try {
			new ApiClient().accessToken(getActivity(), requestQueue, new TokenRequestCallback2(this));
		} catch (Exception e) {
			e.printStackTrace();
		}			
	}
	
	/**
	 * Requests for withdraw triggered by the confirm button.
	 */
	final void requestWithdraw() {		
		try {
			new ApiClient().withdrawCoupon(getActivity(), requestQueue, new CouponWithdrawCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}				
	}
	
	/**
	 * The summary uses encryptParam rather than the token-key encryption, so it can run before the
	 * token is checked; its result feeds FinanceHandler's token check and the type-"2" click
	 * branch.
	 */
	private void loadCouponSummary() {
		//获取个人账户投资摘要,判断是否拥有体验标
		String param = "p=1&type=&username="+ AppPrefs.getSavedUser(getActivity()).getUsername();
		String encrypted_param = "";
		try {
			encrypted_param = ApiClient.encryptParam(getActivity(), param);
			new ApiClient().indexDetails(getActivity(), encrypted_param,
					requestQueue, new FinanceCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	final void reloadCoupons() {
		pageIndex = 1;
		// Always asks for status=0 and page 1, and the response replaces the list rather than
		// extending it.
		String param = "username=" + AppPrefs.getSavedUser(getActivity()).getUsername() + "&status=0&p=" + pageIndex;
		try {
			// Encryption uses the saved token keys, which is why callers renew a token that is
			// close to expiry before calling this.
			String encrypted_param = ApiClient.encryptWithTokenKeys(getActivity(),param);
			new ApiClient().accountCoupon(getActivity(), encrypted_param,
					requestQueue, new CouponRefreshCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRefresh() {
		// The reload is deferred by 1000 ms to RefreshCheckRunnable, which runs on the Handler
		// created in onActivityCreated.
		handler.postDelayed(new RefreshCheckRunnable(this), 1 * 1000);
	}

	@Override
	public void onLoadMore() {
		handler.postDelayed(new LoadMoreCheckRunnable(this), 1 * 1000);		
	}
	
	final void loadNextPage() {
		// Incrementing first means the first load-more after a reload requests p=2.
		pageIndex++;
		String param = "username=" + AppPrefs.getSavedUser(getActivity()).getUsername() + "&status=0&p=" + pageIndex;
		try {
			String encrypted_param = ApiClient.encryptWithTokenKeys(getActivity(),param);
			new ApiClient().accountCoupon(getActivity(), encrypted_param,
					requestQueue, new CouponListCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

	/**
	 * Treats s as seconds since the epoch: "86400" becomes 86,400,000 ms, one day after the epoch,
	 * printed as yyyy-MM-dd in the default time zone; a non-numeric s throws
	 * NumberFormatException.
	 */
	private String formatTimestamp(String s) throws Exception {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// timestamp
		return dateFormat.format(new Date(Long.valueOf(s) * 1000));
	}

	class CouponAdapter extends BaseAdapter {
		private Context context;

		public CouponAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			// A null couponList gives zero rows, so the adapter can be set before the first page
			// arrives.
			return couponList == null ? 0 : couponList.size();
		}

		@Override
		public Object getItem(int i) {
			// Returns the position itself, not the coupon; callers read couponList directly.
			return i;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup viewgroup) {
			View view = null;
			LinearLayout coupon_bg = null;
			RotateTextView coupon_lable = null;
			TextView coupon_money = null;
			TextView coupon_man = null;
			TextView coupon_di = null;
			TextView coupon_txt = null;
			TextView coupon_txt01 = null;
			TextView coupon_txt02 = null;
			TextView coupon_txt03 = null;
			TextView coupon_txt04 = null;

			// view is always null here, so every call inflates a new row and looks up its child
			// views.
			if (view == null) {
				view = LayoutInflater.from(context).inflate(R.layout.coupon_new_item2,null);
				coupon_bg = (LinearLayout) view.findViewById(R.id.coupon_item_bg);
				coupon_lable = (RotateTextView) view.findViewById(R.id.coupon_item_lable);
				coupon_money = (TextView) view.findViewById(R.id.coupon_item_money);
				coupon_man = (TextView) view.findViewById(R.id.coupon_item_man);
				coupon_di = (TextView) view.findViewById(R.id.coupon_item_di);
				coupon_txt = (TextView) view.findViewById(R.id.coupon_item_txt);

				coupon_txt01 = (TextView) view.findViewById(R.id.coupon_item_txt01);
				coupon_txt02 = (TextView) view.findViewById(R.id.coupon_item_txt02);
				coupon_txt03 = (TextView) view.findViewById(R.id.coupon_item_txt03);
				coupon_txt04 = (TextView) view.findViewById(R.id.coupon_item_txt04);

			}
			// The label is set for every type, so the per-type branches only choose the
			// background: an empty label selects the "2" background variant.
			coupon_lable.setText(couponList.get(position).getLabel());
			coupon_lable.setDegrees(45);
			//判断券类型
			if (couponList.get(position).getType().equals("0")) {// 抵现券
				if (couponList.get(position).getLabel().equals("")) {
					coupon_bg.setBackgroundResource(R.mipmap.coupon_vouchers2);
				}else {
					coupon_lable.setText(couponList.get(position).getLabel());
					coupon_bg.setBackgroundResource(R.mipmap.coupon_vouchers);
				}

				coupon_di.setText("抵用券");
				coupon_txt.setTextColor(getResources().getColor(R.color.coupon_red));
				coupon_money.setTextColor(getResources().getColor(R.color.coupon_red));
				coupon_money.setText(couponList.get(position).getMoney());

				// A money_limit of "0" means no minimum amount; any other value is shown as the
				// required minimum.
				if (couponList.get(position).getMoney_limit().equals("0")) {
					coupon_man.setText("无金额限制");
				} else {
					coupon_man.setText("满"+couponList.get(position).getMoney_limit()+ "元可用");
				}

			} else if (couponList.get(position).getType().equals("1")) {//现金券
				if (couponList.get(position).getLabel().equals("")) {
					coupon_bg.setBackgroundResource(R.mipmap.coupon_money2);
				}else {
					coupon_lable.setText(couponList.get(position).getLabel());
					coupon_bg.setBackgroundResource(R.mipmap.coupon_money);
				}

				coupon_di.setText("现金券");
				coupon_txt.setTextColor(getResources().getColor(R.color.coupon_lightred));
				coupon_money.setTextColor(getResources().getColor(R.color.coupon_lightred));
				coupon_money.setText(couponList.get(position).getMoney());

				coupon_txt01.setText("·  可直接提取到可用余额");
				coupon_txt02.setVisibility(View.GONE);
			}  else if (couponList.get(position).getType().equals("2")) {//体验券

				if (couponList.get(position).getLabel().equals("")) {
					coupon_bg.setBackgroundResource(R.mipmap.coupon_exper2);
				}else {
					coupon_lable.setText(couponList.get(position).getLabel());
					coupon_bg.setBackgroundResource(R.mipmap.coupon_exper);
				}

				coupon_di.setText("体验券");
				coupon_txt.setTextColor(getResources().getColor(R.color.coupon_blue));
				coupon_money.setTextColor(getResources().getColor(R.color.coupon_blue));
				coupon_money.setText(couponList.get(position).getMoney());
				coupon_txt01.setText("·  体验标可用");
				coupon_txt02.setVisibility(View.GONE);
			}  else if (couponList.get(position).getType().equals("3")) {//加息券

				if (couponList.get(position).getLabel().equals("")) {
					coupon_bg.setBackgroundResource(R.mipmap.coupon_raise2);
				}else {
					coupon_lable.setText(couponList.get(position).getLabel());
					coupon_bg.setBackgroundResource(R.mipmap.coupon_raise);
				}

				coupon_di.setText("加息券");
				coupon_txt.setVisibility(View.GONE);
				coupon_money.setTextColor(getResources().getColor(R.color.coupon_yello));	
				// Type "3" shows the rate with a percent sign instead of a money amount, and a
				// money_max_limit of "0" leaves the limit line blank.
				coupon_money.setText(couponList.get(position).getRate() + "%");

				if (couponList.get(position).getMoney_max_limit().equals("0")) {
					coupon_man.setText("");
				}else {
					coupon_man.setText("≤"+ couponList.get(position).getMoney_max_limit()+"可用");
				}
			}
			// Types "0" and "3" also list products and a duration: "1" is months, "2" is days, "0"
			// is no limit, and any other value leaves the line unchanged.
			if (couponList.get(position).getType().equals("0") || couponList.get(position).getType().equals("3") ) {
				coupon_txt01.setText("·  "+couponList.get(position).getProducts());
				if (couponList.get(position).getDuration().equals("1")) {
					coupon_txt02.setText("·  投资期限满" + couponList.get(position).getDate_limit() + "个月");
				}
				if (couponList.get(position).getDuration().equals("2")) {
					coupon_txt02.setText("·  投资期限满" + couponList.get(position).getDate_limit() + "天");
				}
				if (couponList.get(position).getDuration().equals("0")) {
					coupon_txt02.setText("·  无投资期限限制");
				}
			}
			// end_time 做处理   end_time = 1849306088 ----> 转化为 ---
			if (couponList.get(position).getEnd_time().equals("1849306088") ) {
				coupon_txt03.setText("·  有效期至：---");
			}else {
				// If the timestamp cannot be parsed, the exception is only printed and the expiry
				// line keeps whatever text the layout gave it.
				try {
					coupon_txt03.setText("·  有效期至" + formatTimestamp(couponList.get(position).getEnd_time()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// 优惠券变化style
			if (couponList.get(position).getDescription().equals("")) {
				coupon_txt04.setVisibility(View.GONE);
			}else {
				coupon_txt04.setVisibility(View.VISIBLE);
				coupon_txt04.setText("·  "+couponList.get(position).getDescription());
			}         		

			return view;
		}
	
	}
}
