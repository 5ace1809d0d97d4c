/*
 * Compares a manifest description bundled as an app asset with what the installed package actually
 * declares, and records each mismatch as one text entry in the shared problems list. doTask opens
 * and buffers the asset, parses it with ManifestParser, reads the package's own declarations
 * through PackageParser.parseManifest, then runs the check methods in a fixed order, each
 * appending to problems. Activity checks go down to intent filters through compareIntentFilters,
 * filtersMatch and filterPartMatch. Whatever path doTask takes, its finally block ends in
 * reportProblems, which logs the collected list and throws IllegalArgumentException when the list
 * is not empty.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.SafetyTask;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A SafetyTask whose work happens in doTask; a verifier is built with a Context and holds only
 * that context and its list of problems.
 */
class ManifestVerifier extends SafetyTask {
    /**
     * The application context taken in the constructor, used for asset, resource and package
     * lookups.
     */
    private Context context;
    /**
     * Each failed check adds one message, usually a fixed prefix plus the offending name; nothing
     * in this class clears the list, and reportProblems reads it last.
     */
    private ArrayList<String> problems = new ArrayList();

    /**
     * Joins every entry followed by a fixed separator, wraps the body between a head and an end
     * string, and logs the result at info level.
     */
    private void reportProblems() {
        StringBuilder problemsOut = new StringBuilder();
        Iterator it = this.problems.iterator();
        while (it.hasNext()) {
            problemsOut.append(((String) it.next()) + decrypt_string.decrypt(new int[]{12421, 143, 140}));
        }
        // When no entry was appended, a fixed placeholder fills the body so the log still shows
        // something between head and end.
        if (TextUtils.isEmpty(problemsOut.toString())) {
            problemsOut.append(decrypt_string.decrypt(new int[]{57538, 146, 163, 177, 177, 227, 200, 203}));
        }
        String head = decrypt_string.decrypt(new int[]{8837, 143, 214, 224, 233, 227, 165, 198, 237, 224, 230, 238, 165, 215, 224, 246, 240, 233, 241, 165, 215, 224, 245, 234, 247, 241, 191, 143, 140, 175, 175, 175, 175, 175, 175, 175, 175, 175, 175, 175, 175, 175, 175, 175, 175, 175, 175, 175, 175, 175, 175, 175, 175, 175, 175, 175, 175, 175, 175, 175, 175, 175, 175, 175, 175, 175, 175, 175, 175, 175, 175, 143, 140});
        String end = decrypt_string.decrypt(new int[]{32310, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28});
        String vivoLog = new StringBuilder(String.valueOf(head)).append(problemsOut.toString()).append(end).toString();
        LOG.i(decrypt_string.decrypt(new int[]{5227, 56, 14, 7, 13, 63, 14, 24, 31}), vivoLog);
        // The throw is decided by the list, not by the text, so the placeholder body alone never
        // causes it; the exception message is built from the same three parts as the log line.
        if (!this.problems.isEmpty()) {
            throw new IllegalArgumentException(head + problemsOut.toString() + end);
        }
    }

    /**
     * Every expected meta-data entry needs a non-empty string under its name in the package
     * bundle, and when the expected value is non-empty the two must be equal. For example,
     * expected name "a" with value "1" against a bundle holding "a" as "2" adds a value-mismatch
     * entry, and a bundle without "a" adds a not-found entry. An empty expected list adds nothing.
     */
    private void checkMetaData(ManifestInfo manifest, com.vivo.unionsdk.ManifestInfo packageManifest) {
        ArrayList manifestMetaDataList = manifest.getMetaDataEntries();
        Bundle metaDataBundle = packageManifest.getMetaData();
        if (!manifestMetaDataList.isEmpty()) {
            String metaDataNotFound = decrypt_string.decrypt(new int[]{35062, 187, 147, 130, 151, 219, 146, 151, 130, 151, 214, 155, 159, 133, 133, 147, 146, 204, 214});
            // With no bundle at all, every expected name is reported as not found and no values
            // are compared.
            if (metaDataBundle == null) {
                Iterator it = manifestMetaDataList.iterator();
                while (it.hasNext()) {
                    this.problems.add(new StringBuilder(String.valueOf(metaDataNotFound)).append(((MetaDataEntry) it.next()).getName()).toString());
                }
                return;
            }
            Iterator it2 = manifestMetaDataList.iterator();
            while (it2.hasNext()) {
                MetaDataEntry metaDataEntry = (MetaDataEntry) it2.next();
                String metaDataName = metaDataEntry.getName();
                String metaDataValue = metaDataEntry.getValue();
                // Bundle.getString returns null when the value under that key is not a String, so
                // such an entry counts as missing here.
                String findString = metaDataBundle.getString(metaDataName);
                if (TextUtils.isEmpty(findString)) {
                    this.problems.add(new StringBuilder(String.valueOf(metaDataNotFound)).append(metaDataName).toString());
                } else if (!(TextUtils.isEmpty(metaDataValue) || metaDataValue.equals(findString))) {
                    this.problems.add(new StringBuilder(String.valueOf(decrypt_string.decrypt(new int[]{51819, 38, 14, 31, 10, 70, 15, 10, 31, 10, 75, 29, 10, 7, 30, 14, 75, 14, 25, 25, 4, 25, 81, 75}))).append(metaDataName).toString());
                }
            }
        }
    }

