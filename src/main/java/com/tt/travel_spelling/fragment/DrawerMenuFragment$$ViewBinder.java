/*
 * Wires the drawer menu fragment's views and click handling into the fragment. During binding it
 * looks up each view by id in the inflated layout and stores it in the matching field. Eight of
 * those views also get a click listener, and each listener forwards the clicked view to the
 * fragment's single onViewClicked handler. Unbinding clears every bound field again, so bind must
 * come first and unbind must follow once the views are discarded.
 */
package com.tt.travel_spelling.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tt.travel_spelling.R;
import com.tt.travel_spelling.diyviews.CustomTextView;

public class DrawerMenuFragment$$ViewBinder<T extends DrawerMenuFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the root view the fragment inflated, and the finder searches it for each id in
   * turn. A lookup that finds no view with that id fails straight away, so every id named here
   * must exist in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string goes into the failure message and names the field and the method that
    // needed this id.
    view = finder.findRequiredView(source, R.id.iv_fragment_drawer, "field 'iv_fragment_drawer' and method 'onViewClicked'");
    target.iv_fragment_drawer = finder.castView(view, R.id.iv_fragment_drawer, "field 'iv_fragment_drawer'");
    // The debouncing listener drops taps that arrive while an earlier click is still being
    // dispatched, so a fast double tap opens one screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_trip, "field 'rl_trip' and method 'onViewClicked'");
    target.rl_trip = finder.castView(view, R.id.rl_trip, "field 'rl_trip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_news, "field 'rl_news' and method 'onViewClicked'");
    target.rl_news = finder.castView(view, R.id.rl_news, "field 'rl_news'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_common_address, "field 'rl_common_address' and method 'onViewClicked'");
    target.rl_common_address = finder.castView(view, R.id.rl_common_address, "field 'rl_common_address'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_customer_service, "field 'rl_customer_service' and method 'onViewClicked'");
    target.rl_customer_service = finder.castView(view, R.id.rl_customer_service, "field 'rl_customer_service'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_set, "field 'rl_set' and method 'onViewClicked'");
    target.rl_set = finder.castView(view, R.id.rl_set, "field 'rl_set'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The settings icon and the user-name text are bound as fields only and get no click listener.
    view = finder.findRequiredView(source, R.id.iv_set, "field 'iv_set'");
    target.iv_set = finder.castView(view, R.id.iv_set, "field 'iv_set'");
    view = finder.findRequiredView(source, R.id.tv_fdrawer_username, "field 'tv_fdrawer_username'");
    target.tv_fdrawer_username = finder.castView(view, R.id.tv_fdrawer_username, "field 'tv_fdrawer_username'");
    view = finder.findRequiredView(source, R.id.rl_wallet, "field 'rl_wallet' and method 'onViewClicked'");
    target.rl_wallet = finder.castView(view, R.id.rl_wallet, "field 'rl_wallet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_driver_recruitment, "field 'rl_driver_recruitment' and method 'onViewClicked'");
    target.rl_driver_recruitment = finder.castView(view, R.id.rl_driver_recruitment, "field 'rl_driver_recruitment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls all ten bound fields so the fragment no longer holds references to views that are being
   * destroyed. The click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.iv_fragment_drawer = null;
    target.rl_trip = null;
    target.rl_news = null;
    target.rl_common_address = null;
    target.rl_customer_service = null;
    target.rl_set = null;
    target.iv_set = null;
    target.tv_fdrawer_username = null;
    target.rl_wallet = null;
    target.rl_driver_recruitment = null;
  }
}
