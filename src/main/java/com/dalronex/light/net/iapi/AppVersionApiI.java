/*
 * Declares two Retrofit calls that fetch version information: a GET with three query parameters,
 * and a POST whose data travels entirely in the query string.
 */
package com.dalronex.light.net.iapi;

import com.dalronex.light.base.BaseDebugBean;
import com.dalronex.light.entity.AppDebugVersionBean;
import com.dalronex.light.entity.AppVersionBean;
import com.dalronex.light.entity.BaseVersionBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AppVersionApiI {

    @GET("/api/VersionInfo/GetUpVersion")
    Observable<BaseVersionBean<AppVersionBean>> qAndroidVersion(@Query("ProjectName") String project, @Query("type") int androidType, @Query("VerType") int buildType);

    @POST("/apiv2/app/check")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<BaseDebugBean<AppDebugVersionBean>> debugVersionSet(@Query("_api_key") String apiToken, @Query("appKey") String uKey, @Query("buildVersion") String buildVersion);
}
