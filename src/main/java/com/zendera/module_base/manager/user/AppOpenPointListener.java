package com.zendera.module_base.manager.user;

/**
 * The listener of the app-open tracking start (UserManager.appOpenPoint).
 */
public class AppOpenPointListener implements OnUserInitListener {
}
