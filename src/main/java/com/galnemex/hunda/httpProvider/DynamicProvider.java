/*
 * Loads paged group notices and records a read for one notice. queryGroupNews unwraps the reply
 * twice, first its "result" field and then that value's "res" field, and parses the inner JSON
 * into a DynamicBaseBean. addReadNum posts a single id and forwards the raw reply.
 */
package com.galnemex.hunda.httpProvider;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.galnemex.hunda.bean.DynamicBaseBean;
import com.galnemex.hunda.httpProvider.baseProvider.AppBaseStringProvider;
import com.galnemex.hunda.listener.DataParse;
import com.galnemex.hunda.listener.RequestListener;
import com.galnemex.hunda.util.JsonUtils;

/**
 * 类的功能描述：动态
 */

public class DynamicProvider extends AppBaseStringProvider {
    public DynamicProvider(Context context, RequestListener requestListener) {
        super(context, requestListener);
    }

    /*
    *
    * 获取通知公告
    * */
    public void queryGroupNews(final String httptag,int page, int pagesize )throws Exception
    {
        ArrayMap<String, Object>  fileParams = new ArrayMap<>();
        // page and pagesize are sent as Integer values with no bounds check, so zero or negative
        // numbers reach the server unchanged.
        fileParams.put("page",page);
        fileParams.put("pagesize",pagesize);

        httpClient.requestPostAddParamsNoHead(httptag, getNewUrl("api/group/getGroupNews"), fileParams,
                new DataParse() {
                    @Override
                    public void onParse(String httptag, String result) {
                        // Two lookups are chained. For a reply shaped {"result":{"res":{...}}},
                        // the first yields the text of result and the second the text of res,
                        // which Gson maps onto DynamicBaseBean. A null or empty inner value yields
                        // a null bean.
                        String res=JsonUtils.getFiledData(result,"result");
                        String resJA=JsonUtils.getFiledData(res,"res");
                        Gson gson = new Gson();
                        DynamicBaseBean detailsBean = gson.fromJson(resJA, DynamicBaseBean.class);
                        actionHandle.onResponse(httptag,detailsBean);
                    }
                });
    }

    /*
    * 阅读数的添加
    * */
    public void addReadNum(final String httptag,String groupnews_id)throws Exception
    {
        ArrayMap<String, Object>  fileParams = new ArrayMap<>();
        // groupnews_id is the only value sent, and the reply is forwarded unparsed.
        fileParams.put("groupnews_id",groupnews_id);

        httpClient.requestPostAddParamsNoHead(httptag, getNewUrl("api/group/readNews"), fileParams,
                new DataParse() {
                    @Override
                    public void onParse(String httptag, String result) {
                        actionHandle.onResponse(httptag,result);
                    }
                });
    }
}
