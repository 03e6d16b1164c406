/*
 * Turns a tap on a recommended show into a call to actionStart with that show's id, its channel id
 * as a string and its title. It then schedules DelayedFinishRunnable to finish the current detail
 * screen 200 ms later. The screen is finished even when actionStart opens the search screen
 * instead.
 */
package com.fenralix.video.play;

import android.os.Handler;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenralix.video.bean.RecommendBean;

class RecommendItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final RecommendBean recommendBean;
    final DetailActivity activity;

    RecommendItemClickListener(DetailActivity activity, RecommendBean recommendBean) {
        this.activity = activity;
        this.recommendBean = recommendBean;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DetailActivity.actionStart(activity,recommendBean.getList().get(position).getShowIdCode(),
                "" + recommendBean.getList().get(position).getChannelId(),
                recommendBean.getList().get(position).getShowTitle());
        new Handler().postDelayed(new DelayedFinishRunnable(this), 200);
    }
}
