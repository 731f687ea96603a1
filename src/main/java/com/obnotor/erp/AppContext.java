package com.obnotor.erp;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.obnotor.erp.bean.FangYuanInfo;
import com.obnotor.erp.bean.FyBean;
import com.obnotor.erp.bean.PersonInfoBean;
import com.obnotor.erp.bean.SystemConfigInfo;
import com.obnotor.erp.bean.SystemXmlx;

import java.util.List;

/**
 * The application: keeps itself reachable for code that has no Context at hand (OkHttpManager,
 * Connect, HttpUtil read the saved city through it), sets up the image loader the screens use, and
 * holds the house data that the home screen loads for the customer screens.
 */
public class AppContext extends Application {

    private static AppContext instance;
    private FangYuanInfo fangYuanInfo;
    private List<FyBean> fyBean;
    private SystemConfigInfo configInfo;
    private List<SystemXmlx> xmlx_info;
    private PersonInfoBean infoBean;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public FangYuanInfo getFangYuanInfo() {
        return fangYuanInfo;
    }

    public void setFangYuanInfo(FangYuanInfo fangYuanInfo) {
        this.fangYuanInfo = fangYuanInfo;
    }

    public List<FyBean> getFyBean() {
        return fyBean;
    }

    public void setFyBean(List<FyBean> fyBean) {
        this.fyBean = fyBean;
    }

    public SystemConfigInfo getConfigInfo() {
        return configInfo;
    }

    public void setConfigInfo(SystemConfigInfo configInfo) {
        this.configInfo = configInfo;
    }

    public List<SystemXmlx> getXmlx_info() {
        return xmlx_info;
    }

    public void setXmlx_info(List<SystemXmlx> xmlx_info) {
        this.xmlx_info = xmlx_info;
    }

    public PersonInfoBean getInfoBean() {
        return infoBean;
    }

    public void setInfoBean(PersonInfoBean infoBean) {
        this.infoBean = infoBean;
    }
}
