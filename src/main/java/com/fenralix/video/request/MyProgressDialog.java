/*
 * Progress dialog made only through the static factory, which sets the layout and message before
 * returning it unshown.
 */
package com.fenralix.video.request;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.fenralix.video.R;

/**
 * A spinner with a message, shown while a request runs.
 */
public class MyProgressDialog extends Dialog {
    private MyProgressDialog(Context context) {
        super(context);
    }

    public static MyProgressDialog CreatProgressDialog(Context context, String message) {
        MyProgressDialog dialog = new MyProgressDialog(context);
        dialog.setContentView(R.layout.progress_dialog);
        ((TextView) dialog.findViewById(R.id.message)).setText(message);
        // Back presses and outside taps cannot close it; only the caller's dismiss does.
        dialog.setCancelable(false);
        return dialog;
    }
}
