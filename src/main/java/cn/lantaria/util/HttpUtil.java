/*
 * Sends HTTP POST requests with Apache HttpClient and returns the reply body as text. The three
 * public methods differ only in whether form parameters are sent and in the charset used, which
 * also decodes the reply.
 */
package cn.lantaria.util;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.util.List;

/**
 * HTTP posts that return the reply body, or null when the call fails or the status is not 200.
 */
public class HttpUtil {
	public static String queryStringForPost(String url) {
		// Sends no body, so any parameters must already be in the URL.
		return post(url, null, "UTF-8");
	}

	// params as a UTF-8 form
	public static String post(String url, List<NameValuePair> params) {
		return post(url, params, "UTF-8");
	}

	// params as a GBK form
	public static String postToGBK(String url, List<NameValuePair> params) {
		return post(url, params, "GBK");
	}

	private static String post(String url, List<NameValuePair> params, String charset) {
		// A new client is made for each call and its connection manager is shut down in the
		// finally block, so no connection outlives the call.
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpPost httppost = new HttpPost(url);
			if (params != null) {
				// With null params the post has no body.
				httppost.setEntity(new UrlEncodedFormEntity(params, charset));
			}
			HttpResponse response = httpclient.execute(httppost);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				return null;
			}
			// The charset that encoded the form also decodes the reply, e.g. GBK for postToGBK.
			return EntityUtils.toString(response.getEntity(), charset);
		} catch (Exception e) {
			// Every failure, from a bad URL to a lost connection, is printed and returned as null,
			// the same as a status other than 200.
			System.out.println("HttpUtil.post:" + e);
			return null;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
	}
}
