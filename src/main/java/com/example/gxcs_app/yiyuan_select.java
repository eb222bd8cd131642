/*
 * Shows a paged list of hospitals and addresses received as two parallel arrays, thirty rows per
 * page, and lets the user search them by keyword. A direct tap on a name returns it under "yy"
 * with result code 2. A search collects every name containing the keyword into "@"-joined strings
 * and opens yiyuan; a name chosen there comes back with code 1 and is forwarded in the same
 * "yy"/code 2 form. The count field tracks pages shown, and total bounds both paging and
 * searching.
 */
package com.example.gxcs_app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bocsoft.ofa.activity.BocopActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class yiyuan_select extends BocopActivity {
	LinearLayout text;
	String   hospitalNames[];
	String[] dizhi;
	int total;
	PullToRefreshScrollView	mPullRefreshScrollView;
	int count = 0;
	Button search_btn;
	AutoCompleteTextView keywordInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent i;
		i=getIntent();
		// total defaults to 1; both arrays are indexed up to total, so each must hold at least
		// that many entries.
		total=i.getIntExtra("key", 1);
		hospitalNames=i.getStringArrayExtra("str");
		dizhi=i.getStringArrayExtra("dizhi");
		text=(LinearLayout) findViewById(R.id.text);
		search_btn=(Button) findViewById(R.id.yy_btn);
		keywordInput=(AutoCompleteTextView) findViewById(R.id.yy);
		ArrayAdapter<String>pianyuan=new ArrayAdapter<String>(yiyuan_select.this, R.layout.simple_tree,hospitalNames);
		keywordInput.setAdapter(pianyuan);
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
		search_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				String keyword = keywordInput.getText().toString();
				// The hint text is treated the same as an empty keyword.
				if(keyword.equals("医院、药店名") ||keyword.equals("") ){
					Toast.makeText(getApplicationContext(), "请输入医疗机构关键字", Toast.LENGTH_SHORT).show();

				}

				else{
					Intent data=new Intent(yiyuan_select.this,yiyuan.class);
						String s="";
						String s1="";
					// Each name containing the keyword as a case-sensitive substring appends
					// "@"+name and "@"+address; names A and B with addresses "x" and "" give
					// "@A@B" and "@x@ ".
					for(int i=0;i<total;i++) {
					    String txt=  keywordInput.getText().toString();
                        if(hospitalNames[i].contains(keywordInput.getText().toString())){
                            s+="@"+hospitalNames[i];
                            // A blank address becomes a single space, because String.split drops
                            // trailing empty strings and an empty last address would leave the
                            // address array one short.
                            if (dizhi[i].equals("")) {
                                s1+="@"+" ";
                            } else{
                            s1+="@"+dizhi[i];
                            }
                        }
					}
					Bundle b=new Bundle();
					b.putString("y",s);
					b.putString("di",s1);
					data.putExtras(b);
					// Request code 1; the chosen name comes back through onActivityResult.
					startActivityForResult(data, 1);
				}
			}
		});
		// First page: count becomes 1, covering indexes 0 to 29.
		t(total, hospitalNames, 0, 30,1);
	}

	protected void onActivityResult(int requestCode, final int resultCode,Intent data) {

		// Only result code 1, set when a row is picked in yiyuan, is forwarded; any other code,
		// including a back press, leaves this screen open.
		if (resultCode == 1) {
			Intent data2=new Intent();
			data2.putExtra("yy",  data.getExtras().getString("yiyuan"));
			setResult(2, data2);
			this.finish();

		}

		super.onActivityResult(requestCode, resultCode, data);

	}
	/**
	 * Uses the same paging formula as yiyuan.t, but bounded by total and starting at index a,
	 * since these arrays have no leading empty entry.
	 */
	public void t(final int total,final String[] hospital,int ab,int ba,int v){
		count+=v;
		final int a = ab + (count - 1) * ba;int b = ba + (count - 1) * ba;
		if(total<=a){
			Toast.makeText(getApplicationContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
		}
		else {
			if(b - total > 0)
				b = total ;

			for(int i = a;i < b;i++){
				final TextView tt = new TextView(this);
				final TextView tt1 = new TextView(this);
				tt.setText("医疗机构：" + hospital[i]);
				tt1.setText("地址：" + dizhi[i]);
				tt.setPadding(0, 8, 0, 8);
				tt.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
				tt.setEllipsize(TextUtils.TruncateAt.END);
				tt.setSingleLine(true);
				tt1.setPadding(0, 8, 0, 8);
				tt1.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
				tt1.setEllipsize(TextUtils.TruncateAt.END);
				tt1.setSingleLine(true);
				text.addView(tt);
				text.addView(tt1);
				View ddd = getLayoutInflater().inflate(R.layout.sd, null);
				text.addView(ddd);
				// 隐藏非机构名称的条目
				if(hospital[i].contains("测试") ||hospital[i].contains("比例")|| hospital[i].contains("报销")
				||  hospital[i].contains("一级医院")||  hospital[i].contains("二级医院")||hospital[i].contains("三级医院")
				||  hospital[i].contains("省内")||  hospital[i].contains("省外")||  hospital[i].contains("数据")
						||hospital[i].contains("报账")){
					// Hidden rows still use up their slot, so a page can show fewer than thirty
					// visible entries.
					tt.setVisibility(View.GONE);
					tt1.setVisibility(View.GONE);
					ddd.setVisibility(View.GONE);
				}

				tt.setOnClickListener(new View.OnClickListener() {

					public void onClick(View arg0) {

						Intent data=new Intent();
						data.putExtra("yy", tt.getText().toString().substring(5));
								yiyuan_select.this.setResult(2, data);
						yiyuan_select.this.finish();

					}
				});

				tt1.setOnClickListener(new View.OnClickListener() {

					public void onClick(View arg0) {

						// Tapping an address fills the search box with that entry's name instead
						// of returning it.
						keywordInput.setText(tt.getText().toString().substring(5));

					}
				});

			}

		}
	}

	@Override
	public void init() {
		getTitlebarView().setTitle("关键词");
	}

	@Override
	public void setLayout() {
		setTitleContentView(R.layout.yiyuan_select);
	}
	private class GetDataTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			try {
				Thread.sleep(0);
			} catch (InterruptedException e) {

			}
			return "Added after refresh...I add";
		}

		@Override
		protected void onPostExecute(String result) {
			// Each pull from the bottom adds the next thirty entries.
			t(total, hospitalNames, 0, 30,1);
			mPullRefreshScrollView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
}
