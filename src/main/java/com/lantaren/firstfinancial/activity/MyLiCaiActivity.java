/*
 * Shows the signed-in user's investment records in a WebView page bundled with the app, filled in
 * through a JavaScript bridge. onCreate copies the bridge script and the page from assets into the
 * app's files directory and creates the bridge. initView then loads the page, shows a loading
 * dialog, registers the handlers the page can call, and sends the first data request. Each network
 * result reaches onCompleted, which posts the returned object to handler under a message code.
 * handleMessage turns that code into a tab index for gowebView, which rewrites the plan fields for
 * display, sends the object to the page by handler name and closes the dialog.
 */
package com.lantaren.firstfinancial.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.ProgressBar;

import com.lantaren.firstfinancial.R;
import com.lantaren.firstfinancial.basic.BaseActivity;
import com.lantaren.firstfinancial.db.SPHelper;
import com.lantaren.firstfinancial.dialog.LoadingProgressDialog;
import com.lantaren.firstfinancial.interfaceall.InterfaceDataAction;
import com.lantaren.firstfinancial.interfaceall.InterfaceDataTask;
import com.lantaren.firstfinancial.jsbridge.JavascriptBridge;
import com.lantaren.firstfinancial.jsbridge.WVJBHandler;
import com.lantaren.firstfinancial.jsbridge.WVJCallBack;
import com.lantaren.firstfinancial.jsbridge.WebViewExt;
import com.lantaren.firstfinancial.model.AppDetailPlBidPlan;
import com.lantaren.firstfinancial.model.AppFinancePurchase;
import com.lantaren.firstfinancial.model.CXTouziData;
import com.lantaren.firstfinancial.model.HetongData;
import com.lantaren.firstfinancial.model.HuikuanData;
import com.lantaren.firstfinancial.request.RequestCommonBean;
import com.lantaren.firstfinancial.response.ResponseAppMyFinancePurchase;
import com.lantaren.firstfinancial.response.ResponseCommonBean;
import com.lantaren.firstfinancial.response.ResponseListPlanFila;
import com.lantaren.firstfinancial.response.ResponseListPlanFinish;
import com.lantaren.firstfinancial.response.ResponseListPlanSuccess;
import com.lantaren.firstfinancial.response.ResponseTouziDetail;
import com.lantaren.firstfinancial.util.ActivityJumpManager;
import com.lantaren.firstfinancial.util.Base64;
import com.lantaren.firstfinancial.util.Tools;
import com.lantaren.firstfinancial.view.TitleBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

