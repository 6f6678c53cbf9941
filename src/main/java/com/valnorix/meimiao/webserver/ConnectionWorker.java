/*
 * Serves one accepted HTTP connection on its own thread. It passes each incoming request to the
 * shared HttpService in a loop until the thread is interrupted, the connection closes, or an I/O
 * or protocol error ends it, and then shuts the connection down in every case.
 */
package com.valnorix.meimiao.webserver;

import com.valnorix.meimiao.utils.DebugLogger;

import java.io.IOException;

import org.apache.http.ConnectionClosedException;
import org.apache.http.HttpException;
import org.apache.http.HttpServerConnection;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpService;

/**
 * 连接处理的工作类<br/>
 * 对请求分发之后处理的实质内容
 */
public final class ConnectionWorker extends Thread {
	private final HttpService service;
	private final HttpServerConnection connection;

	/**
	 * 默认构造器
	 * @param httpService
	 * @param httpServerConnection
	 */
	public ConnectionWorker(HttpService httpService, HttpServerConnection httpServerConnection) {
		super();
		this.service = httpService;
		this.connection = httpServerConnection;
	}

	@Override
	public final void run() {
		// One context is shared by all requests on this connection.
		HttpContext context = new BasicHttpContext();
		DebugLogger.info("server: worker thread run");
		
		try {
			// Thread.interrupted also clears the interrupt flag when it reads it.
			while (!Thread.interrupted() && this.connection.isOpen()) {
				DebugLogger.info("server: worker thread loop");
				this.service.handleRequest(this.connection, context);
			}
		} catch (ConnectionClosedException ex) {
			System.err.println("Client closed connection");
		} catch (IOException ex) {
			System.err.println("I/O error: " + ex.getMessage());
		} catch (HttpException ex) {
			System.err.println("Unrecoverable HTTP protocol violation: " + ex.getMessage());
		} finally {
			try {
				// Errors while shutting down are ignored because the connection is being dropped
				// anyway.
				this.connection.shutdown();
			} catch (IOException ignore) {
			}
		}
	}

}
