/*
 * Keeps a process-wide list of registered activities so that exit can finish them all at once.
 * Both methods lock the same instance, so a registration and an exit cannot interleave.
 */
package cn.com.norsaren.xmltax.application;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 记录打开的Activity，退出程序时全部关闭
 */
public class ExitApplication {

	private static final ExitApplication instance = new ExitApplication();

	private List<Activity> activityList = new LinkedList<Activity>();

	public static ExitApplication getInstance() {
		return instance;
	}

	public synchronized void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public synchronized void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		// Clearing drops the references so the finished activities are no longer held by this
		// list.
		activityList.clear();
	}
}
