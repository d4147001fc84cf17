/*
 * Hosts three tabs: a main page, an account page that needs a logged-in user, and a more page. It
 * switches them by hiding every tab fragment and then showing or adding the chosen one in a single
 * container. Bottom-bar clicks, a "refreshEventList" broadcast and the Handler all go through
 * changeMenuFragment, which records currentPage; that index survives recreation through the
 * saved-instance bundle. On creation it also requests the app config, and onCompleted compares the
 * local version with the server's lowest and latest versions. Depending on the result it shows a
 * mandatory or optional update dialog through the Handler.
 */
package com.lantaren.firstfinancial;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.lantaren.firstfinancial.activity.LoginActivity;
import com.lantaren.firstfinancial.activity.fragment.FFMainFragment;
import com.lantaren.firstfinancial.activity.fragment.FFMoreFragment;
import com.lantaren.firstfinancial.activity.fragment.FFMyAccountFragment;
import com.lantaren.firstfinancial.basic.ActivityCollect;
import com.lantaren.firstfinancial.basic.SlideBasicActivity;
import com.lantaren.firstfinancial.core.Constants;
import com.lantaren.firstfinancial.db.SPHelper;
import com.lantaren.firstfinancial.dialog.SimpleAlertDialog;
import com.lantaren.firstfinancial.interfaceall.InterfaceDataAction;
import com.lantaren.firstfinancial.interfaceall.InterfaceDataTask;
import com.lantaren.firstfinancial.jsonUtil.NetworkUtilities;
import com.lantaren.firstfinancial.model.User;
import com.lantaren.firstfinancial.model.Version;
import com.lantaren.firstfinancial.request.RequestCommonBean;
import com.lantaren.firstfinancial.response.ResponseCommonBean;
import com.lantaren.firstfinancial.response.ResponseGetAppConfig;
import com.lantaren.firstfinancial.response.ResponseGetBpCustMember;
import com.lantaren.firstfinancial.toast.ToastManage;
import com.lantaren.firstfinancial.view.BottomBar;

import java.util.Vector;

