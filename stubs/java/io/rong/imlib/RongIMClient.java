/*
 * Stand-in for RongCloud's IM client: the SDK and its servers can't be had here. It connects nowhere;
 * it keeps the token it was asked to connect with and reports the connection as made.
 */
package io.rong.imlib;

public class RongIMClient {
	private static String token;

	public static void connect(String token, ConnectCallback callback) {
		RongIMClient.token = token;
		// Calls back at once with the token, where RongCloud gives a userId.
		callback.onSuccess(token);
	}

	/** The token of the last connect. */
	public static String getToken() {
		return token;
	}

	public interface ConnectCallback {
		void onSuccess(String userId);
	}
}
