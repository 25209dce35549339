/*
 * Stand-in for the repackaged Volley that the app calls as cn.android.volley: a thin layer over the
 * served com.mcxiaoke.volley:library:1.0.19 (package com.android.volley), which does the queueing,
 * HTTP and caching. Only the members the app calls.
 */
package cn.android.volley;

public class AuthFailureError extends com.android.volley.AuthFailureError {
}
