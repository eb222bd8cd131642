/*
 * Shows a two-level list of fourteen cities and their districts, and returns the tapped district
 * to the activity that launched this screen. The adapter reads group labels from citis and child
 * labels from the matching row of qu. The child-click listener reads the launching intent's "tt"
 * extra to choose what goes back in the result. With no "tt" it also looks up a six-digit code by
 * group and child position. Every branch then sets result code 1 and finishes the activity.
 */
package com.example.gxcs_app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

public class city extends Activity{

	public static City_select instance = null;
	
	/**
	 * Group labels shown in the list. Index i here must describe the same city as row qu[i],
	 * because groupPosition indexes both arrays.
	 */
	public String[] citis = new String[]{ "南宁","防城港","钦州","百色","贺州","河池","来宾","崇左","北海","贵港","玉林","梧州","桂林","柳州",};

	/**
	 * Row i holds the children of citis[i]. Element 0 is the whole-city entry and the rest are its
	 * districts and counties. Row lengths vary from 5 (rows 1 and 8) to 18 (row 12). The code
	 * chains in onChildClick must match these lengths and this order: adding, removing or
	 * reordering an entry shifts every later position onto a different code.
	 */
	public String[][] qu = new String[][]
			{
			{"南宁市","兴宁区","青秀区","江南区","西乡塘区","良庆区","邕宁区","武鸣县","隆安县","马山县","上林县","宾阳县","横县",},
			{"防城港市", "港口区","防城区", "上思县", "东兴市",},
			{"钦州市", "钦南区", "钦北区", "钦州港区", "三娘湾旅游区","灵山县","浦北县",},
			{"百色市","右江区","田阳县","田东县","平果县","德保县","靖西县","那坡县","凌云县","乐业县","田林县","西林县","隆林各族自治县",},
			{"贺州市","八步区", "昭平县","钟山县","富川瑶族自治县", "平桂区"},
			{"河池市","金城江区","南丹县","天峨县","凤山县","东兰县","罗城仫佬族自治县","环江毛南族自治县","巴马瑶族自治县","都安瑶族自治县","大化瑶族自治县","宜州市"},
			{"来宾市","兴宾区","忻城县","象州县","武宣县","金秀瑶族自治县","合山市",},
			{"崇左市","江州区","扶绥县","宁明县","龙州县","大新县","天等县","凭祥市",},
			{"北海市","海城区","银海区","铁山港区","合浦县"},
			{"贵港市","港北区","港南区","覃塘区","平南县","桂平市"},
			{"玉林市","玉州区","容县","陆川县","博白县","兴业县","福绵管理区","北流市"},
			{"梧州市","万秀区","蝶山区","长洲区","苍梧县","藤县","蒙山县","岑溪市"},
			{"桂林市","秀峰区","叠彩区","象山区","七星区","雁山区","阳朔县","临桂县","灵川县","全州县","兴安县","永福县","灌阳县","龙胜各族自治县","资源县","平乐县","荔浦县","恭城瑶族自治县"},
			{"柳州市","城中区","鱼峰区","柳南区","柳北区","柳江县","柳城县","鹿寨县","融安县","融水苗族自治县","三江侗族自治县"}
		};

