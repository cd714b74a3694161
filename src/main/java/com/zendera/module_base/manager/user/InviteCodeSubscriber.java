package com.zendera.module_base.manager.user;

import com.draravik.base.retrofit.Subscriber;
import com.zendera.module_base.utils.ToastUtils;

/**
 * Tells the user how the invitation code from the clipboard was taken.
 */
public class InviteCodeSubscriber extends Subscriber<Object> {

    @Override
    public void onResult(Object result) {
        ToastUtils.show("邀请码填写成功");
    }

    @Override
    public void onAfterFailure(int code, String msg) {
        super.onAfterFailure(code, msg);
        if (msg != null) {
            ToastUtils.show(msg);
        }
    }
}
