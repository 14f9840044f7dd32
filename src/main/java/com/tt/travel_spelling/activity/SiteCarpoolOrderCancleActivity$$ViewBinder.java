/*
 * Puts the cancel-order screen's views into the activity's fields by resource id, and sends clicks
 * on the back area, the cancel button and the other-reason row to the single onViewClicked
 * handler. bind looks up each view in source through the finder, which throws with the given
 * description when a required view is absent. It then casts the view into its field and, for the
 * three clickable views, attaches a DebouncingOnClickListener. unbind clears every field bound
 * here so the activity stops holding the views.
 */
package com.tt.travel_spelling.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tt.travel_spelling.R;

public class SiteCarpoolOrderCancleActivity$$ViewBinder<T extends com.tt.travel_spelling.activity.SiteCarpoolOrderCancleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the handler, so a missing-view error reports
    // everything that depends on this id.
    view = finder.findRequiredView(source, R.id.layout_title_left, "field 'layoutTitleLeft' and method 'onViewClicked'");
    target.layoutTitleLeft = finder.castView(view, R.id.layout_title_left, "field 'layoutTitleLeft'");
    // The debouncing listener ignores further clicks until the current one has been dispatched, so
    // a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lv_ordercancel, "field 'lvOrdercancel'");
    target.lvOrdercancel = finder.castView(view, R.id.lv_ordercancel, "field 'lvOrdercancel'");
    view = finder.findRequiredView(source, R.id.iv_itemcancelorderivs, "field 'ivItemcancelorderivs'");
    target.ivItemcancelorderivs = finder.castView(view, R.id.iv_itemcancelorderivs, "field 'ivItemcancelorderivs'");
    view = finder.findRequiredView(source, R.id.et_reason, "field 'etReason'");
    target.etReason = finder.castView(view, R.id.et_reason, "field 'etReason'");
    view = finder.findRequiredView(source, R.id.buttoncancel, "field 'buttoncancel' and method 'onViewClicked'");
    target.buttoncancel = finder.castView(view, R.id.buttoncancel, "field 'buttoncancel'");
    // Same handler as the back area; onViewClicked tells the views apart by getId.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_otherreason, "field 'llOtherreason' and method 'onViewClicked'");
    target.llOtherreason = finder.castView(view, R.id.ll_otherreason, "field 'llOtherreason'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls the same seven fields that bind set; the click listeners stay attached to the views
    // themselves.
    target.layoutTitleLeft = null;
    target.tvTitle = null;
    target.lvOrdercancel = null;
    target.ivItemcancelorderivs = null;
    target.etReason = null;
    target.buttoncancel = null;
    target.llOtherreason = null;
  }
}
