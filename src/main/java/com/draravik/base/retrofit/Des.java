package com.draravik.base.retrofit;

import com.draravik.base.ad.AdManager;
import com.draravik.base.ad.base.utils.SecurityUtils;

public class Des {

    /**
     * The request sign: the current time in seconds, DES-encrypted under the app id.
     */
    public static String getEncryValue() {
        return SecurityUtils.encoderByDES(String.valueOf(System.currentTimeMillis() / 1000), AdManager.INSTANCE.getMAppId());
    }
}
