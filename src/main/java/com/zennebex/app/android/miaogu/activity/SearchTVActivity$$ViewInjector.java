/*
 * Binds a SearchTVActivity's views to its fields and hooks its click handlers, then drops those
 * field references on reset. inject looks up each view by resource id through the ButterKnife
 * finder on source, casts it to the field's type and stores it in target. Any id that does not
 * resolve stops binding with an IllegalStateException, and fields assigned before that point keep
 * their values. reset nulls the same eighteen fields that inject assigns. The activity's code that
 * reads these fields depends on inject having run first.
 */
package com.zennebex.app.android.miaogu.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.pedrovgs.DraggableView;
import com.zennebex.app.android.miaogu.JCVideoPlayerStandardShowShareButton;
import com.zennebex.app.android.miaogu.R;
import com.zennebex.app.android.pull2refresh.PullToRefreshLayout;

public class SearchTVActivity$$ViewInjector {
  /**
   * target is final because the anonymous click listeners below capture it. source is whatever
   * root the Finder searches, so one method serves any Finder the caller passes. Lookups run in a
   * fixed order, so the first missing id decides which exception message is thrown.
   */
  public static void inject(ButterKnife.Finder finder, final SearchTVActivity target, Object source) {
    // One local is reused for every lookup. Each step overwrites it, and each null check only
    // covers the lookup just made.
    View view;
    view = finder.findById(source, R.id.iv_fan_art);
    // This null check is what makes each view required. Without it, a missing view would only fail
    // later as a NullPointerException wherever the activity used the field.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493060' for field 'videoPlayer' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the layout holds a different view type under this id.
    // That differs from a missing view, which is reported by the IllegalStateException above.
    target.videoPlayer = (JCVideoPlayerStandardShowShareButton) view;
    view = finder.findById(source, R.id.lv_episodes);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493059' for field 'episodesListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The field is typed ScrollView, so this cast succeeds only if the view under lv_episodes is a
    // ScrollView or one of its subclasses.
    target.episodesListView = (ScrollView) view;
    view = finder.findById(source, R.id.draggable_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493058' for field 'draggableView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.draggableView = (DraggableView) view;
    view = finder.findById(source, R.id.lv_play_recommend);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493069' for field 'listViewPlayRecommend' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.listViewPlayRecommend = (ListView) view;
    view = finder.findById(source, R.id.tv_play_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493061' for field 'playingTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.playingTitle = (TextView) view;
    view = finder.findById(source, R.id.tv_play_time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493062' for field 'playingTime' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.playingTime = (TextView) view;
    view = finder.findById(source, R.id.tv_good_num);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493064' for field 'playingGoodNum' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.playingGoodNum = (TextView) view;
    view = finder.findById(source, R.id.tv_save_num);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493066' for field 'playingSaveNum' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.playingSaveNum = (TextView) view;
    view = finder.findById(source, R.id.tv_see_num);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493067' for field 'playingSeeNum' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.playingSeeNum = (TextView) view;
    view = finder.findById(source, R.id.tv_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492984' for field 'playingName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.playingName = (TextView) view;
    // This id serves two purposes. The view is stored as goodButton and also receives a click
    // listener, which is why the message names both the field and onLikeClicked.
    view = finder.findById(source, R.id.ib_tv_good);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493063' for field 'goodButton' and method 'onLikeClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.goodButton = (ImageButton) view;
    // The listener is attached only after the null check, so view is known to be non-null here.
    view.setOnClickListener(
      new View.OnClickListener() {
        // The clicked view p0 is ignored. A tap simply forwards to the activity's no-argument
        // onLikeClicked.
        @Override
        public void onClick(View p0) {
          target.onLikeClicked();
        }
      });
    view = finder.findById(source, R.id.ib_tv_save);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493065' for field 'saveButton' and method 'onFavariteClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.saveButton = (ImageButton) view;
    // Same pattern as goodButton: a tap on saveButton forwards to onFavariteClicked, and the view
    // argument is unused.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onFavariteClicked();
        }
      });
    view = finder.findById(source, R.id.editTextSearch);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493115' for field 'editTextSearch' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.editTextSearch = (EditText) view;
    view = finder.findById(source, R.id.refresh_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492992' for field 'pullToRefreshLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.pullToRefreshLayout = (PullToRefreshLayout) view;
    view = finder.findById(source, R.id.tips);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493121' for field 'tips' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tips = (RelativeLayout) view;
    view = finder.findById(source, R.id.nodata);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493070' for field 'nodata' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.nodata = (RelativeLayout) view;
    view = finder.findById(source, R.id.history);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493117' for field 'history' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.history = (RelativeLayout) view;
    view = finder.findById(source, R.id.listViewHistory);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493119' for field 'searchHistoryListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.searchHistoryListView = (ListView) view;
    // From here on, ids such as topBack are bound for their click handlers only. No field is
    // assigned for them, so reset has nothing to clear for these views.
    view = finder.findById(source, R.id.topBack);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492968' for method 'onBackClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The listener holds the captured target. The activity stays reachable from this view for as
    // long as the listener stays attached.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onBackClicked();
        }
      });
    // Tapping imageButtonClear calls onClearEditClicked. The handler itself is not shown, so it is
    // not known what it does to editTextSearch.
    view = finder.findById(source, R.id.imageButtonClear);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493104' for method 'onClearEditClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClearEditClicked();
        }
      });
    view = finder.findById(source, R.id.topCancel);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493116' for method 'onCancelClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onCancelClicked();
        }
      });
    // layoutClearHistory is the last required lookup. If it is missing, every field above has
    // already been assigned before the exception is thrown.
    view = finder.findById(source, R.id.layoutClearHistory);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493120' for method 'onClearHistoryClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClearHistoryClicked();
        }
      });
  }

  /**
   * reset sets to null each of the eighteen fields that inject assigns, in the same order. It does
   * not remove the six click listeners from their views, so taps that reach those views still call
   * methods on target.
   */
  public static void reset(SearchTVActivity target) {
    target.videoPlayer = null;
    target.episodesListView = null;
    target.draggableView = null;
    target.listViewPlayRecommend = null;
    target.playingTitle = null;
    target.playingTime = null;
    target.playingGoodNum = null;
    target.playingSaveNum = null;
    target.playingSeeNum = null;
    target.playingName = null;
    target.goodButton = null;
    target.saveButton = null;
    target.editTextSearch = null;
    target.pullToRefreshLayout = null;
    target.tips = null;
    target.nodata = null;
    target.history = null;
    // searchHistoryListView is the last field cleared. After reset, any access to these fields by
    // the activity sees null until inject runs again.
    target.searchHistoryListView = null;
  }
}
