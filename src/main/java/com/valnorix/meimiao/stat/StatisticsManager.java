/*
 * Tracks the app's current page, previous page, page timing and session, and turns page lifecycle
 * calls and logging calls into record objects. Each record is wrapped in a RecordTask and posted
 * to a Handler on the manager's own HandlerThread, so reporting runs off the caller's thread, in
 * posting order. onPageResume is meant to run before onPagePause for the same page: resume stamps
 * the start time and sets the page, pause computes the stay and sends the page event. A session id
 * is created on the first resume or pause, after resetSession, or when a resume follows a pause by
 * at least StatConfig.timeoutMillis.
 */
package com.valnorix.meimiao.stat;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.BaseActivity;
import com.valnorix.meimiao.BaseFragmentActivity;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.DebugLogger;
import com.valnorix.meimiao.stats.PageCodeMap;
import com.valnorix.meimiao.stats.ReportCallback;
import com.valnorix.meimiao.utils.ScreenInfo;

import java.util.Properties;

/**
 * 统计管理类
 */
public final class StatisticsManager {
	/**
	 * Every RecordTask is posted here, so all reports run one after another on
	 * statisticTaskThread.
	 */
	private Handler handler = null;
	private String  currentPage;
	/**
	 * Page recorded as the source page of the next page event; set to currentPage after each
	 * pause.
	 */
	private String  lastPage;
	
	private long    resumeTimestamp = 0;                     // 当前页面的resume时间点，主要用来计算页面degree时间
	/**
	 * Set on each pause; checkSessionId compares it with resumeTimestamp to find a long gap
	 * between pages.
	 */
	private long    pauseTimestamp  = 0;
	private String  sessionId;                               // 当前的session
	private boolean newSession      = true;                  // 是否处于新会话之中
	
	/**
	 * 默认构造器
	 */
	StatisticsManager() {
		if (StatConfig.enabled) {
		    // do nothing now.
		}
		
		HandlerThread statisticTaskThread = new HandlerThread("statisticTaskThread");
		statisticTaskThread.start();
		
		// The thread is started first because getLooper waits until the thread has created its
		// looper.
		this.handler = new Handler(statisticTaskThread.getLooper());
	}

	/**
	 * 获取本类对象的方法
	 * 
	 * @return StatisticsManager 统计管理类对象
	 */
	public static StatisticsManager getInstance() {
		return StatisticsHolder.INSTANCE;
	}
	
	/**
	 * 检查生成一个session id
	 * @param context
	 */
	private void checkSessionId(Context context){
	    long now = System.currentTimeMillis();
	    
	    DebugLogger.info("checkSessionId: pageResumeTimestamp:" + resumeTimestamp);
	    DebugLogger.info("checkSessionId: pagePauseTimestamp:" + pauseTimestamp);
        DebugLogger.info("checkSessionId: pageResumeTimestamp - pagePauseTimestamp:" + (resumeTimestamp - pauseTimestamp));
	    // 如果检测到不是同一个session, 需要创建session
	    if(newSession || (resumeTimestamp - pauseTimestamp >= StatConfig.timeoutMillis)){
	        newSession = false;
	        // The session id is the current time in milliseconds as a decimal string.
	        sessionId = String.valueOf(now);
	        
	        DebugLogger.info("checkSessionId: createSessionId:" + sessionId);
            // The SESSION record carries app, device and network details; the screen size goes in
            // as "width*height".
            DeviceInfoEvent event = new DeviceInfoEvent(RecordType.SESSION, sessionId, StatReporterHolder.instance.getReportCount(), System.currentTimeMillis(),  ApiClient.getAccessToken(), DeviceInfo.getVersionName(context), DeviceInfo.getVersionCode(context), DeviceInfo.getClientCode(context), DeviceInfo.getDeviceId(context), DeviceInfo.getMacAddress(context), ScreenInfo.getInstance().getWidth() + "*" + ScreenInfo.getInstance().getHeight(),String.valueOf(Build.VERSION.SDK_INT), Build.MANUFACTURER, Build.MODEL, DeviceInfo.getNetworkType2(context));
	        
	        handler.post(new RecordTask(event));
	    }
	}
	