    /**
     * Each service name from the asset must appear as an exact key in the package's service map; a
     * missing name adds one entry.
     */
    private void checkServicesPresent(ManifestInfo manifest, com.vivo.unionsdk.ManifestInfo packageManifest) {
        Map serviceMap = packageManifest.getServiceMap();
        Iterator it = manifest.getServices().iterator();
        while (it.hasNext()) {
            ManifestItem service = (ManifestItem) it.next();
            String serviceName = service.getName();
            if (((ManifestItem) serviceMap.get(serviceName)) == null) {
                this.problems.add(new StringBuilder(String.valueOf(decrypt_string.decrypt(new int[]{16613, 181, 128, 151, 136, 140, 150, 150, 140, 138, 139, 197, 136, 140, 150, 150, 128, 129, 223, 197}))).append(serviceName).toString());
            }
        }
    }

    /**
     * The reverse of a presence check: an entry is added when a name from getReceivers is found in
     * the package's receiver map, so those names must not be declared there.
     */
    private void checkReceiversRegistered(ManifestInfo manifest, com.vivo.unionsdk.ManifestInfo packageManifest) {
        Map registeredReceiverMap = packageManifest.getReceiverMap();
        Iterator it = manifest.getReceivers().iterator();
        while (it.hasNext()) {
            ActivityEntry item = (ActivityEntry) it.next();
            String name = item.getName();
            if (((ActivityEntry) registeredReceiverMap.get(name)) != null) {
                this.problems.add(new StringBuilder(String.valueOf(decrypt_string.decrypt(new int[]{58678, 100, 83, 85, 83, 95, 64, 83, 68, 22, 67, 88, 88, 83, 85, 83, 69, 69, 87, 68, 79, 12, 22}))).append(name).toString());
            }
        }
    }

    /**
     * As with receivers, a name from getDynamicServices that is found in the package's dynamic
     * service map adds an entry, so those services must be absent from it.
     */
    private void checkServicesRegistered(ManifestInfo manifest, com.vivo.unionsdk.ManifestInfo packageManifest) {
        Map dynamicServiceMap = packageManifest.getDynamicServiceMap();
        Iterator it = manifest.getDynamicServices().iterator();
        while (it.hasNext()) {
            ManifestItem dynamicService = (ManifestItem) it.next();
            String dynamicServiceName = dynamicService.getName();
            if (((ManifestItem) dynamicServiceMap.get(dynamicServiceName)) != null) {
                this.problems.add(new StringBuilder(String.valueOf(decrypt_string.decrypt(new int[]{54421, 198, 240, 231, 227, 252, 246, 240, 181, 224, 251, 251, 240, 246, 240, 230, 230, 244, 231, 236, 175, 181}))).append(dynamicServiceName).toString());
            }
        }
    }

