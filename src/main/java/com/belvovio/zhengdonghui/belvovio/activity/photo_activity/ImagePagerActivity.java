/*
 * Full-screen pager for a list of image URLs passed in the intent; each page is an ImageView
 * filled by Universal Image Loader. onCreate reads "image_urls", turning null into an empty array,
 * and "image_index". It installs ImagePagerAdapter and keeps the "n/total" indicator in step with
 * page selection. Every page gets its own ZoomTouchListener, which owns a gesture detector, a
 * fling scroller and two matrices. On each event that listener decides whether the parent pager
 * may take the touch. The analytics and push SDKs are notified on create, resume and pause.
 */
package com.belvovio.zhengdonghui.belvovio.activity.photo_activity;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.activity.photo_activity.gesture.GestureDetector2;
import com.belvovio.zhengdonghui.belvovio.activity.photo_activity.gesture.GestureDetectorFactory;
import com.belvovio.zhengdonghui.belvovio.activity.photo_activity.gesture.OnGestureListener;
import com.belvovio.zhengdonghui.belvovio.activity.photo_activity.log.LoggerHolder;
import com.belvovio.zhengdonghui.belvovio.activity.photo_activity.scroller.BaseScroller;
import com.belvovio.zhengdonghui.belvovio.activity.photo_activity.scroller.OverScrollerScroller;
import com.belvovio.zhengdonghui.belvovio.activity.photo_activity.scroller.PlatformScroller;
import com.belvovio.zhengdonghui.belvovio.activity.photo_activity.scroller.ScrollerApi14;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * Pages through the document images in "image_urls", starting at "image_index". Each image can
 * be dragged, pinched (1x to 3x) and flung while zoomed.
 */
public class ImagePagerActivity extends AppCompatActivity {

    private static final String TAG = "ImagePagerActivity";
    /**
     * Upper bound for ZoomTouchListener.scale; onScale clamps the factor so scale stays between 1
     * and this value.
     */
    private static final float MAX_SCALE = 3.0f;

