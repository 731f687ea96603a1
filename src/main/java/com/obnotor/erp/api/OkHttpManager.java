/*
 * Sends the app's API calls over one shared OkHttp client and turns each JSON reply into a
 * callback. Every public method first checks connectivity through CommonUtil using the Activity
 * held in a static field. It then builds a signed URL with one of the getAbsoluteUrl overloads,
 * enqueues the request, and reads the body as a JSON object with code, msg and data. A code of
 * "200" goes to onSuccess, other server codes go to onFailure, and network, connection or parse
 * errors are reported with code "-1". Because the client and the Activity are static, all
 * instances share them, and the most recently constructed manager decides which Activity every
 * instance uses.
 */
package com.obnotor.erp.api;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.obnotor.erp.AppContext;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.ui.user.ShangWuActivity;

import java.io.IOException;
import java.net.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * okhttp封装，统一化网页请求，并统一网页返回式样
 *
 */
public class OkHttpManager {
	/**
	 * Built lazily by getInstance and reused by every request from every instance.
	 */
	private static OkHttpClient client;
	/**
	 * Static, so each construction overwrites it for all existing instances; it is used for the
	 * network check and, in the 301 branch of doPost, to show a toast and switch screens.
	 */
	private static Activity activity;

	/**
	 * Request methods read the Activity stored here, so a manager should be constructed with the
	 * screen that is to receive network checks and the 301 navigation.
	 */
	public OkHttpManager(Activity mActivity) {
		this.activity = mActivity;
	}

	/**
	 * Double-checked locking creates the client once: the outer test avoids taking the lock after
	 * the first call, and the inner test keeps two threads that both saw null from building two
	 * clients. Reads and connects time out after 10000 ms, and the system proxy is bypassed.
	 */
	public static OkHttpClient getInstance() {
		if (client == null) {
			synchronized (OkHttpManager.class) {
				if (client == null) {
					client = new OkHttpClient.Builder().readTimeout(10000, TimeUnit.MILLISECONDS)
							.connectTimeout(10000, TimeUnit.MILLISECONDS).proxy(Proxy.NO_PROXY).build();
				}
			}
		}
		return client;
	}

