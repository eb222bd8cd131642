/*
 * Fetches the insurance records for the person id held by the application object and shows one
 * icon-and-label tile per active record. query issues the GET and, on success, stores the items
 * array in mData before calling set. set places a tile built by dd into the container matching
 * each record's position. dd turns an insurance code into an image and a label.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import application.MyApplication;

import com.bocsoft.ofa.activity.BocopActivity;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class canbaoxinxi_main extends BocopActivity{
	private MyApplication myapplication;
	private JSONArray mData = new JSONArray();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myapplication = (MyApplication) getApplication();
		query();
	}
	public void query(){
		String personid = myapplication.getPersonid();
		RequestParams params = new RequestParams();
		params.put("personid",personid );
		final ProgressDialog dialog = ProgressDialog.show(this, "查询中", "请稍等...", true);
		GetData_2.get(this.getString(R.string.cbxx), params, new JsonHttpResponseHandler() {
			//下载失败
			@Override
			public void onFailure(int statusCode, Throwable e,
					JSONObject errorResponse) {
			// On failure only the progress dialog is closed, and no tiles are added.
			dialog.dismiss();
			super.onFailure(statusCode, e, errorResponse);			
			}

			@Override
			public void onSuccess(JSONObject response) {
				dialog.dismiss();
				try {
				// If items is missing, the exception is printed and mData keeps its earlier value,
				// which is empty on first load, so set adds nothing.
				mData=response.getJSONArray("items");
				} catch (JSONException e) {
					e.printStackTrace();
				}	
				super.onSuccess(response);
				set();
			}
		});

	}
	
	
	public void set(){
		TableRow ss = new TableRow(this);
		// Each response position has its own container: item i goes into lin[i], whatever its
		// code. Items past the ninth position have no container and are skipped.
		int lin[] = {R.id.cb_1,R.id.cb_2,R.id.cb_3, R.id.cb_4, R.id.cb_5, R.id.cb_6, R.id.cb_7, R.id.cb_8, R.id.cb_9  };
		for(int i = 0;i<mData.length();i++){
		    try {
		    	JSONObject jo = mData.getJSONObject(i);
		    	String aac031 = jo.getString("aac031");
		    	String aae140 = jo.getString("aae140");
				// Only records with aac031 equal to "1" get a tile; the position check keeps
				// lin[i] within the nine containers.
				if(aac031.equals("1") && i < lin.length){
			    RelativeLayout r = dd(i,aae140);
			    LinearLayout ll = (LinearLayout) findViewById(lin[i]);
			    ll.addView(r);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	// 按险种编码生成图标+名称的视图
    public RelativeLayout dd(int n,String text){
		// Unrecognised codes keep index 0 and a null label, so they show the first image with no
		// text. Some codes share an image: 11 and 16 use index 0, and 21 and 32 use index 3. For
		// example, "31" gives index 1, R.drawable.yiliao, labelled 基本医疗.
		String te = null;
		int i = 0;
		if(text.equals("11")){i=0;te = "养老保险";}
		if(text.equals("16")){i=0;te = "机关养老";}
		if(text.equals("31")){i=1;te = "基本医疗";}
		if(text.equals("32")){i=3;te = "大额医疗";}
		if(text.equals("13")){i=4;te = "企业年金";}
		if(text.equals("21")){i=3;te = "失业保险";}
		if(text.equals("33")){i=6;te = "公务员补助";}
		if(text.equals("34")){i=7;te = "个人自付补助";}
		if(text.equals("35")){i=8;te = "离休医疗统筹";}
		if(text.equals("39")){i=9;te = "住院医疗补助险";	}
		if(text.equals("41")){i=2;te = "工伤保险";}
		if(text.equals("51")){i=11;te = "生育保险";}
		// The fifteen entries cover the highest index set above, 11; indexes 4 onward all point to
		// the same drawable.
		int[] imageid = {
				R.drawable.yanglao,R.drawable.yiliao,
				R.drawable.gongshang,R.drawable.si,
				R.drawable.shengyu,R.drawable.shengyu,
				R.drawable.shengyu,R.drawable.shengyu,
				R.drawable.shengyu,R.drawable.shengyu,
				R.drawable.shengyu,R.drawable.shengyu,
	    		R.drawable.shengyu,R.drawable.shengyu,
				R.drawable.shengyu,
		};
		RelativeLayout r = new RelativeLayout(this);
		ImageView m = new ImageView(this);
		// The id is n+1 because RelativeLayout reads 0 in a rule as no anchor, so position 0 could
		// not be referenced by BELOW.
		m.setId(n+1);
		TextView t = new TextView(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // Places the label under the icon through the id set above.
        lp.addRule(RelativeLayout.BELOW,n+1);
        lp1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		m.setBackgroundResource(imageid[i]);
		t.setText(te);
		t.setSingleLine(true);
		// Equivalent to TruncateAt.END: an overlong label is cut with an ellipsis on its single
		// line.
		t.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		r.addView(m,lp1);
		r.addView(t,lp);
		return r;
	}
	
	@Override
	public void init() {
		getTitlebarView().setTitle("参保信息");
	}
	
	@Override
	public void setLayout() {
		setTitleContentView(R.layout.canbaoxinxi);
		
	}
	
	

}