	/**
	 * 获取当前session id, 和应用使用周期有关
	 * 创建session在resume和pause两个生命周期
	 * 
	 * @return  当前sessionId
	 */
	public final String getSessionId(){
		// Null until checkSessionId creates the first session.
		return sessionId;
	}
	
	/**
	 * 重置session id, 不能直接和生命周期关联
	 * 所有会经过resume和pause两个生命周期的跳转都不会重置
	 */
	public final void resetSession(){
	    // Only sets the flag; the new id is made by the next resume or pause that has a non-null
	    // context.
	    this.newSession = true;
	}
	
	/**
     * 设置当前页面
     * 
     * @param currentPage
     */
    public final void setCurrentPage(String currentPage) {
        // A null or empty page is ignored, so the previous current page stays.
        if (!TextUtils.isEmpty(currentPage)) {
            this.currentPage = currentPage;
        }
    }
    
    
    
	/**
	 * 处理页面跳转统计
	 * 
	 * @param context 上下文
	 */
	public final void onPageResume(Context context) {
	    // Stamped even for a null context; session and page are then left unchanged.
	    resumeTimestamp = System.currentTimeMillis();
	    
	    if(context != null) {
	        checkSessionId(context);
	        // Overwrites any page set earlier, so callers that want another page name must set it
	        // after this call.
	        this.currentPage = DeviceInfo.getPageName(context);
	        DebugLogger.info("activity onResume set current:" + currentPage);
	    }
	}
	
	/**
	 * 处理页面跳转统计
	 * 
	 * @param context
	 */
	public final void onPagePause(Context context) {
        if(context != null) {
            pauseTimestamp = System.currentTimeMillis();
            checkSessionId(context);
            String widgetId = "";
            // When the page left is the same as the previous one, the source becomes "-" so the
            // event does not show a page coming from itself.
            if(currentPage != null && currentPage.equalsIgnoreCase(lastPage)){
                lastPage = "-";
            }
            PageViewEvent pageEvent;
            // Stay on the page in seconds: resume at 10000 ms and pause at 12500 ms give 2.5.
            float degree = (pauseTimestamp-resumeTimestamp) / 1000.0f;
            // Only these four base types supply a request id; any other context leaves widgetId
            // empty.
            if(context instanceof BaseFragmentActivity){
                widgetId = ((BaseFragmentActivity)context).getRequestId();
            }else if(context instanceof BaseActivity){
                widgetId = ((BaseActivity)context).getRequestId();
            }else if(context instanceof com.valnorix.meimiao.feature.base.BaseFragmentActivity){
                widgetId = ((com.valnorix.meimiao.feature.base.BaseFragmentActivity)context).getRequestId();
            }else if(context instanceof com.valnorix.meimiao.feature.base.BaseActivity){
                widgetId = ((com.valnorix.meimiao.feature.base.BaseActivity)context).getRequestId();
            }
            // With no request id a plain page event is made; otherwise the id goes in as the extra
            // value.
            if(TextUtils.isEmpty(widgetId)){
                pageEvent = StatEventFactory.createPageEvent(context, sessionId, currentPage, lastPage, degree);
            }else{
                pageEvent = StatEventFactory.createPageEventWithExtra(context, sessionId, currentPage, lastPage, degree, widgetId);
            }
            
            handler.post(new RecordTask(pageEvent));
            DebugLogger.info("activity onPause last:" + lastPage + "->current:" + currentPage);
            // The page just left becomes the source page for the next pause.
            lastPage = currentPage;
        }
	}
	
	/**
	 * 在用户添加一些参数以后收集的事件
	 * 
	 * @param context
	 * @param eventId 根据eventId
	 */
	public final void logEvent(Context context, String eventId) {
		// An empty extra makes logEventWithExtra choose the plain event.
		logEventWithExtra(context, eventId, "");
	}
	
