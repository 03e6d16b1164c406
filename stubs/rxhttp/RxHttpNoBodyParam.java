/*
 * Stand-in for RxHttp's RxHttpNoBodyParam: a GET with a query, run on the IO scheduler and
 * answered on that thread, as the library does. When the system property "rxhttp.origin" is set
 * (as "http://127.0.0.1:8080"), each request goes to that origin with its own path and query.
 */
package rxhttp;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RxHttpNoBodyParam extends RxHttp {
    private static final OkHttpClient client = new OkHttpClient();
    private final String url;
    private final Map<String, Object> query = new LinkedHashMap<>();

    RxHttpNoBodyParam(String url) {
        this.url = url;
    }

    public RxHttpNoBodyParam addAllQuery(Map<String, ?> params) {
        query.putAll(params);
        return this;
    }

    /**
     * Names the answer in the cache; no cache is set up here, so it has no effect.
     */
    public RxHttpNoBodyParam setCacheKey(String cacheKey) {
        return this;
    }

    public Observable<String> asString() {
        return Observable.fromCallable(() -> {
            try (Response response = client.newCall(new Request.Builder().url(httpUrl()).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " " + url);
                }
                return response.body().string();
            }
        }).subscribeOn(Schedulers.io());
    }

    private HttpUrl httpUrl() {
        HttpUrl target = HttpUrl.get(url);
        String origin = System.getProperty("rxhttp.origin");
        HttpUrl.Builder builder = origin == null ? target.newBuilder()
                : HttpUrl.get(origin).newBuilder().encodedPath(target.encodedPath());
        for (Map.Entry<String, Object> param : query.entrySet()) {
            if (param.getValue() != null) {
                builder.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        return builder.build();
    }
}
