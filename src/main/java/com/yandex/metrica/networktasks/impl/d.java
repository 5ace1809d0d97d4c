package com.yandex.metrica.networktasks.impl;

import com.yandex.metrica.networktasks.api.NetworkTask;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Makes one attempt of a task: POSTs its body to the current host. */
public class d {
    public boolean a(NetworkTask task) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(task.getUrl()).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(task.getBody());
            }
            int code = connection.getResponseCode();
            task.onRequestComplete(code);
            return code >= 200 && code < 300;
        } catch (Throwable e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
