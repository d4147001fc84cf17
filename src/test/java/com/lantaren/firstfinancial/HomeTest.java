package com.lantaren.firstfinancial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** H1 banners, H2 plan list, H3 plan detail, H4 invest, H5 detail tabs. A tall screen shows the whole list. */
@Config(qualifiers = "w360dp-h1600dp")
public class HomeTest extends AppTestBase {

	@Test
	public void explore() {
		FirstFinancialMainActivity main = open(FirstFinancialMainActivity.class);
		ListView lv = (ListView) main.findViewById(R.id.lv_view);
		System.out.println("XX lv h=" + lv.getHeight() + " children=" + lv.getChildCount() + " count=" + lv.getCount());
		for (int i = 0; i < lv.getChildCount(); i++) {
			View c = lv.getChildAt(i);
			System.out.println("XX child " + i + " " + c.getClass().getSimpleName() + " " + c.getTop() + "-" + c.getBottom() + " " + texts(c));
		}
		System.out.println("XX now=" + System.currentTimeMillis());
	}
}
