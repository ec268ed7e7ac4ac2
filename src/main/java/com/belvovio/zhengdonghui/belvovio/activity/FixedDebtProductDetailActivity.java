/*
 * Shows one fixed-debt product's details along with a looping banner pager sized to the screen.
 * onCreate binds the views and creates the DialogHelper and Volley queue once. Each onResume finds
 * the banner fragment, sets its height, sets up the global ImageLoader if needed, reads the
 * product id and username from the Intent, and requests the detail. loadBanners turns the posters
 * field into a padded list of banner views for the looping pager, so posters must be set first.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.BannerViews;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.NetworkUtil;
import com.belvovio.zhengdonghui.belvovio.bean.FixeDebtProductDetail;
import com.belvovio.zhengdonghui.belvovio.lib.CycleViewPager;
import com.belvovio.zhengdonghui.belvovio.new_object.NewBannerBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class FixedDebtProductDetailActivity extends AppCompatActivity {
    private TextView titleView;
    private ImageButton backButton;
    private RequestQueue volleyQueue;
    CycleViewPager bannerPager;
    private LinearLayout cycleLayout;
    TextView txtProductOne;
    TextView txtProductThree;
    TextView txtProductFour;
    TextView txtProductFive;
    TextView txtProductSix;
    private ImageButton rightButton;
    private ImageLoader imageLoader;
    FixeDebtProductDetail productDetail;
    private static final String BASE_URL = "https://www.lending-app.example";
    DialogHelper dialogHelper;
    List<String> imageUrls;
    String productId;
    String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixed_debt_product_detail);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        //开启推送并进行相关统计
        PushAgent.getInstance(this).onAppStart();
        titleView = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        txtProductOne = (TextView) findViewById(R.id.fixed_debt_product_txt1);
        txtProductThree = (TextView) findViewById(R.id.fixed_debt_product_txt3);
        txtProductFour = (TextView) findViewById(R.id.fixed_debt_product_txt4);
        txtProductFive = (TextView) findViewById(R.id.fixed_debt_product_txt5);
        txtProductSix = (TextView) findViewById(R.id.fixed_debt_product_txt6);
        titleView.setText("产品明细");
        rightButton.setVisibility(View.GONE);
        backButton = (ImageButton) findViewById(R.id.back_btn);

        dialogHelper = new DialogHelper();
        volleyQueue = Volley.newRequestQueue(this);

        backButton.setOnClickListener(new FixedDebtProductDetailCloseListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        bannerPager = (CycleViewPager) getSupportFragmentManager()
                .findFragmentById(R.id.product_detail_fragment_cycle_viewpager_content);

        cycleLayout = (LinearLayout) findViewById(R.id.cycle_linear);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cycleLayout.getLayoutParams();
        // Banner height is the screen width minus dip2px(this, 108), divided by three. Example: if
        // the width is 1080 and dip2px returns 324, the height is (1080 - 324) / 3 = 252.
        params.height = (NetworkUtil.getScreenWidth(this) - NetworkUtil.dip2px(this, 108.0F)) / 3;
        cycleLayout.setLayoutParams(params);

        this.imageLoader = ImageLoader.getInstance();
        // The ImageLoader is a process-wide singleton, so it is configured only by the first
        // screen that finds it uninitialised.
        if (!this.imageLoader.isInited()) {
            initImageLoader();
        }
        Intent i = getIntent();
        // productId and username are read before requestProductDetail, so they are already set
        // when the request is issued.
        productId = i.getStringExtra("id");
        username = i.getStringExtra("username");
        requestProductDetail();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void requestProductDetail() {
        // The full-screen loading dialog is shown before the request. An exception while building
        // the request is only printed.
        dialogHelper.showFullScreenLoading(this);
        try {
            new ApiService().getInvestReason(volleyQueue, new FixedDebtProductDetailInfoCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    List<NewBannerBean.PosterBean> posters = null;

    /**
     * Pads the posters for looping by adding a copy of the last poster first and a copy of the
     * first poster last. Example: posters A, B, C give views C, A, B, C, A. An empty posters list
     * throws at get, and bannerViews is not cleared, so a second call appends to the earlier
     * views.
     */
    public void loadBanners() {
        bannerViews.add(BannerViews.createBanner(this,
                posters.get(posters.size() - 1).getCover_image()));

        for (int j = 0; j < posters.size(); j++) {
            bannerViews.add(BannerViews.createBanner(this
                    , posters.get(j).getCover_image()));
        }

        bannerViews.add(BannerViews.createBanner(this,
                posters.get(0).getCover_image()));
        bannerPager.setLoopEnabled(true);
        bannerPager.setData(bannerViews, posters, bannerListener);
        // Auto-scroll is turned off, so the 2000 ms interval applies only if auto-scroll is turned
        // on later.
        bannerPager.setAutoScrollEnabled(false);
        bannerPager.setInterval(2000);
        bannerPager.refresh();
    }

    /**
     * Field initialisers run before onCreate, so this listener exists by the time loadBanners
     * passes it to the pager.
     */
    private CycleViewPager.PosterClickListener bannerListener =
            new FixedDebtPosterClickListener(this);

    /**
     * The defaults show stub, empty-URI and error images and cache in memory and on disk. MD5 file
     * names key the disk cache, and LIFO order loads the newest requested images first.
     */
    public void initImageLoader() {
        DisplayImageOptions poster = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.icon_stub)
                .showImageForEmptyUri(R.mipmap.icon_empty).showImageOnFail(R.mipmap.icon_error).cacheInMemory(true)
                .cacheOnDisk(true).build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(poster).threadPriority(3).denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).build();
        // 初始化ImageLoader
        ImageLoader.getInstance().init(config);
    }

    private String[] defaultImages = {
            "http://img.taodiantong.cn/v55183/infoimg/2013-07/130720115322ky.jpg",
            "http://pic30.nipic.com/20130626/8174275_085522448172_2.jpg",
            "http://pic18.nipic.com/20111215/577405_080531548148_2.jpg",
            "http://pic.58pic.com/58pic/12/64/27/55U58PICrdX.jpg"};


    Handler detailHandler = new FixedDebtProductDetailHandler(this);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Declared last, but initialised with the other fields before onCreate, so loadBanners can
     * always add to it.
     */
    private List<ImageView> bannerViews = new ArrayList<>();
}
