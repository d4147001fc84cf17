/*
 * Stand-in for the Getui push SDK, which no package registry serves: only the calls the app makes.
 * initialize() only logs the call; no push service is started.
 */
package com.igexin.slavesdk;

import android.content.Context;
import android.util.Log;

public class MessageManager {

    private static final MessageManager INSTANCE = new MessageManager();

    public static MessageManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        Log.i("MessageManager", "push stand-in initialized for " + context.getPackageName());
    }
}
