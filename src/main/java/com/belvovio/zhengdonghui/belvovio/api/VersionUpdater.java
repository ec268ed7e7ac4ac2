/*
 * Runs the app update flow around one context and an optional Version. Messages to its
 * UpdateHandler either show the update dialog, whose buttons use UpdateClickListener and
 * DismissClickListener2, or, on failure, restart MainActivity. downloadUpdate shows a horizontal
 * progress dialog and starts a DownloadThread that holds it, and installApk hands a downloaded
 * file to the package installer.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.belvovio.zhengdonghui.belvovio.activity.main_activity.MainActivity;
import com.belvovio.zhengdonghui.belvovio.bean.Version;

import java.io.File;

public class VersionUpdater {
	
	/**
	 * These codes must stay equal to the literal cases in UpdateHandler, which does not refer to
	 * these constants.
	 */
	private static final int MSG_SHOW_UPDATE = 1;
	private static final int MSG_FETCH_FAILED = 2;
	private static final int MSG_DOWNLOAD_FAILED = 3;

	Version version;
	public void setVersion(Version version) {
		this.version = version;
	}

    Context context;

	/**
	 * Starts a new MainActivity, then finishes the current one. context must be a MainActivity or
	 * the cast throws ClassCastException.
	 */
	final void openMainActivity() {
		Intent intent = new Intent(context, MainActivity.class);
		context.startActivity(intent);
		((MainActivity)context).finish();
	}

    Handler handler;
	/**
	 * The handler is created here, so the constructor must run on a thread with a Looper, normally
	 * the main thread.
	 */
	public VersionUpdater(Context context) {
        this.context = context;
        handler = new UpdateHandler(this, context);
	}

    //更新提示
    public void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("\u7248\u672c\u5347\u7ea7");
        builder.setMessage("\u68c0\u6d4b\u5230\u6700\u65b0\u7248\u672c\uff0c\u8bf7\u53ca\u65f6\u66f4\u65b0\uff01");
        builder.setPositiveButton("\u786e\u5b9a", new UpdateClickListener(this));
        builder.setNegativeButton("\u53d6\u6d88", new DismissClickListener2(this));
        builder.create().show();
    }

    //下载新版本
    protected void downloadUpdate() {
        // 进度条对话框 
        ProgressDialog pBar = new ProgressDialog(context);
        pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//设置水平进度条.
        pBar.setMessage("\u6b63\u5728\u4e0b\u8f7d\u66f4\u65b0");
        // Not cancelable, so the user can't close the bar while DownloadThread holds it.
        pBar.setCancelable(false);
        pBar.show();
        DownloadThread thread = new DownloadThread(this, pBar);
        thread.start();
    }
    
    //安装新版本
    protected void installApk(File file) {
        DebugLog.log("install file:" + file.getAbsolutePath());
        // Readable by everyone, not only the owner, so the package installer, which runs in
        // another process, can open the file.
        file.setReadable(true, false);
        
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive");
        // FLAG_ACTIVITY_NEW_TASK lets the install screen start even when context is not an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    
}
