/*
 * Small UI helpers: a short toast, and a confirm dialog that finishes every registered activity
 * through AppManager once the user confirms.
 */
package cc.pubone.moa.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import cc.pubone.moa.AppManager;

/**
 * 应用程序UI工具包
 */
public class UIHelper {

	public static void ToastMessage(Context cont, String msg) {
		Toast.makeText(cont, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 退出程序
	 */
	public static void Exit(final Activity cont) {
		AlertDialog.Builder builder = new AlertDialog.Builder(cont);
		builder.setTitle("提示");
		builder.setMessage("确定要退出吗？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Dismisses the dialog first, then finishes every activity that AppManager tracks,
				// including cont if it registered through BaseActivity.
				AppManager.getAppManager().AppExit(cont);
			}
		});
		// A null listener makes the cancel button only close the dialog.
		builder.setNegativeButton("取消", null);
		builder.show();
	}
}
