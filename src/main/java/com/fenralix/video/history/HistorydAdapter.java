/*
 * Binds stored play records to row_item cells. Each PlayDbBean carries JSON that convert parses
 * with Gson into a PlayShowDetailBean on every bind. The entity's title is passed through
 * Tools.changeToCurrentLan and shown with its image. Tapping a cell opens DetailActivity for that
 * show, and ViewHolder caches the cell's views.
 */
package com.fenralix.video.history;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenralix.video.R;
import com.fenralix.video.Tools;
import com.fenralix.video.bean.PlayShowDetailBean;
import com.fenralix.video.play.DetailActivity;
import com.fenralix.video.play.PlayDbBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.util.List;

public class HistorydAdapter extends BaseQuickAdapter<PlayDbBean, HistorydAdapter.ViewHolder> {


    public HistorydAdapter(List<PlayDbBean> data) {
        super(R.layout.row_item, data);
    }

    @Override
    protected void convert(ViewHolder holder, PlayDbBean item) {
        // item.getData() must hold PlayShowDetailBean JSON with a non-null entity, because
        // getEntity() is dereferenced below without checks.
        final PlayShowDetailBean bean = new Gson().fromJson(item.getData(), PlayShowDetailBean.class);
        holder.title.setText(Tools.getInstance().changeToCurrentLan(bean.getEntity().getShowTitle()));
        // Cleared on each bind so a recycled cell never shows leftover text.
        holder.time.setText("");

        holder.simpleDraweeView.setImageURI(bean.getEntity().getShowImg());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The channel id is concatenated with "" to pass it as a string, for example 12
                // becomes "12"; bean is final so the listener can capture it.
                DetailActivity.actionStart(mContext,
                        bean.getEntity().getShowIdCode(),
                        bean.getEntity().getChannelId() + "",
                        bean.getEntity().getShowTitle());

            }
        });

    }

    /**
     * Looks up the three child views once per inflated cell, so convert can reach them directly.
     */
    public class ViewHolder extends BaseViewHolder {
        TextView title, time;
        SimpleDraweeView simpleDraweeView;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            time = view.findViewById(R.id.time);
            simpleDraweeView = view.findViewById(R.id.simpleDraweeView);

        }
    }
}
