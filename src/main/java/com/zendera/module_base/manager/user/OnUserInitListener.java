package com.zendera.module_base.manager.user;

/**
 * Handed to UserManager.init by whoever starts the user's session.
 */
public interface OnUserInitListener {
}
