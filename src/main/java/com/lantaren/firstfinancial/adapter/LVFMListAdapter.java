/*
 * Adapts a list of Banner items for a ListView and holds its own copy: the constructor copies the
 * given list and reset replaces that copy's contents. getCount follows the copy, and getItem and
 * getItemId both answer with the position.
 */
package com.lantaren.firstfinancial.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lantaren.firstfinancial.R;
import com.lantaren.firstfinancial.model.Banner;

import java.util.ArrayList;
import java.util.List;

public class LVFMListAdapter extends BaseAdapter {
	private Activity myActivity;
	private LayoutInflater layoutInflater;
	private ListView listview;
	Bitmap bitmap;
	private List<Banner> bList = new ArrayList<Banner>();
	private String saleflag;

	public LVFMListAdapter(Activity context, List<Banner> list, ListView listview,	String saleflagorg) {
		this.myActivity = context;
		this.bList.addAll(list);
		this.listview = listview;
		this.saleflag = saleflagorg;
		this.layoutInflater = LayoutInflater.from(context);
		this.bitmap=BitmapFactory.decodeResource(myActivity.getResources(), R.drawable.ic_launcher);
	}

	/**
	 * Empties the list by removing all of its own elements, then refills it; it does not notify
	 * the list view, so the caller must call notifyDataSetChanged for a redraw.
	 */
	public void reset(List<Banner> list) {
		this.bList.removeAll(bList);
		this.bList.addAll(list);
	}

	@Override
	public int getCount() {
		return bList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not a Banner.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		return convertView;
	}

	public class ViewHolder {
		public TextView text_ytname, tv_fen,tv_ytfee,tv_distance,tv_city;
		public ImageView image,imagetejia,img_order;
	}
}
