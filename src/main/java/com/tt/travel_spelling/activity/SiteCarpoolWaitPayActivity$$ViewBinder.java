/*
 * Looks up each view of the pay layout in the given source, stores it in the matching activity
 * field, and routes clicks on six of those views to the activity's single onViewClicked handler.
 * That handler tells the views apart by id. unbind clears the same twelve fields that bind sets,
 * so it should run only after bind, when the activity no longer needs its views.
 */
package com.tt.travel_spelling.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tt.travel_spelling.R;

public class SiteCarpoolWaitPayActivity$$ViewBinder<T extends SiteCarpoolWaitPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description in the message if the id is not in the inflated
    // layout, so every id bound here must exist in the activity's content view.
    view = finder.findRequiredView(source, R.id.layout_title_left, "field 'layout_title_left' and method 'onViewClicked'");
    // castView casts to the field's declared type (a RelativeLayout for this field) and fails with
    // the given description if the layout holds a different view type under this id.
    target.layout_title_left = finder.castView(view, R.id.layout_title_left, "field 'layout_title_left'");
    // The debouncing listener drops a click that arrives before it re-enables itself, so a fast
    // double tap calls onViewClicked once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_site_carpool_wait_pay_money, "field 'tvSiteCarpoolWaitPayMoney'");
    target.tvSiteCarpoolWaitPayMoney = finder.castView(view, R.id.tv_site_carpool_wait_pay_money, "field 'tvSiteCarpoolWaitPayMoney'");
    view = finder.findRequiredView(source, R.id.tv_site_carpool_wait_pay_coupon_offset, "field 'tv_site_carpool_wait_pay_coupon_offset' and method 'onViewClicked'");
    target.tv_site_carpool_wait_pay_coupon_offset = finder.castView(view, R.id.tv_site_carpool_wait_pay_coupon_offset, "field 'tv_site_carpool_wait_pay_coupon_offset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_site_carpool_wait_pay_zfb, "field 'rlSiteCarpoolWaitPayZfb' and method 'onViewClicked'");
    target.rlSiteCarpoolWaitPayZfb = finder.castView(view, R.id.rl_site_carpool_wait_pay_zfb, "field 'rlSiteCarpoolWaitPayZfb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_site_carpool_wait_pay_wx, "field 'rlSiteCarpoolWaitPayWx' and method 'onViewClicked'");
    target.rlSiteCarpoolWaitPayWx = finder.castView(view, R.id.rl_site_carpool_wait_pay_wx, "field 'rlSiteCarpoolWaitPayWx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The checkbox, the OK text and the two selection icons get no click listener here; the
    // activity sets the checkbox's change listener itself in onCreate.
    view = finder.findRequiredView(source, R.id.cb_site_carpool_site_carpool_wait_pay, "field 'cbSiteCarpoolSiteCarpoolWaitPay'");
    target.cbSiteCarpoolSiteCarpoolWaitPay = finder.castView(view, R.id.cb_site_carpool_site_carpool_wait_pay, "field 'cbSiteCarpoolSiteCarpoolWaitPay'");
    view = finder.findRequiredView(source, R.id.tv_site_carpool_wait_pay_ok, "field 'tvSiteCarpoolWaitPayOk'");
    target.tvSiteCarpoolWaitPayOk = finder.castView(view, R.id.tv_site_carpool_wait_pay_ok, "field 'tvSiteCarpoolWaitPayOk'");
    view = finder.findRequiredView(source, R.id.tv_site_carpool_wait_pay_agreement, "field 'tvSiteCarpoolWaitPayAgreement' and method 'onViewClicked'");
    target.tvSiteCarpoolWaitPayAgreement = finder.castView(view, R.id.tv_site_carpool_wait_pay_agreement, "field 'tvSiteCarpoolWaitPayAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_site_carpool_wait_pay, "field 'btSiteCarpoolWaitPay' and method 'onViewClicked'");
    target.btSiteCarpoolWaitPay = finder.castView(view, R.id.bt_site_carpool_wait_pay, "field 'btSiteCarpoolWaitPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_site_carpool_wait_pay_zfb_select, "field 'ivSiteCarpoolWaitPayZfbSelect'");
    target.ivSiteCarpoolWaitPayZfbSelect = finder.castView(view, R.id.iv_site_carpool_wait_pay_zfb_select, "field 'ivSiteCarpoolWaitPayZfbSelect'");
    view = finder.findRequiredView(source, R.id.iv_site_carpool_wait_pay_wx_select, "field 'ivSiteCarpoolWaitPayWxSelect'");
    target.ivSiteCarpoolWaitPayWxSelect = finder.castView(view, R.id.iv_site_carpool_wait_pay_wx_select, "field 'ivSiteCarpoolWaitPayWxSelect'");
  }

  /**
   * Each field is set to null so the activity keeps no reference to its views after unbinding. The
   * click listeners stay attached to the views themselves and are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.layout_title_left = null;
    target.tvTitle = null;
    target.tvSiteCarpoolWaitPayMoney = null;
    target.tv_site_carpool_wait_pay_coupon_offset = null;
    target.rlSiteCarpoolWaitPayZfb = null;
    target.rlSiteCarpoolWaitPayWx = null;
    target.cbSiteCarpoolSiteCarpoolWaitPay = null;
    target.tvSiteCarpoolWaitPayOk = null;
    target.tvSiteCarpoolWaitPayAgreement = null;
    target.btSiteCarpoolWaitPay = null;
    target.ivSiteCarpoolWaitPayZfbSelect = null;
    target.ivSiteCarpoolWaitPayWxSelect = null;
  }
}
