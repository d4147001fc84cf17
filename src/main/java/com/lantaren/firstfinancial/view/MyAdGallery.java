/*
 * An ad carousel built on Gallery. start copies the URL list, makes a bitmap slot array of the
 * same size, rebuilds one indicator dot per URL, sets the adapter, starts one download thread per
 * URL and schedules turnNext on the main-looper handler. Each finished download fills its slot on
 * the main thread and refreshes the adapter; a slot that is still null shows only the placeholder
 * background colour. Selection changes move the focused dot, clicks pass the position to
 * MyOnItemClickListener, and turnNext keeps rescheduling itself while there are at least two URLs.
 */
package com.lantaren.firstfinancial.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页广告轮播：每个地址一张图（后台线程下载，主线程显示，下载完成前显示底色），
 * 每张图一个圆点，当前图用选中圆点，每隔 intervalMs 翻到下一张。
 */
@SuppressWarnings("deprecation")
public class MyAdGallery extends Gallery {

	private static final int PLACEHOLDER_COLOR = 0xFFDDDDDD;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final AdAdapter adapter = new AdAdapter();
	/**
	 * start replaces this list rather than changing it, so the adapter's count follows the most
	 * recent start.
	 */
	private List<String> urls = new ArrayList<String>();
	/**
	 * After start this has the same length as urls; slot i holds the decoded image for
	 * urls.get(i), or null until it arrives.
	 */
	private Bitmap[] bitmaps = new Bitmap[0];
	private LinearLayout dots;
	private int focusedDotRes;
	private int normalDotRes;
	private int intervalMs;
	private MyOnItemClickListener myOnItemClickListener;

	// 自动翻页
	private final Runnable turnNext = new Runnable() {
		@Override
		public void run() {
			if (urls.size() > 1) {
				// The modulo wraps back to the first ad: with 3 URLs, position 2 gives (2 + 1) % 3
				// = 0.
				setSelection((getSelectedItemPosition() + 1) % urls.size(), true);
				// The task is only rescheduled inside the size check, so with zero or one URL the
				// loop ends after its first run.
				handler.postDelayed(this, intervalMs);
			}
		}
	};

	public MyAdGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSpacing(0);
		setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				showDot(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (myOnItemClickListener != null) {
					myOnItemClickListener.onItemClick(position);
				}
			}
		});
	}

	public void start(Context context, List<String> urls, int intervalMs, LinearLayout dots,
			int focusedDotRes, int normalDotRes) {
		// The earlier timer is cancelled first, so calling start again does not leave two turnNext
		// loops running.
		handler.removeCallbacks(turnNext);
		// The list is copied, so later changes to the caller's list do not reach the adapter.
		this.urls = new ArrayList<String>(urls);
		// Each start makes a new array; downloads still running from an earlier start keep the old
		// one, and the identity check in loadPicture stops them from causing a redraw.
		this.bitmaps = new Bitmap[urls.size()];
		this.intervalMs = intervalMs;
		this.dots = dots;
		this.focusedDotRes = focusedDotRes;
		this.normalDotRes = normalDotRes;

		dots.removeAllViews();
		// This is 4 dp in pixels: at density 2.0 it is 8 px on each side of a dot.
		int margin = (int) (4 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < urls.size(); i++) {
			ImageView dot = new ImageView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.setMargins(margin, 0, margin, 0);
			dots.addView(dot, params);
		}
		setAdapter(adapter);
		// The dots are created before this call, so the first one can be marked; with an empty
		// list no dot is marked.
		showDot(0);
		for (int i = 0; i < urls.size(); i++) {
			loadPicture(bitmaps, i, urls.get(i));
		}
		// The first turn comes one interval after start, not straight away.
		handler.postDelayed(turnNext, intervalMs);
	}

	public void setMyOnItemClickListener(MyOnItemClickListener myOnItemClickListener) {
		this.myOnItemClickListener = myOnItemClickListener;
	}

	/**
	 * Only the dot at index current gets focusedDotRes; an index outside the range leaves every
	 * dot on normalDotRes.
	 */
	private void showDot(int current) {
		for (int i = 0; i < dots.getChildCount(); i++) {
			((ImageView) dots.getChildAt(i)).setImageResource(i == current ? focusedDotRes : normalDotRes);
		}
	}

	/**
	 * The target array is passed in instead of read from the field, so a late result can tell
	 * whether start has replaced the array in the meantime.
	 */
	private void loadPicture(final Bitmap[] target, final int index, final String url) {
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					InputStream in = conn.getInputStream();
					// decodeStream returns null for data it cannot decode; that null goes into the
					// slot and the placeholder stays.
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					conn.disconnect();
					// The slot write and the refresh both run on the main thread, the same thread
					// on which getView reads bitmaps.
					handler.post(new Runnable() {
						@Override
						public void run() {
							target[index] = bitmap;
							// Only the current array triggers a redraw; a result for a replaced
							// array is stored in that array and discarded with it.
							if (target == bitmaps) {
								adapter.notifyDataSetChanged();
							}
						}
					});
				} catch (IOException e) {
					// A failed download leaves its slot null, so that ad keeps showing the
					// placeholder.
					e.printStackTrace();
				}
			}
		}.start();
	}

	private class AdAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public Object getItem(int position) {
			return urls.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled ImageView is reused when Gallery supplies one, and every property is then
			// set again, including the bitmap, so no earlier image survives the reuse.
			ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView
					: new ImageView(parent.getContext());
			imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setBackgroundColor(PLACEHOLDER_COLOR);
			imageView.setImageBitmap(bitmaps[position]);
			return imageView;
		}
	}

	public interface MyOnItemClickListener {
		void onItemClick(int curIndex);
	}
}
