/*
 * Startup gate. With a logged-in user whose code is set in AppJcxy.PUSER, it loads user info and
 * runs appContext.connRongCloud() on a background thread; otherwise it goes straight to login.
 * When that work finishes, the handler runs checkUpdate on the main thread. checkUpdate compares
 * the installed version name with the server's Update data and either enters MainTabActivity or
 * shows an update dialog. Declining a "big" update exits the whole app, while a skipped "small"
 * update continues to the main screen.
 */
package com.velvovel.zjsypt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cc.pubone.moa.AppException;
import cc.pubone.moa.AppManager;
import cc.pubone.moa.bean.Update;
import cc.pubone.moa.common.UIHelper;
import cc.pubone.moa.common.UpdateManager;

import com.velvovel.zjsypt.api.JcxyApiClient;
import com.velvovel.zjsypt.util.ToolUtils;

import java.math.BigDecimal;

public class AppInitActivity extends Activity {
	private AppJcxy appContext;
	private Dialog noticeDialog;//版本更新对话框
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			checkUpdate();//检查版本更新
		}	
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pw_activity_init);
		appContext = (AppJcxy) getApplication();
		if(AppJcxy.PUSER!=null&&AppJcxy.PUSER.getUserCode()!=null){
			goInit();
		}else{
			Intent intent = new Intent(this,AppLoginActivity.class);
			startActivity(intent);
			finish();
		}
	}
	
	/**
	 * 初始化
	 */
	private void goInit(){
		// The user-info load and the connection run off the UI thread; the empty message is what
		// hands control back to checkUpdate.
		new Thread(){
			public void run() {
				ToolUtils.initUserInfo();//初始化人员信息
				// 连接融云
				appContext.connRongCloud();
				handler.sendEmptyMessage(0);
			}	
		}.start();
	}
	
	/**
	 * 进入主页
	 */
	private void toMain() {
		Intent intent = new Intent();
		intent.setClass(this, MainTabActivity.class);
		startActivity(intent);
		finish();
	}
	
	/**
	 * 检查版本更新
	 */
	private void checkUpdate() {
		// When isCheckUp is false, no version request is made and startup goes directly to the
		// main screen.
		if (appContext.isCheckUp()) { // 检查应用升级完毕再进入主页
			boolean bigVersion = false;
			boolean smallVersion = false;
			try {
				Update mUpdate = JcxyApiClient.checkVersion(appContext);
				if (mUpdate != null) {
					String currentVersionName = UpdateManager.getUpdateManager().getCurrentVersionName(this);
					// The version name is read as "<build>.<version>": the text after the last dot
					// is an integer, and the text before it is a decimal. For example, "2.1.5"
					// gives version 5. The name must contain a dot and numeric parts; otherwise
					// these parses throw runtime exceptions that the AppException handler does not
					// catch.
					int version = Integer.valueOf(currentVersionName.substring(currentVersionName.lastIndexOf(".") + 1, currentVersionName.length()));
					        			
					// The build part is parsed as a double and rounded half-up to one decimal, so
					// "2.1.5" gives 2.1 and "3.26.1" gives 3.3.
					double build = new BigDecimal(Double.valueOf(currentVersionName.substring(0, currentVersionName.lastIndexOf(".")))).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
	                
					if(version < mUpdate.getVersionCode()){
	        			smallVersion = true;
	        		}
	        		
	        		// An older rounded build forces a big update. A newer installed build clears
	        		// smallVersion. For example, installed "3.0.9" against server build 2.5 and
	        		// code 10: 9 < 10 first sets smallVersion, but 3.0 > 2.5 clears it, so startup
	        		// continues to the main screen.
	        		if(build < new BigDecimal(Double.valueOf(mUpdate.getBuild())).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue()){
	        			bigVersion = true;
	        		}else if(build > new BigDecimal(Double.valueOf(mUpdate.getBuild())).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue()){
	        			smallVersion = false;
	        		}
				    
					// When a dialog is shown, its buttons take over navigation; the return keeps
					// toMain from also running.
					if (bigVersion || smallVersion) {
						final String apkUrl = mUpdate.getDownloadUrl();
						final String updateMsg = mUpdate.getUpdateLog();
						showNoticeDialog(mUpdate,apkUrl,updateMsg,bigVersion,smallVersion);
						return;
					}else{
						toMain();// 执行主线程跳转
					}
					
				} else {
					// Missing update info is reported, but startup continues.
					UIHelper.ToastMessage(this, "无法获取版本更新信息");
					toMain();
				}
			} catch (AppException e) {
				e.printStackTrace();
				toMain();
			}
		} else {
			toMain();
		}
	}
	
	/**
	 * 显示版本更新通知对话框
	 */
	private void showNoticeDialog(final Update mUpdate,final String apkUrl,final String updateMsg,final boolean bigVersion,final boolean smallVersion){
		// The positive button starts the download through UpdateManager. Off Wi-Fi, it first asks
		// for confirmation, and cancelling that confirmation follows the same big-versus-small
		// rule as the negative button. The negative button reads "退出应用" for a big update and exits
		// the app, or "取消" for a small update and enters the main screen.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("软件版本更新");
		builder.setMessage(updateMsg);
		builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if(!com.velvovel.base.util.UIHelper.isWifi(AppInitActivity.this)){
					AlertDialog.Builder confirm = new AlertDialog.Builder(AppInitActivity.this);
					confirm.setTitle("提示");
					confirm.setMessage("您当前不是在WIFI环境下，下载更新可能会产生数据流量费用，是否继续下载更新！");
					confirm.setPositiveButton("确定下载", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							UpdateManager.getUpdateManager().showDownloadDialogAppStart(AppInitActivity.this,mUpdate,apkUrl,updateMsg);
						}
					});
					confirm.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (bigVersion) {
								dialog.dismiss();
								AppManager.getAppManager().AppExit(AppInitActivity.this);
								// AppManager's AppExit runs first, then System.exit(0) ends the
								// process.
								System.exit(0);
							} else {
								dialog.dismiss();
								toMain();
							}
						}
					});
					confirm.show();
				}else{
					UpdateManager.getUpdateManager().showDownloadDialogAppStart(AppInitActivity.this,mUpdate,apkUrl,updateMsg);
				}
			}
		});
		if (bigVersion) {
			builder.setNegativeButton("退出应用", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					AppManager.getAppManager().AppExit(AppInitActivity.this);
					System.exit(0);
				}
			});
		} else {
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					toMain();
				}
			});
		}
		noticeDialog = builder.create();
		noticeDialog.show();
	}
}
