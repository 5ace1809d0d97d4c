/*
 * Builds a ManifestInfo for the running app by parsing its own installed package file through
 * reflection. parseManifest looks up the app's ApplicationInfo, creates a parser class named by an
 * encrypted string, and invokes its parse method on sourceDir. It then reads lists and a bundle
 * from fields of the parsed result. The helpers copy activity-style records (used for both
 * activities and receivers), service records, a name list and the metadata bundle into the
 * ManifestInfo. Any reflection failure is logged and yields null, so the caller gets either a
 * fully filled object or null.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.common.decrypt_string;
import com.vivo.unionsdk.ManifestInfo;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PackageParser {

    public static ManifestInfo parseManifest(Context context){
        ApplicationInfo applicationInfo = null;
        try {
            // Flags 0 are enough here because only sourceDir is read from the result.
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Without ApplicationInfo there is no package file path to parse, so parsing is not
        // attempted.
        if(null == applicationInfo){
            return null;
        }
        try {
            ManifestInfo manifestInfo = new ManifestInfo();
            // Below API 21 the constructor takes the source path and the parse call takes more arguments.
            boolean legacyApi = Build.VERSION.SDK_INT >= 21? false: true;
            // Passing null for both the types and the arguments makes createInstance use the
            // no-argument constructor on API 21 and above.
            Class[] constructorTypes = (Class[])(legacyApi?new Class[]{String.class}:null);
            Object[] constructorArgs = (Object[])(legacyApi?new Object[]{applicationInfo.sourceDir}:null);
            Object parser = createInstance(decrypt_string.decrypt(new int[]{49740, 45, 34, 40, 62, 35, 37, 40, 98, 47, 35, 34, 56, 41, 34, 56, 98, 60, 33, 98, 28, 45, 47, 39, 45, 43, 41, 28, 45, 62, 63, 41, 62}), constructorTypes, constructorArgs);
            // The parameter types must match the platform level exactly, because getDeclaredMethod
            // throws NoSuchMethodException on any mismatch, and that exception ends in the catch
            // below.
            Method parseMethod = findDeclaredMethod(parser,
                    decrypt_string.decrypt(new int[]{59239, 23, 6, 21, 20, 2, 55, 6, 4, 12, 6, 0, 2}),
                    legacyApi?new Class[]{File.class, String.class, DisplayMetrics.class, int.class}:new Class[]{File.class, int.class});
            // Default display metrics are only needed by the older parse signature.
            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();
            // For example, on API 21+ the call is parse(File(sourceDir), 0); on older levels it is
            // parse(File(sourceDir), sourceDir, metrics, 0).
            Object parsed = parseMethod
                    .invoke(parser, legacyApi?new Object[]{new File(applicationInfo.sourceDir), applicationInfo.sourceDir,metrics, 0}:new Object[]{new File(applicationInfo.sourceDir),0});
            List activities;
            activities = (List) findDeclaredField(parsed, decrypt_string.decrypt(new int[]{40780, 45, 47, 56, 37, 58, 37, 56, 37, 41, 63})).get(parsed);
            // The same helper handles receivers below; the boolean decides which ManifestInfo list
            // receives the entries.
            addActivities(manifestInfo,activities,false);
            List receivers;
            receivers = (List)findDeclaredField(parsed, decrypt_string.decrypt(new int[]{7820, 254, 233, 239, 233, 229, 250, 233, 254, 255})).get(parsed);
            addActivities(manifestInfo,receivers,true);
            List services;
            services = (List)findDeclaredField(parsed, decrypt_string.decrypt(new int[]{1916, 15, 25, 14, 10, 21, 31, 25, 15})).get(parsed);
            addServices(manifestInfo,services);
            ArrayList names;
            // A null value here is skipped by addNames, just as null lists are skipped by the
            // other helpers.
            names = (ArrayList)findDeclaredField(parsed, decrypt_string.decrypt(new int[]{59850, 184, 175, 187, 191, 175, 185, 190, 175, 174, 154, 175, 184, 167, 163, 185, 185, 163, 165, 164, 185})).get(parsed);
            addNames(manifestInfo,names);
            Bundle metaData;
            metaData = (Bundle)findDeclaredField(parsed, decrypt_string.decrypt(new int[]{60289, 236, 192, 241, 241, 204, 228, 245, 224, 197, 224, 245, 224})).get(parsed);
            addMetaData(manifestInfo,metaData);
            return manifestInfo;
        } catch (Exception e) {
            // Any reflection or cast failure in the steps above drops all partial results and
            // falls through to return null.
            LOG.e(decrypt_string.decrypt(new int[]{268, 92, 109, 111, 103, 109, 107, 105, 92, 109, 126, 127, 105, 126}), decrypt_string.decrypt(new int[]{65081, 73, 88, 75, 74, 92, 105, 88, 90, 82, 88, 94, 92, 25, 92, 65, 90, 92, 73, 77, 80, 86, 87, 3, 25}),e);
        }
        return null;
    }

    /**
     * Reads a field declared directly on the object's runtime class and makes it accessible, so
     * private fields can be read.
     */
    private static Field findDeclaredField(Object thiz, String name) throws Exception {
        Field field = thiz.getClass().getDeclaredField(name);
        if(null == field){
            field = thiz.getClass().getField(name);
        }
        field.setAccessible(true);
        return field;
    }

    /**
     * Finds only public fields, including inherited ones, unlike findDeclaredField.
     */
    private static Field findField(Object thiz, String name) throws Exception {
        Field field = thiz.getClass().getField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Looks only at methods declared on the runtime class itself; inherited methods are not found.
     */
    private static Method findDeclaredMethod(Object thiz, String name, Class<?> ...classTypeArray) throws Exception {
        Method method  = thiz.getClass().getDeclaredMethod(name, classTypeArray);
        method.setAccessible(true);
        return method;
    }

    private static Object createInstance(String className, Class<?>[] parameterTypes, Object[] args) throws Exception {
        Class clazz = Class.forName(className);
        Constructor con = parameterTypes == null?clazz.getDeclaredConstructor(new Class[0]):clazz.getDeclaredConstructor(parameterTypes);
        // A null args array is mapped to an empty one, matching the no-argument constructor chosen
        // above.
        return args == null?con.newInstance(new Object[0]):con.newInstance(args);
    }
    /**
     * Each element is a parsed component record; its info field supplies the name and theme, and
     * its public filter list supplies the intent filters.
     */
    private static void addActivities(ManifestInfo manifestInfo, Object object, Boolean enableReceiver) throws Exception {
        // The cast requires an ArrayList; any other List type raises ClassCastException, which
        // aborts the whole parse in parseManifest.
        List activityInfoList = (ArrayList) object;
        if(null == activityInfoList){
            return;
        }
        Iterator iterator = activityInfoList.iterator();
        while(iterator.hasNext()){
            Object activityInfo = iterator.next();
            ActivityInfo activity = (ActivityInfo) findDeclaredField(activityInfo, decrypt_string.decrypt(new int[]{1268, 157, 154, 146, 155})).get(activityInfo);
            ActivityEntry item = new ActivityEntry(activity.name);
            item.setTheme(activity.theme);
            ArrayList intentFilters = null;
            Field field = findField(activityInfo,decrypt_string.decrypt(new int[]{28381, 180, 179, 169, 184, 179, 169, 174}));
            intentFilters = (ArrayList) field.get(activityInfo);
            // A component with no filter list still gets an entry, just with no filters.
            if(null != intentFilters){
                for(IntentFilter intentFilter : (ArrayList<IntentFilter>)intentFilters){
                    item.addIntentFilter(intentFilter);
                }
            }
            if(enableReceiver){
                manifestInfo.addReceiver(item);
            }else{
                manifestInfo.addActivity(item);
            }
        }
    }

    /**
     * Only the name of each service is kept, so services carry no theme and no intent filters.
     */
    private static void addServices(ManifestInfo manifestInfo, Object object) throws Exception {
        ArrayList serviceInfoList = (ArrayList) object;
        if(null == serviceInfoList){
            return;
        }
        Iterator iterator = serviceInfoList.iterator();
        while(iterator.hasNext()){
            Object serviceInfo = (Object) iterator.next();
            ServiceInfo service = (ServiceInfo) findDeclaredField(serviceInfo, decrypt_string.decrypt(new int[]{42472, 129, 134, 142, 135})).get(serviceInfo);
            ManifestItem item = new ManifestItem(service.name);
            manifestInfo.addService(item);
        }
    }

    /**
     * Each string becomes a bare ManifestItem in the order the list holds it.
     */
    private static void addNames(ManifestInfo manifestInfo, ArrayList<String> names){
        if(null == names){
            return;
        }
        for(String name : names){
            manifestInfo.addName(new ManifestItem(name));
        }
    }

    /**
     * A null bundle leaves the ManifestInfo metadata unset rather than clearing it.
     */
    private static void addMetaData(ManifestInfo manifestInfo, Bundle metaData){
        if(null == metaData){
            return;
        }
        manifestInfo.setMetaData(metaData);
    }
}
