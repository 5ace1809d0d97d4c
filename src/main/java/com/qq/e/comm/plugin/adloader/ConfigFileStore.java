/*
 * Keeps one piece of configuration text in a file under an app-private directory, plus a second,
 * separately named file for unencrypted text. getOrCreateFile resolves the directory and file,
 * creating either if absent, and yields null on any failure. readConfig reads the whole file
 * through readFile and decrypts it with StringCipher, while saveConfig and saveRaw pass their text
 * to writeFile, which encrypts it only for saveConfig. Failures are logged or printed and end in
 * null or a silent return, never an exception to the caller.
 */
package com.qq.e.comm.plugin.adloader;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.ads.comm.plugin.util.StringCipher;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

class ConfigFileStore {

    /**
     * Returns null when the directory or file cannot be made, so each caller must handle null.
     * Mode 0 passed to getDir is Context.MODE_PRIVATE.
     */
    private static File getOrCreateFile(Context context, String filename) {
        String str = decrypt_string.decrypt(new int[]{33261, 174, 159, 136, 140, 153, 136, 205, 128, 136, 137, 132, 140,
                153, 132, 130, 131, 205, 142, 130, 131, 139, 132, 138, 205, 139, 132, 129, 136, 205, 139, 140, 132, 129,
                136, 137, 204});
        File dir = context.getDir(decrypt_string.decrypt(new int[]{54391, 18, 40, 6, 6, 40, 20, 24, 26, 40, 26, 18, 19,
                30, 22, 3, 30, 24, 25}), 0);
        if (!dir.exists() && !dir.mkdirs()) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{36814, 141, 188, 171, 175, 186, 171, 238, 163, 171, 170, 167,
                    175, 186, 167, 161, 160, 238, 173, 161, 160, 168, 167, 169, 238, 170, 167, 188, 238, 168, 175, 167,
                    162, 171, 170, 239}));
            return null;
        }
        File file = new File(dir, filename);
        try {
            // createNewFile is reached only when the file is missing; false there means creation
            // failed, while an existing file is returned as is.
            if (!(file.exists() || file.createNewFile())) {
                SdkLogger.log(str);
                return null;
            }
            return file;
        } catch (IOException e) {
            SdkLogger.log(str, e);
            return null;
        }
    }

    public static String readConfig(Context context) {
        File orCreateFile = getOrCreateFile(context, decrypt_string.decrypt(new int[]{51839, 28, 16, 17, 25, 22, 24}));
        if (orCreateFile == null) {
            return null;
        }
        try {
            String readFile = readFile(orCreateFile);
            // A file that getOrCreateFile has just created is empty, so readFile gives "" rather
            // than null, and that empty string still goes to StringCipher.decrypt.
            return readFile != null ? StringCipher.decrypt(readFile) : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null only for a null or missing file; I/O errors while reading propagate to the
     * caller, and only a failing close is logged.
     */
    private static String readFile(File file) throws IOException {
        String str = decrypt_string.decrypt(new int[]{32139, 206, 243, 232, 238, 251, 255, 226, 228, 229, 171, 252,
                227, 226, 231, 238, 171, 232, 231, 228, 248, 238, 171, 233, 254, 237, 237, 238, 249, 249, 238, 234,
                239, 238, 249});
        if (file != null && file.exists()) {
            BufferedReader bufferedReader = null;
            try {
                FileInputStream fileInputStream = new FileInputStream(file);
                bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream,
                        decrypt_string.decrypt(new int[]{65146, 47, 46, 60, 87, 66})));
                StringBuilder sb = new StringBuilder();
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    // readLine strips line terminators and nothing re-adds them, so content
                    // "ab\ncd" comes back as "abcd".
                    sb.append(readLine);
                }
                return sb.toString();
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (Exception e) {
                        SdkLogger.log(str, e);
                    }
                }
            }
        }
        return null;
    }

    // Writes the text to the file, encrypting it first when encrypt is set
    private static void writeFile(Context context, File file, String str, boolean encrypt) {
        String str2 = decrypt_string.decrypt(new int[]{61927, 132, 139, 136, 148, 130, 199, 132, 136, 137, 129, 142,
                128, 199, 144, 149, 142, 147, 130, 149, 199, 129, 134, 142, 139, 130, 131});
        // A null file here means getOrCreateFile failed, so nothing is written.
        if (file == null) {
            return;
        }
        OutputStreamWriter outputStreamWriter = null;
        try {
            // FileOutputStream without an append flag truncates the file, so each save replaces
            // the previous content entirely.
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            outputStreamWriter = new OutputStreamWriter(fileOutputStream,
                    decrypt_string.decrypt(new int[]{34316, 89, 88, 74, 33, 52}));
            outputStreamWriter.write(encrypt ? StringCipher.encrypt(str) : str);
        } catch (Exception e) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{9988, 115, 118, 109, 112, 97, 36, 105, 97, 96, 109, 101,
                    112, 109, 107, 106, 36, 103, 107, 106, 98, 109, 99, 36, 112, 107, 36, 98, 109, 104, 97, 36, 98,
                    101, 109, 104}), new Object[0]);
        } finally {
            // The writer stays null if opening the stream failed, so close is attempted only when
            // it was built.
            if (outputStreamWriter != null) {
                try {
                    outputStreamWriter.close();
                } catch (Exception e) {
                    SdkLogger.log(str2, new Object[0]);
                }
            }
        }
    }

    /**
     * Text is encrypted before writing, matching the StringCipher.decrypt that readConfig applies.
     */
    static void saveConfig(Context context, String str) {
        writeFile(context, getOrCreateFile(context, decrypt_string.decrypt(new int[]{38400, 99, 111, 110, 102, 105, 103})), str, true);
    }

    /**
     * Writes the text unencrypted to a file whose name comes from its own decrypt_string call.
     */
    static void saveRaw(Context context, String str) {
        writeFile(context, getOrCreateFile(context, decrypt_string.decrypt(new int[]{36169, 61, 44, 58, 61})), str, false);
    }
}
