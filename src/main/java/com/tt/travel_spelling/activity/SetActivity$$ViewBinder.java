/*
 * Wires the settings screen's views from a source object into the matching fields of a SetActivity
 * and routes row clicks to its single click handler. bind looks up each view by resource id, casts
 * it into its field and, for clickable rows, attaches a listener that forwards the clicked view to
 * onViewClicked, which then branches on the view's id. unbind later clears every field that bind
 * filled, so bind must run before the fields are read and unbind after they are no longer needed.
 */
package com.tt.travel_spelling.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tt.travel_spelling.R;
import com.tt.travel_spelling.diyviews.CustomTextView;

/**
 * The type bound lets the same binder serve SetActivity or any subclass, writing straight into its
 * package-visible fields.
 */
public class SetActivity$$ViewBinder<T extends SetActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView stops binding at the first id missing from the source, and its
   * description string names the field (and the method, when a listener is attached) so the
   * failure message points at the right member.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_title_left, "field 'layoutTitleLeft' and method 'onViewClicked'");
    target.layoutTitleLeft = finder.castView(view, R.id.layout_title_left, "field 'layoutTitleLeft'");
    // DebouncingOnClickListener suppresses rapid repeat taps, so a double tap on the back area or
    // a toggle row reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title gets only a field and no listener because the activity just sets its text.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rl_security, "field 'rl_security' and method 'onViewClicked'");
    target.rl_security = finder.castView(view, R.id.rl_security, "field 'rl_security'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_address, "field 'rl_address' and method 'onViewClicked'");
    target.rl_address = finder.castView(view, R.id.rl_address, "field 'rl_address'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two icons are bound without listeners; taps arrive through their rows, and the activity
    // only swaps their images.
    view = finder.findRequiredView(source, R.id.iv_traffic, "field 'iv_traffic'");
    target.iv_traffic = finder.castView(view, R.id.iv_traffic, "field 'iv_traffic'");
    view = finder.findRequiredView(source, R.id.iv_sound, "field 'iv_sound'");
    target.iv_sound = finder.castView(view, R.id.iv_sound, "field 'iv_sound'");
    view = finder.findRequiredView(source, R.id.rl_set_checkversion, "field 'rl_set_checkversion' and method 'onViewClicked'");
    target.rl_set_checkversion = finder.castView(view, R.id.rl_set_checkversion, "field 'rl_set_checkversion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_about, "field 'rl_about' and method 'onViewClicked'");
    target.rl_about = finder.castView(view, R.id.rl_about, "field 'rl_about'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.exit, "field 'exit' and method 'onViewClicked'");
    target.exit = finder.castView(view, R.id.exit, "field 'exit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The traffic row and the second treaty row are the two toggles; their listeners feed the same
    // handler, which flips the traffic and sound flags respectively.
    view = finder.findRequiredView(source, R.id.rl_traffic, "field 'rl_traffic' and method 'onViewClicked'");
    target.rl_traffic = finder.castView(view, R.id.rl_traffic, "field 'rl_traffic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_set_servicetreaty2, "field 'rl_set_servicetreaty2' and method 'onViewClicked'");
    target.rl_set_servicetreaty2 = finder.castView(view, R.id.rl_set_servicetreaty2, "field 'rl_set_servicetreaty2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears exactly the eleven fields that bind filled; the click listeners stay attached to the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.layoutTitleLeft = null;
    target.tvTitle = null;
    target.rl_security = null;
    target.rl_address = null;
    target.iv_traffic = null;
    target.iv_sound = null;
    target.rl_set_checkversion = null;
    target.rl_about = null;
    target.exit = null;
    target.rl_traffic = null;
    target.rl_set_servicetreaty2 = null;
  }
}
