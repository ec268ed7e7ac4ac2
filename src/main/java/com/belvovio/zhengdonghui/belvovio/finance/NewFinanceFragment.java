/*
 * Shows the finance tab's investable products in five stacked lists (gold, an experience/rookie
 * pair, storage, borrow and debt items) and opens a detail screen for the chosen product. Each
 * resume re-finds the views, builds fresh adapters, resets pages and, if the network is up,
 * requests the product data through ApiService. An EnableInvest result carried in a Message
 * reaches InitHandler, which calls populateLists to store the lists and set how many rows each
 * adapter reports. Adapters read these shared fields directly, so a count must never exceed its
 * list's size. fitListViewHeight must follow every count change so each list is tall enough to
 * show all of its current rows.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.activity.ActiveDebtDetailActivity;
import com.belvovio.zhengdonghui.belvovio.activity.ExperienceActivity;
import com.belvovio.zhengdonghui.belvovio.activity.ExperienceSignActivity;
import com.belvovio.zhengdonghui.belvovio.activity.FixedDebtDetailActivity;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.NetworkUtil;
import com.belvovio.zhengdonghui.belvovio.application.MyApp;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.crash.report.ErrorReporter;
import com.belvovio.zhengdonghui.belvovio.lib.RefreshableViewNew;
import com.belvovio.zhengdonghui.belvovio.lib.RoundProgressBar;
import com.belvovio.zhengdonghui.belvovio.new_bean.EnableInvest;
import com.belvovio.zhengdonghui.belvovio.new_bean.EnableInvest_Borrow;
import com.belvovio.zhengdonghui.belvovio.new_bean.EnableInvest_Debt;
import com.belvovio.zhengdonghui.belvovio.new_bean.EnableInvest_Exp;
import com.belvovio.zhengdonghui.belvovio.new_bean.EnableInvest_Gold;
import com.belvovio.zhengdonghui.belvovio.new_bean.EnableInvest_Storage;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Fragment holding product data, row counts and views as shared fields; the inner adapters and
 * handlers read and write them directly instead of keeping their own copies.
 */
public class NewFinanceFragment extends Fragment {
	boolean isLoggedIn;
	User user;
	private View rootView;

	private RefreshableViewNew refreshView;
	private RequestQueue requestQueue;
	MyApp app;
	DialogHelper progressHelper;
	/**
	 * Created with the fragment; it holds only a weak reference, so a message still queued after
	 * the fragment is gone does not keep it in memory.
	 */
	InitHandler initHandler = new InitHandler(this);

	/**
	 * Filled by populateLists from the latest response; the adapters index into these lists by row
	 * position.
	 */
	List<EnableInvest_Gold> goldList;
	List<EnableInvest_Storage> storageList;
	List<EnableInvest_Borrow> borrowList;
	List<EnableInvest_Debt> debtList;
	/**
	 * The two single products shown together in the experience list; either may be null, which
	 * changes which product ExpAdapter puts in row 0.
	 */
	EnableInvest_Exp expInvest;
	EnableInvest_Storage rookieInvest;

	private GoldAdapter goldAdapter;
	private ExpAdapter expAdapter;
	private StorageAdapter storageAdapter;
	private BorrowAdapter borrowAdapter;
	private DebtAdapter debtAdapter;

	// 各列表当前显示的条数
	private int goldCount = 0;
	private int expCount = 0;
	private int storageCount = 0;
	private int borrowCount = 0;
	private int debtCount = 0;

	int goldPage;
	int storagePage;
	int borrowPage;
	int debtPage;

	private String tempId = "";
	/**
	 * Ids passed to the detail screens in onActivityResult; whatever value they hold when the
	 * result arrives is the one sent.
	 */
	String expId = "", borrowId = "", debtId = "";
	/**
	 * Distinct request codes that let onActivityResult tell which screen returned and which detail
	 * activity to open next.
	 */
	private static final int REQUEST_EXPERIENCE_SIGN = 0x15;
	private static final int REQUEST_FIXED_DEBT = 0x16;
	private static final int REQUEST_ACTIVE_DEBT = 0x17;
	private static final int REQUEST_EXPERIENCE = 0x18;

