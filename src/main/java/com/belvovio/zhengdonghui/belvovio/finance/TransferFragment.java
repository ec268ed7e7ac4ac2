/*
 * Shows a paged, pull-to-refresh list of transfer items loaded over Volley. onCreateView builds
 * the views, request queue and adapter, and, when online, shows a full-screen loader and requests
 * page 1; reload does the same without the loader. Results arrive as TransferListBean messages:
 * RefreshHandler replaces the item list, LoadMoreHandler appends to it, and both copy it into
 * displayed, the list that TransferAdapter draws from. The XListView refresh and load-more
 * callbacks post delayed runnables, while page and orderBy carry the paging and sort state into
 * every request's query string.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.NetworkUtil;
import com.belvovio.zhengdonghui.belvovio.application.MyApp;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.lib.RoundProgressBar;
import com.belvovio.zhengdonghui.belvovio.lib.XListView;
import com.belvovio.zhengdonghui.belvovio.new_object.TransferListBean;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TransferFragment extends Fragment implements XListView.XListViewListener {
    private MyApp app;
    LinearLayout tab1Layout;
    LinearLayout tab2Layout;
    LinearLayout tab3Layout;
    private IdleHandler idleHandler = new IdleHandler(this);
    private View rootView;
    private RelativeLayout emptyLayout;
    TextView headerText;
    TextView value1Text;
    TextView value2Text;
    ImageView icon1;
    ImageView icon2;
    private XListView listView;
    private TransferAdapter adapter;
    /**
     * Holds the views of the row built by the most recent getView call. It is overwritten on every
     * call and never attached to the row view.
     */
    private ViewHolder currentHolder;
    DialogHelper loader;
    private Handler uiHandler;
    /**
     * Built once per fragment instance, so it outlives view recreation; onDestroy stops it.
     */
    private RequestQueue requestQueue;
    /**
     * Sent as-is as the order query parameter; onCreateView resets it to empty.
     */
    String orderBy;
    /**
     * The source list: a refresh result replaces it and a load-more result appends to it.
     */
    private List<TransferListBean.TransferBean> transfers = new ArrayList();
    private List<TransferListBean.TransferBean> cachedTransfers = new ArrayList<>();
    /**
     * The adapter's rows. It changes only through TransferAdapter.setTransfers, which copies from
     * transfers.
     */
    List<TransferListBean.TransferBean> displayed = new ArrayList<>();

    boolean loading = false;
    boolean refreshing = false;

    RefreshHandler refreshHandler = new RefreshHandler(this);
    LoadMoreHandler loadMoreHandler = new LoadMoreHandler(this);

    /**
     * One-based number of the page requested last.
     */
    private int page = 1;

    private boolean created = false;

    /**
     * Called after a refresh result. It ends both the refresh and load-more indicators, then
     * stamps the current time as year, month and day with Chinese unit characters, followed by the
     * 24-hour hour and minute.
     */
    private void updateRefreshTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日    HH:mm");
        String time = sdf.format(new Date(
                System.currentTimeMillis()));
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(time);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.created = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_boand_finance, null);

        loader = new DialogHelper();
        // The null check keeps the queue from an earlier onCreateView, so views rebuilt on the
        // same instance share one queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        app = (MyApp) getActivity().getApplication();
        // Created on the main thread, so the runnables posted by onRefresh and onLoadMore run
        // there too.
        uiHandler = new Handler();
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.finance_boand_rl);
        listView = (XListView) rootView.findViewById(R.id.finance_boand_listview);
        tab1Layout = (LinearLayout) rootView.findViewById(R.id.finance_boand_rb01);
        tab2Layout = (LinearLayout) rootView.findViewById(R.id.finance_boand_rb02);
        tab3Layout = (LinearLayout) rootView.findViewById(R.id.finance_boand_rb03);
        headerText = (TextView) rootView.findViewById(R.id.finance_boand_txt);
        value1Text = (TextView) rootView.findViewById(R.id.finance_boand_txt01);
        value2Text = (TextView) rootView.findViewById(R.id.finance_boand_txt02);
        icon1 = (ImageView) rootView.findViewById(R.id.finance_boand_img01);
        icon2 = (ImageView) rootView.findViewById(R.id.finance_boand_img02);

        adapter = new TransferAdapter();
        listView.setPullLoadEnable(true);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        //设置刷新时间
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy年MM月dd日    HH:mm");
        String time = sdf.format(new Date(
                System.currentTimeMillis()));
        listView.setRefreshTime(time);

        // All filter texts and icons start in the unselected style, and the sort order starts
        // empty before the first request.
        resetTabStyle();
        orderBy = "";
        // When online, RefreshHandler dismisses the full-screen loader once it handles a result.
        // When offline, no request is sent and the user only sees a message.
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            loader.showFullScreenLoading(getActivity());
            loadFirstPage();
        } else {
            loader.dismissAnimDialog();
            DialogHelper.showDialogMessage(getActivity(), "网络不可用，请检查您的网络！");
        }
        // The header text gets its own color after resetTabStyle, so it stands apart from the two
        // value texts.
        headerText.setTextColor(getResources().getColor(R.color.account_pay_black));
        return rootView;
    }

    /**
     * Does the same as the network branch of onCreateView but shows no loader. FinanceFragment
     * calls it when the transfer tab is selected or shown again.
     */
    public void reload() {
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            loadFirstPage();
        } else {
            loader.dismissAnimDialog();
            DialogHelper.showDialogMessage(getActivity(), "网络不可用，请检查您的网络！");
        }
    }

    public void resetTabStyle() {
        headerText.setTextColor(getResources().getColor(R.color.finance_month));
        value1Text.setTextColor(getResources().getColor(R.color.finance_month));
        value2Text.setTextColor(getResources().getColor(R.color.finance_month));
        icon1.setImageResource(R.mipmap.finance_no);
        icon2.setImageResource(R.mipmap.finance_no);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("tags", "转让专区 onResume()");
        // New listeners are set on every resume, each replacing the one set before.
        listView.setOnItemClickListener(new TransferItemClickListener(this));
        tab1Layout.setOnClickListener(new ResetFilterClickListener(this));
        tab2Layout.setOnClickListener(new DurationSortClickListener(this));
        tab3Layout.setOnClickListener(new ProgressSortClickListener(this));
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
        Log.i("tags", "转让专区 onPause()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRefresh() {
        // The refresh work runs on uiHandler after a 1000 ms delay rather than at once.
        uiHandler.postDelayed(new RefreshDataRunnable(this), 1000);
    }

    @Override
    public void onLoadMore() {
        uiHandler.postDelayed(new UpdateListRunnable(this), 1000);
    }

    final void loadFirstPage() {
        // Resetting to 1 makes a refresh restart paging. For example, with the saved username u1
        // and an empty orderBy, the query is p=1&type=transfer&username=u1&order=, which is
        // encrypted before it is sent.
        page = 1;
        User user = AppPrefs.getSavedUser(getActivity());
        String str = "p=" + page + "&type=" + "transfer" + "&username=" + user.getUsername() + "&order=" + orderBy;
        Log.i("tag", "str=" + str);
        // Any exception while encrypting or sending is printed and not rethrown.
        try {
            new ApiClient()
                    .indexDetails(getActivity(),
                            ApiClient.encryptParam(getActivity(), str),
                            requestQueue,
                            new TransferListCallback(this));

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    final void loadNextPage() {
        // Incremented before the query is built, so after the first page the next request carries
        // p=2.
        page++;
        User user = AppPrefs.getSavedUser(getActivity());
        String str = "p=" + page + "&type=" + "transfer" + "&username=" + user.getUsername() + "&order=" + orderBy;
        Log.i("tag", "str=" + str);
        try {
            new ApiClient()
                    .indexDetails(getActivity(),
                            ApiClient.encryptParam(getActivity(), str),
                            requestQueue,
                            new TransferResultCallback(this));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    class TransferAdapter extends BaseAdapter {

        /**
         * Copies the given list into displayed, so later changes to transfers show only after the
         * next call.
         */
        public void setTransfers(List<TransferListBean.TransferBean> data) {
            TransferFragment.this.displayed.clear();
            TransferFragment.this.displayed.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return TransferFragment.this.displayed != null ? TransferFragment.this.displayed.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return TransferFragment.this.displayed.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just its position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            // A new row view is always inflated; convertView is not reused
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_news_finance_list_item, null);
                currentHolder = new ViewHolder();
                currentHolder.nameText = (TextView) view.findViewById(R.id.txt1);
                currentHolder.rateText = (TextView) view.findViewById(R.id.txt2);
                currentHolder.profitText = (TextView) view.findViewById(R.id.txtProfit);
                currentHolder.durationText = (TextView) view.findViewById(R.id.txt4);
                currentHolder.moneyText = (TextView) view.findViewById(R.id.finance_money);
                currentHolder.divider = view.findViewById(R.id.line);

                currentHolder.infoLayout = (LinearLayout) view.findViewById(R.id.finance_layout);
                currentHolder.labelLayout = (LinearLayout) view.findViewById(R.id.finance_linear);
                currentHolder.tagIcon = (ImageView) view.findViewById(R.id.finance_leable);
                currentHolder.progressBar = (RoundProgressBar) view.findViewById(R.id.roundProgressBar);
            }
            // Read by position from displayed, the same list that getCount measures.
            TransferListBean.TransferBean firstItem = displayed.get(position);
            if (displayed != null && firstItem.getLabels() != null) {
                // Adds one TextView per label to the row's label strip, each with a 10-pixel right
                // margin and 11sp text.
                for (int i = 0; i < firstItem.getLabels().size(); i++) {
                    TextView labelText = new TextView(getActivity());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, 10, 0);
                    labelText.setLayoutParams(params);
                    labelText.setText(firstItem.getLabels().get(i));
                    labelText.setBackgroundResource(R.drawable.finance_lable_bg);
                    labelText.setTextColor(getActivity().getResources().getColor(R.color.finance_txtlable2));
                    labelText.setTextSize(11);
                    currentHolder.labelLayout.addView(labelText);
                }
            }
            // A non-empty join_min replaces the info block with the money text; an empty one
            // leaves the row as inflated.
            if (!firstItem.getJoin_min().equals("")) {
                currentHolder.moneyText.setText(firstItem.getJoin_min());
                currentHolder.infoLayout.setVisibility(View.GONE);
            }
            if (firstItem.getCategory_label().equals("推荐")) {
                currentHolder.tagIcon.setImageResource(R.mipmap.finance_hot2);
            }
            // Only null, empty or exactly 0.00 hides the profit text: 1.50 shows +1.50%, and 0
            // would show +0%.
            if (firstItem.getReward() != null) {
                if (firstItem.getReward().equals("") || firstItem.getReward().equals("0.00")) {
                    currentHolder.profitText.setVisibility(View.GONE);
                } else {
                    currentHolder.profitText.setVisibility(View.VISIBLE);
                    currentHolder.profitText.setText("+" + firstItem.getReward() + "%");
                }
            } else {
                currentHolder.profitText.setVisibility(View.GONE);
            }
            currentHolder.progressBar.setTextColor(getResources().getColor(R.color.app_theme_red));
            // progress must be an integer string: 45 gives 45, while 45.5 or an empty string
            // throws NumberFormatException.
            currentHolder.progressBar.setProgress(Integer.parseInt(firstItem.getProgress()));
            currentHolder.nameText.setText(firstItem.getName());
            currentHolder.rateText.setText(firstItem.getInterest_rate() + "%");
            currentHolder.durationText.setText(firstItem.getDuration());

            // The last row hides its divider; with 5 rows, that is position 4.
            if (position == getCount() - 1) {
                currentHolder.divider.setVisibility(View.GONE);
            }
            return view;
        }
    }

    class ViewHolder {
        RoundProgressBar progressBar = null;
        TextView unusedText = null;
        TextView nameText = null;
        TextView rateText = null;
        TextView profitText = null;
        TextView durationText = null;
        TextView moneyText = null;
        LinearLayout labelLayout = null;
        LinearLayout infoLayout = null;
        ImageView tagIcon = null;
        View divider = null;
    }

    /**
     * Static and holding the fragment weakly, so queued messages do not keep it reachable. It
     * reads msg.obj as a TransferListBean for page 1: it dismisses the loader, replaces the list,
     * shows either the list or the empty layout, and then resets the refresh header.
     */
    static class RefreshHandler extends Handler {
        WeakReference<TransferFragment> fragmentRef;

        RefreshHandler(TransferFragment fragment) {
            fragmentRef = new WeakReference<TransferFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            TransferFragment fragment = fragmentRef.get();
            TransferListBean listBean = (TransferListBean) msg.obj;
            fragment.loader.dismissAnimDialog();
            if (listBean != null) {
                // The old list is emptied, then transfers points at the response's own list, which
                // later load-more results append to. A null list becomes a new empty one.
                fragment.transfers.clear();
                fragment.transfers = listBean.getTransfer() != null ? listBean.getTransfer() : new ArrayList<TransferListBean.TransferBean>();
                if (fragment.transfers.size() > 0) {
                    fragment.emptyLayout.setVisibility(View.GONE);
                    fragment.listView.setVisibility(View.VISIBLE);
                } else {
                    fragment.emptyLayout.setVisibility(View.VISIBLE);
                    fragment.listView.setVisibility(View.GONE);
                }
                fragment.adapter.setTransfers(fragment.transfers);
            }
            // Runs even when obj is null. A null result still stops the indicators and updates the
            // refresh time while the rows stay as they were.
            fragment.adapter.notifyDataSetChanged();
            fragment.updateRefreshTime();
        }
    }

    /**
     * Handles a later page: its items are appended to transfers and then copied into the adapter.
     */
    static class LoadMoreHandler extends Handler {
        WeakReference<TransferFragment> fragmentRef;

        LoadMoreHandler(TransferFragment fragment) {
            fragmentRef = new WeakReference<TransferFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            TransferFragment fragment = fragmentRef.get();
            TransferListBean listBean = (TransferListBean) msg.obj;
            List<TransferListBean.TransferBean> newList;
            if (listBean != null) {
                newList = listBean.getTransfer();
            } else {
                newList = null;
            }
            // A null list turns pull-to-load off; any non-null list, even an empty one, keeps it
            // on.
            if (newList != null) {
                fragment.transfers.addAll(newList);
                fragment.listView.setPullLoadEnable(true);
            } else {
                fragment.listView.setPullLoadEnable(false);
            }
            fragment.adapter.setTransfers(fragment.transfers);
            fragment.adapter.notifyDataSetChanged();
            fragment.listView.stopLoadMore();
        }
    }

    static class IdleHandler extends Handler {
        WeakReference<TransferFragment> fragmentRef;

        IdleHandler(TransferFragment fragment) {
            fragmentRef = new WeakReference<TransferFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            TransferFragment fragment = fragmentRef.get();
        }
    }
}
