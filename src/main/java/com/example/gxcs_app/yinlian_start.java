/*
 * Sets up the UnionPay payment screen's title and layout and, on creation, requests the endpoint
 * named by the tn string resource through GetData_2. The JSON reply is inspected only when its
 * "code" field equals "1", in which case the "items" object and its "orderId" are read.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.os.Bundle;

import com.bocsoft.ofa.activity.BocopActivity;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public    class   yinlian_start   extends BocopActivity {
      JSONObject jo;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        query();
    }

    @Override
    public void init() {

        getTitlebarView().setTitle("银联缴费");
    }

    @Override
    public void setLayout() {
        setTitleContentView(R.layout.query_yyxf);
    }
    public void query(){
        // The URL comes from a string resource, so the endpoint can change without editing this
        // class.
        GetData_2.get(getString(R.string.tn), new JsonHttpResponseHandler(){
            @Override
            public void onFailure(int statusCode, Throwable error, JSONObject errorResponse) {
                super.onFailure(statusCode, error, errorResponse);
            }
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject jo=null;
                try {
                    // Any code other than "1" leaves jo null, so nothing further is read.
                    if(response.getString("code").equals("1")){
                        jo=  response.getJSONObject("items");
                    }
                    if(jo!=null){
                        // A missing orderId makes getString throw JSONException, which the catch
                        // below prints.
                        jo.getString("orderId");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }



        });
    }
}
