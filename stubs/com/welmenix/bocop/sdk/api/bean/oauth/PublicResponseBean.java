/*
 * Stand-in for the bank's plain answer (com.welmenix.bocop.sdk.api.bean.oauth.PublicResponseBean).
 */
package com.welmenix.bocop.sdk.api.bean.oauth;

import com.welmenix.bocop.sdk.api.bean.ResponseBean;

public class PublicResponseBean extends ResponseBean {
}
