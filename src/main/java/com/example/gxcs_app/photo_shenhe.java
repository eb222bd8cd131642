/*
 * Lets a reviewer compare an uploaded photo with a reference photo, loaded into two WebViews, and
 * then approve it or close the screen. onCreate reads the ids and ty from the launching intent.
 * For ty "01" or "02", query loads the photo and then calls photoRef for the reference image; both
 * are GET URLs built on GetData_2's base URL. Approving calls update, which sends the ids to the
 * server and broadcasts "refresh_shenhe" when the reply code is "1".
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import application.MyApplication;

import com.bocsoft.ofa.activity.BocopActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.gxcs_dialog;

public class photo_shenhe extends BocopActivity  {

	private MyApplication myapplication;
	private JSONArray mData = new JSONArray();
	Button pass, nopass;
	WebView photoWebView,refPhotoWebView;
	/**
	 * The *_up extras are sent as personid and cardid in update, and the plain personid and cardid
	 * extras as uploadpersonid and uploadcardid; photo_personid also keys the reference-photo URL.
	 */
	String photo_cardid,photo_personid,card_up,person_up,photoid,ty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		myapplication = (MyApplication) getApplication();
		ty = intent.getStringExtra("ty");
		person_up = intent.getStringExtra("personid_up");
		card_up = intent.getStringExtra("cardid_up");
		photo_cardid = intent.getStringExtra("cardid");
		photoid = intent.getStringExtra("photoid");
		photo_personid = intent.getStringExtra("personid");
		photoWebView = (WebView) findViewById(R.id.webView1);
		refPhotoWebView = (WebView) findViewById(R.id.webView2);
		pass = (Button) findViewById(R.id.button2);
		nopass = (Button) findViewById(R.id.button1);
		nopass.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		pass.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				update(ty);
			}
		});
		// Any ty other than "01" or "02" leaves both WebViews blank, though pass still sends
		// update with that ty.
		if (ty.equals("02")) {
			query("02");
		}
		if (ty.equals("01")) {
			query("01");
		}
	}

	public void query(String type) {
		// For ty "01" this gives the base URL, "/", the photo_nopass string, then
		// "?photoid=<photoid>&type=01".
		String rr = GetData_2.getBaseURL() + "/" + getString(R.string.photo_nopass) + "?"
				+ "photoid" + "=" + photoid + "&" + "type" + "=" + type;
		photoWebView.getSettings().setUseWideViewPort(true);
		photoWebView.getSettings().setLoadWithOverviewMode(true);
		photoWebView.loadUrl(rr);
		// Returning true after loading the URL in the same view keeps any followed link inside
		// this WebView.
		photoWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		// The reference photo is requested with the same type as the main photo, so both views
		// show the same category.
		photoRef(type);
	}

	public void update(String type) {
		RequestParams params = new RequestParams();
		params.put("photoid", photoid);
		params.put("type", type);
		params.put("personid", person_up);
		params.put("cardid", card_up);
		params.put("uploadpersonid", photo_personid);
		params.put("uploadcardid", photo_cardid);
		AsyncHttpClient client = new AsyncHttpClient();
		final ProgressDialog dialog = ProgressDialog.show(photo_shenhe.this,
				"通讯中", "请稍等...", true);
		// Either callback dismisses the spinner first. The server's message is shown whatever the
		// code, but only code "1" sends the refresh broadcast.
		GetData_2.get(getString(R.string.photo_pass), params,
				new JsonHttpResponseHandler() {
					public void onFailure(int statusCode, Throwable e,
							JSONObject errorResponse) {
						dialog.dismiss();
						super.onFailure(statusCode, e, errorResponse);
						gxcs_dialog dialog = new gxcs_dialog(photo_shenhe.this,
								"提示", "很抱歉，网络异常！");
						dialog.hideNegativeButton();
						dialog.show();
					}

					public void onSuccess(JSONObject response) {
						dialog.dismiss();
						try {
							if (response.getString("code").equals("1")) {
								gxcs_dialog dialog = new gxcs_dialog(photo_shenhe.this,
										"提示", response.getString("message"));
								dialog.hideNegativeButton();
								dialog.show();
								Intent intent = new Intent();
								intent.setAction("refresh_shenhe");//刷新数据
								sendBroadcast(intent);
							} else {
								gxcs_dialog dialog = new gxcs_dialog(photo_shenhe.this,
										"提示", response.getString("message"));
								dialog.hideNegativeButton();
								dialog.show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

	}

	public void ima() {
		
	}

	public void photoRef(String type) {
		String rr = GetData_2.getBaseURL() + "/" + getString(R.string.photo_nopassRef) + "?"
				+ "personid" + "=" + photo_personid + "&" + "type" + "=" + type;
		refPhotoWebView.getSettings().setUseWideViewPort(true);
		refPhotoWebView.getSettings().setLoadWithOverviewMode(true);
		refPhotoWebView.loadUrl(rr);
		refPhotoWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}
	@Override
	public void init() {
		// The title text is set through the title bar provided by BocopActivity.
		getTitlebarView().setTitle("养老审核信息查询");
	}

	@Override
	public void setLayout() {
		setTitleContentView(R.layout.photo_shenhe);
	}
}
