/*
 * Runs a small HTTP server on its own thread that serves local resources to pages in the app. run
 * binds the port, builds an HttpService with standard response interceptors and connection
 * settings, and routes every path to ResourceHandler. It then accepts sockets in a loop and gives
 * each one to a daemon ConnectionWorker, which handles its requests in parallel with the others.
 * stopServer clears the running flag that the accept loop checks; the server socket is closed when
 * run ends.
 */
package com.valnorix.meimiao.webserver;

import com.valnorix.meimiao.utils.DebugLogger;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.DefaultHttpResponseFactory;
import org.apache.http.impl.DefaultHttpServerConnection;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.HttpRequestHandlerRegistry;
import org.apache.http.protocol.HttpService;
import org.apache.http.protocol.ResponseConnControl;
import org.apache.http.protocol.ResponseContent;
import org.apache.http.protocol.ResponseDate;
import org.apache.http.protocol.ResponseServer;

/**
 * http的服务器类<br/>
 * 是在程序内启动一个简单的http服务器，将一些h5的请求定位到本地资源
 */
public final class WebServer extends Thread {

	/**
	 * Volatile because stopServer writes it from another thread while run reads it.
	 */
	private volatile boolean running;
	private int port;

	/**
     * 默认构造器
     * 
     * @param port
     */
	public WebServer(int port) {
		super();
		running = false;
		this.port = port;
	}

	@Override
	public final void run() {
		ServerSocket serverSocket = null;
		DebugLogger.info("server: run");
		
		try {
			// A failure to bind the port goes to the catch below, so running never becomes true.
			serverSocket = new ServerSocket(this.port);
			BasicHttpProcessor httpProcessor = new BasicHttpProcessor();
			httpProcessor.addInterceptor(new ResponseDate());
			httpProcessor.addInterceptor(new ResponseServer());
			httpProcessor.addInterceptor(new ResponseContent());
			httpProcessor.addInterceptor(new ResponseConnControl());
			
			// 处理请求分发
			HttpService httpService = new HttpService(httpProcessor, new DefaultConnectionReuseStrategy(), new DefaultHttpResponseFactory());

			HttpParams params = new BasicHttpParams();
			// Sockets time out reads after 5000 ms, use an 8 KiB buffer and send small packets
			// without delay; the origin server value goes in the Server header.
			params.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 5000)
					.setIntParameter(CoreConnectionPNames.SOCKET_BUFFER_SIZE, 8 * 1024)
					.setBooleanParameter(CoreConnectionPNames.STALE_CONNECTION_CHECK, false)
					.setBooleanParameter(CoreConnectionPNames.TCP_NODELAY, true)
					.setParameter(CoreProtocolPNames.ORIGIN_SERVER, "WebServer/1.1");
			httpService.setParams(params);
			
			// 注册请求处理器
			HttpRequestHandlerRegistry registry = new HttpRequestHandlerRegistry();
			// The "*" pattern sends every request URI to the same handler.
			registry.register("*", new ResourceHandler());

			httpService.setHandlerResolver(registry);

			// Set only once setup has finished, so the flag means the server is ready to accept.
			running = true;
			DebugLogger.info("server: run2");
			// The flag and interrupt are checked only between accepts; accept blocks, so a stop
			// takes effect after the next connection arrives.
			while (running && !Thread.interrupted()) {
			    // 服务器的主要处理逻辑
				DebugLogger.info("server: loop");
				
				Socket socket = serverSocket.accept();
				DefaultHttpServerConnection httpServerConnection = new DefaultHttpServerConnection();
				httpServerConnection.bind(socket, params);
				
				Thread connectionWorker = new ConnectionWorker(httpService, httpServerConnection);
				// Daemon workers do not keep the process alive once other threads end.
				connectionWorker.setDaemon(true);
				connectionWorker.start();
			}
		} catch (IOException e) {
			running = false;
			DebugLogger.error("server: web server exception");
			e.printStackTrace();
		} finally {
			if (serverSocket != null) {
				try {
					// Closing the socket frees the port for a later server.
					serverSocket.close();
				} catch (IOException e) {
					DebugLogger.error("server: finally web server exception");
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 停止服务器的方法
	 */
	public final void stopServer() {
		// Only clears the flag; the loop ends when the next accept returns.
		this.running = false;
	}

}
