/*
 * Keeps one process-wide list of live activities so the whole app can be closed at once.
 * BaseActivity adds itself on create and removes itself on destroy, and AppExit finishes every
 * activity still in the list.
 */
package cc.pubone.moa;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
public class AppManager {
	/**
	 * Created lazily by the synchronized getter, so there is a single instance per process.
	 */
	private static AppManager instance;
	private List<Activity> activities = new ArrayList<Activity>();

	public static synchronized AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * 退出应用程序：结束所有Activity
	 */
	public void AppExit(Context context) {
		// Iterates over a copy so removals made while activities are finishing cannot disturb the
		// loop.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}
}
