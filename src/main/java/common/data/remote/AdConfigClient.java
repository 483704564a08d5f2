package common.data.remote;

import com.google.gson.Gson;
import com.zalnotor.adlibrary.model.bean.AdTotalBean;

import java.io.IOException;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the ad config from the maker's config server.
 */
public class AdConfigClient {
    /**
     * The config server's base address; the stand-in of stubs/server listens here.
     */
    public static String baseUrl = "http://127.0.0.1:8089/";

    /**
     * One shared OkHttpClient lets requests reuse its connections and threads.
     */
    private static final AdConfigClient INSTANCE = new AdConfigClient();
    private final OkHttpClient client = new OkHttpClient();

    public static AdConfigClient getInstance() {
        return INSTANCE;
    }

    /**
     * GETs the config at path under the base address; a failed request or a body that is no
     * config reaches onError.
     */
    public Observable<AdTotalBean> loadConfig(final String path) {
        // The request is sent only on subscription and blocks the subscribing thread, so the
        // subscriber must pick a background scheduler.
        return Observable.fromCallable(new Callable<AdTotalBean>() {
            @Override
            public AdTotalBean call() throws Exception {
                // The path is appended as is; with baseUrl ending in "/", a path like "ad/config"
                // must not begin with one.
                Request request = new Request.Builder().url(baseUrl + path).build();
                // try-with-resources closes the response body on every path.
                try (Response response = client.newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("ad config request failed: HTTP " + response.code());
                    }
                    AdTotalBean bean = new Gson().fromJson(response.body().string(), AdTotalBean.class);
                    // Gson returns null for an empty body.
                    if (bean == null) {
                        throw new IOException("empty ad config");
                    }
                    return bean;
                }
            }
        });
    }
}
