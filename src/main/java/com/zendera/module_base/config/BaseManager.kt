package com.zendera.module_base.config

import android.content.Context
import com.zendera.module_base.manager.user.UserManager
import com.zendera.module_base.manager.user.UserVo

/**
 * What the modules share: the application context, set by the application at start, and the
 * stored user.
 */
object BaseManager {

    @get:JvmName("applicationContext")
    var applicationContext: Context? = null

    fun getApplicationContext(): Context? {
        return applicationContext
    }

    val iUser: UserVo?
        get() = UserManager.getUserInfo()
}
