/*
 * Shows a user's friend records: three count fields (total, yesterday, today) above a paged
 * XListView with pull-to-refresh, pull-up loading and a name filter taken from the search box.
 * onCreate asks ApiClient for a new token first when TokenPreferences reports it expiring soon,
 * and otherwise goes straight to loadFirstPage; TokenHandler then saves the token and resumes the
 * load chosen by loadType. First-page results are handled by FansStatHandler, which replaces
 * fansList and the counts, while FansListHandler appends later pages to the same list. The page
 * counter, fansList and adapter are shared by all these paths, and each handler holds the activity
 * weakly and does nothing once it has been collected.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.bean.Fans;
import com.belvovio.zhengdonghui.belvovio.bean.FansData;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.lib.XListView;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FansCenterActivity extends AppCompatActivity implements XListView.XListViewListener{//好友记录

    private RequestQueue requestQueue;//volley请求队列

    EditText searchEdit;

    /**
     * Package-visible handlers that read their result from Message.obj, an Oauth_Token for
     * TokenHandler and a FansData for the two list handlers, with null handled as a failed
     * request.
     */
    TokenHandler tokenHandler=new TokenHandler(this);
    FansStatHandler statHandler=new FansStatHandler(this);
    FansListHandler listHandler=new FansListHandler(this);

    DialogHelper dialogUtils;

    //标题栏
    private TextView titleName;
    private ImageButton rightButton;
    private ImageButton backButton;

    //好友统计
    private TextView totalCountText;
    private TextView yesterdayCountText;
    private TextView todayCountText;

    //好友列表数据
    private List<Fans> fansList;
    private FansAdapter adapter;

    TokenPreferences sessionManager;

    /**
     * Page number sent as p; loadFirstPage resets it to 1 and loadNextPage increments it before
     * each request, so after two pull-ups from a fresh load it is 3.
     */
    private int page=1;
    /**
     * Tells TokenHandler which load to resume after a token refresh: LOAD_TYPE_FIRST reruns
     * loadFirstPage, LOAD_TYPE_NEXT runs loadNextPage.
     */
    int loadType=1;
    private static final int LOAD_TYPE_FIRST=1;
    private static final int LOAD_TYPE_NEXT=2;

    XListView listView;//自定义的下拉刷新UI
    private Handler handler;//处理下拉刷新的handler

    //加载
    TextView noRecordText;
    private TextView noMoreText;
    ImageView deleteImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_center);

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);//显示自定义标题栏
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);

        PushAgent.getInstance(this).onAppStart();//友盟消息推送

        titleName=(TextView)findViewById(R.id.title_name);
        rightButton=(ImageButton)findViewById(R.id.right_btn);
        searchEdit=(EditText)findViewById(R.id.fans_center_search);//搜索框
        deleteImage=(ImageView)findViewById(R.id.fans_center_delete);
        titleName.setText("好友记录");
        rightButton.setVisibility(View.GONE);

        backButton=(ImageButton)findViewById(R.id.back_btn);//返回键

        totalCountText=(TextView)findViewById(R.id.fans_center_txt2);//总数
        yesterdayCountText=(TextView)findViewById(R.id.fans_center_txt3);//昨天的
        todayCountText=(TextView)findViewById(R.id.fans_center_txt4);//今天的

        noRecordText=(TextView)findViewById(R.id.txt_no_record);//无数据提示
        noMoreText=(TextView)findViewById(R.id.txt_no_more);//无更多数据提示

        backButton.setOnClickListener(new FansCenterBackListener(this));

        //加载等待
        dialogUtils=new DialogHelper();
        // The full-screen overlay is dismissed by FansStatHandler on either outcome, or by
        // TokenHandler when the token request fails.
        dialogUtils.showFullScreenLoading(this);

        // The queue has to exist before the load calls below, since each ApiClient request is
        // handed this queue.
        requestQueue = Volley.newRequestQueue(this);

        listView=(XListView)findViewById(R.id.fans_center_listview);//列表控件
        adapter=new FansAdapter(this);//用于填充数据的适配器

        Intent additional=getIntent();

        sessionManager=new TokenPreferences();
        // With a token about to expire, a new one is fetched first and loadType tells TokenHandler
        // to follow with the first page; otherwise the first page is requested right away.
        if(sessionManager.isTokenExpiringSoon(this)){
            loadType=LOAD_TYPE_FIRST;
            loadFansSummary();
        }
        else{
            loadFirstPage();
        }

        listView.setPullLoadEnable(true);//设置上拉加载可用
        listView.setAdapter(adapter);//设置listView的适配器
        listView.setXListViewListener(this);

        //设置刷新时间
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy年MM月dd日    HH:mm");
        String currentDateAndTime=sdf.format(new Date(System.currentTimeMillis()));
        listView.setRefreshTime(currentDateAndTime);

        // Created on the main thread, so the tasks posted from onRefresh and onLoadMore run there;
        // it is set before any pull gesture can call those methods.
        handler=new Handler();

        deleteImage.setOnClickListener(new FansCenterClearClick(this));
        searchEdit.addTextChangedListener(new FansCenterSearchWatcher(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟页面跳转统计
        MobclickAgent.onPageStart("好友记录");
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        //友盟页面跳转统计
        MobclickAgent.onPageEnd("好友记录");
        MobclickAgent.onPause(this);
    }

    /**
     * The pull-down gesture leaves its work to FansCenterRefreshTask, run 1000 ms later on the
     * main-thread handler.
     */
    @Override
    public void onRefresh() {
        //设置下拉刷新延迟
        handler.postDelayed(new FansCenterRefreshTask(this), 1000);
    }

    /**
     * The pull-up gesture leaves its work to FansCenterRetryTask, run 1000 ms later on the same
     * handler.
     */
    @Override
    public void onLoadMore() {
        //设置上拉刷新延迟
        handler.postDelayed(new FansCenterRetryTask(this), 1000);
    }

    /**
     * Requests a fresh token through ApiClient with FansCenterTokenCallback; exceptions from
     * starting the request are printed and not rethrown.
     */
    final void loadFansSummary(){
        try {
            ApiClient api=new ApiClient();
            api.requestToken(this, requestQueue, new FansCenterTokenCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //上拉加载的数据加载
    final void loadNextPage(){
        // The page advances before the request is built, so the query carries the next page: from
        // page 1 with search text li and user NAME it becomes username=NAME&p=2&fansname=li.
        page++;//页数+1
        // trim drops surrounding spaces, so " li " filters the same as "li".
        String queryValue = searchEdit.getText().toString().trim();
        String query="username="+AppPrefs.getUserInfo(FansCenterActivity.this).getUsername()+"&"
                +"p="+page+"&fansname="+queryValue;
        try {
            ApiClient api=new ApiClient();
            // The raw query goes through ApiClient.encodeParams; this request uses
            // FansCenterFundsCallback, while loadFirstPage uses FansCenterBonusCallback.
            api.requestFansList(this,ApiClient.encodeParams(this,query),requestQueue,new FansCenterFundsCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //刷新重新加载
    final void loadFirstPage(){
        // Resetting to 1 makes a refresh or a new search start over from the first page, whatever
        // page was reached before.
        page=1;//从第一页开始
        String queryValue = searchEdit.getText().toString().trim();
        String query="username="+AppPrefs.getUserInfo(FansCenterActivity.this).getUsername()+"&"
                +"p="+page+"&fansname="+queryValue;

        try {
            ApiClient api=new ApiClient();
            api.requestFansList(this,ApiClient.encodeParams(this,query),requestQueue,new FansCenterBonusCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called after a first-page result; it stops both the refresh and the load-more indicator so
     * neither stays up, then stamps the current time as the last refresh.
     */
    private void updateRefreshTime(){
        //设置刷新时间
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy年MM月dd日    HH:mm");
        String currentDateAndTime=sdf.format(new Date(System.currentTimeMillis()));
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(currentDateAndTime);
    }

    /**
     * 格式化日期
     */
    private String formatDate(String time)throws Exception{
        // Takes a Unix time in seconds as text, scales it to milliseconds and formats it in the
        // default time zone: "86400" gives 86400000 ms, shown as 1970-01-02 at UTC. Non-numeric
        // text throws NumberFormatException to the caller.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        Long tempLong=Long.parseLong(time)*1000;
        String temp=sdf.format(new Date(tempLong));
        return temp;
    }

    /**
     * 处理Token请求结果的handler
     */
    static class TokenHandler extends Handler {
        WeakReference<FansCenterActivity> activityRef;

        TokenHandler(FansCenterActivity activity){
            activityRef=new WeakReference<FansCenterActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            FansCenterActivity activity=activityRef.get();
            if(activity==null){
                return;
            }

            // On success the token is saved before the page load starts, and loadType picks which
            // load runs; on failure only the overlay is dismissed and no message is shown.
            Oauth_Token tokenData=(Oauth_Token)msg.obj;
            if (tokenData!=null){//如果请求成功
                activity.sessionManager.saveToken(activity,tokenData);
                if(activity.loadType== LOAD_TYPE_FIRST)
                    activity.loadFirstPage();
                if(activity.loadType==LOAD_TYPE_NEXT)
                    activity.loadNextPage();
            }
            else{
                activity.dialogUtils.dismissFullScreenLoading();//加载等待消失
            }
        }
    }

    /**
     * 处理第一页好友数据的handler
     */
    static class FansStatHandler extends Handler {
        WeakReference<FansCenterActivity> activityRef;

        FansStatHandler(FansCenterActivity activity){
            activityRef=new WeakReference<FansCenterActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            FansCenterActivity activity=activityRef.get();
            if(activity==null){
                return;
            }

            // Both outcomes dismiss the overlay; only a null result also shows a network error
            // message.
            FansData data=(FansData)msg.obj;

            if(data!=null){
                activity.dialogUtils.dismissFullScreenLoading();
            }
            else{
                activity.dialogUtils.dismissFullScreenLoading();//加载等待消失

                //弹出提示
                DialogHelper.showMessage(activity, "网络连接异常，请检查您的网络!");
                data=null;
            }

            // A result replaces fansList outright, dropping pages appended earlier; after a
            // failure the previous list stays as it was.
            if(data!=null){
                activity.fansList=data.getList();
            }

            // A non-empty list shows the ListView; an empty or null list hides it and shows the
            // no-record text instead.
            if(activity.fansList!=null){
                if(activity.fansList.size()!=0){
                    activity.noRecordText.setVisibility(View.GONE);
                    activity.listView.setVisibility(View.VISIBLE);
                }
                else{
                    activity.noRecordText.setVisibility(View.VISIBLE);
                    activity.listView.setVisibility(View.GONE);
                }
            }
            else{
                activity.noRecordText.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
            }

            if(data!=null){
                activity.totalCountText.setText(data.getCount());
                activity.yesterdayCountText.setText(data.getYesterdaycount());
                activity.todayCountText.setText(data.getTodaycount());
            }

            // A fresh first page clears any end-of-data state left by FansListHandler: pull-up
            // loading is enabled again and the no-more text hidden.
            activity.listView.setPullLoadEnable(true);
            activity.noMoreText.setVisibility(View.GONE);

            activity.adapter.notifyDataSetChanged();
            activity.updateRefreshTime();
        }
    }

    /**
     * 处理加载更多好友数据的handler
     */
    static class FansListHandler extends Handler {
        WeakReference<FansCenterActivity> activityRef;

        FansListHandler(FansCenterActivity activity){
            activityRef=new WeakReference<FansCenterActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            FansCenterActivity activity=activityRef.get();
            if(activity==null){
                return;
            }

            FansData data=(FansData)msg.obj;

            if(data==null)
                data=null;

            // A null result leaves tempList null, so a failed request takes the same end-of-data
            // branch as a missing list.
            List<Fans> tempList=null;
            if(data!=null)
                tempList=data.getList();

            // Only a null list is treated as the end of the data. A non-null empty list keeps
            // load-more enabled. With no earlier first-page result, the page becomes fansList.
            if(tempList!=null){
                activity.listView.setPullLoadEnable(true);
                activity.noMoreText.setVisibility(View.GONE);
                if(activity.fansList==null){
                    activity.fansList=tempList;
                }else{
                    // addAll appends to the list object taken from the first page's FansData,
                    // which the adapter reads directly.
                    activity.fansList.addAll(tempList);
                }
            }
            else{
                activity.noMoreText.setVisibility(View.VISIBLE);
                activity.listView.setPullLoadEnable(false);
            }
            //更新数据
            activity.adapter.notifyDataSetChanged();
            // Only the load-more indicator is stopped here; the refresh time shown stays
            // unchanged.
            activity.listView.stopLoadMore();//停止加载更多
        }
    }

    /**
     * 好友记录列表
     */
    class FansAdapter extends BaseAdapter{

        private Context context;
        public FansAdapter(Context context){
            super();
            this.context=context;
        }

        /**
         * Returns 0 while fansList is null, so no rows are requested before the first result
         * arrives.
         */
        @Override
        public int getCount() {
            //数据的集合
            return fansList==null? 0:fansList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the Fans object at that position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView usernameText=null;
            TextView regDateText=null;
            TextView bonusText=null;
            TextView levelText=null;
            TextView statusText=null;
            LinearLayout line=null;

            // Because view starts as null, the inflate branch runs on every call and convertView
            // is never reused; each row is a fresh layout, so a divider hidden on the last row
            // cannot carry over to another position.
            View view=null;

            if(null==view){
                view= LayoutInflater.from(context).inflate(R.layout.fans_center_list_item, null);

                line=(LinearLayout)view.findViewById(R.id.fans_center_line);
                usernameText=(TextView)view.findViewById(R.id.fans_center_item_txt1);
                regDateText=(TextView)view.findViewById(R.id.fans_center_item_txt2);
                bonusText=(TextView)view.findViewById(R.id.fans_center_item_txt3);
                levelText=(TextView)view.findViewById(R.id.fans_center_item_txt4);
                statusText=(TextView)view.findViewById(R.id.fans_center_item_txt5);
            }
            else{
                line=null;
                usernameText=null;
                regDateText=null;
                bonusText=null;
                levelText=null;
                statusText=null;

                view=null;
            }

            // Shows "username(realname)" only for a non-null, non-empty real name: username u1
            // with real name Li becomes u1(Li); otherwise just the username.
            if(fansList.get(position).getRealname()!=null){
                if(!fansList.get(position).getRealname().equals(""))
                    usernameText.setText(fansList.get(position).getUsername()+"("+fansList.get(position).getRealname()+")");
                else
                    usernameText.setText(fansList.get(position).getUsername());
            }
            else
                usernameText.setText(fansList.get(position).getUsername());

            // A reg_time that formatDate cannot parse leaves the date field unset while the rest
            // of the row still renders.
            try {
                regDateText.setText(""+formatDate(fansList.get(position).getReg_time()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            bonusText.setText("\uFFE5"+fansList.get(position).getBonus());
            levelText.setText(fansList.get(position).getFinancial_level());
            statusText.setText(fansList.get(position).getFinancial_info());

            // With 5 rows, position 4 is the last one and hides its divider.
            if(position==getCount()-1){//如果是最后一条数据，则不显示分割线
                line.setVisibility(View.GONE);
            }

            return view;
        }
    }

    /**
     * 返回键关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of the back key finishes the activity; repeats from a held key fall
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
