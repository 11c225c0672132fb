/*
 * Converts the result of one HTTP call into RequestListener callbacks and, for an expired login,
 * into a queued token-restore task. The delivery thread is fixed at construction. If the instance
 * is created on the main thread, it posts every handler through a Handler; otherwise it runs them
 * on the thread that calls it. A response body is parsed as JSON, and its code field selects
 * success, token restore or error. onEnd follows every text-response path, including the restore
 * one. The request details stored by the setters are used only to build the RestoreTokenTask.
 */
package com.galnemex.hunda.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.galnemex.hunda.R;
import com.galnemex.hunda.bean.AppUserInfo;
import com.galnemex.hunda.http.request.OKHttpRequest;
import com.galnemex.hunda.httpProvider.restoreToken.RestoreToken;
import com.galnemex.hunda.httpProvider.restoreToken.RestoreTokenTask;
import com.galnemex.hunda.listener.DataParse;
import com.galnemex.hunda.listener.DataParseFile;
import com.galnemex.hunda.listener.RequestListener;
import com.galnemex.hunda.util.JsonUtils;
import com.galnemex.hunda.util.MLog;

import java.io.File;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Response;

/**
 * @Desc:response处理类
 */
public class ParseResponse {
	// 请求是否成功回调监听
	private RequestListener mRequestListener = null;
	private Context mContext = null;
	// 是否主线程回调
	private Handler mHandler = null;
	
	// 请求所有参数
	private OKHttpRequest httpRequest = null;
	private ArrayMap<String, Object> params = null;
	private ArrayMap<String, String> heads = null;
	private ArrayMap<String, List<File>> files = null;
	private OKHttpMethod method = null;
	
	// okHttp请求回调类
	private OKHttpCallback httpCallback = null;
	
	/**
	 * new Handler() binds to the current looper, so the handler is created only when that looper
	 * is the main one. From any other thread mHandler stays null and results are delivered
	 * synchronously.
	 */
	public ParseResponse(Context context, RequestListener requestListener) {
		// 上下文
		mContext = context;
		// 请求是否成功回调监听
		mRequestListener = requestListener;
		// 是否主线程回调
		if (Looper.myLooper() == Looper.getMainLooper()) mHandler = new Handler();
	}
	
