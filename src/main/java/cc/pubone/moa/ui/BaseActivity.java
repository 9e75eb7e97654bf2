/*
 * Base activity that registers itself with AppManager in onCreate and unregisters in onDestroy, so
 * AppExit can reach every live screen.
 */
package cc.pubone.moa.ui;

import android.app.Activity;
import android.os.Bundle;

import cc.pubone.moa.AppManager;

/**
 * 应用程序Activity的基类：登记到AppManager
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration comes after super.onCreate, so a subclass that finishes right away is still
		// listed until its onDestroy runs.
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().removeActivity(this);
	}
}
