/*
 * Show detail screen that loads a show's metadata, lets the user choose source, resolution,
 * language and episode, and plays the chosen episode. onCreate starts the rewarded and banner ads,
 * binds views and fires the detail and recommendation requests. The detail response goes to
 * setViews, which picks index 0 of each choice list and calls getPlayList. The play-list response
 * picks an episode, either the only one or the one saved for this show, and calls getPlayInfoData,
 * whose response hands the URL to play(). The three choice indices, mData, mPlayList,
 * playerUrlAdapter and playingIdCode are the state these steps share, and getPlayList needs
 * setViews to have run first. Each prepared video is paused behind an ad dialog, and onPause saves
 * the playback position and the selected episode for the next visit.
 */
package com.fenralix.video.play;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.fenralix.video.AdDialog;
import com.fenralix.video.R;
import com.fenralix.video.app.AppApplication;
import com.fenralix.video.bean.PlayInfoBean;
import com.fenralix.video.bean.PlayListBean;
import com.fenralix.video.bean.PlayShowDetailBean;
import com.fenralix.video.bean.RecommendBean;
import com.fenralix.video.player.SmartPickVideo;
import com.fenralix.video.player.VideoEpisodePopup;
import com.fenralix.video.player.VideoSpeedPopup;
import com.fenralix.video.request.MyProgressDialog;
import com.fenralix.video.request.RequestUtils;
import com.fenralix.video.search.GoogleSearchActivity;
import com.fenralix.video.sign.Sign;
import com.fenralix.video.utils.DBHelper;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.v3.BottomMenu;
import com.safedk.android.utils.Logger;
import com.shuyu.gsyvideoplayer.GSYBaseActivityDetail;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rxhttp.RxHttp;

/**
 * One object serves as the player's callback (speed dialog, episode dialog, size, next episode),
 * the speed popup's listener and the rewarded ad listener, so all of them read and change the same
 * selection state below.
 */
public class DetailActivity extends GSYBaseActivityDetail<SmartPickVideo> implements SmartPickVideo.CallBack, VideoSpeedPopup.SpeedChangeListener, MaxRewardedAdListener {
    /**
     * Read from the launch intent and sent with every request, used in each cache key and as the
     * key of the saved last-episode record.
     */
    private String show_id_code;//详情页ID

    /**
     * Only the recommendation request uses this.
     */
    private String channel_id;
    private PlayerUrlAdapter playerUrlAdapter;
    private RecommendAdapter recommendAdapter;
    private RecyclerView drama_recycler;
    private TextView title_txt;
    private TextView choose;
    private RelativeLayout choose_rel;
    private ImageView close_choose;
    private ImageView close_choose_from;

    private RecyclerView recommend_recycler;
    private RecyclerView chose_recyclerview;
    OrientationUtils orientationUtils;
    private MyProgressDialog progressDialog;

    private RelativeLayout error_layout;

    private TextView error_btn;
    private TextView recommend_txt;
    private TextView intro;
    private TextView hot_txt;
    private TextView langs;
    private TextView qingxidu;
    private TextView come_form;

    private RelativeLayout choose_layout;
    /**
     * Null until the detail response reaches setViews, so the source, resolution and language
     * click handlers return early before then.
     */
    private PlayShowDetailBean mData;
    private MaxRewardedAd rewardedAd;
    private MaxAdView adView;
    /**
     * One handler for all delayed ad reloads, so onDestroy can drop every pending retry with a
     * single removeCallbacksAndMessages(null).
     */
    private final Handler handler = new Handler();

    /**
     * Does nothing when context is null. Without a SIM card it opens the search screen for the
     * title instead, so the title is used only on that path. Otherwise the two extras read in
     * onCreate are put under the same keys.
     */
    public static void actionStart(Context context, String show_id_code, String channel_id, String showTitle) {
        if (context == null) return;
        if(!AppApplication.hasSimCard()) {
            GoogleSearchActivity.actionStart(context,showTitle);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, DetailActivity.class);
        intent.putExtra("show_id_code", show_id_code);
        intent.putExtra("channel_id", channel_id);
        // Goes through the logging helper at the end of this class rather than calling
        // startActivity directly.
        startActivityLogged(context, intent);
    }

    /**
     * Number of load failures since the last successful load. onAdLoaded resets it and
     * onAdLoadFailed uses it to pick the back-off delay.
     */
    private int retryAttempt;

    /**
     * The instance gets this activity as its listener before loadAd, so the load result arrives in
     * onAdLoaded or onAdLoadFailed below.
     */
    private void loadRewardedVideoAd() {
        rewardedAd = MaxRewardedAd.getInstance("YOUR_REWARDED_AD_UNIT_ID", this);
        rewardedAd.setListener(this);

        // Load the first rewarded ad
        rewardedAd.loadAd();
    }

