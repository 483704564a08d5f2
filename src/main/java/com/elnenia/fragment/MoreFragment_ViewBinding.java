/*
 * Connects MoreFragment's annotated fields and click handler to the inflated views. The
 * constructor finds each required view by id, stores it in the fragment and, for the six rows,
 * installs a listener that forwards clicks to onViewClicked while keeping its own reference to the
 * view. unbind reverses this once: it clears the fragment's fields, removes the listeners and
 * drops its references, and a second call throws.
 */
package com.elnenia.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.xiaomi.oppo.huawei.vivo.kjy.ydqpop.R;

public class MoreFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as already cleared.
   */
  public MoreFragment target;

  /**
   * Held apart from the fragment's fields so unbind can still remove each listener after those
   * fields are nulled.
   */
  public View fontSizeLayoutView;
  public View favourLayoutView;
  public View rateLayoutView;
  public View shareLayoutView;
  public View feedBackLayoutView;
  public View privacyPolicyLayoutView;

  public MoreFragment_ViewBinding(final MoreFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the description string goes into that
    // error message.
    view = Utils.findRequiredView(source, R.id.fontSizeLayout, "field 'fontSizeLayout' and method 'onViewClicked'");
    target.fontSizeLayout = Utils.castView(view, R.id.fontSizeLayout, "field 'fontSizeLayout'", RelativeLayout.class);
    fontSizeLayoutView = view;
    // The debouncing listener ignores a second tap that arrives before the first is handled, so
    // one quick double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.favourLayout, "field 'favourLayout' and method 'onViewClicked'");
    target.favourLayout = Utils.castView(view, R.id.favourLayout, "field 'favourLayout'", RelativeLayout.class);
    favourLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rateLayout, "field 'rateLayout' and method 'onViewClicked'");
    target.rateLayout = Utils.castView(view, R.id.rateLayout, "field 'rateLayout'", RelativeLayout.class);
    rateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareLayout, "field 'shareLayout' and method 'onViewClicked'");
    target.shareLayout = Utils.castView(view, R.id.shareLayout, "field 'shareLayout'", RelativeLayout.class);
    shareLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedBackLayout, "field 'feedBackLayout' and method 'onViewClicked'");
    target.feedBackLayout = Utils.castView(view, R.id.feedBackLayout, "field 'feedBackLayout'", RelativeLayout.class);
    feedBackLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacyPolicyLayout, "field 'privacyPolicyLayout' and method 'onViewClicked'");
    target.privacyPolicyLayout = Utils.castView(view, R.id.privacyPolicyLayout, "field 'privacyPolicyLayout'", RelativeLayout.class);
    privacyPolicyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The recycler view has no click handler, so only the fragment field is set and no separate
    // reference is kept.
    target.mAdRecyclerView = Utils.findRequiredViewAsType(source, R.id.mAdRecyclerView, "field 'mAdRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MoreFragment target = this.target;
    // Unbinding twice is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields stops it from holding views after they are destroyed.
    target.fontSizeLayout = null;
    target.favourLayout = null;
    target.rateLayout = null;
    target.shareLayout = null;
    target.feedBackLayout = null;
    target.privacyPolicyLayout = null;
    target.mAdRecyclerView = null;

    // Listeners are removed before the references are dropped so a detached view no longer calls
    // into the fragment.
    fontSizeLayoutView.setOnClickListener(null);
    fontSizeLayoutView = null;
    favourLayoutView.setOnClickListener(null);
    favourLayoutView = null;
    rateLayoutView.setOnClickListener(null);
    rateLayoutView = null;
    shareLayoutView.setOnClickListener(null);
    shareLayoutView = null;
    feedBackLayoutView.setOnClickListener(null);
    feedBackLayoutView = null;
    privacyPolicyLayoutView.setOnClickListener(null);
    privacyPolicyLayoutView = null;
  }
}
