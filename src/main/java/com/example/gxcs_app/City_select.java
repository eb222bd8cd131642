/*
 * Shows a two-level expandable list of city names and their sub-areas, and returns the tapped
 * entry to the caller as an activity result. The adapter reads group labels from citis and child
 * labels from the matching rows of qu, so index i in citis and row i in qu must describe the same
 * city. A child tap is mapped from its pair (group index, child index) through a fixed chain of
 * branches to a six-character code string. That code goes under "t1" and the tapped label under
 * "diqu"; then result code 1 is set and the activity finishes. A static instance field points at
 * the live activity from onCreate until onDestroy.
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
import android.widget.LinearLayout;
import android.widget.TextView;

public class City_select extends Activity {

	/**
	 * Group labels. Their order matters because the adapter and the click handler both use a
	 * position in this array as the index into qu and into the code branches.
	 */
	private String[] citis = new String[] { "南宁", "防城港", "钦州", "百色", "贺州",
			"河池", "来宾", "崇左", "北海", "贵港", "玉林", "梧州", "桂林", "柳州" };
	private String name;


	/**
	 * Child rows, one per group and in the same order as citis. Element 0 of each row is the
	 * whole-city entry (for example "南宁市" for group 0), and the rest are its sub-areas. Row
	 * lengths run from 5 to 18 and must match the child cases in onChildClick, otherwise a tap on
	 * an extra entry leaves "t1" unset.
	 */
	private String qu[][] = new String[][] {
			new String[]{"南宁市","兴宁区","青秀区","江南区","西乡塘区"
					,"良庆区","邕宁区","武鸣县","隆安县","马山县"
					,"上林县","宾阳县","横县"
			},

			new String[]{"防城港市","港口区","防城区","上思县","东兴市"

			},

			new String[]{"钦州市","钦南区","钦北区","钦州港区","三娘湾旅游区"
					,"灵山县","浦北县"

			},

			new String[]{"百色市","右江区","田阳县","田东县","平果县"
					,"德保县","靖西县","那坡县","凌云县","乐业县"
					,"田林县","西林县","隆林各族自治县"

			},

			new String[]{"贺州市","八步区","昭平县","钟山县","富川瑶族自治县"
					,"平桂区"

			},

			new String[]{"河池市","金城江区","南丹县","天峨县","凤山县"
					,"东兰县","罗城仫佬族自治县","环江毛南族自治县","巴马瑶族自治县","都安瑶族自治县"
					,"大化瑶族自治县","宜州市"

			},


			new String[]{"来宾市","兴宾区","忻城县","象州县","武宣县"
					,"金秀瑶族自治县","合山市"

			},


			new String[]{"崇左市","江州区","扶绥县","宁明县","龙州县"
					,"大新县","天等县","凭祥市"

			},


			new String[]{"北海市","海城区","银海区","铁山港区","合浦县"

			},

			new String[]{"贵港市","港北区","港南区","覃塘区","平南县"
					,"桂平市"

			},


			new String[]{"玉林市","玉州区","容县","陆川县","博白县"
					,"兴业县","福绵管理区","北流市"

			},


			new String[]{"梧州市","万秀区","蝶山区","长洲区","苍梧县"
					,"藤县","蒙山县","岑溪市"

			},


			new String[]{"桂林市","秀峰区","叠彩区","象山区","七星区"
					,"雁山区","阳朔县","临桂县","灵川县","全州县"
					,"兴安县","永福县","灌阳县","龙胜各族自治县","资源县"
					,"平乐县","荔浦县","恭城瑶族自治县"

			},

			new String[]{"柳州市","城中区","鱼峰区","柳南区","柳北区"
					,"柳江县","柳城县","鹿寨县","融安县","融水苗族自治县"
					,"三江侗族自治县"

			}
	};

	int type;

	/**
	 * Loads a layout that must contain an ExpandableListView with id city, publishes this activity
	 * in instance, then wires up the adapter and the child-click handler. Nothing is read from the
	 * incoming intent.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.city_select);

		// Set before the list is wired up, so code reading City_select.instance sees this activity
		// from here until onDestroy clears it.
		instance = this;

		// Adapter backed directly by citis and qu. It holds no data of its own, so changing those
		// arrays changes what is shown.
		ExpandableListAdapter adapter = new BaseExpandableListAdapter() {

			// Returns the label string itself; getChildView calls toString on it to get the
			// displayed text.
			@Override
			public Object getChild(int groupPosition, int childPosition) {
				return qu[groupPosition][childPosition];
			}

			// Ids are plain positions. Together with hasStableIds returning true, this relies on
			// the arrays never changing while the activity lives.
			@Override
			public long getChildId(int groupPosition, int childPosition) {

				return childPosition;
			}

			// The count is the full row length, so the whole-city entry at index 0 is listed and
			// selectable as a child too.
			@Override
			public int getChildrenCount(int groupPosition) {
				return qu[groupPosition].length;
			}

			// Builds the shared row text style: 64 px tall and filling the width, white text from
			// the color resource, 60 px left padding, vertically centred, and size 23 in scaled
			// pixels (the unit setTextSize uses for a bare float).
			@SuppressLint("ResourceAsColor")
			private TextView getTextView() {
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, 64);
				TextView textView = new TextView(City_select.this);
				textView.setTextColor(City_select.this.getResources().getColor(R.color.white));
				textView.setLayoutParams(lp);

				textView.setGravity(Gravity.LEFT
						| Gravity.CENTER_VERTICAL);
				textView.setPadding(60, 0, 0, 0);
				textView.setTextSize(23);
				return textView;
			}

			// Wraps a freshly styled TextView in a new LinearLayout with 10 px top and bottom
			// margins. convertView is not reused, so every call allocates new views.
			@SuppressLint("ResourceAsColor")
			@Override
			public View getChildView(int groupPosition, int childPosition,
					boolean isLastChild, View convertView, ViewGroup parent) {
				LinearLayout vv = new LinearLayout(City_select.this);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT);
				lp.setMargins(0, 10, 0, 10);
				TextView textView = getTextView();
				textView.setTextColor(City_select.this.getResources().getColor(R.color.white));
				textView.setText(getChild(groupPosition, childPosition)
						.toString());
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

			// Group ids are positions as well, consistent with the stable-id promise for a fixed
			// citis array.
			@Override
			public long getGroupId(int groupPosition) {
				return groupPosition;
			}

			// Built the same way as child rows but with a 15 px bottom margin, so group rows get
			// slightly more space below. isExpanded is not read, so expanded and collapsed groups
			// look the same.
			@SuppressLint("ResourceAsColor")
			@Override
			public View getGroupView(final int groupPosition,
					boolean isExpanded, View convertView, ViewGroup parent) {
				final LinearLayout ll = new LinearLayout(City_select.this);
				// Orientation 0 is LinearLayout.HORIZONTAL.
				ll.setOrientation(0);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT);
				lp.setMargins(0, 10, 0, 15);
				TextView textView = getTextView();
				textView.setText(getGroup(groupPosition).toString());
				textView.setTextColor(City_select.this.getResources().getColor(R.color.white));
				ll.addView(textView, lp);
				return ll;
			}

			// Returning true for every child lets the child-click listener below fire for any
			// entry.
			@Override
			public boolean isChildSelectable(int groupPosition,
					int childPosition) {
				return true;
			}

			// Reports stable ids; this holds only because getGroupId and getChildId return
			// positions into arrays that never change.
			@Override
			public boolean hasStableIds() {
				return true;
			}

		};

		// 2.ExpandListView对象
		ExpandableListView expandListView = (ExpandableListView) findViewById(R.id.city);

		// 3.为ExpandListView设置adapter
		expandListView.setAdapter(adapter);
		// This listener does all of the result handling. Groups have no click listener, so tapping
		// a group only expands or collapses it.
		expandListView
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					// arg2 is the group position and arg3 the child position within that group;
					// arg0, arg1 and arg4 are unused. Both indexes come from this activity's
					// adapter, so they always fall inside citis and qu.
					@Override
					public boolean onChildClick(ExpandableListView arg0,
							View arg1, int arg2, int arg3, long arg4) {
						// Result intent; it only carries data back and does not start anything.
						Intent tyty = new Intent();

						// There is one branch per group, in citis order, and inside each branch
						// one case per index of that group's qu row. Every row index is covered,
						// so "t1" is always set. Example: group 1, child 3 is qu[1][3], "上思县", and
						// sets "t1" to "450621". The inner tests are independent ifs rather than
						// else-ifs, but at most one matches because arg3 has a single value.
						if (arg2 == 0) {
							if (arg3 == 0) {
								tyty.putExtra("t1", "450100");
							}
							if (arg3 == 1) {
								tyty.putExtra("t1", "450102");
							}
							if (arg3 == 2) {
								tyty.putExtra("t1", "450103");
							}
							if (arg3 == 3) {
								tyty.putExtra("t1", "450105");
							}
							if (arg3 == 4) {
								tyty.putExtra("t1", "450107");
							}
							if (arg3 == 5) {
								tyty.putExtra("t1", "450108");
							}
							if (arg3 == 6) {
								tyty.putExtra("t1", "450109");
							}
							if (arg3 == 7) {
								tyty.putExtra("t1", "450122");
							}
							if (arg3 == 8) {
								tyty.putExtra("t1", "450123");
							}
							if (arg3 == 9) {
								tyty.putExtra("t1", "450124");
							}
							if (arg3 == 10) {
								tyty.putExtra("t1", "450125");
							}
							if (arg3 == 11) {
								tyty.putExtra("t1", "450126");
							}
							if (arg3 == 12) {
								tyty.putExtra("t1", "450127");
							}

						}
						else if (arg2 == 1){
							if (arg3 == 0) {
								tyty.putExtra("t1", "450600");
							}
							if (arg3 == 1) {
								tyty.putExtra("t1", "450602");
							}
							if (arg3 == 2) {
								tyty.putExtra("t1", "450603");
							}
							if (arg3 == 3) {
								tyty.putExtra("t1", "450621");
							}
							if (arg3 == 4) {
								tyty.putExtra("t1", "450681");
							}

						}

						else if (arg2 == 2){
							if (arg3 == 0) {
								tyty.putExtra("t1", "450700");
							}
							if (arg3 == 1) {
								tyty.putExtra("t1", "450702");
							}
							if (arg3 == 2) {
								tyty.putExtra("t1", "450703");
							}
							if (arg3 == 3) {
								tyty.putExtra("t1", "450704");
							}
							if (arg3 == 4) {
								tyty.putExtra("t1", "450705");
							}
							if (arg3 == 5) {
								tyty.putExtra("t1", "450721");
							}
							if (arg3 == 6) {
								tyty.putExtra("t1", "450722");
							}

						}
						else if (arg2 == 3){
							if (arg3 == 0) {
								tyty.putExtra("t1", "451000");
							}
							if (arg3 == 1) {
								tyty.putExtra("t1", "451002");
							}
							if (arg3 == 2) {
								tyty.putExtra("t1", "451021");
							}
							if (arg3 == 3) {
								tyty.putExtra("t1", "451022");
							}
							if (arg3 == 4) {
								tyty.putExtra("t1", "451023");
							}
							if (arg3 == 5) {
								tyty.putExtra("t1", "451024");
							}
							if (arg3 == 6) {
								tyty.putExtra("t1", "451025");
							}
							if (arg3 == 7) {
								tyty.putExtra("t1", "451026");
							}
							if (arg3 == 8) {
								tyty.putExtra("t1", "451027");
							}
							if (arg3 == 9) {
								tyty.putExtra("t1", "451028");
							}
							if (arg3 == 10) {
								tyty.putExtra("t1", "451029");
							}
							if (arg3 == 11) {
								tyty.putExtra("t1", "451030");
							}
							if (arg3 == 12) {
								tyty.putExtra("t1", "451031");
							}

						}

						else if (arg2 == 4){
							if (arg3 == 0) {
								tyty.putExtra("t1", "451100");
							}
							if (arg3 == 1) {
								tyty.putExtra("t1", "451102");
							}
							if (arg3 == 2) {
								tyty.putExtra("t1", "451121");
							}
							if (arg3 == 3) {
								tyty.putExtra("t1", "451122");
							}
							if (arg3 == 4) {
								tyty.putExtra("t1", "451123");
							}
							if (arg3 == 5) {
								tyty.putExtra("t1", "451191");
							}

						}

						else if (arg2 == 5){
							if (arg3 == 0) {
								tyty.putExtra("t1", "451200");
							}
							if (arg3 == 1) {
								tyty.putExtra("t1", "451202");
							}
							if (arg3 == 2) {
								tyty.putExtra("t1", "451221");
							}
							if (arg3 == 3) {
								tyty.putExtra("t1", "451222");
							}
							if (arg3 == 4) {
								tyty.putExtra("t1", "451223");
							}
							if (arg3 == 5) {
								tyty.putExtra("t1", "451224");
							}
							if (arg3 == 6) {
								tyty.putExtra("t1", "451225");
							}
							if (arg3 == 7) {
								tyty.putExtra("t1", "451226");
							}
							if (arg3 == 8) {
								tyty.putExtra("t1", "451227");
							}
							if (arg3 == 9) {
								tyty.putExtra("t1", "451228");
							}
							if (arg3 == 10) {
								tyty.putExtra("t1", "451229");
							}
							if (arg3 == 11) {
								tyty.putExtra("t1", "451281");
							}
						}

						else if (arg2 == 6){
							if (arg3 == 0) {
								tyty.putExtra("t1", "451300");
							}
							if (arg3 == 1) {
								tyty.putExtra("t1", "451302");
							}
							if (arg3 == 2) {
								tyty.putExtra("t1", "451321");
							}
							if (arg3 == 3) {
								tyty.putExtra("t1", "451322");
							}
							if (arg3 == 4) {
								tyty.putExtra("t1", "451323");
							}
							if (arg3 == 5) {
								tyty.putExtra("t1", "451324");
							}
							if (arg3 == 6) {
								tyty.putExtra("t1", "451381");
							}
						}

						else if (arg2 == 7){
							if (arg3 == 0) {
								tyty.putExtra("t1", "451400");
							}
							if (arg3 == 1) {
								tyty.putExtra("t1", "451402");
							}
							if (arg3 == 2) {
								tyty.putExtra("t1", "451421");
							}
							if (arg3 == 3) {
								tyty.putExtra("t1", "451422");
							}
							if (arg3 == 4) {
								tyty.putExtra("t1", "451423");
							}
							if (arg3 == 5) {
								tyty.putExtra("t1", "451424");
							}
							if (arg3 == 6) {
								tyty.putExtra("t1", "451425");
							}
							if (arg3 == 7) {
								tyty.putExtra("t1", "451481");
							}
						}

						else if (arg2 == 8){
							if (arg3 == 0) {
								tyty.putExtra("t1", "450500");
							}
							if (arg3 == 1) {
								tyty.putExtra("t1", "450502");
							}
							if (arg3 == 2) {
								tyty.putExtra("t1", "450503");
							}
							if (arg3 == 3) {
								tyty.putExtra("t1", "450512");
							}
							if (arg3 == 4) {
								tyty.putExtra("t1", "450521");
							}
						}


						else if (arg2 == 9){
							if (arg3 == 0) {
								tyty.putExtra("t1", "450800");
							}
							if (arg3 == 1) {
								tyty.putExtra("t1", "450802");
							}
							if (arg3 == 2) {
								tyty.putExtra("t1", "450803");
							}
							if (arg3 == 3) {
								tyty.putExtra("t1", "450804");
							}
							if (arg3 == 4) {
								tyty.putExtra("t1", "450821");
							}
							if (arg3 == 5) {
								tyty.putExtra("t1", "450881");
							}
						}

						else if (arg2 == 10){
							if (arg3 == 0) {
								tyty.putExtra("t1", "450900");
							}
							if (arg3 == 1) {
								tyty.putExtra("t1", "450902");
							}
							if (arg3 == 2) {
								tyty.putExtra("t1", "450921");
							}
							if (arg3 == 3) {
								tyty.putExtra("t1", "450922");
							}
							if (arg3 == 4) {
								tyty.putExtra("t1", "450923");
							}
							if (arg3 == 5) {
								tyty.putExtra("t1", "450924");
							}
							if (arg3 == 6) {
								tyty.putExtra("t1", "450925");
							}
							if (arg3 == 7) {
								tyty.putExtra("t1", "450981");
							}
						}


						else if (arg2 == 11){
							if (arg3 == 0) {
								tyty.putExtra("t1", "450400");
							}
							if (arg3 == 1) {
								tyty.putExtra("t1", "450403");
							}
							if (arg3 == 2) {
								tyty.putExtra("t1", "450404");
							}
							if (arg3 == 3) {
								tyty.putExtra("t1", "450405");
							}
							if (arg3 == 4) {
								tyty.putExtra("t1", "450421");
							}
							if (arg3 == 5) {
								tyty.putExtra("t1", "450422");
							}
							if (arg3 == 6) {
								tyty.putExtra("t1", "450423");
							}
							if (arg3 == 7) {
								tyty.putExtra("t1", "450481");
							}
						}

						else if (arg2 == 12){
							// This is the largest group, with 18 children (indexes 0 to 17),
							// matching the length of qu[12].
							if (arg3 == 0) {
								tyty.putExtra("t1", "450300");
							}
							if (arg3 == 1) {
								tyty.putExtra("t1", "450302");
							}
							if (arg3 == 2) {
								tyty.putExtra("t1", "450303");
							}
							if (arg3 == 3) {
								tyty.putExtra("t1", "450304");
							}
							if (arg3 == 4) {
								tyty.putExtra("t1", "450305");
							}
							if (arg3 == 5) {
								tyty.putExtra("t1", "450311");
							}
							if (arg3 == 6) {
								tyty.putExtra("t1", "450321");
							}
							if (arg3 == 7) {
								tyty.putExtra("t1", "450322");
							}
							if (arg3 == 8) {
								tyty.putExtra("t1", "450323");
							}
							if (arg3 == 9) {
								tyty.putExtra("t1", "450324");
							}
							if (arg3 == 10) {
								tyty.putExtra("t1", "450325");
							}
							if (arg3 == 11) {
								tyty.putExtra("t1", "450326");
							}
							if (arg3 == 12) {
								tyty.putExtra("t1", "450327");
							}
							if (arg3 == 13) {
								tyty.putExtra("t1", "450328");
							}
							if (arg3 == 14) {
								tyty.putExtra("t1", "450329");
							}
							if (arg3 == 15) {
								tyty.putExtra("t1", "450330");
							}
							if (arg3 == 16) {
								tyty.putExtra("t1", "450331");
							}
							if (arg3 == 17) {
								tyty.putExtra("t1", "450332");
							}
						}

						else if (arg2 == 13){
							if (arg3 == 0) {
								tyty.putExtra("t1", "450200");
							}
							if (arg3 == 1) {
								tyty.putExtra("t1", "450202");
							}
							if (arg3 == 2) {
								tyty.putExtra("t1", "450203");
							}
							if (arg3 == 3) {
								tyty.putExtra("t1", "450204");
							}
							if (arg3 == 4) {
								tyty.putExtra("t1", "450205");
							}
							if (arg3 == 5) {
								tyty.putExtra("t1", "450221");
							}
							if (arg3 == 6) {
								tyty.putExtra("t1", "450222");
							}
							if (arg3 == 7) {
								tyty.putExtra("t1", "450223");
							}
							if (arg3 == 8) {
								tyty.putExtra("t1", "450224");
							}
							if (arg3 == 9) {
								tyty.putExtra("t1", "450225");
							}
							if (arg3 == 10) {
								tyty.putExtra("t1", "450226");
							}

						}

						// The returned label is read from qu with the same two indexes, so it
						// always names the entry whose code was put in "t1".
						tyty.putExtra("diqu", qu[arg2][arg3]);
						// The result code is 1, not RESULT_OK (-1), so a receiving
						// onActivityResult must test for 1 to detect a selection.
						City_select.this.setResult(1, tyty);
						// Finishing immediately allows only one selection per launch; onDestroy
						// then clears instance.
						City_select.this.finish();

						// false reports the click as not consumed by this listener.
						return false;
					}

				});

	}

	@Override
	protected void onDestroy() {
		// The static reference is cleared only while it still points at this activity. A newer
		// City_select created before this one is destroyed therefore keeps its entry.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	/**
	 * Assigned in onCreate and cleared in onDestroy while it still refers to the destroyed
	 * activity.
	 */
	public static City_select instance = null;

}
