/*
 * Shows the account top-up screen and picks one of two panels from the stored flag read by
 * SPHelper.getIsCheckCard. When the flag is "0", only a button leading to RealNameActivity is
 * offered. Otherwise the recharge panel is bound, and an INITDATA message makes the handler
 * request member data for the stored user id. The ResponseGetBpCustMember reply reaches
 * onCompleted, which posts its User back through the same handler so initConentData can show the
 * available balance. Submitting a non-empty amount opens RechargeWebView with that text, and the
 * title bar either closes this screen or jumps to the main activity.
 */
package com.lantaren.firstfinancial.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantaren.firstfinancial.FirstFinancialMainActivity;
import com.lantaren.firstfinancial.R;
import com.lantaren.firstfinancial.basic.BaseActivity;
import com.lantaren.firstfinancial.db.SPHelper;
import com.lantaren.firstfinancial.interfaceall.InterfaceDataAction;
import com.lantaren.firstfinancial.interfaceall.InterfaceDataTask;
import com.lantaren.firstfinancial.model.User;
import com.lantaren.firstfinancial.request.RequestCommonBean;
import com.lantaren.firstfinancial.response.ResponseCommonBean;
import com.lantaren.firstfinancial.response.ResponseGetBpCustMember;
import com.lantaren.firstfinancial.toast.ToastManage;
import com.lantaren.firstfinancial.util.ActivityJumpManager;
import com.lantaren.firstfinancial.util.Tools;
import com.lantaren.firstfinancial.view.TitleBar;

import java.util.Vector;

public class RechargeActivity extends BaseActivity implements InterfaceDataTask.DataHandlerCallback,View.OnClickListener, TitleBar.OnClickTitleListener {

    private TitleBar titleBar;
    private RelativeLayout relative_noident;
    private RelativeLayout relative_recharge;

    private Button btn_ident;
    private Button btn_submit;

    private EditText et_recharge;
    private TextView tv_yuenum;

    private User curUser;

    /**
     * Message codes the handler switches on: GetBpCustMember carries a User in obj to display, and
     * INITDATA starts the member request.
     */
    private final int GetBpCustMember = 1;
    private final int INITDATA = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_myac_recharge);
        initView();
        Tools.addActivityList(this);

    }

    private void initView() {
//加载标题栏
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.bindTitleContent("充值", R.drawable.selector_back_button, "返回", "关闭", 0x000000);
        titleBar.setOnClickTitleListener(this);

        relative_noident = (RelativeLayout) findViewById(R.id.relative_noident);
        relative_recharge = (RelativeLayout) findViewById(R.id.relative_recharge);

        System.out.println("充值flag =="+SPHelper.getIsCheckCard());

        // Only the stored value "0" shows the identity panel and its button; any other value shows
        // the recharge panel and starts the balance request, so exactly one panel is visible.
        if (SPHelper.getIsCheckCard().equals("0")) {
            relative_noident.setVisibility(View.VISIBLE);
            relative_recharge.setVisibility(View.GONE);
            initNoident();
        } else {
            relative_noident.setVisibility(View.GONE);
            relative_recharge.setVisibility(View.VISIBLE);
            // The message is queued, so it is handled only after onCreate returns. By then
            // initRecharge below has bound tv_yuenum, which initConentData writes to.
            handler.sendEmptyMessage(INITDATA);
            initRecharge();

        }

    }

    /**
     * Created on the thread that constructs the activity, so both messages are handled there;
     * onCompleted posts the User through it rather than setting the view itself.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GetBpCustMember:
                    User _user = (User) msg.obj;
                    initConentData(_user);
                    break;
                case INITDATA:
                    actionGetBpCusMember();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A null user leaves the balance text as it is in the layout. The balance is shown as money
     * with two decimals, so 1500 appears as "1500.00".
     */
    private void initConentData(User user){
        if(user != null){
            tv_yuenum.setText(String.format("%.2f", user.getAvailableInvestMoney()));
        }
    }
    private void initNoident() {
        btn_ident = (Button) findViewById(R.id.btn_ident);
        btn_ident.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RechargeActivity.this, RealNameActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
    }

    /**
     * Runs only in the recharge branch, so tv_yuenum, et_recharge and btn_submit stay null when
     * the identity panel is shown; INITDATA is not sent in that case.
     */
    private void initRecharge() {
        tv_yuenum = (TextView) findViewById(R.id.tv_yuenum);
        et_recharge = (EditText) findViewById(R.id.et_recharge);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
    }


    @Override
    public void onLeftButtonClick(View v) {
        ActivityJumpManager.finishActivity(this,1);
    }

    @Override
    public void onRightButtonClick(View v) {
        // Opens the main screen with the slide animation, then closes this one.
        Intent intent = new Intent(RechargeActivity.this, FirstFinancialMainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        ActivityJumpManager.finishActivity(this,1);
    }

    /**
     * Sends the stored user id, as a decimal string, as the only request element. This activity is
     * passed in both leading arguments, as it is also the data callback whose onCompleted or
     * onError receives the reply.
     */
    public void actionGetBpCusMember() {
        Vector<Object> reqVector = new Vector<Object>();
        reqVector.add(Long.toString(SPHelper.getUserid()));
        System.out.println("id========"+Long.toString(SPHelper.getUserid()));
        InterfaceDataAction.GetBpCusMember(this, this, reqVector);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:

                // Only empty text is refused; any other text goes unchanged into the "amount"
                // extra that RechargeWebView reads and forwards to its page.
                if (et_recharge.getText().toString().equals("")){
                    ToastManage.showToast("请输入充值金额");
                }
                else {
                    Intent intent = new Intent(RechargeActivity.this, RechargeWebView.class);
                    intent.putExtra("amount",et_recharge.getText().toString());
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }



        }

    }


    @Override
    public void onError(String msg, ResponseCommonBean bean) {
        // The message text from the failed request is shown as it is.
        ToastManage.showToast(msg);
    }


    @Override
    public void onCompleted(ResponseCommonBean comomBean,
                            RequestCommonBean reqComomBean) {
     // Other response types are ignored.
     if(comomBean instanceof ResponseGetBpCustMember){
             // If the cast or getUser throws, nothing is posted and the balance keeps its layout
             // text; a null User is posted and then ignored by initConentData.
             try{
                 User user = new User();
                 user = ((ResponseGetBpCustMember)comomBean).getUser();
                 handler.sendMessage(handler.obtainMessage(GetBpCustMember, user));
             }catch (Exception e){

             }
         }
    }

    @Override
    public void onInit() {

    }

}
