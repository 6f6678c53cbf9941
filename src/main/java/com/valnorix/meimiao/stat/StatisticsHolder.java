/*
 * Holds the single StatisticsManager, built when this holder class is first loaded.
 */
package com.valnorix.meimiao.stat;

/***
 * 对单例模式的管理对象进行持有类，实现懒加载功能
 */
final class StatisticsHolder {
	static final StatisticsManager INSTANCE = new StatisticsManager();
}