@SuppressLint("SetJavaScriptEnabled")
public class MyLiCaiActivity extends BaseActivity implements InterfaceDataTask.DataHandlerCallback, View.OnClickListener, TitleBar.OnClickTitleListener {
	private TitleBar titleBar;
	private WebViewExt view;
	private LoadingProgressDialog pd;
	private JavascriptBridge bridge;
	private File file1; //WebViewJavascriptBridge.js
	private File file2; // mylicai.html
	private String licaiflag;
	private ProgressBar progressBar;
	/**
	 * Message codes that onCompleted posts and handleMessage switches on.
	 */
	private final int SEARCH_SUCCESS = 1;
	private final int HUIKUAN = 2;
	private final int TOUZI = 3;
	private final static String FILE_NAME  = "WebViewJavascriptBridge.js";
	private final int LIST_SUCCESS = 4;
	private final int LIST_FINISH = 5;
	private final int LIST_FILA = 6;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so the
	 * WebView and dialog work in gowebView runs there, whichever thread calls onCompleted.
	 */
	@SuppressLint("HandlerLeak") 
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The four list codes map to gowebView indexes: SEARCH_SUCCESS to 0, LIST_SUCCESS to
			// 1, LIST_FINISH to 2 and LIST_FILA to 3. TOUZI instead opens InvestActivity with the
			// plan as an extra.
			switch (msg.what) {
			case SEARCH_SUCCESS:
				AppFinancePurchase appFinancePurchase = (AppFinancePurchase) msg.obj;
				gowebView(0, appFinancePurchase);
				break;
			case LIST_SUCCESS:
				AppFinancePurchase appSuccess = (AppFinancePurchase) msg.obj;
				gowebView(1, appSuccess);
				break;
			case LIST_FINISH:
				AppFinancePurchase appFinish = (AppFinancePurchase) msg.obj;
				gowebView(2, appFinish);
				break;
			case LIST_FILA:
				AppFinancePurchase appFila = (AppFinancePurchase) msg.obj;
				gowebView(3, appFila);
				break;
			case TOUZI: // 传递融标信息给投资页面
				AppDetailPlBidPlan plan = (AppDetailPlBidPlan) msg.obj;
				Intent intent = new Intent(MyLiCaiActivity.this, InvestActivity.class);
				intent.putExtra("appDetailPlBidPlan", plan);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				break;

			default:
				break;
			}
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jsbridgewebview);

		file1 = new File(getFilesDir(), FILE_NAME);
		file2 = new File(getFilesDir(), "mylicai.html");
		// createNewFile leaves an existing file untouched, and a failure here is only printed.
		if (!file2.exists()) {
			try {
				file2.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		view = (WebViewExt) findViewById(R.id.wv);

		view.setWebChromeClient(new WebChromeClient());

		// 从assets目录下拷贝文件到data/data下
		try {
			InputStream is = getAssets().open(FILE_NAME);
			OutputStream os = new FileOutputStream(file1);
			copyIO(is, os);

			is = getAssets().open("mylicai.html");
			os = new FileOutputStream(file2);
			copyIO(is, os);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The handler given to the constructor ignores its data. Named handlers are added in
		// initView, which must run after this assignment because it dereferences bridge.
		bridge = new JavascriptBridge(view, new WVJBHandler() {
			@Override
			public void handle(Object data, WVJCallBack callBack) {
			}
		});
		initView();
		Tools.addActivityList(this);
	}
	private void initView() {
		
		// When the extra equals "licaiflag", the first request is the tab "0" list rather than the
		// full overview.
		if (getIntent() != null) {
			licaiflag = getIntent().getStringExtra("licaiflag");
		}
		pd = new LoadingProgressDialog(this);
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.bindTitleContent("", 
				R.drawable.selector_back_button, "", "", 0);
		titleBar.setOnClickTitleListener(this);

		// The page is loaded straight from assets, not from the copy written in onCreate.
		view.loadUrl("file:///android_asset/mylicai.html");

		// The dialog stays open until gowebView calls cancelPb at its end.
		showPd();

		bridge.registerHandler("huikuan", new WVJBHandler() {
			@Override
			public void handle(Object data, WVJCallBack callBack) {
				// The page passes a JSON string, which fastjson parses. Its bidId and orderNo are
				// forwarded as extras to HuikuanActivity.
				HuikuanData huikuandata = new HuikuanData();
				huikuandata = com.alibaba.fastjson.JSON.parseObject(
						data.toString(), HuikuanData.class);
				Intent intent = new Intent(MyLiCaiActivity.this, HuikuanActivity.class);
				System.out.println("data===" + data);
				intent.putExtra("bidid", huikuandata.getBidId());
				intent.putExtra("orderNo", huikuandata.getOrderNo());
				System.out.println("orderNo==" + huikuandata.getOrderNo());
				startActivity(intent);
			}
		});
		
		// 重新投资点击事件
		bridge.registerHandler("touzi", new WVJBHandler() {
			@Override
			public void handle(Object data, WVJCallBack callBack) {
				CXTouziData cxTouziData  =  new CXTouziData();
				// Only the bid id and product name from the page's JSON are passed on, as "p_id"
				// and "title".
				cxTouziData = com.alibaba.fastjson.JSON.parseObject(
						data.toString(), CXTouziData.class);
				Intent intent = new Intent(MyLiCaiActivity.this, MainActivity.class);
				System.out.println("data===" + data);
				intent.putExtra("p_id", cxTouziData.getBidId());
				intent.putExtra("title", cxTouziData.getBidProName());
				System.out.println("p_id--title==" + cxTouziData.getBidId() + cxTouziData.getBidProName());
				startActivity(intent);
			}
		});
		
		// 查看合同点击事件
		bridge.registerHandler("hetong", new WVJBHandler() {
			@Override
			public void handle(Object data, WVJCallBack callBack) {
				HetongData  hetong  =  new HetongData();
				hetong = com.alibaba.fastjson.JSON.parseObject(
						data.toString(), HetongData.class);
				Intent intent = new Intent(MyLiCaiActivity.this, PDFViewActivity.class);
				// The contract URL arrives Base64-encoded. The decoded bytes are turned into a
				// String with the platform default charset before being passed to PDFViewActivity.
				String decodeurl = new String(Base64.decode(hetong.getUrl()));
				intent.putExtra("title", hetong.getTitle());
				intent.putExtra("url", decodeurl);
				System.out.println("decode url==" + decodeurl);
				System.out.println("url===" + hetong.getUrl());
				startActivity(intent);
			}
		});
		
		// 不同类型的tab加载对应的信息
		bridge.registerHandler("tab", new WVJBHandler() {
			@Override
			public void handle(Object data, WVJCallBack callBack) {
				// Each comparison runs on its own, and at most one matches. Any value other than
				// "", "0", "1" or "2" sends no request.
				String datastrt = data.toString();
				System.out.println("datastrt==" + datastrt);
				if (datastrt.equals("")) { // 我的理财 全部
					actionMylicai();
				}
				if (datastrt.equals("0")) { // 融标 (筹款中)
					actionTouBiao();
				}
				if (datastrt.equals("1")) { // 已结束
					actionFinish();
				}
				if (datastrt.equals("2")) { // 已流发
					actionFila();
				}
			}
		});
		if (licaiflag != null && licaiflag.equals("licaiflag")) {
			actionTouBiao();
		} else {
			actionMylicai();
		}
	}
	
	/**
	 * Requests the detail of one bid. Its ResponseTouziDetail result is posted as TOUZI, which
	 * opens InvestActivity.
	 */
	private void actiontouziDetail(String bidId) {
		Vector<Object> vector = new Vector<Object>();
		vector.add(bidId);
		System.out.println("" + bidId);
		InterfaceDataAction.TouziDetail(this, this, vector);
	}
	
	/**
	 * Each action method sends the stored user id, as a decimal string, as the only vector
	 * parameter. Results come back to this activity's onCompleted.
	 */
	private void actionMylicai() {
		Vector<Object> vector = new Vector<Object>();
		vector.add(Long.toString(SPHelper.getUserid()));
		System.out.println("userid====  " +  Long.toString(SPHelper.getUserid()));
		InterfaceDataAction.AppMyFinance(this, this, vector);
	}
	
	private void actionTouBiao() {
		Vector<Object> vector = new Vector<Object>();
		vector.add(Long.toString(SPHelper.getUserid()));
		System.out.println("userid====  " +  Long.toString(SPHelper.getUserid()));
		InterfaceDataAction.AppListPlanSuccess(this, this, vector);
	}
	
	private void actionFinish() {
		Vector<Object> vector = new Vector<Object>();
		vector.add(Long.toString(SPHelper.getUserid()));
		System.out.println("userid====  " +  Long.toString(SPHelper.getUserid()));
		InterfaceDataAction.AppListPlanFinish(this, this, vector);
	}
	
	private void actionFila() {
		Vector<Object> vector = new Vector<Object>();
		vector.add(Long.toString(SPHelper.getUserid()));
		System.out.println("userid====  " +  Long.toString(SPHelper.getUserid()));
		InterfaceDataAction.AppListPlanFila(this, this, vector);
	}
	
	// 浮动格式化处理
	private double formatValue(String value) {
		DecimalFormat df=new DecimalFormat("######0.0");
		String yearString = "";
		double dyear = 0;
		if(value != null && !"".equals(value)){
			dyear = Double.valueOf(value);
			yearString = df.format(dyear);
		}
		return dyear;
	}
	
	private String encoderUrl(String url) {
		// Null is encoded as the empty string.
		return Base64.encode(("" + (url==null?"":url)).getBytes());
	}
	
	@SuppressLint("DefaultLocale") 
	private void gowebView(int x, AppFinancePurchase appFinancePurchase) {
		// appFinancePurchase is not null here, since onCompleted posts only non-null objects. The
		// plan list itself is read without a null check.
		if (x == 0) { // 我的理财
			Double principal = 0.0;
			Double accrual = 0.0;
			if (appFinancePurchase.getPrincipal() != null) { // 判断本金是否为空
				principal = appFinancePurchase.getPrincipal();
			}
			if (appFinancePurchase.getAccrual() != null) { // 判断利息是否为空
				accrual = appFinancePurchase.getAccrual();
			}
			// Null principal or interest counts as 0. For example, 10000 plus 350 gives 10350.0.
			Double daishou = principal + accrual;
			appFinancePurchase.setDaishou(daishou);
			
			List<AppDetailPlBidPlan> listPlan = appFinancePurchase.getListPlan();
			for (int i = 0; i < listPlan.size(); i++) {
				AppDetailPlBidPlan appPlan = listPlan.get(i);
				double dyear = formatValue(appPlan.getYearInterestRate());
				appPlan.setYearInterestRate(dyear + "%");
				
				if(appPlan.getNotMoneyTotal() != null && appPlan.getAfterMoneyTotal() != null){
					// Set only when both totals are present. For example, 1000 minus 400 gives
					// 600.0.
					Double yuqiDouble = appPlan.getNotMoneyTotal().subtract(appPlan.getAfterMoneyTotal()).doubleValue();
					appPlan.setYuqiMoney(yuqiDouble);
				}
				
			}
			
			String userid = Long.toString(SPHelper.getUserid()); 
			// Attaches the user id so the page receives it along with the data.
			appFinancePurchase.setUserid(userid);
			
			bridge.callHandler("Mylicai", appFinancePurchase,  new WVJCallBack() {
				@Override
				public void onComplate(Object data) {
				}
			});
		}
		if (x == 1) { // 已投标页面
			double dyear;
			System.out.println("gowebView==" + x);
			List<AppDetailPlBidPlan> listPlanSuccess = new ArrayList<AppDetailPlBidPlan>();
			if (appFinancePurchase != null) {
				listPlanSuccess = appFinancePurchase.getListPlan();
			}
			for(int i = 0; i < listPlanSuccess.size(); i++){
				DecimalFormat df=new DecimalFormat("######0.0");
				AppDetailPlBidPlan appPlanSuccess = listPlanSuccess.get(i);
				dyear = formatValue(appPlanSuccess.getYearInterestRate());
				appPlanSuccess.setYearInterestRate(dyear + "%");
				
				// 投资时间处理
				String saletime = appPlanSuccess.getPreSaleTimeStr();
				// An empty string is left as it is. Any other value must be non-null and at least
				// 10 characters long, because only its first 10 characters are kept.
				if(!"".equals(saletime)){
					appPlanSuccess.setPreSaleTimeStr(saletime.substring(0, 10));
				}
				
				// 投资金额处理
				double ddBidMoney = formatValue(appPlanSuccess.getBidMoney()) / 10000;
				@SuppressWarnings("unused")
				String bidmoneyString = df.format(ddBidMoney);
				
				// 借款期限处理
				String loanLife = appPlanSuccess.getLoanLife();
				appPlanSuccess.setYearInterestRate(dyear + "%");
				appPlanSuccess.setBidMoney(ddBidMoney + "");
				appPlanSuccess.setLoanLife(loanLife.replace("", ""));
			}
			bridge.callHandler("toubaio", appFinancePurchase,  new WVJCallBack() {
				@Override
				public void onComplate(Object data) {
				}
			});
			
		}
		// Finished plans only get their rate rewritten as a percentage.
		if (x == 2) { // 已结束页面
			List<AppDetailPlBidPlan> listFinishPlan = new ArrayList<AppDetailPlBidPlan>();
			if (appFinancePurchase != null) {
				listFinishPlan = appFinancePurchase.getListPlan();
			}
			for (int i = 0; i < listFinishPlan.size(); i++) {
				AppDetailPlBidPlan appFinishPlan = listFinishPlan.get(i);
				double dyear = formatValue(appFinishPlan.getYearInterestRate());
				appFinishPlan.setYearInterestRate(dyear + "%");
			}
			
			bridge.callHandler("finish", appFinancePurchase,  new WVJCallBack() {
				@Override
				public void onComplate(Object data) {
				}
			});
		}
		// Gets the same field rewriting as the x == 1 branch, but the result goes to the "fila"
		// handler.
		if (x == 3) { // 已流发页面
			List<AppDetailPlBidPlan> listPlanFila = new ArrayList<AppDetailPlBidPlan>();
			if (appFinancePurchase != null) {
				listPlanFila = appFinancePurchase.getListPlan();
			}
			for(int i = 0; i < listPlanFila.size(); i++){
				DecimalFormat df=new DecimalFormat("######0.0");
				AppDetailPlBidPlan appPlanFila = listPlanFila.get(i);
				double dyear = formatValue(appPlanFila.getYearInterestRate());
				appPlanFila.setYearInterestRate(dyear + "%");
				
				// 投资时间处理
				String saletime = appPlanFila.getPreSaleTimeStr();
				if(!"".equals(saletime)){
					appPlanFila.setPreSaleTimeStr(saletime.substring(0, 10));
				}
				
				// 投资金额处理
				double ddBidMoney = formatValue(appPlanFila.getBidMoney()) / 10000;
				@SuppressWarnings("unused")
				String bidmoneyString = df.format(ddBidMoney);
				
				// 借款期限处理
				String loanLife = appPlanFila.getLoanLife();
				appPlanFila.setYearInterestRate(dyear + "%");
				appPlanFila.setBidMoney(ddBidMoney + "");
				appPlanFila.setLoanLife(loanLife.replace("", ""));
			}
			
			bridge.callHandler("fila", appFinancePurchase, new WVJCallBack() {
				@Override
				public void onComplate(Object data) {
				}
			});
		}
		
		// The JSON text is built only to be printed. cancelPb then closes the dialog whichever
		// branch ran.
		String jsonString = com.alibaba.fastjson.JSON.toJSONString(appFinancePurchase);
		System.out.println(jsonString);
		cancelPb();
	}

	@Override
	public void onLeftButtonClick(View view) {
		// The title bar's back button and the system back key both close the screen through the
		// same ActivityJumpManager call.
		ActivityJumpManager.finishActivity(this, 1);
	}

	@Override
	public void onRightButtonClick(View view) {
	}

	@Override
	public void onBackPressed() {
		ActivityJumpManager.finishActivity(this, 1);
	}

	@Override
	public void onClick(View arg0) {
	}

	@Override
	public void onInit() {
	}

	@Override
	public void onError(String msg, ResponseCommonBean response) {
	}

	@Override
	public void onCompleted(ResponseCommonBean response,
			RequestCommonBean requestCommonBean) {
		// Dispatches on the runtime type of the response. Each branch catches and drops every
		// exception, and posts a message only for a non-null object.
		if (response instanceof ResponseAppMyFinancePurchase) { // 我的理财
			try {
				AppFinancePurchase appFinancePurchase = new AppFinancePurchase();
				appFinancePurchase = ((ResponseAppMyFinancePurchase) response).getAppFinancePurchase();
				if (appFinancePurchase != null) {
					handler.sendMessage(handler.obtainMessage(SEARCH_SUCCESS, appFinancePurchase));
				}
			} catch (Exception e) {
			}
		}
		
		if (response instanceof ResponseListPlanSuccess) { // 已投标
			try {
				AppFinancePurchase appFinancePurchase = new AppFinancePurchase();
				appFinancePurchase = ((ResponseListPlanSuccess) response).getAppFinancePurchase();
				if (appFinancePurchase != null) {
					handler.sendMessage(handler.obtainMessage(LIST_SUCCESS, appFinancePurchase));
				}
			} catch (Exception e) {
			}
		}
		
		if (response instanceof ResponseListPlanFinish) { // 已结束
			try {
				AppFinancePurchase appFinancePurchase = new AppFinancePurchase();
				appFinancePurchase = ((ResponseListPlanFinish) response).getAppFinancePurchase();
				if (appFinancePurchase != null) {
					handler.sendMessage(handler.obtainMessage(LIST_FINISH, appFinancePurchase));
				}
			} catch (Exception e) {
			}
		}
		
		if (response instanceof ResponseListPlanFila) { // 已流发
			try {
				AppFinancePurchase appFinancePurchase = new AppFinancePurchase();
				appFinancePurchase = ((ResponseListPlanFila) response).getAppFinancePurchase();
				if (appFinancePurchase != null) {
					handler.sendMessage(handler.obtainMessage(LIST_FILA, appFinancePurchase));
				}
			} catch (Exception e) {
			}
		}
		
		// The detail response carries a single plan, which is posted as TOUZI.
		if (response instanceof ResponseTouziDetail) {
			try {
				AppDetailPlBidPlan project = new AppDetailPlBidPlan();
				project = ((ResponseTouziDetail) response).getProject();
				System.out.println("" + project.getBidProName());
				if (project != null) {
					handler.sendMessage(handler.obtainMessage(TOUZI, project));
				}
			} catch (Exception e) {
			}
		}
	}
	
	// 把输入流全部写入输出流，然后关闭两个流
	public void copyIO(InputStream is, OutputStream os) {  
		try {  
			byte[] buf = new byte[1024];  
			int len = -1;  
			// Writes exactly len bytes each time, so a short final read never writes leftover
			// bytes from an earlier pass.
			while ((len = is.read(buf)) != -1) {  
				os.write(buf, 0, len);
			}  
			is.close();
			os.close();  
		} catch (IOException e) {  
			e.printStackTrace();  
		}  
	}
	
	private void showPd() {
		// If pd is null or already showing, a new dialog replaces the field and is shown.
		if(pd!= null && !pd.isShowing()){
			pd.show();
		}else{
			pd = new LoadingProgressDialog(this);
			pd.show();
		}
	}
	
	public void cancelPb() {  
	    // Dismisses only the dialog currently referenced by pd.
	    if (pd!= null && pd.isShowing()) {  
	    	pd.dismiss();  
	    }  
	}
	
}
