/*
 * Shows finance products in up to five ordered sections built from one server response: loadData
 * posts a request through ApiClient with a FinanceResultCallback, and DataHandler2 passes a
 * FinanceAllBean carried in a message to bindData. bindData reads the response's order list to
 * choose, for each display slot, which of the five adapters fills that slot's ListView, and
 * records that choice in orderTypes. openItem uses orderTypes to map a clicked slot and row back
 * to the right item list, then opens a detail or login screen chosen by the item's type.
 * onActivityResult uses the remembered pending ids to finish a flow that had to log in first. All
 * views, adapters and slot arrays are rebuilt in onResume, so every other method depends on
 * onResume having run.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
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
import com.belvovio.zhengdonghui.belvovio.activity.finance_activity.FinanceFengActivity;
import com.belvovio.zhengdonghui.belvovio.activity.finance_debt_activity.FinanceDebtActivity;
import com.belvovio.zhengdonghui.belvovio.activity.finance_fixed_activity.FinanceFixedActivity;
import com.belvovio.zhengdonghui.belvovio.activity.finance_month_activity.MonthRoseActivity;
import com.belvovio.zhengdonghui.belvovio.activity.login_activity.LoginActivity;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DateUtil;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.NetworkUtil;
import com.belvovio.zhengdonghui.belvovio.api.VersionUtils;
import com.belvovio.zhengdonghui.belvovio.application.MyApp;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.lib.RefreshableViewNew;
import com.belvovio.zhengdonghui.belvovio.lib.RoundProgressBar;
import com.belvovio.zhengdonghui.belvovio.new_object.FinanceAllBean;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Views, adapters and slot arrays are assigned in onResume, not in onCreateView, so openItem,
 * refresh and bindData all need a prior onResume to find non-null fields.
 */
public class FinanceFragment3 extends Fragment {

