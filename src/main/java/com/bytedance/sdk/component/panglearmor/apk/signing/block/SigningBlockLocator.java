package com.bytedance.sdk.component.panglearmor.apk.signing.block;

import com.bytedance.sdk.component.panglearmor.apkinfo.DataSource;
import com.bytedance.sdk.component.panglearmor.verify.signing.model.SigningBlockException;
import com.bytedance.sdk.component.panglearmor.verify.signing.model.SigningBlockInfo;
import com.bytedance.sdk.component.panglearmor.zip.ApkSigningBlockReader;

import java.io.IOException;

/**
 * Locates the ZIP sections of an APK, from which the signing block is found.
 */
public class SigningBlockLocator {

    public static SigningBlockInfo locate(DataSource apk) throws IOException, SigningBlockException {
        return ApkSigningBlockReader.readEocd(apk);
    }
}
