/*
 * Answers every request from the local web server by the end of the decoded URI. A URI ending in
 * get_app_name gets a fixed text body with 200. A URI ending in .ttf gets one font file from the
 * app's data directory, copied there from assets when it is missing. Any other URI gets 406 with
 * an empty body.
 */
package com.valnorix.meimiao.webserver;

import android.text.TextUtils;

import com.valnorix.meimiao.utils.DeviceUtils;
import com.valnorix.meimiao.utils.MyApplication;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.net.URLDecoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

/**
 * 用户http请求的资源返回
 */
public final class ResourceHandler implements HttpRequestHandler {
	@Override
	public final void handle(HttpRequest request, HttpResponse response, HttpContext context) throws IOException {
		int type = ResourceType.UNKNOWN;
		// The URI is percent-decoded as UTF-8 before the suffix checks, so an encoded ".ttf" still
		// matches.
		String requestLine = URLDecoder.decode(request.getRequestLine().getUri(), "UTF-8");
		if (!TextUtils.isEmpty(requestLine)) {
			if (requestLine.endsWith("get_app_name")) {
				type = ResourceType.APP_NAME;
			} else if (requestLine.endsWith(".ttf")) {
				type = ResourceType.FONT;
			}
		}

		switch (type) {
		case ResourceType.APP_NAME:
			response.setStatusCode(HttpStatus.SC_OK);
			HttpEntity entity = new StringEntity("meimiao");
			response.setEntity(entity);
			break;
		case ResourceType.FONT:
			// 统一使用ttf的后缀作为判断
			String fontRoot = MyApplication.getInstance().getApplicationInfo().dataDir + "/";
			// Whatever .ttf name is asked for, this one file is served.
			String filepath = fontRoot + "HYXZYJ.ttf";
			File p = new File(filepath);
			if (!p.exists()) {
				// The copy is attempted only when the file is missing; the check below decides
				// whether it worked.
				DeviceUtils.copyAssetToFile("HYXZYJ.ttf", filepath);
			}
			File file = new File(filepath);
			if (!file.exists()) {
				// 404
				response.setStatusCode(HttpStatus.SC_NOT_FOUND);
				entity = new StringEntity("");
			} else {
				if (!file.canRead()) {
					// Returns before any status or body is set here.
					return; // 禁止访问
				} else {
					// 正常
					response.setStatusCode(HttpStatus.SC_OK);
					// Stays null for a directory, so that case gets a 200 with no body.
					entity = null;
					if (!file.isDirectory()) {
						String type1 = URLConnection.guessContentTypeFromName(file
								.getAbsolutePath());
						if (type1 == null) {
							// When no type can be guessed from the name, the header carries only
							// the charset part.
							type1 = "charset=UTF-8";
						} else {
							type1 += "; charset=UTF-8";
						}
						HttpEntity body = new FileEntity(file, type1);
						response.setHeader("Content-Type", type1);
						entity = body;
					}
				}
			}
			response.setEntity(entity);
			break;
		default:
			response.setStatusCode(HttpStatus.SC_NOT_ACCEPTABLE);
			entity = new StringEntity("");
			response.setEntity(entity);
			break;
		}
	}
}