	/**
	 * Created anew on every onResume and dismissed by DataHandler2 and by the no-network branches,
	 * so its show and dismiss calls must pair within one resume.
	 */
	DialogHelper loadingDialog;
	RefreshableViewNew refreshView;
	RelativeLayout noviceLayout;
	private User user;
	/**
	 * Replaced wholesale by bindData from the response. The adapters read these lists directly in
	 * getCount and getView, so an adapter must not be asked for its count before the first bind.
	 */
	private List<FinanceAllBean.StorageBean> noviceItems;
	private List<FinanceAllBean.StorageBean> vipItems;
	private List<FinanceAllBean.StepupBean> stepupItems;
	private List<FinanceAllBean.StorageBean> storageItems;
	private List<FinanceAllBean.DebtBean> debtItems;
	private ListView noviceList;
	private ListView vipList;
	private ListView storageList;
	private ListView debtList;
	private ListView stepupList;
	/**
	 * One holder field per adapter, overwritten each time that adapter binds a row, so each field
	 * only describes the row currently being filled. setListHeight calls getView too, which also
	 * replaces these fields.
	 */
	private ViewHolder noviceHolder;
	private ViewHolder vipHolder;
	private ViewHolder storageHolder;
	private ViewHolder debtHolder;
	private ViewHolder stepupHolder;
	private NoviceAdapter noviceAdapter;
	private VipAdapter vipAdapter;
	private StorageAdapter storageAdapter;
	private DebtAdapter debtAdapter;
	private StepupAdapter stepupAdapter;
	private RequestQueue requestQueue;
	private MyApp app;
	private Button newButton;
	private Button vipButton;
	private Button fixedButton;
	private Button activeButton;
	private Button monthButton;
	private RelativeLayout vipLayout;
	private RelativeLayout storageLayout;
	private RelativeLayout debtLayout;
	private RelativeLayout stepupLayout;
	private TextView titleText1;
	private TextView messageText1;
	private TextView titleText2;
	private TextView messageText2;
	private TextView titleText3;
	private TextView messageText3;
	private TextView titleText4;
	private TextView messageText4;
	private TextView titleText5;
	private TextView messageText5;
	/**
	 * titleTexts, messageTexts and listViews are indexed by display slot 0 to 4. adapters is
	 * indexed by template number: 0 novice, 1 vip, 2 storage, 3 debt, 4 stepup.
	 */
	private TextView[] titleTexts;
	private TextView[] messageTexts;
	private ListView[] listViews;
	private BaseAdapter[] adapters;
	/**
	 * Maps display slot to template number. It is sized to the response's order list and is read
	 * by openItem to locate the clicked item's list.
	 */
	private int[] orderTypes;
	/**
	 * Ids kept across a login round trip and sent as the "id" extra when onActivityResult reopens
	 * the target screen. They start empty.
	 */
	private String pendingNoviceId = "";
	private String pendingFixedId = "";
	private String pendingActiveId = "";
	/**
	 * Read from AppPrefs on each resume and read again on a gold item click, because the user may
	 * log in or out in between.
	 */
	private boolean isLoggedIn;
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult.
	 */
	private static final int REQUEST_EXPERIENCE_SIGN = 21;
	private static final int REQUEST_FIXED_DEBT = 22;
	private static final int REQUEST_ACTIVE_DEBT = 23;
	private static final int REQUEST_EXPERIENCE_LOGIN = 24;
	private static final int REQUEST_UNUSED = 25;
	/**
	 * Set in onCreate. setUserVisibleHint checks it, because that method can run before onCreate.
	 */
	private boolean created = false;
	/**
	 * Kept across onCreateView calls so the same inflated tree is returned each time.
	 */
	private View rootView;
	/**
	 * Both handlers keep only a weak reference to this fragment, so queued messages do not keep a
	 * destroyed fragment alive.
	 */
	private RefreshHandler refreshHandler = new RefreshHandler(this);
	DataHandler2 dataHandler = new DataHandler2(this);

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		created = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated only once. attachToRoot is false because the fragment manager attaches the
		// returned view itself.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_news_finance,
					container, false);
		}
		// 复用已创建的视图前，先从原父布局中移除
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onResume() {
		// Everything but the request queue is rebuilt on each resume: new adapters and a fresh
		// load. Views are looked up through the activity, not rootView, so these ids must be
		// unique in the activity's whole view tree.
		super.onResume();

		loadingDialog = new DialogHelper();
		// The Volley queue is the one object kept across resumes; it is created on the first
		// resume only.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(getActivity());
		}
		app = (MyApp) getActivity().getApplication();

		noviceList = (ListView) getActivity().findViewById(R.id.listview1);
		vipList = (ListView) getActivity().findViewById(R.id.listview2);
		storageList = (ListView) getActivity().findViewById(R.id.listview3);
		debtList = (ListView) getActivity().findViewById(R.id.listview4);
		stepupList = (ListView) getActivity().findViewById(R.id.listview5);
		newButton = (Button) getActivity().findViewById(R.id.finance_btnnew);
		vipButton = (Button) getActivity().findViewById(R.id.finance_btnvip);
		fixedButton = (Button) getActivity().findViewById(R.id.finance_btnding);
		activeButton = (Button) getActivity().findViewById(R.id.finance_btnhuo);
		monthButton = (Button) getActivity().findViewById(R.id.finance_btnMonth);

		noviceLayout = (RelativeLayout) getActivity().findViewById(
				R.id.layout01);
		vipLayout = (RelativeLayout) getActivity().findViewById(R.id.layout02);
		storageLayout = (RelativeLayout) getActivity().findViewById(
				R.id.layout03);
		debtLayout = (RelativeLayout) getActivity().findViewById(R.id.layout04);
		stepupLayout = (RelativeLayout) getActivity()
				.findViewById(R.id.layout05);

		titleText1 = (TextView) getActivity().findViewById(R.id.text1);
		messageText1 = (TextView) getActivity().findViewById(R.id.text11);
		titleText2 = (TextView) getActivity().findViewById(R.id.text2);
		messageText2 = (TextView) getActivity().findViewById(R.id.text22);
		titleText3 = (TextView) getActivity().findViewById(R.id.text3);
		messageText3 = (TextView) getActivity().findViewById(R.id.text33);
		titleText4 = (TextView) getActivity().findViewById(R.id.text4);
		messageText4 = (TextView) getActivity().findViewById(R.id.text44);
		titleText5 = (TextView) getActivity().findViewById(R.id.text5);
		messageText5 = (TextView) getActivity().findViewById(R.id.text55);

		refreshView = (RefreshableViewNew) getActivity().findViewById(
				R.id.refreshable_view2);
		// Adapters are created before the arrays below, because the arrays capture these
		// references. A later reassignment would not reach the arrays.
		noviceAdapter = new NoviceAdapter(getActivity());
		vipAdapter = new VipAdapter(getActivity());
		storageAdapter = new StorageAdapter(getActivity());
		debtAdapter = new DebtAdapter(getActivity());
		stepupAdapter = new StepupAdapter(getActivity());
		titleTexts = new TextView[] { titleText1, titleText2, titleText3,
				titleText4, titleText5 };
		messageTexts = new TextView[] { messageText1, messageText2,
				messageText3, messageText4, messageText5 };
		listViews = new ListView[] { noviceList, vipList, storageList,
				debtList, stepupList };
		// This order must match the template numbers that bindData assigns: rookie 0, vip_storage
		// 1, storage 2, debt 3, stepup 4.
		adapters = new BaseAdapter[] { noviceAdapter, vipAdapter,
				storageAdapter, debtAdapter, stepupAdapter };

		isLoggedIn = AppPrefs.isLogin(getActivity());

		// With no network nothing is requested, and the lists keep whatever the last bind gave
		// them. On a first resume that means no adapter has been bound yet.
		if (NetworkUtil.isNetworkAvailable(getActivity())) {
			loadingDialog.showLoading(getActivity());
			loadData();
		} else {
			loadingDialog.dismissLoading();
			DialogHelper.showMessage(getActivity(), "网络不可用，请检查您的网络！");
		}

		// 当前页面获得焦点
		noviceLayout.setFocusable(true);
		noviceLayout.setFocusableInTouchMode(true);
		noviceLayout.requestFocus();

		// Each listener gets this fragment and the freshly found views, so listeners attached on
		// an earlier resume are replaced.
		refreshView.setRefreshListener(new PullRefreshListener2(this));
		noviceList.setOnItemClickListener(new FirstListClickListener(this));
		vipList.setOnItemClickListener(new SecondListClickListener(this));
		storageList.setOnItemClickListener(new ThirdListClickListener(this));
		debtList.setOnItemClickListener(new FourthListClickListener(this));
		stepupList.setOnItemClickListener(new FifthListClickListener(this));
	}

	/**
	 * listNumber is the display slot and itemNumber the row within it. For example, if the order
	 * codes are [stepup, rookie, ...], orderTypes[0] is 4, so slot 0, row 2 reads
	 * stepupItems.get(2) and routes to MonthRoseActivity. Precondition: bindData has run, so
	 * orderTypes and the item lists exist.
	 */
	public void openItem(int listNumber, int itemNumber) {
		String id = null;
		String type = null;
		// 首先判断这个分组上是新手专享还是vip等等，根据返回的排序判断
		switch (orderTypes[listNumber]) {
		case 0:
			id = noviceItems.get(itemNumber).getId();
			type = noviceItems.get(itemNumber).getType();
			break;
		case 1:
			id = vipItems.get(itemNumber).getId();
			type = vipItems.get(itemNumber).getType();
			break;
		case 2:
			id = storageItems.get(itemNumber).getId();
			type =storageItems.get(itemNumber).getType();
			break;
		case 3:
			id = debtItems.get(itemNumber).getId();
			type =debtItems.get(itemNumber).getType();
			break;
		case 4:
			id = stepupItems.get(itemNumber).getId();
			// Stepup items are routed by a fixed type rather than by their own type field.
			type = "stepup";
			break;
		default:
			break;
		}
		// Routing by type: "gold" opens ExperienceActivity, or the login screen if logged out.
		// "debt" opens FinanceDebtActivity, "invest" opens FinanceFixedActivity and "stepup" opens
		// MonthRoseActivity. Any other type opens FinanceFengActivity. The non-gold routes pass
		// both the id and the type.
		if (type.equals("gold")) {
			isLoggedIn = AppPrefs.isLogin(getActivity());
			if (isLoggedIn) {
				Intent it = new Intent();
				it.putExtra("id", id);
				it.setClass(getActivity(), ExperienceActivity.class);
				// ActivityOptions.makeSceneTransitionAnimation exists from API 21, so older
				// devices use a plain startActivity.
				if (VersionUtils.isAtLeast(21)) {
					getActivity().startActivity(it,
							ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
				} else {
					startActivity(it);
				}
			} else {
				// The id is remembered so the REQUEST_EXPERIENCE_LOGIN result can open
				// ExperienceActivity for it. This line reads noviceItems at itemNumber, whichever
				// slot was clicked.
				pendingNoviceId = noviceItems.get(itemNumber).getId();
				Intent it = new Intent();
				it.putExtra("from", "FinanceNoviceActivity");
				it.setClass(getActivity(), LoginActivity.class);
				startActivityForResult(it, REQUEST_EXPERIENCE_LOGIN);
			}
		} else if (type.equals("debt")) {
			Intent it = new Intent();
			it.putExtra("id", id);
			it.putExtra("type", type);
			it.setClass(getActivity(), FinanceDebtActivity.class);
			startActivity(it);
		} else if (type.equals("invest")) {
			Intent it = new Intent();
			it.putExtra("id", id);
			it.putExtra("type", type);
			it.setClass(getActivity(), FinanceFixedActivity.class);
			startActivity(it);
		} else if (type.equals("stepup")) {
			Intent it = new Intent();
			it.putExtra("id", id);
			it.putExtra("type", type);
			it.setClass(getActivity(), MonthRoseActivity.class);
			startActivity(it);
		} else {
			Intent it = new Intent();
			it.putExtra("id", id);
			it.putExtra("type", type);
			it.setClass(getActivity(), FinanceFengActivity.class);
			startActivity(it);
		}
	}

	/**
	 * Repeats onResume's load step without showing the loading dialog. DataHandler2 ends the
	 * refresh state once the response is handled.
	 */
	public void refresh() {
		if (NetworkUtil.isNetworkAvailable(getActivity())) {
			loadData();
		} else {
			loadingDialog.dismissLoading();
			DialogHelper.showMessage(getActivity(), "网络不可用，请检查您的网络！");
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (!created) {
			return;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Intent intent = null;
		switch (requestCode) {
		case REQUEST_EXPERIENCE_SIGN:
			// RESULT_OK is a static constant of Activity, read here through the instance.
			if (getActivity().RESULT_OK == resultCode) {
				user = AppPrefs.getUser(getActivity());
				intent = new Intent();
				intent.putExtra("user", user);
				intent.setClass(getActivity(), ExperienceSignActivity.class);
				startActivity(intent);
			}
			break;
		case REQUEST_FIXED_DEBT:
			if (getActivity().RESULT_OK == resultCode) {
				user = AppPrefs.getUser(getActivity());
				intent = new Intent();
				intent.putExtra("user", user);
				intent.putExtra("id", pendingFixedId);
				Log.i("borrow_select_id = ", pendingFixedId);
				intent.setClass(getActivity(), FixedDebtDetailActivity.class);
				startActivity(intent);
			}
			break;
		case REQUEST_ACTIVE_DEBT:
			if (getActivity().RESULT_OK == resultCode) {
				user = AppPrefs.getUser(getActivity());
				intent = new Intent();
				intent.putExtra("user", user);
				intent.putExtra("id", pendingActiveId);
				intent.setClass(getActivity(), ActiveDebtDetailActivity.class);
				startActivity(intent);
			}
			break;
		// After a successful login this opens ExperienceActivity for the item saved in openItem.
		// The case then falls into default, which only breaks.
		case REQUEST_EXPERIENCE_LOGIN:
			if (getActivity().RESULT_OK == resultCode) {
				intent = new Intent();
				intent.putExtra("id", pendingNoviceId);
				intent.setClass(getActivity(), ExperienceActivity.class);
				startActivity(intent);
			}
		default:
			break;
		}
	}

	/**
	 * Sends page 1 with an empty type and the stored username as form parameters;
	 * ApiClient.buildParams turns them into the request body. Any exception while building or
	 * posting is printed and otherwise ignored.
	 */
	final void loadData() {
		String params = "p=1&type=&username="
				+ AppPrefs.getUser(getActivity()).getUsername();
		try {
			new ApiClient().post(getActivity(), ApiClient.buildParams(getActivity(),
					params), requestQueue, new FinanceResultCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static, and given the fragment explicitly, so it can be called from the static DataHandler2.
	 * It stores the five lists, writes the slot titles and messages, then binds each slot's
	 * ListView to the adapter named by its order code.
	 */
	private static void bindData(FinanceFragment3 fragment, FinanceAllBean banner) {
		fragment.noviceItems = banner.getNovice();
		fragment.vipItems = banner.getVip();
		fragment.stepupItems = banner.getStepup();
		fragment.storageItems = banner.getStorage();
		fragment.debtItems = banner.getDebt();
		// 需要先全部显示
		fragment.stepupLayout.setVisibility(View.VISIBLE);
		fragment.stepupList.setVisibility(View.VISIBLE);
		// 然后再绑定数据
		fragment.orderTypes = new int[banner.getOrder().size()];
		for (int i = 0; i < banner.getOrder().size(); i++) {
			fragment.titleTexts[i]
					.setText(banner.getOrder().get(i).getName());
			fragment.messageTexts[i].setText(banner.getOrder().get(i).getMessage());
		}
		// Declared outside the loop, so an unrecognised code reuses the previous entry's template.
		// For example, codes [rookie, "x"] give orderTypes [0, 0], and a first unrecognised code
		// gets 0.
		int template = 0;
		for (int i = 0; i < banner.getOrder().size(); i++) {
			String type = banner.getOrder().get(i).getCode();
			switch (type) {
			case "rookie":
				template = 0;
				break;
			case "vip_storage":
				template = 1;
				break;
			case "storage":
				template = 2;
				break;
			case "debt":
				template = 3;
				break;
			case "stepup":
				template = 4;
				break;
			}
			fragment.orderTypes[i] = template;
			Log.i("tag", i + "eeeeeee" + fragment.orderTypes[i]);
			// The adapter is attached before setListHeight, because that method measures rows
			// through the adapter to size the ListView.
			fragment.listViews[i].setAdapter(fragment.adapters[template]);
			fragment.adapters[template].notifyDataSetChanged();
			fragment.setListHeight(fragment.adapters[template],
					fragment.listViews[i]);
		}
		// With exactly four sections the fifth slot is hidden. It was made visible above, so a
		// later five-section response shows it again.
		if (banner.getOrder().size() == 4) {
			fragment.stepupLayout.setVisibility(View.GONE);
			fragment.stepupList.setVisibility(View.GONE);
		}
	}

	/**
	 * Lists the novice items. getItem and getItemId return the position, so clicks are resolved
	 * through openItem and orderTypes rather than through the adapter.
	 */
	class NoviceAdapter extends BaseAdapter {

		private Context context;

		public NoviceAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return noviceItems.size();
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
			// A new row is inflated and its holder stored as the tag; a reused row gets its holder
			// back from the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.fragment_news_finance_list_item, null);

				noviceHolder = new ViewHolder();
				noviceHolder.nameText = (TextView) convertView
						.findViewById(R.id.txt1);
				noviceHolder.rateText = (TextView) convertView
						.findViewById(R.id.txt2);
				noviceHolder.durationText = (TextView) convertView
						.findViewById(R.id.txt4);
				noviceHolder.joinMinText = (TextView) convertView
						.findViewById(R.id.finance_money);
				noviceHolder.labelLayout = (LinearLayout) convertView
						.findViewById(R.id.finance_linear);
				noviceHolder.containerLayout = (LinearLayout) convertView
						.findViewById(R.id.finance_layout);
				noviceHolder.labelImage = (ImageView) convertView
						.findViewById(R.id.finance_leable);
				noviceHolder.divider = (View) convertView
						.findViewById(R.id.line);
				noviceHolder.progressBar = (RoundProgressBar) convertView
						.findViewById(R.id.roundProgressBar);
				convertView.setTag(noviceHolder);
			} else {
				noviceHolder = (ViewHolder) convertView.getTag();
			}
			// Clears the label chips first, so a reused row does not keep chips from its previous
			// item.
			noviceHolder.labelLayout.removeAllViews();
			if (noviceItems != null && noviceItems.get(position).getLabels() != null) {
				for (int i = 0; i < noviceItems.get(position).getLabels().size(); i++) {
					// Adds one TextView chip per label, with a 10-pixel right margin and text size
					// 11.
					TextView tabTextView = new TextView(context);
					LayoutParams layoutParams = new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(0, 0, 10, 0);
					tabTextView.setLayoutParams(layoutParams);
					tabTextView.setText(noviceItems.get(position).getLabels().get(i));
					tabTextView
							.setBackgroundResource(R.drawable.finance_lable_bg);
					tabTextView.setTextColor(context.getResources().getColor(
							R.color.finance_txtlable2));
					tabTextView.setTextSize(11);
					noviceHolder.labelLayout.addView(tabTextView);
				}
			}
			if (noviceItems != null) {
				FinanceAllBean.StorageBean data = noviceItems.get(position);
				// The progress value arrives as a string and is parsed as an int; a non-numeric
				// value throws NumberFormatException.
				noviceHolder.progressBar.setProgress(Integer.parseInt(data
						.getProgress()));
				noviceHolder.progressBar.setTextColor(getResources().getColor(
						R.color.app_theme_red));
				noviceHolder.nameText.setText(data.getName());
				noviceHolder.rateText.setText(data.getInterest_rate() + "%");
				noviceHolder.durationText.setText(data.getDuration());
				// A type of "gold" or a category of "体验" hides the container and shows the gold
				// image. A type of "rookie" or a category of "新手专享" shows the container with the
				// minimum join amount and the new-user image. Any other item leaves both as the
				// reused row had them.
				if (data.getType().equals("gold")
						|| data.getCategory_label().equals("体验")) {
					noviceHolder.containerLayout.setVisibility(View.GONE);
					noviceHolder.labelImage
							.setImageResource(R.mipmap.finance_gold2);
				} else if (data.getType().equals("rookie")
						|| data.getCategory_label().equals("新手专享")) {
					noviceHolder.containerLayout.setVisibility(View.VISIBLE);
					noviceHolder.joinMinText.setText(noviceItems.get(position)
							.getJoin_min());
					noviceHolder.labelImage
							.setImageResource(R.mipmap.finance_new2);
				}
			}
			// The last row hides its divider line.
			if (position == getCount() - 1) {
				noviceHolder.divider.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	/**
	 * Lists the vip items, using the same row layout as the novice list plus the reward text.
	 */
	class VipAdapter extends BaseAdapter {

		private Context context;

		public VipAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return vipItems.size();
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
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.fragment_news_finance_list_item, null);

				vipHolder = new ViewHolder();
				vipHolder.nameText = (TextView) convertView
						.findViewById(R.id.txt1);
				vipHolder.rateText = (TextView) convertView
						.findViewById(R.id.txt2);
				vipHolder.rewardText = (TextView) convertView.findViewById(R.id.txtProfit);
				vipHolder.durationText = (TextView) convertView
						.findViewById(R.id.txt4);
				vipHolder.joinMinText = (TextView) convertView
						.findViewById(R.id.finance_money);
				vipHolder.divider = (View) convertView.findViewById(R.id.line);
				vipHolder.labelLayout = (LinearLayout) convertView
						.findViewById(R.id.finance_linear);
				vipHolder.labelImage = (ImageView) convertView
						.findViewById(R.id.finance_leable);
				vipHolder.progressBar = (RoundProgressBar) convertView
						.findViewById(R.id.roundProgressBar);
			}
			// Appends one chip per label onto labelLayout.
			if (vipItems != null
					&& vipItems.get(position).getLabels() != null) {
				for (int i = 0; i < vipItems.get(position).getLabels()
						.size(); i++) {
					TextView tabTextView = new TextView(context);
					LayoutParams layoutParams = new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(0, 0, 10, 0);
					tabTextView.setLayoutParams(layoutParams);
					tabTextView.setText(vipItems.get(position)
							.getLabels().get(i));
					tabTextView
							.setBackgroundResource(R.drawable.finance_lable_bg);
					tabTextView.setTextColor(context.getResources().getColor(
							R.color.finance_txtlable2));
					tabTextView.setTextSize(11);
					vipHolder.labelLayout.addView(tabTextView);
				}
			}
			// The reward is shown as "+x%" unless it is null, empty or "0.00". For example, "1.50"
			// becomes "+1.50%".
			if (vipItems.get(position).getReward() != null) {
				if(!vipItems.get(position).getReward().equals("") && !vipItems.get(position).getReward().equals("0.00")) {
					vipHolder.rewardText.setVisibility(View.VISIBLE);
					vipHolder.rewardText.setText("+" + vipItems.get(position).getReward() + "%");
				} else {
					vipHolder.rewardText.setVisibility(View.GONE);
				}
			} else {
				vipHolder.rewardText.setVisibility(View.GONE);
			}
			vipHolder.progressBar.setTextColor(getResources().getColor(
					R.color.app_theme_red));
			vipHolder.progressBar.setProgress(Integer.parseInt(vipItems
					.get(position).getProgress()));
			vipHolder.nameText.setText(vipItems.get(position).getName());
			vipHolder.rateText.setText(vipItems.get(position)
					.getInterest_rate()
					+ "%");
			vipHolder.durationText.setText(vipItems.get(
					position).getDuration());
			vipHolder.joinMinText.setText(vipItems.get(position)
					.getJoin_min());
			// The VIP image is set when the type is "vip_storage" or the category label is
			// "VIP专享".
			if (vipItems.get(position).getType()
					.equals("vip_storage")
					|| vipItems.get(position).getCategory_label()
							.equals("VIP专享")) {
				vipHolder.labelImage.setImageResource(R.mipmap.finance_vip2);
			}
			if (position == getCount() - 1) {
				vipHolder.divider.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	/**
	 * Lists the storage items with the shared row layout.
	 */
	class StorageAdapter extends BaseAdapter {

		private Context context;

		public StorageAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return storageItems.size();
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
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.fragment_news_finance_list_item, null);

				storageHolder = new ViewHolder();
				storageHolder.nameText = (TextView) convertView
						.findViewById(R.id.txt1);
				storageHolder.rateText = (TextView) convertView
						.findViewById(R.id.txt2);
				storageHolder.rewardText = (TextView) convertView.findViewById(R.id.txtProfit);
				storageHolder.durationText = (TextView) convertView
						.findViewById(R.id.txt4);
				storageHolder.joinMinText = (TextView) convertView
						.findViewById(R.id.finance_money);
				storageHolder.divider = (View) convertView
						.findViewById(R.id.line);
				storageHolder.labelLayout = (LinearLayout) convertView
						.findViewById(R.id.finance_linear);
				storageHolder.labelImage = (ImageView) convertView
						.findViewById(R.id.finance_leable);
				storageHolder.progressBar = (RoundProgressBar) convertView
						.findViewById(R.id.roundProgressBar);
			}
			if (storageItems != null
					&& storageItems.get(position).getLabels() != null) {
				for (int i = 0; i < storageItems.get(position).getLabels()
						.size(); i++) {
					TextView tabTextView = new TextView(context);
					LayoutParams layoutParams = new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(0, 0, 10, 0);
					tabTextView.setLayoutParams(layoutParams);
					tabTextView.setText(storageItems.get(position)
							.getLabels().get(i));
					tabTextView
							.setBackgroundResource(R.drawable.finance_lable_bg);
					tabTextView.setTextColor(context.getResources().getColor(
							R.color.finance_txtlable2));
					tabTextView.setTextSize(11);
					storageHolder.labelLayout.addView(tabTextView);
				}
			}
			storageHolder.joinMinText.setText(storageItems.get(position)
					.getJoin_min());
			// A category label of "推荐" sets the hot image.
			if (storageItems.get(position).getCategory_label().equals("推荐")) {
				storageHolder.labelImage
						.setImageResource(R.mipmap.finance_hot2);
			}
			// Same reward rule as the vip list: hidden for null, empty or "0.00".
			if (storageItems.get(position).getReward() != null) {
				if(!storageItems.get(position).getReward().equals("") && !storageItems.get(position).getReward().equals("0.00")) {
					storageHolder.rewardText.setVisibility(View.VISIBLE);
					storageHolder.rewardText.setText("+" + storageItems.get(position).getReward() + "%");
				} else {
					storageHolder.rewardText.setVisibility(View.GONE);
				}
			} else {
				storageHolder.rewardText.setVisibility(View.GONE);
			}
			storageHolder.progressBar.setTextColor(getResources().getColor(
					R.color.app_theme_red));
			storageHolder.progressBar.setProgress(Integer
					.parseInt(storageItems.get(position).getProgress()));
			storageHolder.nameText.setText(storageItems.get(position)
					.getName());
			storageHolder.rateText.setText(storageItems
					.get(position).getInterest_rate() + "%");
			storageHolder.durationText.setText(storageItems
					.get(position).getDuration());
			if (position == getCount() - 1) {
				storageHolder.divider.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	/**
	 * Lists the debt items. It inflates fragment_news_finance_list_item2, a layout that differs
	 * from the other four adapters.
	 */
	class DebtAdapter extends BaseAdapter {

		private Context context;

		public DebtAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return debtItems.size();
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
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.fragment_news_finance_list_item2, null);

				debtHolder = new ViewHolder();
				debtHolder.nameText = (TextView) convertView
						.findViewById(R.id.txt1);
				debtHolder.rateText = (TextView) convertView
						.findViewById(R.id.txt2);
				debtHolder.rewardText = (TextView) convertView.findViewById(R.id.txtProfit);
				debtHolder.durationText = (TextView) convertView
						.findViewById(R.id.txt4);
				debtHolder.joinMinText = (TextView) convertView
						.findViewById(R.id.finance_money);
				debtHolder.divider = (View) convertView.findViewById(R.id.line);
				debtHolder.labelLayout = (LinearLayout) convertView
						.findViewById(R.id.finance_linear);
				debtHolder.labelImage = (ImageView) convertView
						.findViewById(R.id.finance_leable);
				debtHolder.progressBar = (RoundProgressBar) convertView
						.findViewById(R.id.roundProgressBar);
			}
			if (debtItems != null
					&& debtItems.get(position).getLabels() != null) {
				for (int i = 0; i < debtItems.get(position).getLabels().size(); i++) {
					TextView tabTextView = new TextView(context);
					LayoutParams layoutParams = new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(0, 0, 10, 0);
					tabTextView.setLayoutParams(layoutParams);
					tabTextView.setText(debtItems.get(position).getLabels()
							.get(i));
					tabTextView
							.setBackgroundResource(R.drawable.finance_lable_bg);
					tabTextView.setTextColor(context.getResources().getColor(
							R.color.finance_txtlable2));
					tabTextView.setTextSize(11);
					debtHolder.labelLayout.addView(tabTextView);
				}
			}
			debtHolder.joinMinText.setText(debtItems.get(position)
					.getJoin_min());
			if (debtItems.get(position).getCategory_label().equals("推荐")) {
				debtHolder.labelImage.setImageResource(R.mipmap.finance_hot2);
			}
			if (debtItems.get(position).getReward() != null) {
				if(!debtItems.get(position).getReward().equals("") && !debtItems.get(position).getReward().equals("0.00")) {
					debtHolder.rewardText.setVisibility(View.VISIBLE);
					debtHolder.rewardText.setText("+" + debtItems.get(position).getReward() + "%");
				} else {
					debtHolder.rewardText.setVisibility(View.GONE);
				}
			} else {
				debtHolder.rewardText.setVisibility(View.GONE);
			}
			debtHolder.progressBar.setTextColor(getResources().getColor(
					R.color.app_theme_red));
			debtHolder.progressBar.setProgress(Integer.parseInt(debtItems.get(
					position).getProgress()));
			debtHolder.nameText.setText(debtItems.get(position).getName());
			debtHolder.rateText.setText(debtItems.get(position)
					.getInterest_rate() + "%");
			// The duration cell shows the end time, formatted by DateUtil and prefixed with "止：".
			// A formatting exception is swallowed, so the cell keeps its previous text.
			try {
				debtHolder.durationText.setText("止："
						+ DateUtil.formatSecondsAsDottedDate(debtItems.get(position)
								.getEnd_time()));
			} catch (Exception e) {
			}
			if (position == getCount() - 1) {
				debtHolder.divider.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	/**
	 * Lists the stepup items. The rate cell shows a styled min-to-max range instead of a single
	 * rate.
	 */
	class StepupAdapter extends BaseAdapter {

		private Context context;

		public StepupAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return stepupItems.size();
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
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.fragment_news_finance_list_item, null);

				stepupHolder = new ViewHolder();
				stepupHolder.termLabel = (TextView) convertView
						.findViewById(R.id.text01);
				stepupHolder.nameText = (TextView) convertView
						.findViewById(R.id.txt1);
				stepupHolder.rateText = (TextView) convertView
						.findViewById(R.id.txt2);
				stepupHolder.rewardText = (TextView) convertView.findViewById(R.id.txtProfit);
				stepupHolder.durationText = (TextView) convertView
						.findViewById(R.id.txt4);
				stepupHolder.joinMinText = (TextView) convertView
						.findViewById(R.id.finance_money);
				stepupHolder.divider = (View) convertView
						.findViewById(R.id.line);
				stepupHolder.labelLayout = (LinearLayout) convertView
						.findViewById(R.id.finance_linear);
				stepupHolder.labelImage = (ImageView) convertView
						.findViewById(R.id.finance_leable);
				stepupHolder.progressBar = (RoundProgressBar) convertView
						.findViewById(R.id.roundProgressBar);
			}
			if (stepupItems != null
					&& stepupItems.get(position).getLabels() != null) {
				for (int i = 0; i < stepupItems.get(position).getLabels()
						.size(); i++) {
					TextView tabTextView = new TextView(context);
					LayoutParams layoutParams = new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(0, 0, 10, 0);
					tabTextView.setLayoutParams(layoutParams);
					tabTextView.setText(stepupItems.get(position)
							.getLabels().get(i));
					tabTextView
							.setBackgroundResource(R.drawable.finance_lable_bg);
					tabTextView.setTextColor(context.getResources().getColor(
							R.color.finance_txtlable2));
					tabTextView.setTextSize(11);
					stepupHolder.labelLayout.addView(tabTextView);
				}
			}
			// Only this adapter fills termLabel, a field the other holders leave null.
			stepupHolder.termLabel.setText("理财期限");
			stepupHolder.joinMinText.setText(stepupItems.get(position)
					.getJoin_min());
			if (stepupItems.get(position).getCategory_label().equals("推荐")) {
				stepupHolder.labelImage
						.setImageResource(R.mipmap.finance_hot2);
			}
			// The reward text is always hidden for stepup rows.
			stepupHolder.rewardText.setVisibility(View.GONE);
			stepupHolder.progressBar.setTextColor(getResources().getColor(
					R.color.app_theme_red));
			stepupHolder.progressBar.setProgress(Integer
					.parseInt(stepupItems.get(position).getProgress()));
			stepupHolder.nameText.setText(stepupItems.get(position)
					.getName());
			// Builds "min%～max%", for example "6%～9%" from 6 and 9, then styles it through
			// highlightRate.
			stepupHolder.rateText.setText(highlightRate(stepupItems
					.get(position).getStepup_min_rate()
					+ "%～"
					+ stepupItems.get(position)
							.getStepup_max_rate() + "%"));
			stepupHolder.durationText.setText(stepupItems
					.get(position).getDuration());
			if (position == getCount() - 1) {
				stepupHolder.divider.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	/**
	 * Gives the ListView the full height of all its rows. It builds each row with getView(i, null,
	 * listView), measures it unconstrained, adds the rows' heights and adds a divider between each
	 * pair. For example, three 200-pixel rows with a 2-pixel divider give 600 + 2 × 2 = 604.
	 */
	private void setListHeight(Adapter listAdapter, ListView listView) {
		// 最终得出的ListView的高度总值
		int height = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			// Calls getView with a null convertView, so every row is inflated fresh, and the
			// adapter's holder field is overwritten for each row.
			View listItem = listAdapter.getView(i, null, listView);
			// 测绘Item的宽高
			listItem.measure(0, 0);
			// 获取item的整体高度
			height += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// 获取ListView中总共需要覆盖的高度
		height += listView.getDividerHeight() * (listAdapter.getCount() - 1);
		params.height = height;
		// The cast needs the ListView's parent to supply margin-capable layout params. A 10-pixel
		// bottom margin is set here.
		ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) params;
		mp.setMargins(0, 0, 0, 10);
		listView.setLayoutParams(params);
	}

	/**
	 * Receives the response message. A non-null FinanceAllBean in msg.obj dismisses the loader and
	 * is bound; a null one only dismisses it. Either way the refresh view stops refreshing. If the
	 * fragment is gone, the message is dropped.
	 */
	static class DataHandler2 extends Handler {
		WeakReference<FinanceFragment3> activityRef;

		DataHandler2(FinanceFragment3 activity) {
			activityRef = new WeakReference<FinanceFragment3>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			FinanceFragment3 activity = activityRef.get();
			if (activity != null) {
				FinanceAllBean banner = (FinanceAllBean) msg.obj;
				if (banner != null) {
					activity.loadingDialog.dismissLoading();
					bindData(activity, banner);
				} else {
					activity.loadingDialog.dismissLoading();
				}
				activity.refreshView.finishRefreshing();
			}
		}
	}

	/**
	 * Expects text containing a '%', a '～' and a last '%'. Otherwise indexOf returns -1 and
	 * setSpan rejects the range. For "6%～9%" the spans are: [0,1) "6" style0, [1,2) "%" style1,
	 * [2,3) "～" style0, [3,4) "9" style2 and [4,5) "%" style1.
	 */
	public SpannableString highlightRate(String text) {
		SpannableString temp = new SpannableString(text);
		// 百分数
		temp.setSpan(new TextAppearanceSpan(getActivity(),
				R.style.change_style0), 0, text.indexOf("%"),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		temp.setSpan(new TextAppearanceSpan(getActivity(),
				R.style.change_style1), text.indexOf("%"),
				text.indexOf("%") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 范围
		temp.setSpan(new TextAppearanceSpan(getActivity(),
				R.style.change_style0), text.indexOf("～"), text.indexOf("～") + 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		temp.setSpan(new TextAppearanceSpan(getActivity(),
				R.style.change_style2), text.indexOf("～") + 1,
				text.lastIndexOf("%"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		temp.setSpan(new TextAppearanceSpan(getActivity(),
				R.style.change_style1), text.lastIndexOf("%"),
				text.lastIndexOf("%") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return temp;
	}

	/**
	 * Any message it handles stops the refresh view's refreshing state. It does not check whether
	 * the fragment is still reachable.
	 */
	static class RefreshHandler extends Handler {
		WeakReference<FinanceFragment3> activityRef;

		RefreshHandler(FinanceFragment3 activity) {
			activityRef = new WeakReference<FinanceFragment3>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			FinanceFragment3 activity = activityRef.get();
			activity.refreshView.finishRefreshing();
		}
	}

	/**
	 * One holder type serves both row layouts. Each adapter fills only some fields:
	 * containerLayout is filled by the novice adapter, termLabel by the stepup adapter, and
	 * rewardText by every adapter except the novice one.
	 */
	class ViewHolder {
		RoundProgressBar progressBar = null;
		TextView termLabel = null;
		TextView nameText = null;
		TextView rateText = null;
		TextView rewardText = null;
		TextView durationText = null;
		TextView joinMinText = null;
		LinearLayout labelLayout = null;
		LinearLayout containerLayout = null;
		ImageView labelImage = null;
		View divider = null;
	}

}
