/*
 * Runs a five-page swipeable introduction with a row of dot indicators below it. onCreate inflates
 * every page up front into pages and builds one ImageView dot per page. GuidePagerAdapter then
 * adds and removes those same View objects rather than inflating new ones. GuidePageChangeListener
 * repaints the dots when a page is selected, and the close control on the last page gets
 * closeListener; markGuideShown writes a flag to private preferences.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

public class GuideActivity extends Activity{

    /**
     * Filled at the start of onCreate, before the dot size is computed from it.
     */
    protected DisplayMetrics displayMetrics=new DisplayMetrics();

    private static final String PREF_NAME = "my_pref";
    private static final String KEY_GUIDE_SHOWN = "guide_activity";

    private ViewPager viewPager;
    private ArrayList<View> pages;
    private ImageView dotImage;
    private ImageView[] dots;
    private ViewGroup rootView;
    private ViewGroup dotContainer;

    /**
     * Created when the activity object is constructed and holds this activity.
     */
    private View.OnClickListener closeListener = new GuideEnterMainClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();
        mPushAgent.enable();
        LayoutInflater inflater = getLayoutInflater();
        pages = new ArrayList<View>();
        pages.add(inflater.inflate(R.layout.viewpager_page0, null));
        pages.add(inflater.inflate(R.layout.viewpager_page1, null));
        pages.add(inflater.inflate(R.layout.viewpager_page2, null));
        pages.add(inflater.inflate(R.layout.viewpager_page3, null));
        pages.add(inflater.inflate(R.layout.viewpager_page4, null));
        dots = new ImageView[pages.size()];
        rootView = (ViewGroup) inflater.inflate(R.layout.activity_guide, null);
        dotContainer = (ViewGroup)rootView.findViewById(R.id.viewGroup);
        viewPager = (ViewPager)rootView.findViewById(R.id.guidePages);
        // The cast applies to density before the multiplication, so density 1.5 gives 10 px and
        // 2.75 gives 20 px; the size grows only in whole density steps. The margins below are raw
        // pixels.
        int dotDiameter = (int)displayMetrics.density * 10;
        for(int i=0;i< pages.size();i++){
            dotImage = new ImageView(this);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(dotDiameter, dotDiameter);
            linearLayoutParams.leftMargin = 10;
            linearLayoutParams.rightMargin = 10;
            dotImage.setLayoutParams(linearLayoutParams);
            dots[i] = dotImage;
            // The first dot starts as the selected one, because the pager opens on page 0.
            if(i == 0){
                dots[i].setBackgroundResource(R.drawable.circle1);
            }
            else{
                dots[i].setBackgroundResource(R.drawable.circle2);
            }
            dotContainer.addView(dots[i]);
        }

        // The root becomes the content only after all dots are added to its container.
        setContentView(rootView);
        viewPager.setAdapter(new GuidePagerAdapter());
        viewPager.setOnPageChangeListener(new GuidePageChangeListener());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("引导页");
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("引导页");
        MobclickAgent.onPause(this);
    }

    final void markGuideShown() {
        SharedPreferences prefs = getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Stores the string "false", not a boolean. commit writes synchronously, and its success
        // result is ignored.
        editor.putString(KEY_GUIDE_SHOWN, "false");
        editor.commit();
    }

    class GuidePageChangeListener implements ViewPager.OnPageChangeListener{
        @Override
        public void onPageScrollStateChanged(int arg0) {}

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {}

        @Override
        public void onPageSelected(int arg0) {
            // Every pass re-marks the selected dot and marks the current dot unselected unless it
            // is the selected one, so exactly one dot ends as circle1.
            for(int i = 0; i < dots.length; i++){
                dots[arg0].setBackgroundResource(R.drawable.circle1);
                if(arg0 != i){
                    dots[i].setBackgroundResource(R.drawable.circle2);
                }
            }
        }
    }

    class GuidePagerAdapter extends PagerAdapter{
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // A plain identity test works because instantiateItem returns the page view itself as
            // the key.
            return arg0 == arg1;
        }

        /**
         * Removes the prebuilt view but keeps it in pages, so the same object is added again when
         * the user swipes back.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager)container).removeView(pages.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager)container).addView(pages.get(position));
            // The close control is looked up through the pager, which searches all attached pages;
            // the last page was attached on the line before, so its button is found.
            if(position == pages.size() - 1){
                TextView closeButton = (TextView)container.findViewById(R.id.btn_close_guide);
                closeButton.setOnClickListener(closeListener);
            }
            return pages.get(position);
        }

        @Override
        public void finishUpdate(View container) {}

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {}

        /**
         * Returning null means the pager saves no adapter state.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {}
    }
}
