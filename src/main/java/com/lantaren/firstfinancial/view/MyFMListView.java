/*
 * A pull-to-refresh ListView. The header is a non-selectable first row that a negative top padding
 * equal to its measured height keeps out of sight. onTouchEvent follows a drag that is tracked
 * only while row 0 is the first visible row, turns the drag distance into state changes and header
 * padding, and on a release past the threshold switches to REFRESHING and calls onRefresh.
 * onScroll records the first visible index for that check and passes both scroll callbacks on.
 * Pulls are ignored until the caller calls onRefreshComplete.
 */
package com.lantaren.firstfinancial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantaren.firstfinancial.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 带下拉刷新头（header_lv）的 ListView。头部是列表的第 0 项，平时收起；
 * 列表在顶部时下拉超过头部高度再松手，回调 OnRefreshListener.onRefresh，
 * 直到 onRefreshComplete 才收起。列表自己的滚动回调转给 MyListViewScroll。
 */
public class MyFMListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * States handled by setState: a pull moves from DONE to PULL_TO_REFRESH and to
	 * RELEASE_TO_REFRESH and can go back, a release past the threshold moves to REFRESHING, and
	 * onRefreshComplete returns to DONE.
	 */
	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;

	private View headView;
	private ImageView arrowImageView;
	private ProgressBar progressBar;
	private TextView tipsTextView;
	private TextView lastUpdatedTextView;
	private int headContentHeight;

	private int state = DONE;
	private int firstItemIndex;
	/**
	 * True once a starting point has been recorded for the current gesture; cleared on up or
	 * cancel.
	 */
	private boolean isRecored;
	private int startY;

	private OnRefreshListener refreshListener;
	private MyListViewScroll myListViewScroll;

	public MyFMListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headView = LayoutInflater.from(context).inflate(R.layout.header_lv, this, false);
		arrowImageView = (ImageView) headView.findViewById(R.id.head_arrowImageView);
		progressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);
		tipsTextView = (TextView) headView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);

		// measure(0, 0) uses unspecified size specs, so the header reports its natural height
		// before layout; the padding arithmetic below depends on that height.
		headView.measure(0, 0);
		headContentHeight = headView.getMeasuredHeight();
		// DONE sets the top padding to minus the header height, so the header starts hidden.
		setState(DONE);
		// Passing false for isSelectable stops the header row from being selected or clicked as a
		// list item.
		addHeaderView(headView, null, false);
		// Registers this view as its own scroll listener so onScroll can keep firstItemIndex
		// current; outside code gets scroll events through SetOnMyListViewScroll, and calling
		// setOnScrollListener from outside would replace this and stop that tracking.
		super.setOnScrollListener(this);
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void SetOnMyListViewScroll(MyListViewScroll myListViewScroll) {
		this.myListViewScroll = myListViewScroll;
	}

	public void onRefreshComplete() {
		// Writes the current time as yyyy-MM-dd HH:mm into the header before collapsing it.
		lastUpdatedTextView.setText("最近更新:" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		setState(DONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 没有设置刷新监听的列表不下拉
		if (refreshListener != null && state != REFRESHING) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A touch that starts while the list is scrolled down is not recorded; the move
				// branch can still begin tracking once row 0 becomes the first visible row.
				if (firstItemIndex == 0) {
					isRecored = true;
					startY = (int) event.getY();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				int y = (int) event.getY();
				// Handles a drag that began further down the list and reached the top, measuring
				// from the point where the top was reached.
				if (!isRecored && firstItemIndex == 0) {
					isRecored = true;
					startY = y;
				}
				if (isRecored) {
					int dy = y - startY;
					if (dy > 0) {
						// With a 60 px header, dy 40 gives PULL_TO_REFRESH and padding -20,
						// showing a third of the header; dy 60 or more gives RELEASE_TO_REFRESH
						// with the header fully shown or stretched below it.
						setState(dy >= headContentHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
						headView.setPadding(0, dy - headContentHeight, 0, 0);
					} else if (state != DONE) {
						setState(DONE);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				isRecored = false;
				// Only a release past the threshold starts a refresh; a shorter pull goes back to
				// DONE.
				if (state == RELEASE_TO_REFRESH) {
					setState(REFRESHING);
					refreshListener.onRefresh();
				} else if (state == PULL_TO_REFRESH) {
					setState(DONE);
				}
				break;
			}
		}
		// Every path ends in ListView's own handler, so normal scrolling and item clicks keep
		// working during a pull.
		return super.onTouchEvent(event);
	}

	private void setState(int newState) {
		state = newState;
		switch (state) {
		case PULL_TO_REFRESH:
		case RELEASE_TO_REFRESH:
			arrowImageView.setVisibility(View.VISIBLE);
			// The arrow turns 180 degrees once the pull is far enough for a release to refresh.
			arrowImageView.setRotation(state == RELEASE_TO_REFRESH ? 180 : 0);
			progressBar.setVisibility(View.GONE);
			tipsTextView.setText(state == RELEASE_TO_REFRESH ? R.string.pull_to_refresh_release_label
					: R.string.pull_to_refresh_pull_label);
			break;
		case REFRESHING:
			// While refreshing, the header sits at zero padding and is fully visible, whatever the
			// drag length was.
			headView.setPadding(0, 0, 0, 0);
			arrowImageView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			tipsTextView.setText(R.string.pull_to_refresh_refreshing_label);
			break;
		default:
			headView.setPadding(0, -headContentHeight, 0, 0);
			arrowImageView.setVisibility(View.VISIBLE);
			arrowImageView.setRotation(0);
			progressBar.setVisibility(View.GONE);
			tipsTextView.setText(R.string.pull_to_refresh_pull_label);
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// onTouchEvent reads this and starts a pull only when it is 0, that is, when the header
		// row is first.
		firstItemIndex = firstVisibleItem;
		if (myListViewScroll != null) {
			myListViewScroll.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (myListViewScroll != null) {
			myListViewScroll.onScrollStateChanged(view, scrollState);
		}
	}

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface MyListViewScroll {
		void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

		void onScrollStateChanged(AbsListView view, int scrollState);
	}
}