    /**
     * Works on activities. Each static activity from the asset must exist in the package's
     * activity map, have the same theme and carry matching intent filters. Each dynamic activity
     * must be absent from that same map.
     */
    private void checkReceivers(ManifestInfo manifest, com.vivo.unionsdk.ManifestInfo packageManifest) {
        ArrayList activities = manifest.getActivities();
        ArrayList dynamicActivities = manifest.getDynamicActivities();
        Map activitiesMap = packageManifest.getActivityMap();
        Iterator activityItr = activities.iterator();
        while (activityItr.hasNext()) {
            ActivityEntry activity = (ActivityEntry) activityItr.next();
            String activityName = activity.getName();
            ActivityEntry packageActivity = (ActivityEntry) activitiesMap.get(activityName);
            // The checks run in order: a missing activity stops there, and a theme mismatch skips
            // the intent-filter comparison, so one activity adds at most one entry from this
            // branch chain.
            if (packageActivity == null) {
                this.problems.add(new StringBuilder(String.valueOf(decrypt_string.decrypt(new int[]{510, 191, 157, 138, 151, 136, 151, 138, 135, 222, 147, 151, 141, 141, 155, 154, 196, 222}))).append(activityName).toString());
            } else if (activity.getTheme() != packageActivity.getTheme()) {
                this.problems.add(new StringBuilder(String.valueOf(decrypt_string.decrypt(new int[]{470, 151, 181, 162, 191, 160, 191, 162, 175, 246, 162, 190, 179, 187, 179, 246, 179, 164, 164, 185, 164, 236, 246}))).append(activityName).toString());
            } else {
                compareIntentFilters(activity.getIntentFilters(), packageActivity.getIntentFilters(), activityName);
            }
        }
        // Dynamic activities are looked up in the same activity map as static ones; being found
        // there is the failure.
        Iterator activityItr2 = dynamicActivities.iterator();
        while (activityItr2.hasNext()) {
            ActivityEntry activity2 = (ActivityEntry) activityItr2.next();
            String activityName2 = activity2.getName();
            if (((ActivityEntry) activitiesMap.get(activityName2)) != null) {
                this.problems.add(new StringBuilder(String.valueOf(decrypt_string.decrypt(new int[]{39622, 135, 165, 178, 175, 176, 175, 178, 191, 230, 179, 168, 168, 163, 165, 163, 181, 181, 167, 180, 191, 252, 230}))).append(activityName2).toString());
            }
        }
    }

