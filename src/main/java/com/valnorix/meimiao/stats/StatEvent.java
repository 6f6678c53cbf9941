package com.valnorix.meimiao.stats;

/*
 * 需要记录统计事件的类需要implement StatEvent
 */
public interface StatEvent {
}
