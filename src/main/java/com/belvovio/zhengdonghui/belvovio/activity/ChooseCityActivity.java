/*
 * Second step of an address picker. It receives a province in the "province" extra, shows its
 * name, and loads that province's cities through ApiClient.city with an encrypted "pid="
 * parameter. CityListHandler stores the returned list in cities and fills cityGrid. Tapping a cell
 * starts ChooseDistrictActivity for a result with the province and that city. When the district
 * screen returns RESULT_OK, its province, city and district extras go unchanged to this screen's
 * caller and this screen finishes, so the picker chain closes in one step.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChooseCityActivity extends AppCompatActivity {

    /**
     * Matches the district screen's result in onActivityResult.
     */
    private static final int REQUEST_CODE_DISTRICT = 1;
    private ImageButton backButton;
    private TextView titleView;
    private ImageButton rightButton;
    private GridView cityGrid;
    private TextView chooseText;
    private String provinceId;
    private RequestQueue requestQueue;
    DialogHelper loadingDialog;

    /**
     * Read from the intent in onCreate and passed on both to the city request and to the district
     * screen.
     */
    private NewProvinceBean.ProvinceBean province = null;
    /**
     * Null until a city list arrives; fillCityList and the item click listener both index into it.
     */
    private List<NewCityBean.CityBean> cities = null;

    /**
     * Built during construction; it reads loadingDialog, cities and cityGrid only when a message
     * arrives.
     */
    CityListHandler cityHandler = new CityListHandler(this);

    /**
     * Appends one row per city under the "ItemText" key, in list order, so row i of the grid is
     * cities.get(i). Requires cities to be non-null.
     */
    private void fillCityList(ArrayList<HashMap<String, Object>> data) {
        int size = cities.size();
        for (int i=0;i<size;i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("ItemText", cities.get(i).getName());
            data.add(map);
        }
    }

    /**
     * Expects a NewCityBean in msg.obj. A non-null payload dismisses the progress indicator and
     * replaces cities. A null payload leaves both as they were, so the indicator stays up and the
     * grid is rebuilt only if an earlier list exists.
     */
    static class CityListHandler extends Handler {
        /**
         * Held weakly, so a late reply neither keeps a closed screen in memory nor updates it.
         */
        WeakReference<ChooseCityActivity> outerClass;

        CityListHandler(ChooseCityActivity activity){
            outerClass = new WeakReference<ChooseCityActivity >(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ChooseCityActivity outerActivity = outerClass.get();
            if (outerActivity == null) {
                return;
            }
            NewCityBean cityList = (NewCityBean)msg.obj;
            if (cityList != null) {
                outerActivity.loadingDialog.dismissProgress();
                outerActivity.cities = cityList.getList();
            }
            if (outerActivity.cities != null) {
                ArrayList<HashMap<String,Object>> cityData = new ArrayList<HashMap<String, Object>>();
                outerActivity.fillCityList(cityData);
                // Maps the single "ItemText" key onto the R.id.ItemText view in each grid cell.
                SimpleAdapter adapter = new SimpleAdapter(outerActivity,cityData,R.layout.provinceorcity_grid_item,new String[]{"ItemText"},new int[]{R.id.ItemText});
                outerActivity.cityGrid.setAdapter(adapter);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_DISTRICT:
                if (resultCode == Activity.RESULT_OK) {
                    NewProvinceBean.ProvinceBean province = (NewProvinceBean.ProvinceBean)data.getSerializableExtra("province");
                    NewCityBean.CityBean city = (NewCityBean.CityBean)data.getSerializableExtra("city");
                    NewDistrictBean.DistrictBean district = (NewDistrictBean.DistrictBean)data.getSerializableExtra("district");
                    Intent intent = new Intent();
                    intent.putExtra("province", province);
                    intent.putExtra("city", city);
                    intent.putExtra("district", district);
                    // Returning RESULT_OK with all three selections and finishing passes them
                    // straight to whoever started this screen.
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_city);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        PushAgent.getInstance(this).onAppStart();

        titleView = (TextView)findViewById(R.id.title_name);
        rightButton = (ImageButton)findViewById(R.id.right_btn);
        cityGrid = (GridView)findViewById(R.id.gridview);
        chooseText = (TextView)findViewById(R.id.choose_city_txt);
        titleView.setText("选择地区");
        rightButton.setVisibility(View.GONE);
        backButton = (ImageButton)findViewById(R.id.back_btn);
        backButton.setOnClickListener(new ChooseCityBackClick(this));
        loadingDialog = new DialogHelper();
        requestQueue = Volley.newRequestQueue(this);
        // The "province" extra is required, because its id and name are read on the next lines.
        province = (NewProvinceBean.ProvinceBean)getIntent().getSerializableExtra("province");
        provinceId = province.getId();
        chooseText.setText(province.getName());
        // The request starts before the grid has an adapter; the grid stays empty until
        // CityListHandler fills it.
        loadCities();
        cityGrid.setOnItemClickListener(new CityItemClickListener());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void loadCities() {
        // Shown here and dismissed in CityListHandler only when a non-null list comes back.
        loadingDialog.showProgress(this);
        // Plain query text such as "pid=" followed by the province id, passed through
        // ApiClient.encryptParam before the request is sent.
        String param = "pid=" + province.getId();
        try {
            new ApiClient().city(this, ApiClient.encryptParam(this,param),
                    requestQueue, new ChooseCityCallback(this));
        } catch (Exception ex) {
            // Exceptions are printed and swallowed, so the progress indicator shown above is not
            // dismissed on this path.
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event finishes the screen, and it sets no result.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Inner class so it can read the activity's province and cities.
     */
    class CityItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            intent.putExtra("province", province);
            // position indexes cities directly, which holds because fillCityList added the grid
            // rows in list order.
            intent.putExtra("city",(Serializable)cities.get(position));
            intent.setClass(ChooseCityActivity.this,ChooseDistrictActivity.class);
            // Started for a result so that onActivityResult can forward the district choice
            // together with this province and city.
            ChooseCityActivity.this.startActivityForResult(intent,REQUEST_CODE_DISTRICT);
        }
    }
}
