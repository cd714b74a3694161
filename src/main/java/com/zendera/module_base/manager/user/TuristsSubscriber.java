package com.zendera.module_base.manager.user;

import com.draravik.base.retrofit.Subscriber;

/**
 * Saves the user of a tourist login.
 */
public class TuristsSubscriber extends Subscriber<UserVo> {

    @Override
    public void onResult(UserVo userVo) {
        UserManager.INSTANCE.saveUserInfo(userVo);
    }
}
