/*
 * Stand-in for the bank sign-in SDK's answer type (com.welmenix.bocop.sdk.api.bean.ResponseBean).
 */
package com.welmenix.bocop.sdk.api.bean;

public class ResponseBean {
}
