package org.cocos2dx.javascript

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge

/**
 * Calls from the app into the game's script.
 */
object CocosManager {

    /**
     * Hands a download's state (and progress in percent, -1 when none) to the game's script.
     */
    fun notifyDownloadProgress(downloadId: String?, state: Int, progress: Int) {
        Cocos2dxJavascriptJavaBridge.evalString("window.onDownloadProgress && window.onDownloadProgress(\"$downloadId\", $state, $progress)")
    }
}
