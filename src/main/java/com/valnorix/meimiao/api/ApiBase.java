/*
 * Static parameter list shared by all the API classes. Callers clear it, fill it through addParam
 * and pass it to ApiClient.request.
 */
package com.valnorix.meimiao.api;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ApiBase {
    protected static List<NameValuePair> params = new ArrayList<NameValuePair>();

    /**
     * 值不为空时添加到请求参数列表中
     *
     * @param name
     * @param values
     */
    protected static void addParam(String name, String values) {
        // Null or empty values are skipped, so their names are not sent at all.
        if (!TextUtils.isEmpty(values)) {
            params.add(new BasicNameValuePair(name, values));
        }
    }

}
