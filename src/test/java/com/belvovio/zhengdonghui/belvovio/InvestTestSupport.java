/*
 * Helpers used by the invest tests. Some reach into server state through PlatformServer.withState,
 * to read product ids and what is left of them or to add coupons without an HTTP call. Others
 * drive the app's own dialogs: the money keyboard, which is recognised by its btnTouzi button, and
 * the password keyboard, both taken from ShadowDialog's latest dialog. The keyboard helpers assume
 * the screen has already opened the dialog, so keyboard(View) must run before money(String).
 * pickCoupon and next rely on Robolectric queuing started intents instead of launching them.
 */
package com.belvovio.zhengdonghui.belvovio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.activity.coupon_activity.CouponNewActivity;
import com.belvovio.zhengdonghui.belvovio.new_object.NewAccountToolBean;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformState;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the product and order job tests: products of the server, the app's keyboards, screen reading. */
public final class InvestTestSupport {
    /**
     * Indexed by digit value, so DIGITS[c - '0'] maps '7' to btnNum7; the array must stay in order
     * 0 to 9.
     */
    private static final int[] DIGITS = {R.id.btnNum0, R.id.btnNum1, R.id.btnNum2, R.id.btnNum3, R.id.btnNum4,
            R.id.btnNum5, R.id.btnNum6, R.id.btnNum7, R.id.btnNum8, R.id.btnNum9};

    private InvestTestSupport() {
    }

    /** Id of the n-th seeded product of a line (novice, vip, storage, fixed, stepup, debt, transfer, gold). */
    public static String product(String line, int n) {
        // n counts from zero within the line's products as the server state lists them.
        return PlatformServer.withState(st -> String.valueOf(st.line(line).get(n).id));
    }

    /** What is left to invest in that product on the server. */
    public static double surplus(String id) {
        return PlatformServer.withState(st -> st.product(id).surplus());
    }

    /** A coupon of the user on the server: type 1 cash (moneyLimit &gt; 0: a voucher), 2 rate, 3 experience gold. */
    public static String coupon(String user, String type, double money, double rate, double limit) {
        return PlatformServer.withState(st -> {
            PlatformState.Coupon c = new PlatformState.Coupon();
            // Ids come from the server state's own counter, so they do not clash with its seeded
            // data.
            c.id = st.id();
            c.uid = st.userByName(user).uid;
            c.type = type;
            c.money = money;
            c.rate = rate;
            c.moneyLimit = limit;
            c.duration = 30;
            // The coupon expires 30 days after the server's current time, matching the duration
            // set above.
            c.end = st.now() + 30 * PlatformState.DAY;
            c.description = "测试券";
            c.label = "全部产品";
            // Added straight into server state; the app sees the coupon only on its next request
            // for the user's coupons.
            st.coupons.add(c);
            // Returned as a string because the coupon list compares ids as strings (see
            // pickCoupon).
            return String.valueOf(c.id);
        });
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps a view as a finger does (for fields that open the app's own keyboards on touch). */
    public static void touch(View v) {
        long t = SystemClock.uptimeMillis();
        // Down and up share one timestamp and land at (1, 1) inside the view, which counts as a
        // tap without a long press.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Touches an amount field until its screen opens the money keyboard (once its invest tools arrived). */
    public static void keyboard(View edit) {
        // Touches again on every round, because the field opens the keyboard only once the
        // screen's data has arrived; a touch made before that has no effect, and the wait gives up
        // after TestSupport's 10 s.
        TestSupport.waitFor(() -> {
            touch(edit);
            Dialog d = ShadowDialog.getLatestDialog();
            // The invest button marks the money keyboard, so that another dialog (a progress
            // dialog, say) does not satisfy the wait.
            return d != null && d.isShowing() && d.findViewById(R.id.btnTouzi) != null;
        });
    }

    /** Types digits on the latest money keyboard and presses its invest button. */
    public static void money(String digits) {
        Dialog keyboard = ShadowDialog.getLatestDialog();
        // Twelve deletes clear whatever the field held, up to 12 characters, so the typed digits
        // replace earlier input rather than being appended to it.
        for (int k = 0; k < 12; k++) {
            keyboard.findViewById(R.id.btnNumDel).performClick();
        }
        for (char c : digits.toCharArray()) {
            // Only digits are accepted: '.' gives index -2 ('.' - '0') and throws
            // ArrayIndexOutOfBoundsException.
            keyboard.findViewById(DIGITS[c - '0']).performClick();
        }
        keyboard.findViewById(R.id.btnTouzi).performClick();
    }

    /** Types a password on the latest password keyboard and commits it. */
    public static void password(String pwd) {
        // Expects the latest dialog to be the password keyboard; the text is set directly instead
        // of being typed key by key.
        Dialog keyboard = ShadowDialog.getLatestDialog();
        ((EditText) keyboard.findViewById(R.id.keyboard_pwd)).setText(pwd);
        keyboard.findViewById(R.id.btnCommit).performClick();
    }

    /** Closes the dialogs a finished screen left open (Robolectric keeps them). */
    public static void closeDialogs() {
        // Dismisses every dialog Robolectric recorded as shown, including those of earlier screens
        // in the same test.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            d.dismiss();
        }
    }

    /** Waits until no dialog but the money keyboard shows (loading animations and progress ended). */
    public static void settled() {
        TestSupport.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Any showing dialog without the invest button counts as unsettled, so the wait
                // ends only when at most the money keyboard is left.
                if (d.isShowing() && d.findViewById(R.id.btnTouzi) == null) {
                    return false;
                }
            }
            return true;
        });
    }

    /** On an order screen: opens the coupon list (J32), taps the user's coupon and hands the choice back. */
    public static void pickCoupon(Activity order, String coupon) {
        order.findViewById(R.id.order_couponnew).performClick();
        // Robolectric does not launch the coupon screen, so the intent is taken from the order
        // screen's queue and the activity is built by hand.
        Intent pick = shadowOf(order).getNextStartedActivity();
        assertEquals(CouponNewActivity.class.getName(), pick.getComponent().getClassName());
        CouponNewActivity c = Robolectric.buildActivity(CouponNewActivity.class, pick).setup().get();
        ListView list = (ListView) c.findViewById(R.id.listview);
        // Waits until the server's coupon list has filled the adapter; an empty list would time
        // out here.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        int row = 0;
        // Linear scan by id; if the coupon is not in the list, the scan runs past the last row and
        // getItem fails instead of ending the loop.
        while (!coupon.equals(((NewAccountToolBean.ListBean) list.getAdapter().getItem(row)).getId())) {
            row++;
        }
        shadowOf(list).performItemClick(row);
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        // Feeds the coupon screen's result intent back to the order screen as the reply to the
        // intent that opened it, so its onActivityResult sees the choice.
        shadowOf(order).receiveResult(pick, Activity.RESULT_OK, shadowOf(c).getResultIntent());
    }

    /** Waits until the activity starts another one and returns its intent. */
    public static Intent next(Activity a) {
        // peek leaves the intent queued while the wait runs; getNextStartedActivity below then
        // removes it and returns it.
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }
}
