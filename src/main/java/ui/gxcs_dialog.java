/*
 * Builds a modal dialog from a layout that holds a title, a message shown in one of two
 * containers, cancel and confirm buttons, an extra button that also finishes the hosting Activity,
 * and a checkbox with a tappable label. The constructor inflates the views and wires every
 * listener; the setters change texts and store the callbacks in fields that those listeners read
 * at click time. On confirm, the string returned by MyApplication.getcheck() picks a key that is
 * broadcast as an Intent action and, when the checkbox is ticked, also saved as "1" in the
 * "userinfo" preferences. A lock flag stops content taps and the Back key from closing the dialog,
 * and the visibility helpers choose which controls appear.
 */
package ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import application.MyApplication;

import com.example.gxcs_app.R;

/**
 * Uses the TyDialog style, and taps outside the window never cancel it, so it closes only through
 * its own buttons, a content tap or the Back key.
 */
public class gxcs_dialog extends Dialog {

    private TextView ui_bocop_dialog_tv_title;
    /**
     * Container used when the message is short; after the first layout either this or
     * ui_bocop_dialog_tv_text2 is visible, never both.
     */
    private LinearLayout ui_bocop_dialog_tv_text1;
    /**
     * Message view inside ui_bocop_dialog_tv_text1; setMessage writes the same text here and into
     * ui_bocop_dialog_tv_text.
     */
    private TextView ui_bocop_dialog_tv_text11;
    /**
     * Container used when the first one measures taller than the height threshold.
     */
    private LinearLayout ui_bocop_dialog_tv_text2;
    private TextView ui_bocop_dialog_tv_text;
    private Button ui_bocop_dialog_btn_cancel;
    private Button ui_bocop_dialog_btn_confirm;
    /**
     * Runs the negative listener with its own view id, then dismisses and finishes the Activity.
     */
    private Button zhaopian;

    /**
     * The zhaopian click casts this to Activity, so a dialog built from a non-Activity context
     * throws ClassCastException there; show() checks the type before casting.
     */
    private Context mContext;
    private View mContentView;

    /**
     * False until lock() is called; read by the content-view click handler and onKeyDown.
     */
    private boolean lock;

    /**
     * Null until setNegativeButton runs; while null, cancel and zhaopian only dismiss.
     */
    private OnClickListener mNegativeListener;

    /**
     * Null until setPositiveButton runs; while null, confirm still broadcasts, saves and
     * dismisses.
     */
    private OnClickListener mPositiveListener;

    /**
     * Source of the key that selects which preference is written and which action is broadcast on
     * confirm.
     */
    private MyApplication myapplication;

    /**
     * Opened only when confirm is clicked with the checkbox ticked.
     */
    SharedPreferences sharedpreferences;
    private SharedPreferences.Editor editor;
    /**
     * Its checked state picks between the saving and the broadcast-only branch on confirm.
     */
    private CheckBox check_all;
    /**
     * Label whose tap toggles check_all, so the text and the box act as one control.
     */
    private TextView bz;

    EditText chenck_edi;

