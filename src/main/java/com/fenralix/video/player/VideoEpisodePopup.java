/*
 * Popup that lists the episodes in a four-column grid, reusing PlayerUrlAdapter with the playing
 * episode marked. A tap closes the popup and passes the tapped episode entry and its index to the
 * listener, ignoring the play id the adapter reports. The listener has to be set before the first
 * tap.
 */
package com.fenralix.video.player;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralix.video.R;
import com.fenralix.video.bean.PlayListBean;
import com.fenralix.video.play.PlayerUrlAdapter;

import java.util.List;

/**
 * The episodes of the show, with the playing one marked.
 */
public class VideoEpisodePopup extends PopupWindow {
    private EpisodeClickListener episodeClickListener;

    public VideoEpisodePopup(Context context, List<PlayListBean.ListBean> list, int selected) {
        super(context);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setBackgroundResource(R.color.panel);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(new PlayerUrlAdapter(context, list, selected, (url, pos) -> {
            // Closes first, then reports; the listener gets the entry itself, not the play id.
            dismiss();
            episodeClickListener.onEpisodeClickListener(list.get(pos), pos);
        }));
        setContentView(recyclerView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the popup receives key input and the back key dismisses it.
        setFocusable(true);
    }

    public void setEpisondeClickListener(EpisodeClickListener episodeClickListener) {
        this.episodeClickListener = episodeClickListener;
    }

    public interface EpisodeClickListener {
        void onEpisodeClickListener(PlayListBean.ListBean entity, int pos);
    }
}
