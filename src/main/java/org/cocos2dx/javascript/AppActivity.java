package org.cocos2dx.javascript;

import android.os.Bundle;

import com.dranero.wdyzc.ad.SimpleRewardVideoAdUtils;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's screen, on the Cocos engine's activity.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleRewardVideoAdUtils.init(this);
    }
}
