/*
 * Shows a list of finance products on a discover page. onResume wires the search bar, attaches a
 * fresh FinanceAdapter and requests page 1. FinanceListCallback parses the reply and posts it to
 * FinanceDataHandler, which dismisses the loading dialog, finishes the refresh and passes non-null
 * data to applyFinanceData. That method stores fixedList and count, which the adapter reads, then
 * sizes the ListView so every row fits. The handlers hold the fragment through a WeakReference, so
 * a queued message does not keep it alive.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.application.MyApp;
import com.belvovio.zhengdonghui.belvovio.lib.RefreshableViewNew;
import com.belvovio.zhengdonghui.belvovio.lib.RoundProgressBar;
import com.belvovio.zhengdonghui.belvovio.new_object.FinanceAllBean;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.List;

//发现页
public class FinanceFragment2 extends Fragment{
	private View rootView;
	private MyApp app;
	RefreshableViewNew refreshView;
	private ListView listView;
	private LinearLayout searchLayout;
	/**
	 * Rows for FinanceAdapter, set only by applyFinanceData; null until the first reply with a
	 * fixed section.
	 */
	private List<FinanceAllBean.StorageBean> fixedList;
	private int count = 0;
	private FinanceAdapter adapter;
	private RequestQueue requestQueue;
	private FinanceRefreshHandler refreshHandler = new FinanceRefreshHandler(this);
	FinanceDataHandler dataHandler = new FinanceDataHandler(this);
	DialogHelper loadingDialog;
	public FinanceFragment2() {

	}




	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 if (rootView == null) {
		        rootView = inflater.inflate(R.layout.fragment_news_discover, container, false);
		    }
		    // A view can have only one parent, so the reused rootView is detached from its old
		    // container first.
		    ViewGroup parent = (ViewGroup) rootView.getParent();
		    if (parent != null) {
		        parent.removeView(rootView);
		    }
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts analytics page tracking; onPause ends it under the same page name.
		MobclickAgent.onPageStart("发现");
		// A new dialog helper is made on every resume; the request queue only on the first.
		loadingDialog = new DialogHelper();
		if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
		app = (MyApp) getActivity().getApplication();
		// These views are looked up in the activity, not in rootView, so they must be in the
		// activity's view tree when onResume runs.
		searchLayout = (LinearLayout)getActivity().findViewById(R.id.discover_search);
		searchLayout.setOnClickListener(new SearchClickListener(FinanceFragment2.this));
		refreshView = (RefreshableViewNew) getActivity().findViewById(R.id.discover_refresh);
		listView = (ListView) getActivity().findViewById(R.id.discover_list);
		// The new adapter reads the fragment's fixedList and count, so old rows show until the new
		// reply arrives.
		adapter = new FinanceAdapter(getActivity());
		listView.setAdapter(adapter);
		requestFinanceList();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("发现");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * 获取理财列表
	 */
	private void requestFinanceList() {
		// For user u1 this is p=1&type=&username=u1 before encryptParam encrypts it.
		String param = "p="+"1"+"&type="+""+"&username="+ AppPrefs.getSavedUser(getActivity()).getUsername();
		try {
			// An exception here is only printed, and then neither callback method runs.
			new ApiClient().indexDetails(getActivity(), ApiClient.encryptParam(getActivity(),param), requestQueue, new FinanceListCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the height to all rows' measured heights plus one divider between each pair, with a
	 * 10-pixel bottom margin. Example: 3 rows of 120 px and 2 px dividers give 360 + 4 = 364 px.
	 */
	private void setListViewHeight(Adapter adapter, ListView listView){
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++)
		{
			View listItem = adapter.getView(i, null, listView);
			// Specs of 0 mean UNSPECIFIED, so each row reports its natural height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));

		ViewGroup.MarginLayoutParams mlp=(ViewGroup.MarginLayoutParams)params;
		mlp.setMargins(0,0,0,10);
		listView.setLayoutParams(params);
	}


	class FinanceAdapter extends BaseAdapter {
		private Context context;
		public FinanceAdapter(Context context) {
			this.context = context;
		}
		@Override
		public int getCount() {
			return count;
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			TextView txt1= null;
			TextView txt2= null;
			TextView txtProfit= null;
			TextView txt4 = null;
			TextView finance_money = null;
			View line = null;
			 //理财标签
			LinearLayout finance_linear = null;
			ImageView finance_leable = null;

			// convertView1 starts null, so every call inflates a new row; label views added below
			// therefore never pile up on a reused row.
			View convertView1 = null;
			if (convertView1 == null) {
				convertView1 = LayoutInflater.from(context).inflate(R.layout.fragment_news_finance_list_item, null);

				txt1 = (TextView)convertView1.findViewById(R.id.txt1);
				txt2 = (TextView)convertView1.findViewById(R.id.txt2);
				txtProfit = (TextView)convertView1.findViewById(R.id.txtProfit);
				txt4 = (TextView)convertView1.findViewById(R.id.txt4);
				finance_money = (TextView)convertView1.findViewById(R.id.finance_money);
				line = convertView1.findViewById(R.id.line);

				finance_linear = (LinearLayout) convertView1.findViewById(R.id.finance_linear);
				finance_leable = (ImageView) convertView1.findViewById(R.id.finance_leable);

			}

			final RoundProgressBar finance_progress = (RoundProgressBar)convertView1.
					findViewById(R.id.roundProgressBar);

			// Each label becomes an 11sp TextView with a 10-pixel right margin, appended in list
			// order.
			if(fixedList!=null && fixedList.get(position).getLabels()!=null){
				for (int i = 0; i < fixedList.get(position).getLabels().size(); i++) {
					final TextView txtLable1 = new TextView(context);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(0, 0, 10, 0);
					txtLable1.setLayoutParams(layoutParams);
					txtLable1.setText(fixedList.get(position).getLabels().get(i));
					txtLable1.setBackgroundResource(R.drawable.finance_lable_bg);
					txtLable1.setTextColor(context.getResources().getColor(R.color.finance_txtlable2));
					txtLable1.setTextSize(11);
					finance_linear.addView(txtLable1);
				}
			}

			finance_money.setText(fixedList.get(position).getJoin_min());

			// Only a category label equal to this literal swaps in the highlighted tag image.
			if(fixedList.get(position).getCategory_label().equals("推荐")){

				finance_leable.setImageResource(R.mipmap.finance_hot2);
			}

			// The badge is hidden for a null, empty or "0.00" reward; a reward of "1.50" shows as
			// "+1.50%".
			if(fixedList.get(position).getReward()!=null){
				if(fixedList.get(position).getReward().equals("")||fixedList.get(position).getReward().equals("0.00")){
					txtProfit.setVisibility(View.GONE);
				}
				else
				{
					txtProfit.setVisibility(View.VISIBLE);
					String reward = fixedList.get(position).getReward();
					txtProfit.setText("+"+reward+"%");
				}
			}else{
				txtProfit.setVisibility(View.GONE);
			}


			finance_progress.setTextColor(getResources().getColor(R.color.app_theme_red));
		    // Progress is parsed from a string, so "85" sets 85 while "85.5" throws
		    // NumberFormatException.
		    finance_progress.setProgress(Integer.parseInt(fixedList.get(position).getProgress()));

			txt1.setText(fixedList.get(position).getName());
			txt2.setText(fixedList.get(position).getInterest_rate()+"%");
			txt4.setText(fixedList.get(position).getDuration());

			if(position==getCount()-1){
				line.setVisibility(View.GONE);
			}
			return convertView1;
		}
	}
	
	/**
	 * Ends the pull-refresh animation on any message it receives.
	 */
	static class FinanceRefreshHandler extends Handler {

		WeakReference<FinanceFragment2> fragment;
		
		FinanceRefreshHandler(FinanceFragment2 fragment) {
			this.fragment = new WeakReference<FinanceFragment2>(fragment);
		}
		
		@Override
        public void handleMessage(Message msg) {
			FinanceFragment2 f = fragment.get();
			f.refreshView.finishRefresh();
		}

	}
	static class FinanceDataHandler extends Handler {

		WeakReference<FinanceFragment2> fragment;
		FinanceDataHandler(FinanceFragment2 fragment) {
			this.fragment = new WeakReference<FinanceFragment2>(fragment);
		}


		@Override
		public void handleMessage(Message msg) {
			// get() returns null once the fragment is collected, and the message is then dropped.
			FinanceFragment2 f = fragment.get();
			if (f!=null){
				// A null object means Gson parsed nothing. Only non-null data is applied, but the
				// dialog and the refresh are ended either way.
				FinanceAllBean data = (FinanceAllBean) msg.obj;

				if (data != null) {
					f.loadingDialog.dismissAnimDialog();
					applyFinanceData(f,data);
				}
				else{
					f.loadingDialog.dismissAnimDialog();
				}

				f.refreshView.finishRefresh();

			}
		}
	}

	/**
	 * Keeps the previous rows when the reply has no fixed section. count is set with fixedList
	 * before notifyDataSetChanged so getCount and getView agree, and the height is recomputed for
	 * the new row count.
	 */
	private static void applyFinanceData(FinanceFragment2 f,FinanceAllBean data) {

		if(data.getFixed()!=null) {
			f.fixedList = data.getFixed();
			f.count = f.fixedList.size();
			f.adapter.notifyDataSetChanged();
			f.setListViewHeight(f.adapter,f.listView);
		}

	}

}