	/**
	 * 请求回调
	 *
	 * @param httpTag    请求标签
	 * @param url        请求地址
	 * @param resultByte 请求到的内容，字节码
	 * @param request    数据解析
	 */
	public void handlerOnResponse(final String httpTag, final String url, final byte[] resultByte, final DataParse request) {
		if (mHandler == null) {
			handlerOnResponseP(httpTag, url, resultByte, request);
		} else {
			// 在主线程中操作
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					handlerOnResponseP(httpTag, url, resultByte, request);
				}
			});
		}
	}
	
	private void handlerOnResponseP(final String httpTag, final String url, byte[] resultByte, final DataParse parase) {
		// 返回结果为空
		if (resultByte == null || resultByte.length <= 0) {
			MLog.e("netOKHttp", "--【请求结果】【" + httpTag + "】-->" + "返回的结果byte[]是空");
			String errorMessage = mContext.getResources().getString(R.string.request_network_not_open_error);
			mRequestListener.onError(httpTag, ErrorCode.REQUEST_ERROR, errorMessage, null);
		} else {
			// Decoded with the platform default charset.
			String result = new String(resultByte);
			MLog.e("netOKHttp", "--【请求结果】【" + httpTag + "】-->" + result);
			// 结果解析
			String code = JsonUtils.getFiledData(result, "code");
			// 判断CODE
			if (!TextUtils.isEmpty(code)) {
				// Example: a body whose code field is A00006 goes to parase.onParse, while code
				// A00004 drops into the branch below.
				if (ErrorCode.REQUEST_OK.equals(code)) {
					// 请求成功，解析请求到的数据结果
					parase.onParse(httpTag, result);
				}// CODE错误
				else {
					MLog.e("netOKHttp", "--【解析有错  接口返回的CODE不是0】【" + httpTag + "】-->" + code);
					// Token restore is attempted only for A00002 or A00004, and only when the
					// original request object was supplied, the user is logged in and the tag is
					// non-empty. Tags with the RestoreToken prefixes are excluded, so a failing
					// restore request reports an error instead of queuing another restore.
					// Example: tag userInfo with code A00004 is queued, while tag RestoreToken:1
					// with the same code goes to onError.
					if ((code.equals(ErrorCode.INTERFACE_AUTHENTICATION_FAILED_ERROR) || code.equals(ErrorCode.UNLOGIN_ERROR)) && httpRequest != null && AppUserInfo.getInstance().isLogin() && !TextUtils
							.isEmpty(httpTag) && !httpTag.startsWith("RestoreTokenTempToken:") && !httpTag.startsWith("RestoreToken:")) {
						// 取消之前的请求
						OkHttpClientManager.getInstance().cancel(httpTag);
						// 创建恢复token的任务
						RestoreTokenTask task = new RestoreTokenTask();
						// The task gets the saved url, heads, params, method and files plus this
						// callback. setMainThread mirrors whether this instance posts to the main
						// thread, and fields that were never set are passed as null.
						task.setHttpTag(httpTag).setUrl(url).setHeads(heads).setParams(params).setHttpCallback(httpCallback).setHttpStringRequest(httpRequest).setMainThread(mHandler == null ? false : true).setMethod(method).setFiles(files);
						RestoreToken.getInstance().add(task);
					} else {
						MLog.e("net", "接口发生错误，但是没有走恢复token的方法：" + "【httpRequest是否为空：" + (httpRequest != null ? false : true) + "】【用户是否登录：" + AppUserInfo.getInstance().isLogin() + "】");
						// The server's errmsg field becomes the message, and the raw JSON is
						// passed as the last argument.
						String errMsg = JsonUtils.getFiledData(result, "errmsg");
						mRequestListener.onError(httpTag, code, errMsg, result);						
					}
				}
			} else {
				// CODE为空，请求出错
				MLog.e("netOKHttp", "--【解析有错  接口返回的CODE为空】【" + httpTag + "】-->");
				String errorMessage = mContext.getResources().getString(R.string.request_network_not_open_error);
				// A body without a code field is reported with REQUEST_ERROR_NO_CODE and no raw
				// result.
				mRequestListener.onError(httpTag, ErrorCode.REQUEST_ERROR_NO_CODE, errorMessage, null);
			}
		}
		// 请求结束
		mRequestListener.onEnd(httpTag);
	}
	
	/**
	 * 请求回调错误 请求没有服务器返回
	 *
	 * @param httpTag 请求标签
	 * @param e       请求错误异常
	 */
	public void handlerOnFailure(final String httpTag, final Exception e) {
		MLog.e("netOKHttp", "--【请求错误 onFailure】【" + httpTag + "】-->" + e.getMessage());
		e.printStackTrace();
		if (mHandler == null) {
			handlerOnFailureP(httpTag, e);
		} else {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					handlerOnFailureP(httpTag, e);
				}
			});
		}
	}
	
	private void handlerOnFailureP(String httpTag, Exception e) {
		String errorMessage = mContext.getResources().getString(R.string.request_network_not_open_error);
		// IOException is checked last because the three types above are all IOException
		// subclasses. An exception outside IOException keeps the default message set above. Every
		// branch reports ErrorCode.REQUEST_ERROR.
		if (e instanceof SocketTimeoutException) {
			// 超时
			errorMessage = mContext.getResources().getString(R.string.request_network_not_open_error);
		} else if (e instanceof SocketException) {
			// 一般为网络未开启
			errorMessage = mContext.getResources().getString(R.string.request_network_not_open_error);
		} else if (e instanceof UnknownHostException) {
			// 一般为手机未开启网络
			errorMessage = mContext.getResources().getString(R.string.request_not_network);
		} else if (e instanceof IOException) {
			// Matches the message OkHttp gives a call cancelled through Call.cancel, as done by
			// OkHttpClientManager.cancel.
			if ("Canceled".equals(e.getMessage())) {
				errorMessage = mContext.getResources().getString(R.string.request_io_error_cancel);
			} else {
				errorMessage = mContext.getResources().getString(R.string.request_io_error);
			}
		}
		mRequestListener.onError(httpTag, ErrorCode.REQUEST_ERROR, errorMessage, null);
		// 请求结束
		mRequestListener.onEnd(httpTag);
	}
	
	/**
	 * 请求错误，服务器返回错误码
	 *
	 * @param httpTag  请求标签
	 * @param response 请求回调
	 */
	public void handlerOnFailureCode(final String httpTag, final Response response) {
		final String errorMessage = mContext.getResources().getString(R.string.request_service_error);
		try {
			// The body is read here only for the log, which consumes it; an IOException while
			// reading is printed and the error is still delivered.
			MLog.e("netOKHttp", "--【请求错误 CODE:" + response.code() + "】【" + httpTag + "】-->" + new String(response.body().bytes()));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 判断是否主线程
		if (mHandler == null) {
			handlerOnFailureCode(httpTag, response, errorMessage);
		} else {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					handlerOnFailureCode(httpTag, response, errorMessage);
				}
			});
		}
	}
	
	private void handlerOnFailureCode(String httpTag, Response response, String errorStr) {
		// The HTTP status becomes the code as text, so status 404 gives "404", and the message is
		// the generic service error.
		mRequestListener.onError(httpTag, "" + response.code(), errorStr, null);
		mRequestListener.onEnd(httpTag);
	}
	
	/**
	 *文件回调处理
	 *
	 * @param response 请求回来的内容包含流内容
	 * @param dataParseFile 文件接收回调
	 * */
	public void handerDownloadResponse(Response response, final DataParseFile dataParseFile) {
		// Decoding runs on the calling thread. BitmapFactory returns null for data it cannot
		// decode, and that null is passed on to onParse. This path never calls mRequestListener,
		// so no onEnd follows a download.
		final Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
		// Closed right after decoding because the bitmap no longer needs the stream.
		response.close();
		if (mHandler == null) {
			dataParseFile.onParse(bitmap);
		} else {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					dataParseFile.onParse(bitmap);
				}
			});
		}
	}
	
	// 集体赋值
	public void setHttpStringRequest(OKHttpRequest httpStringRequest) {
		this.httpRequest = httpStringRequest;
	}
	
	public void setParams(ArrayMap<String, Object> params) {
		this.params = params;
	}
	
	public void setHeads(ArrayMap<String, String> heads) {
		this.heads = heads;
	}
	
	public void setHttpCallback(OKHttpCallback httpCallback) {
		this.httpCallback = httpCallback;
	}
	
	public void setMethod(OKHttpMethod method) {
		this.method = method;
	}
	
	public void setFiles(ArrayMap<String, List<File>> files) {
		this.files = files;
	}
	
	
}
