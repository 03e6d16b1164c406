/*
 * Shows a splash screen that requests an identity from the server, stores it, and then opens
 * MainActivity. onCreate first finishes at once if the activity was only brought to the front of
 * an existing task. Otherwise it sets the layout, starts the identity request, and stores a font
 * index chosen from the locale's country. The request's success path and both failure paths all
 * end in gomain, which starts MainActivity and finishes the splash, so the app moves on whether or
 * not an identity arrives.
 */
package com.fenralix.video;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.fenralix.video.app.AppApplication;
import com.fenralix.video.bean.IdentityBean;
import com.fenralix.video.request.RequestUtils;
import com.fenralix.video.sign.Sign;
import com.fenralix.video.utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.safedk.android.utils.Logger;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import rxhttp.RxHttp;

public class SplishActivity extends FragmentActivity {
    ImageView imageView;
    protected int getContentViewId(){
        return R.layout.splish_activity;
    }
    protected void initData(){

    }
    protected void initBundleData(){
        // Tests the FLAG_ACTIVITY_BROUGHT_TO_FRONT bit; calling finish here makes onCreate return
        // before any layout or request work.
        if ( ( getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT ) > 0) {
            finish();
            return;
        }
        getWindow().setBackgroundDrawable(null);
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBundleData();
        // Stops here when initBundleData has already finished the activity.
        if (isFinishing()) {
            return;
        }
        setContentView(getContentViewId());
        imageView = findViewById(R.id.logo);

        Locale locale = getResources().getConfiguration().locale;
        getData();
        // Font index: country CN stores 0, a country containing TW stores 1, and HK or any other
        // country stores 2; for example, a locale with country US stores 2.
        if (locale.getCountry().equals("CN")) {//简体
            SharedPreferencesUtil.getInstance().putInt("font", 0).commit();
        } else if (locale.getCountry().contains("TW")) {//繁体台湾
            SharedPreferencesUtil.getInstance().putInt("font", 1).commit();
        } else if (locale.getCountry().contains("HK")) {//繁体港澳
            SharedPreferencesUtil.getInstance().putInt("font", 2).commit();
        } else {
            SharedPreferencesUtil.getInstance().putInt("font", 2).commit();
        }
    }
    private static Handler mHandler = new Handler();

    /**
     * Collects the names of interfaces that are up and returns true only if tun0 is among them;
     * after an exception, the names gathered so far are still checked.
     */
    private static boolean isVpn() {
        List<String> names = new ArrayList<String>();
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            for (NetworkInterface intf : Collections.list(networkInterfaces)) {
                if (intf.isUp()) {
                    names.add(intf.getName());
                    Log.e("AAAA", intf.getName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return names.contains("tun0");
    }
    public void getData() {
        // The query is the shared base query plus a sign computed over it, using an empty second
        // map and the Sign key.
        HashMap params = AppApplication.createBaseQuery();
        params.put("sign", RequestUtils.createSign(params, new HashMap(), Sign.getInstance().getSign()));
        RxHttp.get("https://api.video-app.example/user/identity/init/ANDROID/1.0")
                .addAllQuery(params)
                .setCacheKey("identity/init/ANDROID/1.0")
                .asString()
                .subscribe(s -> {
                    // The response is decoded before parsing. Status 1 stores the oid under the
                    // identity key and continues to the main screen; any other status goes through
                    // showError.
                    String json = AppApplication.responseDecoder.decode(s);
                    Gson gson = new Gson();
                    IdentityBean infoBean = gson.fromJson(json, IdentityBean.class);
                    if (infoBean.getStatus() == 1) {
                        SharedPreferencesUtil.getInstance().putString("identity", infoBean.getOid());
                        gomain();
                    } else {
                        showError();
                    }
                }, throwable -> {
                    // A network or decoding error also reaches showError, which simply continues
                    // to the main screen.
                    throwable.printStackTrace();
                    showError();
                });
    }

    AlertDialog.Builder dialog = null;

    public void showError() {
        gomain();
    }

    /**
     * Calling finish after the start removes the splash, so pressing back in MainActivity does not
     * return here.
     */
    private void gomain() {
        Intent intent = new Intent(SplishActivity.this, MainActivity.class);
        safedkStartActivity(this, intent);
        this.finish();
    }

    // Logs the call through SafeDK before starting the activity; a null intent is ignored.
    public static void safedkStartActivity(SplishActivity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/fenralix/video/SplishActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null)
            return;


        activity.startActivity(intent);
    }
}
