/*
 * Maps a Volley error to a user-facing string from the app resources, testing the more specific
 * kinds first.
 */
package com.jl.net;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.valrevan.nanning.R;
import com.jl.request.RequestError;

public class VolleyErrorHelper
{
	
	/**
	 * 错误返回提示信息
	 */
	public static String getMessage(VolleyError error, Context context)
	{
		// Checked before isNetworkProblem because NoConnectionError is a subclass of NetworkError,
		// so the order decides which message is shown.
		if (error instanceof NoConnectionError)
		{
			return context.getResources().getString(
			      R.string.exception);
		} else if (error instanceof TimeoutError)
		{
			return context.getResources().getString(
			      R.string.net_timeout);

		} else if (isServerProblem(error))
		{
			return context.getResources().getString(
			      R.string.generic_error);

		} else if (isNetworkProblem(error))
		{
			return context.getResources().getString(
			      R.string.no_internet);

		} else if (error instanceof RequestError)
		{
			// A RequestError reaches this branch only if it is none of the earlier kinds. Its own
			// message is then returned as is, which can be null.
			return error.getMessage();
		} else
		{
			return context.getResources().getString(
			      R.string.generic_error);

		}
	}
	
	private static boolean isNetworkProblem(Object error)
	{
		return (error instanceof NetworkError)
		      || (error instanceof NoConnectionError);
	}
	
	private static boolean isServerProblem(Object error)
	{
		// Auth failures get the same generic message as server errors.
		return (error instanceof ServerError) || (error instanceof AuthFailureError);
	}
	
}
