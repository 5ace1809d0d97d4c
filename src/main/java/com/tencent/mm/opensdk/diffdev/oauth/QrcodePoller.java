/*
 * Polls a server on a background thread until a QR-code login reaches a final state, then hands
 * the outcome to an OAuthListener. Each round of doInBackground builds a poll URL from the
 * ticket-based base URL and the last seen status, downloads it with UrlFetcher.download, and turns
 * the bytes into an AuthResult through AuthResult.parse. A scanned status triggers onQrcodeScanned
 * and another round, while an error or a terminal status ends the loop with that result.
 * onPostExecute then passes the result's error code and message to onAuthFinish on the main
 * thread. lastStatus is the only state carried from one round to the next.
 */
package com.tencent.mm.opensdk.diffdev.oauth;

import android.os.AsyncTask;

import com.common.decrypt_string;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.mm.opensdk.diffdev.oauth.g;
import com.tencent.mm.opensdk.utils.Log;

import org.json.JSONObject;

public final class QrcodePoller extends AsyncTask<Object, Object, Object>
{
  /**
   * Status from the previous successful poll; it stays 0 until the first response arrives and
   * decides which query suffix the next poll URL gets.
   */
  private int lastStatus;
  private String ticket;
  private OAuthListener listener;
  private String url;

  public QrcodePoller(String ticket, OAuthListener listener)
  {
    this.ticket = ticket;
    this.listener = listener;
    // The ticket is put into a format string once here, so every poll in doInBackground reuses the
    // same base URL.
    this.url = String.format(decrypt_string.decrypt(new int[]{ 56260, 172, 176, 176, 180, 183, 254, 235, 235, 168, 171, 170, 163, 234, 171, 180, 161, 170, 234, 179, 161, 173, 188, 173, 170, 234, 181, 181, 234, 167, 171, 169, 235, 167, 171, 170, 170, 161, 167, 176, 235, 168, 235, 181, 182, 167, 171, 170, 170, 161, 167, 176, 251, 162, 249, 174, 183, 171, 170, 226, 177, 177, 173, 160, 249, 225, 183 }), new Object[] { ticket });
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    Thread.currentThread().setName(decrypt_string.decrypt(new int[]{ 57919, 112, 79, 90, 81, 108, 91, 84, 113, 80, 80, 79, 86, 81, 88, 107, 94, 76, 84 }));
    String currentTicket = this.ticket;
    String tag = decrypt_string.decrypt(new int[]{ 55780, 169, 141, 135, 150, 139, 169, 151, 131, 202, 183, 160, 175, 202, 170, 139, 139, 148, 141, 138, 131, 176, 133, 151, 143 });
    AuthResult result;
    OAuthErrCode code;
    // A null or empty ticket skips polling entirely and falls to the else branch, which reports
    // the normal error code without any network call.
    if ((currentTicket != null) && (currentTicket.length() != 0))
    {
      Log.i(tag, new StringBuilder(decrypt_string.decrypt(new int[]{ 43675, 255, 244, 210, 245, 217, 250, 248, 240, 252, 233, 244, 238, 245, 255, 187, 232, 239, 250, 233, 239, 187 })).append(isCancelled()).toString());
      // keep polling until the code is confirmed, an error occurs or the task is cancelled
      while (!isCancelled())
      {
        // When lastStatus is 0 (the first round) one fixed suffix is added; later rounds add a
        // different prefix followed by the last status number, so a previous status of 408 is
        // appended as the digits 408.
        String pollUrl = new StringBuilder().append(this.url)
            .append(this.lastStatus == 0 ? decrypt_string.decrypt(new int[]{ 53789 })
            : new StringBuilder(decrypt_string.decrypt(new int[]{ 27736, 126, 52, 57, 43, 44, 101 })).append(this.lastStatus).toString()).toString();
        long startTime = System.currentTimeMillis();
        // download returns null on any network failure, and parse maps null or empty data to the
        // network error code, so failures reach the check below as a result rather than as
        // exceptions.
        byte[] response = UrlFetcher.download(pollUrl);
        long endTime = System.currentTimeMillis();
        AuthResult polled = AuthResult.parse(response);
        Log.d(tag, String.format(decrypt_string.decrypt(new int[]{ 52619, 229, 228, 228, 251, 226, 229, 236, 167, 171, 254, 249, 231, 171, 182, 171, 174, 248, 167, 171, 238, 249, 249, 200, 228, 239, 238, 171, 182, 171, 174, 248, 167, 171, 254, 254, 226, 239, 216, 255, 234, 255, 254, 248, 200, 228, 239, 238, 171, 182, 171, 174, 239, 167, 171, 255, 226, 230, 238, 171, 232, 228, 229, 248, 254, 230, 238, 239, 171, 182, 171, 174, 239, 163, 230, 248, 162 }), new Object[] { pollUrl, polled.errCode.toString(), Integer.valueOf(polled.status), Long.valueOf(endTime - startTime) }));

        // Any non-OK code, such as timeout, cancel or a network error from parse, stops polling
        // and becomes the task's result.
        if (polled.errCode != OAuthErrCode.WechatAuth_Err_OK)
        {
          Log.e(tag, String.format(decrypt_string.decrypt(new int[]{ 62229, 123, 122, 122, 101, 124, 123, 114, 53, 115, 116, 124, 121, 57, 53, 112, 103, 103, 86, 122, 113, 112, 53, 40, 53, 48, 102, 57, 53, 96, 96, 124, 113, 70, 97, 116, 97, 96, 102, 86, 122, 113, 112, 53, 40, 53, 48, 113 }), new Object[] { polled.errCode.toString(), Integer.valueOf(polled.status) }));
          return polled;
        }
        // Stored before the status checks so the next URL carries it even when the loop simply
        // continues.
        this.lastStatus = polled.status;
        if (polled.status == g.y.getCode())
        {
          // This runs on the AsyncTask worker thread, not on the main thread where onAuthFinish is
          // later called.
          this.listener.onQrcodeScanned();
          continue;
        }
        // A status matching g.z is terminal and is returned even with the OK code; a status
        // matching neither g.y nor g.z starts another round.
        if ((polled.status != g.A.getCode()) && (polled.status == g.z.getCode()))
        {
          // A terminal status without a message is turned into the normal error code, so the
          // listener does not get OK with an empty message.
          if ((polled.errMsg == null) || (polled.errMsg.length() == 0))
          {
            Log.e(tag, decrypt_string.decrypt(new int[]{ 20870, 232, 233, 233, 246, 239, 232, 225, 166, 224, 231, 239, 234, 170, 166, 229, 233, 232, 224, 239, 244, 235, 166, 241, 239, 242, 238, 166, 231, 232, 166, 227, 235, 246, 242, 255, 166, 229, 233, 226, 227, 167, 167, 167 }));
            polled.errCode = OAuthErrCode.WechatAuth_Err_NormalErr;
          }
          return polled;
        }
      }
      // Reached only once isCancelled becomes true; the result then carries the stopped code,
      // though AsyncTask skips onPostExecute for a cancelled task.
      Log.i(tag, decrypt_string.decrypt(new int[]{ 23364, 13, 0, 45, 34, 34, 0, 33, 50, 11, 5, 49, 48, 44, 106, 55, 48, 43, 52, 5, 49, 48, 44, 100, 107, 100, 32, 33, 48, 37, 39, 44, 100, 45, 42, 50, 43, 47, 33, 32 }));
      result = new AuthResult();
      code = OAuthErrCode.WechatAuth_Err_Auth_Stopped;
    }
    else
    {
      Log.e(tag, decrypt_string.decrypt(new int[]{ 46960, 2, 5, 30, 80, 22, 17, 25, 28, 92, 80, 5, 5, 25, 20, 80, 25, 3, 80, 30, 5, 28, 28 }));
      result = new AuthResult();
      code = OAuthErrCode.WechatAuth_Err_NormalErr;
    }
    result.errCode = code;
    return result;
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    // The cast holds because every return path of doInBackground yields an AuthResult.
    AuthResult authResult = (AuthResult)paramObject;

    this.listener.onAuthFinish(authResult.errCode, authResult.errMsg);
  }