    private TextView titleView;
    private ImageButton backButton;
    private ImageButton rightButton;
    private ViewPager pager;
    private TextView indicatorView;
    /**
     * Shared by the adapter and showIndicator; it is never null after onCreate.
     */
    String[] imageUrls;
    /**
     * Starting page and first indicator position; it is 0 when the extra is absent.
     */
    int imageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        PushAgent.getInstance(this).onAppStart();
        titleView = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        pager = (ViewPager) findViewById(R.id.image_pager);
        indicatorView = (TextView) findViewById(R.id.image_indicator);
        titleView.setText("相关文件");
        rightButton.setVisibility(View.GONE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imageUrls = getIntent().getStringArrayExtra("image_urls");
        // A missing extra yields an empty pager, so getCount and showIndicator still have an array
        // to read.
        if (imageUrls == null) {
            imageUrls = new String[0];
        }
        imageIndex = getIntent().getIntExtra("image_index", 0);
        LoggerHolder.getLogger().debug(TAG, "images: " + imageUrls.length + " index: " + imageIndex);

        pager.setAdapter(new ImagePagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // When imageIndex is already the current item no selection event fires, so the indicator
        // is also set directly on the next line.
        pager.setCurrentItem(imageIndex);
        showIndicator(imageIndex);
    }

    private void showIndicator(int position) {
        // Example: position 0 of 3 images shows "1/3". With no images only this initial call runs,
        // and it writes "1/0".
        indicatorView.setText((position + 1) + "/" + imageUrls.length);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /** The fling scroller the platform supports. */
    static BaseScroller createScroller(Context context) {
        // Below API 9 this returns the plain Scroller, below API 14 OverScroller, otherwise the
        // API 14 variant. Each touch listener creates its own.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            return new PlatformScroller(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return new OverScrollerScroller(context);
        } else {
            return new ScrollerApi14(context);
        }
    }

    /**
     * A fresh ImageView per page; the view itself is the page key, which isViewFromObject compares
     * by identity.
     */
    class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageUrls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImagePagerActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Each page owns its listener, so zoom state belongs to one image and is lost when
            // destroyItem removes the view.
            imageView.setOnTouchListener(new ZoomTouchListener(imageView));
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Until the view holds a drawable, onTouch returns false and gestures reach only the
            // pager.
            ImageLoader.getInstance().displayImage(imageUrls[position], imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Drag, pinch and fling on one image through the image matrix. The first touch takes over
     * the fitted matrix of the image as the 1x scale.
     */
    class ZoomTouchListener implements View.OnTouchListener, OnGestureListener {
        final ImageView imageView;
        final GestureDetector2 detector;
        final BaseScroller scroller;
        /**
         * Current transform: baseMatrix with every drag, scale and fling step post-applied.
         */
        final Matrix matrix = new Matrix();
        /**
         * Fitted matrix captured on the first touch; onScale restores it when zoom returns to 1x.
         */
        final Matrix baseMatrix = new Matrix();
        /**
         * Product of the applied scale factors, kept from 1 to MAX_SCALE.
         */
        float scale = 1.0f;
        /**
         * Scroller position at the previous fling frame, so each frame translates only by the
         * change.
         */
        int lastFlingX, lastFlingY;

        ZoomTouchListener(ImageView imageView) {
            this.imageView = imageView;
            this.detector = GestureDetectorFactory.create(ImagePagerActivity.this, this);
            this.scroller = createScroller(ImagePagerActivity.this);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (imageView.getDrawable() == null) {
                return false;
            }
            // This runs once per view, since the scale type then stays MATRIX. The fitted matrix
            // is copied before the switch so that 1x keeps the laid-out fit. Otherwise the image
            // would drop to its natural size at the top-left.
            if (imageView.getScaleType() != ImageView.ScaleType.MATRIX) {
                baseMatrix.set(imageView.getImageMatrix());
                matrix.set(baseMatrix);
                imageView.setScaleType(ImageView.ScaleType.MATRIX);
                imageView.setImageMatrix(matrix);
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // A new touch stops a running fling; the posted frame runnable then sees
                // isFinished and stops reposting.
                scroller.forceFinished(true);
            }
            // While zoomed the image keeps the touch; at 1x the pager may turn the page.
            v.getParent().requestDisallowInterceptTouchEvent(scale > 1.0f || detector.isInProgress());
            return detector.onTouchEvent(event);
        }

        @Override
        public void onDrag(float dx, float dy) {
            // At 1x the image does not move, and the same swipe turns the page because
            // interception is allowed.
            if (scale > 1.0f) {
                matrix.postTranslate(dx, dy);
                imageView.setImageMatrix(matrix);
            }
        }

        @Override
        public void onFling(float startX, float startY, float velocityX, float velocityY) {
            if (scale <= 1.0f) {
                return;
            }
            LoggerHolder.getLogger().debug(TAG, "fling vX: " + velocityX + " vY: " + velocityY);
            int width = imageView.getWidth();
            int height = imageView.getHeight();
            lastFlingX = 0;
            lastFlingY = 0;
            // Velocities arrive with the sign reversed relative to the finger.
            scroller.fling(0, 0, (int) -velocityX, (int) -velocityY, -width, width, -height, height, 0, 0);
            // Frames run on the UI thread about every 16 ms, each adding the change since the last
            // frame. Example: currX 40 then 70 translates by 30.
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    if (scroller.isFinished() || !scroller.computeScrollOffset()) {
                        return;
                    }
                    int x = scroller.getCurrX();
                    int y = scroller.getCurrY();
                    matrix.postTranslate(x - lastFlingX, y - lastFlingY);
                    imageView.setImageMatrix(matrix);
                    lastFlingX = x;
                    lastFlingY = y;
                    imageView.postDelayed(this, 16);
                }
            });
        }

        @Override
        public void onScale(float scaleFactor, float focusX, float focusY) {
            // Example: scale 2.5 and factor 1.5 give 3.75, above MAX_SCALE, so the factor becomes
            // 3.0/2.5 = 1.2 and scale lands on 3.0. At scale 1.2 a factor of 0.5 becomes 1/1.2, so
            // scale lands on 1.
            float target = scale * scaleFactor;
            if (target < 1.0f) {
                scaleFactor = 1.0f / scale;
            } else if (target > MAX_SCALE) {
                scaleFactor = MAX_SCALE / scale;
            }
            scale *= scaleFactor;
            matrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            // Back at 1x the image returns to its fitted place.
            if (scale <= 1.0f) {
                // Float rounding can leave scale just under 1, so it is reset exactly. Restoring
                // baseMatrix also drops any drag offset.
                scale = 1.0f;
                matrix.set(baseMatrix);
            }
            imageView.setImageMatrix(matrix);
        }
    }
}
