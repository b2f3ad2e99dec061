/*
 * Binds three views of a SplashScreen into its fields by id and clears them again in unbind.
 * findRequiredViewAsType fails at once if a view is absent or has the wrong type.
 */
package com.app.utme;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SplashScreen_ViewBinding implements Unbinder {
  private SplashScreen target;

  @UiThread
  public SplashScreen_ViewBinding(SplashScreen target) {
    // Uses the window's decor view as the root to search from.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashScreen_ViewBinding(SplashScreen target, View source) {
    this.target = target;

    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_caption_1, "field 'tvTitle1'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_caption_2, "field 'tvTitle2'", TextView.class);
    target.rl_logo_container = Utils.findRequiredViewAsType(source, R.id.rl_logo_container, "field 'rl_logo_container'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashScreen target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle1 = null;
    target.tvTitle2 = null;
    target.rl_logo_container = null;
  }
}
