/*
 * Turns a Volley request failure into a localized message string, taken from the app's resources,
 * for showing to the user.
 */
package com.valrevan.ebao.config;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.valrevan.nanning.R;

public class ErrorMessages {
    public static String getErrorMessage(VolleyError exception, Context context){
        String errorMessage = null;
        // Checked before isNetworkFailure because in Volley NoConnectionError extends
        // NetworkError; moving it later would give it the no_internet message instead.
        if(exception instanceof NoConnectionError){
            errorMessage = context.getResources().getString(R.string.exception);
        }
        else if(exception instanceof TimeoutError){
            errorMessage = context.getResources().getString(R.string.net_timeout);
        }else if (isServerFailure(exception)){
            // ServerError and AuthFailureError both get the same generic text as the fallback.
            errorMessage = context.getResources().getString(R.string.generic_error);
        }else if(isNetworkFailure(exception)){
            errorMessage = context.getResources().getString(R.string.no_internet);
        }else{
            // Also reached with a null exception, since instanceof is false for null; context must
            // not be null.
            errorMessage = context.getResources().getString(R.string.generic_error);
        }
        return errorMessage;
    }
    private static boolean isNetworkFailure(Object exception) {
        return exception instanceof NetworkError || exception instanceof NoConnectionError;
    }

    private static boolean isServerFailure(Object exception) {
        return exception instanceof ServerError || exception instanceof AuthFailureError;
    }
}
