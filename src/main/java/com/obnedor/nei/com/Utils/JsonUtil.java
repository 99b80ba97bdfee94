package com.obnedor.nei.com.Utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;

public class JsonUtil {

    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * Nested lists and maps are written as JSON too; a null map gives "null".
     */
    public static String parseMapToJson(Map<?, ?> map) {
        return gson.toJson(map);
    }
}
