package com.jl.request;

import com.android.volley.VolleyError;

/**
 * A request error whose message is meant for the user.
 */
public class RequestError extends VolleyError {
}
