// Stand-in for the fairy.easy HttpModel network diagnosis library (JitPack only, not on Maven Central):
// runs the DNS and HTTP steps against an address on a worker thread.
package fairy.easy.httpmodel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.InetAddress;
import java.net.URL;

import fairy.easy.httpmodel.model.ModelLoader;
import fairy.easy.httpmodel.resource.HttpFactory;
import fairy.easy.httpmodel.resource.HttpListener;
import fairy.easy.httpmodel.resource.HttpType;

/**
 * Runs a network diagnosis of an address: each step of the factory in turn, results to the
 * listener on the main thread.
 */
public class HttpModelHelper {

    private static final HttpModelHelper INSTANCE = new HttpModelHelper();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private boolean china;
    private ModelLoader modelLoader;
    private HttpFactory factory;

    public static HttpModelHelper getInstance() {
        return INSTANCE;
    }

    public HttpModelHelper init(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    public HttpModelHelper setChina(boolean china) {
        this.china = china;
        return this;
    }

    public HttpModelHelper setModelLoader(ModelLoader modelLoader) {
        this.modelLoader = modelLoader;
        return this;
    }

    public HttpFactory setFactory() {
        factory = new HttpFactory();
        return factory;
    }

    public void startAsync(final String address, final HttpListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                long start = SystemClock.elapsedRealtime();
                try {
                    String url = address.startsWith("http") ? address : "http://" + address;
                    for (HttpType type : factory.getTypes()) {
                        post(listener, type, runStep(type, url));
                    }
                    final JSONObject total = new JSONObject();
                    total.put("totalTime", (SystemClock.elapsedRealtime() - start) + "ms");
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(total);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }).start();
    }

    private JSONObject runStep(HttpType type, String url) throws Exception {
        long start = SystemClock.elapsedRealtime();
        JSONObject result;
        if (type == HttpType.DNS) {
            String host = new URL(url).getHost();
            JSONArray ips = new JSONArray();
            for (InetAddress ip : InetAddress.getAllByName(host)) {
                ips.put(ip.getHostAddress());
            }
            result = new JSONObject().put("host", host).put("ips", ips);
        } else {
            result = modelLoader.load(url);
        }
        return result.put("time", (SystemClock.elapsedRealtime() - start) + "ms");
    }

    private void post(final HttpListener listener, final HttpType type, final JSONObject result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(type, result);
            }
        });
    }
}
