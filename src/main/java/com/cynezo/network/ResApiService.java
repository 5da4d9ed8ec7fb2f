/*
 * Declares the server endpoints as a Retrofit interface, with paths relative to the base URL. Each
 * call returns an Observable of the raw ResponseBody, so callers parse the body themselves. POST
 * endpoints send form-encoded fields taken from a caller-built map; the upload sends multipart
 * parts. RetrofitUtil creates the implementation, and a request starts only when the Observable is
 * subscribed.
 */
package com.cynezo.network;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ResApiService {

    /**
     * 登录
     *
     * @param map 登录参数
     */
    @FormUrlEncoded
    @POST("ysapp/loginYsApp")
    Observable<ResponseBody> login(@FieldMap Map<String, String> map);

    /**
     * 获取系统通知
     *
     * @param yhdm     用户编码
     * @param pageInfo 分页信息
     * @return 列表信息
     */
    @GET("appTzcx/queryXxTzcxList")
    Observable<ResponseBody> getXxtz(@Query("yhdm") String yhdm, @Query("pageNo") String pageInfo);

    /**
     * The parameter is named yhdm but is sent under the query key "usercode".
     */
    @GET("xxts/queryTsxxByUsercode")
    Observable<ResponseBody> getTstz(@Query("usercode") String yhdm);

    /**
     * 获取协会通知
     *
     * @param yhdm     用户编码
     * @param pageInfo 分页信息
     * @return 列表信息
     */
    @GET("appTzcx/queryXyTzcxList")
    Observable<ResponseBody> getXytz(@Query("yhdm") String yhdm, @Query("pageNo") String pageInfo);

    /**
     * 获取通知详情
     */
    @GET("appTzcx/queryXyTzcxSingle")
    Observable<ResponseBody> getTzxq(@Query("yhdm") String yhdm, @Query("xxid") String xxid);

    /**
     * 获取待办事项
     *
     * @param yhdm     用户编码
     * @param pageInfo 分页信息
     * @return 列表信息
     */
    @GET("appYsDbsx/queryDbsxList")
    Observable<ResponseBody> getDbsx(@Query("yhdm") String yhdm, @Query("pageNo") String pageInfo);

    /**
     * 获取日程事项
     *
     * @param yhdm          用户编码
     * @param nianAndYue     年月
     * @param nianAndYueAndRi 年月日
     * @return 列表信息
     */
    @GET("appRcgl/queryRcglList")
    Observable<ResponseBody> getRccx(@Query("yhdm") String yhdm,
                                     @Query("nianAndYue") String nianAndYue,
                                     @Query("nianAndYueAndRi") String nianAndYueAndRi);

    /**
     * 添加日程
     *
     * @param params 添加参数
     */
    @FormUrlEncoded
    @POST("appRcgl/addRcgl")
    Observable<ResponseBody> addRctj(@FieldMap Map<String, String> params);


    /**
     * Deletes a schedule entry; the caller chooses which form fields go in the map.
     */
    @FormUrlEncoded
    @POST("appRcgl/delRcgl")
    Observable<ResponseBody> delRctj(@FieldMap Map<String, String> params);

    /**
     * Updates a schedule entry, using form fields from the map as for add and delete.
     */
    @FormUrlEncoded
    @POST("appRcgl/updRcgl")
    Observable<ResponseBody> editRctj(@FieldMap Map<String, String> params);

    /**
     * Each MultipartBody.Part carries its own headers and body, so the caller builds the file part
     * as well as any text fields.
     */
    @Multipart
    @POST("ysapp/upload")
    Observable<ResponseBody> uploadTx(@Part List<MultipartBody.Part> params);

    /**
     * Queries the version information for a user code.
     */
    @GET("bbhAppys/queryBbhByDq")
    Observable<ResponseBody> getVersion(@Query("yhdm") String yhdm);

    /**
     * Queries the app configuration list for a user code and a jsdm value.
     */
    @GET("appXtgl/queryXtglList")
    Observable<ResponseBody> getAppInfo(@Query("yhdm") String yhdm, @Query("jsdm") String jsdm);
}
