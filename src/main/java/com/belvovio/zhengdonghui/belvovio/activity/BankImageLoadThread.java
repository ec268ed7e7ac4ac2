/*
 * Fetches a bank's icon over the network on its own thread and shows the decoded image in the
 * activity's bankIcon view; the bank supplies the address through getUrl.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belvovio.zhengdonghui.belvovio.bean.Bank;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

class BankImageLoadThread extends Thread {
	final AccountPayActivity.BankListHandler owner;
	final Bank bank;
	final AccountPayActivity activity;
	BankImageLoadThread(
			AccountPayActivity.BankListHandler owner, 
			Bank bank, 
			AccountPayActivity activity
			) {
		this.owner = owner;
		this.bank = bank;
		this.activity = activity;
	}

	@Override
	public void run() {
		// Any exception, from a malformed URL to a failed read, ends run without touching the
		// view.
		try {
			URL url = new URL(bank.getUrl());
			URLConnection urlConn = url.openConnection();
			urlConn.connect();
			InputStream in = urlConn.getInputStream();
			// A null bitmap from an undecodable stream is still passed to the view.
			final Bitmap bitmap = BitmapFactory.decodeStream(in);
			// views may only be changed on the UI thread
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.bankIcon.setImageBitmap(bitmap);
				}
			});
		} catch (Exception e) {
		}
	}
}
