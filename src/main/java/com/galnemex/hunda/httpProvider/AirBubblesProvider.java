/*
 * Fetches nearby messages with a request that has no parameters and forwards the raw reply string
 * to the listener under the caller's tag.
 */
package com.galnemex.hunda.httpProvider;

import android.content.Context;

import com.galnemex.hunda.httpProvider.baseProvider.AppBaseStringProvider;
import com.galnemex.hunda.listener.DataParse;
import com.galnemex.hunda.listener.RequestListener;

public class AirBubblesProvider extends AppBaseStringProvider {

	public AirBubblesProvider(Context context, RequestListener requestListener) {
		super(context, requestListener);
	}

	public void getNearbyMessage(final String httptag) throws Exception {
		// No form values are sent (null params), and the callback does no parsing, so listeners
		// get the whole reply text.
		httpClient.requestPostAddParamsNoHead(httptag, getNewUrl("api/geo/getNearbyMessage"), null, new DataParse() {
			@Override
			public void onParse(String httptag, String result) {
				actionHandle.onResponse(httptag, result);
			}
		});
	}
}
