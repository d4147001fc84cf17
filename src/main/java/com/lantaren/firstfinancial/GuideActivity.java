/*
 * Shows a four-page swipeable introduction. initView inflates the pages once, feeds them to the
 * ViewPager through an inline PagerAdapter, and keeps the four dot images in step with the
 * selected page. The button on the last page writes the guide flag, opens the main screen with a
 * slide animation and finishes this screen.
 */
package com.lantaren.firstfinancial;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lantaren.firstfinancial.basic.BaseActivity;
import com.lantaren.firstfinancial.db.SPHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次启动的引导页：四页左右滑动，底部圆点指示当前页，最后一页“立即体验”进入首页，之后不再显示引导。
 */
public class GuideActivity extends BaseActivity {

	/**
	 * Inflated once in initView and reused for the whole life of the pager. The adapter hands out
	 * these same instances instead of creating new pages.
	 */
	private List<View> views = new ArrayList<View>();
	/**
	 * Indexed by page position, so its length must match the number of layouts inflated in
	 * initView.
	 */
	private ImageView[] dots = new ImageView[4];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_yt_leadview);
		initView();
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(this);
		// Array order is the swipe order. The last entry must contain btn_submit, because the
		// listener below looks it up at index 3.
		int[] layouts = { R.layout.view1, R.layout.view2, R.layout.view3, R.layout.view4 };
		for (int layout : layouts) {
			views.add(inflater.inflate(layout, null));
		}
		dots[0] = (ImageView) findViewById(R.id.page0);
		dots[1] = (ImageView) findViewById(R.id.page1);
		dots[2] = (ImageView) findViewById(R.id.page2);
		dots[3] = (ImageView) findViewById(R.id.page3);

		views.get(3).findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Writes false through SPHelper before leaving. finish() then removes this screen
				// from the back stack, so Back does not return to the guide.
				SPHelper.setGuideid(false);
				startActivity(new Intent(GuideActivity.this, FirstFinancialMainActivity.class));
				// Must come right after startActivity so the slide-left animation applies to this
				// transition.
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				finish();
			}
		});

		ViewPager viewPager = (ViewPager) findViewById(R.id.ViewPager);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// The items are the page views themselves, so an identity comparison is enough.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Adds a prebuilt view. Because each view is reused, destroyItem must remove it
				// first, or adding it again would fail while it still has a parent.
				container.addView(views.get(position));
				return views.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Example: selecting position 2 gives dots 0, 1 and 3 the plain image and dot 2
				// page_now. Until the first page change, the dots keep the images set in the
				// layout.
				for (int i = 0; i < dots.length; i++) {
					dots[i].setImageResource(i == position ? R.drawable.page_now : R.drawable.page);
				}
			}
		});
	}
}
