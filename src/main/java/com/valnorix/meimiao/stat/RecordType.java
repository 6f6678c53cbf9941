/*
 * Record kinds, each with a fixed integer code from SESSION = 1 to CRASH = 4.
 */
package com.valnorix.meimiao.stat;

/**
 * 记录中使用的一些类型值定义
 */
public enum RecordType {
	SESSION(1), PAGE(2), EVENT(3), CRASH(4);

	private int code = 0;

	RecordType(int code) {
		this.code = code;
	}

	public final int getCode() {
		return this.code;
	}
}
