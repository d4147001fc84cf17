/*
 * Binds a list of Messages to rows showing a title, a shortened content preview, the send date and
 * an unread marker. getView reuses row views through a ViewHolder stored as the row tag. Tapping a
 * row's view button opens MessageActivity with that message's id.
 */
package com.lantaren.firstfinancial.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantaren.firstfinancial.R;
import com.lantaren.firstfinancial.activity.MessageActivity;
import com.lantaren.firstfinancial.model.Messages;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LVMessageAdapter extends BaseAdapter {
	private Context myContext;
	private LayoutInflater layoutInflater;
	/**
	 * A private copy of the caller's list; reset replaces its contents, and callers must then call
	 * notifyDataSetChanged for the list to redraw.
	 */
	private List<Messages> meList = new ArrayList<Messages>();

	public LVMessageAdapter(Context context, List<Messages> meList) {
		super();
		this.myContext = context;
		this.meList.addAll(meList);
		this.layoutInflater = LayoutInflater.from(context);
	}

	public void reset(List<Messages> meList) {
		this.meList.clear();
		this.meList.addAll(meList);
	}

	@Override
	public int getCount() {
		return meList.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_lv_message,null);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_sendtime = (TextView) convertView.findViewById(R.id.tv_sendtime);
			holder.tv_do = (TextView) convertView.findViewById(R.id.tv_do);
			holder.img_noread = (ImageView) convertView.findViewById(R.id.img_noread);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Final so the click listener below opens the message bound in this call.
		final Messages message = meList.get(position);// 获取对应的数据

		if (message.getTitle() != null) {
			holder.tv_title.setText(message.getTitle());// 标题
		}
		if (message.getContent() != null) {
			String str = message.getContent();
			// Content longer than 10 characters shows its first 10 followed by "...". Shorter
			// content shows at most its first 5 characters plus "...". Example: an 8-character
			// text shows 5 characters and "...", while a 12-character text shows 10 and "...".
			if (message.getContent().length() > 10)
				str = str.substring(0, 10) + "..."; // 内容
			else
				str = str.substring(0, Math.min(5, str.length())) + "...";
			holder.tv_content.setText(str);
		}

		if (message.getSendTime() != null) {// 发送时间----------------------
			Date time = message.getSendTime();

			// Only the date part is shown, formatted as yyyy-MM-dd in the device's default time
			// zone.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String sd = sdf.format(time);
			System.out.println("发送时间==" + sd);
			holder.tv_sendtime.setText(sd);
		}
		// 消息状态---------------------------------------------
		if (message.getStatus() == 0) {
			holder.img_noread.setVisibility(View.VISIBLE);
		} else if (message.getStatus() == 1) {
			holder.img_noread.setVisibility(View.GONE);
		}

		holder.tv_do.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The message id is passed as the "msgid" extra, started from the constructor's
				// Context.
				String id = message.getId();
				Intent intent = new Intent(myContext, MessageActivity.class);
				intent.putExtra("msgid", id);
				myContext.startActivity(intent);
			}
		});

		return convertView;
	}

	public class ViewHolder {
		public TextView tv_title, tv_content, tv_sendtime;
		public TextView content;
		public TextView tv_do;// 消息列表项的立即查看按钮
		public ImageView img_noread;
	}

}