	int type;
	private String name;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_select);
		// Builds the adapter straight over citis and qu, so both arrays must stay unchanged while
		// the list is on screen.
		ExpandableListAdapter adapter = new BaseExpandableListAdapter() {
			@Override
			public Object getChild(int groupPosition, int childPosition) {
				// No bounds check: the list only asks for positions below getGroupCount() and
				// getChildrenCount(), which come from the same arrays.
				return qu[groupPosition][childPosition];
			}

			@Override
			public long getChildId(int groupPosition, int childPosition) {
				// The id is unique only within its group; BaseExpandableListAdapter combines it
				// with the group id to tell children of different groups apart.
				return childPosition;
			}

			@Override
			public int getChildrenCount(int groupPosition) {
				// Counts the whole-city entry at index 0 as a child, so group 0 reports 13
				// children.
				return qu[groupPosition].length;
			}

			@SuppressLint("ResourceAsColor")
			private TextView getTextView() {
				// The row height of 64 is in raw pixels, not dp, so rows look taller or shorter
				// depending on screen density.
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 64);
				TextView textView = new TextView(city.this);
				textView.setTextColor(city.this.getResources().getColor(R.color.white));
				textView.setLayoutParams(lp);
				textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				// The left padding of 60 is also in pixels. setTextSize(float) takes sp, so text
				// scales with the user's font setting while padding and height do not.
				textView.setPadding(60, 0, 0, 0);
				textView.setTextSize(23);
				return textView;
			}

			@Override
			@SuppressLint("ResourceAsColor")
			public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
					View convertView, ViewGroup parent) {
				// Builds a new row on every call and ignores convertView, so no state carries over
				// from a recycled row.
				LinearLayout vv = new LinearLayout(city.this);				
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				// A 10-pixel margin above and below separates child rows; group rows use 15 below
				// instead.
				lp.setMargins(0, 10, 0, 10);
				TextView textView = getTextView();
				textView.setTextColor(city.this.getResources().getColor(R.color.white));
				// getChild returns the String from qu, so toString() gives the label unchanged.
				textView.setText(getChild(groupPosition, childPosition).toString());
				vv.addView(textView, lp);
				return vv;
			}

			@Override
			public Object getGroup(int groupPosition) {
				return citis[groupPosition];
			}

			@Override
			public int getGroupCount() {
				return citis.length;
			}

			@Override
			public long getGroupId(int groupPosition) {
				return groupPosition;
			}

			@Override
			@SuppressLint("ResourceAsColor")
			public View getGroupView(int groupPosition, boolean isExpanded, View convertView,	ViewGroup parent) {	
			
				LinearLayout ll = new LinearLayout(city.this);				
				ll.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(	ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
				// The bottom margin of 15 is 5 pixels more than the child rows get, which sets
				// each group header slightly apart from its children.
				lp.setMargins(0, 10, 0, 15);
				TextView textView = getTextView();
				textView.setText(getGroup(groupPosition).toString());
				textView.setTextColor(city.this.getResources().getColor(R.color.white));
				ll.addView(textView, lp);
				return ll;
			}

			@Override
			public boolean isChildSelectable(int groupPosition, int childPosition) {
				// Must stay true: a child that is not selectable never reaches the
				// OnChildClickListener below.
				return true;
			}

			@Override
			public boolean hasStableIds() {
				// Stable ids are valid only because citis and qu are never changed after the
				// adapter is built.
				return true;
			}
		};

		// The city_select layout must give R.id.city to an ExpandableListView, or this cast throws
		// ClassCastException.
		ExpandableListView expandListView = (ExpandableListView) findViewById(R.id.city);
		expandListView.setAdapter(adapter);
		expandListView.setOnChildClickListener(new OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
				// The caller sets the "tt" extra to choose the result format: absent, "1", or any
				// other value.
				String tt = getIntent().getStringExtra("tt");
				// With no "tt", both "t1" and "diqu" are returned; the other two branches return
				// only "diqu".
				if(tt==null){
					Intent data = new Intent();
					// "t1" carries the administrative division code of the selected district
					if(groupPosition==0){
						// The ifs are independent rather than else-if, but at most one of them can
						// match. Example: group 0 child 3 sets "450105" for qu[0][3], 西乡塘区. A
						// position with no matching if leaves "t1" unset.
						if(childPosition==0){
							data.putExtra("t1", "450100");
						}
						
						if(childPosition==1){
							data.putExtra("t1", "450102");
						}
						
						if(childPosition==2){
							data.putExtra("t1", "450103");
						}
						
						if(childPosition==3){
							data.putExtra("t1", "450105");
						}
						
						if(childPosition==4){
							data.putExtra("t1", "450107");
						}
						
						if(childPosition==5){
							data.putExtra("t1", "450108");
						}
						
						if(childPosition==6){
							data.putExtra("t1", "450109");
						}
						
						if(childPosition==7){
							data.putExtra("t1", "450122");
						}
						
						if(childPosition==8){
							data.putExtra("t1", "450123");
						}
						
						if(childPosition==9){
							data.putExtra("t1", "450124");
						}
						
						if(childPosition==10){
							data.putExtra("t1", "450125");
						}
						
						if(childPosition==11){
							data.putExtra("t1", "450126");
						}
						
						if(childPosition==12){
							data.putExtra("t1", "450127");
						}
					}
					else if(groupPosition==1){
						// Group 1 has five entries, so only children 0 to 4 have codes.
						if(childPosition==0){
							data.putExtra("t1", "450600");
						}
						
						if(childPosition==1){
							data.putExtra("t1", "450602");
						}
						
						if(childPosition==2){
							data.putExtra("t1", "450603");
						}
						
						if(childPosition==3){
							data.putExtra("t1", "450621");
						}
						
						if(childPosition==4){
							data.putExtra("t1", "450681");
						}
					}
					else if(groupPosition==2){
						if(childPosition==0){
							data.putExtra("t1", "450700");
						}
						
						if(childPosition==1){
							data.putExtra("t1", "450702");
						}
						
						if(childPosition==2){
							data.putExtra("t1", "450703");
						}
						
						if(childPosition==3){
							data.putExtra("t1", "450704");
						}
						
						if(childPosition==4){
							data.putExtra("t1", "450705");
						}
						
						if(childPosition==5){
							data.putExtra("t1", "450721");
						}
						
						if(childPosition==6){
							data.putExtra("t1", "450722");
						}
					}
					else if(groupPosition==3){
						if(childPosition==0){
							data.putExtra("t1", "451000");
						}
						
						if(childPosition==1){
							data.putExtra("t1", "451002");
						}
						
						if(childPosition==2){
							data.putExtra("t1", "451021");
						}
						
						if(childPosition==3){
							data.putExtra("t1", "451022");
						}
						
						if(childPosition==4){
							data.putExtra("t1", "451023");
						}
						
						if(childPosition==5){
							data.putExtra("t1", "451024");
						}
						
						if(childPosition==6){
							data.putExtra("t1", "451025");
						}
						
						if(childPosition==7){
							data.putExtra("t1", "451026");
						}
						
						if(childPosition==8){
							data.putExtra("t1", "451027");
						}
						
						if(childPosition==9){
							data.putExtra("t1", "451028");
						}
						
						if(childPosition==10){
							data.putExtra("t1", "451029");
						}
						
						if(childPosition==11){
							data.putExtra("t1", "451030");
						}
						
						if(childPosition==12){
							data.putExtra("t1", "451031");
						}
					}
					else if(groupPosition==4){
						// Group 4's whole-city entry at child 0 gets "451100"; the last entry,
						// child 5 (平桂区), gets "451191".
						if(childPosition==0){
							data.putExtra("t1", "451100");
						}
						
						if(childPosition==1){
							data.putExtra("t1", "451102");
						}
						
						if(childPosition==2){
							data.putExtra("t1", "451121");
						}
						
						if(childPosition==3){
							data.putExtra("t1", "451122");
						}
						
						if(childPosition==4){
							data.putExtra("t1", "451123");
						}
						
						if(childPosition==5){
							data.putExtra("t1", "451191");
						}
					}
					else if(groupPosition==5){
						if(childPosition==0){
							data.putExtra("t1", "451200");
						}
						
						if(childPosition==1){
							data.putExtra("t1", "451202");
						}
						
						if(childPosition==2){
							data.putExtra("t1", "451221");
						}
						
						if(childPosition==3){
							data.putExtra("t1", "451222");
						}
						
						if(childPosition==4){
							data.putExtra("t1", "451223");
						}
						
						if(childPosition==5){
							data.putExtra("t1", "451224");
						}
						
						if(childPosition==6){
							data.putExtra("t1", "451225");
						}
						
						if(childPosition==7){
							data.putExtra("t1", "451226");
						}
						
						if(childPosition==8){
							data.putExtra("t1", "451227");
						}
						
						if(childPosition==9){
							data.putExtra("t1", "451228");
						}
						
						if(childPosition==10){
							data.putExtra("t1", "451229");
						}
						
						if(childPosition==11){
							data.putExtra("t1", "451281");
						}
					}
					else if(groupPosition==6){
						if(childPosition==0){
							data.putExtra("t1", "451300");
						}
						
						if(childPosition==1){
							data.putExtra("t1", "451302");
						}
						
						if(childPosition==2){
							data.putExtra("t1", "451321");
						}
						
						if(childPosition==3){
							data.putExtra("t1", "451322");
						}
						
						if(childPosition==4){
							data.putExtra("t1", "451323");
						}
						
						if(childPosition==5){
							data.putExtra("t1", "451324");
						}
						
						if(childPosition==6){
							data.putExtra("t1", "451381");
						}
					}
					else if(groupPosition==7){
						if(childPosition==0){
							data.putExtra("t1", "451400");
						}
						
						if(childPosition==1){
							data.putExtra("t1", "451402");
						}
						
						if(childPosition==2){
							data.putExtra("t1", "451421");
						}
						
						if(childPosition==3){
							data.putExtra("t1", "451422");
						}
						
						if(childPosition==4){
							data.putExtra("t1", "451423");
						}
						
						if(childPosition==5){
							data.putExtra("t1", "451424");
						}
						
						if(childPosition==6){
							data.putExtra("t1", "451425");
						}
						
						if(childPosition==7){
							data.putExtra("t1", "451481");
						}
					}
					else if(groupPosition==8){
						if(childPosition==0){
							data.putExtra("t1", "450500");
						}
						
						if(childPosition==1){
							data.putExtra("t1", "450502");
						}
						
						if(childPosition==2){
							data.putExtra("t1", "450503");
						}
						
						if(childPosition==3){
							data.putExtra("t1", "450512");
						}
						
						if(childPosition==4){
							data.putExtra("t1", "450521");
						}
					}
					else if(groupPosition==9){
						if(childPosition==0){
							data.putExtra("t1", "450800");
						}
						
						if(childPosition==1){
							data.putExtra("t1", "450802");
						}
						
						if(childPosition==2){
							data.putExtra("t1", "450803");
						}
						
						if(childPosition==3){
							data.putExtra("t1", "450804");
						}
						
						if(childPosition==4){
							data.putExtra("t1", "450821");
						}
						
						if(childPosition==5){
							data.putExtra("t1", "450881");
						}
					}
					else if(groupPosition==10){
						if(childPosition==0){
							data.putExtra("t1", "450900");
						}
						
						if(childPosition==1){
							data.putExtra("t1", "450902");
						}
						
						if(childPosition==2){
							data.putExtra("t1", "450921");
						}
						
						if(childPosition==3){
							data.putExtra("t1", "450922");
						}
						
						if(childPosition==4){
							data.putExtra("t1", "450923");
						}
						
						if(childPosition==5){
							data.putExtra("t1", "450924");
						}
						
						if(childPosition==6){
							data.putExtra("t1", "450925");
						}
						
						if(childPosition==7){
							data.putExtra("t1", "450981");
						}
					}
					else if(groupPosition==11){
						if(childPosition==0){
							data.putExtra("t1", "450400");
						}
						
						if(childPosition==1){
							data.putExtra("t1", "450403");
						}
						
						if(childPosition==2){
							data.putExtra("t1", "450404");
						}
						
						if(childPosition==3){
							data.putExtra("t1", "450405");
						}
						
						if(childPosition==4){
							data.putExtra("t1", "450421");
						}
						
						if(childPosition==5){
							data.putExtra("t1", "450422");
						}
						
						if(childPosition==6){
							data.putExtra("t1", "450423");
						}
						
						if(childPosition==7){
							data.putExtra("t1", "450481");
						}
					}
					else if(groupPosition==12){
						// Group 12 is the longest row, at 18 entries, so its chain runs from child
						// 0 to child 17.
						if(childPosition==0){
							data.putExtra("t1", "450300");
						}
						
						if(childPosition==1){
							data.putExtra("t1", "450302");
						}
						
						if(childPosition==2){
							data.putExtra("t1", "450303");
						}
						
						if(childPosition==3){
							data.putExtra("t1", "450304");
						}
						
						if(childPosition==4){
							data.putExtra("t1", "450305");
						}
						
						if(childPosition==5){
							data.putExtra("t1", "450311");
						}
						
						if(childPosition==6){
							data.putExtra("t1", "450321");
						}
						
						if(childPosition==7){
							data.putExtra("t1", "450322");
						}
						
						if(childPosition==8){
							data.putExtra("t1", "450323");
						}
						
						if(childPosition==9){
							data.putExtra("t1", "450324");
						}
						
						if(childPosition==10){
							data.putExtra("t1", "450325");
						}
						
						if(childPosition==11){
							data.putExtra("t1", "450326");
						}
						
						if(childPosition==12){
							data.putExtra("t1", "450327");
						}
						
						if(childPosition==13){
							data.putExtra("t1", "450328");
						}
						
						if(childPosition==14){
							data.putExtra("t1", "450329");
						}
						
						if(childPosition==15){
							data.putExtra("t1", "450330");
						}
						
						if(childPosition==16){
							data.putExtra("t1", "450331");
						}
						
						if(childPosition==17){
							data.putExtra("t1", "450332");
						}
					}
					else if(groupPosition==13){
						// Group 13 has 11 entries, so its chain stops at child 10.
						if(childPosition==0){
							data.putExtra("t1", "450200");
						}
						
						if(childPosition==1){
							data.putExtra("t1", "450202");
						}
						
						if(childPosition==2){
							data.putExtra("t1", "450203");
						}
						
						if(childPosition==3){
							data.putExtra("t1", "450204");
						}
						
						if(childPosition==4){
							data.putExtra("t1", "450205");
						}
						
						if(childPosition==5){
							data.putExtra("t1", "450221");
						}

						if(childPosition==6){
							data.putExtra("t1", "450222");
						}
						
						if(childPosition==7){
							data.putExtra("t1", "450223");
						}

						if(childPosition==8){
							data.putExtra("t1", "450224");
						}
						
						if(childPosition==9){
							data.putExtra("t1", "450225");
						}

						if(childPosition==10){
							data.putExtra("t1", "450226");
						}
						
					}
					
					// Sends the display name as well as the code, so the caller can show the text
					// without a lookup of its own.
					data.putExtra("diqu", qu[groupPosition][childPosition]);
					// Result code 1 is not Activity.RESULT_OK (-1), so the caller's
					// onActivityResult must test for 1. setResult has to come before finish() for
					// the data to reach the caller.
					city.this.setResult(1, data);
					city.this.finish();
				}
				else{
					// tt is not null at this point, so equals cannot throw. Example: group 0 child
					// 2 returns "南宁@青秀区", built from citis[0] and qu[0][2].
					if(tt.equals("1")){
						Intent data = new Intent();
						data.putExtra("diqu", citis[groupPosition]+"@"+qu[groupPosition][childPosition]);
						city.this.setResult(1, data);
						city.this.finish();
					}
					else{
						// Any "tt" value other than "1", including an empty string, returns only
						// the district name, as the no-"tt" branch does but without "t1".
						Intent data = new Intent();
						data.putExtra("diqu", qu[groupPosition][childPosition]);
						city.this.setResult(1, data);
						city.this.finish();
					}		
				}
				
				
				// Returning false marks the click as not handled, so the list view still does its
				// default child-click work even though the activity is already finishing.
				return false;
			}
		});
	}
}
