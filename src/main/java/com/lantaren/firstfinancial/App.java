/*
 * Keeps the running Application object in a static field set in onCreate, so getInstance and
 * getApplication return null until Android has created the application. onCreate then initialises
 * the database, shared preferences, image storage and toast helpers with that context, in that
 * order. getKeyStore lazily creates one empty default-type KeyStore that all callers share.
 */
package com.lantaren.firstfinancial;

import android.app.Application;
import android.util.Log;

import com.lantaren.firstfinancial.db.DbManager;
import com.lantaren.firstfinancial.db.SPHelper;
import com.lantaren.firstfinancial.toast.ToastManage;
import com.lantaren.firstfinancial.util.ImageUtil;

import java.security.KeyStore;

public class App extends Application {
    public static App app;
    public static App getInstance(){
        return app;
    }
    public static final String CLIENT_KET_PASSWORD = "firstmoney";

    public void onCreate(){
        super.onCreate();
        Log.d("debug", "this is applicatioin");
        app = this;
        DbManager.initDB(app);
        SPHelper.init(app);
        ImageUtil.createFile(app);
        ToastManage.init(app);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    public static synchronized App getApplication() {
        return app;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }
    private static KeyStore keyStore;
    public KeyStore getKeyStore() throws Exception{
        if (keyStore == null){
            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null stream and password creates an empty keystore; a KeyStore that was
            // never loaded throws on use.
            keyStore.load(null, null);
        }
        return keyStore;
    }
}
