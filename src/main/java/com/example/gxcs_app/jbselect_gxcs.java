/*
 * Shows one group of image tiles, chosen by the launching intent's "type" extra, and makes each
 * wired tile in that group open its query screen. onCreate looks up the five group layouts and
 * makes visible the one matching "zj1", "yl1", "gs1", "sy1" or "syu1". It then calls the matching
 * *_c method, which finds that group's tiles and registers their click listeners. An unmatched
 * type makes no layout visible and wires no tiles.
 */
package com.example.gxcs_app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import ui.MyImageView;
import ui.MyImageView.OnViewClickListener;

public class jbselect_gxcs extends Activity {
	MyImageView zj1, zj2, zj3, zj4, zj5;
	LinearLayout zj;

	MyImageView yl1, yl2, yl3;/* 养老保险 */
	LinearLayout yl;

	MyImageView gs1, gs2;/* 工伤保险 */
	LinearLayout gs;

	MyImageView sy1, sy2;/* 失业保险 */
	LinearLayout sy;

	MyImageView syu1, syu2;/* 生育保险 */
	LinearLayout syu;
	
	MyImageView singleImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jb_select);

		zj = (LinearLayout) findViewById(R.id.zj_l);
		yl = (LinearLayout) findViewById(R.id.yl_l);
		gs = (LinearLayout) findViewById(R.id.gs_l);
		sy = (LinearLayout) findViewById(R.id.sy_l);
		syu = (LinearLayout) findViewById(R.id.syu_l);

		Intent intent1 = getIntent();
		// getStringExtra returns null when the extra is absent, so the launcher must supply "type"
		// or this equals call throws.
		if (intent1.getStringExtra("type").equals("zj1")) {
			zj.setVisibility(View.VISIBLE);
			zj_c();
		} else if (intent1.getStringExtra("type").equals("yl1")) {
			yl.setVisibility(View.VISIBLE);
			yl_c();/* 养老保险 */
		} else if (intent1.getStringExtra("type").equals("gs1")) {
			gs.setVisibility(View.VISIBLE);
			gs_c();/* 工伤保险 */
		} else if (intent1.getStringExtra("type").equals("sy1")) {
			sy.setVisibility(View.VISIBLE);
			sy_c();/* 失业保险 */
		} else if (intent1.getStringExtra("type").equals("syu1")) {
			syu.setVisibility(View.VISIBLE);
			syu_c();/* 生育保险 */
		}
	}
	

	/**
	 * Wires zj1 to zj4 only for the zj group; tiles of groups not shown get no listener.
	 */
	void zj_c() {
		zj1 = (MyImageView) findViewById(R.id.zj1);
		zj1.setOnClickIntent(new OnViewClickListener() {
			public void onViewClick(MyImageView view) {
				// Opens the personnel-change screen jbrybgzjl_gxcs with no extras, so that screen
				// starts by asking for its own period and unit.
				Intent intent = new Intent(jbselect_gxcs.this,jbrybgzjl_gxcs.class);
				startActivity(intent);
			}
		});
		zj2 = (MyImageView) findViewById(R.id.zj2);
		zj2.setOnClickIntent(new OnViewClickListener() {
			public void onViewClick(MyImageView view) {
				Intent intent = new Intent(jbselect_gxcs.this,jbdwsj_gxcs.class);
				startActivity(intent);
			}
		});
		zj3 = (MyImageView) findViewById(R.id.zj3);
		zj3.setOnClickIntent(new OnViewClickListener() {
			public void onViewClick(MyImageView view) {
				Intent intent = new Intent(jbselect_gxcs.this,jbdwjf_gxcs.class);
				startActivity(intent);
			}
		});
		
		zj4 = (MyImageView) findViewById(R.id.zj4);
		zj4.setOnClickIntent(new OnViewClickListener() {
			public void onViewClick(MyImageView view) {
				Intent intent = new Intent(jbselect_gxcs.this,jbdwhkcx.class);
				startActivity(intent);
			}
		});
	}

	/* 养老保险 */
	void yl_c() {
		// yl1, yl2 and yl3 each open a different screen, with yl1 going to nssb_gxcs.
		yl1 = (MyImageView) findViewById(R.id.yl1);
		yl1.setOnClickIntent(new OnViewClickListener() {
			public void onViewClick(MyImageView view) {
				Intent intent = new Intent(jbselect_gxcs.this,nssb_gxcs.class);
				startActivity(intent);
			}
		});
		yl2 = (MyImageView) findViewById(R.id.yl2);
		yl2.setOnClickIntent(new OnViewClickListener() {
			public void onViewClick(MyImageView view) {
				Intent intent = new Intent(jbselect_gxcs.this,jbyl_gxcs.class);
				startActivity(intent);
			}
		});
		yl3 = (MyImageView) findViewById(R.id.yl3);
		yl3.setOnClickIntent(new OnViewClickListener() {
			public void onViewClick(MyImageView view) {
				Intent intent = new Intent(jbselect_gxcs.this,jbylztz_gxcs.class);
				startActivity(intent);
			}
		});
	}

	/* 工伤保险 */
	void gs_c() {
		// gs1 and gs2 open jbgs_gxcs and jbgsztz_gxcs respectively.
		gs1 = (MyImageView) findViewById(R.id.gs1);
		gs1.setOnClickIntent(new OnViewClickListener() {
			public void onViewClick(MyImageView view) {
				Intent intent = new Intent(jbselect_gxcs.this,jbgs_gxcs.class);
				startActivity(intent);
			}
		});
		gs2 = (MyImageView) findViewById(R.id.gs2);
		gs2.setOnClickIntent(new OnViewClickListener() {
			public void onViewClick(MyImageView view) {
				Intent intent = new Intent(jbselect_gxcs.this,jbgsztz_gxcs.class);
				startActivity(intent);
			}
		});
	}

	/* 失业保险 */
	void sy_c() {
		// sy1 and sy2 open jbsy_gxcs and jbsyztz_gxcs respectively.
		sy1 = (MyImageView) findViewById(R.id.sy1);
		sy1.setOnClickIntent(new OnViewClickListener() {
			public void onViewClick(MyImageView view) {
				Intent intent = new Intent(jbselect_gxcs.this,jbsy_gxcs.class);
				startActivity(intent);
			}
		});
		sy2 = (MyImageView) findViewById(R.id.sy2);
		sy2.setOnClickIntent(new OnViewClickListener() {
			public void onViewClick(MyImageView view) {
				Intent intent = new Intent(jbselect_gxcs.this,jbsyztz_gxcs.class);
				startActivity(intent);
			}
		});
	}

	/* 生育保险 */
	void syu_c() {
		// Both syu tiles open nssb_gxcs, the same screen as yl1, with no extras to tell them
		// apart.
		syu1 = (MyImageView) findViewById(R.id.syu1);
		syu1.setOnClickIntent(new OnViewClickListener() {
			public void onViewClick(MyImageView view) {
				Intent intent = new Intent(jbselect_gxcs.this,nssb_gxcs.class);
				startActivity(intent);
			}
		});
		syu2 = (MyImageView) findViewById(R.id.syu2);
		syu2.setOnClickIntent(new OnViewClickListener() {

			@Override
			public void onViewClick(MyImageView view) {
				Intent intent = new Intent(jbselect_gxcs.this,nssb_gxcs.class);
				startActivity(intent);
			}
		});
	}
}
