/*
 * Shows the signed-in user's account screen: a masked phone number, verification icons, total
 * earnings, and entry rows that open the related screens. initView binds the views and, when
 * SPHelper holds a user id other than -1L, fills them from SPHelper through initPersonData, which
 * also asks the host FirstFinancialMainActivity to fetch the member record. When onCompleted
 * receives a ResponseGetBpCustMember, initConentData redraws the icons from it, shows total
 * earnings and keeps the user in curuser. The title bar's right button posts REFRESH_SUCCESS to
 * the handler, which repeats initPersonData, while the left button opens the message screen.
 */
package com.lantaren.firstfinancial.activity.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantaren.firstfinancial.FirstFinancialMainActivity;
import com.lantaren.firstfinancial.R;
import com.lantaren.firstfinancial.activity.AccountInfoActivity;
import com.lantaren.firstfinancial.activity.GetMessageActivity;
import com.lantaren.firstfinancial.activity.HongBaoActivity;
import com.lantaren.firstfinancial.activity.MyBalanceActivity;
import com.lantaren.firstfinancial.activity.MyLiCaiActivity;
import com.lantaren.firstfinancial.activity.RechargeActivity;
import com.lantaren.firstfinancial.activity.TiXianActivity;
import com.lantaren.firstfinancial.activity.TransactionRecordActivity;
import com.lantaren.firstfinancial.activity.ZDToubiaoActivity;
import com.lantaren.firstfinancial.basic.BaseFragment;
import com.lantaren.firstfinancial.db.SPHelper;
import com.lantaren.firstfinancial.interfaceall.InterfaceDataTask;
import com.lantaren.firstfinancial.model.User;
import com.lantaren.firstfinancial.request.RequestCommonBean;
import com.lantaren.firstfinancial.response.ResponseCommonBean;
import com.lantaren.firstfinancial.response.ResponseGetBpCustMember;
import com.lantaren.firstfinancial.view.TitleBar;

import java.math.BigDecimal;

/**
 * Serves as its own click listener for the entry rows and the title bar, and as the data callback
 * that receives server responses.
 */
