/*
 * Sends HTTP GET and POST requests through Apache HttpClient and returns the raw HttpResponse, or
 * null on failure or cancellation. Each send method builds a fresh client via createHttpClient and
 * stores its connection manager and request in fields shared with abort. It then sets headers and
 * checks the aborted flag both before and after execute. cancel only raises that flag; the running
 * call notices it at those checks and calls abort, which tears down the last stored request and
 * connection manager once.
 */
package com.zalremex.net.request2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/** 
* @Description: 负责发送http消息
*/ 
class HttpRequestSender {
	
	
	/**
	 * Rejects a null Context because createHttpClient needs it to look up connectivity.
	 */
	static HttpRequestSender create(Context context){
		if (context == null) {
			throw new IllegalArgumentException("FileTools  Ini()  context==null  ");
		}
		return new HttpRequestSender(context);
	}

	private Context context;
	private HttpRequestBase currentRequest;
	/**
	 * Set by cancel and checked by the send methods; it is never cleared, so once cancelled an
	 * instance returns null from every later send.
	 */
	private boolean aborted;
	private ClientConnectionManager connectionManager;
	/**
	 * Guards abort so the request abort and connection shutdown run at most once per instance.
	 */
	private boolean finished;

	private HttpRequestSender(Context context) {
		this.context = context;
	}

	/**
	 * Does not interrupt an execute already in progress; a send method sees the flag only after
	 * execute returns.
	 */
	void cancel() {
		aborted = true;
	}

	private String resolveUrl(String path) {
		return null;
	}

	//get接收
	HttpResponse get(String url) {
		
		HttpResponse result = null;

		HttpClient client = createHttpClient(false, false);
		connectionManager = client.getConnectionManager();

		HttpGet request = new HttpGet(url);
		currentRequest = request;
		request.setHeader("User-Agent", "16/chemi");
		request.setHeader("Connection", "close");
		// Cancelled before sending: release resources and return null without contacting the
		// server.
		if (aborted) {
			abort();
			return result;
		}

		try {
			result = client.execute(request);
			
			// A response that arrives after cancel is dropped and null is returned, once abort has
			// closed the connection.
			if (aborted) {
				abort();
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return null;
		}
		return result;
	}

	//上传byte数据, 超时较长
		HttpResponse postLongTimeout(String url, byte[] bytes) {

			HttpResponse result = null;
			HttpClient client = createHttpClient(true, true);
			connectionManager = client.getConnectionManager();

			HttpPost request = new HttpPost(url);
			currentRequest = request;
			request.setEntity(new ByteArrayEntity(bytes));
			request.setHeader("Connection", "close");
			request.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			request.setHeader("User-Agent", "16/chemi");
			
			if (aborted) {
				abort();
				return result;
			}

			try {
				result = client.execute(request);
				if (aborted) {
					abort();
					return null;
				} 
			} 
			catch (Exception e) {
				return null;
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				return null;
			}
			return result;
		}
		
		
	//上传byte数据
	HttpResponse post(String url, byte[] bytes) {

		HttpResponse result = null;
		HttpClient client = createHttpClient(true, false);
		connectionManager = client.getConnectionManager();

		HttpPost request = new HttpPost(url);
		currentRequest = request;
		request.setEntity(new ByteArrayEntity(bytes));
		request.setHeader("Connection", "close");
		request.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		request.setHeader("User-Agent", "16/chemi");
		
		if (aborted) {
			abort();
			return result;
		}

		try {
			result = client.execute(request);
			if (aborted) {
				abort();
				return null;
		   } 
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return null;
		}
		return result;
	}

	
	
	//上传文件数据
	HttpResponse postMultipart(String url, MultipartEntity multipartEntity) {

		HttpResponse result = null;
		HttpClient client = createHttpClient(true, false);
		connectionManager = client.getConnectionManager();

		HttpPost request = new HttpPost(url);
		currentRequest = request;
		// Uses keep-alive here, whereas the other send methods send Connection: close.
		request.addHeader("Connection", "keep-alive");
		request.addHeader("Accept", "*/*");
		
		request.setHeader("Content-Type", "multipart/form-data; charset=UTF-8;boundary=" + multipartEntity.getBoundary()); //注意这里的boundary要与multipartEntity里的boundary一致
		request.setHeader("User-Agent", "16/chemi");
		request.setEntity(multipartEntity);
		request.removeHeaders("Expect");
		
		if (aborted) {
			abort();
			return result;
		}

		try {
			result = client.execute(request);
			if (aborted) {
				abort();
				return null;
		    }
		}catch (Exception e) {
			return null;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return null;
		}
		return result;
	}

	
	void logRequest(String from, String url) {
	}

	void abort() {
		// finished turns repeated calls into no-ops; any exception while aborting is ignored and
		// the sender is still marked finished.
		if (finished == false) {
			try {
				if (currentRequest != null) {
					currentRequest.abort();
				}
				if (connectionManager != null) {
					connectionManager.shutdown();
				}
			} catch (Exception e) {}
			finished = true;
		}
	}

	
	//设置http请求参数
	private HttpClient createHttpClient(boolean isPostRequest, boolean isLongTimeOut) {

		// The flags pick the limits, with long-timeout checked first: 90000 ms connect and read
		// with a 32 KB buffer, else 30000 ms with 32 KB for posts, else 30000 ms with 8 KB. For
		// example, post passes (true, false) and gets 30 s with 32768 bytes.
		HttpParams connParams = new BasicHttpParams();
		if (isLongTimeOut) {
			HttpConnectionParams.setSoTimeout(connParams, 1000 * 90);
			HttpConnectionParams.setConnectionTimeout(connParams, 1000 * 90);
			HttpConnectionParams.setSocketBufferSize(connParams, 1024 * 32);
		} 
		else if (isPostRequest) {
			HttpConnectionParams.setSoTimeout(connParams, 1000 * 30);
			HttpConnectionParams.setConnectionTimeout(connParams, 1000 * 30);
			HttpConnectionParams.setSocketBufferSize(connParams, 1024 * 32);
		} 
		else {
			HttpConnectionParams.setSoTimeout(connParams, 1000 * 30);
			HttpConnectionParams.setConnectionTimeout(connParams, 1000 * 30);
			HttpConnectionParams.setSocketBufferSize(connParams, 1024 * 8);
		}

		HttpClient client = new DefaultHttpClient(connParams); // 创建HttpClient

		// With no active network, getActiveNetworkInfo returns null and no proxy is set.
		ConnectivityManager konnManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo infoNetwork = konnManager.getActiveNetworkInfo();

		if (infoNetwork != null) {
			// 非wifi网络时使用系统代理
			if (infoNetwork.getType() != ConnectivityManager.TYPE_WIFI) {
				// On a non-Wi-Fi connection that has a system default proxy host, the proxy is set
				// on connParams, the same params object given to the client.
				String host = Proxy.getDefaultHost();
				int port = Proxy.getDefaultPort();
				if (host != null) {
					connParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(host, port));
				}
			}

		}
		return client;
	}
	
	
}
