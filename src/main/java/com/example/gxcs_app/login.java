/*
 * Logs a user in by posting the username, password, person id, a system type taken from the chosen
 * account kind, and the device model to the loginservlet URL. On server code "1" it copies the
 * returned identity fields into MyApplication, broadcasts "refresh" and closes. Code "1000" opens
 * a user list; the person id it returns is used to retry the login. Registration runs a type
 * chooser and then a registration screen, and its returned credentials log in directly. Three
 * request codes route these results through onActivityResult. The username lives in a field that a
 * text watcher keeps in step with the input box, and it is saved to the "userinfo" preferences on
 * every attempt.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import application.MyApplication;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import ui.CustomProgressDialog;

public class login extends Activity {
    private EditText userEditText;
    private EditText passEditText;
    private Button loginBtn;
    private Button registerBtn;
    private SharedPreferences sharedpreferences;
    private String personid = "";
    private String username;
    private String password;
    private String code;
    private String message;
    private String type;
    private String userid = "";
    private String usertype = "";
    private String userarea = "";
    private MyApplication myapplication;
    private static final int MODE_WORLD_READABPE = 0;
    private SharedPreferences.Editor editor;
    private String systemtype = "";

    /**
     * REQUEST_CODE0 is for the account-type chooser, REQUEST_CODE1 for either registration screen,
     * and REQUEST_CODE2 for the user list.
     */
    private final int REQUEST_CODE0 = 0x0100;
    private final int REQUEST_CODE1 = 0x0101;
    private final int REQUEST_CODE2 = 0x0102;
	LinearLayout lostpasswordBtn;
	ImageView cancelBtn;
	CheckBox jbyh,xnbyh;
	
	String yhtype = "1";//1基本用户，2虚拟用户
	CustomProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        myapplication = (MyApplication) getApplication();
        sharedpreferences = this.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        userEditText = (EditText) findViewById(R.id.login_user);
        
        // 显示上次登录的用户名，中间部分以***遮盖
        username = sharedpreferences.getString("username", "");
		// For example, a stored "123456789012" shows as "1234***9012". Names of four characters or
		// fewer are not shown at all.
		if(!username.equals("")){
			if(username.length()>4){
				// The text watcher is attached further down, so this setText does not change the
				// username field. A login without editing the box sends the full stored name,
				// while any edit replaces it with the box text, "***" included.
				userEditText.setText(username.substring(0, 4)+"***"+username.substring(username.length()-4, username.length()));
			}
		}
        
        passEditText = (EditText) findViewById(R.id.login_password);
        loginBtn = (Button) findViewById(R.id.login_ok);
        registerBtn = (Button) findViewById(R.id.login_register);
		lostpasswordBtn = (LinearLayout) findViewById(R.id.login_lostpassword);
		cancelBtn = (ImageView)findViewById(R.id.login_cancel);
		
		jbyh = (CheckBox)findViewById(R.id.jbyh);
		xnbyh = (CheckBox)findViewById(R.id.xnbyh);
		
		// The default check matches the initial yhtype of "1". The two click handlers keep exactly
		// one of the boxes checked and set yhtype to match.
		jbyh.setChecked(true);
		jbyh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				yhtype = "1";
				jbyh.setChecked(true);
				xnbyh.setChecked(false);
			}
		});
		
		xnbyh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				yhtype = "2";
				
				xnbyh.setChecked(true);				
				jbyh.setChecked(false);
			}
		});		
        userEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // userLogin and the screens started from here read the username from this field,
                // not from the box.
                username = userEditText.getText().toString();
            }
        });
        
        loginBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               userLogin();
            }
        });
        registerBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               userTypeChoose();
            }
        });
        lostpasswordBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				lostPassword();
				
			}
        	
        });
        cancelBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();				
			}        	
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The "type" extra from the chooser decides which registration screen userRegister
            // opens.
            if (requestCode == REQUEST_CODE0 && data.getStringExtra("code").equals("1")) {
                type = data.getStringExtra("type");
                userRegister();
            }
            // setText on the user box triggers the watcher, so the username field takes the
            // registered name before userLogin runs.
            if (requestCode == REQUEST_CODE1 && data.getStringExtra("code").equals("1")) {
                personid = data.getStringExtra("personid");
                userEditText.setText(data.getStringExtra("username"));
                passEditText.setText(data.getStringExtra("password"));
                userLogin();
            }
            // Only the person id changes here; the retried login reuses the current username and
            // password.
            if (requestCode == REQUEST_CODE2 && data.getStringExtra("code").equals("1")) {
                personid = data.getStringExtra("personid");
                userLogin();
            }
        }
    }


    private void userLogin() {
    	// The application user is cleared first. It is set again at the start of onSuccess for any
    	// parsed response, whatever its code.
    	myapplication.setUser("");
        RequestParams params = new RequestParams();
        // The username is saved before the request is sent, so it is kept even when the login
        // fails.
        editor = sharedpreferences.edit();
        editor.putString("username", username);
        editor.commit();
        password = passEditText.getText().toString();
        String phoneinfo = Build.MODEL;
        params.add("personid", personid);
        params.add("username", username);
        params.add("password", password);
        // Account kind "1" sends system type "01"; any other value sends "81".
        if(yhtype.equals("1")){
        	params.add("systemtype", "01");
        }else{
        	params.add("systemtype", "81");
        }
        params.add("phoneinfo",phoneinfo);
        
		// Each attempt creates a new progress dialog and stores it in the field. Both callbacks
		// and the back-key listener dismiss that dialog.
		dialog = CustomProgressDialog.createDialog(this);
        dialog.setMessage("登录中...");
        dialog.setOnKeyListener(onKeyListener);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
                
        GetData_2.post(getString(R.string.loginservlet), params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject jsonobject) {
                
				super.onSuccess(jsonobject); 
				
				if (dialog.isShowing()) {
					dialog.dismiss();
				}   
				
                try {
                    
                	myapplication.setUser(username);
                	
                    // Every key is required. If one is missing, the JSONException jumps to the
                    // catch and a parse-error dialog appears, while fields read before that key,
                    // such as personid, keep their new values.
                    code = jsonobject.getString("code");
                    message = jsonobject.getString("message");
                    userid = jsonobject.getString("userid");
                    usertype = jsonobject.getString("usertype");
                    personid = jsonobject.getString("personid");   
                	userarea = jsonobject.getString("userarea");
                	systemtype = jsonobject.getString("systemtype");
                	
                    if(code.equals("1")){//登录成功                 	
                    	myapplication.setUserid(userid); 
                    	myapplication.setPersonid(personid);
                    	myapplication.setUsertype(usertype);
                    	myapplication.setAab301(userarea);       	
                    	myapplication.setsystemtype(systemtype);  
                    	myapplication.setIdcard(username);
                    	
                    	myapplication.setPass(true);
						myapplication.setLogin(true);
						Intent intent = new Intent();
						// The "refresh" broadcast lets other screens react to the login before
						// this screen closes.
						intent.setAction("refresh");
						login.this.sendBroadcast(intent);	
						finish(); 
                    } else if (code.equals("1000")) {//用户选择
                            userChoose();
                    } else {
                            showDialog("提示", message);
                    }
                } catch (JSONException e) {
                   showDialog("提示", "解析数据出现异常：" + e.getMessage());
                }

            }

			@Override
			public void onFailure(int statusCode, Throwable error,
					JSONObject content) {
				 				
				super.onFailure(statusCode, error, content);
							
				if (dialog.isShowing())
					dialog.dismiss();
				
				 showDialog("提示", "访问服务出现异常！");
			}            
        });        
    }

    private void userTypeChoose() {
        // type is cleared before the chooser opens. userRegister only runs from the chooser's
        // result, and only when that result has code "1".
        type = "";
        Intent intent = new Intent(this, UserRegisterTypeActivity.class);
        startActivityForResult(intent, REQUEST_CODE0);
    }

    private void userRegister() {
        if (!type.equals("")) {
            // Type "01" opens RegisterActivity and any other non-empty type opens
            // GuestRegisterActivity. Both pass the current username and report back under
            // REQUEST_CODE1.
            if (type.equals("01")) {
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("username", username);
                startActivityForResult(intent, REQUEST_CODE1);
            } else {
                Intent intent = new Intent(this, GuestRegisterActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("username", username);
                startActivityForResult(intent, REQUEST_CODE1);
            }
        }
    }
    /**
     * Started without a request code, so its result never reaches onActivityResult.
     */
    private void lostPassword(){
			Intent intent = new Intent(this, LostPassWordActivity.class);
			intent.putExtra("username", username);
			startActivity(intent);
    }

    private void userChoose() {
        Intent intent = new Intent(this, UserListActivity.class);
        intent.putExtra("username", username);
        startActivityForResult(intent, REQUEST_CODE2);
    }

    private void showDialog(String title, String message) {
        // This local dialog shadows the progress-dialog field, so showing a message leaves the
        // progress dialog reference unchanged.
        Dialog dialog = new AlertDialog.Builder(this).setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Only the key-down of the back key dismisses the progress dialog.
			if (keyCode == android.view.KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				if (login.this.dialog.isShowing()) {
					login.this.dialog.dismiss();
				}
			}
			// Returning false leaves the key event unconsumed, so the dialog's own back handling
			// still runs.
			return false;
		}
		
	};
}
