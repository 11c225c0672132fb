/*
 * Keeps one shared OkHttpClient and a map from request tag to its in-flight Call, so a request can
 * be checked or cancelled by tag. The client is null until initHttpsClient or initHttpClient runs.
 * Both give 50-second write, connect and read timeouts and the platform hostname check. Callers
 * register a Call with addRequest, OKHttpCallback removes it when the call ends, and cancel both
 * removes and cancels it.
 */
package com.galnemex.hunda.http;

import com.galnemex.hunda.HTTPSTrustManager;

import java.security.SecureRandom;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * @Desc:处理okHttp请求的管理类
 */
public class OkHttpClientManager {
	/**
	 * volatile makes the double-checked locking in getInstance publish a fully constructed object
	 * to other threads.
	 */
	private static volatile OkHttpClientManager instance = null;
	private OkHttpClient httpClient = null;
	// 保存请求：key：请求标签；value：请求
	private ConcurrentHashMap<String, Call> requests = new ConcurrentHashMap<String, Call>();
	// 超时毫秒数
	private long TIMEOUT_MS = 50 * 1000L;
	
	private OkHttpClientManager() {
	
	}
	
	/**
	 * 获取单例
	 *
	 * @return OkHttpClientManager
	 */
	public static OkHttpClientManager getInstance() {
		if (instance == null) {
			synchronized (OkHttpClientManager.class) {
				if (instance == null) {
					instance = new OkHttpClientManager();
				}
			}
		}
		return instance;
	}
	
	/**
	 * 初始化okhttp 客户端
	 */
	public void initHttpsClient() {
		try {
			//设置证书
			HTTPSTrustManager trustManager = new HTTPSTrustManager();
			SSLContext sslContext = SSLContext.getInstance("TLS");
			// Certificate checks for this client are delegated to HTTPSTrustManager, which is
			// passed both to the context and to OkHttp's sslSocketFactory.
			sslContext.init(null, new TrustManager[] {trustManager}, new SecureRandom());
			SSLSocketFactory sSLSocketFactory = sslContext.getSocketFactory();
			
			// 设置创建OkHttpClient
			httpClient = new OkHttpClient.Builder().writeTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS).connectTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS).readTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS).sslSocketFactory
					(sSLSocketFactory,trustManager).hostnameVerifier(getHostnameVerifier()).build();
		} catch (Exception e) {
			// On failure httpClient keeps its previous value, which is null if no init ran before.
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 初始化okhttp 客户端 配置
	 */
	public void initHttpClient() {
		// 1.创建OKHTTPCLinet
		OkHttpClient httpClient = new OkHttpClient();
		// 2.设置创建OkHttpClient
		this.httpClient = new OkHttpClient.Builder().writeTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS).connectTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS).readTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS).hostnameVerifier
				(getHostnameVerifier()).build();
	}
	
	/**
	 * 主机名校验
	 *
	 * @return
	 */
	public HostnameVerifier getHostnameVerifier() {
		return new HostnameVerifier() {
			@Override
			public boolean verify(String hostname, SSLSession session) {
				return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
			}
		};
	}
	
	/**
	 * 存放请求对象
	 *
	 * @param httpTag Request的请求标签
	 * @param call    Request.newCall()
	 */
	public void addRequest(String httpTag, Call call) {
		// A second put with the same tag replaces the stored Call; the earlier Call keeps running
		// but can no longer be cancelled by tag.
		requests.put(httpTag, call);
	}
	
	/**
	 * 取消请求
	 *
	 * @param httpTags 请求标签
	 */
	public void cancel(String... httpTags) {
		for (String tag : httpTags) {
			cancel(tag);
		}
	}
	
	/**
	 * 取消请求
	 *
	 * @param httpTag 请求标签
	 */
	public void cancel(String httpTag) {
		Call call = null;
		// 移除请求
		call = requests.remove(httpTag);
		// A tag that was already removed, for example by a finished callback, yields null and
		// nothing happens.
		if (call != null) {
			// 如果并没有执行完成，取消请求
			if (!call.isCanceled()) call.cancel();
		}
	}
	
	/**
	 * 请求是否正在发送
	 *
	 * @param httpTag 请求标签
	 */
	public boolean requestIsSending(String httpTag) {
		return requests.get(httpTag) != null;
	}
	
	/**
	 * 清除Call
	 *
	 * @param httpTag 请求标签
	 */
	public void removeCall(String httpTag) {
		requests.remove(httpTag);
	}
	
	/**
	 * 返回客户端对象
	 *
	 * @return OkHttpClient
	 */
	public OkHttpClient getHttpClient() {
		return instance.httpClient;
	}
	
	
}
