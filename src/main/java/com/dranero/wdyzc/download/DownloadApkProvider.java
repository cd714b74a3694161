package com.dranero.wdyzc.download;

import androidx.core.content.FileProvider;

/**
 * 描述：解决7.0安装apk崩溃
 **/

public class DownloadApkProvider extends FileProvider {
}
