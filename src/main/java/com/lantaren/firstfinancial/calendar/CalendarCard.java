/*
 * Month grid view. It inflates calendar_card_view, fills the weekday header, wires the arrow
 * buttons and puts a click handler on every CheckableLayout cell in the grid rows. updateCells
 * then walks the cells in order with a single counter: dark days from the previous month, the days
 * of dateDisplay's month, dark days from the next month, and finally it hides the rest. Each
 * cell's tag is a CardGridItem, which renderers and click listeners receive. Enabling compares the
 * title text with today's month, so setDateDisplay must run before notifyChanges.
 */
package com.lantaren.firstfinancial.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantaren.firstfinancial.R;
import com.lantaren.firstfinancial.util.DateManage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class CalendarCard extends RelativeLayout {

	/**
	 * Current set date
	 */
	private Calendar dateDisplay;

	/**
	 * Layout id to use for each grid cell
	 */
	private int itemLayout = R.layout.calendar_card_item_simple;

	/**
	 * Contains the main grid
	 */
	private LinearLayout cardGrid;

	/**
	 * Title that displays current date
	 */
	private TextView cardTitle;
	
	/**
	 * Month navigation arrows. Clicks are only forwarded to the OnCellItemClick listener; the card
	 * never changes dateDisplay itself.
	 */
	private ImageView img_leftarrow;
	private ImageView img_rightarrow;

	/**
	 * Holds all the cells built it
	 */
	private ArrayList<CheckableLayout> cells = new ArrayList<CheckableLayout>();
	
	/**
	 * The last cell clicked while a listener was set. Its text returns to #6c7480 when another
	 * cell is clicked.
	 */
	private CheckableLayout item;
	
	
	//可选日期的亮色样式
	private int liang = 1;
	
	//不可选日期的暗色样式
	private int heian = 2;

	/**
	 * Listener to use when rendering cells
	 */
	private OnItemRender mOnItemRender;
	
	/**
	 * Default renderer if one is not supplied
	 */
	private OnItemRender mOnItemRenderDefault;

	/**
	 * Listener to use when a cell is clicked
	 */
	private OnCellItemClick mOnCellItemClick;

	public CalendarCard(Context context) {
		super(context);
		init(context);
	}

	public CalendarCard(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CalendarCard(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context ctx) {

		// In the layout editor the card stays empty: no views or cells are built.
		if (isInEditMode()) 
		{
			return;
		}

		// Inflate the card view layout
		final View layout = LayoutInflater.from(ctx).inflate(R.layout.calendar_card_view, null, false);

		// Set default date to today
		if (dateDisplay == null) {
			dateDisplay = Calendar.getInstance();
		}

		// Setup various views and handlers
		cardTitle = (TextView) layout.findViewById(R.id.cardTitle);
		cardGrid = (LinearLayout) layout.findViewById(R.id.cardGrid);
		img_leftarrow = (ImageView) layout.findViewById(R.id.img_leftarrow);
		img_rightarrow = (ImageView) layout.findViewById(R.id.img_rightarrow);
		
		///////
		//设置表头 日期
		///////
		Calendar cal = Calendar.getInstance();
		// The header starts on Sunday to match getDaySpacing, and each add moves one day on,
		// giving Sunday to Saturday. Removing "周" trims short names that carry that prefix.
		cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		TextView cardDay1 = (TextView) layout.findViewById(R.id.cardDay1);
		cardDay1.setText(cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT , Locale.getDefault()).replace("周", ""));
		
		cal.add(Calendar.DAY_OF_WEEK, 1);
		TextView cardDay2 = (TextView) layout.findViewById(R.id.cardDay2);
		cardDay2.setText(cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT , Locale.getDefault()).replace("周", ""));
		
		cal.add(Calendar.DAY_OF_WEEK, 1);
		TextView cardDay3 = (TextView) layout.findViewById(R.id.cardDay3);
		cardDay3.setText(cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT , Locale.getDefault()).replace("周", ""));
		
		cal.add(Calendar.DAY_OF_WEEK, 1);
		TextView cardDay4 = (TextView) layout.findViewById(R.id.cardDay4);
		cardDay4.setText(cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT , Locale.getDefault()).replace("周", ""));
		
		cal.add(Calendar.DAY_OF_WEEK, 1);
		TextView cardDay5 = (TextView) layout.findViewById(R.id.cardDay5);
		cardDay5.setText(cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT , Locale.getDefault()).replace("周", ""));
		
		cal.add(Calendar.DAY_OF_WEEK, 1);
		TextView cardDay6 = (TextView) layout.findViewById(R.id.cardDay6);
		cardDay6.setText(cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT , Locale.getDefault()).replace("周", ""));
		
		cal.add(Calendar.DAY_OF_WEEK, 1);
		TextView cardDay7 = (TextView) layout.findViewById(R.id.cardDay7);
		cardDay7.setText(cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT , Locale.getDefault()).replace("周", ""));
		
		img_leftarrow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (getOnCellItemClick() != null) 
				{
					getOnCellItemClick().onLeftArrowClick();
				}
			}
		});
		img_rightarrow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (getOnCellItemClick() != null) 
				{
					getOnCellItemClick().onRightArrowClick();
				}
			}
		});

		// Setup layout inflater
		LayoutInflater la = LayoutInflater.from(ctx);

		// For each day cell
		for (int y = 0; y < cardGrid.getChildCount(); y++) {
			// Cast the card grid as a linear layout
			LinearLayout row = (LinearLayout) cardGrid.getChildAt(y);

			for (int x = 0; x < row.getChildCount(); x++) {
				// Cast the cell as a checkable layout
				CheckableLayout cell = (CheckableLayout) row.getChildAt(x);
				// A click unchecks every cell and checks the clicked one. Recolouring and the
				// callback run only when a listener is set, and the callback receives the
				// CardGridItem that updateCells put in the tag.
				cell.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						for (CheckableLayout c : cells) {
							c.setChecked(false);
						}
						((CheckableLayout) v).setChecked(true);
						if (getOnCellItemClick() != null) {
							if(item!=null){
								((TextView)item.getChildAt(0)).setTextColor(Color.parseColor("#6c7480"));
							}
							item = (CheckableLayout) v;
							((TextView)((CheckableLayout) v).getChildAt(0)).setTextColor(Color.parseColor("#ffffff"));
							getOnCellItemClick().onCellClick(v, (CardGridItem) v.getTag() , layout);
						}
					}
				});

				// Inflate the view we specified earlier (default dayview).
				View cellContent = la.inflate(itemLayout, cell, false);
				// Each cell gets one inflated itemLayout child. Renderers cast child index 0 to a
				// TextView, so the root of itemLayout must be a TextView.
				cell.addView(cellContent);

				// Add cell to array
				cells.add(cell);
			}
		}

		// Add the layout
		addView(layout);

		// Fallback renderer, used while mOnItemRender is null. The text colour comes from the
		// style flag (#bcc9da for heian, #6c7480 otherwise) and the text is the day number.
		mOnItemRenderDefault = new OnItemRender() {
			public void onRender(CheckableLayout v, CardGridItem item,int color) 
			{
				//是否是暗色样式
				if(color==heian)
				   ((TextView) (v.getChildAt(0))).setTextColor(Color.parseColor("#bcc9da"));
                else
                   ((TextView) (v.getChildAt(0))).setTextColor(Color.parseColor("#6c7480"));
				
                ((TextView) (v.getChildAt(0))).setText(item.getDayOfMonth().toString());
			}
		};

		// Update the view
		updateCells();
	}

	/**
	 * Counts the leading cells before the 1st in a row that starts on Sunday. DAY_OF_WEEK runs
	 * from Sunday = 1 to Saturday = 7, so a month that starts on Wednesday (4) needs 3 cells and
	 * one that starts on Sunday needs none.
	 */
	private int getDaySpacing(int dayOfWeek) {
		return (Calendar.SATURDAY == dayOfWeek ? 6 : dayOfWeek - 1);
	}

	/**
	 * Counts the trailing cells after the last day. A last day on Thursday (5) leaves 2 cells; a
	 * last day on Saturday (7) leaves 0.
	 */
	private int getDaySpacingEnd(int dayOfWeek) {
		return 7 - dayOfWeek;
	}
	
	/**
	 * Rebuilds the tag, enabled state and rendering of every cell for the shown month. The grid
	 * must hold at least leading + days-in-month + trailing cells, or cells.get fails.
	 */
	private void updateCells() 
	{
		Integer counter = 0;
		Calendar cal;
		
		if (dateDisplay != null) 
		{
			cal = (Calendar) dateDisplay.clone();
		} 
		else 
		{
			cal = Calendar.getInstance();
		}
		// Works on a copy moved to the 1st, so dateDisplay keeps its own day of the month.
		cal.set(Calendar.DATE, 1);
		
		//计算开始位置
		int daySpacing = getDaySpacing(cal.get(Calendar.DAY_OF_WEEK));
		
		//上个月的日期，暗色且不可点击
		if (daySpacing > 0) 
		{
			Calendar prevMonth = (Calendar) cal.clone();
			prevMonth.add(Calendar.MONTH, -1);
			// Starts on the day that makes the run end on the last day of the previous month. With
			// 31 days and daySpacing 3 this is 29, giving 29, 30, 31.
			prevMonth.set(Calendar.DAY_OF_MONTH, prevMonth.getActualMaximum(Calendar.DAY_OF_MONTH)- daySpacing + 1);
			for (int i = 0; i < daySpacing; i++) 
			{
				CheckableLayout cell = cells.get(counter);
				// Previous-month items carry no date, are disabled and are drawn dark.
				cell.setTag(new CardGridItem(prevMonth.get(Calendar.DAY_OF_MONTH)).setEnabled(false));
				cell.setEnabled(false);
				(mOnItemRender == null ? mOnItemRenderDefault : mOnItemRender).onRender(cell, (CardGridItem) cell.getTag(),heian);
				counter++;
				prevMonth.add(Calendar.DATE, 1);
			}
		}
		
		//从1号到本月最后一号
		int firstDay = cal.get(Calendar.DATE);
		cal.set(Calendar.DAY_OF_MONTH,cal.getActualMaximum(Calendar.DAY_OF_MONTH));
		// lastDay is one past the month's length, so the loop covers day 1 through the last day.
		int lastDay = cal.get(Calendar.DATE) + 1;
		for (int i = firstDay; i < lastDay; i++) 
		{
			// Sets day i-1 and then adds one, so date lands on day i. For i = 1, day 0 rolls back
			// to the previous month's last day under a lenient Calendar, and the add returns it to
			// the 1st.
			cal.set(Calendar.DAY_OF_MONTH, i - 1);
			Calendar date = (Calendar) cal.clone();
			date.add(Calendar.DATE, 1);
			CheckableLayout cell = cells.get(counter);
		    
			//判断当前日期,可使用的日期,和不可使用的日期以前都是冷色调
			String cardmonth = cardTitle.getText().toString();
			// Both strings are reduced to numbers by dropping "年" and "月", so a yyyy年MM月 title
			// from setDateDisplay becomes yyyyMM and months compare numerically.
			String todaymonth = DateManage.formatTodayDatelistview();
			int todaymonthnum = 0;
			int cardmonthnum = 0;
			
			todaymonthnum =Integer.valueOf(todaymonth.replace("年", "").replace("月", ""));
			// An empty title leaves cardmonthnum at 0, which is below any positive current-month
			// number, so every day of the month is drawn dark and disabled.
			if(!"".equals(cardmonth))
			   cardmonthnum =Integer.valueOf(cardmonth.replace("年", "").replace("月", ""));
			
			//此月，今天之前为暗色，今天及之后正常
			if(cardmonth.equals(todaymonth)){
				// In today's month, today is selected and enabled. Earlier days (day > i at this
				// point) are dark and disabled, and later days are bright and enabled.
				int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
				//今天
			    if(day==i){
			    	cell.setSelected(true);
			   	    cell.setTag(new CardGridItem(i).setEnabled(true).setDate(date));
			   	    cell.setEnabled(true);
				    (mOnItemRender == null ? mOnItemRenderDefault : mOnItemRender).onRender(cell, (CardGridItem) cell.getTag(),liang);
			    }else{
			    	 if(day>=i){
				    		cell.setTag(new CardGridItem(i).setEnabled(false).setDate(date));
				    		cell.setEnabled(false);
				    		(mOnItemRender == null ? mOnItemRenderDefault : mOnItemRender).onRender(cell, (CardGridItem) cell.getTag(),heian);
				    	}else{
				    		cell.setTag(new CardGridItem(i).setEnabled(true).setDate(date));
				    		cell.setEnabled(true);
				    		(mOnItemRender == null ? mOnItemRenderDefault : mOnItemRender).onRender(cell, (CardGridItem) cell.getTag(),liang);
				    	}
				     cell.setSelected(false);
			    }
			   
			}else{
				//不同年月的
				//之后的月份全部可以点击，之前的月份全部不能点击
		    	if(cardmonthnum>=todaymonthnum){
		    	   cell.setTag(new CardGridItem(i).setEnabled(true).setDate(date));
			       cell.setEnabled(true);
			       (mOnItemRender == null ? mOnItemRenderDefault : mOnItemRender).onRender(cell, (CardGridItem) cell.getTag(),liang);
		    	} else{
		    		cell.setTag(new CardGridItem(i).setEnabled(false).setDate(date));
		    		cell.setEnabled(false);
		    		(mOnItemRender == null ? mOnItemRenderDefault : mOnItemRender).onRender(cell, (CardGridItem) cell.getTag(),heian);
		    	}
		    	  cell.setSelected(false);
			}
			cell.setVisibility(View.VISIBLE);
			counter++;
		}
		
		
		//计算结束位置
		if (dateDisplay != null) 
		{
			// Re-derived from dateDisplay because cal was moved during the loop.
			cal = (Calendar) dateDisplay.clone();
		} 
		else 
		{
			cal = Calendar.getInstance();
		}
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
		
		//End of week days ( 1-7)
		int daySpacingEnd = getDaySpacingEnd(cal.get(Calendar.DAY_OF_WEEK));
		if (daySpacingEnd > 0) {
			for (int i = 0; i < daySpacingEnd; i++) 
			{
				CheckableLayout cell = cells.get(counter);
				// Next-month cells are numbered from 1, hold no date and are disabled.
				cell.setTag(new CardGridItem(i + 1).setEnabled(false));
				cell.setEnabled(false);
				cell.setVisibility(View.VISIBLE);
				(mOnItemRender == null ? mOnItemRenderDefault : mOnItemRender).onRender(cell, (CardGridItem) cell.getTag(),heian);
				counter++;
			}
		}
		
		// Hide unused cells
		if (counter < cells.size()) {
			for (int i = counter; i < cells.size(); i++) 
			{
				cells.get(i).setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		if (changed && cells.size() > 0) {
			// Makes cells square: each cell's height is one seventh of the card width, applied
			// only when the layout bounds change.
			int size = (r - l) / 7;
			for (CheckableLayout cell : cells) {
				cell.getLayoutParams().height = size;
			}
		}
	}

	public int getItemLayout() {
		return itemLayout;
	}

	/**
	 * Only init reads this value, during construction, so changing it later does not re-inflate
	 * the existing cells.
	 */
	public void setItemLayout(int itemLayout) {
		this.itemLayout = itemLayout;
	}

	public OnItemRender getOnItemRender() {
		return mOnItemRender;
	}

	/**
	 * Takes effect on the next updateCells. While it is null, the default renderer is used.
	 */
	public void setOnItemRender(OnItemRender mOnItemRender) {
		this.mOnItemRender = mOnItemRender;
	}

	public Calendar getDateDisplay() {
		return dateDisplay;
	}

	/**
	 * Keeps the given Calendar by reference and writes the yyyy年MM月 title. The cells change only
	 * on notifyChanges, and updateCells reads this title to decide which days are enabled.
	 */
	public void setDateDisplay(Calendar dateDisplay) {
		this.dateDisplay = dateDisplay;
		cardTitle.setText(new SimpleDateFormat("yyyy年MM月", Locale.getDefault()).format(dateDisplay.getTime()));
	}

	public OnCellItemClick getOnCellItemClick() {
		return mOnCellItemClick;
	}

	public void setOnCellItemClick(OnCellItemClick mOnCellItemClick) {
		this.mOnCellItemClick = mOnCellItemClick;
	}

	/**
	 * Redraws all cells, for example after setDateDisplay or setOnItemRender.
	 */
	public void notifyChanges() {
		updateCells();
	}
	
	
}