	/**
	 * Its handler only ends the pull-to-refresh animation.
	 */
	private RefreshHandler refreshHandler = new RefreshHandler(this);

	private ListView goldListView, expListView, storageListView,
			borrowListView, debtListView;
	private Button newFinanceBtn0, newFinanceBtn1, newFinanceBtn2,
			newFinanceBtn3;
	private RelativeLayout openArea0, openArea1, openArea2, openArea3;
	ImageView openImage0, openImage1, openImage2, openImage3;

	/**
	 * Inflates the layout once and keeps it in rootView, so the same view tree and its state
	 * survive when the fragment's view is recreated.
	 */
	@Override
	public View onCreateView(android.view.LayoutInflater inflater,
			android.view.ViewGroup container, Bundle savedInstanceState) {
		// Only the first call inflates; later calls reuse the cached view.
		if (rootView == null) {
			rootView = inflater.inflate(
					R.layout.fragment_new_finance, container,
					false);
		}

		// A view can have only one parent, so the cached view is detached from its old container
		// first; returning it while still attached would make the new container throw
		// IllegalStateException.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null)
			parent.removeView(rootView);
		return rootView;
	}

	/**
	 * Views are looked up through the activity rather than rootView, so the fragment's layout must
	 * already be attached to the activity by the time this runs.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// ----------------友盟页面统计---------------
		MobclickAgent.onPageStart("NewFinanceFragment");

		// Everything below but the request queue is rebuilt on each resume. Adapters start with
		// the current counts, pages reset to 1, and data is fetched again.
		progressHelper = new DialogHelper();
		// The queue survives pauses; creating it only once avoids starting a new set of network
		// threads on every resume.
		if (requestQueue == null)
			requestQueue = Volley.newRequestQueue(getActivity());
		app = (MyApp) getActivity().getApplication();
		goldListView = (ListView) getActivity().findViewById(R.id.listview0);
		expListView = (ListView) getActivity().findViewById(R.id.listview1);
		storageListView = (ListView) getActivity().findViewById(R.id.listview2);
		borrowListView = (ListView) getActivity().findViewById(R.id.listview3);
		debtListView = (ListView) getActivity().findViewById(R.id.listview4);

		newFinanceBtn0 = (Button) getActivity().findViewById(
				R.id.new_finance_btn0);
		newFinanceBtn1 = (Button) getActivity().findViewById(
				R.id.new_finance_btn1);
		newFinanceBtn2 = (Button) getActivity().findViewById(
				R.id.new_finance_btn2);
		newFinanceBtn3 = (Button) getActivity().findViewById(
				R.id.new_finance_btn3);

		openImage0 = (ImageView) getActivity().findViewById(R.id.open_img0);
		openImage1 = (ImageView) getActivity().findViewById(R.id.open_img1);
		openImage2 = (ImageView) getActivity().findViewById(R.id.open_img2);
		openImage3 = (ImageView) getActivity().findViewById(R.id.open_img3);
		openArea0 = (RelativeLayout) getActivity().findViewById(
				R.id.open_area0);
		openArea1 = (RelativeLayout) getActivity().findViewById(
				R.id.open_area1);
		openArea2 = (RelativeLayout) getActivity().findViewById(
				R.id.open_area2);
		openArea3 = (RelativeLayout) getActivity().findViewById(
				R.id.open_area3);
		// All expand areas start hidden; populateLists shows one only when its list has more than
		// two items.
		openArea0.setVisibility(View.GONE);
		openArea1.setVisibility(View.GONE);
		openArea2.setVisibility(View.GONE);
		openArea3.setVisibility(View.GONE);

		refreshView = (RefreshableViewNew) getActivity().findViewById(
				R.id.refreshable_view2);

		// Each adapter is created before any data arrives and reports the current count field,
		// which starts at 0 and keeps its last value across resumes; sizing right away matches the
		// list height to that count.
		goldAdapter = new GoldAdapter(getActivity());
		goldListView.setAdapter(goldAdapter);
		fitListViewHeight(goldAdapter, goldListView);

		expAdapter = new ExpAdapter(getActivity());
		expListView.setAdapter(expAdapter);
		fitListViewHeight(expAdapter, expListView);

		storageAdapter = new StorageAdapter(getActivity());
		storageListView.setAdapter(storageAdapter);
		fitListViewHeight(storageAdapter, storageListView);

		borrowAdapter = new BorrowAdapter(getActivity());
		borrowListView.setAdapter(borrowAdapter);
		fitListViewHeight(borrowAdapter, borrowListView);

		debtAdapter = new DebtAdapter(getActivity());
		debtListView.setAdapter(debtAdapter);
		fitListViewHeight(debtAdapter, debtListView);

		goldPage = 1;
		storagePage = 1;
		borrowPage = 1;
		debtPage = 1;

		isLoggedIn = AppPrefs.isLoggedIn(getActivity());
		// With a network the full-screen loader stays up until InitHandler dismisses it; without
		// one, only a warning dialog is shown and no request is made.
		if (NetworkUtil.isNetworkAvailable(getActivity())) {
			progressHelper.showFullScreenLoading(getActivity());
			requestInvestData();
		} else {
			progressHelper.dismissAnimDialog();
			DialogHelper.showDialogMessage(getActivity(), "网络不可用，请检查您的网络！");
		}

		// Listeners are attached anew on each resume, replacing the ones set before, since the
		// buttons and lists are looked up again here.
		newFinanceBtn0.setOnClickListener(new FirstToggleClickListener(this));
		newFinanceBtn1.setOnClickListener(new SecondToggleClickListener(this));
		newFinanceBtn2.setOnClickListener(new ThirdToggleClickListener(this));
		newFinanceBtn3.setOnClickListener(new FourthToggleClickListener(this));
		refreshView.setRefreshListener(new RefreshListener(this));

		goldListView.setOnItemClickListener(new GoldItemClickListener(this));
		expListView.setOnItemClickListener(new FinanceMenuClickListener(this));
		storageListView
				.setOnItemClickListener(new InvestListClickListener(this));
		borrowListView
				.setOnItemClickListener(new BorrowListClickListener(this));
		debtListView.setOnItemClickListener(new DebtItemClickListener(this));
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("NewFinanceFragment");
	}

	/**
	 * Each known request code opens its detail screen only when the returning screen reported
	 * RESULT_OK; the saved user is reloaded first so the next screen receives the current login.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_EXPERIENCE_SIGN:
			if (resultCode == getActivity().RESULT_OK) {
				user = AppPrefs.getSavedUser(getActivity());
				Intent intent = new Intent();
				intent.putExtra("user", user);
				intent.setClass(getActivity(),
						ExperienceSignActivity.class);
				startActivity(intent);
			}
			break;

		// Passes the id held in borrowId at this moment, logging it before the detail screen
		// opens.
		case REQUEST_FIXED_DEBT:
			if (resultCode == getActivity().RESULT_OK) {
				user = AppPrefs.getSavedUser(getActivity());
				Intent intent = new Intent();
				intent.putExtra("user", user);
				intent.putExtra("id", borrowId);
				Log.i("borrow_select_id = ", borrowId);
				intent.setClass(getActivity(),
						FixedDebtDetailActivity.class);
				startActivity(intent);
			}
			break;

		case REQUEST_ACTIVE_DEBT:
			if (resultCode == getActivity().RESULT_OK) {
				user = AppPrefs.getSavedUser(getActivity());
				Intent intent = new Intent();
				intent.putExtra("user", user);
				intent.putExtra("id", debtId);
				intent.setClass(getActivity(),
						ActiveDebtDetailActivity.class);
				startActivity(intent);
			}
			break;

		case REQUEST_EXPERIENCE:
			if (resultCode == getActivity().RESULT_OK) {
				user = AppPrefs.getSavedUser(getActivity());
				Intent intent = new Intent();
				intent.putExtra("id", expId);
				intent.putExtra("user", user);
				intent.setClass(getActivity(),
						ExperienceActivity.class);
				startActivity(intent);
			}
			break;
		}
	}

	/**
	 * Copies a response into the fragment and resizes every list; it is static and takes the
	 * fragment explicitly because InitHandler calls it through a weak reference.
	 */
	private static void populateLists(NewFinanceFragment frag,
			EnableInvest invest) {
		frag.expInvest = invest.getExp();
		// Gold is replaced only when present, so a response without gold keeps the previous gold
		// list; the other lists are overwritten even with null.
		if (null != invest.getGold())
			frag.goldList = invest.getGold();
		frag.rookieInvest = invest.getRookie();
		frag.storageList = invest.getStorage();
		frag.borrowList = invest.getBorrow();
		frag.debtList = invest.getDebt();

		// Each list shows at most two rows at first: 5 items give a count of 2 with the expand
		// area visible, while 2 items give 2 and 1 item gives 1, both with it hidden. A null list
		// leaves its count and adapter as they were.
		if (null != frag.goldList) {
			if (frag.goldList.size() <= 2) {
				frag.goldCount = frag.goldList.size();
				frag.openArea0.setVisibility(View.GONE);
			} else {
				frag.goldCount = 2;
				frag.openArea0.setVisibility(View.VISIBLE);
			}
			frag.goldAdapter.notifyDataSetChanged();
			frag.fitListViewHeight(frag.goldAdapter, frag.goldListView);
		}

		// The experience list has one row per non-null product: both present give 2 rows, one
		// gives 1, none gives 0.
		if (null != frag.expInvest && null != frag.rookieInvest)
			frag.expCount = 2;
		else if (null == frag.expInvest && null == frag.rookieInvest)
			frag.expCount = 0;
		else
			frag.expCount = 1;
		frag.expAdapter.notifyDataSetChanged();
		frag.fitListViewHeight(frag.expAdapter, frag.expListView);

		if (null != frag.storageList) {
			if (frag.storageList.size() <= 2) {
				frag.storageCount = frag.storageList.size();
				frag.openArea1.setVisibility(View.GONE);
			} else {
				frag.storageCount = 2;
				frag.openArea1.setVisibility(View.VISIBLE);
			}
			frag.storageAdapter.notifyDataSetChanged();
			frag.fitListViewHeight(frag.storageAdapter, frag.storageListView);
		}

		if (null != frag.borrowList) {
			if (frag.borrowList.size() <= 2) {
				frag.borrowCount = frag.borrowList.size();
				frag.openArea2.setVisibility(View.GONE);
			} else {
				frag.borrowCount = 2;
				frag.openArea2.setVisibility(View.VISIBLE);
			}
			frag.borrowAdapter.notifyDataSetChanged();
			frag.fitListViewHeight(frag.borrowAdapter, frag.borrowListView);
		}

		if (null != frag.debtList) {
			if (frag.debtList.size() <= 2) {
				frag.debtCount = frag.debtList.size();
				frag.openArea3.setVisibility(View.GONE);
			} else {
				frag.debtCount = 2;
				frag.openArea3.setVisibility(View.VISIBLE);
			}
			frag.debtAdapter.notifyDataSetChanged();
			frag.fitListViewHeight(frag.debtAdapter, frag.debtListView);
		}
	}

