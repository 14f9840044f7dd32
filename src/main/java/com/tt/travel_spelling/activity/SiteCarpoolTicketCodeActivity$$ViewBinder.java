/*
 * Wires SiteCarpoolTicketCodeActivity's layout to its fields. bind looks up each view by resource
 * id in source, casts it to the field's type and stores it on target. It also attaches click
 * handlers to four of those views, and all four forward to target.onViewClicked. unbind clears the
 * same twelve fields so the activity no longer refers to the views. bind has to run after the
 * layout is in place, because every lookup is a required one.
 */
package com.tt.travel_spelling.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tt.travel_spelling.R;
import com.tt.travel_spelling.diyviews.CustomTextView;

public class SiteCarpoolTicketCodeActivity$$ViewBinder<T extends com.tt.travel_spelling.activity.SiteCarpoolTicketCodeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from source, and its error message names the
   * quoted field. A layout missing any of these ids therefore stops binding at that lookup. The
   * quoted text only feeds that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_title_left, "field 'layoutTitleLeft' and method 'onViewClicked'");
    // castView throws with the quoted description if the found view is not a RelativeLayout, so
    // the layout's view type must match the field type.
    target.layoutTitleLeft = (RelativeLayout) finder.castView(view, R.id.layout_title_left, "field 'layoutTitleLeft'");
    // DebouncingOnClickListener ignores further clicks, on any view using it, until the main
    // thread re-enables it. A fast double tap on the back area therefore reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The title and the detail rows get no listener; only the four ids also named in the
    // activity's @OnClick list receive one.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (CustomTextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onViewClicked'");
    target.tvTitleRight = (CustomTextView) finder.castView(view, R.id.tv_title_right, "field 'tvTitleRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // This image view stays empty until the activity's ticket request answers and hands its URL to
    // GlideUtils.
    view = finder.findRequiredView(source, R.id.iv_site_carpool_ticket_code, "field 'ivSiteCarpoolTicketCode'");
    target.ivSiteCarpoolTicketCode = (ImageView) finder.castView(view, R.id.iv_site_carpool_ticket_code, "field 'ivSiteCarpoolTicketCode'");
    view = finder.findRequiredView(source, R.id.tv_site_carpool_ticket_code_plate_number, "field 'tvSiteCarpoolTicketCodePlateNumber'");
    target.tvSiteCarpoolTicketCodePlateNumber = (TextView) finder.castView(view, R.id.tv_site_carpool_ticket_code_plate_number, "field 'tvSiteCarpoolTicketCodePlateNumber'");
    view = finder.findRequiredView(source, R.id.tv_site_carpool_ticket_code_carmodel, "field 'tvSiteCarpoolTicketCodeCarmodel'");
    target.tvSiteCarpoolTicketCodeCarmodel = (TextView) finder.castView(view, R.id.tv_site_carpool_ticket_code_carmodel, "field 'tvSiteCarpoolTicketCodeCarmodel'");
    view = finder.findRequiredView(source, R.id.tv_site_carpool_ticket_code_time, "field 'tvSiteCarpoolTicketCodeTime'");
    target.tvSiteCarpoolTicketCodeTime = (TextView) finder.castView(view, R.id.tv_site_carpool_ticket_code_time, "field 'tvSiteCarpoolTicketCodeTime'");
    view = finder.findRequiredView(source, R.id.tv_site_carpool_ticket_code_unitprice, "field 'tvSiteCarpoolTicketCodeUnitprice'");
    target.tvSiteCarpoolTicketCodeUnitprice = (TextView) finder.castView(view, R.id.tv_site_carpool_ticket_code_unitprice, "field 'tvSiteCarpoolTicketCodeUnitprice'");
    view = finder.findRequiredView(source, R.id.tv_site_carpool_ticket_code_trip, "field 'tvSiteCarpoolTicketCodeTrip'");
    target.tvSiteCarpoolTicketCodeTrip = (TextView) finder.castView(view, R.id.tv_site_carpool_ticket_code_trip, "field 'tvSiteCarpoolTicketCodeTrip'");
    view = finder.findRequiredView(source, R.id.tv_site_carpool_ticket_code_passenger_number, "field 'tvSiteCarpoolTicketCodePassengerNumber'");
    target.tvSiteCarpoolTicketCodePassengerNumber = (TextView) finder.castView(view, R.id.tv_site_carpool_ticket_code_passenger_number, "field 'tvSiteCarpoolTicketCodePassengerNumber'");
    view = finder.findRequiredView(source, R.id.bt_site_carpool_ticket_code, "field 'btSiteCarpoolTicketCode' and method 'onViewClicked'");
    target.btSiteCarpoolTicketCode = (Button) finder.castView(view, R.id.bt_site_carpool_ticket_code, "field 'btSiteCarpoolTicketCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_site_carpool_ticket_code_calldriver, "field 'tvSiteCarpoolTicketCodeCalldriver' and method 'onViewClicked'");
    // The call-driver view is cast to Button, so the layout must declare it as a Button or a
    // subclass, or castView fails here.
    target.tvSiteCarpoolTicketCodeCalldriver = (Button) finder.castView(view, R.id.tv_site_carpool_ticket_code_calldriver, "field 'tvSiteCarpoolTicketCodeCalldriver'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared. The click listeners stay attached to the views and keep a
   * reference to target until the views themselves are released.
   */
  @Override public void unbind(T target) {
    target.layoutTitleLeft = null;
    target.tvTitle = null;
    target.tvTitleRight = null;
    target.ivSiteCarpoolTicketCode = null;
    target.tvSiteCarpoolTicketCodePlateNumber = null;
    target.tvSiteCarpoolTicketCodeCarmodel = null;
    target.tvSiteCarpoolTicketCodeTime = null;
    target.tvSiteCarpoolTicketCodeUnitprice = null;
    target.tvSiteCarpoolTicketCodeTrip = null;
    target.tvSiteCarpoolTicketCodePassengerNumber = null;
    target.btSiteCarpoolTicketCode = null;
    target.tvSiteCarpoolTicketCodeCalldriver = null;
  }
}