    /**
     * 展示进度条
     */
    private void showProgressBar() {
        // The dialog is built on first use and reused for every later request on this screen.
        if (progressDialog == null) {
            progressDialog = MyProgressDialog.CreatProgressDialog(this, "正在请求中...");
        }
        progressDialog.show();
    }

    /**
     * 退出进度条
     */
    private void dissmissProgressBar() {
        // The null check lets failure paths dismiss the dialog even if it was never created.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_activity);
        //初始化沉浸式
        ImmersionBar.with(this).keyboardEnable(false).statusBarDarkFont(false)
                .navigationBarEnable(false).init();
        // The status bar padding is applied to the view with id line.
        ImmersionBar.setTitleBar(this, findViewById(R.id.line));

        // The extras are not checked, so a missing id is sent as it is in every request.
        show_id_code = getIntent().getStringExtra("show_id_code");
        channel_id = getIntent().getStringExtra("channel_id");

        MobclickAgent.onEvent(this,"player_detail");

        // Any exception while setting up the rewarded ad is printed and ignored, so the banner,
        // views and requests below still start.
        try {
            loadRewardedVideoAd();
        } catch (Exception e) {
            e.printStackTrace();
        }



        RelativeLayout banners = findViewById(R.id.banner);
        adView = new MaxAdView( "YOUR_BANNER_AD_UNIT_ID", this );
        // Stretch to the width of the screen for banners to be fully functional
        int height = getResources().getDimensionPixelSize( R.dimen.banner_height );

        // The banner view is sized to full width and to the banner_height dimension before it is
        // added and loaded.
        adView.setLayoutParams( new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, height  ) );

        banners.addView( adView );
        adView.loadAd();

        // initViews must come before init, because init uses videoPlayer, which is only assigned
        // in initViews. The progress dialog shown next stays up until a play-info response or one
        // of the failure paths dismisses it.
        initViews();
        showProgressBar();
        init();
        //获取剧集信息
        getShowDetailInfo();
        //获取推荐列表
        getRecommend();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        title_txt = findViewById(R.id.title_txt);//标题
        choose = findViewById(R.id.choose);//选集
        close_choose = findViewById(R.id.close_choose);
        close_choose_from = findViewById(R.id.close_choose_from);

        hot_txt = findViewById(R.id.hot_txt);//热度
        come_form = findViewById(R.id.come_form);//来源

        error_btn = findViewById(R.id.error_btn);
        error_layout = findViewById(R.id.error_layout);

        qingxidu = findViewById(R.id.qingxidu);//清晰度
        recommend_txt = findViewById(R.id.recommend_txt);//推荐剧
        recommend_recycler = findViewById(R.id.recommend_recycler);//推荐列表
        langs = findViewById(R.id.langs);//语言
        drama_recycler = findViewById(R.id.drama_recycler);//选集

        chose_recyclerview = findViewById(R.id.chose_recyclerview);
        chose_recyclerview_from = findViewById(R.id.chose_recyclerview_from);
        choose_layout = findViewById(R.id.choose_layout);//选集
        choose_rel = findViewById(R.id.choose_rel);//选集
        choose_from = findViewById(R.id.choose_from);
        intro = findViewById(R.id.intro);//简介
        // Assigned only here. init, play, the lifecycle methods and the ad callbacks all use this
        // field afterwards.
        videoPlayer = findViewById(R.id.video_player);//播放器


        //播放View隐藏
        videoPlayer.hind();
        // Routes the player's speed, episode-list, size and next-episode requests to this
        // activity.
        videoPlayer.setCallBack(this);

