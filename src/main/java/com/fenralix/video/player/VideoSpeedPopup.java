/*
 * Popup listing the six fixed playback rates as one vertical column of text items. Tapping an item
 * closes the popup and reports that rate to the listener, which has to be set before the first
 * tap; the popup keeps no current rate and marks none.
 */
package com.fenralix.video.player;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenralix.video.R;

/**
 * Playback speeds to pick from.
 */
public class VideoSpeedPopup extends PopupWindow {
    private static final float[] SPEEDS = {0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f};
    private SpeedChangeListener speedChangeListener;

    public VideoSpeedPopup(Context context) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundResource(R.color.panel);
        for (float speed : SPEEDS) {
            TextView item = new TextView(context, null, 0, R.style.Text);
            // Float concatenation gives labels such as 0.5X, 1.0X and 2.0X.
            item.setText(speed + "X");
            // Each lambda captures its own loop value, so the third item reports 1.0.
            item.setOnClickListener(v -> {
                dismiss();
                speedChangeListener.speedChange(speed);
            });
            list.addView(item);
        }
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
    }

    public void setSpeedChangeListener(SpeedChangeListener speedChangeListener) {
        this.speedChangeListener = speedChangeListener;
    }

    public interface SpeedChangeListener {
        void speedChange(float speed);
    }
}
