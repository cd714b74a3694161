/*
 * Gathers constant strings and codes for the ad code, grouped into nested interfaces, plus a
 * static list of ad id entries. loadBean fills that list from the data.json asset, reading it as a
 * JSON array and mapping each element to AdIdBean with Gson; getAdIds hands out the same list. The
 * list is shared, so loadBean must run with a Context before readers call getAdIds, and the list
 * stays empty until then.
 */
package com.draravik.base.ad.config;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class SdkConstants {

    public interface AppDownloadInfo {
        String add_task_success = "准备下载, 请稍候...";
        String app_downloading_tip = "正在下载...";
        String app_downloaded_tip = "下载完成!";
        String app_info_downloading_tip2 = "下载中...请耐心等待";
        String notify_cancel_downloading=" ";
        String notify_task_downloading = "正在下载, 当前已下载";
    }

    /**
     * Download lifecycle states in ascending order, from 0 for waiting through 3 for installed.
     */
    public interface AppStateConstants {
        int APP_UNDO = 0; //等待下载
        int APP_DOWNLOADING = 1;//下载中
        int APP_DOWNLOADED = 2; //下载完成
        int APP_INSTALLED = 3; // 安装完成
    }

    public static final String URL_ADDRESS = "urlAddress";
    public static final String TO_WEBVIEW_DATA_KEY = "toWebViewDataKey";
    public static final String APP_COMBINATION_KEY = "appCombinationKey";
    public static final String PATH_BOOT = "/EmarSdk";
    public static final String TOKEN_FILE = "/emarinfo/token.txt";
    public static final int DOWNLOAD_MAX = 4;

    public static final String EM_SDK_USER_AGE = "EM_SDK_USER_AGE_STR"; // 用户年龄
    public static final String EM_SDK_USER_GENDER = "EM_SDK_USER_GENDER_STR"; // 用户性别
    public static final String EM_SDK_USER_INTEREST = "EM_SDK_USER_INTEREST_STR"; // 用户兴趣
    public static final String EM_SDK_USER_ID = "EM_SDK_USER_ID_STR"; // 用户ID
    public static final String EM_SDK_USER_REGISTER_TIME = "EM_SDK_USER_REGISTER_TIME"; // 用户注册时间
    public static final String APP_CHANNEL = "APP_CHANNEL"; // 渠道号
    public static final String APP_KEY = "APP_KEY"; // App Key
    public static final String APP_ID = "APP_ID"; // App ID

    public interface AdConfigDefault {
        int AD_PULL_NUMBER = 1; // 拉取的广告个数
        int AD_CHANGE_TIME = 3; // 换一批广告的时间间隔
        float AD_INTERSTITIAL_SCALE = 0.8f; // 插屏默认高度比例
        int AD_BANNER_DEFAULT_HIGH = 80; // 不是全屏的默认高度
        int AD_SPLASH_JUMP_SIZE = 16; // 开屏广告跳过按钮的尺寸
    }

    /**
     * Status codes for ad event reporting; 10000 to 10005 also appear in AppErrorInfo with other
     * meanings, so a code only makes sense together with its group.
     */
    public interface AdReportStatusConstant {
        int AD_REQUEST = 0; // 用户请求广告
        int AD_DATA_EXCEPTION = 10008; // 数据请求异常
        int AD_DATA_LOADED_SUCCESS = 6; // 广告数据信息加载成功
        int AD_DATA_LOADED_FAILED = 7; // 广告数据信息加载失败
        int AD_DATA_START_LOAD = 10000; // 请求发送
        int AD_INSTALL = 10007; // 安装
        int AD_SHOW = 8; // 广告展示
        int AD_CLICK = 9; // 广告点击
        int AD_CLOSE = 100; // 正常关闭
        int AD_DOUBLE_SHOW = 101; // 双重收益广告展示
        int AD_DOUBLE_CLICK = 102; // 双重收益广告点击
        int AD_DOUBLE_LOADED_FAILED = 103; //双重收益广告展示失败
        int AD_VIDEO_CACHE = 10; //视频缓存
        int AD_DOWN_START = 10004; // 开始下载
        int AD_DOWN_FINISH = 10005; // 下载完成
        int AD_DOWN_FAILED = 10006; // 下载失败
    }

    /**
     * Both are compile-time false constants, so any check of them is fixed when the code is built.
     */
    public interface LogSwitch {
        boolean IS_OPEN = false;
        boolean IS_WRITE = false;
    }

    public interface LoadingType {
        int LOADING_TYPE_DOWNLOAD = 1;
        int LOADING_TYPE_WEB = 2;
        int LOADING_TYPE_BROWSER = 3;
        int LOADING_TYPE_NATIVE = 4;
    }

    public static final String APP_SHARE_DOWN_INFO = "sdkShareDownInfo";
    public static final String APP_SHARE_NAME = "sdkShareName";
    public static final String APP_USER_AGENT = "userAgent";

    /**
     * Each error code is followed by its matching message string.
     */
    public interface AppErrorInfo {
        int NO_ADD_FILL_ERROR_CODE = 10000; // 没有广告填充
        String NO_ADD_FILL_ERROR_MESSAGE = "对不起，没有广告填充";
        int DEFAULT_AD_ERROR = 10001; // 解析打底广告出现异常
        String DEFAULT_AD_ERROR_MSG = "解析打底广告出现异常";
        int AD_LIMIT_OR_FORBID = 10002; // 广告到达极限或者被封
        String AD_LIMIT_OR_FORBID_MSG = "广告到达极限或者该设备被封禁";
        int AD_RENDER_FAILED = 10003;// 广告渲染失败
        String AD_RENDER_FAILED_MSG = "广告渲染失败";
        int AD_OTHER_FAILED = 10004; // 未知或者异常错误
        String AD_OTHER_FAILED_MSG = "未知或者异常错误";
        int AD_HALF_FAILED = 10005; // 任务未完成
        String AD_HALF_FAILED_MSG = "任务未完成";
    }

    /**
     * Key names for device identifiers and ad configuration records.
     */
    public interface AppShareParamKey {
        String ANDROID_ID_VALUE = "androidIdValue";
        String IMEI_VALUE = "imeiValue";
        String IP_VALUE = "ipValue";
        String IMSI_VALUE = "imsiValue";
        String MAC_VALUE = "macValue";
        String DEFAULT_AD_RECORD_VALUE = "defaultAdRecordValue"; // 打底广告记录值
        String DEFAULT_AD_RECORD_TIME = "defaultAdRecordTime"; // 打底广告记录时间
        String AD_CONFIG_FILE = "adConfig"; // 数据存储文件名称
        String AD_CONFIG_TIME = "adConfigTime"; // 配置文件的时间
        String AD_CONFIG_PUSH_ID = "adConfigPushId"; // 广告推送ID
    }

    /**
     * 7 is not among the codes defined in AdType.
     */
    public static final int AD_TYPE_PUTSH = 7;// 推送类型

    /**
     * 载入到内存的广告id
     */
    private static List<AdIdBean> adIds = new ArrayList<>();

    /**
     * Reads the whole data.json asset and replaces the list contents with one AdIdBean per array
     * element; a missing asset or malformed JSON is caught and printed, leaving whatever elements
     * were added before the failure.
     */
    public static void loadBean(Context context) {
        // Cleared first so a second call reloads rather than appending duplicates.
        adIds.clear();
        try {
            String json = convertStreamToString(context.getAssets().open("data.json"));
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            // The top level must be a JSON array; an object or primitive makes getAsJsonArray
            // throw, which the catch below absorbs.
            JsonArray asJsonArray = parser.parse(json).getAsJsonArray();
            for (JsonElement element : asJsonArray) {
                AdIdBean adIdBean = gson.fromJson(element, AdIdBean.class);
                adIds.add(adIdBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the live static list, not a copy, so a caller's changes are seen by every other
     * caller and are wiped by the next loadBean.
     */
    public static List<AdIdBean> getAdIds() {
        return adIds;
    }

    private static String convertStreamToString(InputStream is) {
        String line = null;
        try {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream as one token; an empty stream has no token and yields null.
            Scanner s = new Scanner(is, "UTF-8").useDelimiter("\\A");
            line = s.hasNext() ? s.next() : null;
            // Only close can throw IOException here; if it does, the text already read is still
            // returned.
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return line;
    }
}
