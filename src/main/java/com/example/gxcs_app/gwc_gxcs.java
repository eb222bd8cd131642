/*
 * Shows the shopping cart held in SharedPreferences named by the person id, grouped by hospital,
 * and keeps running subtotals and a total as item checkboxes change. all() rebuilds every row from
 * the "gwc" and "yiyuan" strings, sets up the listeners and re-checks the ids saved under "sc_id".
 * Those re-checks run the row check listeners, which rebuild the totals and the settlement strings
 * "jiesuan1" and "jiesuan2". Quantity changes rewrite an item's "~#" count marks in "gwc", and
 * onActivityResult applies a quantity chosen in sl_select. Delete removes the checked items, and
 * checkout hands the single selected hospital to buy_jiesuan; fields such as yao, sc_id, zong,
 * hospital, js_yp and jsuan carry state between all() and the listeners.
 */
package com.example.gxcs_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import application.MyApplication;

import java.text.DecimalFormat;

//购物车
public class gwc_gxcs extends Activity {
	/**
	 * Holds the most recently created instance of this activity; it is set in onCreate.
	 */
	public static gwc_gxcs instance = null;
	private MyApplication myapplication; 
	ImageView fanhui;
	LinearLayout bianji,gwc_contain;//编辑 
	/**
	 * sc_id lists checked item ids, each followed by "~", e.g. "3~12~"; it is saved under "sc_id"
	 * so the selection survives a rebuild.
	 */
	String sfxm_id="",sc_id="";//项目id  选中的id
	TextView title;//标题			
	SharedPreferences savs_gwc;
	String gwc_s;
	SharedPreferences.Editor edi1;
	String[] yy,yao;
	CheckBox check_s;//全选框
	TextView zongji,bj_text;//总计
	Button shanchu,jiesuan;//删除
	String[] xq;
	/**
	 * qian is the current hospital subtotal, zong the total kept to four decimals, hospital a
	 * "~"-terminated list of hospitals with a checked item, js_yp the "@"-terminated selected cart
	 * entries, and jsuan the "@"-terminated settlement records.
	 */
	String yiyuan,sshh,qian="",zong="",date="",hospital="",js_yp="",jsuan="";
	String personid=""; 
	int shul=0;//数量
	int edi_s_l=0;
	String shull="";
	/**
	 * True means view mode, with a quantity label and a selector; false means edit mode, with an
	 * edit box and minus and plus buttons.
	 */
	boolean bj=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 myapplication = (MyApplication)getApplication(); 
		 instance = this;
		setContentView(R.layout.gwc_gxcs);
		fanhui = (ImageView) findViewById(R.id.fanhui);
		check_s = (CheckBox) findViewById(R.id.check_s);
		title = (TextView) findViewById(R.id.title);
		bj_text = (TextView) findViewById(R.id.bj_text);
		shanchu = (Button) findViewById(R.id.shanchu);
		jiesuan = (Button) findViewById(R.id.jiesuan);
		personid = myapplication.getPersonid();
		title.setText("购物车");	
		fanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		bianji = (LinearLayout) findViewById(R.id.bianji);
		 myapplication = (MyApplication)getApplication(); 
		gwc_contain = (LinearLayout) findViewById(R.id.lin);
		zongji = (TextView) findViewById(R.id.zongji);
		// all() needs zongji and gwc_contain to be found before it runs.
		all();
		
	}
	
	/**
	 * Can be called again at any time: it clears the container and resets the selection-derived
	 * fields except hospital. It then reloads everything from preferences and sets the button
	 * listeners again.
	 */
	public void all(){
		
		zongji.setText("总计 : ");//总计
		zong="";
		js_yp="";//结算药品
		jsuan="";//结算
		sc_id="";//选中id
		edi_s_l=edi_s_l+1;
		
		// The preferences file is named by the person id, so each person has a separate cart.
		savs_gwc = getSharedPreferences(myapplication.getPersonid(), 0);//购物车
		gwc_s = savs_gwc.getString("gwc", "");//购物车详情
		yiyuan = savs_gwc.getString("yiyuan", "");//购物车医院
		sc_id = savs_gwc.getString("sc_id", "");//选中id
		sshh = savs_gwc.getString("sshh", "");
		edi1 = savs_gwc.edit();
		gwc_contain.removeAllViews();//清除
		// With an empty cart no rows are built, and the edit, delete and select-all listeners are
		// not set; only jiesuan gets a listener.
		if(gwc_s.equals("")){
			
		}else{
			// Each "gwc" entry is name~itemId~hospital~unitPrice~spec followed by one "~#" per
			// unit, so "A~12~H~2.5~10g~#~#" has quantity 2 (7 fields minus 5).
			yy = yiyuan.split("@");
			yao = gwc_s.split("@");
			// One section per hospital; the inner loop walks the whole cart and adds only the rows
			// whose hospital field equals this hospital entry.
			for (int w = 0; w < yy.length; w++) {
				final int ww=w;//医院序号
				final TextView xj=new TextView(this);//小计语句
				xj.setTag(String.valueOf(w));
				textview_marquee t=new textview_marquee(this);//滚动名字 
				TableRow.LayoutParams Params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);		
				Params.setMargins(100, 0, 0, 0);
				// Only the text before the first "!" of the hospital entry is shown.
				t.setText(yy[w].split("!")[0]);
				t.setSingleLine(true);
			    t.setMaxEms(15);
			    t.setEllipsize(TextUtils.TruncateAt.END);
			    t.setFocusable(true);
			    t.setHorizontallyScrolling(true);
			    t.setMarqueeRepeatLimit(999);
				t.setTextColor(getResources().getColor(R.color.blue));
				t.setTextSize(19);
				View ddd=getLayoutInflater().inflate(R.layout.sd, null);
				ddd.setPadding(90, 0, 10, 0);
				t.setPadding(0, 5, 0, 5);
				// Puts a spacer before every hospital section except the first.
				if(w!=0){
					View dd=getLayoutInflater().inflate(R.layout.sd, null);
					dd.setPadding(15, 25, 10, 25);
					gwc_contain.addView(dd);
				}
				gwc_contain.addView(t,Params);
				gwc_contain.addView(ddd);
				for (int i = 0; i < yao.length; i++) {
					final int ii=i;
					shul=shul+1;
					// View id for the quantity label, for example w=1, i=2 with 4 entries gives 7.
					// The edit box uses 7+5555 = 5562. onActivityResult finds both views by these ids.
					final int shu=w*yao.length+i+1;
					RelativeLayout.LayoutParams paramss = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					LayoutInflater inflater = getLayoutInflater();
					final View convertView = inflater.inflate(R.layout.gwc_a1, null, false);	
					final EditText edi_sl=(EditText)convertView.findViewById(R.id.edi_sl);
					TextView title=(TextView) convertView.findViewById(R.id.title);
					final TextView shuliang=(TextView) convertView.findViewById(R.id.sll);
					final TextView danjia=(TextView) convertView.findViewById(R.id.danjia);
					final TextView guige=(TextView) convertView.findViewById(R.id.gg);//规格
					final TextView s_l=(TextView) convertView.findViewById(R.id.shuliang);//数量
					final TextView g_g=(TextView) convertView.findViewById(R.id.guige);//规格
					ImageView xuan=(ImageView) convertView.findViewById(R.id.xuan_sl);
				    final CheckBox cc=(CheckBox) convertView.findViewById(R.id.checkBox1);	
					// "w~i" is this row's checkbox tag and its preference key for the line total;
					// "w~ia" holds its item id.
					final String ss=String.valueOf(w)+"~"+String.valueOf(i);
					
					final LinearLayout select_sl=(LinearLayout) convertView.findViewById(R.id.select_sl);
					final ImageView jian_sl=(ImageView) convertView.findViewById(R.id.jian_sl);
					ImageView jia_sl=(ImageView) convertView.findViewById(R.id.jia_sl);	
					
					if(bj==true){
						edi_sl.setVisibility(View.GONE);
						select_sl.setVisibility(View.GONE);
						shuliang.setVisibility(View.VISIBLE);
						guige.setVisibility(View.VISIBLE);
						xuan.setVisibility(View.VISIBLE);
						s_l.setVisibility(View.VISIBLE);
						g_g.setVisibility(View.VISIBLE);
					}else{
						edi_sl.setVisibility(View.VISIBLE);
						select_sl.setVisibility(View.VISIBLE);
						shuliang.setVisibility(View.GONE);
						guige.setVisibility(View.GONE);
						xuan.setVisibility(View.GONE);
						s_l.setVisibility(View.GONE);
						g_g.setVisibility(View.GONE);
					}					
					cc.setTag(ss);
					xq = yao[i].split("~");
					final String yyuan=xq[2];
					final String ssxx=xq[1];
					final String js_yypp=yao[i];
					
					// The item id must parse as an integer, because it becomes the checkbox id
					// that onActivityResult and the sc_id restore look up. The line total is
					// quantity × unit price, e.g. 3 × 12.5 gives "37.5".
					if (yy[w].equals(xq[2])){
						sfxm_id=sfxm_id+xq[1]+"~";
						shuliang.setId(shu);//数量id
						edi_sl.setId(shu+5555);//数量id
						cc.setId(Integer.parseInt(ssxx));
						title.setText(xq[0]);//名字
						shuliang.setText(String.valueOf(xq.length-5));
						edi_sl.setText(String.valueOf(xq.length-5));
						danjia.setText(xq[3]);
						double dj = Double.valueOf(xq[3]);//单价
						guige.setText(xq[4]);//规格
						gwc_contain.addView(convertView);
						shull=String.valueOf(Integer.parseInt(shuliang.getText().toString())*dj);//小计
					}	
					
					// Clears this hospital's stored subtotal so the re-checks after the rebuild
					// start from empty.
					edi1.putString("a"+String.valueOf(ww), "");
					edi1.putString(ss, shull);//小计
					edi1.putString(ss+"a", xq[1]);//项目号
					edi1.commit();
					// Opens sl_select with the current quantity, the label view id and the row
					// keys; the chosen value comes back in onActivityResult.
					xuan.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(gwc_gxcs.this, sl_select.class);
							Bundle bundle = new Bundle();
							bundle.putString("sl", String.valueOf(Integer.parseInt(shuliang.getText().toString())));
							bundle.putString("ss", String.valueOf(shu));
							bundle.putString("tag", ss);
							bundle.putString("id", ssxx);
							bundle.putString("i", String.valueOf(ii));
							intent.putExtras(bundle);
							startActivityForResult(intent, 0);
						}
					});
					s_l.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(gwc_gxcs.this, sl_select.class);
							Bundle bundle = new Bundle();
							bundle.putString("sl", String.valueOf(Integer.parseInt(shuliang.getText().toString())));
							bundle.putString("ss", String.valueOf(shu));
							bundle.putString("tag", ss);
							bundle.putString("id",ssxx );
							bundle.putString("i",String.valueOf(ii));
							intent.putExtras(bundle);
							startActivityForResult(intent, 0);
						}
					});
					edi_sl.addTextChangedListener(new TextWatcher() {
						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
						}
						
						@Override
						public void beforeTextChanged(CharSequence s, int start,
								int count, int after) {
						}
						
						@Override
						public void afterTextChanged(Editable s) {
							String ss = edi_sl.getText().toString();
							if(!ss.equals("")){
								if(Integer.parseInt(ss)>400){
									edi_sl.setText("400");
								}
								if(Integer.parseInt(ss)<1){
									edi_sl.setText("1");
																
								}else {
									gwc_s = savs_gwc.getString("gwc", "");//购物车详情
									yao = gwc_s.split("@");
									String sdf="";
									// Rewrites the matching entry by stripping every "~#" and
									// appending one per unit, so quantity 3 gives three marks;
									// other entries are copied unchanged. Each entry gets a
									// trailing "@", and the shared yao field is replaced.
									for (int i = 0; i < yao.length; i++) {
										if(yao[i].split("~")[1].equals(ssxx)){
											 yao[i] = yao[i].replace("~#","");
											for (int w = 0; w < Integer.parseInt(edi_sl.getText().toString()); w++) {
												   yao[i] =yao[i]+"~#";
											}
										}
										sdf=sdf+yao[i]+"@";
									}									
									edi1.putString("gwc", sdf);
									edi1.commit();
								}
							}else{
								edi_sl.setText("1");
							}
						
						}
					});
					// Decrements the quantity. setText also runs the watcher, and the minus button
					// is disabled once the value reaches 1.
					jian_sl.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View arg0) {
							String ss = edi_sl.getText().toString();							
							edi_sl.setText(String.valueOf((Integer.parseInt(ss))-1));
							if(String.valueOf((Integer.parseInt(ss))-1).equals("1")){
								jian_sl.setEnabled(false);
							}
							gwc_s = savs_gwc.getString("gwc", "");//购物车详情
							yao = gwc_s.split("@");
							String sdf="";
							for (int i = 0; i < yao.length; i++) {
								if(yao[i].split("~")[1].equals(ssxx)){
									 yao[i] = yao[i].replace("~#","");
									for (int w = 0; w < Integer.parseInt(edi_sl.getText().toString()); w++) {
										   yao[i] =yao[i]+"~#";
									}
								}
								sdf=sdf+yao[i]+"@";
							}									
							edi1.putString("gwc", sdf);
							edi1.commit();
						}
					});
					// Increments the quantity and re-enables the minus button.
					jia_sl.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View arg0) {
							String ss = edi_sl.getText().toString();							
							edi_sl.setText(String.valueOf((Integer.parseInt(ss))+1));
							jian_sl.setEnabled(true);
							gwc_s = savs_gwc.getString("gwc", "");//购物车详情
							yao = gwc_s.split("@");
							String sdf="";
							for (int i = 0; i < yao.length; i++) {
								if(yao[i].split("~")[1].equals(ssxx)){
									 yao[i] = yao[i].replace("~#","");
									for (int w = 0; w < Integer.parseInt(edi_sl.getText().toString()); w++) {
										   yao[i] =yao[i]+"~#";
									}
								}
								sdf=sdf+yao[i]+"@";
							}									
							edi1.putString("gwc", sdf);
							edi1.commit();
						}
					});
					// Adds or subtracts the row's stored line total to the hospital subtotal under
					// "a"+w and to the total zong. xj's tag is always w, so the subtotal branch
					// always runs.
					cc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {	
							String sj=savs_gwc.getString((String) cc.getTag(),"");
							String id=savs_gwc.getString((String) cc.getTag()+"a","");//照的是项目id
							String ssd=(String) xj.getTag();
							qian=savs_gwc.getString("a"+ssd, "");//小计
							String z;
							// Running values are stored with four decimals; the total is shown
							// with two.
							DecimalFormat format=new DecimalFormat("#0.0000");
							DecimalFormat format1=new DecimalFormat("#0.00");
							if(isChecked){
								double ds;
								if(ssd.equals(String.valueOf(ww))){
									// For the first checked item in a hospital, the subtotal
									// starts at that item's line total.
									if(qian.equals("")){
										qian=sj;
										double uy = Double.valueOf(qian);//小计
										qian = format.format(uy);
									}else{
										ds = (Double.valueOf(qian)+Double.valueOf(sj));//小计
										qian = format.format(ds);
									}
									xj.setText("小计 : "+qian+" 元");
								}
								// ds holds the new total that is shown below.
								if(zong.equals("")){
									ds=Double.valueOf(sj);
									zong=sj;//总计
								}else{
									ds = (Double.valueOf(zong)+Double.valueOf(sj));
									zong = format.format(ds);
								}
								z = format1.format(ds);
								zongji.setText("总计 : "+z+" 元");//总计
								
								edi1.putString("a"+ssd, qian);//小计类型
								edi1.commit();
								
								// The leading "~" makes "~id~" match whole ids only: with sc_id
								// "12~", "~12~" contains "~12~" but not "~2~".
								if(!("~"+sc_id).contains("~"+id+"~")){
									sc_id=sc_id+id+"~";
									edi1.putString("sc_id", sc_id);//选中id
									edi1.commit();
								}
								//jiesuan1 用于结算医院   jiesuan2结算的药
								jsuan=jsuan+"appgouyao|"+personid+"|card|"+yyuan+"|appgouyao|appgouyao|time|appgouyao"+"@";//结算
								edi1.putString("jiesuan1", jsuan);
								edi1.commit();
								// The hospital is added once, judged by a substring check.
								if(!hospital.contains(yyuan)){
									hospital=hospital+yyuan+"~";//结算医院放到一起		
								}							
								if(!js_yp.contains(js_yypp)){
									js_yp=js_yp+js_yypp+"@";//结算药品
									edi1.putString("jiesuan2", js_yp);
									edi1.commit();
								}
							}else{								
								
								// The uncheck path reverses each step of the check path.
								if(ssd.equals(String.valueOf(ww))){
								double ds = (Double.valueOf(qian)-Double.valueOf(sj));//小计
								qian = format.format(ds);
									// A subtotal of zero, including negative zero after floating
									// subtraction, clears the label's amount.
									if(qian.equals("0.0000")||qian.equals("-0.0000")){
										xj.setText("小计 :");		
									}else{										
									xj.setText("小计 : "+qian+" 元");
									}
								}
								double xx = (Double.valueOf(zong)-Double.valueOf(sj));
								zong = format.format(xx);
								z = format1.format(xx);
								if(z.equals("0.00")||z.equals("-0.00")){
									zongji.setText("总计 : ");
								}else{
								zongji.setText("总计 : "+z+" 元");//总计
								}
								edi1.putString("a"+ssd, qian);//小计类型
								edi1.commit();
								if(("~"+sc_id).contains("~"+id+"~")){
									// Removal example: "~3~12~" minus id 12 gives "~3~", and
									// substring(1) yields "3~".
									sc_id=("~"+sc_id).replace("~"+id+"~","~").substring(1);
									edi1.putString("sc_id", sc_id);//选中id
									edi1.commit();
								}
								if(hospital.contains(yyuan)){		
									// Drops the hospital only when no other selected entry from it
									// remains in js_yp once this entry is left out.
									if(!yyuanChecked(js_yp.replace(js_yypp+"@",""),yyuan)){
										hospital=hospital.replace(yyuan+"~","");//结算医院
									}
								}							
								if(js_yp.contains(js_yypp)){
									js_yp=js_yp.replace(js_yypp+"@","");//结算药品
									edi1.putString("jiesuan2", js_yp);
									edi1.commit();
								}
								// Removes only the first record that mentions this hospital, so
								// two checks for hospital H followed by one uncheck leave one H
								// record.
								if(jsuan.contains(yyuan)){
									int yu=0;
									String sddd = "";
									for(int i=0;i<jsuan.split("@").length;i++){
										if(jsuan.split("@")[i].contains(yyuan)){
											yu=yu+1;
											if(yu==1){
												continue;
											}
											sddd=sddd+jsuan.split("@")[i]+"@";
										}else{
											sddd=sddd+jsuan.split("@")[i]+"@";
										}
									}								
									jsuan=sddd;
									edi1.putString("jiesuan1", jsuan);
									edi1.commit();
								}
							}
							
						}
						
					});
					// The subtotal label goes after the last cart entry of each hospital pass.
					if(i==yao.length-1){
						 TableRow.LayoutParams Params2 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
						 Params2.setMargins(100, 0, 0, 0);
						 xj.setText("小计 : ");
						 xj.setTextSize(18);
						 xj.setTextColor(getResources().getColor(R.color.red));
						 gwc_contain.addView(xj,Params2);
					}
					
					
				}
				// setChecked runs each row listener, which rebuilds subtotals, the total and the
				// settlement strings. This runs after each hospital section, so boxes not yet
				// added give null. A box already checked in an earlier pass is not counted again,
				// because CompoundButton notifies only on a change.
				if(!sc_id.equals("")){
					String[] xc=sc_id.split("~");
					for (int y = 0; y < xc.length; y++) {
						int d = Integer.parseInt(xc[y]);
						CheckBox sdff = (CheckBox) findViewById(d);
						if(sdff!=null){
						sdff.setChecked(true);
						}
					}
				}
			}
			// Switches between view and edit mode and rebuilds every row.
			bianji.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sfxm_id.split("~");
					if(bj==true){
						shanchu.setVisibility(View.VISIBLE);
						jiesuan.setVisibility(View.GONE);
						bj_text.setText("完成");
						bj=false;
						all();
					}else{
						shanchu.setVisibility(View.GONE);
						jiesuan.setVisibility(View.VISIBLE);
						bj_text.setText("编辑");
						bj=true;	
						all();
					}	
				}
			});
			shanchu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {		
					final AlertDialog dls = new AlertDialog.Builder(gwc_gxcs.this).create();
					dls.show();
					View view = LayoutInflater.from(gwc_gxcs.this).inflate(R.layout.dialog_view, null);
					dls.getWindow().setContentView(view);
					Button qd1 = (Button) view.findViewById(R.id.qd1);
					Button qx1 = (Button) view.findViewById(R.id.qx1);
					qd1.setOnClickListener(new View.OnClickListener() {
						 
						@Override
						public void onClick(View v) {
							// With nothing selected, nothing is deleted, but the dialog still
							// closes.
							if(sc_id.equals("")){
							}else{
								String edi_gwc = "";
								String yy1="";
								// Keeps the entries whose id is not in sc_id, and rebuilds
								// "yiyuan" from the kept entries' hospital fields without
								// duplicates.
								for (int i = 0; i < yao.length; i++) {
									final String[] yao_id = yao[i].split("~");
										if(("~"+sc_id).contains("~"+yao_id[1]+"~")){
										}else{
											edi_gwc=edi_gwc+yao[i]+"@";
											String[] edd_y=yao[i].split("~");
											if(!yy1.contains(edd_y[2])){
												yy1=yy1+edd_y[2]+"@";
											}
										}
								}
								edi1.putString("gwc", edi_gwc);
								edi1.putString("yiyuan", yy1);
								edi1.commit();
								sc_id="";
								edi1.putString("sc_id", sc_id);//删除ID
								edi1.commit();
								all();
								zongji.setText("总计 : ");
								check_s.setChecked(false);
								// Sends the "refresh_gwc" broadcast so receivers can reload the
								// cart.
								Intent intent=new Intent();
								intent.setAction("refresh_gwc");
								sendBroadcast(intent);
								hospital="";//结算医院放到一起	
								js_yp="";//结算药品
							}
							dls.dismiss();
						}
					});
					qx1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dls.dismiss();
						}
					});					
				}
			});
			check_s.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if(isChecked){
						// setChecked on each row's direct CheckBox child runs its listener, so
						// totals update row by row; boxes already in the target state are skipped.
						for (int i = 0; i < gwc_contain.getChildCount(); i++) {
							View ww = gwc_contain.getChildAt(i);
							if(ww instanceof RelativeLayout){
								 for (int w1 = 0; w1 <= ((ViewGroup)ww).getChildCount(); w1++) {
									 View ww1=((ViewGroup)ww).getChildAt(w1);
									 if(ww1 instanceof CheckBox){
										if(((CheckBox) ww1).isChecked()==false){
										((CheckBox) ww1).setChecked(true);
									 }
									}
								}
							}
						}
					}else{
						for (int i = 0; i < gwc_contain.getChildCount(); i++) {
							View ww = gwc_contain.getChildAt(i);
							if(ww instanceof RelativeLayout){
								 for (int w1 = 0; w1 <= ((ViewGroup)ww).getChildCount(); w1++) {
									 View ww1=((ViewGroup)ww).getChildAt(w1);
									 if(ww1 instanceof CheckBox){
										if(((CheckBox) ww1).isChecked()){
										((CheckBox) ww1).setChecked(false);
									 }
									}
								}
							}
						}
					}
				}
			});
		}	
		jiesuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {		
				
				// An empty hospital string splits into one element, so zero or one selected
				// hospital passes this check; two or more show the toast.
				String[] sd = hospital.split("~");
				if(sd.length>1){
					Toast.makeText(gwc_gxcs.this,"不同医院（药店）请分开结算。",0).show();
				}else{
					if(!js_yp.equals("")){
					// all() rebuilds the selection from the saved sc_id before buy_jiesuan starts;
					// "hos" carries the first selected hospital.
					all();							
					Intent intent = new Intent(gwc_gxcs.this,buy_jiesuan.class);
					Bundle dd = new Bundle();
					dd.putString("hos",hospital.split("~")[0]);
					intent.putExtras(dd);
					startActivity(intent);	
					}else{
						Toast.makeText(gwc_gxcs.this,"还没有选择需要购买结算的药品。",0).show();
					}
				}						
			}
		});
		
	
	}

	/**
	 * Returns true if any "@" entry in yp has yyuan as its third "~" field; entries with fewer
	 * than three fields are skipped.
	 */
	private boolean yyuanChecked(String yp, String yyuan){
		for (String e : yp.split("@")) {
			String[] f = e.split("~");
			if(f.length>2&&f[2].equals(yyuan)){
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 0 is RESULT_CANCELED, so a cancelled selection changes nothing.
		if (resultCode!=0){
		String id=data.getStringExtra("id");
		String djs=data.getStringExtra("ssll");
		int sss = Integer.parseInt(data.getStringExtra("ss"));
		// Unchecking first lets the listener subtract the old line total, and the final re-check
		// adds the new one. For example, at price 12.5 a change from 2 to 4 subtracts 25 and then
		// adds 50.
		CheckBox cd=(CheckBox) findViewById(Integer.parseInt(id));//找到CheckBox
		cd.setChecked(false);//不勾选     选择数量需要不勾选
		TextView dds=(TextView) findViewById(sss);
		EditText edi_sl=(EditText) findViewById(sss+5555);
		edi_sl.setText(djs);
		dds.setText(djs);
		String ss=data.getStringExtra("tag");//标记
		String ii = data.getStringExtra("ii");//第几个
		xq = yao[Integer.parseInt(ii)].split("~");//根据编号找到那个数据
		// The new line total is the unit price of entry ii in yao times the returned quantity.
		edi1.putString(ss, String.valueOf((Double.valueOf(xq[3])*Integer.parseInt(dds.getText().toString()))));
		edi1.commit();	
		gwc_s = savs_gwc.getString("gwc", "");//购物车详情
		String sdf="";
		for (int i = 0; i < yao.length; i++) {
			if(yao[i].split("~")[1].equals(id)){
				 yao[i] = yao[i].replace("~#","");
				for (int w = 0; w < Integer.parseInt(djs); w++) {
					   yao[i] =yao[i]+"~#";
				}
			}
			sdf=sdf+yao[i]+"@";
		}						
		edi1.putString("gwc", sdf);
		edi1.commit();
		// Re-checking makes the listener read the new line total stored under the row tag.
		cd.setChecked(true);
		}
	}
}
