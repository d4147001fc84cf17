/*
 * Binds HuiKuan records into item_lv_huikuan rows showing date, amount and fund type, taken from a
 * private copy of the list that reset replaces. getView inflates a row only when no recycled view
 * is given, caches its three text views in a ViewHolder stored as the view's tag, and reuses that
 * holder for recycled rows. Amounts get a 元 suffix, and interest and principal types each get
 * their own color.
 */
package com.lantaren.firstfinancial.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantaren.firstfinancial.R;
import com.lantaren.firstfinancial.model.HuiKuan;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 回款资金
 * 
 */
public class LVHuikuanAdapter extends BaseAdapter {
	private Context myContext;
	private LayoutInflater layoutInflater;
	private List<HuiKuan> huiKuanlist=new ArrayList<HuiKuan>();

	public LVHuikuanAdapter(Context context, List<HuiKuan> list) 
	{
		myContext = context;
		huiKuanlist.addAll(list);
		layoutInflater=LayoutInflater.from(context);
	}
	
	/**
	 * Clears and refills the copy without notifying; call notifyDataSetChanged afterwards so the
	 * list redraws.
	 */
	public void reset(List<HuiKuan> list) {
		huiKuanlist.removeAll(huiKuanlist);
		huiKuanlist.addAll(list);
	}

	@Override
	public int getCount() {
		return huiKuanlist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the HuiKuan.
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
			convertView=layoutInflater.inflate(R.layout.item_lv_huikuan, null);
			viewHolder=new ViewHolder();
			viewHolder.tv_time=(TextView)convertView.findViewById(R.id.tv_time);
			viewHolder.tv_money=(TextView)convertView.findViewById(R.id.tv_money);
			viewHolder.tv_type=(TextView)convertView.findViewById(R.id.tv_type);
			// The tag lets later calls for this recycled row skip the findViewById lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		HuiKuan huiKuan=huiKuanlist.get(position);
		// A null element leaves all three fields as the recycled row had them.
		if (huiKuan !=null) {
			// A null date or amount clears its field, so a recycled row keeps no earlier item's text.
			if(huiKuan.getIntentDate() !=null)
				viewHolder.tv_time.setText(huiKuan.getIntentDate());
			else
				viewHolder.tv_time.setText("");
			if (huiKuan.getIncomeMoney() !=null) 
				viewHolder.tv_money.setText(huiKuan.getIncomeMoney()+"元");
			else
				viewHolder.tv_money.setText("");
			// Only "利息" (orange) and "本金" (blue) set the type; any other description, or null,
			// leaves tv_type's text and color from the row's earlier use.
			if (huiKuan.getFundTypeDesc() !=null) {
				System.out.println("huiKuan.getFundTypeDesc()=="+huiKuan.getFundTypeDesc());
				if (huiKuan.getFundTypeDesc().equals("利息")) {	
					System.out.println("类型=="+huiKuan.getFundTypeDesc());
					viewHolder.tv_type.setTextColor(Color.parseColor("#f16808"));
					viewHolder.tv_type.setText(huiKuan.getFundTypeDesc());
				}else if (huiKuan.getFundTypeDesc().equals("本金")) {
					System.out.println("类型=="+huiKuan.getFundTypeDesc());
					viewHolder.tv_type.setText(huiKuan.getFundTypeDesc());				
					viewHolder.tv_type.setTextColor(Color.parseColor("#227AFF"));
				}
			}
				
		}
		return convertView;
	}
	public class ViewHolder {
		public TextView content,tv_money,tv_time,tv_type;
		public ImageView image;
	}
}
