/*
 * Searches insurance drug and treatment items by name for a chosen region and shows them as
 * stacked table rows, twenty at a time. onCreate wires the views and opens City_select, whose
 * result stores the region in diqu and updates the title. The search button calls query, which
 * posts the name with page number 1, keeps the whole returned "items" array in mData and shows its
 * first page. Pulling up at the end runs GetDataTask, which appends the next twenty from mData.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.bocsoft.ofa.activity.BocopActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.gxcs_dialog;

public class yibao_drug extends BocopActivity {

	private TextView text;
	private TableLayout scroll;
	private Button Btn;
	/**
	 * Holds the full result array from the last successful query. Paging happens locally over this
	 * array, as only page 1 is requested from the server.
	 */
	private JSONArray mData = new JSONArray();
	PullToRefreshScrollView mPullRefreshScrollView;
	/**
	 * Counts the pages shown so far. query resets it to 0, and each refreshListView call advances
	 * it before computing its slice.
	 */
	int count = 0;
	String name,nameID,diqu;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Closes the activity held in drug_select.instance, when there is one, before this one
		// sets up.
		if (drug_select.instance != null) {
			drug_select.instance.finish();
		}
		// These lookups need the layout from setLayout to be installed by the time super.onCreate
		// returns, since this method never calls setContentView itself.
		text = (TextView) findViewById(R.id.hos_text);
		scroll = (TableLayout) findViewById(R.id.hospital);
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		mPullRefreshScrollView
				.getLoadingLayoutProxy()
				.setPullLabel("继续加载");
		mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel(
				"加载中。。。");
		mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel(
				"松开刷新");
		// Only a pull past the bottom triggers a refresh, which is used here to load more rows,
		// not to reload.
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mPullRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						new GetDataTask().execute();
					}
				});

		Btn = (Button) findViewById(R.id.hos_btn);
		Btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				name = text.getText().toString();
				// trim only guards this check; the untrimmed text is what query sends.
				if (name.trim().equals("")) {
					gxcs_dialog dialog = new gxcs_dialog(yibao_drug.this, "提示",
							"请填写药品名称！");
					dialog.tyButton();
					dialog.show();
				} else {
					query(text.getText().toString());
				}
			}
		});
		// The region picker opens on every creation, before any search. If it closes with another
		// result code, diqu stays null and is forwarded as null.
		city_select();
	}
	/**
	 * The background step does no real work; it lets the next page be appended in onPostExecute,
	 * which runs on the UI thread where views may be changed.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			// Simulates a background job.
			try {
				Thread.sleep(0);
			} catch (InterruptedException e) {
			}
			return "Added after refresh...I add";
		}

		@Override
		protected void onPostExecute(String result) {
			// Start offset 0, page size 20, advance one page.
			refreshListView(0, 20, 1);
			// Call onRefreshComplete when the list has been refreshed.
			mPullRefreshScrollView.onRefreshComplete();

			super.onPostExecute(result);
		}
	}
	public void city_select() {
		Intent intent = new Intent(yibao_drug.this, City_select.class);
		startActivityForResult(intent, 1);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only result code 1 is handled, whatever the request code, and the extras must then carry
		// "t1" and "diqu".
		if (resultCode == 1) {
			diqu = data.getExtras().getString("t1");
			getTitlebarView().setTitle("药品诊疗查询—" + data.getExtras().getString("diqu"));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void init() {
		getTitlebarView().setTitle("药品诊疗查询");
	}

	@Override
	public void setLayout() {
		setTitleContentView(R.layout.yibao_drug);
	}

	/**
	 * Appends one page of mData to the table. With ab=0 and ba=20, the first call after a query
	 * sets count to 1 and covers indices 0 to 19; the second covers 20 to 39. If there is no
	 * element at the start index, a toast says there is no more data.
	 */
	public void refreshListView(int ab, int ba, int v) {

		count += v;
		int i = ab + (count - 1) * ba;
		int i1 = ba + (count - 1) * ba;

		if (mData.length() <= i) {
			Toast.makeText(getApplicationContext(), "没有更多数据", Toast.LENGTH_SHORT)
					.show();
		} else {
			// On a short last page, indices past the end make getJSONObject throw JSONException,
			// which the catch logs once per index, so only existing records are drawn. A missing
			// key skips its record the same way.
			for (i = i; i < i1; i++) {
				try {
					final JSONObject jo = mData.getJSONObject(i);
					nameID = jo.getString("收费项目编码");
					// Each record becomes a spacer, then rows for name, category, subcategory,
					// insurance type and dosage form, then the price button and a taller spacer.
					// These rows are added only when the name is non-empty.
					TableRow blank = new TableRow(this);
					TextView blank1 = new TextView(this);
					blank1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					blank1.setText(" ");
					blank.addView(blank1);

					TableRow blank3 = new TableRow(this);
					TextView blank4 = new TextView(this);
					blank4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 5);
					blank4.setText(" ");
					blank3.addView(blank4);

					TableRow name = new TableRow(this);
					TextView name1 = new TextView(this);
					name1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					name1.setTextColor(getResources().getColor(R.color.blue));
					name.setBackgroundResource(R.drawable.tyback);
					name1.setText("医保项目名称:" + jo.getString("收费项目名称"));
					name1.setEms(16);
					name1.setPadding(6, 20, 0, 8);
					name.addView(name1);

					TableRow dizhi = new TableRow(this);
					TextView dizhi1 = new TextView(this);
					dizhi1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					dizhi1.setTextColor(getResources().getColor(R.color.blue));
					dizhi.setBackgroundResource(R.drawable.tyback1);
					dizhi1.setText("收费大类:" + jo.getString("收费大类"));
					dizhi1.setEms(16);
					dizhi1.setPadding(6, 0, 0, 8);
					dizhi.addView(dizhi1);

					TableRow xianqu = new TableRow(this);
					TextView xianqu1 = new TextView(this);
					xianqu1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					xianqu1.setTextColor(getResources().getColor(R.color.blue));
					xianqu.setBackgroundResource(R.drawable.tyback1);
					xianqu1.setText("收费细类:" + jo.getString("收费细类"));
					xianqu1.setEms(16);
					xianqu1.setPadding(6, 0, 0, 8);
					xianqu.addView(xianqu1);

					TableRow ddd = new TableRow(this);
					TextView aa = new TextView(this);
					aa.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					aa.setTextColor(getResources().getColor(R.color.blue));
					ddd.setBackgroundResource(R.drawable.tyback1);
					aa.setText("医保类型:" + jo.getString("医保类型"));
					aa.setPadding(6, 0, 0, 8);
					ddd.addView(aa);

					TableRow zz = new TableRow(this);
					TextView az = new TextView(this);
					az.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					az.setTextColor(getResources().getColor(R.color.blue));
					zz.setBackgroundResource(R.drawable.tyback1);
					az.setText("剂型:" + jo.getString("剂型"));
					az.setPadding(6, 0, 0, 8);
					zz.addView(az);
					
					TableRow zz1 = new TableRow(this);
					TextView az1 = new TextView(this);
					az1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					az1.setTextColor(getResources().getColor(R.color.blue));
					zz1.setBackgroundResource(R.drawable.tyback1);
					az1.setText("收费项目编码:" + jo.getString("收费项目编码"));
					az1.setPadding(6, 0, 0, 8);
					zz1.addView(az1);
					
					
					LinearLayout Btn1 = new LinearLayout(this);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
					Button Btn_1 = new Button(this);
					Btn_1.setText("价格详情");
					Btn_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					Btn_1.setGravity(Gravity.CENTER);
					Btn1.setBackgroundResource(R.drawable.tyback2);
					Btn_1.setBackgroundResource(R.drawable.btn_gxcs1);
					Btn_1.setTextColor(getResources().getColor(R.color.white));
					Btn1.setPadding(6, 0, 6, 20);
					Btn1.addView(Btn_1, lp);
					// jo is captured per record, but diqu is read at click time, so a later region
					// change applies to rows already shown.
					Btn_1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(yibao_drug.this,
									Query_drug_xq.class);
							Bundle bundle = new Bundle();
							try {
								bundle.putString("name", jo.getString("收费项目名称"));
								bundle.putString("t1", diqu);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							intent.putExtras(bundle);
							startActivity(intent);
						}
					});
					
					String nn=jo.getString("收费项目名称");
					// An empty item name shows a "no data" dialog instead of the rows, once for
					// each such record in the page.
					if(nn.equals("")){
						gxcs_dialog dialog = new gxcs_dialog(this, "提示",
								"很抱歉，没有查询到数据！");
						dialog.tyButton();
						dialog.show();
					}else{
						scroll.addView(blank3);
						scroll.addView(name);
						scroll.addView(dizhi);
						scroll.addView(xianqu);
						scroll.addView(ddd);
						scroll.addView(zz);
						scroll.addView(Btn1);
						scroll.addView(blank);
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	/**
	 * Posts the search for mc with page number 1 to the URL in R.string.drug and replaces the
	 * table with the first page of the reply. A modal progress dialog stays up until either
	 * callback dismisses it.
	 */
	public void query(String mc) {
		RequestParams params = new RequestParams();
		params.put("name", mc);
		params.put("pagenumber", "1");
 
		final ProgressDialog dialog = ProgressDialog.show(this, "查询中", "请稍等...",
				true);
		GetData_2.post(this.getString(R.string.drug), params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Throwable e,
							JSONObject errorResponse) {
						dialog.dismiss();
						super.onFailure(statusCode, e, errorResponse);
						// The progress dialog is dismissed first because this local of the same
						// name hides it from here on.
						gxcs_dialog dialog = new gxcs_dialog(yibao_drug.this, "提示",
								"很抱歉，网络异常！");
						dialog.tyButton();
						dialog.show();
					}

					@Override
					public void onSuccess(final JSONObject response) {
						dialog.dismiss();
						try {
							// Clearing the views and resetting count before storing the new array
							// makes the next refreshListView start again at index 0.
							scroll.removeAllViews();
							count = 0;
							mData = response.getJSONArray("items");
							// An empty array shows the "no records" dialog. The refreshListView
							// call below then also shows the "no more data" toast, since index 0
							// does not exist.
							if(mData.length()==0||mData==null){
								gxcs_dialog dialog = new gxcs_dialog(yibao_drug.this, "提示",
										"该查询无信息记录！");
								dialog.tyButton();
								dialog.show();
							}
							refreshListView(0, 20, 1);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
	}
}
