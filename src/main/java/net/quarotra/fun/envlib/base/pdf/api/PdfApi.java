/*
 * Retrofit call that GETs a URL given at call time, sends a token header and returns the raw,
 * unparsed body.
 */
package net.quarotra.fun.envlib.base.pdf.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

public interface PdfApi {
    //下载pdf文件
    @GET
    Call<ResponseBody> downloadPdf(@Url String url, @Header("token") String token);
}