  /**
   * One poll response: the status number from the server, the error code mapped from it, and an
   * optional message.
   */
  static final class AuthResult
  {
    public OAuthErrCode errCode;
    public String errMsg;
    public int status;

    /**
     * Never returns null: each failure path returns a result with an error code set, leaving
     * status 0 if the JSON was not read.
     */
    public static AuthResult parse(byte[] data)
    {
      AuthResult authResult = new AuthResult();

      String tag = decrypt_string.decrypt(new int[]{ 8536, 21, 49, 59, 42, 55, 21, 43, 63, 118, 11, 28, 19, 118, 22, 55, 55, 40, 49, 54, 63, 10, 61, 43, 45, 52, 44 });
      Log.d(tag, decrypt_string.decrypt(new int[]{ 5790, 237, 234, 255, 236, 190, 238, 255, 236, 237, 251, 190, 208, 241, 241, 238, 247, 240, 249, 204, 251, 237, 235, 242, 234 }));

      if ((data == null) || (data.length == 0))
      {
        Log.e(tag, decrypt_string.decrypt(new int[]{ 64036, 84, 69, 86, 87, 65, 4, 66, 69, 77, 72, 8, 4, 70, 81, 66, 4, 77, 87, 4, 74, 81, 72, 72 }));

        authResult.errCode = OAuthErrCode.WechatAuth_Err_NetworkErr;
        return authResult;
      }
      String text;
      try
      {
        // Bytes are decoded with a named charset; an unsupported charset or any other decoding
        // failure gives the normal error code.
        text = new String(data, decrypt_string.decrypt(new int[]{ 53809, 68, 69, 87, 28, 9 }));
      }
      catch (Exception e)
      {
        Log.e(tag, String.format(decrypt_string.decrypt(new int[]{ 20785, 65, 80, 67, 66, 84, 17, 87, 80, 88, 93, 29, 17, 83, 68, 88, 93, 85, 17, 98, 69, 67, 88, 95, 86, 17, 87, 80, 88, 93, 29, 17, 84, 73, 17, 12, 17, 20, 66 }), new Object[] { e.getMessage() }));
        authResult.errCode = OAuthErrCode.WechatAuth_Err_NormalErr;
        return authResult;
      }
      try
      {
        JSONObject json = new JSONObject(text);

        // getInt throws if the field is missing or not numeric, which lands in the catch below
        // with the normal error code.
        authResult.status = json.getInt(decrypt_string.decrypt(new int[]{ 61665, 150, 153, 190, 132, 147, 147, 130, 142, 133, 132 }));

        Log.d(tag, String.format(decrypt_string.decrypt(new int[]{ 63992, 150, 151, 151, 136, 145, 150, 159, 216, 141, 141, 145, 156, 171, 140, 153, 140, 141, 139, 187, 151, 156, 157, 216, 197, 216, 221, 156 }), new Object[] { Integer.valueOf(authResult.status) }));

        OAuthErrCode code;
        // Statuses 404 and 408 map to OK so polling can go on, 402 and 403 to timeout and cancel,
        // and 500 or any unlisted number to the normal error.
        switch (authResult.status)
        {
        case 402:
          code = OAuthErrCode.WechatAuth_Err_Timeout;
          break;
        case 403:
          code = OAuthErrCode.WechatAuth_Err_Cancel;
          break;
        case 404:
          code = OAuthErrCode.WechatAuth_Err_OK;
          break;
        case 405:
          // Status 405 is the only case that also reads a message and returns early, so errMsg
          // stays null for every other status.
          authResult.errCode = OAuthErrCode.WechatAuth_Err_OK;

          authResult.errMsg = json.getString(decrypt_string.decrypt(new int[]{ 63361, 246, 249, 222, 226, 238, 229, 228 }));
          return authResult;
        case 408:
          code = OAuthErrCode.WechatAuth_Err_OK;
          break;
        case 500:
        default:
          code = OAuthErrCode.WechatAuth_Err_NormalErr;
          break;
        }
        authResult.errCode = code;
        return authResult;
      }
      catch (Exception e)
      {
        Log.e(tag, String.format(decrypt_string.decrypt(new int[]{ 18723, 83, 66, 81, 80, 70, 3, 73, 80, 76, 77, 3, 69, 66, 74, 79, 15, 3, 70, 91, 3, 30, 3, 6, 80 }), new Object[] { e.getMessage() }));
        authResult.errCode = OAuthErrCode.WechatAuth_Err_NormalErr;
      }
      // Reached only after the catch, returning any status already parsed together with the normal
      // error code.
      return authResult;
    }
  }
}
