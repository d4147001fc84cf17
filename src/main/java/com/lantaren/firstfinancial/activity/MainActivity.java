/*
 * Shows one investment project's details in a WebView page that talks to Java through a JavaScript
 * bridge. onCreate copies two asset files into the app's files directory, builds the bridge and
 * calls initView. initView reads the project id and title from the intent, loads the asset page,
 * registers the page-to-Java handler and requests the project details. onCompleted posts the
 * returned project to the main-thread handler. gowebView then rewrites its fields into display
 * text and pushes it to the page. When the page calls back, the user is sent to login, real-name
 * verification or investing, depending on the stored user id and card-check flag.
 */
package com.lantaren.firstfinancial.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;

import com.alibaba.fastjson.JSON;
import com.lantaren.firstfinancial.R;
import com.lantaren.firstfinancial.basic.BaseActivity;
import com.lantaren.firstfinancial.db.SPHelper;
import com.lantaren.firstfinancial.interfaceall.InterfaceDataAction;
import com.lantaren.firstfinancial.interfaceall.InterfaceDataTask;
import com.lantaren.firstfinancial.jsbridge.JavascriptBridge;
import com.lantaren.firstfinancial.jsbridge.WVJBHandler;
import com.lantaren.firstfinancial.jsbridge.WVJCallBack;
import com.lantaren.firstfinancial.jsbridge.WebViewExt;
import com.lantaren.firstfinancial.model.AppDetailPlBidPlan;
import com.lantaren.firstfinancial.model.ImageInfo;
import com.lantaren.firstfinancial.model.PlbidInfoList;
import com.lantaren.firstfinancial.request.RequestCommonBean;
import com.lantaren.firstfinancial.response.ResponseCommonBean;
import com.lantaren.firstfinancial.response.ResponseTouziDetail;
import com.lantaren.firstfinancial.util.ActivityJumpManager;
import com.lantaren.firstfinancial.util.Tools;
import com.lantaren.firstfinancial.view.TitleBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Vector;

