/*
 * Converts either a JSON string or an already parsed fastjson structure into a typed entity.
 * Anything that is not a String is first written back to JSON text, and then the text is parsed
 * into the class.
 */
package app.forum.core.util.json;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

/**
 * Turns JSON data (a JSON string, or an already parsed fastjson object such as a module item's
 * data) into an entity.
 */
public class JsonUtil {

    /** The entity, or null when there is no data or it does not parse. */
    public static <T> T fromJson(Object data, Class<T> clazz) {
        if (data == null) {
            return null;
        }
        // Writing the data back to text lets one parse path handle both a raw string and a parsed
        // JSONObject or JSONArray.
        String json = data instanceof String ? (String) data : JSON.toJSONString(data);
        try {
            return JSON.parseObject(json, clazz);
        } catch (JSONException e) {
            // A parse failure is logged with the whole text and turned into null, so callers see
            // the same result as for missing data.
            Log.w("JsonUtil", "can't parse " + clazz.getSimpleName() + ": " + json, e);
            return null;
        }
    }
}