	/**
	 * get异步方法，城市由参数指定
	 * 
	 * @param method
	 * @param city
	 * @param parameter
	 * @param callBack
	 */
	public void doGet(String method, String city, Map<String, String> parameter, final MyCallBack callBack) {
		// When the check fails, onFailure runs at once on the caller's thread; otherwise the
		// callbacks below run later on an OkHttp worker thread, so UI work inside a callback has
		// to be moved to the main thread by the caller.
		if (CommonUtil.checkNetwork(activity)) {
			FormBody.Builder builder = new FormBody.Builder();
			// The signed base URL comes from the city overload, and each map entry is then
			// appended as an extra query parameter; for example {"id":"7"} adds id=7 after sign,
			// method, city and, if set, macheId.
			HttpUrl.Builder url = HttpUrl.parse(OkHttpManager.getAbsoluteUrl(method, city)).newBuilder();
			for (String key : parameter.keySet()) {
				builder.add(key, parameter.get(key));
				url.addQueryParameter(key, parameter.get(key));
			}
			Request request = new Request.Builder().url(url.build()).get().build();
			OkHttpManager.getInstance().newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					System.out.println("okhttp:e>>" + e);
					callBack.onFailure("-1", "连接服务器失败");
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					try {
						// string() reads the whole body and closes it, so the body can be consumed
						// only once per response.
						String result = response.body().string();
						JSONObject jsonObject = new JSONObject(result);
						// The body is expected as {"code":..., "msg":..., "data":...}; getString
						// turns a numeric 200 into "200", so numeric and string codes both match.
						String code = jsonObject.getString("code");
						String msg = jsonObject.getString("msg");
						if (code.equals("200")) {
							String data = jsonObject.getString("data");
							callBack.onSuccess(data);
						} else {
							System.out.println("okhttp:msg>" + msg);
							callBack.onFailure(code, msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						System.out.println("okhttp:e>" + e.toString());
						// A 200 reply without a data field makes getString throw with exactly this
						// message, which is turned into onSuccess with an empty string; a missing
						// code or msg gives a different message and ends as a parse failure.
						if (e.toString().equals("org.json.JSONException: No value for data")) {
							callBack.onSuccess("");
						} else {
							callBack.onFailure("-1", "数据解析失败");
						}
					}
				}
			});
			System.out.println("okhttp:url>" + getAbsoluteUrl(method, city) + "&" + parameter.toString());
		} else {
			callBack.onFailure("-1", "请检查网络");
		}
	}

	/**
	 * get异步方法，参数中的data拼接到链接中
	 * 
	 * @param method
	 * @param parameter
	 * @param callBack
	 */
	public void doGet(String method, Map<String, String> parameter, final MyCallBack callBack) {
		if (CommonUtil.checkNetwork(activity)) {
			FormBody.Builder builder = new FormBody.Builder();
			for (String key : parameter.keySet()) {
				builder.add(key, parameter.get(key));
			}
			// Only the "data" entry of the map reaches the server, through getAbsoluteUrl(method,
			// parameter), and the city comes from the saved "city_code" setting rather than from
			// an argument.
			Request request = new Request.Builder().url(OkHttpManager.getAbsoluteUrl(method, parameter)).get().build();
			OkHttpManager.getInstance().newCall(request).enqueue(new Callback() {

				@Override
				public void onFailure(Call call, IOException e) {
					System.out.println("okhttp:e>>" + e);
					callBack.onFailure("-1", "连接服务器失败");
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					try {
						String result = response.body().string();
						JSONObject jsonObject = new JSONObject(result);
						String code = jsonObject.getString("code");
						String msg = jsonObject.getString("msg");
						if (code.equals("200")) {
							String data = jsonObject.getString("data");
							callBack.onSuccess(data);
						} else {
							System.out.println("okhttp:msg>" + msg);
							callBack.onFailure(code, msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						System.out.println("okhttp:e>" + e.toString());
						if (e.toString().equals("org.json.JSONException: No value for data")) {
							callBack.onSuccess("");
						} else {
							callBack.onFailure("-1", "数据解析失败");
						}
					}
				}
			});
			Log.e("GET链接：","url>" + getAbsoluteUrl(method, parameter));
		} else {
			callBack.onFailure("-1", "请检查网络");
		}
	}

	/**
	 * post异步方法，城市由参数指定
	 * 
	 * @param method
	 * @param city
	 * @param parameter
	 * @param callBack
	 */
	public void doPost(String method, String city, Map<String, String> parameter,final  MyCallBack callBack) {
		if (CommonUtil.checkNetwork(activity)) {
			FormBody.Builder builder = new FormBody.Builder();
			for (String key : parameter.keySet()) {
				builder.add(key, parameter.get(key));
			}
			// The city overload signs the URL, while the map goes into the form-encoded body, so
			// its entries do not appear in the query string.
			Request request = new Request.Builder().url(OkHttpManager.getAbsoluteUrl(method, city)).post(builder.build())
					.build();
			OkHttpManager.getInstance().newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					System.out.println("okhttp:e>>" + e);
					callBack.onFailure("-1", "连接服务器失败");
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					try {
						String result = response.body().string();
						JSONObject jsonObject = new JSONObject(result);
						String code = jsonObject.getString("code");
						String msg = jsonObject.getString("msg");
						if (code.equals("200")) {
							String data = jsonObject.getString("data");
							callBack.onSuccess(data);
						} else {
							System.out.println("okhttp:msg>" + msg);
							callBack.onFailure(code, msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						System.out.println("okhttp:e>" + e.toString());
						if (e.toString().equals("org.json.JSONException: No value for data")) {
							callBack.onSuccess("");
						} else {
							callBack.onFailure("-1", "数据解析失败");
						}
					}
				}
			});
			System.out.println("okhttp:url>" + getAbsoluteUrl(method, city) + "&" + parameter.toString());
		} else {
			callBack.onFailure("-1", "请检查网络");
		}
	}

	/**
	 * post异步方法，返回301时提示并跳转到ShangWuActivity
	 * 
	 * @param method
	 * @param parameter
	 * @param callBack
	 */
	public void doPost(String method, Map<String, String> parameter,final  MyCallBack callBack) {
		if (CommonUtil.checkNetwork(activity)) {
			FormBody.Builder builder = new FormBody.Builder();
			for (String key : parameter.keySet()) {
				builder.add(key, parameter.get(key));
			}

			// Signs the URL with the saved city through getAbsoluteUrl(method); the map is sent as
			// the form body.
			Request request = new Request.Builder().url(OkHttpManager.getAbsoluteUrl(method)).post(builder.build())
					.build();
			OkHttpManager.getInstance().newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					System.out.println("okhttp:e>>" + e);
					callBack.onFailure("-1", "连接服务器失败");
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					try {
						String result = response.body().string();
						JSONObject jsonObject = new JSONObject(result);
						// Declared final because the 301 Runnable below reads msg.
						final String code = jsonObject.getString("code");
						final String msg = jsonObject.getString("msg");
						if (code.equals("200")) {
							String data = "";
							// Here a missing data field is caught locally, so a 200 reply without
							// data reaches onSuccess with an empty string without going through
							// the JSONException branch.
							try {
								data = jsonObject.getString("data");
							} catch (Exception e) {
								// 没有data时返回空串
							}
							callBack.onSuccess(data);
						} else if (code.equals("301")) {
							// A "301" code never reaches the callback: the toast, the start of
							// ShangWuActivity and finishing the current Activity are posted to the
							// UI thread, since this handler runs on an OkHttp worker thread.
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									CommonUtil.sendToast(activity, msg, 1);
									Intent intent = new Intent(activity, ShangWuActivity.class);
									activity.startActivity(intent);
									activity.finish();
								}
							});
						} else {
							System.out.println("okhttp:msg>" + msg);
							callBack.onFailure(code, msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						System.out.println("okhttp:e>" + e.toString());
						if (e.toString().equals("org.json.JSONException: No value for data")) {
							callBack.onSuccess("");
						} else {
							callBack.onFailure("-1", "数据解析失败");
						}
					}
				}
			});
			LogUtil.log("okhttp:url>" + getAbsoluteUrl(method) + "&" + parameter.toString());
			Log.e("请求地址",getAbsoluteUrl(method) + "&" + parameter.toString());
		} else {
			callBack.onFailure("-1", "请检查网络");
		}
	}

	/**
	 * 拼接带签名的请求链接，并带上参数中的data
	 * 
	 * @param method
	 * @param parameter
	 * @return
	 */
	private static String getAbsoluteUrl(String method, Map<String, String> parameter) {
		StringBuffer sb = new StringBuffer();
		Map<String, String> params = new HashMap<String, String>();
		// The city is read from the saved "city_code" setting and falls back to "0518" when it is
		// empty or absent.
		String city = SharedPreferencesUtil.getSetting(AppContext.getInstance(), "city_code");
		if (StringUtils.isEmpty(city)) {
			city = "0518";
		}
		// The sign is the MD5 of method, city and a fixed suffix joined with no separator; for
		// example method "getList" with city "0518" hashes "getList0518" followed by the suffix,
		// so the city that is signed must be the one sent.
		params.put("sign", Md5Encoder.md5(method + city + "SIGN_SALT_PLACEHOLDER"));
		params.put("method", method);
		String macheID = Protocol.macheID;
		// macheId is added only when Protocol.macheID is non-empty, so it is absent from every URL
		// until that field holds a value.
		if (StringUtils.isNotEmpty(macheID)) {
			params.put("macheId", macheID);
		}
		params.put("city", city);
		// If the map has no "data" key, the value is null and string concatenation in the loop
		// writes data=null.
		params.put("data", parameter.get("data"));
		// The counter only suppresses the "&" before the first pair; pairs follow HashMap
		// iteration order, not the order of the put calls, so no fixed parameter order should be
		// assumed.
		int i = 0;
		for (String key : params.keySet()) {
			sb.append(i == 0 ? "" : "&");
			sb.append(key + "=" + params.get(key));
			i++;
		}
		return "https://api.erp.example/?" + sb.toString();
	}

	/**
	 * 拼接带签名的请求链接
	 * 
	 * @param method
	 * @param city
	 * @return
	 */
	private static String getAbsoluteUrl(String method, String city) {
		StringBuffer sb = new StringBuffer();
		Map<String, String> params = new HashMap<String, String>();
		// An empty or null city argument falls back to "0518", and that fallback is also the value
		// used in the sign.
		if (StringUtils.isEmpty(city)) {
			city = "0518";
		}
		params.put("sign", Md5Encoder.md5(method + city + "SIGN_SALT_PLACEHOLDER"));
		params.put("method", method);
		String macheID = Protocol.macheID;
		if (StringUtils.isNotEmpty(macheID)) {
			params.put("macheId", macheID);
		}
		params.put("city", city);
		int i = 0;
		for (String key : params.keySet()) {
			sb.append(i == 0 ? "" : "&");
			sb.append(key + "=" + params.get(key));
			i++;
		}
		return "https://api.erp.example/?" + sb.toString();
	}

	/**
	 * 拼接带签名的请求链接
	 * 
	 * @param method
	 * @city 未设置时默认为0518
	 * 
	 * @return
	 */
	private static String getAbsoluteUrl(String method) {
		StringBuffer sb = new StringBuffer();
		Map<String, String> params = new HashMap<String, String>();
		// Same city fallback and signing as the overload taking a map, but without a data
		// parameter.
		String city = SharedPreferencesUtil.getSetting(AppContext.getInstance(), "city_code");
		if (StringUtils.isEmpty(city)) {
			city = "0518";
		}
		params.put("sign", Md5Encoder.md5(method + city + "SIGN_SALT_PLACEHOLDER"));
		params.put("method", method);
		String macheID = Protocol.macheID;
		if (StringUtils.isNotEmpty(macheID)) {
			params.put("macheId", macheID);
		}
		params.put("city", city);
		int i = 0;
		for (String key : params.keySet()) {
			sb.append(i == 0 ? "" : "&");
			sb.append(key + "=" + params.get(key));
			i++;
		}
		return "https://api.erp.example/?" + sb.toString();
	}

	/**
	 * POST方法--请求参数为体内与返回数据
	 * 
	 * @param parameter
	 *            请求参数
	 * @param url
	 *            接口方法名
	 * @param callBack
	 */
	public void doPostForOnly(final String url, Map<String, String> parameter, final MyCallBack callBack) {
		if (CommonUtil.checkNetwork(activity)) {
			FormBody.Builder builder = new FormBody.Builder();
			for (String key : parameter.keySet()) {
				builder.add(key, parameter.get(key));
			}
			// Unlike doPost, a 200 reply passes the whole raw body to onSuccess, except for the
			// two mobile-check methods, which receive only data.
			Request request = new Request.Builder().url(OkHttpManager.getAbsoluteUrl(url)).post(builder.build()).build();
			OkHttpManager.getInstance().newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					System.out.println("okhttp:e>>" + e);
					callBack.onFailure("-1", "连接服务器失败");
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					try {
						String result = response.body().string();
						JSONObject jsonObject = new JSONObject(result);
						String code = jsonObject.getString("code");
						String msg = jsonObject.getString("msg");
						if (code.equals("200")) {
							// For Protocol.XX_CHECK_MOBILE and Protocol.CHECK_MOBILE, a 200 reply
							// without data throws here and ends as onSuccess("") through the catch
							// below.
							if (url.equals(Protocol.XX_CHECK_MOBILE) || url.equals(Protocol.CHECK_MOBILE)) {
								String num = jsonObject.getString("data");
								callBack.onSuccess(num);
							}else{
								callBack.onSuccess(result);
							}
							
						} else {
							System.out.println("okhttp:msg>" + msg);
							if (url.equals(Protocol.XX_CHECK_MOBILE) || url.equals(Protocol.CHECK_MOBILE)) {
								// optString falls back to msg when data is absent, so these two
								// methods report the data text, or else msg, as the failure
								// message.
								String data = jsonObject.optString("data", msg);
								callBack.onFailure(code, data);
							}else{
								callBack.onFailure(code, msg);
							}
							
						}
					} catch (JSONException e) {
						e.printStackTrace();
						System.out.println("okhttp:e>" + e.toString());
						if (e.toString().equals("org.json.JSONException: No value for data")) {
							callBack.onSuccess("");
						} else {
							callBack.onFailure("-1", "数据解析失败");
						}
					}
				}
			});
			System.out.println("okhttp:url>" + getAbsoluteUrl(url) + "&" + parameter.toString());
		} else {
			callBack.onFailure("-1", "请检查网络");
		}
	}

	/**
	 * POST方法--请求参数为体内与返回数据，城市由参数指定
	 * 
	 * @param parameter
	 *            请求参数
	 * @param url
	 *            接口方法名
	 * @param callBack
	 */
	public void doPostForOnly(final String url, String city, Map<String, String> parameter,final  MyCallBack callBack) {
		if (CommonUtil.checkNetwork(activity)) {
			FormBody.Builder builder = new FormBody.Builder();
			for (String key : parameter.keySet()) {
				builder.add(key, parameter.get(key));
			}
			// Same reply handling as the other doPostForOnly, but the URL is signed with the city
			// argument instead of the saved setting.
			Request request = new Request.Builder().url(OkHttpManager.getAbsoluteUrl(url, city)).post(builder.build())
					.build();
			OkHttpManager.getInstance().newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					System.out.println("okhttp:e>>" + e);
					callBack.onFailure("-1", "连接服务器失败");
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					try {
						String result = response.body().string();
						JSONObject jsonObject = new JSONObject(result);
						String code = jsonObject.getString("code");
						String msg = jsonObject.getString("msg");
						if (code.equals("200")) {
							if (url.equals(Protocol.XX_CHECK_MOBILE) || url.equals(Protocol.CHECK_MOBILE)) {
								String num = jsonObject.getString("data");
								callBack.onSuccess(num);
							}else{
								callBack.onSuccess(result);
							}
							
						} else {
							System.out.println("okhttp:msg>" + msg);
							if (url.equals(Protocol.XX_CHECK_MOBILE) || url.equals(Protocol.CHECK_MOBILE)) {
								String data = jsonObject.optString("data", msg);
								callBack.onFailure(code, data);
							}else{
								callBack.onFailure(code, msg);
							}
							
						}
					} catch (JSONException e) {
						e.printStackTrace();
						System.out.println("okhttp:e>" + e.toString());
						if (e.toString().equals("org.json.JSONException: No value for data")) {
							callBack.onSuccess("");
						} else {
							callBack.onFailure("-1", "数据解析失败");
						}
					}
				}
			});
			System.out.println("okhttp:url>" + getAbsoluteUrl(url, city) + "&" + parameter.toString());
		} else {
			callBack.onFailure("-1", "请检查网络");
		}
	}

	/**
	 * post异步方法，失败时同时返回data
	 * 
	 * @param method
	 * @param parameter
	 * @param callBack
	 */
	public void doPostForCheck(String method, Map<String, String> parameter,final  CheckCallBack callBack) {
		if (CommonUtil.checkNetwork(activity)) {
			FormBody.Builder builder = new FormBody.Builder();
			for (String key : parameter.keySet()) {
				builder.add(key, parameter.get(key));
			}
			// Builds the same request as doPost(method, parameter), but it has no 301 handling and
			// reports to a CheckCallBack.
			Request request = new Request.Builder().url(OkHttpManager.getAbsoluteUrl(method)).post(builder.build())
					.build();
			OkHttpManager.getInstance().newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					System.out.println("okhttp:e>>" + e);
					// Every local failure passes an empty string as data, so callers get a
					// non-null third argument.
					callBack.onFailure("-1", "连接服务器失败", "");
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					try {
						String result = response.body().string();
						JSONObject jsonObject = new JSONObject(result);
						String code = jsonObject.getString("code");
						String msg = jsonObject.getString("msg");
						if (code.equals("200")) {
							// A 200 reply without data throws here and reaches onSuccess("")
							// through the catch.
							String data = jsonObject.getString("data");
							callBack.onSuccess(data);
						} else {
							System.out.println("okhttp:msg>" + msg);
							// optString yields an empty string when data is missing, so a failed
							// reply without data still reaches onFailure with the server's code
							// instead of the parse-failure branch.
							String data = jsonObject.optString("data");
							callBack.onFailure(code, msg, data);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						System.out.println("okhttp:e>" + e.toString());
						if (e.toString().equals("org.json.JSONException: No value for data")) {
							callBack.onSuccess("");
						} else {
							callBack.onFailure("-1", "数据解析失败", "");
						}
					}
				}
			});
			System.out.println("okhttp:url>" + getAbsoluteUrl(method) + "&" + parameter.toString());
		} else {
			callBack.onFailure("-1", "请检查网络", "");
		}
	}

	/**
	 * 我的回调
	 * 
	 */
	public interface MyCallBack {
		/**
		 * Receives the data field, an empty string when data was missing, or, for doPostForOnly
		 * outside the mobile checks, the raw body.
		 */
		void onSuccess(String msg);

		/**
		 * code is the server's code, or "-1" when there is no network, the connection fails, or
		 * the body is not the expected JSON.
		 */
		void onFailure(String code, String msg);
	}

	/**
	 * 我的回调
	 * 
	 */
	public interface CheckCallBack {
		/**
		 * Receives the data field of a 200 reply, or an empty string when it is missing.
		 */
		void onSuccess(String msg);

		/**
		 * data carries the reply's data field on a server-side failure and an empty string on
		 * local failures.
		 */
		void onFailure(String code, String msg, String data);
	}

}
