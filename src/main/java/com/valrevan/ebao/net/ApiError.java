/*
 * A VolleyError that carries the server's result code. handleError reacts to code 1000 by clearing
 * the stored cookie and starting the login activity with isLogin false. For every code it returns
 * the code unchanged, so callers can branch on it.
 */
package com.valrevan.ebao.net;

import android.content.Context;
import android.content.Intent;

import com.android.volley.VolleyError;
import com.valrevan.ebao.application.NanNingApplication;

public class ApiError extends VolleyError {

    private int code;

    public ApiError(int code, String s) {
        super(s);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public int handleError(Context context) {
        switch (code){
            case 1000:
                NanNingApplication.setCookie("");
                Intent intent = new Intent();
                intent.setClassName(context, "com.valrevan.ebao.activity.profile.LoginActivity");
                intent.putExtra("isLogin", false);
                context.startActivity(intent);
                break;
        }

        return code;
    }
}
