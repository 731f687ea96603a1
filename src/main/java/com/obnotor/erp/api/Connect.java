/*
 * Gives a single shared holder of the API base URL and host header. Each getInstance call
 * recomputes both values: local mode uses fixed values, otherwise the saved city URL or the
 * default URL is used.
 */
package com.obnotor.erp.api;

import com.obnotor.erp.AppContext;
import com.obnotor.erp.SharedPreferencesUtil;

import org.apache.commons.lang.StringUtils;

/**
 * 对外连接类
 */
public class Connect {

    /**
     * Created lazily on the first getInstance call.
     */
    private static Connect connect;
    /**
     * Checked on every getInstance call, so changing it affects the next call.
     */
    public static boolean isLocal=false;

    public static final String DEFAULT_API_URL="https://api.erp-service.example/";
    public static final String DEFAULT_CITY_NAME="连云港";
    public static final String DEFAULT_CITY_CODE="0518";
    public static final String DEFAULT_XIEYI="http://agreement.erp-service.example/app/?method=tool.agreeMent&city=007";

    private String apiUrl;
    private String host;//App 服务所以访问头部





    /**
     * Because both fields are rewritten here each time, a city URL saved under "city_url" takes
     * effect on the next call.
     */
    public static Connect getInstance(){
        if (connect == null){
            connect = new Connect();
        }
        if (isLocal){
            connect.setApiUrl("http://192.168.1.222/");//本地
            connect.setHost("app.erp-local.example");//本地
        }else{
            // Same key as Constant.SharedPreferencesKeyDef.CITY_URL; an empty or missing value
            // falls back to DEFAULT_API_URL.
            String cityUrl = SharedPreferencesUtil.getSetting(AppContext.getInstance(),"city_url");
            if (StringUtils.isNotEmpty(cityUrl)){
                connect.setApiUrl(cityUrl);
            }else{
                connect.setApiUrl(Connect.DEFAULT_API_URL);
            }
            // Outside local mode the host header value is cleared.
            connect.setHost("");//正式
        }
        return connect;
    }


    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }
}
