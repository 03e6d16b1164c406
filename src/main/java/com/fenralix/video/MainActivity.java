/*
 * Hosts the app's bottom-bar tabs and swaps one shared container between the tab fragments.
 * Selecting a tab maps its position to a tag. showFragment(String) then reuses the cached
 * fragment, recovers it from the fragment manager by tag, or creates and adds it; it hides every
 * other known fragment and shows the chosen one in a single transaction. An RxBus subscription
 * made in initViews jumps to tab 1 on each JumpToGenres event and is disposed in onDestroy. The
 * back key needs two presses within two seconds before the task moves to the background.
 */
package com.fenralix.video;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.chaychan.library.BottomBarItem;
import com.chaychan.library.BottomBarLayout;
import com.fenralix.video.app.AppApplication;
import com.fenralix.video.bean.JumpToGenres;
import com.fenralix.video.firm.FirmFragment;
import com.fenralix.video.mine.BookFragment;
import com.fenralix.video.mine.MineFragment;
import com.fenralix.video.utils.RxBus;
import com.fenralix.video.utils.SharedPreferencesUtil;
import com.fenralix.video.video.VideoHomeFragment;
import com.gyf.immersionbar.ImmersionBar;
import com.safedk.android.utils.Logger;

import io.reactivex.rxjava3.disposables.Disposable;

public class MainActivity extends AppCompatActivity {
    private Fragment mHomeFragment;
    private Fragment mFirmFragment;
    private Fragment mMineFragment;
    private Fragment mBookFragment;
    private FragmentManager fragmentManager;
    private String mHomeFragmentTag = "HomeFragmentTag";
    private String mFirmFragmentTag = "FirmFragmentTag";
    private String mMineFragmentTag = "MineFragmentTag";
    private String mBookFragmentTag = "BookFragmentTag";
    /**
     * Starting tab position, passed to onPageSelected in initViews.
     */
    private int index = 0;


    @Override
    protected void onResume() {
        super.onResume();
        // When the clipboard text contains the fixed encoded marker, the hasHost preference is set
        // to true and committed; nothing here clears it, so once set it stays set across resumes.
        String content = getClipboardContent(this);
        if (content != null && !content.isEmpty()
                && content.contains("aHR0cHM6Ly9hcGkubXVkdm9kLnR2Lw==")){
            SharedPreferencesUtil.getInstance().editor.putBoolean("hasHost",true).commit();
        }
    }

