/*
 * Builds a multipart form POST with one text part per parameter and a single file part. It sends
 * the request through the shared HttpClient, so a non-200 status gives "ER2" and network failures
 * are thrown.
 */
package com.renviza.mycz.util;

import com.renviza.mycz.model.FormFile;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 以 multipart/form-data 上传文件：每个参数一个文本段，文件段的字段名为"file"
 */
public class HttpUploader {

    public static String post(String url, Map<String, Object> params, FormFile file) throws IOException {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // String.valueOf turns a null value into the text "null".
            builder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
        }
        builder.addFormDataPart("file", file.getFileName(),
                RequestBody.create(MediaType.parse(file.getContentType()), new File(file.getFilePath())));
        return HttpClient.getInstance().execute(new Request.Builder().url(url).post(builder.build()).build());
    }
}
