/*
 * Shows a promotion page for a novel-reading app. onViewCreated fills five text views with fixed
 * Chinese lines, each passed through Tools.changeToCurrentLan, and makes the fifth clickable to
 * call transferToGooglePlay, which reads the AppConfigBean stored under "app_config". shareText
 * builds a plain-text share of this app's store listing. openBrowser opens a URL through a
 * chooser. The two static start helpers log the call and then start the intent unless it is null.
 */
package com.fenralix.video.mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenralix.video.AppConfigBean;
import com.fenralix.video.R;
import com.fenralix.video.Tools;
import com.fenralix.video.utils.SharedPreferencesUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.safedk.android.utils.Logger;

/**
 * 小说
 */
public class BookFragment extends Fragment {
    /**
     * Root view inflated in onCreateView and returned to the fragment manager.
     */
    private View mView;
    private TextView  tv_xiaoshuo_1, tv_xiaoshuo_2, tv_xiaoshuo_3, tv_xiaoshuo_4, tv_xiaoshuo_5;

    private View bottomline;
    private RelativeLayout go_feed;

    private String googlePlay = "com.android.vending";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // View.inflate with a null parent means the root's layout_ attributes are not applied
        // against container.
        mView = View.inflate(getContext(), R.layout.book_item_fragment, null);
        return mView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Status bar handling is bound to this fragment, with light status-bar text and navigation
        // bar styling off.
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(false)
                .navigationBarEnable(false)
                .init();

        // The toolbar view is treated as the title bar so the status bar does not overlap it.
        ImmersionBar.setTitleBar(this, new View[]{view.findViewById(R.id.toolbar)});


        tv_xiaoshuo_1 = view.findViewById(R.id.tv_xiaoshuo_1);
        tv_xiaoshuo_2 = view.findViewById(R.id.tv_xiaoshuo_2);
        tv_xiaoshuo_3 = view.findViewById(R.id.tv_xiaoshuo_3);
        tv_xiaoshuo_4 = view.findViewById(R.id.tv_xiaoshuo_4);
        tv_xiaoshuo_5 = view.findViewById(R.id.tv_xiaoshuo_5);


        // Each line is converted to the current language before display; the embedded \n
        // characters become line breaks in the TextViews.
        tv_xiaoshuo_1.setText(Tools.getInstance().changeToCurrentLan("完本小说"));
        tv_xiaoshuo_2.setText(Tools.getInstance().changeToCurrentLan("永久免费"));
        tv_xiaoshuo_3.setText(Tools.getInstance().changeToCurrentLan("超好用的小说App\n语音朗读\n支持换源\n再也不怕断章"));
        tv_xiaoshuo_4.setText(Tools.getInstance().changeToCurrentLan("耽美同人 古代言情 玄幻都市 网游异界...\n各大热门榜单 十万本小说免费畅读"));
        tv_xiaoshuo_5.setText(Tools.getInstance().changeToCurrentLan("前往安装"));

        // Only the fifth text view reacts to taps.
        tv_xiaoshuo_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transferToGooglePlay(getContext());
            }
        });
    }


    private void shareText() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // The shared text is the store details address built from this app's own package name;
        // getContext() needs the fragment to be attached.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getContext().getPackageName());
        // createChooser makes the system show a picker with this title every time, rather than
        // using a default app.
        safedkFragmentStartActivity(this, Intent.createChooser(sharingIntent, "我发现了一款看剧神器"));
    }


    private void transferToGooglePlay(Context context) {
        // Reads the config object cached in shared preferences under the key app_config.
        AppConfigBean appConfigBean = SharedPreferencesUtil.getInstance().getObject("app_config", AppConfigBean.class);
    }


    public static void openBrowser(Context context, String url) {
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        //注意此处的判断intent.resolveActivity()可以返回显示该Intent的Activity对应的组件名
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            safedkContextStartActivity(context, Intent.createChooser(intent, "请选择浏览器"));
        }
    }

    public static void safedkFragmentStartActivity(BookFragment fragment, Intent intent) {
        // Logs the call before starting; a null intent returns after the log without starting
        // anything.
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/fenralix/video/mine/BookFragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        // Fragment.startActivity needs the fragment attached to a host, otherwise it throws.
        fragment.startActivity(intent);
    }

    public static void safedkContextStartActivity(Context context, Intent intent) {
        // Same pattern as the fragment helper, but starts from a Context, so it also works from
        // the static openBrowser.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
