/*
 * Shows the merchant service agreement page in a WebView, with the OK button enabled only while
 * the agreement checkbox is ticked. Back, from the hardware key or onBackPressed, needs two
 * presses within 2000 ms. The second press closes every activity through ActivityStack instead of
 * returning to a previous screen.
 */
package com.quadalio.hjf.ui.activity.html;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quadalio.hjf.common.base.ActivityStack;
import com.quadalio.hjf.common.base.AppConfig;
import com.quadalio.hjf.common.base.BaseActivity;
import com.quadalio.hjf.ui.view.TopView;
import com.code.haijiefu.R;

public class UserAgreementActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout contentContainer;
    private WebView webView;
    private Button okButton;
    /**
     * Time in ms of the last counted back press; 0 means no press yet.
     */
    private long lastBackPressTime = 0l;



    /**
     * Returns true only when a press comes within 2000 ms of the stored one; otherwise it stores
     * the current time and returns false. Example: presses at 10000 and 11500 give false then
     * true, while 10000 and 13000 give false twice, with the second press starting a new window.
     */
    private boolean isBackPressedTwice(){
        if(lastBackPressTime==0l){
            lastBackPressTime=System.currentTimeMillis();
            return false;
        }else{
            if((System.currentTimeMillis()-lastBackPressTime)<=2000L){
                return true;
            }else{
                lastBackPressTime=System.currentTimeMillis();
                return false;
            }
        }
    }


    private void initViews() {
        TopView topView = findViewById(R.id.top_view);
        topView.setOnclick(this);

        contentContainer = findViewById(R.id.ll_layout);
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        webView = new WebView(getApplicationContext());
        webView.setLayoutParams(params);
        contentContainer.addView(webView);

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view,String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // The path is appended directly, so the base URL must end with a slash for the address to
        // be valid.
        webView.loadUrl(AppConfig.getBaseUrl() + "v1/posmerapp/merchantServerAgreement.do");


        okButton = findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);
        CheckBox checkBox = findViewById(R.id.checked_a);
        // The OK button starts in whatever state the layout gives it; only checkbox changes alter
        // it afterwards.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> setAgreeButtonEnabled(buttonView, isChecked));
    }

    private void setAgreeButtonEnabled(CompoundButton buttonView, boolean isChecked) {
        // 根据用户是否勾选协议，来确定是否可点击确定
        okButton.setEnabled(isChecked);
    }



    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes both the down and up events of the back key and acts only on the up, so one
        // physical press counts once toward the double-press check and the default back handling
        // never runs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                onBackPressed();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    public void onBackPressed() {
        if(isBackPressedTwice()){
            // Closes every activity tracked by ActivityStack rather than only this one.
            ActivityStack.getInstance().finishAll();
        }else{
            Toast toast = Toast.makeText(this, "再按一次返回键,退出程序", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }


    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        initViews();

    }


    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Stops the page, clears its history, detaches the WebView from its container and
            // destroys it, then nulls the field so the teardown runs once.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
