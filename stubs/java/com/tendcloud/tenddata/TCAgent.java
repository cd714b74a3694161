// Stand-in for the TalkingData analytics SDK: logs and records login account ids.
package com.tendcloud.tenddata;

import android.util.Log;
import java.util.ArrayList;
import java.util.List;

public final class TCAgent {
    private static final List<String> logins = new ArrayList<>();

    private TCAgent() { }

    public static void onLogin(String accountId) {
        synchronized (logins) { logins.add(accountId); }
        Log.i("TCAgent", "onLogin " + accountId);
    }

    /** A snapshot of the account ids given to onLogin, oldest first. */
    public static List<String> getLogins() { synchronized (logins) { return new ArrayList<>(logins); } }
}
