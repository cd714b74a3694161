/*
 * Runs the launch screen. It gets privacy agreement and runtime permissions, registers the device
 * as a tourist user, and then either jumps straight to the game activity on first open or shows a
 * splash ad. Ad callbacks and an 8-second timer post messages to MyHandler, which sends code 1 to
 * the finish path and code 3 to the timeout path; either can lead to goMainPage. The flags
 * isSplashFinish, isAdResponse, isShowing and isAdClosedInPause decide whether a message actually
 * moves on. The lifecycle hooks report page open and close with a session id and the visible time.
 */
package com.dranero.wdyzc.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import com.draravik.base.ad.base.MMAdSplashUtils
import com.draravik.base.ad.base.impl.MMAdListener
import com.dranero.wdyzc.GameApplication
import com.dranero.wdyzc.R
import com.dranero.wdyzc.invite.dialog.AgreeDialog
import com.google.gson.Gson
import com.zendera.module_base.burypoint.BuryingPointConstantUtils
import com.zendera.module_base.config.BaseManager
import com.zendera.module_base.manager.AppPageManager
import com.zendera.module_base.manager.AppConfigManager
import com.zendera.module_base.manager.cheat.AppCheatManager
import com.zendera.module_base.manager.user.UserManager
import com.zendera.module_base.manager.user.UserVo
import com.zendera.module_base.net.PhoneVo
import com.draravik.base.retrofit.RetrofitRequest
import com.draravik.base.retrofit.Subscriber
import com.zendera.module_base.utils.CommonSharedUtils
import com.draravik.base.ad.base.log.LogUtils
import com.zendera.module_base.utils.ToastUtils
import com.tencent.mmkv.MMKV
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission

import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.UUID

import org.cocos2dx.javascript.AppActivity

class SplashActivity : AppCompatActivity() {

    /**
     * Read from the launching intent's "baohuo" extra (default 0) and passed on unchanged to
     * AppActivity on both jump paths.
     */
    private var baohuo = 0
    private val TAG = "SplashActivity"
    private var showTime: String? = null
    private var showTimeStart: Long = 0
    /**
     * Set by ad load, show or error; once true, the 8-second timeout message no longer leads
     * anywhere.
     */
    private var isAdResponse = false
    /**
     * False between onPause and onResume; onAdClose uses it to act at once or defer the close.
     */
    private var isShowing = true
    private var adPlace = ""
    /**
     * Gate checked by splashFinish, so message 1 moves on only after an ad close or error has set
     * it; goMainPage clears it after its check.
     */
    private var isSplashFinish = false
    /**
     * Records an ad close that came while paused, so onResume can replay it as message 1.
     */
    private var isAdClosedInPause = false
    val IS_FIRST_OPEN = "is_first_open"
    var isFirstOpen = false
    protected var sessionId: String? = null

    //1 开屏结束    3开屏响应超时
    private var mHandler: MyHandler? = null

    /**
     * The stored MMKV value marks agreement, so only the first launch shows the dialog; confirming
     * stores it. Only doConfirm is handled, so the splash advances only through confirmation.
     */
    fun showAgreeDialog() {
        if ("agree_yin_si" == MMKV.defaultMMKV().decodeString("agree_yin_si", null)) {
            initPermission()
        } else {
            AgreeDialog(this, object : AgreeDialog.ClickListener {
                override fun doConfirm() {
                    MMKV.defaultMMKV().encode("agree_yin_si", "agree_yin_si")
                    initPermission()
                }
            }).show()
        }
    }

    /**
     * init runs on both grant and denial, so refusing permissions never blocks the launch.
     */
    private fun initPermission() {
        AndPermission.with(this)
                .runtime()
                .permission(arrayOf("android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE"))
                .onGranted(Action<List<String>> { permissions -> init() })
                .onDenied(Action<List<String>> { permissions -> init() })
                .start()
    }

