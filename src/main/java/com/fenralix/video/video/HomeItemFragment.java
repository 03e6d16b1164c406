/*
 * Shows one channel's home page as a pull-to-refresh, paged list of sections, with a banner header
 * on the first page. Loading is lazy: the visibility flags let prepareFetchData start a load only
 * when the page is visible and its view exists. It loads through autoRefresh, whose refresh
 * listener resets the start cursor and calls getData. Load-more calls getData with the cursor from
 * the last response, so start is shared between the listeners and the response handler. Responses
 * change mList in place, and HomeItemAdapter reads that list directly.
 */
package com.fenralix.video.video;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralix.video.R;
import com.fenralix.video.app.AdEvent;
import com.fenralix.video.app.AppApplication;
import com.fenralix.video.bean.IndexMobileBean;
import com.fenralix.video.play.DetailActivity;
import com.fenralix.video.request.RequestUtils;
import com.fenralix.video.sign.Sign;
import com.fenralix.video.utils.RxBus;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rxhttp.RxHttp;

public class HomeItemFragment extends Fragment {
    private View mView;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private HomeItemAdapter mAdapter;
    /**
     * Backing list given to HomeItemAdapter; it is only cleared or appended to, each time followed
     * by notifyDataSetChanged, and never replaced.
     */
    private List<IndexMobileBean.ListBean> mList = new ArrayList<>();

    protected boolean isVisibleToUser; // 是否对用户可见
    protected boolean isDataInitiated; // 数据是否已经加载过
    protected boolean isViewInitiated; // view是否已经初始化

