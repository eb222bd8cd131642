/*
 * Lists hospitals and their addresses received as two "@"-joined strings, twenty rows per page,
 * adding the next page when the scroll view is pulled from the bottom. Tapping either row of an
 * entry returns that entry's name under "yiyuan" with result code 1 and closes the screen. The
 * count field records how many pages have been shown and drives the index range of each page.
 */
package com.example.gxcs_app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import ui.gxcs_dialog;

public class yiyuan extends Activity{
	LinearLayout lin;
	String[] dizhi,yiyuan;
	String hospitalNames;
	String addresses;
	int count=0;
	PullToRefreshScrollView mPullRefreshScrollView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent i;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yiyuan);
		final ProgressDialog b;
		b=   ProgressDialog.show(this, "查询中", "请稍等...", true);
		lin=(LinearLayout) findViewById(R.id.lin);
		i=getIntent();
		hospitalNames=i.getStringExtra("y");
		addresses=i.getStringExtra("di");
		// The strings start with "@", so "@A@B" splits into ["", "A", "B"]; index 0 is empty and
		// skipped in t, and String.split drops trailing empty strings.
		yiyuan=hospitalNames.split("@");
		dizhi=addresses.split("@");
		// First page: count becomes 1, so rows 0 to 19 are covered, starting at 1.
		t(yiyuan,dizhi,0,20,1);
		// 下拉刷新
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("继续加载");
		mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel("加载中。。。");
		mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("松开刷新");
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				new GetDataTask().execute();
			}
		});
		// t builds its rows synchronously, so the progress dialog can close as soon as it returns.
		b.dismiss();
	}
	private class GetDataTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			try {
				// No data is loaded in the background; onPostExecute only appends the next page on
				// the UI thread.
				Thread.sleep(0);
			} catch (InterruptedException e) {

			}
			return "Added after refresh...I add";
		}

		@Override
		protected void onPostExecute(String result) {
			t(yiyuan,dizhi,0,20,1);
			mPullRefreshScrollView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
	/**
	 * ab is the start offset, ba the page size and v the page step; each call adds v to count and
	 * covers [ab+(count-1)*ba, ba+(count-1)*ba), so the second call with ba 20 covers 20 to 39.
	 */
	public void t(final String[] yiyuan,String[] dizhi,int ab,int ba,int v){
		int length=yiyuan.length;
		// A length under 2 means only the leading empty entry exists; the dialog is shown, and the
		// loop then adds nothing because it starts at 1.
		if(yiyuan.length<2){
			gxcs_dialog dialog=new gxcs_dialog(yiyuan.this, "提示", "        查不到相关医院、药店，请重新输入关键字。");
			dialog.hideNegativeButton();
			dialog.show();
		}
		count+=v;
		final int a = ab + (count - 1) * ba;int b = ba + (count - 1) * ba;
		// Once the start index passes the last entry, every further pull only shows the toast.
		if(yiyuan.length<=a){
			Toast.makeText(getApplicationContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
		}
		else {
			// The last page is clipped; with 45 entries the third call gives a 40 and b 45.
			if(b - (yiyuan.length) > 0)
				b = yiyuan.length ;
			// 第一项是首个分隔符前的空串，跳过
			for(int i = a == 0 ? 1 : a;i < b;i++){
				final TextView tt = new TextView(this);
				final TextView tt1 = new TextView(this);
				tt.setPadding(0, 9, 0, 9);
				tt.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
				tt.setEllipsize(TextUtils.TruncateAt.END);
				tt.setSingleLine(true);
				tt.setText("医疗机构：" + yiyuan[i]);

				tt1.setPadding(0, 9, 0, 9);
				tt1.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
				tt1.setEllipsize(TextUtils.TruncateAt.END);
				tt1.setSingleLine(true);
				// An index past the end of the address array shows an empty address instead of
				// failing.
				tt1.setText("地址：" + (i < dizhi.length ? dizhi[i] : ""));
				final View vi = getLayoutInflater().inflate(R.layout.sd, null);
				lin.addView(tt);
				lin.addView(tt1);
				lin.addView(vi);
				// Empty names, such as those between two consecutive "@", still take an index but
				// are hidden.
				if(yiyuan[i].equals("")){
					tt.setVisibility(View.GONE);
					tt1.setVisibility(View.GONE);
					vi.setVisibility(View.GONE);
				}
				tt.setOnClickListener(new View.OnClickListener() {

					public void onClick(View arg0) {

						Intent data=new Intent();
						// substring(5) removes the five-character "医疗机构：" prefix, leaving just the
						// name.
						data.putExtra("yiyuan",  tt.getText().toString().substring(5));
						// Result code 1 is what yiyuan_select.onActivityResult checks for.
						setResult(1, data);
						finish();

					}
				});

				tt1.setOnClickListener(new View.OnClickListener() {

					public void onClick(View arg0) {

						Intent data=new Intent();
						// The address row also returns the name from tt, not the address.
						data.putExtra("yiyuan",  tt.getText().toString().substring(5));
						setResult(1, data);
						finish();

					}
				});

			}

		}
	}
}
