package com.fenralix.video.app;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.fenralix.video.utils.SharedPreferencesUtil;
import com.umeng.commonsdk.UMConfigure;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.function.UnaryOperator;

/**
 * The application: sets up the image pipeline and holds what every request shares.
 */
public class AppApplication extends Application {
    private static AppApplication instance;

    /**
     * Turns a server answer back into its JSON. Callers use decode and apply alike.
     */
    public static final ResponseDecoder responseDecoder = new ResponseDecoder();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fresco.initialize(this);
        // The analytics key is read from the manifest's UMENG_APPKEY meta-data.
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    public static AppApplication getInstance() {
        return instance;
    }

    public static boolean hasSimCard() {
        TelephonyManager telephonyManager = (TelephonyManager) instance.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager != null && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * Query that every request starts from: the identity stored by the splash screen, empty until
     * the first identity request succeeds.
     */
    public static HashMap<String, Object> createBaseQuery() {
        HashMap<String, Object> query = new HashMap<>();
        query.put("identity", SharedPreferencesUtil.getInstance().getString("identity", ""));
        return query;
    }

    /**
     * Answers come as Base64 of their UTF-8 JSON.
     */
    public static class ResponseDecoder implements UnaryOperator<String> {
        public String decode(String response) {
            return new String(Base64.decode(response, Base64.DEFAULT), StandardCharsets.UTF_8);
        }

        @Override
        public String apply(String response) {
            return decode(response);
        }
    }
}
