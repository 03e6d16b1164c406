/*
 * A Dialog that holds a listener, set through setListener, for a single showUnityAd callback; show
 * only delegates to Dialog.show.
 */
package com.fenralix.video;

import android.app.Activity;
import android.app.Dialog;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

public class UnityAdDialog extends Dialog {
  Animation animation;
  
  ImageView iv_loading;
  
  /**
   * Stays null until setListener is called.
   */
  UnityAdSuccessListener listener;
  
  TextView textView;
  
  public UnityAdDialog(Activity activity) {
    super(activity);
  }
  
  public void setListener(UnityAdSuccessListener listener) {
    this.listener = listener;
  }
  
  public void show() {
    super.show();
  }
  
  public static interface UnityAdSuccessListener {
    void showUnityAd();
  }
}
