/*
 * Downloads the whole body of an HTTP GET into a byte array, returning null instead of throwing on
 * each failure path. QrcodePoller calls it once per poll round and relies on AuthResult.parse to
 * turn a null return into the network error code.
 */
package com.tencent.mm.opensdk.diffdev.oauth;

import com.common.decrypt_string;
import com.tencent.mm.opensdk.utils.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class UrlFetcher
{
  public static byte[] download(String url)
  {
    String errorPrefix = decrypt_string.decrypt(new int[]{ 10550, 94, 66, 66, 70, 113, 83, 66, 22, 83, 78, 12 });
    String tag = decrypt_string.decrypt(new int[]{ 45884, 113, 85, 95, 78, 83, 113, 79, 91, 18, 111, 120, 119, 18, 114, 89, 72, 105, 72, 85, 80 });
    // A null or empty URL is rejected before any connection is opened.
    if ((url == null) || (url.length() == 0))
    {
      Log.e(tag, decrypt_string.decrypt(new int[]{ 29182, 150, 138, 138, 142, 185, 155, 138, 210, 222, 139, 140, 146, 222, 151, 141, 222, 144, 139, 146, 146 }));
      return null;
    }
    HttpURLConnection connection = null;
    InputStream input = null;
    ByteArrayOutputStream output = null;
    try
    {
      connection = (HttpURLConnection)new URL(url).openConnection();
      if (connection == null)
      {
        Log.e(tag, decrypt_string.decrypt(new int[]{ 48191, 80, 79, 90, 81, 31, 92, 80, 81, 81, 90, 92, 75, 86, 80, 81, 31, 89, 94, 86, 83, 90, 91, 17 }));
        return null;
      }
      connection.setRequestMethod("GET");
      // Connecting and each read may wait up to 60000 ms, so a stalled server blocks the polling
      // thread for a minute per step.
      connection.setConnectTimeout(60000);
      connection.setReadTimeout(60000);
      // Any status of 300 or above, redirects included, counts as failure; getResponseCode is also
      // what sends the request.
      if (connection.getResponseCode() >= 300)
      {
        Log.e(tag, decrypt_string.decrypt(new int[]{ 3930, 50, 46, 46, 42, 15, 8, 22, 25, 53, 52, 52, 63, 57, 46, 51, 53, 52, 29, 63, 46, 122, 105, 106, 106 }));
        return null;
      }
      input = connection.getInputStream();
      output = new ByteArrayOutputStream();
      // The body is copied in 1024-byte chunks until read returns -1, so its length need not be
      // known beforehand.
      byte[] buffer = new byte[1024];
      int read;
      while ((read = input.read(buffer)) != -1) {
        output.write(buffer, 0, read);
      }
      byte[] result = output.toByteArray();
      Log.d(tag, decrypt_string.decrypt(new int[]{ 10571, 35, 63, 63, 59, 12, 46, 63, 107, 46, 37, 47 }));
      return result;
    }
    catch (MalformedURLException e)
    {
      Log.e(tag, new StringBuilder(errorPrefix).append(e.getMessage()).toString());
      return null;
    }
    catch (IOException e)
    {
      Log.e(tag, new StringBuilder(errorPrefix).append(e.getMessage()).toString());
      return null;
    }
    catch (Exception e)
    {
      // Catches every other exception as well, so callers only ever see null on failure.
      Log.e(tag, new StringBuilder(errorPrefix).append(e.getMessage()).toString());
      return null;
    }
    finally
    {
      // release everything that was opened, ignoring failures while closing
      if (connection != null) {
        try
        {
          connection.disconnect();
        }
        catch (Throwable ignored) {}
      }
      // Each close sits in its own try block, so one failing close cannot skip the ones after it.
      if (input != null) {
        try
        {
          input.close();
        }
        catch (Throwable ignored) {}
      }
      if (output != null) {
        try
        {
          output.close();
        }
        catch (Throwable ignored) {}
      }
    }
  }
}
