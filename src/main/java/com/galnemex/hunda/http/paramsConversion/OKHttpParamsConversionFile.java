/*
 * Turns plain parameters and file lists into a multipart/form-data builder for upload requests,
 * using the inherited getParamsValue to turn each parameter value into text. Plain parameters go
 * in first, then every file under its field key. The builder is returned unbuilt so the caller can
 * attach it as a POST body.
 */
package com.galnemex.hunda.http.paramsConversion;

import android.support.v4.util.ArrayMap;

import com.galnemex.hunda.util.MLog;

import java.io.File;
import java.util.List;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Description:参数转换类 -文件
 */

public class OKHttpParamsConversionFile extends OKHttpParamsBaseConversion {

    /**
     * Either map may be null or empty, which just leaves out that group of parts. If both are
     * empty the builder has no parts, and OkHttp's MultipartBody.Builder.build() throws on a
     * multipart with no parts.
     */
    public MultipartBody.Builder createMultipartBodyBuilder(String tag, ArrayMap<String, Object> params, ArrayMap<String, List<File>> fileParams) {

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        //参数部分
        if (params != null && !params.isEmpty()) {
            int index = 0;
            StringBuffer logSb = new StringBuffer();
            for (String key : params.keySet()) {
                if (index > 0) {
                    logSb.append(",");
                }
                Object value = params.get(key);
                logSb.append(key);
                logSb.append(":");
                logSb.append(value);
                // A null media type leaves the part without its own Content-Type, and the value is
                // the getParamsValue result as text.
                RequestBody requestBody = RequestBody.create(null, getParamsValue(value).toString());
                builder.addPart(Headers.of("Content-Disposition", "form-data; name=" + key), requestBody);
                index++;
            }
        }


        if (fileParams != null && !fileParams.isEmpty()) {
            StringBuffer logSb = new StringBuffer();
            int fileIndex = 0;
            for (String key : fileParams.keySet()) {
                List<File> files = fileParams.get(key);
                // Every file in a key's list becomes its own part with the same field name, so a
                // key with two files sends two parts; the list under a key must not be null.
                for (File file : files) {

                    if (fileIndex > 0) {
                        logSb.append(",");
                    }
                    logSb.append(key);
                    logSb.append(":");
                    logSb.append(file);

                    // Files are sent as application/octet-stream whatever their real type, and the
                    // file name in the part comes from File.getName().
                    RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                    builder.addFormDataPart(key, file.getName(), body);
                    fileIndex++;
                }
            }
            // Only the file parts are logged, as key:path pairs joined by commas.
            MLog.e("yygOKHttp", "--【请求文件】【" + tag + "】-->" + logSb.toString());
        }

        return builder;
    }

}
