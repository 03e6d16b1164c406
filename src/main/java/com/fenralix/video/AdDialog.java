/*
 * Shows a bottom-anchored prompt that lets the user either start an ad or leave, and reports each
 * choice to a single listener. show(boolean) picks between a ready state and a loading state. In
 * the loading state, a runnable posted on the dialog's handler switches to the ready state after
 * four seconds. A tap on the watch button is honored only in the ready state. A tap on close
 * removes any pending switch before calling exit, so the timer cannot change the views after the
 * user has left.
 */
package com.fenralix.video;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AdDialog extends Dialog {
  private listener mListener;
  
  private Handler mHandler = new Handler();
  
  private ProgressBar progress;
  
  /**
   * Switches the dialog into its ready state by changing the label and hiding the progress bar;
   * any exception here is swallowed, so a failed view update is ignored.
   */
  Runnable runnable = new Runnable() {
      public void run() {
        try {
          AdDialog.this.textView.setText("Show Ad");
          AdDialog.this.progress.setVisibility(View.GONE);
        } catch (Exception exception) {
        } 
      }
    };
  
  TextView textView;
  
  public AdDialog(Activity activity) {
    super(activity);
    initDialog(activity);
  }
  
  private void initDialog(Activity activity) {
    setContentView(LayoutInflater.from(activity).inflate(R.layout.reward_dialog, null));
    Window window = getWindow();
    // Together with setCancelable(false), this leaves the two buttons as the only way out: outside
    // touches and the back key do not close the dialog.
    setCanceledOnTouchOutside(false);
    setCancelable(false);
    window.setWindowAnimations(R.style.playAd_dialogstyle);
    window.getDecorView().setPadding(0, 0, 0, 0);
    window.setGravity(Gravity.BOTTOM);
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    window.setAttributes(layoutParams);
    window.setBackgroundDrawableResource(R.drawable.dialog_top_radios);
    this.textView = findViewById(R.id.tv_watch);
    this.progress = findViewById(R.id.progress);
    findViewById(R.id.ll_watch).setOnClickListener(new View.OnClickListener() {
          public void onClick(View view) {
            // A tap is forwarded only once the progress bar is hidden, meaning the ready state is
            // showing, and only if a listener is set.
            if (AdDialog.this.progress.getVisibility() == View.GONE && AdDialog.this.mListener != null)
              AdDialog.this.mListener.show(); 
          }
        });
    findViewById(R.id.ll_close).setOnClickListener(new View.OnClickListener() {
          public void onClick(View view) {
            // Removing the pending runnable first stops a delayed switch to the ready state from
            // firing after exit has been reported.
            AdDialog.this.mHandler.removeCallbacks(AdDialog.this.runnable);
            if (AdDialog.this.mListener != null)
              AdDialog.this.mListener.exit(); 
          }
        });
  }
  
  public void dismiss() {
    super.dismiss();
  }
  
  public void setListener(listener mListener) {
    this.mListener = mListener;
  }
  
  /**
   * With loaded true, the ready state shows at once and no timer is posted; otherwise the loading
   * state shows and the ready state follows 4000 ms later.
   */
  public void show(boolean loaded) {
    super.show();
    if (loaded) {
      this.textView.setText("Show Ad");
      this.progress.setVisibility(View.GONE);
      return;
    } 
    this.progress.setVisibility(View.VISIBLE);
    this.textView.setText("Loadding...");
    this.mHandler.postDelayed(this.runnable, 4000L);
  }
  
  public static interface listener {
    void exit();
    
    void show();
  }
}
