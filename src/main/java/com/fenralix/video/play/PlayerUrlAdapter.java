/*
 * Adapter that renders each episode as a button numbered from one and marks the selected index
 * through the view's selected state. Taps do not change the selection themselves; they report the
 * episode's play id and position to the listener, which decides whether to call setSelected. The
 * selection is a plain index into the list, so getUrl needs it to be within range.
 */
package com.fenralix.video.play;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralix.video.R;
import com.fenralix.video.bean.PlayListBean;

import java.util.List;

/**
 * Episode buttons with the selected one marked. One instance may back several lists.
 */
public class PlayerUrlAdapter extends RecyclerView.Adapter<PlayerUrlAdapter.ViewHolder> {
    private final Context context;
    private final List<PlayListBean.ListBean> list;
    private final Listener listener;
    private int selected;

    public PlayerUrlAdapter(Context context, List<PlayListBean.ListBean> list, int selected, Listener listener) {
        this.context = context;
        this.list = list;
        this.selected = selected;
        this.listener = listener;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
        // Redraws every item, since both the old and the new selected buttons must change state.
        notifyDataSetChanged();
    }

    /**
     * The selected episode's play id, the key its playing position is kept under.
     */
    public String getUrl() {
        // Throws when selected is outside the list, for example -1 or any index on an empty list.
        return list.get(selected).getPlayIdCode();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.player_url_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Labels are positions, not titles: the third entry shows 3.
        holder.title.setText(String.valueOf(position + 1));
        holder.title.setSelected(position == selected);
        holder.itemView.setOnClickListener(v -> listener.selectUrl(list.get(position).getPlayIdCode(), position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface Listener {
        void selectUrl(String url, int selected);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
        }
    }
}
