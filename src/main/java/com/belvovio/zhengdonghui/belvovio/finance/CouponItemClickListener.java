/*
 * Routes a tap on a coupon row according to the coupon's type string. Types "0" and "3" open
 * MainActivity with FLAG_ACTIVITY_CLEAR_TOP. Type "1" stores the coupon id in the fragment and
 * asks for confirmation through ConfirmClickListener and CancelClickListener. Type "2" opens
 * ExperienceActivity for the first "gold" entry in the fragment's cached finance summary. It reads
 * couponList, financeInfo and selectedCouponId straight from CouponUnusedFragment, so it assumes a
 * refresh has already filled couponList.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvovio.zhengdonghui.belvovio.activity.ExperienceActivity;
import com.belvovio.zhengdonghui.belvovio.activity.main_activity.MainActivity;

class CouponItemClickListener implements AdapterView.OnItemClickListener {
	final CouponUnusedFragment fragment;
	CouponItemClickListener(CouponUnusedFragment fragment) { this.fragment = fragment; }
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The list view's row position is one past the couponList index, so position 1 reads
		// couponList.get(0); each branch below uses the same offset.
		Log.i("tag","type="+ fragment.couponList.get(position-1).getType());

		// types 0 and 3: jump to main activity
		if (fragment.couponList.get(position-1).getType().equals("0") || fragment.couponList.get(position-1).getType().equals("3"))  {
			Intent intent=new Intent();
			intent.putExtra("from","CouponActivity");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(fragment.getActivity(), MainActivity.class);
			fragment.startActivity(intent);
		}

		// type 1: show confirmation dialog
		if (fragment.couponList.get(position-1).getType().equals("1"))  {		
			// The id must be stored before the dialog is shown, because confirming leads to the
			// fragment's requestWithdraw.
			fragment.selectedCouponId = fragment.couponList.get(position-1).getId();
			
			TextView message = new TextView(fragment.getActivity());
	        message.setText("\n可直接点击确认按钮，提现为可用余额。\n");
	        message.setPadding(0, 30, 0, 10);
	        message.setGravity(Gravity.CENTER);
	        message.setTextSize(16);
	        
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(
	                new ContextThemeWrapper(fragment.getActivity(),android.R.style.Theme_Material_Light_Dialog_Alert));
			
			AlertDialog d = alertDialog.setView(message)
					.setPositiveButton("确定", new ConfirmClickListener(this))
					.setNegativeButton("取消", new CancelClickListener(this))
					.create();
			
			// The dialog is built fresh on every tap, so this check passes and show runs each
			// time.
			if (!d.isShowing()) {
				d.show();
			}
		}
		// type 2: jump to experience page
		if (fragment.couponList.get(position-1).getType().equals("2"))  {		
			fragment.selectedCouponId = fragment.couponList.get(position-1).getId();
			//判断是否有体验标
			String money = fragment.couponList.get(position-1).getMoney();
			boolean isExper = false;
				// When financeInfo or its novice list is null, nothing is opened and no toast
				// appears; the first novice entry typed "gold" wins and the loop stops there.
				if (fragment.financeInfo != null && fragment.financeInfo.getNovice() != null) {
				for(int i=0;i<fragment.financeInfo.getNovice().size();i++){
					if (fragment.financeInfo.getNovice().get(i).getType().equals("gold")) {
						Intent intent = new Intent();
						intent.putExtra("id", fragment.financeInfo.getNovice().get(i).getId());
						intent.putExtra("coupon_id",fragment.selectedCouponId);
						intent.putExtra("money", money);
						intent.setClass(fragment.getActivity(), ExperienceActivity.class);
						fragment.startActivity(intent);
						isExper = true;
						break;
					}
				}
				// The toast appears only when a novice list exists but has no "gold" entry.
				if (!isExper) {
					Toast.makeText(fragment.getActivity(),"目前没有体验标可投",Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	
}
