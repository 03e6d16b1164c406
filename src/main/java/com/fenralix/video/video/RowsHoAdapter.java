/*
 * Binds the cells of rows with one or two cells, the case HomeItemAdapter picks it for, in the
 * row_ho_item layout. It shows the same fields as RowsAdapter and opens the same detail page on
 * tap.
 */
package com.fenralix.video.video;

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

public class RowsHoAdapter extends BaseQuickAdapter<IndexMobileBean.ListBean.RowsBean.CellsBean, RowsHoAdapter.ViewHolder> {
    public RowsHoAdapter(List<IndexMobileBean.ListBean.RowsBean.CellsBean> data) {
        super(R.layout.row_ho_item, data);
    }

    @Override
    protected void convert(ViewHolder holder, IndexMobileBean.ListBean.RowsBean.CellsBean item) {
        holder.title.setText(Tools.getInstance().changeToCurrentLan(item.getTitle()));
        holder.time.setText(Tools.getInstance().changeToCurrentLan(item.getBottomRightText()));
        holder.simpleDraweeView.setImageURI(item.getImg());
        // Set again on every bind so a recycled view opens the item bound to it now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The channel id is passed as a string, built by appending an empty string.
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
