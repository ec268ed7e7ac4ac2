/*
 * Shows a grid of the districts under the province and city passed in the launching intent, and
 * returns the one the user taps. onCreate reads the "province" and "city" extras, shows their
 * names, then calls loadDistricts, which shows a progress dialog and sends an encrypted "pid=<city
 * id>" request through ApiClient.city. DistrictHandler takes a NewDistrictBean from a message,
 * stores its list in districts and rebuilds the grid from it. Tapping a cell returns RESULT_OK
 * with the province, the city and the district at that position. Grid rows and click positions
 * both index the same districts list.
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
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择区
 */
public class ChooseDistrictActivity extends AppCompatActivity {

    private TextView titleText;
    private ImageButton rightButton;
    private ImageButton backButton;
    private GridView gridView;
    private RequestQueue volleyQueue;

    /**
     * Show the names of the province and city received in the intent, above the district grid.
     */
    private TextView districtTxt1;
    private TextView districtTxt2;

    DialogHelper progressHelper;

    /**
     * Read from the intent in onCreate and passed back unchanged in the result, so the caller gets
     * all three levels together.
     */
    NewProvinceBean.ProvinceBean selectedProvince = null;

    NewCityBean.CityBean selectedCity = null;

    private String cityId;

    /**
     * Stays null until DistrictHandler stores a reply's list; row i of the grid and click position
     * i both refer to districts.get(i).
     */
    private List<NewDistrictBean.DistrictBean> districts = null;

    // 请求区列表的Handler
    DistrictHandler handler = new DistrictHandler(this);

    private static final int REQUEST_CODE = 1;

    /**
     * 根据获取的数据生成列表
     */
    private void buildItemList(ArrayList<HashMap<String, Object>> item) {

        // Appends one map per district, in list order, under the key "ItemText" that the
        // SimpleAdapter maps to R.id.ItemText. The caller must ensure districts is non-null, which
        // DistrictHandler checks first.
        for (int i = 0; i < districts.size(); i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("ItemText", districts.get(i).getName());
            item.add(map);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_choose_district);

        // 自定义标题栏
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // The custom title bar layout supplies the title_name, right_btn and back_btn views that
        // are looked up below.
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        PushAgent.getInstance(this).onAppStart();

        titleText = (TextView) this.findViewById(R.id.title_name);
        rightButton = (ImageButton) this.findViewById(R.id.right_btn);
        gridView = (GridView) this.findViewById(R.id.gridview);
        districtTxt1 = (TextView) this.findViewById(R.id.choose_district_txt1);
        districtTxt2 = (TextView) this.findViewById(R.id.choose_district_txt2);

        titleText.setText("选择地区");
        rightButton.setVisibility(View.GONE);

        backButton = (ImageButton) this.findViewById(R.id.back_btn);
        backButton.setOnClickListener(new ChooseDistrictBackClick(this));

        progressHelper = new DialogHelper();

        volleyQueue = Volley.newRequestQueue(this);

        // 获取从上一个Activty传过来的值
        Intent intent = this.getIntent();
        // Both extras must be present: selectedCity is dereferenced at once for its id, and
        // selectedProvince for its name just below.
        selectedProvince = (NewProvinceBean.ProvinceBean) intent
                .getSerializableExtra("province");
        selectedCity = (NewCityBean.CityBean) intent
                .getSerializableExtra("city");
        cityId = selectedCity.getId();
        // 将省、市文字显示在控件上
        districtTxt1.setText(selectedProvince.getName());
        districtTxt2.setText(selectedCity.getName());

        // 加载区
        this.loadDistricts();

        // 监听列表点击事件
        gridView.setOnItemClickListener(new DistrictItemClickListener());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // 加载区列表
    private void loadDistricts() {

        // The dialog is shown before the request is sent, and DistrictHandler dismisses it only
        // when it gets a non-null model.
        progressHelper.showProgress(ChooseDistrictActivity.this);

        // A city id of "12", for example, gives the parameter "pid=12", which goes through
        // ApiClient.encryptParam before it is sent.
        String param = "pid=" + selectedCity.getId();

        try {
            ApiClient api = new ApiClient();
            api.city(this, ApiClient.encryptParam(this, param), volleyQueue, new ChooseDistrictCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击手机返回键，返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press (repeat count 0) finishes, and no result is set, so the caller
        // receives RESULT_CANCELED. Held-key repeats and other keys go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            this.finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    class DistrictItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            Intent data = new Intent();
            data.putExtra("province", selectedProvince);
            data.putExtra("city", selectedCity);
            data.putExtra("district", districts.get(position));
            // The result must be set before finish so that the launching activity receives it
            // along with the three extras.
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Static with a weak reference, so a pending message does not keep a finished activity alive;
     * it returns quietly once the activity has been collected.
     */
    static class DistrictHandler extends Handler {

        WeakReference<ChooseDistrictActivity> activityRef;

        DistrictHandler(ChooseDistrictActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ChooseDistrictActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // A message with a null obj keeps the previous districts, and the grid is rebuilt only
            // if a list has already been stored.
            NewDistrictBean districtModel = (NewDistrictBean) msg.obj;
            if (districtModel != null) {
                activity.progressHelper.dismissProgress();
                activity.districts = districtModel.getList();
            }

            if (activity.districts != null) {
                ArrayList<HashMap<String, Object>> item = new ArrayList<HashMap<String, Object>>();
                activity.buildItemList(item);
                // 生成动态数组，并且转载数据
                SimpleAdapter mSchedule = new SimpleAdapter(activity,
                        item, R.layout.provinceorcity_grid_item,
                        new String[]{"ItemText"}, new int[]{R.id.ItemText});
                // Each message installs a new adapter, which replaces the grid contents rather
                // than adding to them.
                activity.gridView.setAdapter(mSchedule);
            }
        }
    }
}
