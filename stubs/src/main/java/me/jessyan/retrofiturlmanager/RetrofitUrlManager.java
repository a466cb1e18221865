// Stand-in for RetrofitUrlManager (me.jessyan:retrofit-url-manager), which no registry here serves.
// Own code written from the app's call sites: requests carrying a "Domain-Name" header are sent to
// the base URL registered under that name.
package me.jessyan.retrofiturlmanager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RetrofitUrlManager {
    private static final String DOMAIN_NAME_HEADER = "Domain-Name";
    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private final Map<String, HttpUrl> domains = new ConcurrentHashMap<>();
    private final Interceptor interceptor = this::intercept;

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    /** Adds the domain-swapping interceptor to the builder and hands the builder back. */
    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(interceptor);
    }

    public void putDomain(String domainName, String domainUrl) {
        domains.put(domainName, HttpUrl.get(domainUrl));
    }

    public void removeDomain(String domainName) {
        domains.remove(domainName);
    }

    private Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String name = request.header(DOMAIN_NAME_HEADER);
        if (name == null) {
            return chain.proceed(request);
        }
        Request.Builder builder = request.newBuilder().removeHeader(DOMAIN_NAME_HEADER);
        HttpUrl domain = domains.get(name);
        if (domain != null) {
            builder.url(swapBase(request.url(), domain));
        }
        return chain.proceed(builder.build());
    }

    /**
     * Scheme, host and port come from the domain. The domain's path segments go before the
     * request's, unless the request path already starts with them.
     */
    private static HttpUrl swapBase(HttpUrl url, HttpUrl domain) {
        List<String> prefix = new ArrayList<>();
        for (String segment : domain.pathSegments()) {
            if (!segment.isEmpty()) prefix.add(segment);
        }
        List<String> path = url.pathSegments();
        boolean hasPrefix = path.size() >= prefix.size() && path.subList(0, prefix.size()).equals(prefix);
        List<String> segments = new ArrayList<>(hasPrefix ? new ArrayList<String>() : prefix);
        segments.addAll(path);
        HttpUrl.Builder builder = url.newBuilder()
                .scheme(domain.scheme())
                .host(domain.host())
                .port(domain.port())
                .encodedPath("/");
        for (String segment : segments) {
            builder.addPathSegment(segment);
        }
        return builder.build();
    }
}
