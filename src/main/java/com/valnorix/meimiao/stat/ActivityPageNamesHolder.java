/*
 * Holds the single ActivityPageNames, built when this class is first initialized.
 */
package com.valnorix.meimiao.stat;

/**
 * 持有单例,实现了懒加载
 * 
 */
final class ActivityPageNamesHolder {
    static final ActivityPageNames instance = new ActivityPageNames();
}
