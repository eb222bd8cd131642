/*
 * Requests an order id for an amount: tn sends je to the R.string.tn endpoint, and the JSON
 * handler stores items.orderId in TN when code is "1", otherwise it shows the server's message in
 * a dialog. Network and parse failures also show single-button dialogs.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import ui.CustomProgressDialog;
import ui.gxcs_dialog;

public class getTN extends Activity {

	private String TN = "";
	CustomProgressDialog dialog;

	/**
	 * 加载对话框显示时按返回键关闭页面
	 */
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Back key down on the loading dialog finishes the activity; returning false lets the
			// key continue to the dialog.
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				finish();
			}
			return false;
		}
	};

	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
	}

	public String tn(String je) {

		RequestParams params = new RequestParams();

		params.put("je", je);

		GetData_2.get(getString(R.string.tn), params,
				new JsonHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Throwable e,
							JSONObject errorResponse) {
						gxcs_dialog dialog = new gxcs_dialog(getTN.this, "提示",
								"很抱歉，网络异常！");
						dialog.hideNegativeButton();
						dialog.show();

						super.onFailure(statusCode, e, errorResponse);
					}

					@Override
					public void onSuccess(JSONObject object) {
						JSONObject jo = null;
						try {
							if ((object.getString("code")).equals("1")) {
								jo = object.getJSONObject("items");
							} else {
								gxcs_dialog dialog = new gxcs_dialog(
										getTN.this, "提示",
										object.getString("message"));
								dialog.hideNegativeButton();
								dialog.show();

							}

							// jo stays null when code is not 1, so TN keeps its previous value.
							if (jo != null) {
								TN = jo.getString("orderId");
							}

						} catch (JSONException e) {
							gxcs_dialog dialog = new gxcs_dialog(getTN.this,
									"提示", "        获取数据失败。");
							dialog.hideNegativeButton();
							dialog.show();

							e.printStackTrace();
						}

					}

				});

		// Returns TN as it stands when this line runs; the handler assigns TN separately whenever
		// its callback runs.
		return TN;

	}
}
