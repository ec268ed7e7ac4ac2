/*
 * Shows a user's coupons as three fragments (unused, used, expired) that take turns in one
 * container. onCreate reads the "username", "login_pwd" and "from" extras, then initFragments
 * builds or recovers the fragments. Only after that does initTabs attach a CouponTabCheckListener
 * to the tab group. switchFragment relies on the shared currentFragment field: it hides that
 * fragment, then adds or shows the target. The back key goes to MainActivity when "from" is
 * "register" and otherwise just finishes.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.activity.main_activity.MainActivity;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.finance.CouponOutdateFragment;
import com.belvovio.zhengdonghui.belvovio.finance.CouponUnusedFragment;
import com.belvovio.zhengdonghui.belvovio.finance.UsedCouponFragment;
import com.umeng.message.PushAgent;

public class CouponActivity extends AppCompatActivity {

    private TextView titleText;
    private ImageButton backButton, rightButton;
    /**
     * The visible fragment. switchFragment hides it before showing another, so it must be non-null
     * before any switch; initFragments sets it to unusedFragment in both branches.
     */
    private Fragment currentFragment;
    private RadioGroup tabGroup;//选项卡组
    /**
     * Read from the intent in onCreate; only the value "register" changes what the back key does.
     */
    String from;
    // Fragment的tag
    String[] fragmentTags = {"couponUnusedFragment", "couponUsedFragment", "couponOutdateFragment"};
    // 初始引用未使用优惠券Fragment
    CouponUnusedFragment unusedFragment;
    // 初始引用已使用优惠券Fragment
    UsedCouponFragment usedFragment;
    // 初始引用过期优惠券Fragment
    CouponOutdateFragment outdateFragment;
    private User user;
    /**
     * Copied from the intent extras and handed to every fragment through one shared arguments
     * Bundle.
     */
    private String username, loginPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        //自定义标题栏
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new); //使用自定义titlebar

        PushAgent.getInstance(this).onAppStart();
        titleText = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        titleText.setText("优惠券");

        rightButton.setVisibility(View.GONE);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        Intent in = getIntent();
        username = in.getStringExtra("username");
        loginPwd = in.getStringExtra("login_pwd");
        from = in.getStringExtra("from");

        backButton.setOnClickListener(new CouponCloseListener(this));

        // Must run after the extras are read above, because initFragments copies username and
        // loginPwd into the fragments' arguments.
        initFragments(savedInstanceState);
        initTabs();

    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    /**
     * 选项卡方法
     */
    public void initTabs(){
        tabGroup = (RadioGroup) findViewById(R.id.coupon_add_tab_group);
        tabGroup.setOnCheckedChangeListener(new CouponTabCheckListener(this));
    }

    /**
     * On first launch, only the unused fragment is added, under fragmentTags[0]. After recreation,
     * the FragmentManager has restored only the fragments that were added earlier, so they are
     * found by tag and any never-added one comes back null.
     */
    private void initFragments(Bundle savedInstanceState) {
        if (savedInstanceState == null) {//activity首次启动
            // 初始化优惠券页面Fragment对象
            unusedFragment = new CouponUnusedFragment();
            usedFragment = new UsedCouponFragment();
            outdateFragment = new CouponOutdateFragment();
            // This single Bundle instance becomes the arguments of all three fragments.
            Bundle bundle = new Bundle();
            bundle.putString("username", username);
            bundle.putString("login_pwd", loginPwd);
            unusedFragment.setArguments(bundle);
            usedFragment.setArguments(bundle);
            outdateFragment.setArguments(bundle);
            // 添加未使用优惠券页面到FragmentContainer
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.coupon_content_frament, unusedFragment, fragmentTags[0])
                    .commit();
            // 记录当前fragment对象
            currentFragment = unusedFragment;
        } else {//重启

            // The unused fragment is added on every first launch, so the show() call below depends
            // on this lookup finding it.
            unusedFragment = (CouponUnusedFragment) getSupportFragmentManager().findFragmentByTag(fragmentTags[0]);
            usedFragment = (UsedCouponFragment) getSupportFragmentManager().findFragmentByTag(fragmentTags[1]);
            outdateFragment = (CouponOutdateFragment) getSupportFragmentManager().findFragmentByTag(fragmentTags[2]);

            // 将首页之外的其他页面隐藏
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction()
                    .show(unusedFragment);
            if (usedFragment != null) {
                transaction.hide(usedFragment);
            }
            if (outdateFragment != null) {
                transaction.hide(outdateFragment);
            }
            // After recreation the unused page is always the visible one, whichever tab was
            // showing before.
            transaction.commit();
            // 记录当前fragment对象
            currentFragment = unusedFragment;
            // Fragments whose tab was never opened are created here, with the same arguments.
            Bundle bundle = new Bundle();
            bundle.putString("username", username);
            bundle.putString("login_pwd", loginPwd);
            // Fragments created here are not added yet; switchFragment adds them under their tag
            // the first time they are selected.
            if (usedFragment == null) {
                usedFragment = new UsedCouponFragment();
                usedFragment.setArguments(bundle);
            }
            if (outdateFragment == null) {
                outdateFragment = new CouponOutdateFragment();
                outdateFragment.setArguments(bundle);
            }
        }

    }

    /**
     * 切换fragment方法
     *
     * @param fragment 待显示的页面
     * @param tag 页面的tag
     */
    public void switchFragment(Fragment fragment, String tag) {
        // This is a reference comparison, so selecting the tab that is already visible does
        // nothing.
        if (currentFragment != fragment) {// 待显示的页面引用与当前页面引用不一致

            FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                    .beginTransaction();
            // Each fragment is added to the container only once, on its first selection, and later
            // only shown. The tag passed in is what initFragments looks up after recreation.
            if (!fragment.isAdded()) {// 未添加该页面至FragmentContainer, 隐藏当前页面并添加待显示页面
                fragmentTransaction.hide(currentFragment).add(
                        R.id.coupon_content_frament, fragment, tag).commit();
            } else {// 该页面已经添加至FragmentContainer, 隐藏当前页面并显示待显示页面
                fragmentTransaction.hide(currentFragment).show(fragment)
                        .commit();
            }

            // 记录当前页面
            currentFragment = fragment;
        }
    }

    /**
     * Only the first back-key event is handled; repeated events from a held key fall through to
     * the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            // Calling equals on the literal is null-safe, so a missing "from" extra takes the
            // plain finish path.
            if ("register".equals(from)) {
                Intent intent = new Intent();
                intent.putExtra("from", "register");
                // With CLEAR_TOP, any activities above an existing MainActivity instance are
                // cleared from the stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(this, MainActivity.class);
                this.startActivity(intent);
                finish();
            } else {
                finish();
            }
            // Returning true consumes the event, so the default back handling does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