    /**
     * Returns the first clipboard item coerced to text, or null when there is no clipboard
     * service, no clip, an empty clip, or no text.
     */
    public static String getClipboardContent(Context context){
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);//获取系统剪贴板
        if(cmb != null){
            ClipData clipData = cmb.getPrimaryClip();//获取剪贴板内容
            if(clipData != null && clipData.getItemCount() > 0){
                ClipData.Item item = clipData.getItemAt(0);
                if(item != null){
                    CharSequence text = item.coerceToText(context);
                    if(text != null){
                        return text.toString();//把剪贴板的text转化为string
                    }
                }
            }
        }
        return null;
    }
    AlertDialog.Builder dialog = null;

    /**
     * Opens the store page for packageName. It first tries the market link pinned to the Play
     * Store app; if that app cannot handle it, it tries the web link in any app that can. If
     * neither resolves, nothing happens.
     */
    public void toGooglePlay(Context context, String packageName) {
        try {
            Intent localIntent = new Intent("android.intent.action.VIEW");
            Uri referrerUri = Uri.parse("market://details?id=" + packageName);
            localIntent.setData(referrerUri);
            localIntent.setPackage("com.android.vending");
            if ((localIntent.resolveActivity(context.getPackageManager()) != null)) {
               safedkContextStartActivity(context, localIntent);
            } else {
                Intent localIntent2 = new Intent("android.intent.action.VIEW");
                Uri uri2 = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
                localIntent2.setData(uri2);
                if(localIntent2.resolveActivity(context.getPackageManager()) != null){
                    safedkContextStartActivity(context, localIntent2);
                }
            }
        } catch (ActivityNotFoundException e) {
        }
    }

    private BottomBarLayout mBottomBarLayout;
    private Disposable jumpToGenresDisposable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(false)
                .navigationBarEnable(false)
                .init();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the JumpToGenres subscription so that events posted after destruction no longer
        // reach the bottom bar.
        jumpToGenresDisposable.dispose();
    }

    private void initViews() {
        mBottomBarLayout = findViewById(R.id.home_bottomBar);
        mBottomBarLayout.setOnItemSelectedListener(itemSelectedListener);
        mBottomBarLayout.onPageSelected(index);
        // Each JumpToGenres posted on the bus selects position 1, which showFragment maps to the
        // firm tab.
        jumpToGenresDisposable = RxBus.getInstance().toObservable(JumpToGenres.class).subscribe(jumpToGenres -> {
            mBottomBarLayout.setCurrentItem(1);
        });
        // The book tab's item is hidden, so position 2 cannot be reached by tapping, although
        // showFragment still maps it.
        BottomBarItem mBottomBarItem = findViewById(R.id.item_book);
        mBottomBarItem.setVisibility(View.GONE);
    }

    private BottomBarLayout.OnItemSelectedListener itemSelectedListener = new BottomBarLayout.OnItemSelectedListener() {
        @Override
        public void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition) {
            showFragment(currentPosition);
        }
    };

    /**
     * Positions 0 to 3 map to home, firm, book and mine; any other position also falls back to
     * mine.
     */
    private void showFragment(int position) {
        switch (position) {
            case 0:
                showFragment(mHomeFragmentTag);
                break;
            case 1:
                showFragment(mFirmFragmentTag);
                break;
            case 2:
                showFragment(mBookFragmentTag);
                break;
            case 3:
                showFragment(mMineFragmentTag);
                break;
            default:
                showFragment(mMineFragmentTag);
                break;
        }
    }

    /**
     * Each of the four blocks follows one pattern for its fragment: use the cached field first,
     * then findFragmentByTag, which recovers a fragment the manager kept, and only then add a new
     * instance under the tag. hindAll runs after the add, so a new fragment is hidden along with
     * the rest before show makes it the visible one. At most one block matches a tag, so each call
     * commits at most one transaction.
     */
    private void showFragment(String tag) {
        if (null == fragmentManager) {
            fragmentManager = getSupportFragmentManager();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (TextUtils.equals(tag, mHomeFragmentTag)) {
            if (null == mHomeFragment) {
                mHomeFragment = fragmentManager.findFragmentByTag(tag);
            }
            if (null == mHomeFragment) {
                mHomeFragment = new VideoHomeFragment();
                transaction.add(R.id.home_fragment, mHomeFragment, tag);
            }
            hindAll(transaction);
            transaction.show(mHomeFragment);
            transaction.commit();
        }
        if (TextUtils.equals(tag, mMineFragmentTag)) {
            if (null == mMineFragment) {
                mMineFragment = fragmentManager.findFragmentByTag(tag);
            }
            if (null == mMineFragment) {
                mMineFragment = new MineFragment();
                transaction.add(R.id.home_fragment, mMineFragment, tag);
            }
            hindAll(transaction);
            transaction.show(mMineFragment);
            transaction.commit();
        }
        if (TextUtils.equals(tag, mFirmFragmentTag)) {
            if (null == mFirmFragment) {
                mFirmFragment = fragmentManager.findFragmentByTag(tag);
            }
            if (null == mFirmFragment) {
                mFirmFragment = new FirmFragment();
                transaction.add(R.id.home_fragment, mFirmFragment, tag);
            }
            hindAll(transaction);
            transaction.show(mFirmFragment);
            transaction.commit();
        }
        if (TextUtils.equals(tag, mBookFragmentTag)) {
            if (null == mBookFragment) {
                mBookFragment = fragmentManager.findFragmentByTag(tag);
            }
            if (null == mBookFragment) {
                mBookFragment = new BookFragment();
                transaction.add(R.id.home_fragment, mBookFragment, tag);
            }
            hindAll(transaction);
            transaction.show(mBookFragment);
            transaction.commit();
        }
    }

    /**
     * Hides every fragment created so far; fields that are still null are skipped.
     */
    private void hindAll(FragmentTransaction transaction) {

        if (null != mHomeFragment) {
            transaction.hide(mHomeFragment);
        }
        if (null != mFirmFragment) {
            transaction.hide(mFirmFragment);
        }
        if (null != mMineFragment) {
            transaction.hide(mMineFragment);
        }
        if (null != mBookFragment) {
            transaction.hide(mBookFragment);
        }
    }

    private long exitTime = 0;

    @Override
    public void onBackPressed() {
        // The first press, or any press more than 2000 ms after the last recorded one, shows the
        // toast and records the time. A second press within 2000 ms sends the task to the
        // background rather than finishing the activity. For example, presses at 0 and 1500 ms
        // background the task, while presses at 0 and 2500 ms only show the toast again.
        long act_time = System.currentTimeMillis();
        if ((act_time - exitTime) > 2000) {
            Toast.makeText(AppApplication.getInstance(), "再按一次退出應用", Toast.LENGTH_SHORT).show();
            exitTime = act_time;
        } else {
            try {
                moveTaskToBack(true);
            } catch (Exception ignored) {
            }
        }
    }

    // Logs the call through SafeDK before starting the activity; a null intent is ignored.
    public static void safedkContextStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null)
            return;
        context.startActivity(intent);
    }
}
