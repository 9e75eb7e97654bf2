/*
 * Reads the installed version name, and downloads a new APK while a progress dialog is shown. The
 * download runs on a new thread and writes into the app's files directory. Success and failure are
 * posted back to the main looper, where the dialog is dismissed and then either an install view
 * intent is started or a toast is shown.
 */
package cc.pubone.moa.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import cc.pubone.moa.bean.Update;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 应用程序更新工具包
 */
public class UpdateManager {
	private static UpdateManager updateManager;

	public static synchronized UpdateManager getUpdateManager() {
		if (updateManager == null) {
			updateManager = new UpdateManager();
		}
		return updateManager;
	}

	/**
	 * 获取当前客户端版本名称
	 */
	public String getCurrentVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Returns an empty string, not null, when the package cannot be found.
			return "";
		}
	}

	/**
	 * 显示下载进度，下载完成后安装
	 */
	public void showDownloadDialogAppStart(final Context context, Update update, final String apkUrl, String updateMsg) {
		final ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle("正在下载新版本");
		dialog.setMessage(updateMsg);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// Not cancelable, so the dialog stays up until the thread posts success or failure.
		dialog.setCancelable(false);
		dialog.show();
		// Every download writes to the same fixed file name in internal storage and overwrites the
		// previous file.
		final File apkFile = new File(context.getFilesDir(), "zjsypt.apk");
		// Bound to the main looper, so the posted runnables dismiss the dialog and start
		// activities on the UI thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
					// The maximum is the Content-Length header, which is -1 when the server sends
					// none.
					dialog.setMax(conn.getContentLength());
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(apkFile);
					byte[] buffer = new byte[4096];
					int count = 0;
					// read returns -1 at end of stream, and the loop also stops on 0. Progress is
					// the running byte total: after reads of 4096 and 1000 bytes it is 5096.
					for (int n; (n = in.read(buffer)) > 0; ) {
						out.write(buffer, 0, n);
						count += n;
						dialog.setProgress(count);
					}
					out.close();
					in.close();
					handler.post(new Runnable() {
						public void run() {
							dialog.dismiss();
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
							// Needed because context need not be an Activity.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						}
					});
				} catch (IOException e) {
					// Any I/O failure while connecting, reading or writing ends up here, and the
					// user sees a toast instead of the installer.
					handler.post(new Runnable() {
						public void run() {
							dialog.dismiss();
							UIHelper.ToastMessage(context, "下载新版本失败");
						}
					});
				}
			}
		}.start();
	}
}