	/**
	 * Starts the fetch; an exception while building the request is printed and goes no further, so
	 * no message reaches InitHandler for that attempt.
	 */
	final void requestInvestData() {
		try {
			new ApiService().getEnableInvest(requestQueue,
					new EnableInvestCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows every gold item; goldList must be non-null. The collapse method below returns to the
	 * fixed cap of 2 used by populateLists.
	 */
	final void expandGold() {
		goldCount = goldList.size();
		goldAdapter.notifyDataSetChanged();
		fitListViewHeight(goldAdapter, goldListView);
	}

	final void collapseGold() {
		goldCount = 2;
		goldAdapter.notifyDataSetChanged();
		fitListViewHeight(goldAdapter, goldListView);
	}

	/**
	 * The storage, borrow and debt pairs follow the gold pattern: full size to expand, 2 to
	 * collapse, then notify and resize.
	 */
	final void expandStorage() {
		storageCount = storageList.size();
		storageAdapter.notifyDataSetChanged();
		fitListViewHeight(storageAdapter, storageListView);
	}

	final void collapseStorage() {
		storageCount = 2;
		storageAdapter.notifyDataSetChanged();
		fitListViewHeight(storageAdapter, storageListView);
	}

	final void expandBorrow() {
		borrowCount = borrowList.size();
		borrowAdapter.notifyDataSetChanged();
		fitListViewHeight(borrowAdapter, borrowListView);
	}

	final void collapseBorrow() {
		borrowCount = 2;
		borrowAdapter.notifyDataSetChanged();
		fitListViewHeight(borrowAdapter, borrowListView);
	}

	final void expandDebt() {
		debtCount = debtList.size();
		debtAdapter.notifyDataSetChanged();
		fitListViewHeight(debtAdapter, debtListView);
	}

	final void collapseDebt() {
		debtCount = 2;
		debtAdapter.notifyDataSetChanged();
		fitListViewHeight(debtAdapter, debtListView);
	}

	/** 动态设置ListView的高度 */
	private void fitListViewHeight(Adapter adapter, ListView listView) {
		// Sizes the list to fit every row the adapter reports, so the list never needs to scroll
		// on its own.
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, listView);
			// Zero specs are UNSPECIFIED, so each row measures at its natural height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Adds one divider between each pair of rows: two 60px rows with a 1px divider give 60 +
		// 60 + 1 = 121.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (adapter.getCount() - 1));
		((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, 10);
		listView.setLayoutParams(params);
	}

	/**
	 * Treats the input as whole seconds since the epoch, multiplies by 1000 for Date's
	 * milliseconds and formats as year.month.day with dots; a non-numeric string throws
	 * NumberFormatException.
	 */
	private String formatDate(String timestamp) throws Exception {
		DateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
		String date = formatter.format(new Date(Long.parseLong(timestamp)
				* 1000l));
		return date;
	}

	/**
	 * Applies the result of a product request on the main thread; msg.obj must be an EnableInvest
	 * or null.
	 */
	static class InitHandler extends Handler {
		WeakReference<NewFinanceFragment> fragmentRef;

		InitHandler(NewFinanceFragment frag) {
			fragmentRef = new WeakReference<NewFinanceFragment>(frag);
		}

		@Override
		public void handleMessage(Message msg) {
			NewFinanceFragment frag = fragmentRef.get();
			if (frag != null) {
				EnableInvest investInfo = (EnableInvest) msg.obj;
				if (investInfo != null) {
					// The loader is dismissed on every path that has a result, success or failure.
					frag.progressHelper.dismissAnimDialog();

					// 成功
					if (investInfo.getCode().equals("0000"))
						populateLists(frag, investInfo);
					else {
						// 失败
						frag.progressHelper.dismissAnimDialog();
						// On a non-"0000" code the server message is logged and shown as a toast,
						// and the lists keep their previous contents.
						ErrorReporter.logException(investInfo.getCode(),
								"NewFinanceFrag/InitHandler--"
										+ investInfo.getMsg());
						ErrorReporter.showToast(frag.getActivity(),
								investInfo.getMsg());
					}
				} else {
					// A null result only closes the loader, with nothing logged or shown.
					frag.progressHelper.dismissAnimDialog();
				}
				// Ends the pull-to-refresh animation on every path, so a refresh started by the
				// user always stops once a result arrives.
				frag.refreshView.finishRefresh();
			}
		}
	}

	/**
	 * Ends the pull-to-refresh animation when a message arrives.
	 */
	static class RefreshHandler extends Handler {
		WeakReference<NewFinanceFragment> fragmentRef;

		RefreshHandler(NewFinanceFragment frag) {
			fragmentRef = new WeakReference<NewFinanceFragment>(frag);
		}

		@Override
		public void handleMessage(Message msg) {
			NewFinanceFragment frag = fragmentRef.get();
			frag.refreshView.finishRefresh();
		}
	}

	/**
	 * Shows the gold rows; it reads goldList and goldCount from the fragment, so the two must
	 * agree.
	 */
	class GoldAdapter extends BaseAdapter {
		private Context context;

		public GoldAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			// Returns the capped count rather than goldList's size, which is what limits the list
			// to two rows until it is expanded.
			return goldCount;
		}

		@Override
		public Object getItem(int position) {
			// Items are identified by position alone; the data is read from goldList in getView.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// 自定义视图
			View ll = null;
			TextView txt1 = null, txt2 = null, txt3 = null, txt4 = null;
			View line = null;
			RoundProgressBar roundProgressBar = null;
			// A fresh row is inflated on each call, so settings made on an earlier row do not
			// carry over.
			if (ll == null) {
				ll = LayoutInflater
						.from(context)
						.inflate(
								R.layout.fragment_new_finance_list_item,
								null);
				txt1 = (TextView) ll.findViewById(R.id.txt1);
				txt2 = (TextView) ll.findViewById(R.id.txt2);
				txt3 = (TextView) ll.findViewById(R.id.txt3);
				txt4 = (TextView) ll.findViewById(R.id.txt4);
				line = ll.findViewById(R.id.line);
				roundProgressBar = (RoundProgressBar) ll
						.findViewById(R.id.roundProgressBar);
			}
			// Progress must be an integer string, or Integer.parseInt throws.
			roundProgressBar.setTextColor(getResources().getColor(
					R.color.app_theme_red));
			roundProgressBar.setProgress((Integer.parseInt(goldList
					.get(position).getProgress())));
			txt1.setText(goldList.get(position).getGold_name());
			// The rate must contain a dot: "8.50" shows "8" in the large field and ".50%" in the
			// small one; without a dot index 1 does not exist and the split throws.
			txt2.setText(goldList.get(position).getInterest_rate()
					.split("\\.")[0]);
			txt3.setText("."
					+ goldList.get(position).getInterest_rate().split("\\.")[1]
					+ "%");
			txt4.setText(goldList.get(position).getGold_term());
			// The separator is hidden only under the last reported row, so after a collapse the
			// second row loses its line.
			if (position == getCount() - 1)
				line.setVisibility(View.GONE);
			return ll;
		}
	}

	/**
	 * Maps up to two rows onto the experience product and the rookie product; which one lands in
	 * row 0 depends on which of them is non-null.
	 */
	class ExpAdapter extends BaseAdapter {
		private Context context;

		public ExpAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			// Matches the expCount set by populateLists: 0, 1 or 2.
			return expCount;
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
			// 自定义视图
			View ll = null;
			TextView txt1 = null, txt2 = null, txt3 = null, txt4 = null;
			View line = null;
			RoundProgressBar roundProgressBar = null;
			if (ll == null) {
				ll = LayoutInflater
						.from(context)
						.inflate(
								R.layout.fragment_new_finance_list_item,
								null);
				txt1 = (TextView) ll.findViewById(R.id.txt1);
				txt2 = (TextView) ll.findViewById(R.id.txt2);
				txt3 = (TextView) ll.findViewById(R.id.txt3);
				txt4 = (TextView) ll.findViewById(R.id.txt4);
				line = ll.findViewById(R.id.line);
				roundProgressBar = (RoundProgressBar) ll
						.findViewById(R.id.roundProgressBar);
			}

			// With both products present, row 0 is the experience product and row 1 the rookie
			// product.
			if (expInvest != null && rookieInvest != null) {
				if (position == 0) {
					// The experience row has no progress ring and leaves the term field blank.
					roundProgressBar.setVisibility(View.GONE);
					txt1.setText(expInvest.getName());
					txt2.setText(expInvest.getRate().split("\\.")[0]);
					txt3.setText("." + expInvest.getRate().split("\\.")[1]
							+ "%");
					txt4.setText("");
				}

				if (position == 1) {
					roundProgressBar.setProgress(Integer
							.parseInt(rookieInvest.getProgress()));
					roundProgressBar.setTextColor(getResources().getColor(
							R.color.app_theme_red));
					txt1.setText(rookieInvest.getName());
					txt2.setText(rookieInvest.getInterest_rate().split("\\.")[0]);
					// The rookie rate adds its reward: rate "10.00" with reward "2" shows "10" and
					// ".00%+2%".
					txt3.setText("."
							+ rookieInvest.getInterest_rate().split("\\.")[1] + "%+"
							+ rookieInvest.getReward() + "%");
					txt4.setText(rookieInvest.getDuration());
				}
			}

			// Only the experience product: it alone fills row 0.
			if (expInvest != null && rookieInvest == null) {
				if (position == 0) {
					roundProgressBar.setVisibility(View.GONE);
					txt1.setText(expInvest.getName());
					txt2.setText(expInvest.getRate().split("\\.")[0]);
					txt3.setText("." + expInvest.getRate().split("\\.")[1]
							+ "%");
					txt4.setText("");
				}
			}

			// Only the rookie product: it moves up to row 0, with the same ring and rate format as
			// above.
			if (expInvest == null && rookieInvest != null) {
				if (position == 0) {
					roundProgressBar.setProgress(Integer
							.parseInt(rookieInvest.getProgress()));
					roundProgressBar.setTextColor(getResources().getColor(
							R.color.app_theme_red));
					txt1.setText(rookieInvest.getName());
					txt2.setText(rookieInvest.getInterest_rate().split("\\.")[0]);
					txt3.setText("."
							+ rookieInvest.getInterest_rate().split("\\.")[1] + "%+"
							+ rookieInvest.getReward() + "%");
					txt4.setText(rookieInvest.getDuration());
				}
			}

			// Hides the separator on the last reported row, whether that is row 0 or row 1.
			if (position == getCount() - 1)
				line.setVisibility(View.GONE);
			return ll;
		}
	}

	/**
	 * Same row format as the rookie product, each row taken from storageList at its position.
	 */
	class StorageAdapter extends BaseAdapter {
		private Context context;

		public StorageAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return storageCount;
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
			// 自定义视图
			View ll = null;
			TextView txt1 = null, txt2 = null, txt3 = null, txt4 = null;
			View line = null;
			RoundProgressBar roundProgressBar = null;
			if (ll == null) {
				ll = LayoutInflater
						.from(context)
						.inflate(
								R.layout.fragment_new_finance_list_item,
								null);
				txt1 = (TextView) ll.findViewById(R.id.txt1);
				txt2 = (TextView) ll.findViewById(R.id.txt2);
				txt3 = (TextView) ll.findViewById(R.id.txt3);
				txt4 = (TextView) ll.findViewById(R.id.txt4);
				line = ll.findViewById(R.id.line);
				roundProgressBar = (RoundProgressBar) ll
						.findViewById(R.id.roundProgressBar);
			}
			roundProgressBar.setTextColor(getResources().getColor(
					R.color.app_theme_red));
			roundProgressBar.setProgress((Integer.parseInt(storageList
					.get(position).getProgress())));
			txt1.setText(storageList.get(position).getName());
			txt2.setText(storageList.get(position).getInterest_rate()
					.split("\\.")[0]);
			// Rate plus reward, as in the rookie row: "6.80" with reward "1" gives ".80%+1%".
			txt3.setText("."
					+ storageList.get(position).getInterest_rate()
							.split("\\.")[1]
					+ "%+"
					+ storageList.get(position).getReward() + "%");
			txt4.setText(storageList.get(position).getDuration());
			if (position == getCount() - 1)
				line.setVisibility(View.GONE);
			return ll;
		}
	}

