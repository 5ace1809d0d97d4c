/*
 * Builds JSON error reports for the anti-fraud module through a single lazily created instance.
 * The option captured at construction supplies client info and key when present, and
 * DeviceIdentifierStore supplies the device identifiers. buildErrorReport fills a ReportBody with
 * fixed module, source and channel strings, OS and model data, identifiers and a truncated stack
 * trace. It then encodes the body's JSON and wraps it, with report metadata, in an outer JSON
 * object.
 */
package com.vivo.mobilead.antifraud.report;

import android.os.Build;

import com.common.decrypt_string;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.smid.DeviceIdentifierStore;
import com.vivo.mobilead.antifraud.smid.ReportBody;
import com.vivo.mobilead.antifraud.util.HexEncoder;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

public final class AntiFraudReporter {
    /**
     * Copied once when the instance is built, so reassigning VivoAntiFraud.option later does not
     * update it. It may be null, and each use checks for that.
     */
    private VivoAntiFraud.VivoOption option;

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and the JVM initializes the
     * class once, so concurrent callers still get a single instance.
     */
    private static final class SingletonHolder {
        static final AntiFraudReporter INSTANCE = new AntiFraudReporter();

        private SingletonHolder() {
        }
    }

    public static AntiFraudReporter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private AntiFraudReporter() {
        this.option = VivoAntiFraud.option;
    }

    /**
     * The client fields stay unset when no option was captured; the identifier fields are always
     * filled from DeviceIdentifierStore.
     */
    private ReportBody createBaseReport() {
        ReportBody body = new ReportBody();
        body.setModule(decrypt_string.decrypt(new int[]{17059, 198, 219, 192, 198, 211, 215, 202, 204, 205}));
        body.setSource(decrypt_string.decrypt(new int[]{33526, 151, 152, 146, 132, 153, 159, 146}));
        body.setChannel(decrypt_string.decrypt(new int[]{53254, 53, 40, 54, 40, 48}));
        body.setOsVersion(Build.VERSION.RELEASE);
        body.setModel(Build.MODEL);
        VivoAntiFraud.VivoOption vivoOption = this.option;
        if (vivoOption != null) {
            body.setClientInfo(vivoOption.getClientInfo());
            body.setClientKey(this.option.getClientKey());
        }
        body.setOaid(DeviceIdentifierStore.getInstance().getOaid());
        body.setVaid(DeviceIdentifierStore.getInstance().getVaid());
        body.setAaid(DeviceIdentifierStore.getInstance().getAaid());
        return body;
    }

    /**
     * Returns the fixed default string for a null throwable or when writing the trace throws.
     */
    private static String stackTraceOf(Throwable throwable) {
        String defaultValue = decrypt_string.decrypt(new int[]{55969});
        if (throwable == null) {
            return defaultValue;
        }
        try {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            Throwable throwable2 = throwable;
            // Prints each throwable in the cause chain in turn, from the outermost to the
            // innermost, into the same writer.
            do {
                throwable2.printStackTrace(printWriter);
                throwable2 = throwable2.getCause();
            } while (throwable2 != null);
            printWriter.close();
            String stackTrace = stringWriter.toString();
            // Caps the text at 4096 characters, so a 5000-character trace keeps only its first
            // 4096.
            return stackTrace.length() > 4096 ? stackTrace.substring(0, 4096) : stackTrace;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Any Throwable during assembly is caught, and its toString is returned in place of the
     * report, so this method hands back a string instead of propagating the failure.
     */
    public final String buildErrorReport(Throwable error) {
        String defaultValue = decrypt_string.decrypt(new int[]{9032});
        String reportTag = decrypt_string.decrypt(new int[]{4626, 115, 124, 118, 96, 125, 123, 118});
        try {
            ReportBody reportBody = new ReportBody();
            reportBody.setModule(decrypt_string.decrypt(new int[]{63813, 32, 61, 38, 32, 53, 49, 44, 42, 43}));
            reportBody.setSource(reportTag);
            reportBody.setChannel(decrypt_string.decrypt(new int[]{23124, 103, 122, 100, 122, 98}));
            reportBody.setOsVersion(Build.VERSION.RELEASE);
            reportBody.setModel(Build.MODEL);
            VivoAntiFraud.VivoOption vivoOption = this.option;
            if (vivoOption != null) {
                reportBody.setClientInfo(vivoOption.getClientInfo());
                reportBody.setClientKey(this.option.getClientKey());
            }
            reportBody.setOaid(DeviceIdentifierStore.getInstance().getOaid());
            reportBody.setVaid(DeviceIdentifierStore.getInstance().getVaid());
            reportBody.setAaid(DeviceIdentifierStore.getInstance().getAaid());
            reportBody.setStackTrace(stackTraceOf(error));
            // The body is serialized to JSON and converted to bytes with the platform default
            // charset before being passed to HexEncoder.encode.
            String encodedReport = HexEncoder.encode(HexEncoder.toJson(reportBody).toString().getBytes());
            JSONObject reportJson = new JSONObject();
            // The outer object holds the body's report id, the source tag, the client key only
            // when an option exists, a constant 1, the encoded body and two default values.
            reportJson.put(decrypt_string.decrypt(new int[]{25301, 186, 167, 178, 180, 187, 188, 175, 180, 161, 188, 186, 187}), reportBody.getReportId());
            reportJson.put(decrypt_string.decrypt(new int[]{42307, 44, 48}), reportTag);
            VivoAntiFraud.VivoOption vivoOption2 = this.option;
            if (vivoOption2 != null) {
                reportJson.put(decrypt_string.decrypt(new int[]{17019, 26, 11, 11, 50, 31}), vivoOption2.getClientKey());
            }
            reportJson.put(decrypt_string.decrypt(new int[]{52358, 227, 232, 229, 233, 226, 227}), 1);
            reportJson.put(decrypt_string.decrypt(new int[]{3586, 102, 99, 118, 99}), encodedReport);
            reportJson.put(decrypt_string.decrypt(new int[]{60757, 33, 59}), defaultValue);
            reportJson.put(decrypt_string.decrypt(new int[]{1283, 102, 115}), defaultValue);
            return reportJson.toString();
        } catch (Throwable t) {
            return t.toString();
        }
    }
}
