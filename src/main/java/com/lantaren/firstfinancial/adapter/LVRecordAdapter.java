/*
 * Feeds a ListView with transaction records, one row per Record. It inflates item_lv_record and
 * keeps the row's TextViews in a ViewHolder stored as the view tag, so a recycled row skips
 * findViewById. The adapter keeps its own copy of the records, filled by the constructor and
 * replaced by reset. For each row, getView formats the creation time, type and status. It then
 * picks the sign and colour of the amount from the cleaned status text and from which of the pay
 * or income amounts is set.
 */
package com.lantaren.firstfinancial.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantaren.firstfinancial.R;
import com.lantaren.firstfinancial.model.Record;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LVRecordAdapter extends BaseAdapter{

	private Context myContext;
	private LayoutInflater layoutInflater;
	/**
	 * The adapter owns this copy: the elements of the caller's list are copied in, so later
	 * changes to the list that was passed in do not show here.
	 */
	private List<Record> recordlist = new ArrayList<Record>();
	
	public LVRecordAdapter(Context context,List<Record> list){
		this.myContext = context;
		this.recordlist.addAll(list);
		this.layoutInflater = LayoutInflater.from(context);
	}
	
	/**
	 * Empties the held list, then copies the new records in. It does not call notifyDataSetChanged
	 * itself.
	 */
	public void reset(List<Record> list){
		recordlist.removeAll(recordlist);
		recordlist.addAll(list);
	}

	@Override
	public int getCount() {
		return recordlist.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View converView, ViewGroup parent) 
	{
		LVRecordAdapter.ViewHolder holder;
		if(null == converView)
		{
			holder = new LVRecordAdapter.ViewHolder();
			converView = layoutInflater.inflate(R.layout.item_lv_record, null);
			holder.tv_info = (TextView)converView.findViewById(R.id.tv_info);
			holder.tv_time = (TextView)converView.findViewById(R.id.tv_time);
			holder.tv_money = (TextView)converView.findViewById(R.id.tv_money);
			holder.tv_type = (TextView)converView.findViewById(R.id.tv_type);
			holder.tv_status = (TextView)converView.findViewById(R.id.tv_status);
			converView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) converView.getTag();
		}
		// The ListView passes positions in the range 0 to getCount()-1, so the position indexes
		// the held list directly.
		Record record = recordlist.get(position);
		if (record != null) {
			if(record.getCreateDate()!=null){
				Log.d("debug","is get transfer date-----------");
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
				// createDate is taken as epoch milliseconds and shown in the device's default time
				// zone in yyyy-MM-dd HH:mm:ss form.
				String sd = sdf.format(new Date(record.getCreateDate()));  
				holder.tv_time.setText(sd);
			}
			if(record.getTransferTypeName()!=null)
		       holder.tv_type.setText(record.getTransferTypeName());
			// "交易" is stripped from the message. A null message clears the field, so a recycled
			// row does not keep the previous row's status and the check below reads an empty
			// string.
			if(record.getMsg()!=null)
				 holder.tv_status.setText(record.getMsg().replace("交易", ""));
			else
				 holder.tv_status.setText("");
			// The cleaned text decides the styling, and only the exact text "成功" takes the signed,
			// coloured branch. For example, the message "交易成功" becomes "成功" and qualifies; any
			// other status gets the unsigned grey amount.
			String tmp = holder.tv_status.getText().toString();
			//判断是否交易成功，不成功时金额为灰色
			if(tmp!=null&&"成功".equals(tmp)){
				// A payout (payMoney non-zero, income empty or zero) shows a minus sign in green.
				// Otherwise the income (empty counts as 0) shows with a plus sign in red.
				if(record.getPayMoney()!=null&&record.getPayMoney()!=0
				        &&(record.getIncomMoney()==null||record.getIncomMoney()==0)){
			    		   holder.tv_money.setText("-"+record.getPayMoney().toString()+"元");
			    		   holder.tv_money.setTextColor(Color.rgb(131,167,0));
				}else{
					holder.tv_money.setText("+"+(record.getIncomMoney()==null?0.0:record.getIncomMoney())+"元");
		    	    holder.tv_money.setTextColor(Color.RED);
				}
			   
			}else{
				// Same choice between pay and income as in the branch above, but with no sign, and
				// both cases are light grey.
				if(record.getPayMoney()!=null&&record.getPayMoney()!=0
				        &&(record.getIncomMoney()==null||record.getIncomMoney()==0)){
			    		   holder.tv_money.setText(record.getPayMoney().toString()+"元");
			    		   holder.tv_money.setTextColor(Color.rgb(227,227,227));
				}else{
					holder.tv_money.setText((record.getIncomMoney()==null?0.0:record.getIncomMoney())+"元");
		    	    holder.tv_money.setTextColor(Color.rgb(227,227,227));
				}
			}
		}
		return converView;
	}
	
	
	public class ViewHolder{
		public TextView tv_money;
		public TextView tv_info;
		public TextView tv_time;
		public TextView tv_type;
		public TextView tv_status;
		public ImageView image;
	}

}
