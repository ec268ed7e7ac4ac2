/*
 * Starts a three-step province, city and district picker and passes the final choice back to its
 * own caller. onCreate requests the province list through ApiClient.province. ProvinceHandler
 * stores the reply's list in provinces and fills the grid from it. Tapping a province launches
 * ChooseCityActivity for a result with that province. When that activity returns RESULT_OK,
 * onActivityResult copies the province, city and district extras into this activity's own result
 * and finishes. Umeng analytics page tracking is opened in onResume and closed in onPause.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.new_object.NewCityBean;
import com.belvovio.zhengdonghui.belvovio.new_object.NewDistrictBean;
import com.belvovio.zhengdonghui.belvovio.new_object.NewProvinceBean;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择省份
 */
public class ChooseProvinceActivity extends AppCompatActivity {

    private TextView titleText;
    private ImageButton rightButton;
    private ImageButton backButton;
    private GridView gridView;

    DialogHelper progressHelper;

    /**
     * Null until ProvinceHandler stores a reply; grid row i and click position i both index this
     * list.
     */
    private List<NewProvinceBean.ProvinceBean> provinces= null;
    private List<NewCityBean.CityBean> cities = null;

    // 用于网络请求的队列
    private RequestQueue volleyQueue;

    // 省份Handler
    ProvinceHandler handler = new ProvinceHandler(this);

    /**
     * Tags the ChooseCityActivity launch so onActivityResult can recognise its reply; results with
     * other codes are ignored.
     */
    private static final int REQUEST_CODE = 1;

    /**
     * Static with a weak reference, so queued messages do not keep a finished activity alive; if
     * the activity is gone, the message is dropped.
     */
    static class ProvinceHandler extends Handler {

        WeakReference<ChooseProvinceActivity> activityRef;

        ProvinceHandler(ChooseProvinceActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ChooseProvinceActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // A null obj keeps any earlier provinces; the grid is rebuilt only if a list exists.
            NewProvinceBean provinceModel = (NewProvinceBean) msg.obj;
            if (provinceModel != null) {
                activity.progressHelper.dismissProgress();
                activity.provinces = provinceModel.getList();
            }

            if (activity.provinces != null) {
                ArrayList<HashMap<String, Object>> item = new ArrayList<HashMap<String, Object>>();
                activity.buildItemList(item);

                // 生成动态数组，并且转载数据
                SimpleAdapter mSchedule = new SimpleAdapter(activity,
                        item, R.layout.provinceorcity_grid_item,
                        new String[]{"ItemText"}, new int[]{R.id.ItemText});
                // Each message replaces the whole adapter, so the grid always shows the latest
                // list.
                activity.gridView.setAdapter(mSchedule);
            }
        }
    }

    /**
     * 根据获取的数据生成列表
     */
    private void buildItemList(ArrayList<HashMap<String, Object>> item) {

        // One map per province, in list order, keyed by "ItemText" to match the adapter's from
        // array. Only called after the handler has checked that provinces is non-null.
        for (int i = 0; i < provinces.size(); i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("ItemText", provinces.get(i).getName());
            item.add(map);
        }
    }

    /** 点击手机返回键，返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press finishes the activity, with no result set. Key repeats and
        // other keys fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            this.finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_choose_province);

        // 自定义标题栏
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        PushAgent.getInstance(this).onAppStart();

        titleText = (TextView) this.findViewById(R.id.title_name);
        rightButton = (ImageButton) this.findViewById(R.id.right_btn);
        gridView = (GridView) this.findViewById(R.id.gridview);

        titleText.setText("选择地区");
        rightButton.setVisibility(View.GONE);

        backButton = (ImageButton) this.findViewById(R.id.back_btn);

        backButton.setOnClickListener(new ChooseProvinceCloseListener(this));

        progressHelper = new DialogHelper();

        // The queue must exist before loadProvinces runs, because that method passes it to the
        // request.
        volleyQueue = Volley.newRequestQueue(this);

        // 加载省
        this.loadProvinces();


        // 监听列表点击事件
        gridView.setOnItemClickListener(new ProvinceItemClickListener());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name is used in onPageStart and in onPageEnd in onPause, so each analytics
        // page visit is opened and closed under one label.
        MobclickAgent.onPageStart("选择开户行");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("选择开户行");
        MobclickAgent.onPause(this);
    }


    /**
     * 加载省
     */
    private void loadProvinces() {

        // The progress dialog is shown first and is dismissed by ProvinceHandler when a non-null
        // model arrives. The province request carries no query fields of its own, and any
        // exception is only printed.
        progressHelper.showProgress(ChooseProvinceActivity.this);

        String param = "";

        try {
            ApiClient api = new ApiClient();
            api.province(this, ApiClient.encryptParam(this, param), volleyQueue, new ChooseProvinceCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the city-picker request is handled. A cancelled result leaves the user on the
        // province grid so they can choose again.
        switch (requestCode) {
            case REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    NewProvinceBean.ProvinceBean province = (NewProvinceBean.ProvinceBean) data.getSerializableExtra("province");
                    NewCityBean.CityBean city = (NewCityBean.CityBean) data.getSerializableExtra("city");
                    NewDistrictBean.DistrictBean district = (NewDistrictBean.DistrictBean) data.getSerializableExtra("district");
                    // Re-packs the three values under the same keys, so the caller of this
                    // activity reads them exactly as the inner picker wrote them.
                    Intent intent = new Intent();
                    intent.putExtra("province", province);
                    intent.putExtra("city", city);
                    intent.putExtra("district", district);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * The position indexes provinces directly, because the grid was built from that list in the
     * same order.
     */
    class ProvinceItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            Intent data = new Intent();
            data.putExtra("province", provinces.get(position));

            // 选择城市Activity
            data.setClass(ChooseProvinceActivity.this, ChooseCityActivity.class);
            // Waits for a result rather than finishing, so the final selection comes back through
            // onActivityResult.
            startActivityForResult(data, REQUEST_CODE);
        }
    }
}
