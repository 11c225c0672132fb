/*
 * Sends address-book requests to the server and hands the results back through actionHandle. Each
 * public method fills an ArrayMap of form values and posts it with
 * httpClient.requestPostAddParamsNoHead to the path given to getNewUrl. A DataParse callback then
 * turns the raw reply into the object passed to onResponse under the caller's tag.
 */
package com.galnemex.hunda.httpProvider;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnemex.hunda.bean.AddressBookServerListBean;
import com.galnemex.hunda.httpProvider.baseProvider.AppBaseStringProvider;
import com.galnemex.hunda.listener.DataParse;
import com.galnemex.hunda.listener.RequestListener;
import com.galnemex.hunda.util.JsonUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;

public class AddressBookListProvider extends AppBaseStringProvider {

	public AddressBookListProvider(Context context, RequestListener requestListener) {
		super(context, requestListener);
	}

	public void checkAddressBook(final String httptag, JSONArray book) throws Exception {

		ArrayMap<String, Object> fileParams = new ArrayMap<>();
		// The JSONArray goes into the map as-is under "book", and httpClient decides how it is
		// encoded into the request.
		fileParams.put("book",book);

		httpClient.requestPostAddParamsNoHead(httptag, getNewUrl("api/user/checkAddressBook"), fileParams, new DataParse() {
			@Override
			public void onParse(String httptag, String result) {
				// The anonymous TypeToken subclass keeps the List<AddressBookServerListBean>
				// element type, so Gson builds typed beans instead of generic maps.
				Type listType = new TypeToken<List<AddressBookServerListBean>>() {
				}.getType();
				Gson gson = new Gson();
				// Only the "book_resultJA" field of the reply is parsed, and Gson returns null for
				// null or empty input, so listeners may receive a null list.
				List<AddressBookServerListBean> listBeen = gson.fromJson(JsonUtils.getFiledData(result, "book_resultJA"), listType);
				actionHandle.onResponse(httptag, listBeen);
			}
		});
	}
	//邀请好友
	public void inviteFriend(final String httptag , String telnum) throws Exception {
		ArrayMap<String, Object> fileParams = new ArrayMap<>();
		// A comma is appended to the number, so "123" is sent as "123,".
		fileParams.put("telnum",telnum+",");
		httpClient.requestPostAddParamsNoHead(httptag, getNewUrl("api/user/inviteFriend"), fileParams, new DataParse() {
			@Override
			public void onParse(String httptag, String result) {
				actionHandle.onResponse(httptag, result);
			}
		});
	}
}
