/*
 * Implements ModelLoader by probing an address with one HttpURLConnection request. It reports the
 * reply's status and headers as a JSONObject and never reads the body.
 */
package core.app.base.module.network.diagnosis;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;

import fairy.easy.httpmodel.model.ModelLoader;

/**
 * How the network diagnosis fetches the server address: a plain GET, described by its status code,
 * content type and length.
 */
public class DiagnosisOption implements ModelLoader {

    private static final int TIMEOUT = 5000;

    @Override
    public JSONObject load(String address) throws Exception {
        // A malformed address or a failed connection throws out of load. The 5000 ms limit applies
        // separately to connecting and to reading.
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        try {
            // getResponseCode sends the request. A missing content type becomes the text "null",
            // and an unknown length is -1.
            return new JSONObject()
                    .put("address", address)
                    .put("code", connection.getResponseCode())
                    .put("contentType", String.valueOf(connection.getContentType()))
                    .put("length", connection.getContentLength());
        } finally {
            // Runs even when reading the reply throws, so the connection is always released.
            connection.disconnect();
        }
    }
}
