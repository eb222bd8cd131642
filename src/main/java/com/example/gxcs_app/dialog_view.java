/*
 * An AlertDialog subclass whose constructor only passes its context to AlertDialog.
 */
package com.example.gxcs_app;

import android.app.AlertDialog;
import android.content.Context;

public class dialog_view extends AlertDialog {

	protected dialog_view(Context context) {
		super(context);

	}

}
