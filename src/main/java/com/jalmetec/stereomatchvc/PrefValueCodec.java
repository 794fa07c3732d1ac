package com.jalmetec.stereomatchvc;

import android.content.Context;

/**
 * How PrefsStore keeps its coin and unlock values: each is stored xor-ed with its own key and the
 * app's package, so decoding with the same key gives the value back.
 */
class PrefValueCodec {

	private static long mask(Context context, long xor_key) {
		return xor_key ^ context.getPackageName().hashCode();
	}

	static long encode(Context context, long value, long xor_key) {
		return value ^ mask(context, xor_key);
	}

	static long decode(Context context, long value, long xor_key) {
		return value ^ mask(context, xor_key);
	}
}
