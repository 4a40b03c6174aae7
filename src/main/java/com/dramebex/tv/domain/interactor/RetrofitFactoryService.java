package com.dramebex.tv.domain.interactor;

import com.dramebex.tv.domain.Action;
import com.dramebex.tv.domain.BuildConfig;
import com.dramebex.tv.domain.entities.http.HttpStatusCode;
import com.dramebex.tv.domain.entities.http.SimpleHttpResponse;
import com.dramebex.tv.domain.entities.http.SimpleHttpStateEntry;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.kripton.mvp.interactor.ILoaderCallback;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Builds the Retrofit services and delivers their responses to the loader callbacks on the main
 * thread.
 */
public class RetrofitFactoryService {

    /**
     * System property with a scheme, host and port (e.g. http://127.0.0.1:8080) that every request
     * is sent to instead of the host named by the service URL.
     */
    public static final String API_URL_PROPERTY = "api.url";
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static final String NO_CONTENT_MESSAGE = "No hay contenido disponible.";

    /**
     * Shared by the converter and getErrorMessage, so response dates are read with DATE_FORMAT.
     */
    private static Gson sGson = new GsonBuilder().setDateFormat(DATE_FORMAT).create();
    private static Retrofit sRetrofit;

    /**
     * Synchronized so that concurrent first calls build a single client and Retrofit.
     */
    private static synchronized Retrofit getRetrofit() {
        if (sRetrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public okhttp3.Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            String apiUrl = System.getProperty(API_URL_PROPERTY);
                            if (apiUrl != null && !apiUrl.isEmpty()) {
                                HttpUrl target = HttpUrl.parse(apiUrl);
                                HttpUrl url = request.url().newBuilder()
                                        .scheme(target.scheme())
                                        .host(target.host())
                                        .port(target.port())
                                        .build();
                                request = request.newBuilder().url(url).build();
                            }
                            return chain.proceed(request);
                        }
                    })
                    .build();
            // Service paths resolve against this base URL unless api.url overrides the host.
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(BuildConfig.APPLICATION_REST_URI)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(sGson))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return sRetrofit;
    }

    public static <T> T createRetrofitService(Class<T> service) {
        return getRetrofit().create(service);
    }

    /**
     * Runs the request off the main thread. 200 and 201 give the body to the action (when there is
     * one) and then to onSuccess; 204 gives a SimpleHttpStateEntry to onError; any other code gives
     * an error whose message is the server's; a network failure is passed on as it is.
     */
    public static <T> void getEntityResponseCallback(final ILoaderCallback callback, final Action<T> action,
                                                     Observable<Response<T>> observable) {
        // The network call runs on the io scheduler; callbacks run on the main thread, so they may
        // touch views.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<T>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and conversion failures arrive here unchanged.
                        callback.onError(e);
                    }

                    @Override
                    public void onNext(Response<T> response) {
                        int code = response.code();
                        if (code == HttpStatusCode.OK.getValue() || code == HttpStatusCode.CREATED.getValue()) {
                            T body = response.body();
                            if (action != null) {
                                // The action gets the body before onSuccess, so it is set by the
                                // time the screen reacts.
                                action.setType(body);
                            }
                            callback.onSuccess(body);
                        } else if (code == HttpStatusCode.NO_CONTENT.getValue()) {
                            // A 204 is not a failure, but it goes to onError as
                            // SimpleHttpStateEntry so screens can show the no-content message.
                            callback.onError(new SimpleHttpStateEntry(HttpStatusCode.NO_CONTENT, NO_CONTENT_MESSAGE));
                        } else {
                            // Every other code, including 3xx and 5xx, becomes a plain Exception
                            // carrying the server's text.
                            callback.onError(new Exception(getErrorMessage(response)));
                        }
                    }
                });
    }

    /**
     * The error of the server's SimpleHttpResponse, else its message, else the HTTP message.
     */
    private static String getErrorMessage(Response<?> response) {
        try {
            // Any failure in reading or parsing the error body falls through to the HTTP message.
            SimpleHttpResponse error = sGson.fromJson(response.errorBody().string(), SimpleHttpResponse.class);
            if (error != null) {
                if (error.mError != null && !error.mError.isEmpty()) {
                    return error.mError;
                }
                if (error.mMessage != null && !error.mMessage.isEmpty()) {
                    return error.mMessage;
                }
            }
        } catch (Exception e) {
            // The body is not a SimpleHttpResponse: the HTTP message is used.
        }
        return response.message();
    }

}