	/**
	 * Plain rate with no reward, using the borrow item's name and duration.
	 */
	class BorrowAdapter extends BaseAdapter {
		private Context context;

		public BorrowAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return borrowCount;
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
			// 自定义视图
			View ll = null;
			TextView txt1 = null, txt2 = null, txt3 = null, txt4 = null;
			View line = null;
			RoundProgressBar roundProgressBar = null;
			if (ll == null) {
				ll = LayoutInflater
						.from(context)
						.inflate(
								R.layout.fragment_new_finance_list_item,
								null);
				txt1 = (TextView) ll.findViewById(R.id.txt1);
				txt2 = (TextView) ll.findViewById(R.id.txt2);
				txt3 = (TextView) ll.findViewById(R.id.txt3);
				txt4 = (TextView) ll.findViewById(R.id.txt4);
				line = ll.findViewById(R.id.line);
				roundProgressBar = (RoundProgressBar) ll
						.findViewById(R.id.roundProgressBar);
			}
			roundProgressBar.setTextColor(getResources().getColor(
					R.color.app_theme_red));
			roundProgressBar.setProgress((Integer.parseInt(borrowList.get(
					position).getProgress())));
			txt1.setText(borrowList.get(position).getName());
			txt2.setText(borrowList.get(position).getInterest_rate()
					.split("\\.")[0]);
			// "9.00" shows "9" and ".00%"; the rate must contain a dot.
			txt3.setText("."
					+ borrowList.get(position).getInterest_rate().split("\\.")[1]
					+ "%");
			txt4.setText(borrowList.get(position).getDuration());
			if (position == getCount() - 1)
				line.setVisibility(View.GONE);
			return ll;
		}
	}

	/**
	 * Uses the debt row layout, which has a fifth text field for the start date.
	 */
	class DebtAdapter extends BaseAdapter {
		private Context context;

		public DebtAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return debtCount;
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
			// 自定义视图
			View ll = null;
			// txt5 holds the start date and txt4 the end date.
			TextView txt1 = null, txt2 = null, txt3 = null, txt4 = null, txt5 = null;
			View line = null;
			RoundProgressBar roundProgressBar = null;
			if (ll == null) {
				ll = LayoutInflater
						.from(context)
						.inflate(
								R.layout.fragment_new_finance_list_item_debt,
								null);
				txt1 = (TextView) ll.findViewById(R.id.txt1);
				txt2 = (TextView) ll.findViewById(R.id.txt2);
				txt3 = (TextView) ll.findViewById(R.id.txt3);
				txt4 = (TextView) ll.findViewById(R.id.txt4);
				txt5 = (TextView) ll.findViewById(R.id.txt5);
				line = ll.findViewById(R.id.line);
				roundProgressBar = (RoundProgressBar) ll
						.findViewById(R.id.roundProgressBar);
			}

			// Ring, name and rate follow the same rules as the other adapters.
			roundProgressBar.setTextColor(getResources().getColor(
					R.color.app_theme_red));
			roundProgressBar.setProgress((Integer.parseInt(debtList
					.get(position).getProgress())));
			txt1.setText(debtList.get(position).getName());
			txt2.setText(debtList.get(position).getInterest_rate()
					.split("\\.")[0]);
			txt3.setText("."
					+ debtList.get(position).getInterest_rate().split("\\.")[1]
					+ "%");

			// Parse errors are caught here, so a bad time leaves the field as the layout set it;
			// if only the end time fails, the start date is still shown.
			try {
				txt5.setText("起：" + formatDate(debtList.get(position).getStart_time()));
				txt4.setText("止：" + formatDate(debtList.get(position).getEnd_time()));
			} catch (Exception e) {
				// 时间无法解析时不显示
			}

			// As in the other adapters, only the final reported row loses its separator.
			if (position == getCount() - 1)
				line.setVisibility(View.GONE);
			return ll;
		}
	}
}
