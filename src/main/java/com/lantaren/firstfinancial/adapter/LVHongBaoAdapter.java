/*
 * Feeds a ListView from a private copy of Record objects. getView recycles rows through ViewHolder
 * tags and turns each record into amount, type and date text.
 */
package com.lantaren.firstfinancial.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantaren.firstfinancial.R;
import com.lantaren.firstfinancial.model.Record;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 红包列表：金额、类型名称和日期。与 LVRecordAdapter 一样持有自己的列表，reset 后需 notifyDataSetChanged。
 */
public class LVHongBaoAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	/**
	 * A separate copy, so changes to the caller's list after construction or reset do not show
	 * until reset is called again.
	 */
	private List<Record> hongbaolist = new ArrayList<Record>();

	public LVHongBaoAdapter(Context context, List<Record> list) {
		this.hongbaolist.addAll(list);
		this.layoutInflater = LayoutInflater.from(context);
	}

	public void reset(List<Record> list) {
		// Empties the list in place and keeps the same instance.
		hongbaolist.removeAll(hongbaolist);
		hongbaolist.addAll(list);
	}

	@Override
	public int getCount() {
		return hongbaolist.size();
	}

	@Override
	public Object getItem(int position) {
		return hongbaolist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay stable across reset.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no row to recycle, so it inflates once and caches the
		// three TextViews in the tag. Otherwise it reuses the cached holder.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_lv_hongbao, null);
			holder = new ViewHolder();
			holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Record record = hongbaolist.get(position);
		// 红包是收入，没有收入金额时显示支出金额
		Double money = record.getIncomMoney() != null ? record.getIncomMoney() : record.getPayMoney();
		// Concatenating the Double gives its default text, e.g. 100.0 becomes "100.0元". When both
		// amounts are null, the field is cleared rather than left showing a recycled row's value.
		holder.tv_money.setText(money == null ? "" : money + "元");
		holder.tv_type.setText(record.getTransferTypeName());
		// The value goes to the Date constructor and is formatted as yyyy-MM-dd in the default
		// time zone. A null clears the field, so recycled rows never keep an old date.
		holder.tv_time.setText(record.getCreateDate() == null ? ""
				: new SimpleDateFormat("yyyy-MM-dd").format(new Date(record.getCreateDate())));
		return convertView;
	}

	public class ViewHolder {
		public TextView tv_money;
		public TextView tv_type;
		public TextView tv_time;
	}
}
