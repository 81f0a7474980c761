package com.melmevio.go.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Builds the org.json bodies sent with upJson.
 */
public class JsonUtils {

    /**
     * One member per map entry; a null value becomes JSON null.
     */
    public static JSONObject jsonObject(Map<String, ?> params) {
        JSONObject jsonObject = new JSONObject();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                put(jsonObject, String.valueOf(entry.getKey()), entry.getValue());
            }
        }
        return jsonObject;
    }

    /**
     * Alternating keys and values: jsonObject("page", "1", "token", token). A trailing key
     * without a value is ignored.
     */
    public static JSONObject jsonObject(String... keyValues) {
        JSONObject jsonObject = new JSONObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            put(jsonObject, keyValues[i], keyValues[i + 1]);
        }
        return jsonObject;
    }

    private static void put(JSONObject jsonObject, String key, Object value) {
        try {
            jsonObject.put(key, value == null ? JSONObject.NULL : JSONObject.wrap(value));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
