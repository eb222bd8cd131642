/*
 * Opens a signed payment page in a WebView after a chain of three asynchronous requests. onCreate
 * reads the amount, order number, type and period from the Intent, closes two earlier screens and
 * calls getid. Its success stores the merchant, POS and branch ids and calls gongyao, whose
 * success stores the PUB source and calls url. url builds the query string and its MD5 MAC, then
 * calls update to upload the order, and only a non-empty upload reply makes the WebView load
 * payUrl. The steps pass data only through the activity's fields, so they must run in this order.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import application.MyApplication;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.gxcs_dialog;

public class jf_webview extends Activity{
	
	/**
	 * Filled in stages: MERCHANTID, POSID and BRANCHID by getid's reply, gongyao by gongyao's
	 * reply, and strSrc and macValue by url; PAYMENT, xz and the jf* fields come from the Intent.
	 */
	String  MERCHANTID,
			POSID,
			BRANCHID,
			TXCODE,
			strSrc,
			macValue,
			AAE140,
			PAYMENT,
			gongyao,
			insurance,
			begin,
			end,
			name,
			type,
			CURCODE,xz,
			jfdangci,jfstart,jfend,
			b,e,e1,e2,rep,s1,s2;
	
	
	private MyApplication myapplication; 
	private JSONArray mData = new JSONArray();
	WebView webView;
	/**
	 * Kept so the inner ViewClient can hand this activity to AnimationUtils.
	 */
	Activity activity=jf_webview.this;
	Animation animation;
	ProgressBar progressBar;
	String payUrl,dingdan;
	String ORDERID;
	String REMARK1= "";
	String REMARK2= "";
	Button button1;
	/**
	 * Set in onCreate, so it refers to the most recently created instance of this screen.
	 */
	public static jf_webview instance2 = null;
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" }) @Override
	public void onCreate(Bundle savedInstanceState) {
		myapplication=(MyApplication) getApplication();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jf_webview);
		instance2=this;
		// Both screens are reached through their static instance fields; a field that was never
		// set makes this line throw NullPointerException.
		jf_nianyue.instance.finish();
		jf_jiaofei.instance1.finish();
		Intent intent=getIntent();
		PAYMENT=intent.getStringExtra("PAYMENT");
		dingdan=intent.getStringExtra("dingdan");
		xz=intent.getStringExtra("INS_TYPE");
	
		// Every request below sends INS_TYPE "32" as "31"; getStringExtra returns null for a
		// missing extra, and equals would then throw.
		if(xz.equals("32")){
			xz="31";
		}
		jfdangci=intent.getStringExtra("BASE_LEVEL");
		jfstart=intent.getStringExtra("BEG_DATE");
		jfend=intent.getStringExtra("END_DATE");
		
		webView=(WebView) findViewById(R.id.we);
		
		button1=(Button)findViewById(R.id.button1);
		button1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Shows the address the WebView is currently on.
				String dd=webView.getUrl();
				Toast.makeText(jf_webview.this, dd, Toast.LENGTH_LONG).show();;
			}
		});
		webView.getSettings().setJavaScriptEnabled(true);
		webView.requestFocus();  
	    progressBar=(ProgressBar) this.findViewById(R.id.pb);
	    
	    // Starts the request chain; the page itself is loaded much later, in update's success
	    // callback.
	    getid();
	}
	public void url(){
		CURCODE="01";
		TXCODE="520100";
        // Only the last 30 characters of the fetched value go into PUB; a value shorter than 30
        // makes substring throw.
        String gy=gongyao.substring(gongyao.length()-30, gongyao.length());
		
		String  base_url=getResources().getString(R.string.baseurl);
		// strSrc is the string that is hashed and contains PUB, while srcString below omits PUB
		// and is what goes into payUrl, so PUB is part of the MAC input but not of the loaded
		// query; CLIENTIP carries the baseurl resource.
		strSrc = "MERCHANTID="+this.MERCHANTID+"&POSID="+this.POSID+"&BRANCHID="+this.BRANCHID+
				"&ORDERID="+this.dingdan+"&PAYMENT="+this.PAYMENT+"&CURCODE="+this.CURCODE+
				"&TXCODE="+this.TXCODE+"&REMARK1="+this.REMARK1+"&REMARK2="+this.REMARK2+
				"&TYPE=1&PUB="+gy+"&GATEWAY=&CLIENTIP="+
				base_url
				+"&REGINFO=&PROINFO=&REFERER=";
		String srcString = "MERCHANTID="+this.MERCHANTID+"&POSID="+this.POSID+"&BRANCHID="+this.BRANCHID+
				"&ORDERID="+this.dingdan+"&PAYMENT="+this.PAYMENT+"&CURCODE="+this.CURCODE+
				"&TXCODE="+this.TXCODE+"&REMARK1="+this.REMARK1+"&REMARK2="+this.REMARK2+
				"&TYPE=1&GATEWAY=&CLIENTIP="+base_url
				+"&REGINFO=&PROINFO=&REFERER=";
		
		  char[] md5String = null;
         char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9','a', 'b', 'c', 'd', 'e', 'f' };
         byte[] btInput;
	        try {
	             //通过摘要器对字符串的二进制字节数组进行hash计算
	             btInput = strSrc.getBytes();
	              //通过MessageDigest计算后输出摘要结果
	            MessageDigest mdTmp = MessageDigest.getInstance("MD5");
	            mdTmp.update(btInput);

	             // 把密文转换成十六进制的字符串形式
	            byte[] md = mdTmp.digest();
	            // Each digest byte becomes two lowercase hex digits, high nibble first; the & 0xf
	            // after >>> 4 drops sign-extended bits, so byte 0xF0 (-16) gives 'f' then '0', and
	            // MD5's 16 bytes give 32 characters.
	            int j = md.length;
	            md5String = new char[j * 2];
	            int k = 0;
	            for (int i = 0; i < j; i++) {
	                byte byte0 = md[i];
	                md5String[k++] = hexDigits[byte0 >>> 4 & 0xf];
	                md5String[k++] = hexDigits[byte0 & 0xf];
	            }
	            this.macValue = new String(md5String);
	        } catch (Exception e) {
	        }
	        
		// If hashing threw, macValue keeps its earlier value, which is null on the first pass, and
		// the URL is still built.
		String url = "https://ibsbjstar.ccb.com.cn/app/ccbMain?" + srcString
				+ "&MAC=" + this.macValue;
		this.payUrl=url;
		
		update();
	}
	/**
	 * The person id sent is the login id when the jf id is null or equal to it, otherwise the jf
	 * id; gongyao and update use the same rule.
	 */
	public void getid(){
		final String personid=myapplication.getPersonid();
		final String personid_jf=myapplication.getjfid();
		final ProgressDialog dialog = ProgressDialog.show(this, "查询中","请稍等...", true);
		RequestParams params = new RequestParams();
		if(personid_jf==null){
			params.put("personid", personid);
		}else if(personid.equals(personid_jf)){
			params.put("personid", personid);
		}else{
			params.put("personid", personid_jf);
		}
		
		
		
		 GetData_2.get(getString(R.string.bank_id),params,new JsonHttpResponseHandler() {
			
			@Override
			public void onFailure(int statusCode, Throwable e,
					JSONObject errorResponse) {
				dialog.dismiss();
				gxcs_dialog dialog=new gxcs_dialog(jf_webview.this, "提示", "很抱歉，网络异常！");
				dialog.hideNegativeButton();
				dialog.show();
				
				super.onFailure(statusCode, e, errorResponse);
			}
			@Override
			public void onSuccess(JSONObject response) {
				dialog.dismiss();
				try {
					 mData = response.getJSONArray("items");
					 // Only the first item is used; an empty items array throws JSONException and
					 // shows the parameter error dialog.
					 JSONObject jo=mData.getJSONObject(0);
					 MERCHANTID=jo.getString("MERCHANTID");
					 POSID=jo.getString("POSID");
					 BRANCHID=jo.getString("BRANCHID");
					 gongyao();
				} catch (JSONException e) {
					e.printStackTrace();
					gxcs_dialog dialog=new gxcs_dialog(jf_webview.this, "提示", "很抱歉，获取柜台参数出错！");
					dialog.hideNegativeButton();
					dialog.show();
					
				}
				
			}
		});
		
		
		
	}
	  public void gongyao(){
			final String personid=myapplication.getPersonid();
			final String personid_jf=myapplication.getjfid();
			final String aab034_1=myapplication.getaab034_1();
			final String aab034=myapplication.getaab034();
			final ProgressDialog dialog = ProgressDialog.show(this, "查询中","请稍等...", true);
			RequestParams params = new RequestParams();	
			// For this one person id, aae140 is forced to "11" whatever xz holds.
			if(personid.equals("000012889301") ||"000012889301".equals(personid_jf)){
	      		
				params.put("aae140", "11");
	      		
	      		
	      	}else{
	      		if(xz.equals("32")){
					xz="31";
				}
	      		params.put("aae140", xz);
	      	}
			// Same choice as the person id: aab034 for the login user, aab034_1 when a different
			// jf id is set.
			if(personid_jf==null){
				params.put("aab034", aab034);
			}else if(personid.equals(personid_jf)){
				params.put("aab034", aab034);
			}else{
				params.put("aab034", aab034_1);
			}
			
			
			
			 GetData_2.get(getString(R.string.gongyao),params,new JsonHttpResponseHandler() {
				
				@Override
				public void onFailure(int statusCode, Throwable e,
						JSONObject errorResponse) {
					dialog.dismiss();
					gxcs_dialog dialog=new gxcs_dialog(jf_webview.this, "提示", "很抱歉，网络异常！");
					dialog.hideNegativeButton();
					dialog.show();
					
					super.onFailure(statusCode, e, errorResponse);
				}
				@Override
				public void onSuccess(JSONObject response) {
					dialog.dismiss();
					try {
						JSONObject mData1 = response.getJSONObject("items");
						  gongyao=mData1.getString("pub");
						  String gongyao1=gongyao;
						
						  // An empty value stops the chain with a dialog; any other value
						  // continues to url.
						  if(gongyao.equals("")){
							 gxcs_dialog dialog=new gxcs_dialog(jf_webview.this, "提示", "很抱歉，获取公钥出错！");
							 dialog.hideNegativeButton();
							 dialog.show(); 
						  }else{
							  url();
						  }
						  
					} catch (JSONException e) {
						e.printStackTrace();
						gxcs_dialog dialog=new gxcs_dialog(jf_webview.this, "提示", "很抱歉，获取银行公钥出错！");
						dialog.hideNegativeButton();
						dialog.show();
					}
					
				}
			});
		}
	
	
	/**
	 * Uploads the order record before payment; CUST_CODE and PAY_ACCT_NAME follow the same
	 * login-or-jf choice as getid.
	 */
	public void update(){
		final String personid=myapplication.getPersonid();
		final String personid_jf=myapplication.getjfid();
		final String name_jf=myapplication.getjfName();
		RequestParams params = new RequestParams();
		if(personid_jf==null){
			params.put("CUST_CODE", personid);
			params.put("PAY_ACCT_NAME", myapplication.getName());
		}else if(personid.equals(personid_jf)){
			params.put("CUST_CODE", personid);
			params.put("PAY_ACCT_NAME", myapplication.getName());
		}else{
			params.put("CUST_CODE", personid_jf);
			params.put("PAY_ACCT_NAME", name_jf);
		}
        if(xz.equals("32")){
			xz="31";
		}
		params.put("INS_TYPE",xz);
		params.put("VOU_NO","");
		params.put("BASE_LEVEL",jfdangci);
		params.put("BEG_DATE",jfstart);
		params.put("END_DATE",jfend);
		params.put("AMT",PAYMENT);
		params.put("REMARK","");
		params.put("EXT_SEQNO",dingdan);
		params.put("REQUESTURL","https://ibsbjstar.ccomb.c.cn/app/ccbMain?");
		// Sends strSrc, which includes PUB, with the MAC, unlike payUrl, which uses srcString.
		params.put("QUERYSTRING",strSrc+"&MAC="+macValue);
		  GetData_2.get(getString(R.string.update_CCB),params,new JsonHttpResponseHandler() {
			
			@Override
			public void onFailure(int statusCode, Throwable e,
					JSONObject errorResponse) {
				gxcs_dialog dialog=new gxcs_dialog(jf_webview.this, "提示", "很抱歉，网络异常！");
				dialog.hideNegativeButton();
				dialog.show();
				
				super.onFailure(statusCode, e, errorResponse);
			}
			@Override
			public void onSuccess(JSONObject response) {
				try {
					mData = response.getJSONArray("items");
					
					 // An empty items array counts as a failed upload, and the payment page is not
					 // loaded.
					 if (mData.length() == 0 || mData == null) {
						 gxcs_dialog dialog=new gxcs_dialog(jf_webview.this, "提示", "上传订单信息失败！");
							dialog.hideNegativeButton();
							dialog.show();
							return;
							
						}
					 
					 // The chrome client drives the progress bar; the WebViewClient below is
					 // attached after loadUrl has been called.
					 webView.setWebChromeClient(new ViewClient()); 
				        webView.loadUrl(payUrl); 
				        WebSettings set = webView.getSettings();
						 set.setUseWideViewPort(true);
						 set.setLoadWithOverviewMode(true);
						 webView.setWebViewClient(new WebViewClient() {
								
								@Override
								public boolean shouldOverrideUrlLoading(WebView view, String url) {
									String d="http://"+getResources().getString(R.string.baseurl);
										if(url.length()>=25&&url.substring(0, 25).equals(d)){
											// 读结果页不能在界面线程上；读完后显示，确定后查看这笔缴费的结果
											final String resultUrl=url;
											new Thread() {
												@Override
												public void run() {
													final String Url=jieguo(resultUrl);
													runOnUiThread(new Runnable() {
														@Override
														public void run() {
															gxcs_dialog dialog=new gxcs_dialog(jf_webview.this, "提示", "      "+Url);
															dialog.hideNegativeButton();
															dialog.setNegativeListener(new DialogInterface.OnClickListener() {
																@Override
																public void onClick(DialogInterface dialog, int which) {
																	// Opens the result screen with the order number and
																	// xz when the dialog's negative listener fires.
																	startActivity(new Intent(jf_webview.this, jf_jg.class).putExtra("dingdan", dingdan).putExtra("xz", xz));
																}
															});
															dialog.show();
														}
													});
												}
											}.start();
										}
										else{
											view.loadUrl(url);
										}
										
									
										// Returning true keeps the WebView from loading the URL
										// itself, since both branches handle it.
										return true;
								}
							});
				        // Once the page starts loading, the jf id is reset to the login id, so
				        // later requests use the login user unless it is changed again.
				        myapplication.setjfid(myapplication.getPersonid());
				        	String s=myapplication.getjfid();
				       
				} catch (JSONException e) {
					gxcs_dialog dialog=new gxcs_dialog(jf_webview.this, "提示", "很抱歉，上传订单信息失败！");
					dialog.hideNegativeButton();
					dialog.show();
					e.printStackTrace();
				}
			}

			
		});
	}
	 private class ViewClient extends WebChromeClient { 
	        
	       

	        @Override 
	        public void onProgressChanged(WebView view, int newProgress) { 
	        	 // At 100 the bar animates out and is hidden, and the WebView is shown.
	        	 progressBar.setMax(100);
	            if(newProgress<100){
	                progressBar.setProgress(newProgress);
	                
	            }else{
	                progressBar.setProgress(100);
	                animation=AnimationUtils.loadAnimation(activity, R.anim.pb_anim);
	                progressBar.startAnimation(animation);
	                progressBar.setVisibility(View.GONE);
	                 webView.setVisibility(View.VISIBLE);
	                
	                
	            }
	        } 

	    } 
	
	
	  /**
	   * Reads the whole response body one byte at a time into memory and decodes it with the
	   * platform default charset; it returns null if anything throws, and only a 120-second
	   * connect timeout is set.
	   */
	  public String jieguo(String url1){
			String url;
			String tn = null;
			InputStream is = null;
				try {
					 url=url1;
					URL myURL;
					myURL = new URL(url);
					URLConnection ucon = myURL.openConnection();
	                ucon.setConnectTimeout(120000); /* 设置连接主机的超时时间 */
					is = ucon.getInputStream();
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					int i = -1;
					while ((i = is.read()) != -1) {
					baos.write(i);
					}
					tn = baos.toString();
					is.close();
					baos.close();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
						}
					}
				}
				return tn;

			}
	
	  /**
	   * Writes content to a new file in the gxcsi_txt folder on external storage, named by the
	   * current time in yyyy-MM-dd_HH-mm-ss form.
	   */
	  public void txt(String content){
		  String timeStamp = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date());
		  File save = new File(Environment.getExternalStorageDirectory()+
				  "/gxcsi_txt/" + timeStamp+".txt");
		  // Parent folders are created first, because createNewFile throws IOException when the
		  // folder does not exist.
		  if(!save.exists())
          {
              File dir = new File(save.getParent());
              dir.mkdirs();
              try
              {
                  save.createNewFile();
              }
              catch (IOException e)
              {
                  e.printStackTrace();
              }
          }
          try
          {
              FileOutputStream outStream = new FileOutputStream(save);
              try
              {
                  // getBytes uses the platform default charset.
                  outStream.write(content.getBytes());
                  outStream.close();
              }
              catch (IOException e)
              {
                  e.printStackTrace();
              }
          }
          catch (FileNotFoundException e)
          {
              e.printStackTrace();
          }
		  
	  }
}
