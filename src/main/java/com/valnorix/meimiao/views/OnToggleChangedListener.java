/*
 * Receives the new on or off state after a WiperSwitch changes it through touch.
 */
package com.valnorix.meimiao.views;

/**
 * 自定义控件的监听类
 * 
 */
public interface OnToggleChangedListener {
	void onSwitchChanged(boolean isOn);
}
