/*
 * Builds the video home screen: a search hint that rotates suggestions from the config, a filter
 * button, and a tab pager with one HomeItemFragment per channel. onViewCreated starts two
 * independent requests: the global config for the suggestions and the channel list for the tabs.
 * Both requests are held in a CompositeDisposable that is cleared with the view. A good channel
 * list rebuilds the parallel tab lists and installs a new pager adapter. A failed one shows the
 * error layout, whose button repeats both requests.
 */
package com.fenralix.video.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenralix.video.R;
import com.fenralix.video.Tools;
import com.fenralix.video.app.AppApplication;
import com.fenralix.video.bean.ChannelDataBean;
import com.fenralix.video.bean.GlobalConfigBean;
import com.fenralix.video.bean.JumpToGenres;
import com.fenralix.video.request.RequestUtils;
import com.fenralix.video.search.SearchActivity;
import com.fenralix.video.sign.Sign;
import com.fenralix.video.utils.RxBus;
import com.fenralix.video.views.ADTextView;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import rxhttp.RxHttp;

public class VideoHomeFragment extends Fragment {
    private View mView;
    private SlidingTabLayout mTabLayout;
    private RelativeLayout error_layout;
    private TextView error_btn;
    private ViewPager mViewPager;
    private ADTextView scrollTextView;
    private TextView shaixuan;

    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    /**
     * Only cleared, never disposed, so it still accepts new requests after the view is recreated.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = View.inflate(getContext(), R.layout.home_fragment, null);
        mViewPager = mView.findViewById(R.id.view_pager);
        mTabLayout = mView.findViewById(R.id.tabLayout);
        error_layout = mView.findViewById(R.id.error_layout);
        error_btn = mView.findViewById(R.id.error_btn);
        scrollTextView = mView.findViewById(R.id.find);
        shaixuan = mView.findViewById(R.id.shaixuan);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(false)
                .navigationBarEnable(false).init();
        ImmersionBar.setTitleBar(this, view.findViewById(R.id.title));
        error_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both requests run again, not only the one that failed.
                getData();
                getChannelData();
            }
        });
        shaixuan.setOnClickListener(view1 -> {
            // Posts a JumpToGenres event on RxBus instead of navigating itself.
            RxBus.getInstance().send(new JumpToGenres());
        });
        scrollTextView.setOnClickListener(v -> {
            SearchActivity.actionAStart(getContext());
        });

        getData();
        getChannelData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests still running are dropped with the view; a new view requests again.
        disposables.clear();
    }

    public void getData() {
        HashMap map = AppApplication.createBaseQuery();
        // The base query map is passed to createSign, and the result is added to the same map as
        // sign.
        map.put("sign", RequestUtils.createSign(map, new HashMap<>(), Sign.getInstance().getSign()));
        disposables.add(RxHttp.get("https://api.streaming.example/global/config/ANDROID/1.0")
                .addAllQuery(map)
                .asString()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    String details = AppApplication.responseDecoder.decode(result);
                    Gson gson = new Gson();
                    GlobalConfigBean globalConfigBean = gson.fromJson(details, GlobalConfigBean.class);
                    scrollTextView.setInterval(3000);
                    // The suggestions arrive as one comma-separated string; for example, a,b,c
                    // becomes three entries in the rotating hint.
                    scrollTextView.init(Arrays.asList(globalConfigBean.getConfigs().getSearchSuggestions().split(",")), null);
                }, throwable -> {
                    // On any failure the hint falls back to a single fixed entry, so it still has
                    // text to show.
                    List<String> list = new ArrayList<>();
                    list.add("去搜索资源~");
                    scrollTextView.setInterval(3000);
                    scrollTextView.init(list, null);
                    throwable.printStackTrace();
                }));
    }

    public void getChannelData() {
        // Hides any earlier error before a retry; it comes back only if this request fails or
        // returns a status other than 1.
        error_layout.setVisibility(View.GONE);
        HashMap map = AppApplication.createBaseQuery();
        map.put("sign", RequestUtils.createSign(map, new HashMap<>(), Sign.getInstance().getSign()));
        disposables.add(RxHttp.get("https://api.streaming.example/show/channel/list/ANDROID/1.1")
                .addAllQuery(map)
                .setCacheKey("channel/list/ANDROID/1.1")
                .asString()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    String details = AppApplication.responseDecoder.decode(result);
                    Gson gson = new Gson();
                    ChannelDataBean channelDataBean = gson.fromJson(details, ChannelDataBean.class);
                    if (channelDataBean.getStatus() == 1) {
                        initViews(channelDataBean);
                    } else {
                        error_layout.setVisibility(View.VISIBLE);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    error_layout.setVisibility(View.VISIBLE);
                }));
    }


    /**
     * mFragments and mTitles are indexed by the same position, so they must stay the same length
     * and order. This method fills both anew.
     */
    private void initViews(ChannelDataBean channelDataBean) {
        mFragments.clear();
        mTitles.clear();
        // The first tab always uses channel id 0 and a fixed title, ahead of the server's
        // channels.
        HomeItemFragment tabHomeFragmet = new HomeItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("channelId", 0);
        tabHomeFragmet.setArguments(bundle);
        mFragments.add(tabHomeFragmet);
        mTitles.add(Tools.getInstance().changeToCurrentLan("推荐"));

        for (int i = 0; i < channelDataBean.getList().size(); i++) {
            // A channel is skipped if its id is 7, its category id is 2, or its name contains a
            // fixed text; each other channel gets a tab, in server order.
            if (channelDataBean.getList().get(i).getChannelId() != 7 &&
                    channelDataBean.getList().get(i).getCatId() != 2 &&
                    !channelDataBean.getList().get(i).getChannelName().contains("午夜场")) {
                HomeItemFragment channelFragment = new HomeItemFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putInt("channelId", channelDataBean.getList().get(i).getChannelId());
                channelFragment.setArguments(bundle1);
                mFragments.add(channelFragment);
                mTitles.add(Tools.getInstance().changeToCurrentLan(channelDataBean.getList().get(i).getChannelName()));
            }
        }
        // The limit equals the tab count, so every tab's fragment keeps its view while off screen.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        // The child fragment manager ties the tab fragments to this fragment's lifecycle; a new
        // adapter is set each time so the pager reads the rebuilt lists.
        mViewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        mTabLayout.setViewPager(mViewPager);
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // getCount, getPageTitle and getItem all read the fragment's lists directly, so they
            // follow the latest initViews.
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
