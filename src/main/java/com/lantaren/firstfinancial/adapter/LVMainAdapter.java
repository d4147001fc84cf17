/*
 * Binds a list of ProjectItem rows, each holding up to two bid plans (left and right), to a
 * two-column list row. For each plan, getView fills in the title, term, minimum investment, a
 * RoundProgressBar showing progress, yearly rate and remaining amount, and a status button. For
 * state 1, the button choice comes from formatDate comparing the plan's current time with its
 * pre-sale time, with subStr building the sale-time label. Tapping a column opens MainActivity for
 * that bid. Tapping an enabled invest button runs judge, which sends the user to login, real-name
 * verification or InvestActivity, depending on values read through SPHelper.
 */
package com.lantaren.firstfinancial.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantaren.firstfinancial.R;
import com.lantaren.firstfinancial.activity.InvestActivity;
import com.lantaren.firstfinancial.activity.LoginActivity;
import com.lantaren.firstfinancial.activity.MainActivity;
import com.lantaren.firstfinancial.activity.RealNameActivity;
import com.lantaren.firstfinancial.controller.RoundProgressBar;
import com.lantaren.firstfinancial.db.SPHelper;
import com.lantaren.firstfinancial.interfaceall.InterfaceDataTask;
import com.lantaren.firstfinancial.model.AppDetailPlBidPlan;
import com.lantaren.firstfinancial.model.ProjectItem;
import com.lantaren.firstfinancial.request.RequestCommonBean;
import com.lantaren.firstfinancial.response.ResponseCommonBean;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LVMainAdapter extends BaseAdapter implements InterfaceDataTask.DataHandlerCallback {
	private Context myContext;
	private Activity myActivity;
	private LayoutInflater layoutInflater;
	/**
	 * The adapter's own copy of the rows; the constructor and reset copy from the caller's list
	 * instead of keeping it, so later changes to that list do not show until reset is called.
	 */
	private List<ProjectItem> projectItems = new ArrayList<ProjectItem>();

	/**
	 * The same Activity serves as context and as launcher, since judge and the click listeners
	 * need startActivity and overridePendingTransition.
	 */
	public LVMainAdapter(Activity mActivity, List<ProjectItem> itenList) {
		super();
		this.myContext = mActivity;
		this.myActivity = mActivity;
		this.projectItems.addAll(itenList);
		this.layoutInflater = LayoutInflater.from(mActivity);
	}

	/**
	 * Replaces the rows but does not notify the list, so callers must call notifyDataSetChanged
	 * afterwards for the view to redraw.
	 */
	public void reset(List<ProjectItem> itenList) {
		this.projectItems.clear();
		this.projectItems.addAll(itenList);
	}

	@Override
	public int getCount() {
		return projectItems.size();
	}

	/**
	 * Returns the position as an Integer rather than the ProjectItem, so getItem callers get the
	 * index back.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Decides where an invest tap leads, checking login first and identity binding second. The
	 * chosen screen slides in with the push_left animations.
	 */
	private void judge(AppDetailPlBidPlan appDetailPlBidPlan) {

		// SPHelper is given the activity before any read, so the following getters read that
		// activity's stored values.
		SPHelper.setIntoActivity(myActivity);
		// A user id of -1 is treated as not logged in, which falls through to the LoginActivity
		// branch with fromflag "main".
		if (SPHelper.getUserid() != -1) {
			String is_check_card = SPHelper.getIsCheckCard();
			if (is_check_card.equals("1"))// 0是没有绑定身份证信息，1是绑定了
			{
				Intent intent = new Intent(myActivity, InvestActivity.class);
				// The plan object itself goes into the intent so InvestActivity receives the full
				// bid details.
				intent.putExtra("appDetailPlBidPlan", appDetailPlBidPlan);
				myActivity.startActivity(intent);
				myActivity.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			} else {
				Intent intent = new Intent(myActivity, RealNameActivity.class);
				myActivity.startActivity(intent);
				myActivity.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		} else {
			Intent intent = new Intent(myActivity, LoginActivity.class);
			intent.putExtra("fromflag", "main");
			myActivity.startActivity(intent);
			myActivity.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		}
	}

	// 返回两个时间相差的秒数（beginTime - endTime），beginTime 晚于 endTime 时返回 0
	private long formatDate(String beginTime, String endTime) {
		SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date begin = null;
		Date end = null;
		try {
			begin = myFmt.parse(beginTime);
			end = myFmt.parse(endTime);
			// Callers pass the current time first and the pre-sale time second. After the sale has
			// started this returns 0; before it starts it returns a negative count. Example: if
			// the sale starts 90 seconds from now, the result is -90.
			if (begin.after(end)) {
				return 0;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Whole seconds from millisecond timestamps; integer division drops any sub-second
		// remainder.
		long between = (begin.getTime() - end.getTime()) / 1000;
		System.out.println("between====" + between);
		System.out.println("--between====" + (end.getTime() - begin.getTime())
				/ 1000);
		return between;
	}

	/**
	 * Expects a "yyyy-MM-dd HH:mm:ss" string and returns a sale label. Characters 5 to 15 are
	 * "MM-dd HH:mm". The single '-' becomes 月 and the space becomes 日, giving "MM月dd日HH:mm开售".
	 * Shorter input throws StringIndexOutOfBoundsException.
	 */
	private String subStr(String str) {
		System.out.println("str==" + str);
		String s1 = str.substring(5, 16);
		System.out.println("cur==" + s1);
		// 判断时间是否是 00分
		String min = str.substring(14, 16);
		System.out.println("min==" + min);
		String s2 = "";
		if (min.equals("00")) {
			s2 = s1.replace('-', '月').replace(' ', '日') + "开售";
		} else {
			s2 = s1.replace('-', '月').replace(' ', '日') + "开售";
		}
		System.out.println("s2" + s2);
		return s2;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Rows are recycled, so views are inflated and looked up only once per new row; the holder
		// is stored as the tag and reused on later calls.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_lv_main, null);
			holder = new ViewHolder();
			holder.relative_left = (RelativeLayout) convertView
					.findViewById(R.id.relative_left);
			holder.relative_right = (RelativeLayout) convertView
					.findViewById(R.id.relative_right);
			holder.tv_left_title = (TextView) convertView
					.findViewById(R.id.tv_left_title);
			holder.tv_left_detail = (TextView) convertView
					.findViewById(R.id.tv_left_detail);
			holder.left_btn = (Button) convertView.findViewById(R.id.left_btn);
			holder.mLeftRoundProgessBar = (RoundProgressBar) convertView
					.findViewById(R.id.roundProgressBar1);
			holder.mRigthRoundProgessBar = (RoundProgressBar) convertView
					.findViewById(R.id.roundProgressBar2);

			holder.tv_right_title = (TextView) convertView
					.findViewById(R.id.tv_right_title);
			holder.tv_right_detail = (TextView) convertView
					.findViewById(R.id.tv_right_detail);
			holder.right_btn = (Button) convertView
					.findViewById(R.id.right_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Declared final so the click listeners below can use the item bound to this call.
		final ProjectItem item = projectItems.get(position);

		if (item.getLeft_item() != null) {
			System.out.println("left项目状态=====" + projectItems.get(position).getLeft_item().getState());
		}
		if (item.getRight_item() != null) {
			System.out.println("right项目状态====="+ projectItems.get(position).getRight_item().getState());
		}
		// Only a non-null left plan updates the left column's views.
		if (item.getLeft_item() != null) {
			AppDetailPlBidPlan leftproject = item.getLeft_item();
			holder.tv_left_title.setText(leftproject.getBidProName());
			holder.tv_left_detail.setText("期限" + leftproject.getLoanLife()
					+ "  |  " + leftproject.getStartMoney() + "元起投");
			holder.mLeftRoundProgessBar.setMax(100);
			holder.mLeftRoundProgessBar.setProgressColor(Color.RED);
			holder.mLeftRoundProgessBar.setText1Color(Color.RED);
			holder.mLeftRoundProgessBar.setProgress(leftproject.getProgress());// 进度
			holder.mLeftRoundProgessBar.setmRate(leftproject.getYearInterestRate());
			holder.mLeftRoundProgessBar.setmText1("年利率");

			// "0.00" keeps two decimals. The raw amount is divided by 10000.0 to show units of 万.
			// Example: afterMoney "125000" gives 12.5, shown as "剩余12.50万". A non-numeric
			// afterMoney throws NumberFormatException.
			String parten = "0.00"; // 保留两位小数
			DecimalFormat df = new DecimalFormat(parten);
			holder.mLeftRoundProgessBar.setmText2("剩余"
					+ df.format(Integer.parseInt(leftproject.getAfterMoney()) / 10000.0) + "万");
			if (leftproject.getState() == 0) {// 等待发售
				holder.left_btn.setBackgroundResource(R.drawable.btn_gray);
				holder.left_btn.setText("未开始");
			} else if (leftproject.getState() == 1) {// 可投资

				// between is 0 once the sale has started and negative before it, as formatDate
				// returns.
				long between = formatDate(leftproject.getNowTimeStr(), leftproject.getPreSaleTimeStr());
				System.out.println("left--getNowTimeStr====" + leftproject.getNowTimeStr());
				System.out.println("left--getPreSaleTimeStr====" + leftproject.getPreSaleTimeStr());
				// Day, hour, minute and second are split out only for logging. Java's % keeps the
				// sign, so between = -90061 yields -1 day, -1 hour, -1 minute and -1 second.
				long day1 = between / (24 * 3600);
				long hour1 = between % (24 * 3600) / 3600;
				long minute1 = between % 3600 / 60;
				long second1 = between % 60;
				Long i1 = new Long(hour1);
				int hour = i1.intValue();

				Long i2 = new Long(second1);
				int sec = i2.intValue();

				Long i = new Long(between);
				int bet = i.intValue();
				System.out.println("时间差left--bet====" + bet);
//获取xx天xx小时xx分钟xx秒
				String s2 = subStr(leftproject.getPreSaleTimeStr());// 获取02月22日开售

				System.out.println("" + day1 + "天" + hour1 + "小时" + minute1 + "分" + second1 + "秒");

				// Because formatDate never returns a positive value, this branch means the sale
				// time has been reached. The invest flag set here is the only thing that lets the
				// button's click reach judge.
				if (bet >= 0) {// "立即投资"
					holder.left_btn.setBackgroundResource(R.drawable.f_selector_touzi_bg);
					holder.left_btn.setText("立即投资");
					leftproject.setTouzi(true);
				} else if (bet < 0) {// "开售时间"
					holder.left_btn.setText(s2);
					holder.left_btn.setBackgroundResource(R.drawable.btn_gray);
				}
			} else if (leftproject.getState() == 2) {// 状态是满标
				holder.left_btn.setBackgroundResource(R.drawable.btn_gray);
				holder.left_btn.setText("已满标");
			} else if (leftproject.getState() == 3) {// 已流标
				holder.left_btn.setBackgroundResource(R.drawable.btn_gray);
				holder.left_btn.setText("已流标");
			} else if (leftproject.getState() == 4) {// 已关闭
				holder.left_btn.setBackgroundResource(R.drawable.btn_gray);
				holder.left_btn.setText("已关闭");
			} else if (leftproject.getState() == 5) { // 还款中
				holder.left_btn.setBackgroundResource(R.drawable.btn_gray);
				holder.left_btn.setText("还款中");
			} else if (leftproject.getState() == 6) {
				// State 6 shows the same full-bid text as state 2 but on a green background.
				holder.left_btn.setBackgroundResource(R.drawable.btn_green);
				holder.left_btn.setText("已满标");
			} else if (leftproject.getState() == 7) {
				holder.left_btn.setBackgroundResource(R.drawable.btn_gray);
				holder.left_btn.setText("还款中");
			} else if (leftproject.getState() == 10) {// 完成还款
				holder.left_btn.setBackgroundResource(R.drawable.btn_gray);
				holder.left_btn.setText("完成还款");
				// A finished plan is drawn with a grey ring at a forced 100%, overriding the red
				// colour and the progress set above.
				holder.mLeftRoundProgessBar.setProgressColor(Color.argb(255,122,122,122));
				holder.mLeftRoundProgessBar.setProgress(100);// 进度
				holder.mLeftRoundProgessBar.setText1Color(Color.argb(255,122,122,122));
			}
		}

		if (item.getRight_item() != null) {
			// Set back to VISIBLE on every bind, because a recycled row may have had this column
			// hidden by a previous item.
			holder.relative_right.setVisibility(View.VISIBLE);
			AppDetailPlBidPlan rightproject = item.getRight_item();
			holder.tv_right_title.setText(rightproject.getBidProName());
			holder.tv_right_detail.setText("期限" + rightproject.getLoanLife()
					+ "  |  " + rightproject.getStartMoney() + "元起投");
			holder.mRigthRoundProgessBar.setMax(100);
			holder.mRigthRoundProgessBar.setProgressColor(Color.RED);
			holder.mRigthRoundProgessBar.setText1Color(Color.RED);
			holder.mRigthRoundProgessBar.setProgress(rightproject.getProgress());// 进度
			holder.mRigthRoundProgessBar.setmRate(rightproject
					.getYearInterestRate());
			holder.mRigthRoundProgessBar.setmText1("年利率");

			String parten = "0.00"; // 保留两位小数
			DecimalFormat df = new DecimalFormat(parten);

			holder.mRigthRoundProgessBar.setmText2("剩余"
					+ df.format(Integer.parseInt(rightproject
					.getAfterMoney()) / 10000.0) + "万");
			if (rightproject.getState() == 0) {// 等待发售
				holder.right_btn.setBackgroundResource(R.drawable.btn_gray);
				holder.right_btn.setText("未开始");
			} else if (rightproject.getState() == 1) {// 可投资

				// Same timing logic as the left column: a difference of 0 means invest now, a
				// negative difference means not yet on sale.
				long between = formatDate(rightproject.getNowTimeStr(),
						rightproject.getPreSaleTimeStr());
				long day1 = between / (24 * 3600);
				long hour1 = between % (24 * 3600) / 3600;
				long minute1 = between % 3600 / 60;
				long second1 = between % 60 / 60;
				Long i1 = new Long(hour1);
				int hour = i1.intValue();

				Long i2 = new Long(second1);
				int sec = i2.intValue();

				Long i = new Long(between);
				int bet = i.intValue();
				System.out.println("时间差right--bet====" + bet);
				String s2 = subStr(rightproject.getPreSaleTimeStr());// 获取02月22日开售
				System.out.println("right--getNowTimeStr====" + rightproject.getNowTimeStr());
				System.out.println("right--getPreSaleTimeStr====" + rightproject.getPreSaleTimeStr());
				System.out.println("" + day1 + "天" + hour1 + "小时" + minute1
						+ "分" + second1 + "秒");

				if (bet >= 0) {// "立即投资"
					holder.right_btn.setBackgroundResource(R.drawable.f_selector_touzi_bg);
					holder.right_btn.setText("立即投资");
					rightproject.setTouzi(true);
				} else if (bet < 0) {// "开售时间"
					holder.right_btn.setText(s2);
					holder.right_btn.setBackgroundResource(R.drawable.btn_gray);
				}
			} else if (rightproject.getState() == 2) {// 状态是满标
				holder.right_btn.setBackgroundResource(R.drawable.btn_gray);
				holder.right_btn.setText("已满标");
			} else if (rightproject.getState() == 3) {// 已流标
				holder.right_btn.setBackgroundResource(R.drawable.btn_gray);
				holder.right_btn.setText("已流标");
			} else if (rightproject.getState() == 4) {// 已关闭
				holder.right_btn.setBackgroundResource(R.drawable.btn_gray);
				holder.right_btn.setText("已关闭");
			} else if (rightproject.getState() == 5) { // 还款中
				holder.right_btn.setBackgroundResource(R.drawable.btn_gray);
				holder.right_btn.setText("还款中");
			} else if (rightproject.getState() == 6) {
				holder.right_btn.setBackgroundResource(R.drawable.btn_green);
				holder.right_btn.setText("已满标");
			} else if (rightproject.getState() == 7) {
				holder.right_btn.setBackgroundResource(R.drawable.btn_gray);
				holder.right_btn.setText("还款中");
			} else if (rightproject.getState() == 10) {
				holder.right_btn.setBackgroundResource(R.drawable.btn_gray);
				holder.mRigthRoundProgessBar.setProgress(100);
				holder.mRigthRoundProgessBar.setProgressColor(Color.argb(255,122,122,122));
				holder.mRigthRoundProgessBar.setText1Color(Color.argb(255,122,122,122));
				holder.right_btn.setText("完成还款");
			}
		} else {
			// A row with only one plan hides the right column entirely.
			holder.relative_right.setVisibility(View.GONE);
		}

		/**
		 * 点击项目区域打开项目页面
		 */
		holder.relative_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is reattached on every bind, so it reads projectItems at this
				// call's position. Opens the project page with the bid id as a string extra "p_id"
				// and the title as "title".
				Intent intent = new Intent(myActivity, MainActivity.class);
				intent.putExtra("p_id", Long.toString(projectItems.get(position).getLeft_item().getBidId()));
				System.out.println("p_id====" + projectItems.get(position).getLeft_item().getBidId());
				intent.putExtra("title", projectItems.get(position).getLeft_item().getBidProName());
				myActivity.startActivity(intent);
				myActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		holder.relative_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("relative_right=============onClick=");
				// Same as the left column, but for the right plan of the row; the right column is
				// only visible when that plan is non-null.
				Intent intent = new Intent(myActivity, MainActivity.class);
				intent.putExtra("p_id", Long.toString(projectItems.get(position).getRight_item().getBidId()));
				intent.putExtra("title", projectItems.get(position).getRight_item().getBidProName());
				myActivity.startActivity(intent);
				myActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});

		// The button is always clickable, but only a plan whose invest flag was set during a
		// state-1 bind proceeds to judge. Buttons showing other states do nothing on tap.
		holder.left_btn.setOnClickListener(new View.OnClickListener() {// 未开始，开售时间，投资
					@Override
					public void onClick(View v) {
						System.out.println("ganganagadgasdgasd==left_btn=="+ item.getLeft_item().getState());
						if (item.getLeft_item().getTouzi()) {
							judge(item.getLeft_item());
						}
					}
				});
		holder.right_btn.setOnClickListener(new View.OnClickListener() {// 未开始，开售时间，投资
			@Override
			public void onClick(View v) {
				System.out.println("==right_btn=="+ item.getRight_item().getState());
				if (item.getRight_item().getTouzi()) {
					judge(item.getRight_item());
				}
			}
		});
		return convertView;
	}

	/**
	 * Caches a row's child views so recycled rows skip findViewById. getView fills only the title,
	 * detail, button, column and progress-bar fields.
	 */
	public class ViewHolder {
		public TextView left_bidMoney, left_loanLife, left_yearInterestRate,
				tv_left_title, tv_left_detail;
		public TextView right_bidMoney, right_loanLife, right_yearInterestRate,
				tv_right_title, tv_right_detail;
		public TextView time;
		public ImageView img_left, img_right;
		public RelativeLayout relative_left, relative_right;
		public Button left_btn, right_btn; // lv_item里面增加变量

		// 进度条
		public RoundProgressBar mLeftRoundProgessBar;
		public RoundProgressBar mRigthRoundProgessBar;
	}

	/**
	 * The data-task callbacks have empty bodies, so no result or error is handled by this adapter.
	 */
	@Override
	public void onInit() {
	}

	@Override
	public void onCompleted(ResponseCommonBean response,
			RequestCommonBean requestCommonBean) {

	}

	@Override
	public void onError(String msg, ResponseCommonBean response) {

	}

}
