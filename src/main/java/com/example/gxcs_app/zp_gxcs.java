/*
 * Takes a photo with the system camera, previews it and uploads it with the caller's identity
 * extras. The camera result fills photo, which the upload button requires; without it, a prompt
 * appears instead. upload compresses the photo to JPEG and Base64-encodes it. A progress dialog
 * stays up until the server answers with a message or the request fails.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import application.MyApplication;

import com.bocsoft.ofa.activity.BocopActivity;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

import ui.gxcs_dialog;

/**
 * 生存认证拍照：用相机拍摄被认证人员的脸部照片，上传审核（首次认证为原始照片）
 */
public class zp_gxcs extends BocopActivity {
	private MyApplication myapplication;
	private ImageView picture;
	/**
	 * Null until the first successful capture; each later capture replaces it.
	 */
	private Bitmap photo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myapplication = (MyApplication) getApplication();
		picture = (ImageView) findViewById(R.id.picture1);
		findViewById(R.id.paiz).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without an output file, the camera returns a small bitmap in the "data" extra,
				// which onActivityResult reads.
				startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
			}
		});
		findViewById(R.id.shangc).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (photo == null) {
					gxcs_dialog dialog = new gxcs_dialog(zp_gxcs.this, "提示", "请先拍摄照片。");
					dialog.tyButton();
					dialog.show();
				} else {
					upload();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled capture or an empty result keeps the earlier photo; the request code is not
		// checked.
		if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
			photo = (Bitmap) data.getExtras().get("data");
			picture.setImageBitmap(photo);
		}
	}

	public void upload() {
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// Quality 90 on the 0 to 100 scale.
		photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		Intent intent = getIntent();
		RequestParams params = new RequestParams();
		// These values come from the starting intent's extras, with keys as they stand: "Idc" for
		// idc and "ac01" for name.
		params.put("aac001", intent.getStringExtra("aac001"));
		params.put("idc", intent.getStringExtra("Idc"));
		params.put("type", intent.getStringExtra("type"));
		params.put("name", intent.getStringExtra("ac01"));
		params.put("persontype", intent.getStringExtra("persontype"));
		params.put("personid", myapplication.getPersonid());
		params.put("cardid", myapplication.getIdcard());
		// NO_WRAP keeps the Base64 text on one line, with no newlines inside the parameter.
		params.put("photo", Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP));
		final ProgressDialog dialog = ProgressDialog.show(this, "上传中", "请稍等...", true);
		GetData_2.post(getString(R.string.photo_add_name), params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Throwable e, JSONObject errorResponse) {
				// The progress dialog is dismissed on both outcomes before any other dialog
				// appears.
				dialog.dismiss();
				gxcs_dialog failure = new gxcs_dialog(zp_gxcs.this, "提示", "很抱歉，网络异常！");
				failure.tyButton();
				failure.show();
			}

			@Override
			public void onSuccess(JSONObject response) {
				dialog.dismiss();
				try {
					gxcs_dialog answer = new gxcs_dialog(zp_gxcs.this, "提示", response.getString("message"));
					answer.hideNegativeButton();
					answer.show();
				} catch (JSONException e) {
					// A reply without "message" shows no dialog, and by then the progress dialog
					// is already gone.
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void setLayout() {
		setTitleContentView(R.layout.zp_gxcs);
	}

	@Override
	public void init() {
		getTitlebarView().setTitle("生存认证拍照");
	}
}
