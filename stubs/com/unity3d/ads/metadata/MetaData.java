// Stand-in for Unity's ads SDK metadata, which is not served: keeps what set() is given and
// logs it on commit().
package com.unity3d.ads.metadata;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class MetaData {

	private final Map<String, Object> values = new LinkedHashMap<>();

	public MetaData(Context context) {
	}

	public void set(String key, Object value) {
		values.put(key, value);
	}

	public void commit() {
		Log.i("UnityAds", "metadata " + values);
	}
}
