/*
 * Wires SiteCarpoolActivity to its layout. bind looks up each required view by resource id in
 * source, casts it and stores it in the matching field of the target. It also attaches click
 * listeners that forward to target.onViewClicked for the start, end and time containers. unbind
 * later sets the same eleven fields back to null. bind must run before any code reads these
 * fields, and unbind undoes only the field assignments, not the listeners.
 */
package com.tt.travel_spelling.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tt.travel_spelling.R;

/**
 * T is bounded by SiteCarpoolActivity so the bound fields and onViewClicked can be reached
 * directly on the typed target.
 */
public class SiteCarpoolActivity$$ViewBinder<T extends com.tt.travel_spelling.activity.SiteCarpoolActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws for a missing id instead of returning null, and the quoted
    // description names the field in that failure; castView then converts the View to the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.rl_site_carpool, "field 'rlSiteCarpool'");
    target.rlSiteCarpool = finder.castView(view, R.id.rl_site_carpool, "field 'rlSiteCarpool'");
    view = finder.findRequiredView(source, R.id.tv_site_carpool_reassignment, "field 'tvSiteCarpoolReassignment'");
    target.tvSiteCarpoolReassignment = finder.castView(view, R.id.tv_site_carpool_reassignment, "field 'tvSiteCarpoolReassignment'");
    view = finder.findRequiredView(source, R.id.lv_site_carpool_list, "field 'lvSiteCarpoolList'");
    target.lvSiteCarpoolList = finder.castView(view, R.id.lv_site_carpool_list, "field 'lvSiteCarpoolList'");
    view = finder.findRequiredView(source, R.id.srfl_site_carpool, "field 'srflSiteCarpool'");
    target.srflSiteCarpool = finder.castView(view, R.id.srfl_site_carpool, "field 'srflSiteCarpool'");
    view = finder.findRequiredView(source, R.id.tv_site_carpool_start_position, "field 'tvSiteCarpoolStartPosition'");
    target.tvSiteCarpoolStartPosition = finder.castView(view, R.id.tv_site_carpool_start_position, "field 'tvSiteCarpoolStartPosition'");
    view = finder.findRequiredView(source, R.id.tv_site_carpool_end_position, "field 'tvSiteCarpoolEndPosition'");
    target.tvSiteCarpoolEndPosition = finder.castView(view, R.id.tv_site_carpool_end_position, "field 'tvSiteCarpoolEndPosition'");
    view = finder.findRequiredView(source, R.id.iv_site_carpool_end_position, "field 'ivSiteCarpoolEndPosition'");
    target.ivSiteCarpoolEndPosition = finder.castView(view, R.id.iv_site_carpool_end_position, "field 'ivSiteCarpoolEndPosition'");
    // This container is both stored in a field and given a click handler, so its description names
    // both.
    view = finder.findRequiredView(source, R.id.ll_site_carpool_end_position, "field 'llSiteCarpoolEndPosition' and method 'onViewClicked'");
    target.llSiteCarpoolEndPosition = finder.castView(view, R.id.ll_site_carpool_end_position, "field 'llSiteCarpoolEndPosition'");
    // The debouncing listener ignores a click that follows the previous one before the main thread
    // re-enables it, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // All three containers share the one handler, which tells them apart by p0.getId().
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_site_carpool_select_time, "field 'tvSiteCarpoolSelectTime'");
    target.tvSiteCarpoolSelectTime = finder.castView(view, R.id.tv_site_carpool_select_time, "field 'tvSiteCarpoolSelectTime'");
    view = finder.findRequiredView(source, R.id.iv_site_carpool_select_time, "field 'ivSiteCarpoolSelectTime'");
    target.ivSiteCarpoolSelectTime = finder.castView(view, R.id.iv_site_carpool_select_time, "field 'ivSiteCarpoolSelectTime'");
    view = finder.findRequiredView(source, R.id.ll_site_carpool_select_time, "field 'llSiteCarpoolSelectTime' and method 'onViewClicked'");
    target.llSiteCarpoolSelectTime = finder.castView(view, R.id.ll_site_carpool_select_time, "field 'llSiteCarpoolSelectTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The start container has no field; only its click is bound, so unbind does not touch it.
    view = finder.findRequiredView(source, R.id.ll_site_carpool_start_position, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears the view references so the target no longer holds views after unbinding; the
    // listeners attached in bind stay on the views.
    target.rlSiteCarpool = null;
    target.tvSiteCarpoolReassignment = null;
    target.lvSiteCarpoolList = null;
    target.srflSiteCarpool = null;
    target.tvSiteCarpoolStartPosition = null;
    target.tvSiteCarpoolEndPosition = null;
    target.ivSiteCarpoolEndPosition = null;
    target.llSiteCarpoolEndPosition = null;
    target.tvSiteCarpoolSelectTime = null;
    target.ivSiteCarpoolSelectTime = null;
    target.llSiteCarpoolSelectTime = null;
  }
}