public class MainActivity extends BaseActivity implements InterfaceDataTask.DataHandlerCallback,TitleBar.OnClickTitleListener,View.OnClickListener{
	private WebViewExt view; 
	private JavascriptBridge bridge;
	/**
	 * Message code the handler uses to carry a parsed project from onCompleted to gowebView.
	 */
	private final int SEARCH_SUCCESS = 1;
	private TitleBar titleBar;
	private static final String FILE_NAME = "WebViewJavascriptBridge.js";
	private File file1,file2;
	/**
	 * Sent as the only request parameter and forwarded to LoginActivity so the login screen
	 * receives the project id and title.
	 */
	private String p_id = "";
	private String title = "";
	private AppDetailPlBidPlan curData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jsbridgewebview);

		file1 = new File(this.getFilesDir(), FILE_NAME);

		file2 = new File(this.getFilesDir(),"touzidetail.html");
		
		// Makes sure the target file exists before the asset copy below, which writes into it.
		if (!file2.exists()) {
			try {
				file2.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		view = (WebViewExt) this.findViewById(R.id.wv);
		view.setWebChromeClient(new WebChromeClient());


		// Both copies share one try block, so failing to open the first asset or file skips the second.
		try {
			InputStream fileInputStream = getAssets().open(FILE_NAME);
			OutputStream  os = new FileOutputStream(file1);
			copyIO(fileInputStream, os);


			InputStream is = getAssets().open("touzidetail.html");
			OutputStream  os2 = new FileOutputStream(file2);
			copyIO(is, os2);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The handler given to the constructor ignores whatever it receives; page calls that
		// matter go through the named handler registered in initView.
		bridge = new JavascriptBridge(view, new WVJBHandler(){

			@Override
			public void handle(Object data, WVJCallBack callBack) {
			}
		});
		// Must run after the bridge exists, because initView registers a handler on it and starts
		// the request whose result is sent through it.
		initView();
		Tools.addActivityList(this);
	}


	private void initView(){
		if(getIntent() != null){
			// getStringExtra returns null for a missing extra, which replaces the empty-string
			// defaults.
			p_id = getIntent().getStringExtra("p_id");
			title = getIntent().getStringExtra("title");
			System.out.println("参数 ======== "+p_id);
		}

		titleBar = (TitleBar)findViewById(R.id.titleBar);
		titleBar.setOnClickTitleListener(this);
		titleBar.bindTitleContent(title, R.drawable.selector_back_button, "返回", "刷新", 0);
		view.loadUrl("file:///android_asset/touzidetail.html");
		// Called from the page with the project as a JSON string, which fastjson parses back into
		// AppDetailPlBidPlan before routing the user.
		bridge.registerHandler("testObjcCallback", new WVJBHandler() {
			@Override
			public void handle(Object data, WVJCallBack callBack) {
				System.out.println("本地进来？？？");

				AppDetailPlBidPlan app = new AppDetailPlBidPlan();
				app = JSON.parseObject(data.toString(), AppDetailPlBidPlan.class);

				curData = app;
				// A user id of -1 sends the user to login; otherwise a card-check flag of "1"
				// opens InvestActivity with the project, and any other value opens
				// RealNameActivity.
				if(SPHelper.getUserid() != -1L){
					System.out.println("认证flag === "+SPHelper.getIsCheckCard());
					if(SPHelper.getIsCheckCard().equals("1")){
						//已认证
						Intent intent = new Intent(MainActivity.this,InvestActivity.class);
						intent.putExtra("appDetailPlBidPlan", app);
						startActivity(intent);
						overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
					}else{
						Intent intent = new Intent(MainActivity.this,RealNameActivity.class);
						startActivity(intent);
						// 定义进入界面和退出界面的切换效果
						overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
					}
				}else{
					Intent intent = new Intent(MainActivity.this,LoginActivity.class);
					intent.putExtra("fromflag", "detail");
					intent.putExtra("p_id", p_id);
					intent.putExtra("title", title);
					startActivity(intent);
					// 定义进入界面和退出界面的切换效果
					overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
				}
			}
		});
		
		actiontouziDetail();
	}
	
	/**
	 * Parses str as a double and returns 0 for null or empty input; text that is not a number
	 * throws NumberFormatException.
	 */
	private double formatValue(String str){


		DecimalFormat df = new DecimalFormat("######0.0");
		double dyear =0;

		if(str != null && !str.isEmpty()){
			dyear = Double.valueOf(str);
			df.format(dyear);
		}
		
		return dyear;
	}
	
	/**
	 * Rewrites the project's display fields in place before sending it to the page. It needs a
	 * non-null loan life, bid list, image list and per-bid user names and amounts, or it throws
	 * NullPointerException.
	 */
	private void gowebView(AppDetailPlBidPlan project){
		DecimalFormat df = new DecimalFormat("######0.0");
		double dyear =0;
		if(project.getYearInterestRate() != null && !project.getYearInterestRate().isEmpty()){
			dyear = formatValue(project.getYearInterestRate());
		}
		
		
		// The amount is shown in units of ten thousand with one decimal, e.g. "123456" gives
		// 12.3456 and is formatted as "12.3".
		double ddBidMoney =  formatValue(project.getBidMoney())/10000;
		String bidMoney = df.format(ddBidMoney);
		
		String loanLife = project.getLoanLife();
		project.setYearInterestRate(dyear+"%");
		project.setBidMoney(bidMoney+"万");
		// Removes every occurrence of the character 个 from the loan life text.
		project.setLoanLife(loanLife.replace("个", ""));
		List<PlbidInfoList> appPlbidInfoList  = project.getAppPlbidInfoList();
		for(int i = 0 ; i<appPlbidInfoList.size();i++){
			String username = appPlbidInfoList.get(i).getUserName();
			// Masks the characters from the third to the sixth, e.g. "13812345678" gives
			// "13****45678"; a shorter name keeps at most its first two characters.
			int end = Math.min(6, username.length());
			String newname = username.substring(0, Math.min(2, end)) + "****" + username.substring(end);
			appPlbidInfoList.get(i).setUserName(newname);
			double year = formatValue(appPlbidInfoList.get(i).getYearInterestRate());
			
			appPlbidInfoList.get(i).setYearInterestRate(year+"%");
			// The user amount goes back as its double text, so "500" becomes "500.0".
			double bidmoney = Double.parseDouble(appPlbidInfoList.get(i).getUserMoney());
			df.format(bidmoney);
			appPlbidInfoList.get(i).setUserMoney(bidmoney+"");
		}
		
		List<ImageInfo> imageList = project.getImageList();
		if(imageList.size() != 0){
			for( int i=0;i<imageList.size(); i++){
				String url = imageList.get(i).getImageUrl();
				if(url != null && !url.isEmpty()){
					// Non-empty image paths get a fixed site prefix so the page receives absolute
					// URLs.
					imageList.get(i).setImageUrl("http://www.lender.example/"+url);
				}
			}
		}
		
		project.setTouzi(touziFlag(project));
		// Sends the rewritten project to the page's handler; the page's reply is ignored.
		bridge.callHandler("testJavascriptHandler", project, new WVJCallBack() {
			@Override
			public void onComplate(Object data) {

			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View arg0) {
	}

	
	/**
	 * Created while the activity is constructed on the main thread, so gowebView and the bridge
	 * call run there whichever thread delivers onCompleted.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SEARCH_SUCCESS:
				AppDetailPlBidPlan _project = (AppDetailPlBidPlan)msg.obj;
				gowebView(_project);
				break;
			}
		};
	};
	
	private void actiontouziDetail(){
		 Vector<Object> vector=new Vector<Object>();
		 vector.add(p_id);
		 System.out.println("p_id====  "+p_id);
		 // The result comes back through this activity's onCompleted or onError callbacks.
		 InterfaceDataAction.TouziDetail(this, this, vector);
	}

	 //判断是否可以投标
		private Boolean touziFlag(AppDetailPlBidPlan project){
			Boolean flag=true;
			if(project.getState()==1){
				 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				 Date before = null;
				 Date after=null;
				try {
					if(project.getNowTimeStr()!=null){
						before = sdf.parse(project.getNowTimeStr());
					}
					if(project.getPreSaleTimeStr()!=null){
						after = sdf.parse(project.getPreSaleTimeStr());
					}
					
				} catch (ParseException e) {
					e.printStackTrace();
				}
				 
				System.out.println("begin=="+before);
				System.out.println("end=="+after);
				long difference = 0;
				if(after!=null&&before!=null){
					difference =(after.getTime() - before.getTime())/1000;
				}
				 
				int bet = new Long(difference).intValue();
				 if(bet>0){
					 flag=false;
				 }else{
					 System.out.println("flag=========true");
					 flag=true;
				 }
			}else{
				flag=false;
			}
			return flag;
		}
		
	/**
	 * Copies in 1 KB chunks until read returns -1, then closes both streams.
	 */
	public void copyIO(InputStream is, OutputStream os ) {
		try {
				byte[] buf = new byte[1024];
				int len;
				while ((len = is.read(buf)) != -1) {
					os.write(buf, 0, len);
				}
				is.close();
				os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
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
		 // Other response types are ignored, and any exception while reading the project is
		 // dropped, leaving the page unchanged.
		 if(response instanceof ResponseTouziDetail ){
			 try{
				AppDetailPlBidPlan project = new AppDetailPlBidPlan();
				project = ((ResponseTouziDetail)response).getProject();
				System.out.println("返回数据 === "+project.getBidProName());
				handler.sendMessage(handler.obtainMessage(SEARCH_SUCCESS,project));
			}catch (Exception e){
			}
		}
	}

	@Override
	public void onLeftButtonClick(View arg0) {
		ActivityJumpManager.finishActivity(MainActivity.this, 1);
	}

	@Override
	public void onRightButtonClick(View arg0) {
		// The refresh button repeats the request; its result rewrites and resends the project
		// through the same path.
		actiontouziDetail();
	}
}
