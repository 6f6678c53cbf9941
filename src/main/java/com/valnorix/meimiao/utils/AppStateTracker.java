/*
 * Counts the activities in the foreground so that only the 0→1 and 1→0 transitions act. On
 * entering with a logged-in user it sends command 1003 with false, then 1000 with true; on leaving
 * it sends 1000 with false, then 1003 with true.
 */
package com.valnorix.meimiao.utils;

/**
 * 应用前后台状态跟踪。
 * <p>用户进入和退出应用时，若已登录则发送相应的状态命令。</p>
 */
public final class AppStateTracker {
	/**
	 * 用于统计在前台（用户可见）的Activity个数。
	 */
	public static int count = 0;

	/**
	 * 当Activity进入前台时调用。
	 */
	public static void onAppForeground() {
		if (count == 0) {
			DebugLogger.trace("AppStateListener", "enter to the Application...");
			UserSession.getInstance();
			if (UserSession.isLoggedIn()) {
				SingletonHolder.INSTANCE.sendCommand(1003, false);
				SingletonHolder.INSTANCE.sendCommand(1000, true);
			}
		}
		// Incremented after the check, so the first activity sees 0; each foreground call must be
		// paired with one background call or the count drifts.
		count++;
	}

	/**
	 * 当Activity离开前台时调用。
	 */
	public static void onAppBackground() {
		count--;
		if (count == 0) {
			DebugLogger.trace("AppStateListener", "out of Application...");
			UserSession.getInstance();
			if (UserSession.isLoggedIn()) {
				SingletonHolder.INSTANCE.sendCommand(1000, false);
				SingletonHolder.INSTANCE.sendCommand(1003, true);
			}
		}
	}
}
