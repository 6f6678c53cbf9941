/*
 * Sends the app's API calls through one shared AsyncHttpClient, adding the device parameters and
 * an access token to each. A call made while no token is known goes into pendingRequests. Unless a
 * fetch is already running, guarded by mIsRequesting, it also starts one; AccessTokenCallback and
 * PendingRequestHandler then replay or fail that queue. Replies come back through
 * RequestCallbackHandler, which passes the returned code to handleReturnCode, so a code that
 * clears the token makes the next call fetch a new one. The token lives in memory and in the
 * prefs, and getAccessToken reads it back lazily.
 */
package com.valnorix.meimiao.utils;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Messenger;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.valnorix.meimiao.stat.DeviceInfo;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.NameValuePair;
import org.apache.http.client.protocol.RequestProxyAuthentication;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public final class ApiClient {

    /**
     * Maps each request id from execute to its handle so cancelRequest can stop it; entries are
     * put here by execute and taken out by cancelRequest.
     */
    private static ConcurrentHashMap<Long, RequestHandle> requestHandles = new ConcurrentHashMap<Long, RequestHandle>();
    private static AsyncHttpClient httpClient = new AsyncHttpClient();

    static {
        // Runs once when the class loads, so the shared client is adjusted before any request uses
        // it.
        setUp(httpClient);
    }

    /**
     * httpclient 4.5 asks the connection kept in the client's one shared context for its route (the
     * proxy-auth interceptor) and for a user token (the SSL session), and overlapping requests swap
     * that connection: a request could get another's released one and fail with "Connection has
     * been shut down". No proxy and no user token are used, so neither is asked for.
     */
    static void setUp(AsyncHttpClient client) {
        DefaultHttpClient inner = (DefaultHttpClient) client.getHttpClient();
        inner.removeRequestInterceptorByClass(RequestProxyAuthentication.class);
        inner.setUserTokenHandler(context -> null);
    }

    public static String defaultBaseUrl = "http://api.example/";
    public static String labBaseUrl = "http://172.16.8.231/";
    public static String devBaseUrl = "http://172.16.5.44/";
    /**
     * Starts as the built-in default; selectBaseUrl and refreshBaseUrl replace it, and getUrl puts
     * it in front of each path.
     */
    public static String baseUrl = defaultBaseUrl;

    /**
     * Incremented by execute, so ids start at 1, and the token fetch also takes an id.
     */
    private static long requestCounter = 0L;
    private static String userAgent;
    /**
     * Calls waiting for a token, in arrival order; PendingRequestHandler replays or fails them and
     * then empties the list.
     */
    static List<PendingRequest> pendingRequests = new LinkedList<PendingRequest>();

    // accessToken不支持并发刷新
    static volatile boolean mIsRequesting;
    static volatile String accessToken;
    /**
     * Handlers of requests in flight; execute adds one and RequestCallbackHandler removes it on
     * first progress, success or failure.
     */
    static List<AsyncHttpResponseHandler> activeHandlers = new ArrayList<AsyncHttpResponseHandler>();
    static ServiceTag serviceTag;
    static Messenger messenger;

    /**
     * 选择API环境: the default base URL is the manifest meta-data API_BASE_URL; a debug build may
     * then pick another one in refreshBaseUrl.
     */
    public static void selectBaseUrl() {
        // A missing meta-data bundle throws and is caught, and a missing or empty key is skipped;
        // either way the built-in default stays in place.
        try {
            MyApplication application = MyApplication.getInstance();
            String url = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("API_BASE_URL");
            if (!TextUtils.isEmpty(url)) {
                defaultBaseUrl = url;
            }
        } catch (Exception e) {
            Logger.debug(e.getMessage());
        }
        // Reset before refreshBaseUrl, so a build without debug logging, where refreshBaseUrl
        // changes nothing, uses the default.
        baseUrl = defaultBaseUrl;
        refreshBaseUrl();
    }

    public static void refreshBaseUrl() {
        // The pref moburl picks the server: "mobapi", which is also its value when unset, gives
        // the default URL, "apilab" gives the lab one, and any other value gives the dev one; for
        // example, "foo" selects devBaseUrl.
        if (Logger.debugEnabled) { // 开发环境下才能设置
            String changed = PrefsManager.getInstance().getString("moburl", "mobapi");
            if (changed.equals("mobapi")) {
                baseUrl = defaultBaseUrl;
            } else if (changed.equals("apilab")) {
                baseUrl = labBaseUrl;
            } else {
                baseUrl = devBaseUrl;
            }
        }
    }

    public static String getUrl(String path) {
        // Plain concatenation: the built-in base URLs end with a slash, so paths are given without
        // a leading one, as in "auth/access_token".
        return baseUrl + path;
    }

    /**
     * 取消网络请求
     */
    public static void cancelRequest(long requestId) {
        // An unknown or already cancelled id does nothing; cancel(true) allows a running request
        // to be interrupted.
        if (requestHandles.containsKey(requestId)) {
            RequestHandle handle = requestHandles.remove(requestId);
            if (handle != null) {
                handle.cancel(true);
            }
        }
    }

    /**
     * 创建公共请求参数
     */
    private static RequestParams buildCommonParams(List<NameValuePair> params) {
        List<NameValuePair> commonParams = new ArrayList<NameValuePair>();
        MyApplication application = MyApplication.getInstance();
        commonParams.add(new BasicNameValuePair("imei", DeviceInfo.getDeviceId(application)));
        commonParams.add(new BasicNameValuePair("mac", DeviceInfo.getMacAddress(application)));
        commonParams.add(new BasicNameValuePair("qudaoid", DeviceInfo.getClientCode(application)));

        // The device fields are appended to the caller's own list, which therefore grows on each
        // call.
        params.addAll(commonParams);

        return toRequestParams(params);
    }

    /**
     * 将NameValuePair列表转换成请求参数
     */
    private static RequestParams toRequestParams(List<NameValuePair> params) {
        RequestParams reqParams = new RequestParams();
        // A null list yields empty parameters rather than an error.
        if (params != null) {
            for (int i = 0; i < params.size(); i++) {
                NameValuePair kvPair = params.get(i);
                reqParams.add(kvPair.getName(), kvPair.getValue());
            }
        }
        return reqParams;
    }

    /**
     * 获取UserAgent
     */
    public static String getUserAgent() {
        // Built once and kept; if building fails the value becomes empty, so the next call tries
        // again instead of leaving a null.
        if (TextUtils.isEmpty(userAgent)) {
            try {
                // The format is "meimiao android <CLIENT_CODE> <versionName>", both read from this
                // package; a missing meta-data bundle throws into the catch below.
                userAgent = "meimiao android " + MyApplication.getInstance().getPackageManager()
                        .getApplicationInfo(MyApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA)
                        .metaData.getInt("CLIENT_CODE")
                        + " " + MyApplication.getInstance().getPackageManager()
                        .getPackageInfo(MyApplication.getInstance().getPackageName(), PackageManager.GET_CONFIGURATIONS)
                        .versionName;
                Logger.debug(userAgent + "------");
            } catch (Exception e) {
                Logger.debug(e.getMessage() + "======");
            }
            if (userAgent == null) {
                userAgent = "";
            }
        }
        return userAgent;
    }


    /**
     * 执行请求
     */
    private static void execute(RequestParams requestParams, String path, String method, ResultCallback callback) {
        // 参数中含有access_token，不输出具体内容
        Logger.debug("requestParams:" + ((requestParams == null) ? "null" : "[hidden]"));
        // The id keys requestHandles and is handed to the response handler, tying each response to
        // its request.
        final long requestId = ++requestCounter;
        final RequestCallbackHandler handler = new RequestCallbackHandler(callback, requestId);
        if (!activeHandlers.contains(handler)) activeHandlers.add(handler);
        final RequestHandle httpRequestHandle;
        // Set before each call because the shared client carries one user agent for all of its
        // requests.
        httpClient.setUserAgent(getUserAgent());
        // Only "get" sends a GET; "post" and any other method, null included, send a POST.
        if ("get".equals(method)) {
            httpRequestHandle = httpClient.get(getUrl(path), requestParams, handler);
        } else if ("post".equals(method)) {
            httpRequestHandle = httpClient.post(getUrl(path), requestParams, handler);
        } else {
            httpRequestHandle = httpClient.post(getUrl(path), requestParams, handler);
        }
        requestHandles.put(requestId, httpRequestHandle);
    }

    /**
     * 请求前先确认是否已有access token
     */
    public static void request(List<NameValuePair> params, String path, String method, ResultCallback callback) {
        Logger.info("Request--onRequest");
        final String token = getAccessToken();
        if (TextUtils.isEmpty(token)) { // 不存在Token 等待Token刷新完成后执行该方法完成后续请求
            Logger.info("Request--onRequest-add request");
            pendingRequests.add(new PendingRequest(params, path, method, callback));
            // Only the first call queued while no fetch runs starts requestAccessToken; later ones
            // just wait in the list until the handler replays them.
            if (!mIsRequesting) {
                Logger.info("Request--onRequest-mIsRequesting:" + mIsRequesting);
                mIsRequesting = true;
                requestAccessToken();
            }
        } else {
            // The token goes into the caller's list before buildCommonParams appends the device
            // fields to that same list.
            params.add(new BasicNameValuePair("access_token", token));
            execute(buildCommonParams(params), path, method, callback);
        }
    }

    /**
     * The Api classes' form of request. They share one parameter list and clear it for the next
     * request, so the request keeps its own copy.
     */
    public static void sendRequest(List<NameValuePair> params, String path, String method, ResponseCallback callback) {
        request(new ArrayList<NameValuePair>(params), path, method, callback);
    }

    public static void uploadFile(final List<NameValuePair> params, final String filePath, final String path,
                                  final ResultCallback callback) {
        Logger.info("Request-- doUpload-path");
        // Same queue-or-send choice as request; a queued upload keeps only the file path, so the
        // image is read when the upload is actually sent.
        final String token = ApiClient.getAccessToken();
        if (TextUtils.isEmpty(token)) {
            Logger.info("Request-- doUpload-add request");
            // 不存在Token 等待Token刷新完成后执行该方法完成后续请求
            pendingRequests.add(new PendingUploadRequest(params, filePath, path, callback));
            if (!mIsRequesting) {
                Logger.info("Request--onUpload-mIsRequesting:" + mIsRequesting);
                mIsRequesting = true;
                requestAccessToken();
            }
        } else {
            // The image is decoded with its EXIF rotation applied and its long side reduced by
            // powers of two, then sent as JPEG at quality 95 in the part image_upload.
            final Bitmap uploadBitmap = ImageFileUtils.decodeWithRotation(filePath);
            byte[] bitmap = ImageFileUtils.compressToJpeg(uploadBitmap);
            RequestParams requestParams = ApiClient.buildCommonParams(params);
            requestParams.put("image_upload", new ByteArrayInputStream(bitmap));
            requestParams.put("access_token", token);
            execute(requestParams, path, "post", callback);
        }
    }

    public static void uploadBytes(final List<NameValuePair> params, final byte[] filePath, final String path,
                                   final ResultCallback callback) {
        Logger.info("Request-- doUpload-byte");
        // Same as uploadFile, but the bytes are sent as given, with no decoding, rotation or
        // recompression.
        final String token = ApiClient.getAccessToken();
        if (TextUtils.isEmpty(token)) {
            // 不存在Token 等待Token刷新完成后执行该方法完成后续请求
            Logger.info("Request-- doUpload-add request");
            pendingRequests.add(new PendingUploadRequest(params, filePath, path, callback));
            if (!mIsRequesting) {
                Logger.info("Request--onUpload-mIsRequesting:" + mIsRequesting);
                mIsRequesting = true;
                requestAccessToken();
            }
        } else {
            RequestParams requestParams = ApiClient.buildCommonParams(params);
            requestParams.put("image_upload", new ByteArrayInputStream(filePath));
            requestParams.put("access_token", token);
            execute(requestParams, path, "post", callback);
        }
    }

    /**
     * 请求新的access token
     */
    private static void requestAccessToken() {
        // Goes straight to execute, not through request, so it needs no token and is never queued
        // itself; the device fields and client id travel as query parameters of a GET.
        RequestParams params = new RequestParams();
        params.add("imei", DeviceInfo.getDeviceId(MyApplication.getInstance()));
        params.add("mac", DeviceInfo.getMacAddress(MyApplication.getInstance()));
        params.add("client_id", MyApplication.clientCode + "");
        execute(params, "auth/access_token", "get", new AccessTokenCallback());
    }

    public static String getAccessToken() {
        // An empty in-memory token falls back to the prefs, so a token saved in an earlier run is
        // found without a fetch.
        if (TextUtils.isEmpty(accessToken)) {
            accessToken = PrefsManager.getInstance().getString("beautyadvancer_accesstoken", "");
        }
        return accessToken;
    }

    /**
     * 保存AccessToken和刷新token操作使用
     */
    public static void saveAccessToken(String token) {
        // A null or empty token is ignored, leaving both the prefs and memory as they were;
        // clearAccessToken is the way to empty them.
        if (!TextUtils.isEmpty(token)) {
            PrefsManager.getInstance().putString("beautyadvancer_accesstoken", token);
            accessToken = token;
        }
    }

    /**
     * 同步Token: reads the token again from the prefs, where another client of the prefs saved it.
     */
    public static void syncAccessToken() {
        // Unlike getAccessToken, this overwrites memory even when the stored value is empty.
        accessToken = PrefsManager.getInstance().getString("beautyadvancer_accesstoken", "");
    }

    /**
     * The process part that uses this client (ConnectionService sets its own tag).
     */
    public static void setServiceTag(ServiceTag tag) {
        serviceTag = tag;
    }

    /**
     * The messenger of the client bound to ConnectionService.
     */
    public static void setMessenger(Messenger client) {
        messenger = client;
    }

    /**
     * 清除Token
     */
    public static void clearAccessToken() {
        PrefsManager.getInstance().putString("beautyadvancer_accesstoken", "");
        accessToken = "";
    }

    public static boolean handleReturnCode(final int returnCode) {
        // Returns true only for 400002 and 400003, which clear the stored token and the user info
        // so the next request fetches a new token. 400001 only logs, and every other code, 0
        // included, returns false.
        boolean tokenExpired = true;
        switch (returnCode) {
            case 400001: // token为空
                Logger.warn("access token is emtpy!");
                tokenExpired = false;
                break;
            case 400002:
            case 400003:
                ApiClient.clearAccessToken();
                MyApplication.clearUserInfo();
                break;
            default:
                // 其他返回码框架不处理
                tokenExpired = false;
                break;
        }
        return tokenExpired;
    }
}