    private fun init() {
        val param: MutableMap<String, Any> = HashMap()
        param["apiTokenRequired"] = true
        val phone = PhoneVo()
        phone.initPhone(BaseManager.getApplicationContext())
        val deviceInfo = Gson().toJson(phone)
        param["deviceInfo"] = deviceInfo
        // Sends the serialized PhoneVo as deviceInfo. Nothing here waits on
        // AppConfigManager.getAppConfig or appOpenPoint before choosing the next step.
        RetrofitRequest.sendPostRequest("/login/v1/tourists", param, object : Subscriber<UserVo>() {
            override fun onResult(t: UserVo?) {
                UserManager.saveUserInfo(t)
                AppConfigManager.getAppConfig()
                UserManager.appOpenPoint()

                // The flag defaults to true when absent. On a fresh install it reads true, is
                // stored as false, and firstJump skips the ad; every later launch reads false and
                // shows the ad with a timeout.
                isFirstOpen = CommonSharedUtils.getBoolean(applicationContext, IS_FIRST_OPEN, true)
                if (isFirstOpen) {
                    CommonSharedUtils.putBoolean(applicationContext, IS_FIRST_OPEN, false)
                    firstJump()
                } else {
                    loadAdData()
                    // If no ad callback has set isAdResponse within 8000 ms, message 3 sends the
                    // user on to the main page.
                    mHandler?.postDelayed({
                        mHandler?.sendEmptyMessage(3)
                    }, 8000)
                }
            }

            override fun onAfterFailure(result: Int, msg: String?) {
                // Without a login the splash still moves on, as on the ad timeout.
                mHandler?.sendEmptyMessage(3)
            }
        })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_splash)
        if (intent != null) {
            baohuo = intent.getIntExtra("baohuo", 0)
        }
        // Created before showAgreeDialog, so the later login and ad callbacks already have a
        // handler to post to.
        mHandler = MyHandler(this)
        showAgreeDialog()
        GameApplication.getApplication().listenForScreenTurningOff = true
        val intent = getIntent()
        if (intent != null) {
            val ifPopUpApp = intent.getBooleanExtra("ifPopUpApp", false)
            if (ifPopUpApp) {
                RetrofitRequest.sendPostRequest("/retention/app/popup/report", null, object : Subscriber<Any>() {
                    override fun onResult(t: Any?) {
                    }
                })
            }
        }
    }

    override fun onStop() {
        super.onStop()
        AppPageManager.isSplashResume = false
        // Milliseconds since the last onResume, as a string. For example, resumed at 1000 and
        // stopped at 3500 gives "2500".
        showTime = (System.currentTimeMillis() - showTimeStart).toString()
        LogUtils.d(TAG, "======开屏显示时间=" + showTime)
        // Reports only when a user is saved, the same condition under which onResume created
        // sessionId.
        if (null != UserManager.getUserInfo()) {
            BuryingPointConstantUtils.pageClose(this, pageName, sessionId, showTime, "", "")
        }
    }

    override fun onResume() {
        super.onResume()
        AppPageManager.isSplashResume = true
        isShowing = true
        if (null != UserManager.getUserInfo()) {
            sessionId = UUID.randomUUID().toString()
            BuryingPointConstantUtils.pageOpen(this, pageName, "", sessionId, "", "")
        }
        showTimeStart = System.currentTimeMillis()
        // Replays an ad close deferred while paused, now that the page is visible again.
        if (isAdClosedInPause) {
            isAdClosedInPause = false
            isSplashFinish = true
            mHandler?.sendEmptyMessage(1)
        }
    }

    override fun onPause() {
        super.onPause()
        isShowing = false
    }

    protected val pageName: String?
        protected get() = javaClass.simpleName

    fun firstJump() {
        // A device flagged as cheating gets a toast and the app exits; otherwise it goes straight
        // to AppActivity with no ad.
        AppCheatManager.getInstance().isCheatDevice() { isCheat ->
            if (isCheat) {
                ToastUtils.show("该设备有作弊嫌疑，请联系客服")
                AppPageManager.getInstance().AppExit(applicationContext, false)
            } else {
                // Drops every queued message and posted runnable, so nothing fires after this
                // jump.
                mHandler?.removeCallbacksAndMessages(null)
                LogUtils.d(TAG, "======================firstJump()==================================")
                val intent = Intent(this@SplashActivity, AppActivity::class.java)
                intent.putExtra("baohuo", baohuo)
                startActivity(intent)
                finish()
            }
        }


    }

    fun loadAdData() {
        // The !! throws if the layout has no vg_act_splash_container.
        MMAdSplashUtils.show(this, findViewById<LinearLayout>(R.id.vg_act_splash_container)!!, object : MMAdListener() {
            override fun onAdViewShow() {
                isAdResponse = true
            }

            override fun onAdViewClick() {
                LogUtils.d(TAG, "onAdViewClick")
            }

            override fun onAdLoad() {
                super.onAdLoad()
                isAdResponse = true
            }

            override fun onAdClose() {
                LogUtils.d(TAG, "onAdClose")
                // A close that arrives while the activity is paused is acted on when it resumes.
                if (isShowing) {
                    isSplashFinish = true
                    mHandler?.sendEmptyMessage(1)
                } else {
                    isAdClosedInPause = true
                }

            }

            // An error counts as a response, so the timeout will not also act, and it finishes the
            // splash at once.
            override fun onAdError(code: Int, msg: String?) {
                LogUtils.d(TAG, "onDataLoadAdFailed s:$msg")
                isSplashFinish = true
                isAdResponse = true
                mHandler?.sendEmptyMessage(1)
            }
        })

    }


    override fun onDestroy() {
        super.onDestroy()
        MMAdSplashUtils.onDestroy()
    }

    /**
     * Message 1 leads on only when isSplashFinish is set.
     */
    @Synchronized
    private fun splashFinish() {
        if (isSplashFinish) {
            goMainPage()
        }
    }

    @Synchronized
    private fun goMainPage() {
        // Clears the pending 8-second runnable and any queued 1 or 3 messages, so the handler does
        // not reach this method again.
        mHandler?.removeCallbacksAndMessages(null)

        AppCheatManager.getInstance().isCheatDevice() {
            if (!it){
                val intent = Intent(this, AppActivity::class.java)
                intent.putExtra("baohuo", baohuo)
                startActivity(intent)
            }
            // Runs whether or not the device is flagged, so a flagged device just closes the
            // splash without opening the game.
            finish()
            isSplashFinish = false

        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates it, here the main
     * thread in onCreate. The weak reference keeps a pending delayed message from holding the
     * activity, and messages are dropped once it is collected.
     */
    class MyHandler(t: SplashActivity) : Handler() {
        var activityReference: WeakReference<SplashActivity> = WeakReference(t)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val splashActivity = activityReference.get()
            if (splashActivity == null) {
                return
            }
            when (msg.what) {
                3 -> splashActivity.handleAdTimeout()
                1 -> splashActivity.handleSplashFinish()
            }

        }

    }

    /**
     * Acts only when no ad callback has arrived by the time the timer fires.
     */
    private fun handleAdTimeout() {
        if (!isAdResponse) {
            goMainPage()
        }
    }

    private fun handleSplashFinish() {
        splashFinish()
    }

    /**
     * Adds a fade transition to every start that goes through this two-argument overload.
     */
    override fun startActivityForResult(intent: Intent?, requestCode: Int) {
        super.startActivityForResult(intent, requestCode)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * Left empty without calling super, so Back cannot close the splash screen.
     */
    override fun onBackPressed() {

    }

}
