/*
 * Binds each cell of a row that has more than two cells, the case HomeItemAdapter picks it for,
 * using the row_item layout. The title and the bottom-right text are translated, the image is set
 * by URI, and a tap opens the show's detail page.
 */
package com.fenralix.video.video;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenralix.video.R;
import com.fenralix.video.Tools;
import com.fenralix.video.bean.IndexMobileBean;
import com.fenralix.video.play.DetailActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class RowsAdapter extends BaseQuickAdapter<IndexMobileBean.ListBean.RowsBean.CellsBean, RowsAdapter.ViewHolder> {
    public RowsAdapter(List<IndexMobileBean.ListBean.RowsBean.CellsBean> data) {
        super(R.layout.row_item, data);
    }


    @Override
    protected void convert(ViewHolder holder, IndexMobileBean.ListBean.RowsBean.CellsBean item) {
        holder.title.setText(Tools.getInstance().changeToCurrentLan(item.getTitle()));
        holder.time.setText(Tools.getInstance().changeToCurrentLan(item.getBottomRightText()));
        // An exception from setting the image is logged, and the rest of the bind still runs.
        try {
            holder.simpleDraweeView.setImageURI(item.getImg());
            Log.i(TAG, "convert: 图片地址-===" + item.getImg());
        } catch (Exception e) {
            Log.e(TAG, "convert: ", e);
        }
        // The listener is set on every bind, so a recycled view opens the item now bound to it and
        // not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DetailActivity.actionStart(mContext, item.getShow().getShowIdCode(), item.getShow().getChannelId() + "", item.getShow().getShowTitle());
            }
        });
    }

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
