/*
 * Shows the cost breakdown of one hospital stay, fetched from the server by a record code.
 * onCreate looks up the table, then query reads "codeid" from the launching Intent and sends it to
 * the URL held in R.string.zyxf while a progress dialog spins. On success the response's "items"
 * array replaces mData and refreshListView rebuilds the table, one block of rows per item. Each
 * block's button opens zhuyuan_minxi with the same codeid, so codeid must be set by query before
 * any button can be tapped.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.app.ProgressDialog;
import android.content.Intent;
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

import application.MyApplication;

import com.bocsoft.ofa.activity.BocopActivity;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.gxcs_dialog;

public class zhuyuan_xq extends BocopActivity{

	/**
	 * Starts as an empty array, so refreshListView run before any response just clears the table
	 * and adds nothing; onSuccess swaps in the server's "items" array.
	 */
	private JSONArray mData = new JSONArray();
	/**
	 * The table every row is added to; refreshListView empties it first, so this view holds only
	 * the rows from the latest call.
	 */
	private TableLayout scroll;
	private MyApplication myapplication;
	/**
	 * Set in query from the Intent extra and read again by every button's click listener when it
	 * is clicked, so all blocks pass the same code to the next screen rather than one per item.
	 */
	String codeid;
	 
	ScrollView mScrollView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The table must be found before the response arrives, because refreshListView uses scroll
		// without a null check; the lookup only succeeds if the content view holding
		// R.id.yibaojiaofei is in place once super.onCreate returns.
		scroll = (TableLayout) findViewById(R.id.yibaojiaofei);
		query();
		myapplication = (MyApplication) getApplication();
	}

	@Override
	public void init() {
		// Sets the title bar text of the base activity's title bar view for this screen.
		this.getTitlebarView().setTitle("住院费用详情");
	}

	@Override
	public void setLayout() {
		// The layout placed under the title bar here must contain the TableLayout with id
		// yibaojiaofei that onCreate looks up.
		this.setTitleContentView(R.layout.hospital_xp);

	}
	/**
	 * Clears the table, then for each item builds rows in local variables and adds them all to the
	 * table only at the end. Any missing key makes getString throw before the first addView, so
	 * the catch skips that whole item with nothing half-drawn, and the loop goes on with the next
	 * item.
	 */
	public void refreshListView(){
		scroll.removeAllViews();
		for (int i = 0; i < mData.length(); i++) {
			try {
				JSONObject jo = mData.getJSONObject(i);

				
				// Spacer row holding a single space at 15 sp; its text size sets its height, and
				// it is added last to separate this item from the next.
				TableRow blank = new TableRow(this);
				TextView blank1 = new TextView(this);
				blank1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				blank1.setText(" ");
				blank.addView(blank1);
				
				// Thinner 5 sp spacer, added first so each item starts just below the previous
				// one's big gap.
				TableRow blank3 = new TableRow(this);
				TextView blank4 = new TextView(this);
				blank4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 5);
				blank4.setText(" ");
				blank3.addView(blank4);

				// The total row is red while every other money row is blue, so the total stands
				// out from the parts that make it up.
				TableRow name = new TableRow(this);
				TextView name1 = new TextView(this);
				name1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				name1.setTextColor(getResources().getColor(R.color.red));
				name.setBackgroundResource(R.drawable.tyback1);
				// Values are joined as text with no number formatting: a "总费用" of "1234.5" shows
				// as "本次住院总费用:1234.5元", and whatever string the server sends appears as is.
				name1.setText("本次住院总费用:" + jo.getString("总费用")+"元");
				name1.setPadding(6, 0, 0, 8);
				name.addView(name1);

				// This and the following single-cell rows show how the total was paid; each holds
				// one TextView, so it fills only the table's first column.
				TableRow leixing = new TableRow(this);
				TextView	jzlx = new TextView(this);
				jzlx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				jzlx.setTextColor(getResources().getColor(R.color.blue));
				leixing.setBackgroundResource(R.drawable.tyback1);
				jzlx.setText("统筹报销:" + jo.getString("统筹支付")+"元");
				jzlx.setPadding(6, 0, 0, 8);
				leixing.addView(jzlx);
				
				
				TableRow yblx = new TableRow(this);
				TextView	yyname1 = new TextView(this);
				yyname1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				yyname1.setTextColor(getResources().getColor(R.color.blue));
				yblx.setBackgroundResource(R.drawable.tyback1);
				yyname1.setText("医疗个人账户支付:" + jo.getString("个人账户支付")+"元");
				yyname1.setPadding(6, 0, 6, 8);
				yblx.addView(yyname1);

				
				TableRow sfdl = new TableRow(this);
				TextView sfdl1 = new TextView(this);
				sfdl1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				sfdl1.setTextColor(getResources().getColor(R.color.blue));
				sfdl.setBackgroundResource(R.drawable.tyback1);
				sfdl1.setText("现金支付:" + jo.getString("现金支付")+"元");
				sfdl1.setPadding(6, 0, 0, 8);
				
				sfdl.addView(sfdl1);

				TableRow je = new TableRow(this);
				TextView sfid1 = new TextView(this);
				sfid1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				sfid1.setTextColor(getResources().getColor(R.color.blue));
				je.setBackgroundResource(R.drawable.tyback1);
				sfid1.setText("大病医疗报销:" + jo.getString("大额支付")+"元");
				sfid1.setPadding(6, 0, 0, 8);
				je.addView(sfid1);

				TableRow gwy = new TableRow(this);
				TextView gwy1 = new TextView(this);
				gwy1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				gwy1.setTextColor(getResources().getColor(R.color.blue));
				gwy.setBackgroundResource(R.drawable.tyback1);
				gwy1.setText("公务员补助报销:" + jo.getString("公务员支付")+"元");
				gwy1.setPadding(6, 0, 0, 8);
				
				gwy.addView(gwy1);

				TableRow sfxl = new TableRow(this);
				TextView sfxl1 = new TextView(this);
				sfxl1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				sfxl1.setTextColor(getResources().getColor(R.color.blue));
				sfxl.setBackgroundResource(R.drawable.tyback1);
				sfxl1.setPadding(6,0,0, 8);
				sfxl1.setText("自费金额:" + jo.getString("自费金额")+"元");
				sfxl.addView(sfxl1);
				
				TableRow dj = new TableRow(this);
				TextView pay1 = new TextView(this);
				pay1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				pay1.setTextColor(getResources().getColor(R.color.blue));
				dj.setBackgroundResource(R.drawable.tyback1);
				pay1.setText("自付金额:" + jo.getString("自付金额")+"元");
				pay1.setPadding(6,0,0, 8);
				dj.addView(pay1);
				

				// From here each row holds two cells, the category amount and its self-paid share,
				// so the TableLayout lines them up in two columns across all these rows. For
				// example, "西药费" 300 and "西药自费" 50 show as "西药费:300元" beside "其中 西药自费:50元".
				TableRow sl = new TableRow(this);
				TextView sl1 = new TextView(this);
				// The second cell's color is set before its size, unlike the other rows; the end
				// result is the same blue 15 sp text.
				TextView sl12 = new TextView(this);
				sl12.setTextColor(getResources().getColor(R.color.blue));
				sl1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				sl1.setTextColor(getResources().getColor(R.color.blue));
				sl.setBackgroundResource(R.drawable.tyback1);
				sl1.setText("西药费:" + jo.getString("西药费")+"元");
				sl1.setPadding(6, 0, 0, 8);
				
				sl12.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				sl12.setText("其中 西药自费:" + jo.getString("西药自费")+"元");
				sl12.setPadding(6, 0, 0, 8);
				sl.addView(sl1);
				sl.addView(sl12);
				
				// Same two-column pattern for the Chinese medicine amount and its self-paid part;
				// padding is set after both texts, which has no effect on the result.
				TableRow gg = new TableRow(this);
				TextView gg1 = new TextView(this);
				TextView jssj1 = new TextView(this);
				gg1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				gg1.setTextColor(getResources().getColor(R.color.blue));
				gg.setBackgroundResource(R.drawable.tyback1);
				gg1.setText("中药费:" + jo.getString("中药费")+"元");
				jssj1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				jssj1.setTextColor(getResources().getColor(R.color.blue));
				jssj1.setText("其中 中药自费:" + jo.getString("中药自费")+"元");
				gg1.setPadding(6, 0, 0, 8);
				jssj1.setPadding(6, 0, 0, 8);
				
				gg.addView(gg1);
				gg.addView(jssj1);
				
				// Bed fee row; the key pairs follow the "X" and "X自费" pattern, so a renamed server
				// field must be changed in both getString calls.
				TableRow zf = new TableRow(this);
				TextView zf1 = new TextView(this);
				TextView zf12 = new TextView(this);
				zf1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				zf1.setTextColor(getResources().getColor(R.color.blue));
				zf.setBackgroundResource(R.drawable.tyback1);
				zf1.setText("床位费:" + jo.getString("床位费")+"元");
				
				zf12.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				zf12.setTextColor(getResources().getColor(R.color.blue));
				zf12.setText("其中 床位自费:" + jo.getString("床位自费")+"元");
				zf12.setPadding(6, 0, 0, 8);
				zf1.setPadding(6, 0, 0, 8);
				
				zf.addView(zf1);
				zf.addView(zf12);
				
				// Lab test row, built exactly like the rows above and below it with key, label and
				// color kept in step.
				TableRow zf3 = new TableRow(this);
				TextView zf13 = new TextView(this);
				TextView zf14 = new TextView(this);
				zf13.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				zf13.setTextColor(getResources().getColor(R.color.blue));
				zf3.setBackgroundResource(R.drawable.tyback1);
				zf13.setText("化验费:" + jo.getString("化验费")+"元");
				
				zf14.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				zf14.setTextColor(getResources().getColor(R.color.blue));
				zf14.setText("其中 化验自费:" + jo.getString("化验自费")+"元");
				zf14.setPadding(6, 0, 0, 8);
				zf13.setPadding(6, 0, 0, 8);
				
				zf3.addView(zf13);
				zf3.addView(zf14);
				
				TableRow zf5 = new TableRow(this);
				TextView zf15 = new TextView(this);
				TextView zf16 = new TextView(this);
				zf15.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				zf15.setTextColor(getResources().getColor(R.color.blue));
				zf5.setBackgroundResource(R.drawable.tyback1);
				zf15.setText("心电图:" + jo.getString("心电图")+"元");
				
				zf16.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				zf16.setTextColor(getResources().getColor(R.color.blue));
				zf16.setText("其中 心电图自费:" + jo.getString("心电图自费")+"元");
				zf16.setPadding(6, 0, 0, 8);
				zf15.setPadding(6, 0, 0, 8);
				
				zf5.addView(zf15);
				zf5.addView(zf16);
				
				TableRow zf7 = new TableRow(this);
				TextView zf17 = new TextView(this);
				TextView zf18 = new TextView(this);
				zf17.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				zf17.setTextColor(getResources().getColor(R.color.blue));
				zf7.setBackgroundResource(R.drawable.tyback1);
				zf17.setText("检查费:" + jo.getString("检查费")+"元");
				zf18.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				zf18.setTextColor(getResources().getColor(R.color.blue));
				zf18.setText("其中 检查费自费:" + jo.getString("检查费自费")+"元");
				
				zf18.setPadding(6, 0, 0, 8);
				zf17.setPadding(6, 0, 0, 8);
				
				zf7.addView(zf17);
				zf7.addView(zf18);


				
				// Injection fee row; like every two-cell row, both cells get the same padding so
				// the columns stay aligned.
				TableRow zf9 = new TableRow(this);
				TextView zf19 = new TextView(this);
				TextView zf30 = new TextView(this);
				zf19.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				zf19.setTextColor(getResources().getColor(R.color.blue));
				zf9.setBackgroundResource(R.drawable.tyback1);
				zf19.setText("注射费:" + jo.getString("注射费")+"元");
				zf30.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				zf30.setTextColor(getResources().getColor(R.color.blue));
				zf30.setText("其中 注射费自费:" + jo.getString("注射费自费")+"元");
				
				zf30.setPadding(6, 0, 0, 8);
				zf19.setPadding(6, 0, 0, 8);
				
				zf9.addView(zf19);
				zf9.addView(zf30);

				
				TableRow zf21 = new TableRow(this);
				TextView zf31 = new TextView(this);
				TextView zf32 = new TextView(this);
				zf31.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				zf31.setTextColor(getResources().getColor(R.color.blue));
				zf21.setBackgroundResource(R.drawable.tyback1);
				zf31.setText("诊疗费:" + jo.getString("诊疗费")+"元");
				zf32.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				zf32.setTextColor(getResources().getColor(R.color.blue));
				zf32.setText("其中 诊疗费自费:" + jo.getString("诊疗费自费")+"元");
				
				zf32.setPadding(6, 0, 0, 8);
				zf31.setPadding(6, 0, 0, 8);
				zf21.addView(zf31);
				zf21.addView(zf32);

				
				TableRow zf23 = new TableRow(this);
				TextView zf33 = new TextView(this);
				TextView zf34 = new TextView(this);
				zf33.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				zf33.setTextColor(getResources().getColor(R.color.blue));
				zf23.setBackgroundResource(R.drawable.tyback1);
				zf33.setText("手术费:" + jo.getString("手术费")+"元");
				zf34.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				zf34.setTextColor(getResources().getColor(R.color.blue));
				zf34.setText("其中 手术费自费:" + jo.getString("手术费自费")+"元");
				
				zf34.setPadding(6, 0, 0, 8);
				zf33.setPadding(6, 0, 0, 8);
				
				zf23.addView(zf33);
				zf23.addView(zf34);

				
				TableRow zf25 = new TableRow(this);
				TextView zf35 = new TextView(this);
				TextView zf36 = new TextView(this);
				zf35.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				zf35.setTextColor(getResources().getColor(R.color.blue));
				zf25.setBackgroundResource(R.drawable.tyback1);
				zf35.setText("处置费:" + jo.getString("处置费")+"元");
				zf36.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				zf36.setTextColor(getResources().getColor(R.color.blue));
				zf36.setText("其中 处置费自费:" + jo.getString("处置费自费")+"元");
				
				zf36.setPadding(6, 0, 0, 8);
				zf35.setPadding(6, 0, 0, 8);
				
				zf25.addView(zf35);
				zf25.addView(zf36);

				
				TableRow zf27 = new TableRow(this);
				TextView zf37 = new TextView(this);
				TextView zf38 = new TextView(this);
				zf37.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				zf37.setTextColor(getResources().getColor(R.color.blue));
				zf27.setBackgroundResource(R.drawable.tyback1);
				zf37.setText("材料费:" + jo.getString("材料费")+"元");
				zf38.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				zf38.setTextColor(getResources().getColor(R.color.blue));
				zf38.setText("其中 材料费自费:" + jo.getString("材料费自费")+"元");
				
				zf38.setPadding(6, 0, 0, 8);
				zf37.setPadding(6, 0, 0, 8);

				zf27.addView(zf37);
				zf27.addView(zf38);

				
				// Treatment fee row, the tenth of the paired category rows before the closing
				// "其他费用" row.
				TableRow zf29 = new TableRow(this);
				TextView zf39 = new TextView(this);
				TextView zf50 = new TextView(this);
				zf39.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				zf39.setTextColor(getResources().getColor(R.color.blue));
				zf29.setBackgroundResource(R.drawable.tyback1);
				zf39.setText("治疗费:" + jo.getString("治疗费")+"元");
				zf50.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				zf50.setTextColor(getResources().getColor(R.color.blue));
				zf50.setText("其中 治疗费自费:" + jo.getString("治疗费自费")+"元");
				
				zf50.setPadding(6, 0, 0, 8);
				zf39.setPadding(6, 0, 0, 8);
				
				zf29.addView(zf39);
				zf29.addView(zf50);

				
				TableRow zf41 = new TableRow(this);
				TextView zf51 = new TextView(this);
				TextView zf52 = new TextView(this);
				zf51.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				zf51.setTextColor(getResources().getColor(R.color.blue));
				zf41.setBackgroundResource(R.drawable.tyback1);
				zf51.setText("护理费:" + jo.getString("护理费")+"元");
				zf52.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				zf52.setTextColor(getResources().getColor(R.color.blue));
				zf52.setText("其中 护理费自费:" + jo.getString("护理费自费")+"元");
				
				zf52.setPadding(6, 0, 0, 8);
				zf51.setPadding(6, 0, 0, 8);

				zf41.addView(zf51);
				zf41.addView(zf52);

				
				TableRow zf43 = new TableRow(this);
				TextView zf53 = new TextView(this);
				zf53.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				zf53.setTextColor(getResources().getColor(R.color.blue));
				zf43.setBackgroundResource(R.drawable.tyback1);
				zf53.setText("放射费:" + jo.getString("放射费")+"元");
				TextView zf54 = new TextView(this);
				zf54.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				zf54.setTextColor(getResources().getColor(R.color.blue));
				zf54.setText("其中 放射费自费:" + jo.getString("放射费自费")+"元");
				zf54.setPadding(6, 0, 0, 8);
				zf53.setPadding(6, 0, 0, 8);
				
				zf43.addView(zf53);
				zf43.addView(zf54);

				
				TableRow zf45 = new TableRow(this);
				TextView zf55 = new TextView(this);
				zf55.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				zf55.setTextColor(getResources().getColor(R.color.blue));
				zf45.setBackgroundResource(R.drawable.tyback1);
				zf55.setText("输血费:" + jo.getString("输血费")+"元");
				TextView zf56 = new TextView(this);
				zf56.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				zf56.setTextColor(getResources().getColor(R.color.blue));
				zf56.setText("其中 输血费自费:" + jo.getString("输血费自费")+"元");
				zf56.setPadding(6, 0, 0, 8);
				zf55.setPadding(6, 0, 0, 8);
				zf45.addView(zf55);
				zf45.addView(zf56);

				
				// Last row of the item: it uses tyback2 instead of tyback1 and its first cell has
				// 20 of bottom padding, which closes off the card before the spacer.
				TableRow zf47 = new TableRow(this);
				TextView zf57 = new TextView(this);
				zf57.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				zf57.setTextColor(getResources().getColor(R.color.blue));
				zf47.setBackgroundResource(R.drawable.tyback2);
				zf57.setText("其他费用:" + jo.getString("其他费用")+"元");
				TextView allpay1 = new TextView(this);
				allpay1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				allpay1.setTextColor(getResources().getColor(R.color.blue));
				allpay1.setText("其中 费用自费:" + jo.getString("其他费用自费")+"元");
				allpay1.setPadding(6, 0, 0, 8);
				zf57.setPadding(6, 0, 0, 20);
				zf47.addView(zf57);

				zf47.addView(allpay1);

				// Container for the details button, given the tyback background and its own
				// padding so the button sits inset from the table edges.
				LinearLayout Btn1 = new LinearLayout(this);
				// Both dimensions fill the parent, so the button takes the container's whole width
				// inside the padding.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
				Button Btn_1 = new Button(this);
				Btn_1.setText("药品（诊疗）详情");
				Btn_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);//设置字体大小
				Btn_1.setTextColor(getResources().getColor(R.color.white));
				Btn_1.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
				Btn1.setBackgroundResource(R.drawable.tyback);
				Btn_1.setBackgroundResource(R.drawable.btn1);
				Btn1.setPadding(6, 20, 6, 8);
				Btn1.addView(Btn_1, lp);
				// The listener reads the codeid field when clicked, not when built, so it always
				// sends the code query last stored.
				Btn_1.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(zhuyuan_xq.this,zhuyuan_minxi.class);
						Bundle bundle = new Bundle();
						bundle.putString("codeid", codeid);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});

				// The order of these calls is the on-screen order: a thin 5 sp spacer, the details
				// button, the total, the payment rows, the category rows, then a 15 sp spacer that
				// separates this item from the next.
				scroll.addView(blank3);
				scroll.addView(Btn1);
				scroll.addView(name);
				scroll.addView(leixing);
				scroll.addView(yblx);
				scroll.addView(sfdl);
				scroll.addView(je);
				scroll.addView(gwy);
				scroll.addView(sfxl);
				scroll.addView(dj);
				scroll.addView(sl);
				scroll.addView(gg);
				scroll.addView(zf);
				scroll.addView(zf3);
				scroll.addView(zf5);
				scroll.addView(zf7);
				scroll.addView(zf9);
				scroll.addView(zf21);
				scroll.addView(zf23);
				scroll.addView(zf25);
				scroll.addView(zf27);
				scroll.addView(zf29);
				scroll.addView(zf41);
				scroll.addView(zf43);
				scroll.addView(zf45);
				scroll.addView(zf47);
				scroll.addView(blank);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Must run after scroll is set, since its success callback ends in refreshListView; the
	 * request is asynchronous, so onCreate returns before any rows exist.
	 */
	public void query(){
		// A missing extra gives null here, and that null is what gets sent as the parameter and
		// later passed on by the buttons.
		codeid = getIntent().getStringExtra("codeid");
		RequestParams params=new RequestParams();
		params.put("codeid", codeid);
		// Indeterminate spinner shown before the request starts; both callbacks dismiss it first,
		// so it never stays up after a reply.
		final ProgressDialog dialog = ProgressDialog.show(this, "查询中", "请稍等...", true);
		// The endpoint is a string resource, so the URL can change without touching this code; the
		// handler parses the body as JSON before calling back.
		GetData_2.get(getString(R.string.zyxf), params, new JsonHttpResponseHandler() {
			
			@Override
			public void onFailure(int statusCode, Throwable e, JSONObject errorResponse) {
				dialog.dismiss();
				super.onFailure(statusCode, e, errorResponse);
				// Network error notice with only its positive button, so the user can only
				// acknowledge it; the table keeps whatever rows it had.
				gxcs_dialog dialog = new gxcs_dialog(zhuyuan_xq.this, "提示", "很抱歉，网络异常！");
				dialog.hideNegativeButton();
				dialog.show();
			}
			@Override
			public void onSuccess(JSONObject response) {
				// Dismissed before parsing so the spinner goes away even when the JSON turns out
				// to be malformed.
				dialog.dismiss();
				try {
					// A response with no "items" key throws here. The catch logs it and shows the
					// "no records" notice; the table keeps what it showed.
					mData = response.getJSONArray("items");
					// An empty array shows the "no records" notice but still falls through to
					// refreshListView, which clears the table, so rows from an earlier result
					// disappear too.
					if (mData.length() == 0 || mData == null) {
						gxcs_dialog dialog = new gxcs_dialog(zhuyuan_xq.this, "提示", "该查询无信息记录！");
						dialog.hideNegativeButton();
						dialog.show();
					}
					// Runs on every successful parse, filled or empty, rebuilding the table from
					// the new mData.
					refreshListView();
				} catch (JSONException e) {
					// The same notice as for an empty list is shown here, so the user sees one
					// message for both a malformed reply and a reply with no items.
					e.printStackTrace();
					gxcs_dialog dialog = new gxcs_dialog(zhuyuan_xq.this, "提示", "该查询无信息记录！");
					dialog.hideNegativeButton();
					dialog.show();
				}

			
			};

		});
	}
}
