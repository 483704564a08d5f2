/*
 * Connects FontSizeSetActivity's annotated fields and back-button click to the views of its
 * layout, and later disconnects them. The constructor looks up each required id in the source
 * view, casts it and assigns it to the target. It also sends debounced clicks on the back button
 * to onViewClicked. unbind reverses this: it clears the fields and the click listener and refuses
 * a second call.
 */
package com.elnenia.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.xiaomi.oppo.huawei.vivo.kjy.ydqpop.R;
import com.elnenia.widget.CustomSeekbar;

public class FontSizeSetActivity_ViewBinding implements Unbinder {
  public FontSizeSetActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  public View viewBackBtn;

  public FontSizeSetActivity_ViewBinding(final FontSizeSetActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife throws if the id is missing from the layout; the description string is used in
    // that error message.
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageButton.class);
    viewBackBtn = view;
    // The debouncing listener ignores rapid repeated taps, so one burst of taps leads to a single
    // onViewClicked and a single save check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.tvExample = Utils.findRequiredViewAsType(source, R.id.tv_example, "field 'tvExample'", TextView.class);
    target.mCustomSeekBar = Utils.findRequiredViewAsType(source, R.id.myCustomSeekBar, "field 'mCustomSeekBar'", CustomSeekbar.class);
  }

  @Override
  public void unbind() {
    FontSizeSetActivity target = this.target;
    // target is cleared first, so a second unbind hits this check instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.titleName = null;
    target.tvExample = null;
    target.mCustomSeekBar = null;

    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
  }
}
