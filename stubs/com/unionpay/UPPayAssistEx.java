/*
 * Stand-in for UnionPay's payment control (com.unionpay.UPPayAssistEx), a billing service that is not
 * rebuilt: it opens the stand-in payment screen for the transaction number; the caller gets its
 * "pay_result" in onActivityResult.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
	public static final int PAY_REQUEST = 10;

	public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider, String tn,
			String mode) {
		activity.startActivityForResult(new Intent(activity, payActivity).putExtra("tn", tn).putExtra("mode", mode), PAY_REQUEST);
		return 0;
	}
}