    /**
     * Reads a JSON asset, but only when MiitHelper.isOutward() returns true. It passes only when
     * three nested levels each yield non-empty text and the last value differs from vivoAssetKey.
     * Any other outcome adds one entry, except a JSON parse error, which is only logged.
     */
    private void checkAssetConfig() {
        String vivoAssetKey = decrypt_string.decrypt(new int[]{22861, 59, 36, 59, 34});
        String vivoEmptyAssetConfigError = decrypt_string.decrypt(new int[]{2407, 41, 8, 19, 71, 1, 8, 18, 9, 3, 71, 1, 14, 11, 2, 71, 64, 20, 18, 23, 23, 11, 14, 2, 21, 4, 8, 9, 1, 14, 0, 73, 13, 20, 8, 9, 64, 73});
        String vivoAssetCheckError = decrypt_string.decrypt(new int[]{23009, 146, 132, 141, 135, 181, 132, 146, 149, 193, 132, 153, 130, 132, 145, 149, 136, 142, 143, 219, 193});
        String vivoLog = decrypt_string.decrypt(new int[]{33821, 78, 120, 113, 123, 73, 120, 110, 105});
        if (!MiitHelper.isOutward()) {
            return;
        }
        InputStream inputStream = null;
        try {
            // A failed open throws IOException before inputStream is assigned. That leaves it
            // null, and the IOException handler below reports that case.
            inputStream = this.context.getAssets().open(decrypt_string.decrypt(new int[]{4567, 164, 162, 167, 167, 187, 190, 178, 165, 180, 184, 185, 177, 190, 176, 249, 189, 164, 184, 185}));
            if (inputStream == null) {
                this.problems.add(vivoEmptyAssetConfigError);
                return;
            }
            // Lines are joined without separators and decoded with the default charset; for JSON
            // this is harmless because line breaks between tokens are only whitespace.
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder jsonBuilder = new StringBuilder();
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                jsonBuilder.append(line);
            }
            // Each level's value is itself JSON text, so it is parsed again before the next
            // lookup: the outer object, then the object under vivoAssetKey, then a final field.
            String jsonStr = JsonParser.getString(new JSONObject(jsonBuilder.toString()), decrypt_string.decrypt(new int[]{61494, 69, 67, 70, 70, 90, 95, 83, 68}));
            if (!TextUtils.isEmpty(jsonStr)) {
                String appKey = JsonParser.getString(new JSONObject(jsonStr), vivoAssetKey);
                if (!TextUtils.isEmpty(appKey)) {
                    appKey = JsonParser.getString(new JSONObject(appKey), decrypt_string.decrypt(new int[]{39243, 42, 59, 59, 34, 47}));
                    // a non-empty value that differs from the key passes the check
                    if (!TextUtils.isEmpty(appKey) && !appKey.equals(vivoAssetKey)) {
                        return;
                    }
                }
            }
            // Reached when any level was empty, or when the final value equalled vivoAssetKey.
            this.problems.add(decrypt_string.decrypt(new int[]{37385, 122, 124, 121, 121, 101, 96, 108, 123, 106, 102, 103, 111, 96, 110, 39, 99, 122, 102, 103, 41, 106, 102, 103, 111, 96, 110, 124, 123, 104, 125, 96, 102, 103, 41, 108, 123, 123, 102, 123, 39}));
        } catch (JSONException e) {
            // A malformed document is logged but adds no problem, so it does not make
            // reportProblems throw.
            LOG.e(vivoLog, vivoAssetCheckError, e);
        } catch (IOException e) {
            LOG.e(vivoLog, vivoAssetCheckError, e);
            // Only a failed open leaves inputStream null; a read error after a successful open is
            // logged without an entry.
            if (inputStream == null) {
                this.problems.add(vivoEmptyAssetConfigError);
            }
        } finally {
            // The stream is closed here on every path, and errors from close are ignored.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * The remainder lists start crossed: manifestRemainders holds the package's filters and
     * packageRemainders holds the asset's. Every pair is tried, so a package filter that matches
     * any asset filter leaves manifestRemainders, and an asset filter that matches any package
     * filter leaves packageRemainders. For example, asset [A] against package [A', B], where only
     * A matches A', leaves [B] and adds one entry naming the component.
     */
    private void compareIntentFilters(ArrayList<IntentFilter> manifestIntentFilters, ArrayList<IntentFilter> packageIntentFilters, String componentName) {
        ArrayList<IntentFilter> manifestRemainders = new ArrayList();
        ArrayList<IntentFilter> packageRemainders = new ArrayList();
        int nManifest = manifestIntentFilters.size();
        int nPackage = packageIntentFilters.size();
        // Both lists empty means both remainders stay empty and nothing is reported; exactly one
        // empty side leaves all of the other side's filters as remainders.
        if (nManifest == 0) {
            manifestRemainders.addAll(packageIntentFilters);
        } else if (nPackage == 0) {
            packageRemainders.addAll(manifestIntentFilters);
        } else {
            packageRemainders.addAll(manifestIntentFilters);
            manifestRemainders.addAll(packageIntentFilters);
            int i = 0;
            while (i < nManifest) {
                IntentFilter manifestIntentFilter = (IntentFilter) manifestIntentFilters.get(i);
                boolean intentFilterMatched = false;
                int j = 0;
                while (j < nPackage) {
                    IntentFilter packageIntentFilter = (IntentFilter) packageIntentFilters.get(j);
                    if (filtersMatch(manifestIntentFilter, packageIntentFilter)) {
                        intentFilterMatched = true;
                        manifestRemainders.remove(packageIntentFilter);
                    }
                    j++;
                }
                if (intentFilterMatched) {
                    packageRemainders.remove(manifestIntentFilter);
                }
                i++;
            }
        }
        if (manifestRemainders.size() > 0 || packageRemainders.size() > 0) {
            this.problems.add(new StringBuilder(String.valueOf(decrypt_string.decrypt(new int[]{22718, 255, 221, 202, 215, 200, 215, 202, 199, 158, 215, 208, 202, 219, 208, 202, 147, 216, 215, 210, 202, 219, 204, 158, 219, 204, 204, 209, 204, 132, 158}))).append(componentName).toString());
        }
    }

    /**
     * Two filters match only when all five parts agree, checked in order and stopping at the first
     * part that differs.
     */
    private boolean filtersMatch(IntentFilter mf, IntentFilter pf) {
        if (!filterPartMatch(mf, pf, 0)) {
            return false;
        }
        if (!filterPartMatch(mf, pf, 1)) {
            return false;
        }
        if (!filterPartMatch(mf, pf, 2)) {
            return false;
        }
        if (!filterPartMatch(mf, pf, 3)) {
            return false;
        }
        if (!filterPartMatch(mf, pf, 4)) {
            return false;
        }
        return true;
    }

    // intentPart: 0 actions, 1 categories, 2 data schemes, 3 data authority hosts, 4 data paths
    private boolean filterPartMatch(IntentFilter intentFilterA, IntentFilter intentFilterB, int intentPart) {
        // Part counts must be equal first; then each element of A must equal some element of B, in
        // any order. For example, actions [MAIN, VIEW] against [VIEW, MAIN] match, while 2 actions
        // against 1 fail at the count.
        int partCountA;
        int partCountB;
        if (intentPart == 0) {
            partCountA = intentFilterA.countActions();
            partCountB = intentFilterB.countActions();
        } else if (intentPart == 1) {
            partCountA = intentFilterA.countCategories();
            partCountB = intentFilterB.countCategories();
        } else if (intentPart == 2) {
            partCountA = intentFilterA.countDataSchemes();
            partCountB = intentFilterB.countDataSchemes();
        } else if (intentPart == 3) {
            partCountA = intentFilterA.countDataAuthorities();
            partCountB = intentFilterB.countDataAuthorities();
        } else if (intentPart == 4) {
            partCountA = intentFilterA.countDataPaths();
            partCountB = intentFilterB.countDataPaths();
        } else {
            partCountA = 0;
            partCountB = 0;
        }
        if (partCountA != partCountB) {
            return false;
        }
        String elementA = null;
        String elementB = null;
        for (int i = 0; i < partCountA; i++) {
            boolean found = false;
            for (int j = 0; j < partCountB; j++) {
                if (intentPart == 0) {
                    elementA = intentFilterA.getAction(i);
                    elementB = intentFilterB.getAction(j);
                } else if (intentPart == 1) {
                    elementA = intentFilterA.getCategory(i);
                    elementB = intentFilterB.getCategory(j);
                } else if (intentPart == 2) {
                    elementA = intentFilterA.getDataScheme(i);
                    elementB = intentFilterB.getDataScheme(j);
                } else if (intentPart == 3) {
                    // Authorities are compared by host only, so ports do not take part in the
                    // match.
                    elementA = intentFilterA.getDataAuthority(i).getHost();
                    elementB = intentFilterB.getDataAuthority(j).getHost();
                } else if (intentPart == 4) {
                    // Paths are compared by their path string only; the pattern type of each path
                    // is not compared.
                    elementA = intentFilterA.getDataPath(i).getPath();
                    elementB = intentFilterB.getDataPath(j).getPath();
                }
                if (elementA.equals(elementB)) {
                    found = true;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads in 4096-byte chunks until read returns -1 and returns all bytes gathered. It does not
     * close the stream; doTask closes it in its finally block.
     */
    private static byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] bytes = new byte[4096];
        while (true) {
            int nRead = inputStream.read(bytes);
            if (nRead == -1) {
                return bos.toByteArray();
            }
            bos.write(bytes, 0, nRead);
        }
    }

    /**
     * Looks up each name from three lists with getIdentifier against this app's package, using a
     * different resource type per list. getIdentifier returns 0 when no such resource exists, so a
     * positive id means the resource is present, and presence is what adds an entry.
     */
    private void checkResources(ManifestInfo manifest) {
        String vivoResourceExists = decrypt_string.decrypt(new int[]{41026, 38, 48, 35, 53, 35, 32, 46, 39});
        ArrayList drawableResourceNames = manifest.getFirstResourceNames();
        ArrayList valuesResourceNames = manifest.getSecondResourceNames();
        ArrayList emptyResourceNames = manifest.getThirdResourceNames();
        Iterator it = drawableResourceNames.iterator();
        while (it.hasNext()) {
            String name = (String) it.next();
            if (context.getResources().getIdentifier(name, vivoResourceExists, context.getPackageName()) > 0) {
                this.problems.add(new StringBuilder(String.valueOf(decrypt_string.decrypt(new int[]{38519, 51, 5, 22, 0, 22, 21, 27, 18, 87, 2, 25, 25, 18, 20, 18, 4, 4, 22, 5, 14, 77, 87}))).append(name).toString());
            }
        }
        it = valuesResourceNames.iterator();
        while (it.hasNext()) {
            String name = (String) it.next();
            if (context.getResources().getIdentifier(name, decrypt_string.decrypt(new int[]{15869, 145, 156, 132, 146, 136, 137}), context.getPackageName()) > 0) {
                this.problems.add(new StringBuilder(String.valueOf(decrypt_string.decrypt(new int[]{24940, 32, 13, 21, 3, 25, 24, 76, 25, 2, 2, 9, 15, 9, 31, 31, 13, 30, 21, 86, 76}))).append(name).toString());
            }
        }
        Iterator it2 = emptyResourceNames.iterator();
        while (it2.hasNext()) {
            String name = (String) it2.next();
            if (context.getResources().getIdentifier(name, decrypt_string.decrypt(new int[]{22736, 163, 164, 169, 188, 181}), context.getPackageName()) > 0) {
                this.problems.add(new StringBuilder(String.valueOf(decrypt_string.decrypt(new int[]{52167, 148, 179, 190, 171, 162, 231, 178, 169, 169, 162, 164, 162, 180, 180, 166, 181, 190, 253, 231}))).append(name).toString());
            }
        }
    }

    /**
     * Only the application context is kept, so the instance holds no reference to the context the
     * caller passed in.
     */
    ManifestVerifier(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void doTask() {
        String vivoManifestCheckError = decrypt_string.decrypt(new int[]{24598, 101, 115, 122, 112, 66, 115, 101, 98, 54, 115, 110, 117, 115, 102, 98, 127, 121, 120, 44, 54});
        String vivoLog = decrypt_string.decrypt(new int[]{48188, 111, 89, 80, 90, 104, 89, 79, 72});
        InputStream is = null;
        try {
            try {
                is = this.context.getAssets().open(decrypt_string.decrypt(new int[]{2269, 171, 180, 171, 178, 168, 179, 180, 178, 179, 174, 185, 182, 242, 171, 180, 171, 178, 168, 179, 180, 178, 179, 190, 181, 184, 190, 182, 177, 180, 174, 169, 243, 165, 176, 177}));
            } catch (IOException e) {
                LOG.e(vivoLog, vivoManifestCheckError, e);
                is = null;
            }
            // A failed open was logged above; here it also becomes a problem, which makes
            // reportProblems throw.
            if (is == null) {
                this.problems.add(decrypt_string.decrypt(new int[]{17262, 32, 1, 26, 78, 8, 1, 27, 0, 10, 78, 8, 7, 2, 11, 78, 73, 24, 7, 24, 1, 27, 0, 7, 1, 0, 13, 6, 11, 13, 5, 2, 7, 29, 26, 73, 64}));
                return;
            }
            byte[] manifestBytes = null;
            try {
                manifestBytes = readStream(is);
            } catch (IOException e) {
                LOG.e(vivoLog, vivoManifestCheckError, e);
            }
            // A read failure is only logged, so this return leaves the list empty and
            // reportProblems does not throw.
            if (manifestBytes == null) {
                LOG.e(vivoLog, decrypt_string.decrypt(new int[]{39756, 10, 45, 37, 32, 41, 40, 108, 56, 62, 45, 34, 63, 108, 42, 62, 35, 33, 108, 63, 56, 62, 41, 45, 33, 108, 56, 35, 108, 46, 53, 56, 41, 98}));
                return;
            }
            // The parser reads from an in-memory copy of the asset, so the asset stream is not
            // read a second time.
            ManifestInfo manifest = ManifestParser.parse(this.context, new ByteArrayInputStream(manifestBytes));
            if (manifest == null) {
                this.problems.add(decrypt_string.decrypt(new int[]{52102, 197, 238, 227, 229, 237, 166, 234, 239, 245, 242, 166, 246, 231, 244, 245, 227, 166, 227, 244, 244, 233, 244, 168}));
                return;
            }
            com.vivo.unionsdk.ManifestInfo packageManifest = PackageParser.parseManifest(this.context);
            if (packageManifest == null) {
                this.problems.add(decrypt_string.decrypt(new int[]{26388, 68, 117, 119, 127, 117, 115, 113, 52, 100, 117, 102, 103, 113, 52, 113, 102, 102, 123, 102, 58}));
                return;
            }
            // This call order sets the order of entries in the report; checkAssetConfig and
            // checkResources do not use packageManifest.
            checkReceivers(manifest, packageManifest);
            checkServicesRegistered(manifest, packageManifest);
            checkReceiversRegistered(manifest, packageManifest);
            checkServicesPresent(manifest, packageManifest);
            checkMetaData(manifest, packageManifest);
            checkAssetConfig();
            checkResources(manifest);
        } finally {
            // The stream is closed before the report. If reportProblems throws here, its
            // IllegalArgumentException leaves doTask and replaces any exception raised in the try
            // block.
            FileUtils.closeQuietly(is);
            reportProblems();
        }
    }
}
