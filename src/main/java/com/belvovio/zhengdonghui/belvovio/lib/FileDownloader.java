/*
 * Streams a URL into a fixed file at the root of external storage, passing the running byte count
 * to a ProgressDialog, and returns the file. The call blocks until the whole body is read, so it
 * has to run off the main thread.
 */
package com.belvovio.zhengdonghui.belvovio.lib;

import android.app.ProgressDialog;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包，进度写入进度条对话框。
 */
public class FileDownloader {

	/**
	 * 下载到外部存储根目录下的 updata.apk。外部存储未挂载时返回 null。
	 */
	public static File downloadFile(String path, ProgressDialog pd) throws Exception {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		// Only connecting is limited to five seconds; no read timeout is set.
		conn.setConnectTimeout(5000);
		// 文件大小
		pd.setMax(conn.getContentLength());
		InputStream is = conn.getInputStream();
		// An existing file with that name is overwritten, since FileOutputStream truncates it.
		File file = new File(Environment.getExternalStorageDirectory(), "updata.apk");
		FileOutputStream fos = new FileOutputStream(file);
		BufferedInputStream bis = new BufferedInputStream(is);
		byte[] buffer = new byte[1024];
		int len;
		int total = 0;
		while ((len = bis.read(buffer)) != -1) {
			fos.write(buffer, 0, len);
			// total is the number of bytes written so far, the same unit as the length given to
			// setMax.
			total += len;
			// 当前下载量
			pd.setProgress(total);
		}
		fos.close();
		bis.close();
		is.close();
		return file;
	}
}
