package com.valnorix.meimiao.model;

/**
 * 状态侦听器接口
 */
public interface StateListener {
    /**
     * 状态变更时调用
     *
     * @param newState 新的状态
     */
    void onStateChanged(final boolean newState);
}