    /**
     * Set by the first response or error; until then prepareFetchData may start the load again
     * whenever the page is visible and the layout is idle.
     */
    private boolean isLoaded = false;
    private RelativeLayout error_layout;
    private TextView error_btn;
    /**
     * Paging cursor sent as the start query; empty means the first page, and each successful
     * response replaces it with the cursor for the next page.
     */
    private String start = "";
    private int id;
    private Disposable adEventDisposable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = View.inflate(getContext(), R.layout.home_item_fragment, null);
        error_layout = mView.findViewById(R.id.error_layout);
        error_btn = mView.findViewById(R.id.error_btn);
        smartRefreshLayout = mView.findViewById(R.id.refreshLayout);
        mRecyclerView = mView.findViewById(R.id.recyclerView);
        Bundle bundle = getArguments();
        // The channel id comes from the arguments set by the creator; VideoHomeFragment passes 0
        // for its first tab.
        id = bundle.getInt("channelId");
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
                // Retries with the current start, so a failed first page is requested again while
                // start is still empty.
                getData();
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                start = "";
                getData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData();
            }
        });
        // Must be set before prepareFetchData, which will not load until the view exists.
        isViewInitiated = true;
        initRecycler();
        prepareFetchData();

        adEventDisposable = RxBus.getInstance().toObservable(AdEvent.class).subscribe(adEvent -> {
            if (adEvent.getI() == 1) {
                Log.i("TAG", "AdEvent: =========");
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the event subscription made in onViewCreated so it does not outlive the view.
        adEventDisposable.dispose();
    }

    private void initRecycler() {
        mAdapter = new HomeItemAdapter(mList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint may arrive before onCreateView; prepareFetchData then does nothing because
        // isViewInitiated is false, and the load starts from onViewCreated instead.
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        prepareFetchData();
    }

    public boolean prepareFetchData() {
        return prepareFetchData(false);
    }

    /**
     * 避免getData()多次被调用
     */
    public boolean prepareFetchData(boolean forceUpdate) {
        // First branch: a visible page with a view loads once, or again when forced, and returns
        // true. Second branch: a visible page with no response yet starts another load if the
        // layout is neither refreshing nor loading; the null check covers calls made before the
        // view exists. Example: visible, view ready, not initiated, so the first branch runs;
        // later calls fall to the second branch until a response sets isLoaded.
        if (isVisibleToUser && isViewInitiated && (!isDataInitiated || forceUpdate)) {
            fetchData();
            isDataInitiated = true;
            return true;
        } else if (isVisibleToUser && !isLoaded && smartRefreshLayout != null && !smartRefreshLayout.isRefreshing() &&
                !smartRefreshLayout.isLoading()) {
            fetchData();
        }
        return false;
    }

    private void fetchData() {
        // autoRefresh shows the refresh header and fires the refresh listener, which resets start
        // and calls getData.
        smartRefreshLayout.autoRefresh();
    }

    private void getData() {
        error_layout.setVisibility(View.GONE);
        HashMap map = AppApplication.createBaseQuery();
        // sign is added after channel_id and start, so both entries are in the map passed to
        // createSign.
        map.put("channel_id", id);
        map.put("start", start);
        map.put("sign", RequestUtils.createSign(map, new HashMap<>(), Sign.getInstance().getSign()));
        // The cache key names both channel and cursor; for example, channel 5 on the first page
        // gives index/mobile/ANDROID/1.0/5/, so each page is cached separately.
        RxHttp.get("https://api.streaming.example/index/mobile/ANDROID/1.0")
                .addAllQuery(map)
                .setCacheKey("index/mobile/ANDROID/1.0/" + id + "/" + start)
                .asString()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    isLoaded = true;
                    String details = AppApplication.responseDecoder.decode(result);
                    GsonBuilder builder = new GsonBuilder();
                    builder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
                    Gson gson = builder.create();
                    IndexMobileBean indexMobileBean = gson.fromJson(details, IndexMobileBean.class);
                    if (indexMobileBean.getStatus() == 1) {
                        smartRefreshLayout.finishRefresh(true);
                        // Only for the first page: the old sections and banner header are removed
                        // before the new ones are built, even when this response has no banners.
                        if (TextUtils.isEmpty(start)) {
                            mList.clear();
                            mAdapter.removeAllHeaderView();
                            mAdapter.notifyDataSetChanged();
                            initHeadData(indexMobileBean);
                        }
                        // The cursor from this response is what the next load-more sends.
                        start = indexMobileBean.getStart();
                        mList.addAll(indexMobileBean.getList());
                        mAdapter.notifyDataSetChanged();
                        // A more value of 0 stops further load-more; any other value allows
                        // another page.
                        if (indexMobileBean.getMore() == 0) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefreshLayout.finishLoadMore(true);
                        }
                    } else {
                        // On the first page a failure ends the refresh and shows the full error
                        // layout; on later pages only that load-more fails, and the loaded items stay.
                        if (TextUtils.isEmpty(start)) {
                            smartRefreshLayout.finishRefresh(false);
                            error_layout.setVisibility(View.VISIBLE);
                        } else {
                            smartRefreshLayout.finishLoadMore(false);
                        }
                    }
                }, throwable -> {
                    // A network or parse failure also counts as loaded, so visibility changes no
                    // longer retry; the error button still can.
                    isLoaded = true;
                    throwable.printStackTrace();
                    if (TextUtils.isEmpty(start)) {
                        smartRefreshLayout.finishRefresh(false);
                        error_layout.setVisibility(View.VISIBLE);
                    } else {
                        smartRefreshLayout.finishLoadMore(false);
                    }
                });
    }

    private void initHeadData(IndexMobileBean indexMobileBean) {
        // With no banners the list has no header, since the first-page branch has already removed
        // the old one.
        if (indexMobileBean.getBanners() == null || indexMobileBean.getBanners().size() <= 0) {
            return;
        }
        View bannerView = createBanner(indexMobileBean);
        mAdapter.addHeaderView(bannerView);
    }

    private View createBanner(IndexMobileBean bean) {
        Banner banner = new Banner(getContext());
        RecyclerView.LayoutParams lp =
                new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, dp2px(getContext(), 180));
        banner.setLayoutParams(lp);
        banner.addBannerLifecycleObserver(this)
                .setAdapter(new ImageAdapter(bean.getBanners()))
                .addBannerLifecycleObserver(this);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // position indexes the same banner list given to ImageAdapter, so a tap opens the
                // show behind the page tapped.
                DetailActivity.actionStart(
                        getContext(),
                        bean.getBanners().get(position).getShow().getShowIdCode(),
                        bean.getBanners().get(position).getShow().getChannelId() + "",
                        bean.getBanners().get(position).getShow().getShowTitle()
                );
            }
        });
        return banner;
    }

    public static int dp2px(Context context, float dp) {
        // applyDimension multiplies dp by the display density; the cast truncates, so 10.5 px
        // becomes 10.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
