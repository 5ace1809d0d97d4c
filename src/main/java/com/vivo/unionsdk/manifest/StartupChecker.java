/*
 * Provides two static startup guards for the SDK. One schedules a ManifestVerifier on a worker
 * thread when the controller flag is on and the dynamic environment is off. The other compares the
 * runtime canonical names of ISdkClient and IClientPolicy with two fixed, encrypted names and
 * throws if either differs. If either interface is renamed or moved to another package in the
 * built app, the second check fails.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.manager.SdkController;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

public class StartupChecker {

    //Runs the manifest verification on a worker thread when enabled outside the dynamic environment.
    public static void startDynamicCheck(Context context){
        if (SdkController.getInstance().isSecretaryEnabled() && !Helpers.isDynamicEnv()) {
            // Logs the dynamic-environment flag by calling isDynamicEnv again.
            LOG.i(decrypt_string.decrypt(new int[]{30534, 21, 35, 42, 32, 18, 35, 53, 50, 11, 39, 40, 39, 33, 35, 52}), decrypt_string.decrypt(new int[]{14831, 188, 138, 131, 137, 187, 138, 156, 155, 187, 142, 156, 132, 207, 156, 155, 142, 157, 155, 195, 207, 134, 156, 171, 150, 129, 142, 130, 134, 140, 210}) + Helpers.isDynamicEnv());
            // The task is only queued, so this method returns without waiting for the verifier or
            // seeing its outcome.
            ThreadUtils.runOnWorkerThread(new ManifestVerifier(context));
        }
    }

    //Throws when the shared interfaces' canonical names differ from the expected ones.
    public static void checkClientInterfaces(){
        // A match needs the exact decrypted string, because the canonical name of a top-level
        // interface is never null.
        boolean clientEnabled = TextUtils.equals(decrypt_string.decrypt(new int[]{20171, 168, 164, 166, 229, 189, 162, 189, 164, 229, 190, 165, 162, 164, 165, 184, 175, 160, 229, 164, 187, 174, 165, 229, 184, 163, 170, 185, 174, 175, 229, 130, 152, 175, 160, 136, 167, 162, 174, 165, 191}), ISdkClient.class.getCanonicalName());
        boolean policyEnabled = TextUtils.equals(decrypt_string.decrypt(new int[]{43084, 47, 35, 33, 98, 58, 37, 58, 35, 98, 57, 34, 37, 35, 34, 63, 40, 39, 98, 35, 60, 41, 34, 98, 63, 36, 45, 62, 41, 40, 98, 5, 15, 32, 37, 41, 34, 56, 28, 35, 32, 37, 47, 53}), IClientPolicy.class.getCanonicalName());
        // Either mismatch is fatal, and the unchecked exception propagates to whatever startup
        // code called this method.
        if(!clientEnabled || !policyEnabled){
            throw new RuntimeException(decrypt_string.decrypt(new int[]{15764, 215, 248, 245, 231, 231, 180, 226, 241, 230, 253, 242, 237, 180, 241, 230, 230, 251, 230, 184, 180, 228, 248, 241, 245, 231, 241, 180, 245, 228, 228, 241, 250, 240, 180, 224, 252, 241, 180, 242, 251, 248, 248, 251, 227, 253, 250, 243, 180, 247, 251, 250, 242, 253, 243, 225, 230, 245, 224, 253, 251, 250, 180, 188, 196, 230, 251, 211, 225, 245, 230, 240, 189, 186, 180, 158, 157, 185, 255, 241, 241, 228, 180, 247, 248, 245, 231, 231, 180, 247, 251, 249, 186, 226, 253, 226, 251, 186, 225, 250, 253, 251, 250, 231, 240, 255, 186, 190, 190, 180, 239, 180, 190, 175, 180, 233, 158, 157, 185, 240, 251, 250, 224, 227, 245, 230, 250, 180, 247, 251, 249, 186, 226, 253, 226, 251, 186, 225, 250, 253, 251, 250, 231, 240, 255, 186, 190, 190, 158}));
        }
    }
}
