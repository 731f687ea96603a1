/*
 * Builds signed request URLs for one API endpoint and sends GET, POST and download requests
 * through the async HTTP library. Every request passes its method name to getAbsoluteUrl, which
 * reads the stored city code, signs it with MD5 and appends the query parameters to the base
 * address. GET and download share the static client, while POST builds its own client with
 * ten-second timeouts on each call. getSocketFactory loads a certificate from assets into a static
 * field.
 */
package com.obnotor.erp.asynchttp;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.obnotor.erp.AppContext;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.api.Md5Encoder;
import com.obnotor.erp.api.Protocol;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLSocketFactory;

import org.apache.commons.lang.StringUtils;

/**
 * 通用的HttpClient，用于向server端发送请求
 */
public class HttpUtil {
	private static final String BASE_URL = "http://api2.erp-service.example/?";

	private static AsyncHttpClient client = new AsyncHttpClient();
	private static SSLSocketFactory socketFactory;

	/**
	 * @param urlString
	 *            请求的URL
	 * @param params
	 *            请求参数列表
	 * @param res
	 *            请求返回的结果处理器
	 */
	public static void get(String urlString, RequestParams params,
			AsyncHttpResponseHandler res) {
		// The library adds params to the signed URL, which already holds the query parameters.
		client.get(getAbsoluteUrl(urlString), params, res);
	}

	/**
	 * @param urlString
	 *            请求的URL
	 * @param params
	 *            请求参数列表
	 * @param res
	 *            请求返回的结果处理器
	 */
	public static void post(String urlString, RequestParams params,
			AsyncHttpResponseHandler res) {
		// http请求80端口，https请求443端口，使用默认的证书校验
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        // Values are milliseconds, so 10 * 1000 gives ten seconds.
        client.setTimeout(10 * 1000);
        client.setConnectTimeout(10 * 1000);
        client.setResponseTimeout(10 * 1000);
        
		client.post(getAbsoluteUrl(urlString), params, res);
		System.out.println("url>" + getAbsoluteUrl(urlString) + "&" + params.toString());
	}
	
	/**
     * 文件下载
     * @param urlString
     * @param params
     * @param res
     */
    public static void download(String urlString, RequestParams params, FileAsyncHttpResponseHandler res) {
        client.get(getAbsoluteUrl(urlString), params, res);
    }	

	// 拼接带签名、方法名、城市等参数的完整请求地址
	private static String getAbsoluteUrl(String method) {

		StringBuffer sb = new StringBuffer();
		// HashMap keeps no fixed key order, so the parameters may appear in any order in the URL.
		Map<String, String> map = new HashMap<String, String>();
		String cityCode = SharedPreferencesUtil.getSetting(AppContext
				.getInstance(), "city_code");
		// A missing or empty stored city code falls back to "0518", which is then used both in the
		// signature and as the city parameter.
		if (StringUtils.isEmpty(cityCode))
			cityCode = "0518";
		String appKey = "YOUR_APP_KEY";
		// The hash covers only the plain concatenation, so method "login" with city "0518" signs
		// "login0518" followed by the app key.
		map.put("sign", Md5Encoder.md5(method + cityCode + appKey));
		map.put("method", method);
		
		String macheID = Protocol.macheID;
		if (StringUtils.isNotEmpty(macheID))
			map.put("macheId", macheID);
		
		map.put("city", cityCode);
		Set<String> set = map.keySet();
		int i = 0;
		for (String key : set) {
			// i counts pairs already written, so only the first gets no "&", giving
			// "...?sign=...&method=...&city=...".
			sb.append(i == 0 ? "" : "&");
			sb.append(key + "=" + map.get(key));
			i++;
		}
		return BASE_URL + sb.toString();
	}
	
	// 获取socket工厂
	public static void getSocketFactory(Context context){
		// 从assets读取证书
        InputStream caInput;
		try {
			caInput = context.getAssets().open("demo.cer");
			// On IOException the field keeps its previous value, and the error is only printed.
			socketFactory = SSLUtil.getSSLSocketFactory(caInput);
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("socket factory >>" + e);
		}
	}

}
