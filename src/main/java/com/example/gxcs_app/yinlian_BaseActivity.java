/*
 * Starts the UnionPay payment control for a transaction number passed in the launching intent,
 * then reports the outcome in a dialog. onCreate reads the "tn" extra and hands it to
 * UPPayAssistEx with the mode string. The control's answer arrives in onActivityResult, which maps
 * "pay_result" to a message and a numeric code kept in jfjieguo. Closing the dialog finishes this
 * screen, and only after a successful payment does it also finish the activities held in
 * jf_nianyue.instance and jf_jiaofei.instance1.
 */
package com.example.gxcs_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import org.json.JSONArray;

import ui.CustomProgressDialog;

public  class yinlian_BaseActivity extends Activity {
    // 银联支付控件的模式
    private final String mMode = "01";
    private  String TN = "";

    private Context mContext = null;
    private Handler mHandler = null;
    private ProgressDialog mLoadingDialog = null;
    private JSONArray mData = new JSONArray();
    int jfjieguo=0;

    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {
            // 按下键盘上返回按钮
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Back pressed while a dialog using this listener is shown finishes the whole
                // activity; returning false still lets the dialog handle the key itself.
                finish();
            }
            return false;
        }
    };
    CustomProgressDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.query_yyxf);
        TN=getIntent().getStringExtra("tn");
        // The payment screen is started here, and its answer comes back through onActivityResult
        // below.
        UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null, TN, mMode);

    }

    private static final String TN_URL_01 = "http://101.231.204.84:8091/sim/getacptn";

    /*
     * 得到银联返回控件的支付结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // An answer without an intent shows no dialog at all and leaves the screen open.
        if (data == null) {
            return;
        }

        String msg = "";
        // The value is compared case-insensitively against three words; any other value leaves msg
        // empty and jfjieguo unchanged, so the dialog then shows no text.
        String str = data.getExtras().getString("pay_result");
        if (str.equalsIgnoreCase("success"))
        {
            msg = "支付成功！";
            // jfjieguo encodes the outcome as 1 success, 2 fail, 3 cancel; the dialog button below
            // reads it.
            jfjieguo=1;
        }
        else if (str.equalsIgnoreCase("fail"))
        {
            msg = "支付失败！";
            jfjieguo=2;
        }
        else if (str.equalsIgnoreCase("cancel"))
        {
            msg = "用户取消了支付";
            jfjieguo=3;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("支付结果通知");
        builder.setMessage(msg);
        builder.setInverseBackgroundForced(true);
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
               finish();
                dialog.dismiss();
                // Only a successful payment (1) also closes the two related screens; after fail or
                // cancel they stay open.
                if(jfjieguo==1)
                {
                    jf_nianyue.instance.finish();
                    jf_jiaofei.instance1.finish();

                }
            }
        });
        builder.create().show();
    }

}
