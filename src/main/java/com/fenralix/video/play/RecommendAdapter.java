/*
 * List adapter over recommended shows, built on BaseQuickAdapter with a holder that looks up the
 * title text and the cover image once per inflated item. Each bind converts the title into the
 * script chosen by the font preference and hands the cover address to the image view.
 */
package com.fenralix.video.play;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenralix.video.R;
import com.fenralix.video.Tools;
import com.fenralix.video.bean.RecommendBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Recommended shows: cover and title.
 */
public class RecommendAdapter extends BaseQuickAdapter<RecommendBean.ListBean, RecommendAdapter.ViewHolder> {
    public RecommendAdapter(List<RecommendBean.ListBean> data) {
        super(R.layout.recommend_item, data);
    }

    @Override
    protected void convert(ViewHolder holder, RecommendBean.ListBean item) {
        // A null title stays null, since the converter returns null for it.
        holder.title.setText(Tools.getInstance().changeToCurrentLan(item.getShowTitle()));
        holder.simpleDraweeView.setImageURI(item.getShowImg());
    }

    public class ViewHolder extends BaseViewHolder {
        TextView title;
        SimpleDraweeView simpleDraweeView;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            simpleDraweeView = view.findViewById(R.id.simpleDraweeView);
        }
    }
}
