/*
 * Holds the fixed account identifiers and keys for the ad, push, one-tap number and WeChat share
 * SDKs, read as plain properties by the managers that initialize those SDKs.
 */
package com.zendera.module_base.config

object SdkAccount {

    /**应用id */
    val MSSP_APP_ID = "YOUR_MSSP_APP_ID"

    /**************友盟推送配置*****************************************************************************/
    /**友盟appKey */
    val UM_APP_KEY = "YOUR_UM_APP_KEY"

    /**友盟密钥 */
    val UM_MSG_SECRET = ""

    /**************友盟推送配置：结束*********************************************************************************/

    val MSSP_KEY = "YOUR_MSSP_KEY"


    /**************社免一号配置*********************************************************************************/

    val SMNUMBER = "YOUR_SMNUMBER_KEY"

    val SMNUMBER_APP_ID = "YOUR_SMNUMBER_APP_ID"

    /*微信分享的*/
    var WX_APP_KEY = "YOUR_WX_APP_ID"

    var WX_APP_KEY_S = "YOUR_WX_APP_SECRET"

}
