package com.ralnevan.insight.sysinfo;

import java.io.IOException;
import java.io.Writer;

import org.json.JSONArray;
import org.json.JSONObject;

/** Writes JSON to a writer. */
public final class JsonUtils {
    private JsonUtils() {
    }

    public static void writeArray(JSONArray array, Writer writer) throws IOException {
        writer.write(array.toString());
    }

    public static void writeObject(JSONObject object, Writer writer) throws IOException {
        writer.write(object.toString());
    }
}
