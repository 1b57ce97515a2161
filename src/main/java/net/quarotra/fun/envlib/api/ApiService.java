/*
 * Retrofit service with one generic call per HTTP verb, where the caller passes the complete URL
 * and a header map; nothing is sent until the returned Call is enqueued or executed.
 */
package net.quarotra.fun.envlib.api;

import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public interface ApiService {
    @GET
    Call<ResponseBody> get(@Url String url, @HeaderMap HashMap<String, String> headers);

    /**
     * POST and PUT also take a request body; GET and DELETE send none.
     */
    @POST
    Call<ResponseBody> post(@Url String url, @HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    @DELETE
    Call<ResponseBody> delete(@Url String url, @HeaderMap HashMap<String, String> headers);

    @PUT
    Call<ResponseBody> put(@Url String url, @HeaderMap HashMap<String, String> headers, @Body RequestBody body);
}
