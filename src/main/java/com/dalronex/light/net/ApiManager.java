/*
 * Builds and caches Retrofit clients for the app's REST interfaces and runs their RxJava streams
 * on background threads. Most getters create their interface once through getRetrofit and keep it
 * in a static field until apiStop clears the fields. The two version getters rebuild on every call
 * and share one field. getRetrofit adds JSON headers, a language header and, if a token exists
 * when it runs, a token header, so a cached client keeps that token and language until apiStop.
 * host lets a system property redirect the app's own hosts, and StrTypeAdapter rewrites escaped
 * ampersands in strings Gson reads.
 */
package com.dalronex.light.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dalronex.light.enums.LangEnum;
import com.dalronex.light.global.UserManagement;
import com.dalronex.light.net.down.ProgressHelper;
import com.dalronex.light.net.iapi.AppNetApiI;
import com.dalronex.light.net.iapi.AppVersionApiI;
import com.dalronex.light.net.iapi.AreaApiI;
import com.dalronex.light.net.iapi.FriendApiI;
import com.dalronex.light.net.iapi.GatewayApiI;
import com.dalronex.light.net.iapi.MessageApiI;
import com.dalronex.light.net.iapi.ShareApiI;
import com.dalronex.light.net.iapi.SystemApiI;
import com.dalronex.light.net.iapi.UserApiI;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiManager {
    private static final String TAG = "tzz_ApiManager";
    /**
     * Lazily created service proxies; null means the next getter call builds a new Retrofit with
     * the token and language in effect at that moment.
     */
    private static AppNetApiI mSAppNetIService = null;
    private static GatewayApiI mSGatewayApiIService = null;
    private static UserApiI mUserApiIService = null;
    private static AppVersionApiI mAppVersionService = null;
    private static SystemApiI mSystemApiIService = null;
    private static AreaApiI mSAreaApiIService = null;
    private static MessageApiI mMessageApiIService = null;
    private static ShareApiI mShareApiIService = null;
    private static FriendApiI mFriendApiIService = null;

    public ApiManager() {
    }

    /**
     * Work subscribes on the io scheduler and results arrive on the Android main thread, so
     * observers such as BaseApiCallback can touch views; disposal is also moved to io.
     */
    public static <M> Observable<M> addObservable(Observable<M> observable) {
        return observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static AppNetApiI getNetApiService() {
        if (mSAppNetIService == null) {
            // Only this service passes isTimeOut true, giving 15 s connect, read and write
            // timeouts instead of 30 s.
            mSAppNetIService = getRetrofit("http://btmesh.light.example", true).create(AppNetApiI.class);
        }
        return mSAppNetIService;
    }

    public static SystemApiI getSystemApiService() {
        if (mSystemApiIService == null) {
            mSystemApiIService = getRetrofit("http://btmesh.light.example", false).create(SystemApiI.class);
        }
        return mSystemApiIService;
    }

    public static AppVersionApiI getAppApiService() {
        // Built anew on each call rather than cached; this method and getDebugApiService overwrite
        // the same field, so it holds whichever ran last.
        mAppVersionService = getRetrofit("http://appversion.light.example", false).create(AppVersionApiI.class);
        return mAppVersionService;
    }

    public static AppVersionApiI getDebugApiService() {
        // The host lies outside .light.example, so host() returns this URL unchanged even when
        // light.server is set.
        mAppVersionService = getRetrofit("https://www.pgyer.com", false).create(AppVersionApiI.class);
        return mAppVersionService;
    }

    public static AreaApiI getAreaApiService() {
        if (mSAreaApiIService == null) {
            mSAreaApiIService = getRetrofit("http://btmesh.light.example", false).create(AreaApiI.class);
        }
        return mSAreaApiIService;
    }

    public static GatewayApiI getGatewayApiService() {
        if (mSGatewayApiIService == null) {
            mSGatewayApiIService = getRetrofit("http://btmesh.light.example", false).create(GatewayApiI.class);
        }
        return mSGatewayApiIService;
    }

    public static UserApiI getUserApiService() {
        if (mUserApiIService == null) {
            mUserApiIService = getRetrofit("http://btmesh.light.example", false).create(UserApiI.class);
        }
        return mUserApiIService;
    }

    public static MessageApiI getMessageApiService() {
        if (mMessageApiIService == null) {
            mMessageApiIService = getRetrofit("http://btmesh.light.example", false).create(MessageApiI.class);
        }
        return mMessageApiIService;
    }

    public static ShareApiI getShareApiService() {
        if (mShareApiIService == null) {
            mShareApiIService = getRetrofit("http://btmesh.light.example", false).create(ShareApiI.class);
        }
        return mShareApiIService;
    }

    public static FriendApiI getFriendApiService() {
        if (mFriendApiIService == null) {
            mFriendApiIService = getRetrofit("http://btmesh.light.example", false).create(FriendApiI.class);
        }
        return mFriendApiIService;
    }

    /**
     * Clears every cached service; the next getter call rebuilds through getRetrofit and so reads
     * the token and language current then.
     */
    public static void apiStop() {
        mSAppNetIService = null;
        mAppVersionService = null;
        mUserApiIService = null;
        mSystemApiIService = null;
        mSAreaApiIService = null;
        mMessageApiIService = null;
        mShareApiIService = null;
        mFriendApiIService = null;
        mSGatewayApiIService = null;
    }

    private static Retrofit getRetrofit(String Address, boolean isTimeOut) {
        Address = host(Address);
        //请求和连接超时,默认30s
        int timeOut = 30;
        if (isTimeOut) {
            timeOut = 15;
        }
        String language;
        // Any language setting other than Chinese sends "en" as Accept-Language.
        if (SmartHomeApp.languageNum == LangEnum.LANG_ZH.getCmd()) {
            language = "zh";
        } else {
            language = "en";
        }
        //打印log日志插件
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(message -> LogUtils.e(TAG, "REQUEST：----" + message));
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        Interceptor mInterceptor;

        // Read once here and captured by the lambda below, so a token stored later is not sent by
        // a client built now.
        String mToken = UserManagement.getInstance().getToken();

        // The two interceptors differ only in the token header; a null or empty token sends just
        // Accept, Content-Type and Accept-Language.
        if (TextUtils.isEmpty(mToken)) {
            // Copied into an effectively final local because language is assigned twice above and
            // so cannot be captured by a lambda.
            String finalLanguage = language;
            mInterceptor = chain -> {
                Request request = chain.request();
                Request build = request.newBuilder().addHeader("Accept", "application/json")
                        .addHeader("Content-Type", "application/json")
                        .addHeader("Accept-Language", finalLanguage)
                        .build();

                return chain.proceed(build);
            };
        } else {
            String finalLanguage1 = language;
            mInterceptor = chain -> {
                Request request = chain.request();
                Request build = request.newBuilder().addHeader("Accept", "application/json")
                        .addHeader("Content-Type", "application/json").addHeader("Accept-Language", finalLanguage1)
                        .addHeader("token", mToken)
                        .build();
                return chain.proceed(build);
            };
        }

        //构建okhttp
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(mInterceptor)
                .connectTimeout(timeOut, TimeUnit.SECONDS)
                .writeTimeout(timeOut, TimeUnit.SECONDS)
                .readTimeout(timeOut, TimeUnit.SECONDS)
                .build();
        Gson gson = new GsonBuilder().
                registerTypeAdapter(String.class, new StrTypeAdapter()).
                setPrettyPrinting().
                disableHtmlEscaping().create();

        //构建retrofit
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl(Address)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();

        return mRetrofit;
    }

    /**
     * Creates a fresh Retrofit on each call, with default Gson instead of StrTypeAdapter; none of
     * getRetrofit's logging or header interceptors are attached here.
     */
    public static DownloadApi getDownLoadService() {
        Retrofit retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(host("https://download.light.example/"))
                .client(ProgressHelper.addProgress(null).build())
                .build();
        return retrofit.create(DownloadApi.class);
    }

    /** The system property light.server ("http://host:port") replaces the scheme and host of the app's own hosts. */
    private static String host(String url) {
        String server = System.getProperty("light.server");
        return server == null || !url.contains(".light.example") ? url : url.replaceFirst("^https?://[^/]+", server);
    }

    /**
     * Registered for String.class in getRetrofit's Gson, so it applies to every String value the
     * cached services read.
     */
    public static class StrTypeAdapter implements JsonSerializer<String>, JsonDeserializer<String> {

        public StrTypeAdapter() {
        }

        @Override
        public String deserialize(JsonElement je, Type type, JsonDeserializationContext jdc) throws JsonParseException {
            // Example: "a u0026amp; b" and "a u0026 b" both become "a & b"; the longer form goes
            // first, otherwise the second replace would leave "&amp;".
            return je.getAsString().replace("u0026amp;","&").replace("u0026","&");
        }

        @Override
        public JsonElement serialize(String t, Type type, JsonSerializationContext jsc) {
            return new JsonPrimitive(t);
        }

    }
}
