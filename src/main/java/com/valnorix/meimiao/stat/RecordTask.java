/*
 * Wraps one record for background execution: run passes the Loggable, and a ReportListener when
 * one was given, to StatReporterHolder.instance.report.
 */
package com.valnorix.meimiao.stat;

/**
 * 包装一次record操作
 */
public final class RecordTask implements Runnable {
	private Loggable loggable;

	private int mode;

	private ReportListener extraData;

	public RecordTask(Loggable loggable) {
		this(loggable, StatConfig.sendInterval);
	}

	public RecordTask(Loggable loggable, ReportListener listener) {
		this(loggable, StatConfig.sendInterval);
		this.extraData = listener;
	}

	private RecordTask(Loggable loggable, int mode) {
		this.loggable = loggable;
		this.mode = mode;
	}

	@Override
	public final void run() {
		// Both public constructors set mode to StatConfig.sendInterval, so run reports only when
		// that value equals StatDefaults.REPORT_MODE and otherwise does nothing.
		switch (mode) {
		case StatDefaults.REPORT_MODE:
			if (null != loggable) {
				// extraData is null unless the task was made with a listener.
				StatReporterHolder.instance.report(loggable, this.extraData);
			}
			break;
		}
	}
}