	/**
	 * 在用户添加一些参数以后收集的事件
	 * 
	 * @param context
	 * @param eventId 根据eventId 
	 * @param extra   额外参数
	 */
	public final void logEventWithExtra(Context context, String eventId, String extra) {
	    PageViewEvent pageEvent;
		// The event id takes the page slot, with an empty source page and a duration of 0.
		if(TextUtils.isEmpty(extra)){
	        pageEvent = StatEventFactory.createPageEvent(context, sessionId, eventId, "", 0);
        }else{
            pageEvent = StatEventFactory.createPageEventWithExtra(context, sessionId, eventId, "", 0, extra);
        }
        handler.post(new RecordTask(pageEvent));
	}
	
	/**
	 * 调用统计接口.
	 * 
	 * @param context context
	 * @param index index
	 */
	public final void logPageEvent(Context context, String index) {
		if (context != null) {
			// 新生成一个统计事件节点
			MediaStatEvent eventNode = StatEventFactory.createEvent(context, sessionId,
					currentPage, index);

			handler.post(new RecordTask(eventNode));
		}
	}
	
	/**
	 * 调用统计接口.
	 * 
	 * @param context context
	 * @param index index
	 * @param extra extra
	 */
	public final void logPageEventWithExtra(Context context, String index, String extra) {
	    if (context != null) {
            // 新生成一个统计事件节点
            MediaStatEvent eventNode = StatEventFactory.createEvent(context, sessionId,
                    index, extra);

            handler.post(new RecordTask(eventNode));
        }
	}
	
	
	/**
	 * A fragment shown as a page: like onPageResume on its activity, with the fragment's own page
	 * code (from PageCodeMap) as the current page when it has one.
	 */
	public final void onFragmentShow(Fragment fragment) {
		if (fragment != null) {
			// The activity's resume runs first, which sets its page name; the fragment's page code
			// then replaces it when that code is non-empty.
			onPageResume(fragment.getActivity());
			setCurrentPage(PageCodeMap.getInstance().getPageCode(fragment.getClass()));
		}
	}

	/**
	 * The fragment's page is left: its page event is recorded as onPagePause does for an activity.
	 */
	public final void onFragmentHide(Fragment fragment) {
		if (fragment != null) {
			// The page is set before the pause so the event reports the fragment's page code.
			setCurrentPage(PageCodeMap.getInstance().getPageCode(fragment.getClass()));
			onPagePause(fragment.getActivity());
		}
	}

	/**
	 * Sends a saved crash text as a CRASH record (the text in "arg") to log_stat/report; the
	 * callback hears whether the upload succeeded.
	 */
	public final void reportCrash(Context context, String crashText, ReportCallback callback) {
		// A missing session id or page becomes an empty string in the crash record.
		MediaStatEvent crashEvent = new MediaStatEvent(RecordType.CRASH, sessionId == null ? "" : sessionId,
				StatReporterHolder.instance.getReportCount(), System.currentTimeMillis(), ApiClient.getAccessToken(),
				currentPage == null ? "" : currentPage, "", 0, "", crashText,
				DeviceInfo.getVersionName(context), DeviceInfo.getClientCode(context));
		// Only call here that gives the task a listener.
		handler.post(new RecordTask(crashEvent, callback));
	}

	//自定义事件接口
	public final void logValueEvent(Context context, String eventId, float degree, Properties extra){
	    if (context != null) {
	        JsonParser parser = new JsonParser();
	        String extra_json = "";
	        // An empty Properties leaves extra_json as "", so only non-empty sets are turned into
	        // JSON.
	        if(extra.size() > 0){
	            extra_json = parser.toJson(extra);
	        }
            
            MediaStatEvent eventNode = StatEventFactory.createEventWithDetail(context, sessionId, currentPage, eventId, degree, extra_json,"");

            handler.post(new RecordTask(eventNode));
        }
	}
	
	
}
