/*
 * Follows a retiree's first photo certification across both users. The retiree's user looks up an
 * ID number, answers the kind picker, and plays the camera app with a generated bitmap, which the
 * app uploads to StandInServer. The agency user then finds the entry in the review list, checks
 * that both review URLs serve exactly the uploaded bytes, and approves it, which removes it from
 * the list and makes a repeat certification that year refused. Finally a photo row added straight
 * to the table must show when the review screen opens.
 */
package com.example.gxcs_app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;

import backend.StandInServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Base64;

public class CertificationTest extends AppTest {
	/**
	 * ID number that the server's records resolve to a retiree; an unknown number is tested
	 * against it.
	 */
	static final String HUANG = "450305195304120047";

	/** Enters the ID number of a retiree on paizhao_gxcs. */
	static void lookUp(paizhao_gxcs certify, String idcard) {
		// Types the ID, goes to the next step, and answers the kind picker with button1, handing
		// its result back to the certify screen.
		type(certify, R.id.idc, idcard);
		click(certify, R.id.xiayibu);
		Intent request = nextIntent(certify);
		paizhao_yiwu_select kind = start(request);
		click(kind, R.id.button1);
		returnResult(certify, kind, request);
	}

	static paizhao_gxcs open(tabview home) {
		paizhao_gxcs certify = openEntry(home, R.id.user_xprz);
		// The screen shows an intro dialog on its first use, which must be confirmed before the
		// form is visible.
		confirmIntro();
		assertEquals(View.VISIBLE, certify.findViewById(R.id.all).getVisibility());
		return certify;
	}

	static byte[] read(String url) throws Exception {
		// Fetches the URL over a real connection, reading the whole body; the stream is closed by
		// try-with-resources.
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	@Test
	public void certifiesARetireeForTheFirstTimeAndTheAgencyApprovesThePhoto() throws Exception {
		paizhao_gxcs certify = open(RecordsTest.zhang());
		lookUp(certify, "450305190001010000");
		// A number absent from the records ends in the not-found dialog.
		assertTrue(dialogMessage().startsWith("查不到该身份证号"));

		lookUp(certify, HUANG);
		waitFor(() -> certify.findViewById(R.id.shide).getVisibility() == View.VISIBLE);
		assertEquals("黄桂英", text(certify, R.id.id_name));
		click(certify, R.id.shi);
		zp_gxcs camera = next(certify);
		assertEquals("45000007", camera.getIntent().getStringExtra("aac001"));
		click(camera, R.id.paiz);
		Intent capture = nextIntent(camera);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// the camera app's part: it answers with the picture taken
		Bitmap face = Bitmap.createBitmap(40, 50, Bitmap.Config.ARGB_8888);
		face.eraseColor(Color.rgb(230, 190, 160));
		// The capture result carries the picture as the "data" extra, the thumbnail form the
		// camera screen reads.
		shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", face));
		click(camera, R.id.shangc);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ui.gxcs_dialog && dialogMessage().startsWith("照片已上传"));
		// Since the test reset, this upload is the only row of photos; its base64 "photo" decodes
		// to the bytes the review URLs must serve.
		byte[] uploaded = Base64.getDecoder().decode(StandInServer.table("photos").getJSONObject(0).getString("photo"));
		// leave also asserts that none of the screen's receivers stay registered.
		leave(certify);

		tabview agency = RecordsTest.wang();
		nssb_gxcs review = openEntry(agency, R.id.xiangpian_main);
		View list = review.findViewById(R.id.table3);
		waitShows(list, "黄桂英");
		tap(review, "审核");
		photo_shenhe photos = next(review);
		String base = "http://" + photos.getString(R.string.baseurl) + "/";
		String photo = shadowOf((WebView) photos.findViewById(R.id.webView1)).getLastLoadedUrl();
		String reference = shadowOf((WebView) photos.findViewById(R.id.webView2)).getLastLoadedUrl();
		assertTrue(photo, photo.startsWith(base + "photo_nopass?"));
		assertTrue(reference, reference.startsWith(base + "photo_nopassRef?personid=45000007"));
		// Both the photo and the reference image must be byte-for-byte the upload.
		assertArrayEquals(uploaded, read(photo));
		assertArrayEquals(uploaded, read(reference));
		click(photos, R.id.button2);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ui.gxcs_dialog && dialogMessage().startsWith("审核通过"));
		// Approval removes the entry from the list once the screen reloads it.
		waitFor(() -> find(list, "黄桂英") == null);
		assertNull(find(list, "黄桂英"));

		paizhao_gxcs again = open(agency);
		lookUp(again, HUANG);
		waitFor(() -> again.findViewById(R.id.shengcun).getVisibility() == View.VISIBLE);
		click(again, R.id.shengcun);
		// After approval the retiree counts as certified for the year, so taking another photo is
		// refused.
		assertEquals("本年已认证，无需再拍摄。", dialogMessage());
		leave(again);
		leave(review);

		// a photo of the other list (type 01) shows as soon as the screen opens
		StandInServer.table("photos").put(new JSONObject().put("id", "2").put("type", "01").put("name", "蒙秀兰")
				.put("uploadpersonid", "45000008").put("uploadcardid", "450305194809230068").put("personid", "45000008")
				.put("cardid", "450305194809230068").put("状态", "待审核"));
		// Rows of type 01 load when the screen opens, without any action in it.
		nssb_gxcs reopened = openEntry(agency, R.id.xiangpian_main);
		waitShows(reopened.findViewById(R.id.table3), "蒙秀兰");
	}
}
