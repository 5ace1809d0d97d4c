/*
 * Describes one HTTP call and performs it when run as a Task, passing it to the shared HTTP
 * utility from HttpEnv. execute chooses by method: one literal value leads to a GET with url and
 * headers, another to a POST whose payload is the body bytes when present and the file otherwise.
 * Any other method is logged as an error and gives null.
 */
package com.efs.sdk.base.core.util.http;

import com.common.decrypt_string;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.concurrent.Task;
import com.efs.sdk.base.http.HttpEnv;

import java.io.File;
import java.util.Map;

public final class HttpRequest implements Task {
    public byte[] body;
    public File file;
    Map<String, String> headers;
    public String method;
    public Map<String, String> params;
    String url;
    /**
     * Only consulted when a non-empty body is posted.
     */
    public boolean uploadAsFile = false;

    @Override // com.efs.sdk.base.core.util.concurrent.Task
    public final Object execute() {
        String method = this.method;
        // method must be set before execute runs; a null method throws here.
        if (method.equals(decrypt_string.decrypt(new int[]{10591, 56, 58, 43}))) {
            return HttpEnv.getInstance().getHttpUtil().get(this.url, this.headers);
        } else if (method.equals(decrypt_string.decrypt(new int[]{60917, 133, 154, 134, 129}))) {
            // An empty array counts as no body, so the file is posted instead.
            if (this.body == null || this.body.length <= 0) {
                return HttpEnv.getInstance().getHttpUtil().post(this.url, this.headers, this.file);
            }
            if (this.uploadAsFile) {
                return HttpEnv.getInstance().getHttpUtil().postAsFile(this.url, this.headers, this.body);
            }
            return HttpEnv.getInstance().getHttpUtil().post(this.url, this.headers, this.body);
        } else {
            StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{49008, 2, 21, 1, 5, 21, 3, 4, 80, 30, 31, 4, 80, 3, 5, 0, 0, 31, 2, 4, 80, 29, 21, 4, 24, 31, 20, 80, 87}));
            sb.append(this.method);
            sb.append(decrypt_string.decrypt(new int[]{64875, 76}));
            Log.e(decrypt_string.decrypt(new int[]{64043, 78, 77, 88, 5, 94, 95, 66, 71, 5, 67, 95, 95, 91}), sb.toString());
            return null;
        }
    }
}
