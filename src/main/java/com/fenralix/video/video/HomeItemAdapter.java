/*
 * Renders each home section as a translated title above a vertical stack of nested grids, with one
 * RecyclerView for each row of the section. Each grid's span count equals its row's cell count, so
 * a row fills a single line. Rows of more than two cells use RowsAdapter, and rows of one or two
 * cells use RowsHoAdapter.
 */
package com.fenralix.video.video;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenralix.video.R;
import com.fenralix.video.Tools;
import com.fenralix.video.bean.IndexMobileBean;

import java.util.List;

public class HomeItemAdapter extends BaseQuickAdapter<IndexMobileBean.ListBean, HomeItemAdapter.ViewHolder> {
    public HomeItemAdapter(List<IndexMobileBean.ListBean> data) {
        super(R.layout.home_item_adapter, data);
    }

    @Override
    protected void convert(HomeItemAdapter.ViewHolder holder, IndexMobileBean.ListBean bean) {
        holder.title.setText(Tools.getInstance().changeToCurrentLan(bean.getTitle()));
        // Holders are recycled, so the rows from the section bound before are removed first;
        // without this, rows would pile up on each rebind.
        holder.frameLayout.removeAllViews();
        holder.liner.removeAllViews();
        for (int i = 0; i < bean.getRows().size(); i++) {
            RecyclerView recyclerView = new RecyclerView(mContext);
            int listCell = bean.getRows().get(i).getCells().size();
            // For example, a row of 3 cells gets 3 spans, one column per cell.
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, listCell);
            recyclerView.setLayoutManager(layoutManager);
            if (listCell > 2) {
                RowsAdapter adapter = new RowsAdapter(bean.getRows().get(i).getCells());
                recyclerView.setAdapter(adapter);
            } else if (listCell == 2 || listCell == 1) {
                RowsHoAdapter adapter = new RowsHoAdapter(bean.getRows().get(i).getCells());
                recyclerView.setAdapter(adapter);
            }
            holder.liner.addView(recyclerView);
        }
    }

    public class ViewHolder extends BaseViewHolder {
        TextView title;
        LinearLayout liner;
        FrameLayout frameLayout;

        /**
         * Child views are looked up once per holder and reused on every bind.
         */
        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            liner = view.findViewById(R.id.liner);
            frameLayout = view.findViewById(R.id.fragment_container_ad);
        }
    }
}
