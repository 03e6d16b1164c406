/*
 * Lists play history as a three-column grid and lets the user wipe it. onCreate queries every
 * PlayDbBean row, newest first by the "date" column, and hands the list to HistorydAdapter. When
 * there are no rows or the query throws, empty_layout is shown instead. The clear button asks for
 * confirmation through a bottom menu, then deletes all PlayDbBean and PlayHistoryBean rows.
 */
package com.fenralix.video.history;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralix.video.R;
import com.fenralix.video.play.PlayDbBean;
import com.fenralix.video.play.PlayHistoryBean;
import com.fenralix.video.utils.DBHelper;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.v3.BottomMenu;

import java.util.List;

public class HistoryActivity extends AppCompatActivity {
    /**
     * Shown for an empty history, for a failed query, and after a confirmed clear.
     */
    private RelativeLayout empty_layout;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_activity);
        empty_layout = findViewById(R.id.empty_layout);
        recyclerView = findViewById(R.id.recyclerView);
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(false)
                .navigationBarEnable(false)
                .init();

        // The view with id line is registered as the title bar, so ImmersionBar leaves room for
        // the status bar above it.
        ImmersionBar.setTitleBar(this, new View[]{findViewById(R.id.line)});
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clear();
            }
        });

        try {
            // Rows are sorted descending on the "date" column, so the most recently played show
            // appears first in the grid.
            List<PlayDbBean> history = DBHelper.get().getQueryByDateDesc(PlayDbBean.class, "date");
            // A null result and an empty list are handled alike; the layout manager and adapter
            // are only attached when there is at least one row.
            if (history != null && history.size() != 0) {
                recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                HistorydAdapter adapter = new HistorydAdapter(history);
                recyclerView.setAdapter(adapter);
            } else {
                empty_layout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any exception from the query or adapter setup is logged and treated as an empty
            // history.
            e.printStackTrace();
            empty_layout.setVisibility(View.VISIBLE);
        }

    }


    private void clear() {
        BottomMenu.show(HistoryActivity.this, new String[]{"确定", "取消"}, new OnMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                // Index 0 is the first menu entry, the confirm option; any other index leaves the
                // data untouched.
                if (index == 0) {
                    DBHelper.get().deleteAll(PlayDbBean.class);
                    DBHelper.get().deleteAll(PlayHistoryBean.class);
                    empty_layout.setVisibility(View.VISIBLE);
                }
            }
        }).setTitle("您确定删除播放历史吗？");
    }
}
