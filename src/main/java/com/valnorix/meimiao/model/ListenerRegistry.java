package com.valnorix.meimiao.model;

/**
 * Adds and removes StateListener callbacks that receive boolean state changes.
 */
public interface ListenerRegistry {
    /**
     * 添加一个状态侦听器
     *
     * @param listener 侦听器
     */
    void addListener(final StateListener listener);

    /**
     * 移除一个状态侦听器
     *
     * @param listener 侦听器
     */
    void removeListener(final StateListener listener);
}
