/*
 * Stand-in for the bank sign-in SDK's callback (com.welmenix.bocop.sdk.api.event.ResponseListener).
 */
package com.welmenix.bocop.sdk.api.event;

import com.welmenix.bocop.sdk.api.bean.ResponseBean;

public interface ResponseListener {

	void onComplete(ResponseBean response);

	void onError(Error error);

	void onException(Exception exception);

	void onCancel();
}
