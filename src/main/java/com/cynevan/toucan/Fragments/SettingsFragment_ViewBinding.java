/*
 * Binds the settings screen's views to SettingsFragment's fields and routes clicks on ten rows to
 * its single onClick handler, then undoes both. The constructor looks up every view by id in
 * source, stores seventeen of them into fields on target, and keeps each clickable row in a
 * view_ll_ field of its own. unbind runs after the constructor and only once; it nulls the
 * target's view fields, detaches every row listener and drops the reference to target.
 */
package com.cynevan.toucan.Fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynevan.toucan.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value here is what makes a second unbind
   * call throw.
   */
  private SettingsFragment target;
  /**
   * Each view_ll_ field keeps a row that got a click listener, so unbind can remove that listener
   * later; only ll_share is also stored on the fragment itself.
   */
  private View view_ll_album;
  private View view_ll_profile;
  private View view_ll_shop;
  private View view_ll_support;
  private View view_ll_device;
  private View view_ll_terms_conditions;
  private View view_ll_language;
  private View view_ll_privacy_policy;
  private View view_ll_share;
  private View view_ll_settings_item;

  /**
   * source must be the inflated settings layout: each required lookup throws an
   * IllegalStateException when the id is missing, and the typed lookups also fail when the view is
   * not of the stated class.
   */
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    // Reused for each clickable row in turn; the row is copied into its own field before the next
    // lookup overwrites this local.
    View view;
    target.iv_update_tip = Utils.findRequiredViewAsType(source, R.id.iv_update_tip, "field 'iv_update_tip'", ImageView.class);
    target.tv_profile = Utils.findRequiredViewAsType(source, R.id.tv_profile, "field 'tv_profile'", TextView.class);
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
    target.tv_device = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'tv_device'", TextView.class);
    target.tv_what_new = Utils.findRequiredViewAsType(source, R.id.tv_what_new, "field 'tv_what_new'", TextView.class);
    target.tv_shop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tv_shop'", TextView.class);
    target.tv_album = Utils.findRequiredViewAsType(source, R.id.tv_album, "field 'tv_album'", TextView.class);
    target.tv_support = Utils.findRequiredViewAsType(source, R.id.tv_support, "field 'tv_support'", TextView.class);
    target.tv_terms_conditions = Utils.findRequiredViewAsType(source, R.id.tv_terms_conditions, "field 'tv_terms_conditions'", TextView.class);
    target.tv_privacy_policy = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'tv_privacy_policy'", TextView.class);
    target.tv_versionno = Utils.findRequiredViewAsType(source, R.id.tv_versionno, "field 'tv_versionno'", TextView.class);
    target.tv_currect_language = Utils.findRequiredViewAsType(source, R.id.tv_currect_language, "field 'tv_currect_language'", TextView.class);
    target.tv_language = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tv_language'", TextView.class);
    target.tv_album_size = Utils.findRequiredViewAsType(source, R.id.tv_album_size, "field 'tv_album_size'", TextView.class);
    target.rl_accountpage = Utils.findRequiredViewAsType(source, R.id.rl_accountpage, "field 'rl_accountpage'", RelativeLayout.class);
    target.iv_share_tip = Utils.findRequiredViewAsType(source, R.id.iv_share_tip, "field 'iv_share_tip'", ImageView.class);
    // Rows that only handle clicks are found untyped; the description names onClick so that a
    // failed lookup says which binding needed the view.
    view = Utils.findRequiredView(source, R.id.ll_album, "method 'onClick'");
    view_ll_album = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself on a later
    // main-thread frame, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten rows share this handler, so target.onClick must tell them apart by the clicked
        // view, for example by p0.getId().
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_profile, "method 'onClick'");
    view_ll_profile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop, "method 'onClick'");
    view_ll_shop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_support, "method 'onClick'");
    view_ll_support = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_device, "method 'onClick'");
    view_ll_device = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_terms_conditions, "method 'onClick'");
    view_ll_terms_conditions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_language, "method 'onClick'");
    view_ll_language = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_privacy_policy, "method 'onClick'");
    view_ll_privacy_policy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_share is both a field and a click row: one lookup, whose message names both uses, then a
    // cast to LinearLayout before the listener is set.
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'll_share' and method 'onClick'");
    target.ll_share = Utils.castView(view, R.id.ll_share, "field 'll_share'", LinearLayout.class);
    view_ll_share = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_settings_item, "method 'onClick'");
    view_ll_settings_item = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // Checked before anything is cleared, so a second call fails without touching the fragment's
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first; from here on only the local copy is used.
    this.target = null;

    // Nulling these lets the fragment outlive its views without holding on to the view tree.
    target.iv_update_tip = null;
    target.tv_profile = null;
    target.tv_share = null;
    target.tv_device = null;
    target.tv_what_new = null;
    target.tv_shop = null;
    target.tv_album = null;
    target.tv_support = null;
    target.tv_terms_conditions = null;
    target.tv_privacy_policy = null;
    target.tv_versionno = null;
    target.tv_currect_language = null;
    target.tv_language = null;
    target.tv_album_size = null;
    target.rl_accountpage = null;
    target.ll_share = null;
    target.iv_share_tip = null;

    // Each listener refers to target, so removing it breaks the link from the rows back to the
    // fragment; the rows are non-null here because the constructor stored all ten.
    view_ll_album.setOnClickListener(null);
    view_ll_album = null;
    view_ll_profile.setOnClickListener(null);
    view_ll_profile = null;
    view_ll_shop.setOnClickListener(null);
    view_ll_shop = null;
    view_ll_support.setOnClickListener(null);
    view_ll_support = null;
    view_ll_device.setOnClickListener(null);
    view_ll_device = null;
    view_ll_terms_conditions.setOnClickListener(null);
    view_ll_terms_conditions = null;
    view_ll_language.setOnClickListener(null);
    view_ll_language = null;
    view_ll_privacy_policy.setOnClickListener(null);
    view_ll_privacy_policy = null;
    view_ll_share.setOnClickListener(null);
    view_ll_share = null;
    view_ll_settings_item.setOnClickListener(null);
    view_ll_settings_item = null;
  }
}