        // Retries only the play-list request, using whatever source, language and resolution
        // indices are current. getPlayList's network-error path shows this layout.
        error_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPlayList();
            }
        });


        // The episode strip scrolls sideways, while the two pop-up lists are four-column grids.
        // setXuanjuLayout later gives the strip and chose_recyclerview the same adapter.
        drama_recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        chose_recyclerview.setLayoutManager(new GridLayoutManager(this, 4));
        chose_recyclerview_from.setLayoutManager(new GridLayoutManager(this, 4));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Registers this activity as the player's callback again after each configuration change.
        videoPlayer.setCallBack(this);

    }

    /**
     * 拿到详情数据后，为页面填充内容
     */


    private void setViews(PlayShowDetailBean detailBean) {
        // Stored first, so the click handlers set below and getPlayList can read the lists through
        // mData.
        mData = detailBean;
        title_txt.setText(detailBean.getEntity().getShowTitle());//标题
        hot_txt.setText("热度" + detailBean.getEntity().getHot());
        // Each of the three lists gets a down-arrow icon only when it has more than one entry,
        // which matches the handlers below that open a menu only in that case. A non-empty list
        // sets its index to 0. An empty or null list leaves the index at -1, so the getPlayList
        // call below shows a toast and finishes the screen.
        if (detailBean.getEntity().getPlaySources() != null && detailBean.getEntity().getPlaySources().size() > 0) {
            if (detailBean.getEntity().getPlaySources().size() > 1) {
                Drawable drawable = getDrawable(R.mipmap.down_icon);
                come_form.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
            source_from = 0;
            come_form.setText("来源：" + detailBean.getEntity().getPlaySources().get(source_from).getSourceName());
        } else {
            come_form.setText("来源：暂无数据");
        }
        if (detailBean.getEntity().getPlayResolutions() != null && detailBean.getEntity().getPlayResolutions().size() > 0) {
            if (detailBean.getEntity().getPlayResolutions().size() > 1) {
                Drawable drawable = getDrawable(R.mipmap.down_icon);
                qingxidu.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
            resolutions_from = 0;
            qingxidu.setText("清晰度：" + detailBean.getEntity().getPlayResolutions().get(resolutions_from));
        } else {
            qingxidu.setText("清晰度：" + "暂无数据");
        }
        if (detailBean.getEntity().getPlayLangs() != null && detailBean.getEntity().getPlayLangs().size() > 0) {
            if (detailBean.getEntity().getPlayLangs().size() > 1) {
                Drawable drawable = getDrawable(R.mipmap.down_icon);
                langs.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
            lang_from = 0;
            langs.setText("语言：" + detailBean.getEntity().getPlayLangs().get(lang_from).getLangName());
        } else {
            langs.setText("语言：暂无数据");
        }
        intro.setText(detailBean.getEntity().getShowDesc());//简介
        // The episode controls are hidden for a play list of 0 or 1 entries. A null play list
        // takes the else branch and shows them.
        if (detailBean.getEntity().getPlays() != null && detailBean.getEntity().getPlays().size() < 2) {
            choose_layout.setVisibility(View.GONE);
            drama_recycler.setVisibility(View.GONE);
        } else {
            choose_layout.setVisibility(View.VISIBLE);
            drama_recycler.setVisibility(View.VISIBLE);
        }
        // Opens the episode overlay. close_choose and onBackPressed hide it again.
        choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choose_rel.setVisibility(View.VISIBLE);
            }
        });

        close_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choose_rel.setVisibility(View.GONE);
            }
        });

        close_choose_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choose_from.setVisibility(View.GONE);
            }
        });
        //获取可播放集数、来源、清晰度列表、
        getPlayList();

        //播放来源
        come_form.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mData == null) {
                    return;
                }
                // With zero or one source there is nothing to choose, so the tap is ignored.
                if (mData.getEntity().getPlaySources() != null && mData.getEntity().getPlaySources().size() > 1) {
                    showPlaySourceChoose();
                }
            }

            private void showPlaySourceChoose() {
                String[] chooseNames = new String[mData.getEntity().getPlaySources().size()];
                for (int i = 0; i < mData.getEntity().getPlaySources().size(); i++) {
                    chooseNames[i] = mData.getEntity().getPlaySources().get(i).getSourceName();
                }
                BottomMenu.show(DetailActivity.this, chooseNames, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String s, int which) {
                        // Choosing the entry already in use does nothing. Any other choice updates
                        // the index and label, shows the progress dialog and reloads the play list
                        // for the new combination, which rebuilds the episode adapter.
                        if (source_from == which) {
                            return;
                        }
                        source_from = which;
                        come_form.setText("来源：" + mData.getEntity().getPlaySources().get(source_from).getSourceName());
                        showProgressBar();
                        getPlayList();
                    }
                }).setTitle("请选择播放源");
            }

        });

        /**分辨率**/
        qingxidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mData == null) {
                    return;
                }
                // As with sources, the menu opens only when there are at least two resolutions.
                if (mData.getEntity().getPlayResolutions() != null && mData.getEntity().getPlayResolutions().size() > 1) {
                    showPlayResolutions();
                }
            }

            private void showPlayResolutions() {
                String[] resolutions = new String[mData.getEntity().getPlayResolutions().size()];
                for (int i = 0; i < mData.getEntity().getPlayResolutions().size(); i++) {
                    resolutions[i] = mData.getEntity().getPlayResolutions().get(i);
                }
                BottomMenu.show(DetailActivity.this, resolutions, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String s, int which) {
                        // Same flow as the source menu: the current choice is ignored, and any
                        // other choice reloads the play list with the new resolution.
                        if (resolutions_from == which) {
                            return;
                        }
                        resolutions_from = which;
                        qingxidu.setText("清晰度：" + mData.getEntity().getPlayResolutions().get(resolutions_from));
                        showProgressBar();
                        getPlayList();
                    }
                }).setTitle("请选择清晰度");
            }
        });

        /**语言选择**/
        langs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mData == null) return;
                if (mData.getEntity().getPlayLangs() != null && detailBean.getEntity().getPlayLangs().size() > 1) {
                    showPlaylangs();
                }
            }

            private void showPlaylangs() {
                String[] langsTxts = new String[mData.getEntity().getPlayLangs().size()];
                for (int i = 0; i < mData.getEntity().getPlayLangs().size(); i++) {
                    langsTxts[i] = mData.getEntity().getPlayLangs().get(i).getLangName();
                }
                BottomMenu.show(DetailActivity.this, langsTxts, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String s, int which) {
                        // Same flow as the other two menus, this time keyed on the language index.
                        if (lang_from == which) {
                            return;
                        }
                        lang_from = which;
                        langs.setText("语言：" + mData.getEntity().getPlayLangs().get(lang_from).getLangName());
                        showProgressBar();
                        getPlayList();
                    }
                }).setTitle("请选择语言");
            }
        });

    }


    /**
     * 获取剧集信息
     */
    private void getShowDetailInfo() {
        // The sign is computed over the base query plus show_id_code before "sign" itself is
        // added, so the sign is never part of its own input. Adding parameters after this point
        // would leave them out of the sign.
        HashMap<String, Object> postData = AppApplication.createBaseQuery();
        postData.put("show_id_code", show_id_code);
        String sign = RequestUtils.createSign(postData, new HashMap<>(), Sign.getInstance().getSign());
        postData.put("sign", sign);
        RxHttp.get("https://api.video.example/show/detail/ANDROID/1.0")
                .addAllQuery(postData)
                .setCacheKey("show/detail/ANDROID/1.0/" + show_id_code)


                .asString()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            String result = AppApplication.responseDecoder.apply(response);
                            PlayShowDetailBean detailBean = new Gson().fromJson(result, PlayShowDetailBean.class);
                            // Status 1 means success and fills the screen. Any other status shows
                            // the server message and closes the screen, because without the detail
                            // none of the choice lists exist.
                            if (detailBean.getStatus() == 1) {
                                setViews(detailBean);
                            } else {
                                dissmissProgressBar();
                                Toast.makeText(getApplicationContext(), detailBean.getMsg(), Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        },
                        throwable -> {
                            // A failed detail request also closes the screen, unlike a failed
                            // play-list request, which offers a retry.
                            dissmissProgressBar();
                            Toast.makeText(getApplicationContext(), "网络错误，请检查网络后重试", Toast.LENGTH_SHORT).show();
                            finish();
                            throwable.printStackTrace();
                        });
    }

    /**
     * 获取资源、来源、语言、分辨率，查询剧集列表
     */
    private int source_from = -1;//来源下标
    /**
     * Index into getPlayLangs, with the same -1 rule.
     */
    private int lang_from = -1;//语言下标
    /**
     * Index into getPlayResolutions, with the same -1 rule.
     */
    private int resolutions_from = -1;//清晰度下标

    private void getPlayList() {
        // Any index still at -1 means at least one of the lists was empty, so no play list can be
        // requested and the screen closes.
        if (source_from == -1 || lang_from == -1 || resolutions_from == -1) {
            Toast.makeText(getApplicationContext(), "暂无资源", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Hides the retry layout before a new attempt. The failure branch below shows it again.
        error_layout.setVisibility(View.GONE);
        HashMap<String, Object> postData = AppApplication.createBaseQuery();
        postData.put("show_id_code", show_id_code);
        // Each parameter is looked up by its current index, so changing any index in a menu
        // changes the request.
        postData.put("lang_id", mData.getEntity().getPlayLangs().get(lang_from).getLangId());
        postData.put("source_id", mData.getEntity().getPlaySources().get(source_from).getSourceId());
        postData.put("resolution", mData.getEntity().getPlayResolutions().get(resolutions_from));
        String sign = RequestUtils.createSign(postData, new HashMap<>(), Sign.getInstance().getSign());
        postData.put("sign", sign);
        RxHttp.get("https://api.video.example/show/play/list/ANDROID/1.0")
                .addAllQuery(postData)
                .setCacheKey("show/play/list/ANDROID/1.0/" + show_id_code + "/" + postData.get("lang_id") + "/" + postData.get("source_id") + "/" + postData.get("resolution"))


                .asString()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            String result = AppApplication.responseDecoder.apply(response);
                            PlayListBean playListBean = new Gson().fromJson(result, PlayListBean.class);
                            if (playListBean.getStatus() == 1) {
                                // Stored before choosing an episode, because getSize, playNext,
                                // the episode popup and onPause all read the list through this
                                // field.
                                mPlayList = playListBean;

                                int curr = 0;
                                // A single entry always plays index 0. For longer lists the record
                                // saved in onPause for this show is looked up, and the episode
                                // whose id matches its play id is chosen. For example, if the
                                // saved id matches the third entry, curr becomes 2. With no record
                                // or no match, curr stays 0.
                                if (playListBean.getList().size() == 1) {
                                    getPlayInfoData(playListBean.getList().get(0).getPlayIdCode());
                                } else {
                                    PlayDbBean playDbBean = DBHelper.get().queryById(show_id_code, PlayDbBean.class);
                                    if (playDbBean != null) {
                                        for (int i = 0; i < playListBean.getList().size(); i++) {
                                            if (TextUtils.equals(playDbBean.getPlay_id_code(),
                                                    playListBean.getList().get(i).getPlayIdCode())) {
                                                curr = i;
                                                break;
                                            }
                                        }
                                    }
                                    getPlayInfoData(playListBean.getList().get(curr).getPlayIdCode());
                                }
                                // This runs right after the info request has been started and
                                // before its response can arrive on the main thread, so
                                // playerUrlAdapter already exists when play() reads it.
                                setXuanjuLayout(playListBean, curr);
                            } else {
                                // A non-success status only shows the message. The screen stays
                                // open with the previous player state.
                                dissmissProgressBar();
                                Toast.makeText(getApplicationContext(), playListBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        },
                        throwable -> {
                            throwable.printStackTrace();
                            dissmissProgressBar();
                            // A network failure shows the error layout, whose button calls
                            // getPlayList again.
                            error_layout.setVisibility(View.VISIBLE);
                            Toast.makeText(getApplicationContext(), "网络错误，请检查网络重试！", Toast.LENGTH_SHORT).show();
                        });


    }

    /**
     * 绘制剧集
     * * 加载选集布局
     */
    private PlayListBean mPlayList = null;
    /** The play id of the episode the player holds. */
    private String playingIdCode;

    /**
     * Builds one adapter for both the overlay grid and the horizontal strip, so a selection made
     * in either list shows in both. curr becomes the starting selection and the strip scrolls to
     * it.
     */
    private void setXuanjuLayout(PlayListBean data, int curr) {
        if (curr > data.getList().size()) {
            curr = 0;
        }
        playerUrlAdapter = new PlayerUrlAdapter(this, data.getList(), curr, new PlayerUrlAdapter.Listener() {
            @Override
            public void selectUrl(String url, int selected) {
                // Tapping the selected episode does nothing. Any other tap closes the overlay,
                // marks the new selection and fetches that episode's play info. The list used is
                // the one this adapter was built from.
                if (playerUrlAdapter.getSelected() == selected) {
                    return;
                }
                choose_rel.setVisibility(View.GONE);
                playerUrlAdapter.setSelected(selected);
                showProgressBar();
                getPlayInfoData(data.getList().get(selected).getPlayIdCode());
            }
        });
        chose_recyclerview.setAdapter(playerUrlAdapter);
        drama_recycler.setAdapter(playerUrlAdapter);
        drama_recycler.scrollToPosition(curr);
    }

    /**
     * The position is saved under playingIdCode before the request, so it belongs to the episode
     * the player still holds. On success the new URL plays and playingIdCode moves to playIdCode.
     * On failure only the progress dialog is dismissed and the old episode stays current.
     */
    private void getPlayInfoData(String playIdCode) {
        try {
            // Before switching, the current playback position is stored under the playing
            // episode's id, but only if it is positive. Any error while saving is ignored so the
            // switch still happens.
            if (videoPlayer.getCurrentPlayer() != null) {
                long position = videoPlayer.getCurrentPlayer().getCurrentPositionWhenPlaying();
                if (position > 0) {
                    // The position is stored as a decimal string. play() parses it back with
                    // Integer.parseInt.
                    DBHelper.get().insertOrUpdate(new PlayHistoryBean(show_id_code, playingIdCode, "" + position));
                }
            }
        } catch (Exception e) {
        }

        HashMap<String, Object> postData = AppApplication.createBaseQuery();
        postData.put("show_id_code", show_id_code);
        postData.put("play_id_code", playIdCode);
        String sign = RequestUtils.createSign(postData, new HashMap<>(), Sign.getInstance().getSign());
        postData.put("sign", sign);
        RxHttp.get("https://api.video.example/show/play/info/ANDROID/1.0")
                .addAllQuery(postData)
                .setCacheKey("show/play/info/ANDROID/1.0/" + show_id_code + "/" + playIdCode)
                .asString()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            String result = AppApplication.responseDecoder.apply(response);

                            PlayInfoBean entity = new Gson().fromJson(result, PlayInfoBean.class);
                            dissmissProgressBar();
                            play(entity.getEntity().getPlayUrl());
                            // Set after play() starts, so onPause and the next switch save their
                            // positions under this episode.
                            playingIdCode = playIdCode;

                        },
                        throwable -> {
                            dissmissProgressBar();
                            throwable.printStackTrace();
                        });


    }

    /**
     * 获取推荐列表
     */
    private void getRecommend() {
        HashMap<String, Object> postData = AppApplication.createBaseQuery();
        postData.put("show_id_code", show_id_code);
        // Asks for six recommendations from the same channel as this show.
        postData.put("count", "6");
        postData.put("channel_id", this.channel_id);
        String sign = RequestUtils.createSign(postData, new HashMap<>(), Sign.getInstance().getSign());
        postData.put("sign", sign);
        RxHttp.get("https://api.video.example/show/detail/recommend/ANDROID/1.0")
                .addAllQuery(postData)

                .asString()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            String result = AppApplication.responseDecoder.apply(response);
                            RecommendBean entity = new Gson().fromJson(result, RecommendBean.class);
                            // Only a status of 1 makes the section visible and fills it. Any other
                            // status or a failure changes nothing.
                            if (entity.getStatus() == 1) {
                                recommend_txt.setVisibility(View.VISIBLE);
                                recommend_recycler.setVisibility(View.VISIBLE);
                                // Recommendations are laid out in three columns.
                                recommend_recycler.setLayoutManager(new GridLayoutManager(this, 3));
                                recommendAdapter = new RecommendAdapter(entity.getList());
                                recommend_recycler.setAdapter(recommendAdapter);
                                // A tap opens the chosen show in a new detail screen and finishes
                                // this one shortly after.
                                recommendAdapter.setOnItemClickListener(new RecommendItemClickListener(this, entity));
                            }
                        },
                        throwable -> throwable.printStackTrace());
    }


    /**
     * Package-private, so code in this package can reach the player.
     */
    SmartPickVideo videoPlayer;




    /**
     * Builds the per-episode options on the current player and starts it at the saved progress.
     * This must run after setXuanjuLayout, because the history lookup reads playerUrlAdapter.
     */
    private void play(String url) {

        // Makes IjkPlayerManager the play manager before the options are built.
        PlayerFactory.setPlayManager(IjkPlayerManager.class);

        Map<String, String> header = new HashMap<>();
        header.put("ee", "33");//header
        header.put("allowCrossProtocolRedirects", "true");
        header.put("User-Agent", "GSY");
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();

        //播放历史
        {
            Log.e("seek", "" + playerUrlAdapter.getUrl());
            // History is looked up by the adapter's getUrl(). A missing record, an unparsable
            // value or a value above Integer.MAX_VALUE all give 0, so playback starts from the
            // beginning. A stored "95000" gives a start position of 95000.
            PlayHistoryBean data = DBHelper.get().queryById(playerUrlAdapter.getUrl(), PlayHistoryBean.class);
            int progress = 0;
            try {
                progress = (data == null ? 0 : Integer.parseInt(data.getProgress()));
                Log.e("seek", "" + progress);
            } catch (Exception e) {
            }

            // These options override the base builder's for this episode: landscape is locked, the
            // seek ratio becomes 1.5 instead of 1, and setVideoAllCallBack(this) sends onPrepared
            // to this activity, which triggers the ad dialog.
            gsyVideoOption
                    .setIsTouchWiget(true)
                    .setRotateViewAuto(false)
                    .setRotateWithSystem(true)
                    .setLockLand(true)
                    .setAutoFullWithSize(true)
                    .setShowFullAnimation(false)
                    .setNeedLockFull(true)
                    .setNeedShowWifiTip(false)
                    .setUrl(url)
                    .setFullHideActionBar(true)
                    .setFullHideStatusBar(true)
                    .setVideoAllCallBack(this)
                    .setMapHeadData(header)
                    .setCacheWithPlay(true)
                    .setHideKey(true)
                    .setShowPauseCover(false)
                    .setShowDragProgressTextOnSeekBar(true)
                    .setSeekRatio(1.5f)
                    .setSeekOnStart(progress)
                    .build(videoPlayer.getCurrentPlayer());
            // Playback starts only after the options have been built onto the same current player.
            videoPlayer.getCurrentPlayer().startPlayLogic();
        }

    }


    /**
     * Shows the title and a back button. The back button goes through onBackPressed, so an open
     * episode overlay closes before the screen does.
     */
    private void init() {
        //增加title
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        //设置返回键
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Hands the player and getGSYVideoOptionBuilder's options to the base class setup. The
        // per-episode settings come later in play().
        initVideoBuilderMode();

        videoPlayer.setNeedOrientationUtils(false);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is paused before its position is read, so the saved value matches where
        // playback stopped.
        videoPlayer.onVideoPause();
        try {
            // Only a positive position is saved, under playingIdCode. Errors are ignored so that
            // pausing always finishes.
            if (videoPlayer.getCurrentPlayer() != null) {
                long position = videoPlayer.getCurrentPlayer().getCurrentPositionWhenPlaying();
                if (position > 0) {
                    PlayHistoryBean playHistoryBean = new PlayHistoryBean(show_id_code, playingIdCode, "" + position);
                    DBHelper.get().insertOrUpdate(playHistoryBean);
                }
            }
        } catch (Exception e) {
        }
        //退出时，插入
        if (mData != null && mPlayList != null && playerUrlAdapter != null) {
            // Saves the selected episode's play id together with the detail as JSON and the
            // current time, keyed by show id. getPlayList reads this record to resume the same
            // episode next time.
            PlayDbBean playDbBean = new PlayDbBean(show_id_code, mPlayList.getList().get(playerUrlAdapter.getSelected()).getPlayIdCode(),
                    new Gson().toJson(mData), new Date());
            DBHelper.get().insertOrUpdate(playDbBean);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes whatever was paused in onPause or by the ad dialog.
        videoPlayer.getCurrentPlayer().onVideoResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the player, the orientation listener if one exists, the ads and a pending
        // ad retry.
        videoPlayer.getCurrentPlayer().release();
        adView.destroy();
        // Without this, a delayed retry queued by onAdLoadFailed could still call loadAd after the
        // ad has been destroyed.
        handler.removeCallbacksAndMessages(null);

        if (orientationUtils != null)
            orientationUtils.releaseListener();
        if (rewardedAd != null) {
            rewardedAd.destroy();
        }

    }

    @Override
    public SmartPickVideo getGSYVideoPlayer() {
        // Gives the base class the player assigned in initViews.
        return videoPlayer;
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // The base setup options: rotation off, landscape not locked and a seek ratio of 1. play()
        // replaces them for each episode.
        return new GSYVideoOptionBuilder()
                .setCacheWithPlay(true)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1);
    }

    @Override
    public void clickForFullScreen() {

    }


    /**
     * 是否启动旋转横屏，true表示启动
     */
    @Override
    public boolean getDetailOrientationRotateAuto() {
        // Returning false keeps the base class from turning auto-rotation on for this screen.
        return false;
    }

    @Override
    public void onBackPressed() {
        // A back press with the episode overlay open only closes the overlay. A second press goes
        // on to the normal back handling.
        if (choose_rel.getVisibility() == View.VISIBLE) {
            choose_rel.setVisibility(View.GONE);
            return;
        }
        //先返回正常状态
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        super.onBackPressed();
    }

    private VideoSpeedPopup videoSpeedPopup;

    @Override
    public void showSpeedDialog() {
        // The popup is built once and reused. Its speed choices come back through speedChange.
        if (videoSpeedPopup == null) {
            videoSpeedPopup = new VideoSpeedPopup(DetailActivity.this);
            videoSpeedPopup.setSpeedChangeListener(this);
        }
        videoSpeedPopup.showAtLocation(getWindow().getDecorView(), Gravity.RIGHT, 0, 0);
    }

    private VideoEpisodePopup videoEpisodePopup;

    @Override
    public void showPostionDialog() {
        try {
            // Before the first play list arrives there is nothing to show. A new popup is built on
            // each call so that it marks the current selection.
            if (mPlayList == null) return;
            videoEpisodePopup = new VideoEpisodePopup(this, mPlayList.getList(), playerUrlAdapter.getSelected());
            videoEpisodePopup.setEpisondeClickListener(new VideoEpisodePopup.EpisodeClickListener() {
                @Override
                public void onEpisodeClickListener(PlayListBean.ListBean entity, int pos) {
                    // Works like a tap in the episode list, but also scrolls the strip and leaves
                    // the overlay state unchanged.
                    if (pos == playerUrlAdapter.getSelected()) {
                        return;
                    }
                    playerUrlAdapter.setSelected(pos);
                    drama_recycler.scrollToPosition(pos);
                    showProgressBar();
                    getPlayInfoData(mPlayList.getList().get(pos).getPlayIdCode());

                }
            });
            videoEpisodePopup.showAtLocation(getWindow().getDecorView(), Gravity.RIGHT, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getSize() {
        // Returns 0 until a play list has loaded, so playNext does nothing then.
        if (mPlayList != null) {
            return mPlayList.getList().size();
        } else {
            return 0;
        }
    }

    @Override
    public void playNext() {
        // Stops at the last episode. With 10 episodes and index 9 selected, 9 + 1 >= 10 returns
        // without switching.
        if (playerUrlAdapter.getSelected() + 1 >= getSize()) {
            return;
        }
        playerUrlAdapter.setSelected(playerUrlAdapter.getSelected() + 1);
        drama_recycler.scrollToPosition(playerUrlAdapter.getSelected());
        showProgressBar();
        getPlayInfoData(mPlayList.getList().get(playerUrlAdapter.getSelected()).getPlayIdCode());
    }

    @Override
    public void speedChange(float speed) {
        if (videoPlayer != null) {
            // Applies the chosen playback speed to the player.
            videoPlayer.setSpeed(speed);
        }
    }

    @Override
    public void onPrepared(String url, Object... objects) {
        // Runs each time a video is prepared, which includes every episode switch, so the ad
        // dialog appears on every switch.
        super.onPrepared(url, objects);
        showAdDialog();
    }


    private void showAdDialog() {
        // Playback is paused before the dialog. It is resumed by showAd when no ad is ready, or by
        // onAdHidden after an ad.
        videoPlayer.getCurrentPlayer().onVideoPause();
        AdDialog adDialog = new AdDialog(this);
        adDialog.setListener(new AdDialog.listener() {
            @Override
            public void show() {
                showAd();
                adDialog.dismiss();
            }

            @Override
            public void exit() {
                // Declining the ad closes the screen and records an exit event.
                finish();
                MobclickAgent.onEvent(DetailActivity.this,"exit");
            }
        });
        // Tells the dialog whether a rewarded ad is ready to show.
        adDialog.show(rewardedAd.isReady());
        MobclickAgent.onEvent(this,"player_playing");
    }

    private void showAd() {
        // With no ad ready, playback resumes directly, because onAdHidden will never be called to
        // resume it.
        if (rewardedAd != null && rewardedAd.isReady()) {
            rewardedAd.showAd();
        } else {
            videoPlayer.getCurrentPlayer().onVideoResume();
        }

    }

    /** Rewarded Listener */

    @Override
    public void onUserRewarded(final MaxAd ad, final MaxReward reward) {}

    @Override
    public void onRewardedVideoStarted(final MaxAd ad) {}

    @Override
    public void onRewardedVideoCompleted(final MaxAd ad) {}

    @Override
    public void onAdLoaded(final MaxAd maxAd) {
        // Rewarded ad is ready to be shown. rewardedAd.isReady() will now return 'true'
        retryAttempt = 0;

    }

    @Override
    public void onAdHidden(final MaxAd ad) {
        // Resumes the episode paused for the ad, then starts loading the next ad.
        videoPlayer.getCurrentPlayer().onVideoResume();
        MobclickAgent.onEvent(this,"reward_success");
        // Rewarded ad is hidden. Pre-load the next ad
        rewardedAd.loadAd();
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        MobclickAgent.onEvent(this,"reward_failed");
        // Rewarded ad failed to load; retry with exponentially growing delay, capped at 2^6 seconds

        retryAttempt++;
        // Delays: attempt 1 waits 2 s, 2 waits 4 s, 3 waits 8 s, 5 waits 32 s, and attempt 6 and
        // later wait 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

        // The Handler uses the looper of the thread that made the activity; destroy drops the retry.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rewardedAd.loadAd();
            }
        }, delayMillis);
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {}

    @Override
    public void onAdDisplayed(final MaxAd ad) {}

    @Override
    public void onAdClicked(final MaxAd ad) {}

    /**
     * 记录日志后启动 Activity
     */
    public static void startActivityLogged(Context context, Intent intent) {
        // Logs, then returns without starting anything if the intent is null. context is not
        // checked here; actionStart checks it before calling.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    //选集弹窗
    private RecyclerView chose_recyclerview_from;
    /**
     * Hidden by close_choose_from.
     */
    private RelativeLayout choose_from;
}