    /**
     * 没有标题，长文字
     *
     * @param context
     */
    public gxcs_dialog(final Context context) {
        // Cancellation by outside tap is turned off on the next line.
        super(context, R.style.TyDialog);
        setCanceledOnTouchOutside(false);
        mContext = context;
        // Inflated with no parent; the views are found in mContentView itself, which is why
        // lookups work before setContentView is called at the end.
        mContentView = View.inflate(context, R.layout.gxcs_dialog,
                null);

        ui_bocop_dialog_tv_text1 = (LinearLayout) mContentView.findViewById(R.id.ui_bocop_dialog_tv_text1);
        ui_bocop_dialog_tv_title = (TextView) mContentView
                .findViewById(R.id.ui_bocop_dialog_tv_title);
        ui_bocop_dialog_tv_text11 = (TextView) mContentView
                .findViewById(R.id.ui_bocop_dialog_tv_text11);
        ui_bocop_dialog_tv_text2 = (LinearLayout) mContentView.findViewById(R.id.ui_bocop_dialog_tv_text2);
        ui_bocop_dialog_tv_text = (TextView) mContentView
                .findViewById(R.id.ui_bocop_dialog_tv_text);
        ui_bocop_dialog_btn_cancel = (Button) mContentView
                .findViewById(R.id.ui_bocop_dialog_btn_cancel);
        check_all = (CheckBox) mContentView
                .findViewById(R.id.check_all);
        bz = (TextView) mContentView
                .findViewById(R.id.bz);
        // Replaces the platform checkbox image with the app's own selector drawable.
        check_all.setButtonDrawable(R.drawable.checkbox_select);

        ui_bocop_dialog_btn_confirm = (Button) mContentView
                .findViewById(R.id.ui_bocop_dialog_btn_confirm);
        zhaopian = (Button) mContentView
                .findViewById(R.id.zhaopian);

        // 根据布局高度在短文本和长文本两种显示之间切换
        ViewTreeObserver vto = ui_bocop_dialog_tv_text1.getViewTreeObserver();
        // Heights are zero until layout has run, so the short-or-long choice is deferred to the
        // first global layout pass.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the choice runs once; hiding text1 sets its height to 0, and a
                // second pass would flip the choice back.
                ui_bocop_dialog_tv_text1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int hh = ui_bocop_dialog_tv_text1.getHeight();
                String h1 = String.valueOf(hh);
                // Threshold is in pixels: a measured height of 500 shows ui_bocop_dialog_tv_text2
                // and hides text1, while 300 keeps text1 and hides text2.
                if (hh > 471) {
                    ui_bocop_dialog_tv_text2.setVisibility(View.VISIBLE);
                    ui_bocop_dialog_tv_text1.setVisibility(View.GONE);
                } else {
                    ui_bocop_dialog_tv_text1.setVisibility(View.VISIBLE);
                    ui_bocop_dialog_tv_text2.setVisibility(View.GONE);
                }
            }
        });
        // The cast requires the application object to be a MyApplication, else ClassCastException
        // while constructing.
        myapplication = (MyApplication) mContext.getApplicationContext();
        // 点击内容区域关闭对话框
        mContentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 正在锁定无法关闭
                if (lock)
                    return;
                // Only this content tap and the Back key obey the lock; each button handler
                // dismisses regardless of it.
                dismiss();
            }
        });

        // 设置取消按钮监听器
        ui_bocop_dialog_btn_cancel
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The listener runs before dismiss and receives this dialog plus the
                        // button's view id as its which argument, not a DialogInterface BUTTON_
                        // constant.
                        if (mNegativeListener != null)
                            // 使用自定义按钮监听器
                            mNegativeListener.onClick(gxcs_dialog.this, R.id.ui_bocop_dialog_btn_cancel);
                        dismiss();
                    }
                });
        // 关闭对话框并结束当前页面
        zhaopian
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Shares mNegativeListener with cancel; the listener tells the two apart
                        // by the R.id.zhaopian value.
                        if (mNegativeListener != null)
                            // 使用自定义按钮监听器
                            mNegativeListener.onClick(gxcs_dialog.this, R.id.zhaopian);
                        // Dismissed before the Activity is finished, so the window is removed
                        // before its Activity goes.
                        dismiss();
                        ((Activity)   mContext).finish();
                    }
                });
        bz.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                // Flips the box: unchecked becomes checked, checked becomes unchecked.
                if(check_all.isChecked() == false){
                    check_all.setChecked(true);
                }
                else{
                    check_all.setChecked(false);
                }
            }

        });
        ui_bocop_dialog_btn_confirm
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Order is: positive callback, then saving and broadcast, then dismiss, so
                        // the callback runs while the dialog is still showing.
                        if (mPositiveListener != null){
                            // 使用自定义按钮监听器
                            mPositiveListener.onClick(gxcs_dialog.this, R.id.ui_bocop_dialog_btn_confirm);
                        }
                        // Ticked branch saves and broadcasts; the else branch broadcasts only.
                        if(check_all.isChecked() == true) {
                                // 勾选不再提示时记录当前项并发送广播
                                sharedpreferences =  context.getSharedPreferences("userinfo",context.MODE_PRIVATE);
                                editor = sharedpreferences.edit();
                                // When getcheck() is null nothing is put or broadcast, but the
                                // empty editor is still committed and the dialog still dismisses.
                                if (myapplication.getcheck() != null) {
                                // Each branch compares against one fixed key, so at most one
                                // matches: a value of "check_wdsb" stores "1" under "check_wdsb"
                                // and broadcasts action "check_wdsb"; a value outside the list
                                // writes and sends nothing.
                                if (myapplication.getcheck().equals("check_yanglaoxx")) {

                                    editor.putString("check_yanglaoxx", "1");
                                    action("check_yanglaoxx");
                                }
                                if (myapplication.getcheck().equals("check_yanglaody")) {
                                    editor.putString("check_yanglaody", "1");
                                    action("check_yanglaody");
                                }
                                if (myapplication.getcheck().equals("check_wdsb")) {

                                    editor.putString("check_wdsb", "1");
                                    action("check_wdsb");
                                }
                                if (myapplication.getcheck().equals("check_jfcx")) {
                                    editor.putString("check_jfcx", "1");
                                    action("check_jfcx");
                                }
                                if (myapplication.getcheck().equals("check_qyd")) {
                                    editor.putString("check_qyd", "1");
                                    action("check_qyd");
                                }
                                if (myapplication.getcheck().equals("check_cbxx")) {
                                    editor.putString("check_cbxx", "1");
                                    action("check_cbxx");
                                }
                                if (myapplication.getcheck().equals("check_dzd")) {
                                    editor.putString("check_dzd", "1");
                                    action("check_dzd");
                                }

                                if (myapplication.getcheck().equals("check_shiyexx")) {
                                    editor.putString("check_shiyexx", "1");
                                    action("check_shiyexx");
                                }
                                if (myapplication.getcheck().equals("check_shiyedy")) {
                                    editor.putString("check_shiyedy", "1");
                                    action("check_shiyedy");
                                }
                                if (myapplication.getcheck().equals("check_gongshangxx")) {
                                    editor.putString("check_gongshangxx", "1");
                                    action("check_gongshangxx");
                                }
                                if (myapplication.getcheck().equals("check_gongshangdy")) {
                                    editor.putString("check_gongshangdy", "1");
                                    action("check_gongshangdy");
                                }
                                if (myapplication.getcheck().equals("check_shengyuxx")) {
                                    editor.putString("check_shengyuxx", "1");
                                    action("check_shengyuxx");
                                }
                                if (myapplication.getcheck().equals("check_shengyudy")) {
                                    editor.putString("check_shengyudy", "1");
                                    action("check_shengyudy");
                                }
                                if (myapplication.getcheck().equals("check_xprz")) {
                                    editor.putString("check_xprz", "1");
                                    action("check_xprz");
                                }
                                if (myapplication.getcheck().equals("check_sbk")) {
                                    editor.putString("check_sbk", "1");
                                    action("check_sbk");
                                }
                                if (myapplication.getcheck().equals("check_wdxx")) {
                                    editor.putString("check_wdxx", "1");
                                    action("check_wdxx");
                                }
                                if (myapplication.getcheck().equals("check_dyjs")) {
                                    editor.putString("check_dyjs", "1");
                                    action("check_dyjs");
                                }
                                if (myapplication.getcheck().equals("check_drug1")) {
                                    editor.putString("check_drug1", "1");
                                    action("check_drug1");

                                }
                                if (myapplication.getcheck().equals("check_drug2")) {
                                    editor.putString("check_drug2", "1");
                                    action("check_drug2");
                                }
                                if (myapplication.getcheck().equals("check_ldcx")) {
                                    editor.putString("check_ldcx", "1");
                                    action("check_ldcx");
                                }
                                if (myapplication.getcheck().equals("check_jbry")) {
                                    editor.putString("check_jbry", "1");
                                    action("check_jbry");
                                }
                                }
                                // commit writes to disk synchronously on the UI thread before the
                                // dialog is dismissed.
                                editor.commit();

                            }else {
                                // Same key list as the ticked branch, but only the broadcast is
                                // sent and the stored value of the key is left unchanged.
                                if(myapplication.getcheck()!= null) {
                                    if (myapplication.getcheck().equals("check_yanglaoxx")) {
                                        action("check_yanglaoxx");
                                    }
                                    if (myapplication.getcheck().equals("check_yanglaody")) {
                                        action("check_yanglaody");
                                    }
                                    if (myapplication.getcheck().equals("check_wdsb")) {
                                        action("check_wdsb");
                                    }
                                    if (myapplication.getcheck().equals("check_jfcx")) {
                                        action("check_jfcx");
                                    }
                                    if (myapplication.getcheck().equals("check_qyd")) {
                                        action("check_qyd");
                                    }
                                    if (myapplication.getcheck().equals("check_cbxx")) {
                                        action("check_cbxx");
                                    }
                                    if (myapplication.getcheck().equals("check_dzd")) {
                                        action("check_dzd");
                                    }
                                    if (myapplication.getcheck().equals("check_shiyexx")) {
                                        action("check_shiyexx");
                                    }
                                    if (myapplication.getcheck().equals("check_shiyedy")) {
                                        action("check_shiyedy");
                                    }
                                    if (myapplication.getcheck().equals("check_gongshangxx")) {
                                        action("check_gongshangxx");
                                    }
                                    if (myapplication.getcheck().equals("check_gongshangdy")) {
                                        action("check_gongshangdy");
                                    }
                                    if (myapplication.getcheck().equals("check_shengyuxx")) {
                                        action("check_shengyuxx");
                                    }
                                    if (myapplication.getcheck().equals("check_shengyudy")) {
                                        action("check_shengyudy");
                                    }
                                    if (myapplication.getcheck().equals("check_xprz")) {
                                        action("check_xprz");
                                    }
                                    if (myapplication.getcheck().equals("check_sbk")) {
                                        action("check_sbk");
                                    }
                                    if (myapplication.getcheck().equals("check_wdxx")) {
                                        action("check_wdxx");
                                    }
                                    if (myapplication.getcheck().equals("check_dyjs")) {
                                        action("check_dyjs");
                                    }
                                    if (myapplication.getcheck().equals("check_drug1")) {
                                        action("check_drug1");

                                    }
                                    if (myapplication.getcheck().equals("check_drug2")) {
                                        action("check_drug2");
                                    }
                                    if (myapplication.getcheck().equals("check_ldcx")) {
                                        action("check_ldcx");
                                    }
                                    if (myapplication.getcheck().equals("check_jbry")) {
                                        action("check_jbry");
                                    }
                                }
                            }
                            // Reached on both branches, so confirm always closes the dialog,
                            // whatever the lock.
                            dismiss();
                    }
                });
        // Attached only after every view and listener is set up.
        setContentView(mContentView);
        getWindow().setWindowAnimations(R.anim.alpha_in);
    }

    /**
     * Sends an implicit broadcast whose Intent has only the action set to the given key, with no
     * extras or target; any receiver registered for that action string gets it, and sendBroadcast
     * returns before delivery.
     */
    public void action(String dd){
        Intent intent = new Intent();
        intent.setAction(dd);
        mContext.sendBroadcast(intent);
    }

    /**
     * 可设置标题（长文字）
     *
     * @param context
     * @param title
     * @param message
     */
    public gxcs_dialog(Context context, String title, String message) {
        // Delegates to the base constructor for inflation and wiring, then fills the title and
        // both message views.
        this(context);
        setTitle(title);
        setMessage(message);
    }

    /**
     * 可设置标题（长文字）
     *
     * @param context
     * @param titleId
     * @param messageId
     */
    public gxcs_dialog(Context context, int titleId, int messageId) {
        // Resolves both resource ids to strings first; an unknown id makes getString throw
        // Resources.NotFoundException.
        this(context, context.getString(titleId), context
                .getString(messageId));

    }
    /**
     * 设置标题
     *
     * @param title
     */
    @Override
    public void setTitle(CharSequence title) {
        // Overrides Dialog.setTitle to write into the layout's title view instead of the window
        // title, which the dialog's style shows here.
        ui_bocop_dialog_tv_title
                    .setText(title);
    }

    /**
     * 设置标题
     *
     * @param titleId
     */
    @Override
    public void setTitle(int titleId) {
        // Resolves the id and reuses the CharSequence overload.
        setTitle(mContext.getString(titleId));
    }


    /**
     * 长文本（简单文本）
     *
     * @param message
     */
    public void setMessage(String message) {
        // Writes both message views so the text shows in whichever container the layout check
        // keeps visible.
        ui_bocop_dialog_tv_text
                    .setText(message);
        ui_bocop_dialog_tv_text11
                .setText(message);
    }

    /**
     * 长文本（简单文本）
     *
     * @param resId
     */
    public void setMessage(int resId) {
        setMessage(mContext.getString(resId));
    }


    /**
     * 设置取消按钮
     *
     * @param onNegativeListener
     * @param text
     */
    public void setNegativeButton(
            DialogInterface.OnClickListener onNegativeListener, String text) {
        // Replaces any earlier listener; passing null leaves cancel and zhaopian as plain dismiss
        // buttons.
        ui_bocop_dialog_btn_cancel.setText(text);
        mNegativeListener = onNegativeListener;
    }

    /**
     * 设置取消按钮
     *
     * @param negativeListener
     * @param textId
     */
    public void setNegativeButton(
            DialogInterface.OnClickListener negativeListener, int textId) {
        // Resolves the text id and reuses the String overload.
        setNegativeButton(negativeListener, mContext.getString(textId));
    }

    /**
     * 设置取消按钮监听器，使用默认文字
     *
     * @param onNegativeListener
     */
    public void setNegativeListener(
            DialogInterface.OnClickListener onNegativeListener) {
        // Keeps the given listener and sets the label to the default "取消".
        setNegativeButton(onNegativeListener, "取消");
    }

    /**
     * 设置确定按钮
     *
     * @param onPositiveListener
     * @param text
     */
    public void setPositiveButton(
            DialogInterface.OnClickListener onPositiveListener, String text) {
        // Replaces any earlier listener; the label is set at once, the listener is read on the
        // next confirm click.
        ui_bocop_dialog_btn_confirm.setText(text);
        mPositiveListener = onPositiveListener;
    }

    /**
     * 设置确定按钮
     *
     * @param positiveListener
     * @param textId
     */
    public void setPositiveButton(
            DialogInterface.OnClickListener positiveListener, int textId) {
        // Resolves the text id and reuses the String overload.
        setPositiveButton(positiveListener, mContext.getString(textId));
    }

    /**
     * 设置确定按钮监听器，使用默认文字
     *
     * @param onPositiveListener
     */
    public void setPositiveListener(
            DialogInterface.OnClickListener onPositiveListener) {
        // Keeps the given listener and sets the label to the default "确定".
        setPositiveButton(onPositiveListener, "确定");
    }


    /**
     * 隐藏取消、确定按钮及不再提示选项
     */
    public void hideNegativeButton() {
        // Leaves zhaopian as the only button; none of these helpers make a view visible again, so
        // their effects only accumulate.
        ui_bocop_dialog_btn_cancel.setVisibility(View.GONE);
        ui_bocop_dialog_btn_confirm.setVisibility(View.GONE);
        check_all.setVisibility(View.GONE);
        bz.setVisibility(View.GONE);
    }
    /**
     * 隐藏所有按钮及不再提示选项
     */
    public void meiyou() {
        // With no buttons left, a content tap or Back closes the dialog, and when it is locked
        // neither does.
        ui_bocop_dialog_btn_confirm.setVisibility(View.GONE);
        ui_bocop_dialog_btn_cancel.setVisibility(View.GONE);
        zhaopian.setVisibility(View.GONE);
        check_all.setVisibility(View.GONE);
        bz.setVisibility(View.GONE);
    }

    /**
     * 隐藏确定按钮及不再提示选项
     */
    public void hidequedingButton() {
        // With the checkbox hidden it stays unticked unless set elsewhere, so confirm then takes
        // the broadcast-only branch.
        ui_bocop_dialog_btn_confirm.setVisibility(View.GONE);
        check_all.setVisibility(View.GONE);
        bz.setVisibility(View.GONE);
    }
    /**
     * 只保留确定按钮
     */
    public void tyButton() {
        // Confirm stays as the only control.
        ui_bocop_dialog_btn_cancel.setVisibility(View.GONE);
        zhaopian.setVisibility(View.GONE);
        check_all.setVisibility(View.GONE);
        bz.setVisibility(View.GONE);
    }
    /**
     * 保留确定按钮和不再提示选项
     */
    public void check() {
        // Only this helper keeps check_all and bz visible, which is what lets the user reach the
        // ticked saving branch.
        ui_bocop_dialog_btn_cancel.setVisibility(View.GONE);
        zhaopian.setVisibility(View.GONE);
    }
    /**
     * 只保留确定按钮
     */
    public void okButton() {
        // Leaves the same controls visible as tyButton: confirm only.
        ui_bocop_dialog_btn_cancel.setVisibility(View.GONE);
        ui_bocop_dialog_btn_cancel.setVisibility(View.GONE);
        zhaopian.setVisibility(View.GONE);
        check_all.setVisibility(View.GONE);
        bz.setVisibility(View.GONE);
    }
    /**
     * 锁定
     */
    public void lock() {
        // Takes effect at the next content tap or Back press; buttons still dismiss.
        lock = true;
    }

    /**
     * 解锁
     */
    public void unlock() {
        // Restores closing by content tap and Back.
        lock = false;
    }

    /**
     * A screen that was left before its request answered (Back on the loading dialog, or finish()
     * right after sending) has no window left, so the callback's dialog is not shown.
     */
    @Override
    public void show() {
        // For a non-Activity context the check is skipped and the dialog is shown directly.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        super.show();
    }

    /**
     * 锁定时按返回键不会消失
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back while locked; other keys, and Back when unlocked, go to the
        // Dialog default, which cancels on Back.
        if (lock && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
