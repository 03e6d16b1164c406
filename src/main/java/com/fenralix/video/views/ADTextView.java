package com.fenralix.video.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

/**
 * Search bar hint that shows its texts one at a time, turning to the next every interval.
 */
public class ADTextView extends AppCompatTextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<String> texts;
    private int interval = 3000;
    private int index;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            index = (index + 1) % texts.size();
            setText(texts.get(index));
            handler.postDelayed(this, interval);
        }
    };

    public ADTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * Starts over with the given texts; a listener, when given, handles taps.
     */
    public void init(List<String> texts, OnClickListener listener) {
        this.texts = texts;
        handler.removeCallbacks(next);
        index = 0;
        setText(texts.get(0));
        if (listener != null) {
            setOnClickListener(listener);
        }
        if (texts.size() > 1) {
            handler.postDelayed(next, interval);
        }
    }
}