public class FirstFinancialMainActivity extends SlideBasicActivity implements
                InterfaceDataTask.DataHandlerCallback, SimpleAlertDialog.SimpleDialogHandleListener,
                BottomBar.OnClickBottomBarListener {
    /**
     * Message codes for handler: LOGIN_SUCCESS comes from the broadcast receiver, GetBpCustMember
     * and the two version codes come from onCompleted.
     */
    private final int LOGIN_SUCCESS = 1;
    private final int GetBpCustMember = 2;
    private final int UPDATEVERSION = 3;
    private final int MUSTUPDATEVERSION = 4;

    private BottomBar bottomBar;
    /**
     * Index of the shown tab, -1 until one is chosen; initFragment treats -1 as a fresh start and
     * builds tab 0.
     */
    public int currentPage = -1;

    private final int ACTIVITYRESULT = 1001;
    public boolean isProjectSuccess = false;

    Button clickbutton;
    // 升级
    private DownloadManager downloadManager;
    /**
     * Shared by both update dialogs, so neither opens while one of them is on screen.
     */
    protected AlertDialog updateDialog;
    /**
     * True when the caller wants a toast even if the app is already current; onCreate passes false
     * for a silent check.
     */
    public boolean showflag = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_main);
        // Restores the chosen tab and the tab fragments that the fragment manager brought back
        // after recreation, so initFragment selects the tab through the bottom bar instead of
        // defaulting to tab 0, and no second copy of a fragment is added.
        if (savedInstanceState != null) {
            // Restores the chosen tab and the tab fragments the fragment manager brought back, so
            // initFragment selects the saved tab and no second copy of a fragment is added under
            // the same tag.
            currentPage = savedInstanceState.getInt("currentPage");
            onefragment = fragmentManager.findFragmentByTag("0");
            twofragment = fragmentManager.findFragmentByTag("1");
            threefragment = fragmentManager.findFragmentByTag("2");
        }
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        initView();
        initFragment();
        regsiterBroadCast();
        // Starts a silent version check; the reply arrives in onCompleted.
        actionHasNewVersion(false);
        ActivityCollect.add(this);
    }
    @Override
    public void onInit() {

    }

    @Override
    public void onBackPressed() {
        // Back never closes the activity directly; it opens the exit dialog, whose confirm button
        // reaches onDialogConfirm and closeActivity.
        showDialog(Constants.EXITDIALOG);
    }

    private void initView() {
        if (getIntent() != null){
            // The extra defaults to true, so an intent without it also refreshes; on a fresh start
            // twofragment is still null here, so this only acts on an account fragment restored
            // from saved state.
            boolean flag = getIntent().getBooleanExtra("realname",true);
            if(flag){
                System.out.println("flag=??"+flag);
                refreshPersonFragment();
            }
        }
        bottomBar = (BottomBar) findViewById(R.id.bottomBar);
        bottomBar.setOnClickBottomBarListener(this);
    }

    /**
     * Sends the stored user id as a string; the ResponseGetBpCustMember reply goes through
     * onCompleted and the Handler to the account fragment.
     */
    public void actionGetBpCusMember(){
        Vector<Object> params = new Vector<Object>();
        params.add(Long.toString(SPHelper.getUserid()));
        System.out.println("id========"+Long.toString(SPHelper.getUserid()));
        InterfaceDataAction.GetBpCusMember(this,this,params);
    }

    // 首页显示方法
    public void initFragment() {
        // After recreation the bottom bar selects the saved tab; otherwise tab 0 is built
        // directly.
        if (currentPage >= 0) {
            bottomBar.setCurrentTab(currentPage);
        } else {
            changeMenuFragment(0, true, null);
        }
    }

    /**
     * Only the "refreshEventList" action reaches broadcastReceiver; onDestroy unregisters it.
     */
    private void regsiterBroadCast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refreshEventList");
        registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Hides all existing tab fragments, then adds the chosen one on first use, tagged with its
     * index ("0", "1", "2") so onCreate can find it again, or shows it again. The init and
     * tempoFragment arguments are not read. Example: currentItem 1 with user id -1 opens
     * LoginActivity and commits a transaction that only hides the other tabs, while currentPage
     * becomes 1.
     */
    public void changeMenuFragment(int currentItem, boolean init, Fragment tempoFragment) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideFragments(fragmentTransaction);
        currentPage = currentItem;
        switch (currentItem) {
            case 0:
                if (onefragment == null) {
                    onefragment = new FFMainFragment();
                    fragmentTransaction.add(R.id.container, onefragment, "0");
                } else {
                    fragmentTransaction.show(onefragment);
                }
                break;
            case 1:
                // 判断是否登录..没有登录跳转到登录界面..
                if (SPHelper.getUserid() == -1) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("fromflag", "main");
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    break;
                } else {
                    if (twofragment == null) {
                        twofragment = new FFMyAccountFragment();
                        fragmentTransaction.add(R.id.container, twofragment, "1");
                    } else {
                        fragmentTransaction.show(twofragment);
                    }
                }
                break;
            case 2:
                if (threefragment == null) {
                    threefragment = new FFMoreFragment();
                    fragmentTransaction.add(R.id.container, threefragment, "2");
                } else {
                    fragmentTransaction.show(threefragment);
                }
                break;

            default:
                break;
        }
        // Allowing state loss lets this commit run from the Handler, the receiver or onResume even
        // after the state has been saved, instead of throwing.
        fragmentTransaction.commitAllowingStateLoss();
    }



    /**
     * Hides each tab fragment created so far, so only the one shown next stays visible.
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (onefragment != null) {
            fragmentTransaction.hide(onefragment);
        }
        if (twofragment != null) {
            fragmentTransaction.hide(twofragment);
        }
        if (threefragment != null) {
            fragmentTransaction.hide(threefragment);
        }
    }

    // 提供收回软键盘的方法...
    public void closeKeyboard() {
        InputMethodManager inputMethodManager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Reloads the account fragment if it exists; does nothing before that tab has been opened.
     */
    public void refreshPersonFragment() {
        if (twofragment != null) {
            ((FFMyAccountFragment)twofragment).initActivite();
        }
    }

    /**
     * Acts only once the main fragment exists: it selects tab 0 on the bottom bar and shows that
     * fragment. onResume calls it whenever no user is logged in.
     */
    public void refreshMainFragment() {
        if (onefragment != null) {
            currentPage = 0;
            bottomBar.setCurrentTab(currentPage);
            changeMenuFragment(0, true, null);
        }
    }

    protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A "loginok" extra switches to the account tab through the Handler; "refreshmain"
            // returns to tab 0 directly.
            if (intent.hasExtra("loginok")) {
                System.out.println("登录成功，进来了？、");
                handler.sendEmptyMessage(LOGIN_SUCCESS);
            } else if (intent.hasExtra("refreshmain")) {
                refreshMainFragment();
            }
        }
    };

    @Override
    public void onDialogConfirm() {
        closeActivity();
    }

    @Override
    public void onDialogCancel() {

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the same saved index that onCreate already restored.
        this.currentPage = savedInstanceState.getInt("currentPage");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so onCreate and onRestoreInstanceState can reselect the tab after recreation.
        outState.putInt("currentPage", currentPage);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the activity falls back to the main tab when logged out, or reloads the
        // account tab when logged in.
        if (SPHelper.getUserid() == -1) {
            refreshMainFragment();
            System.out.println("refresh main fragment");
        } else {
            refreshPersonFragment();
        }
        System.out.println("main fragment resume");
    }

    /**
     * Tab fragments; each stays null until its tab is first shown or until onCreate finds it by
     * tag after recreation.
     */
    public Fragment onefragment = null;
    public Fragment twofragment = null;
    public Fragment threefragment = null;
    /**
     * Set while the activity object is built, so onCreate can use it before any other setup.
     */
    FragmentManager fragmentManager = getSupportFragmentManager();

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        // Returns no dialog while the activity is finishing.
        if (isFinishing()) {
            return null;
        }

        switch (id) {
            case Constants.EXITDIALOG:
                // The activity is both the dialog's owner and its listener, so confirm and cancel
                // come back to onDialogConfirm and onDialogCancel.
                dialog = new SimpleAlertDialog(this, this, id, this);
                break;

            default:
                dialog = super.onCreateDialog(id);
                break;
        }

        return dialog;
    }

    @Override
    public void onBottomClick(int currentItem, Fragment tempoFragment) {
        // Bottom-bar taps go through the same switch as every other tab change.
        changeMenuFragment(currentItem, false, tempoFragment);
    }

    @Override
    protected void onDestroy() {
        // Pairs with registration in onCreate; the receiver must not outlive the activity.
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    public void onError(String errorMessage, ResponseCommonBean obj) {
        ToastManage.showToast(errorMessage);
    }

    @Override
    public void onCompleted(ResponseCommonBean obj, RequestCommonBean obj2) {
        // Two response types are handled. Each converts its payload and posts it to the Handler,
        // and any exception during conversion or comparison is caught and dropped without
        // reporting an error.
        if (obj instanceof ResponseGetBpCustMember){
            try {
                User user = new User();
                user = ((ResponseGetBpCustMember)obj).getUser();
                handler.sendMessage(handler.obtainMessage(GetBpCustMember,user));
            }catch (Exception e){

            }
        }
        if (obj instanceof ResponseGetAppConfig){
            try {
                Version version = new Version();
                version = ((ResponseGetAppConfig)obj).getVersion();

                // Version strings are compared ignoring case. For example, with a local "1.4.5"
                // and a lowest of "1.5.0" the result is negative, so a forced update is posted.
                // Otherwise a latest above the local version gives an optional update.
                if (Constants.VERSIONNO.compareToIgnoreCase(version.getLowest()) < 0 ){
                    System.out.println("version=="+ Constants.VERSIONNO.compareToIgnoreCase(version.getLowest()));
                    handler.sendMessage(handler.obtainMessage(MUSTUPDATEVERSION,version));

                }else if (Constants.VERSIONNO.compareToIgnoreCase(version.getLatest()) < 0){
                    handler.sendMessage(handler.obtainMessage(UPDATEVERSION,version));
                }else{
                    // Reports "already latest" only when the check was started with flag true.
                    if(showflag){
                        ToastManage.showToast("当前版本"+version.getDescversion()+"已经是最新版本");
                    }
                }
            }catch (Exception e){

            }
        }
    }

    /**
     * Stores whether an up-to-date result should be reported, then sends the app-config request
     * with no parameters; the ResponseGetAppConfig reply reaches onCompleted.
     */
    public void actionHasNewVersion(boolean flag) {
        // 判断是否有新版本
        showflag = flag;
        Vector<Object> params = new Vector<Object>();
        InterfaceDataAction.hasNewVersion(this, this, params);
    }

    /**
     * Created while the activity is built on the main thread, so it uses that thread's looper;
     * network callbacks post here to change fragments and show dialogs on that thread.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOGIN_SUCCESS:
                    // Opens the account tab, which now passes the login check, then reloads it.
                    currentPage = 1;
                    changeMenuFragment(1,true,null);
                    refreshPersonFragment();
                    break;
                case GetBpCustMember:
                    User _user = (User) msg.obj;
                    // The user data is applied only if the account fragment already exists.
                    if (twofragment !=null){
                        ((FFMyAccountFragment)twofragment).initConentData(_user);
                        System.out.println("call two init con");
                    }
                    break;
               case UPDATEVERSION:
                    Version version = (Version)msg.obj;
                    // Both version cases pass the official download URL; the mandatory dialog
                    // differs only in having no cancel button.
                    showUpdateDialog(version.getTitle(),version.getContent(),version.getDownloadurl().getOfficial());
                    break;
                case MUSTUPDATEVERSION:
                    Version mustversion = (Version)msg.obj;
                    showmustUpdateDialog(mustversion.getTitle(),mustversion.getContent(),mustversion.getDownloadurl().getOfficial());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds and shows a dialog that cannot be cancelled, unless an update dialog is already
     * showing. Download starts NetworkUtilities.updateApk with the activity's download manager;
     * both buttons then close the dialog.
     */
    public void showUpdateDialog(final String title,final String content, final String url) {
        if (updateDialog == null || !updateDialog.isShowing()) {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
            alertBuilder.setTitle(title);
            alertBuilder.setMessage(content);


            alertBuilder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // An empty URL skips the download but still closes the dialog.
                    if(!"".equals(url)){
                        NetworkUtilities.updateApk(FirstFinancialMainActivity.this, url, content, downloadManager);
                    }
                    dialog.cancel();
                }
            });

            alertBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            updateDialog = alertBuilder.create();
            // Back presses and outside touches cannot dismiss it; only the buttons close it.
            updateDialog.setCancelable(false);
            updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Consumes the search key while the dialog is open; other keys pass through.
                    if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                        return true;
                    } else {
                        return false; // 默认返回 false
                    }
                }
            });
            updateDialog.show();
        }
    }

    /**
     * Same dialog without a cancel button, so Download is the only choice offered. The dialog
     * still closes after it is pressed.
     */
    public void showmustUpdateDialog(final String title,final String content, final String url) {
        if (updateDialog == null || !updateDialog.isShowing()) {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
            alertBuilder.setTitle(title);
            alertBuilder.setMessage(content);

            alertBuilder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(!"".equals(url)){
                        NetworkUtilities.updateApk(FirstFinancialMainActivity.this, url, content, downloadManager);
                    }
                    dialog.cancel();
                }
            });

            updateDialog = alertBuilder.create();
            updateDialog.setCancelable(false);
            updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                        return true;
                    } else {
                        return false; // 默认返回 false
                    }
                }
            });
            updateDialog.show();
        }
    }
}
