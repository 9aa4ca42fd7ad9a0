/*
 * Turns any Throwable from a network call into an ApiException that carries a numeric code and, in
 * most cases, a short user-facing Chinese message. handleException tests the throwable against a
 * fixed chain of types, and the first match decides the code and message. Anything that matches no
 * branch becomes UNKNOWN and is logged.
 */
package com.dorrivik.dianjuke.net.exception;

import android.os.NetworkOnMainThreadException;
import android.util.Log;
import android.util.MalformedJsonException;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionHandle {

    /**
     * Each branch wraps e in a new ApiException. For a ServerException the code is the result
     * value the server sent, not one of the ERROR constants, and its note becomes the message.
     */
    public static ApiException handleException(Throwable e) {
        ApiException apiException;
        if (e instanceof HttpException) {
            // No message is set for HTTP errors here.
            apiException = new ApiException(e, ERROR.HTTP_ERROR);
        } else if (e instanceof ServerException) {
            ServerException serverException = (ServerException) e;
            apiException = new ApiException(e, serverException.getResult());
            apiException.setMessage(serverException.getResultNote());
        } else if (e instanceof JsonParseException || e instanceof JSONException) {
            apiException = new ApiException(e, ERROR.PARSE_ERROR);
            apiException.setMessage("解析错误");
        } else if (e instanceof ConnectException) {
            apiException = new ApiException(e, ERROR.NETWORD_ERROR);
            apiException.setMessage("连接失败");
        } else if (e instanceof SocketTimeoutException) {
            apiException = new ApiException(e, ERROR.NETWORD_ERROR);
            apiException.setMessage("网络连接超时");
        } else if (e instanceof SSLHandshakeException) {
            apiException = new ApiException(e, ERROR.SSL_ERROR);
            apiException.setMessage("证书验证失败");
        } else if (e instanceof UnknownHostException) {
            apiException = new ApiException(e, ERROR.NETWORD_ERROR);
            apiException.setMessage("网络未连接");
        } else if (e instanceof NetworkOnMainThreadException) {
            apiException = new ApiException(e, ERROR.THREAD_ERROR);
            // Thread misuse is logged with its stack trace and shown to the user as an unknown
            // error, though its code stays THREAD_ERROR.
            Log.d("ExceptionHandle", "handleException: ",e);
            apiException.setMessage("未知错误");
        } else if (e instanceof MalformedJsonException) {
            apiException = new ApiException(e, ERROR.PARSE_ERROR);
            apiException.setMessage("json解析异常");
        } else {
            apiException = new ApiException(e, ERROR.UNKNOWN);
            Log.d("ExceptionHandle", "handleException: ", e);
            apiException.setMessage("未知错误");
        }
        return apiException;
    }

    /**
     * Numeric codes stored in ApiException. Connect failure, timeout and unknown host all share
     * NETWORD_ERROR, so only the message tells them apart.
     */
    public static class ERROR {

        public static final int THREAD_ERROR = 1006;

        //未知错误
        public static final int UNKNOWN = 1000;

        //解析错误
        public static final int PARSE_ERROR = 1002;

        //网络错误
        public static final int NETWORD_ERROR = 1003;

        //协议错误
        public static final int HTTP_ERROR = 1004;

        //证书出错
        public static final int SSL_ERROR = 1005;

        //服务器错误
        public static final int SERVER_ERROR = 1001;
    }

}