public class FFMyAccountFragment extends BaseFragment implements InterfaceDataTask.DataHandlerCallback,
	View.OnClickListener,TitleBar.OnClickTitleListener{
	
	Bitmap bitmap;
	/**
	 * Message code that the handler answers by reloading from SPHelper; initActivite sends it and
	 * ONERROR is never handled.
	 */
	private final int REFRESH_SUCCESS = 1;
	private final int ONERROR = 2;
	private AlertDialog.Builder builder = null;
	private TitleBar titleBar;
	/**
	 * Last user passed to initConentData; it stays null until the first member response arrives,
	 * and the auto-bid row does nothing until then.
	 */
	private User curuser;
	private TextView tv_user,tv_allInterest;
	private RelativeLayout relative_personinfo,relative_licai,
						   relative_yue,relative_jiaoyi,
						   relative_toubiao,relative_hongbao,
						   relative_chongzhi,relative_tixian,relativeshowmyaccount;
	private ImageView img_edit,img_share,img_person;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected View createFragmentView(LayoutInflater inflater,	ViewGroup container, Bundle savedInstanceState) {
		Log.d("BaseFragment" , "createFragmentView");   
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.activity_myaccount,container, false);
	}

	@Override
	protected void initView() { 
		bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
		titleBar=(TitleBar)selfView.findViewById(R.id.titleBar);
		tv_user=(TextView)selfView.findViewById(R.id.tv_user);
		tv_allInterest=(TextView)selfView.findViewById(R.id.tv_allInterest);
		relative_personinfo=(RelativeLayout)selfView.findViewById(R.id.relative_personinfo);
		relative_licai=(RelativeLayout)selfView.findViewById(R.id.relative_licai);
		relative_yue=(RelativeLayout)selfView.findViewById(R.id.relative_yue);
		relative_jiaoyi=(RelativeLayout)selfView.findViewById(R.id.relative_jiaoyi);
		relative_toubiao=(RelativeLayout)selfView.findViewById(R.id.relative_toubiao);
		relative_hongbao=(RelativeLayout)selfView.findViewById(R.id.relative_hongbao);
		relative_chongzhi=(RelativeLayout)selfView.findViewById(R.id.relative_chongzhi);
		relative_tixian=(RelativeLayout)selfView.findViewById(R.id.relative_tixian);
		img_edit=(ImageView)selfView.findViewById(R.id.img_edit);
		img_share=(ImageView)selfView.findViewById(R.id.img_share);
		img_person=(ImageView)selfView.findViewById(R.id.img_person);
		// All eight entry rows share onClick, which dispatches on the clicked view's id.
		relative_personinfo.setOnClickListener(this);
		relative_licai.setOnClickListener(this);
		relative_yue.setOnClickListener(this);
		relative_jiaoyi.setOnClickListener(this);
		relative_toubiao.setOnClickListener(this);
		relative_hongbao.setOnClickListener(this);
		relative_chongzhi.setOnClickListener(this);
		relative_tixian.setOnClickListener(this);
		// The left text opens messages through onLeftButtonClick and the right text refreshes
		// through onRightButtonClick.
		titleBar.bindTitleContent("我的账户",0 ,"消息", "刷新", 0);
		titleBar.setOnClickTitleListener(this);
		// A user id of -1L is treated as no logged-in user, so the views keep their layout
		// defaults and no fetch is started.
		if(SPHelper.getUserid()!=-1L){
			initPersonData();
		}
	}
	
	/**
	 * Queues the reload on the handler instead of calling initPersonData directly, so it runs
	 * after the current call returns, on the handler's looper thread.
	 */
	public void initActivite(){
		if(handler != null) {
			handler.sendEmptyMessage(REFRESH_SUCCESS); 
		}
	}
	
	/**
	 * Fills the view from SPHelper values alone, then starts the server fetch whose reply, through
	 * onCompleted, replaces the icons and adds the earnings; the cast requires the host activity
	 * to be FirstFinancialMainActivity.
	 */
	private void initPersonData(){
	
		// set account
		String userPhoneString=SPHelper.getMobile();
		// The stored mobile must have at least 7 characters or substring throws; for example,
		// 13812345678 becomes 138****5678.
		String four = userPhoneString.substring(3, 7);
		// mask the middle four digits by position
		String mitelphone=userPhoneString.substring(0, 3) + "****" + userPhoneString.substring(3 + four.length());
		tv_user.setText(mitelphone);
		// 认证
		if(SPHelper.getIsCheckCard() == null 
				|| SPHelper.getIsCheckCard().equals("0")){
			// A null or "0" card flag gives the plain icons and "1" gives the highlighted ones;
			// any other value leaves both icons as they were.
			img_person.setImageResource(R.drawable.myaccount_person_normal);
			img_share.setImageResource(R.drawable.myaccount_share_normal);
		}else if(SPHelper.getIsCheckCard().equals("1")){
			img_person.setImageResource(R.drawable.myaccount_person);
			img_share.setImageResource(R.drawable.myaccount_share);
		}
		// 三方渠道
		if(SPHelper.getIsCheckThirdPay() == null 
				|| SPHelper.getIsCheckThirdPay().equals("")){
			// Any non-empty third-party flag counts as set.
			img_edit.setImageResource(R.drawable.myaccount_edit_normal);
		}else {
			img_edit.setImageResource(R.drawable.myaccount_edit);
		}	
		((FirstFinancialMainActivity)getActivity()).actionGetBpCusMember();
		System.out.println(" 已经调用了接口数据");
	}
	
	/**
	 * Redraws the icons from server data, shows the rounded total earnings, and caches the user
	 * for the auto-bid screen. As in initPersonData and the account info screen, the card flag
	 * drives the share icon and the third-party flag drives the edit icon.
	 */
	public void initConentData(User user){
		System.out.println("__init content data ");
		// 认证
		if(user.getIsCheckCard() == null 
				|| user.getIsCheckCard().equals("0")){
			img_person.setImageResource(R.drawable.myaccount_person_normal);
			img_share.setImageResource(R.drawable.myaccount_share_normal);
		}else if(user.getIsCheckCard().equals("1")){
			img_person.setImageResource(R.drawable.myaccount_person);
			img_share.setImageResource(R.drawable.myaccount_share);
		}
		// 三方渠道
		if(user.getIsCheckThirdPay() == null 
				|| user.getIsCheckThirdPay().equals("")){
			img_edit.setImageResource(R.drawable.myaccount_edit_normal);
		}else {
			img_edit.setImageResource(R.drawable.myaccount_edit);
		}	
		
		// set 总收益
		double zong = user.getAllInterest() + user.getAccrual();
		// BigDecimal.valueOf rounds the decimal that the double prints, so 1.005 becomes 1.01,
		// and two decimals are always shown, so 12.5 is shown as "12.50".
		BigDecimal   third  =   BigDecimal.valueOf(zong);   
		// Total earnings are allInterest plus accrual rounded HALF_UP at scale 2, so 3.456 + 1.0 =
		// 4.456 is shown as 4.46.
		third   =   third.setScale(2,BigDecimal.ROUND_HALF_UP);
		double allInterest = third.doubleValue();
		// %.2f uses the default locale, so the decimal separator follows the device settings.
		tv_allInterest.setText(String.format("%.2f", allInterest));
		// Storing the user here is what enables the auto-bid row in onClick.
		curuser = user;
		SPHelper.setTrueName(user.getTruename());
		SPHelper.setIdentifyCard(user.getIdentifyCard());
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData() {

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the fragment, so
	 * handleMessage runs there; only REFRESH_SUCCESS does any work.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {			
			case REFRESH_SUCCESS://刷新成功				
				{
					System.out.println("SPHelper.getUserid() == "+SPHelper.getUserid());
					System.out.println("SPHelper.getLoginOut() == "+SPHelper.getLoginOut());
					// The login check is repeated on every refresh, so a missing user id skips the
					// reload.
					if(SPHelper.getUserid()!=-1L){
						initPersonData();
					}
				break;
				}
			default:
				break;
			}
		}
		};

	@Override
	public void onClick(View v) {	
		// Each branch opens its screen with the same left-push transition; only the personal info
		// and auto-bid rows are guarded.
		switch (v.getId()) {
		case R.id.relative_personinfo:
			// Personal info opens only when a user id is stored.
			if(SPHelper.getUserid()!=-1L){
			Intent accountInfoIntent=new Intent(getActivity(), AccountInfoActivity.class);
			startActivity(accountInfoIntent);
			getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			}
			break;
		case R.id.relative_chongzhi:
			{
			Intent rechargeIntent=new Intent(getActivity(), RechargeActivity.class);
			startActivity(rechargeIntent);
			getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			}
			break;
		case R.id.relative_tixian:
			{
			Intent tixianIntent=new Intent(getActivity(), TiXianActivity.class);
			startActivity(tixianIntent);
			getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			}
			break;
		case R.id.relative_licai:
		{
			Intent licaiIntent=new Intent(getActivity(), MyLiCaiActivity.class);
			startActivity(licaiIntent);
			getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			}
			break;
		case R.id.relative_yue:
			{
			Intent balanceIntent=new Intent(getActivity(), MyBalanceActivity.class);
			startActivity(balanceIntent);
			getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			}
			break;
		case R.id.relative_jiaoyi:
		{
			Intent transactionIntent=new Intent(getActivity(), TransactionRecordActivity.class);
			startActivity(transactionIntent);
			getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			}
			break;
		case R.id.relative_toubiao:
			// Auto-bid needs curuser, which is passed as the "curUser" extra, so taps are ignored
			// until a member response has arrived.
			if(curuser != null){
			Intent toubiaoIntent=new Intent(getActivity(), ZDToubiaoActivity.class);
			toubiaoIntent.putExtra("curUser", curuser);
			startActivity(toubiaoIntent);
			getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			}
			break;
		case R.id.relative_hongbao:
		{
			Intent hongbaoIntent=new Intent(getActivity(), HongBaoActivity.class);
			startActivity(hongbaoIntent);
			getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onInit() {

	}

	@Override
	public void onLeftButtonClick(View view) {
		Intent intent=new  Intent(getActivity(), GetMessageActivity.class);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
	}

	@Override
	public void onRightButtonClick(View view) {
		// A refresh reloads from SPHelper and starts a new fetch; the earnings text changes only
		// when that fetch completes.
		initActivite();
	}
	
	
	@Override
	public void onError(String msg, ResponseCommonBean response) {
		// Errors are only logged, and the view keeps its current values.
		System.out.println("进入===  onError");
		System.out.println("msg= "+msg);
	}

	@Override
	public void onCompleted(ResponseCommonBean response,
			RequestCommonBean requestCommonBean) {
		// Other response types are ignored.
		if (response instanceof ResponseGetBpCustMember) {
			initConentData(((ResponseGetBpCustMember) response).getUser());
		}
	}

}
