/*
 * Chooses one of several ID sources by the upper-cased device manufacturer and reports the result
 * through an IdCallback. SystemIdReader, ProviderReader and ReflectiveInvoker only return a value
 * on the caller's thread, and resolveId reports that value once at the end; ProviderIdFetcher
 * reports on its own. BinderIdFetcher, PackageIdFetcher, ServiceClient and ClassIdFetcher are
 * reached only through runFallbackAsync, on a new worker thread. readSystemProperty backs the two
 * property checks that also help choose a branch. Several worker paths, including any Throwable
 * while checking, end without calling the callback.
 */
package app.device.ids;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;

import java.lang.reflect.Method;
import java.util.Objects;

public class DeviceIdManager
{


    /**
     * May receive null, and may be called on the worker thread rather than the caller's.
     */
    public interface IdCallback
    {
        void onIdResolved(String id);
    }

    /**
     * Null is allowed: resolveId and BinderIdFetcher, ClassIdFetcher, PackageIdFetcher and
     * ProviderIdFetcher check it before invoking it.
     */
    private final IdCallback callback;

    public DeviceIdManager(IdCallback callback)
    {
        this.callback = callback;
    }

    // Picks the ID source by device manufacturer.
    public void resolveId(Context context)
    {
        // Stays null when no branch assigns it, so an unmatched manufacturer still gets a
        // callback, with null.
        String id = null;


        // Each branch compares a routed constant with Build.MANUFACTURER in upper case (the second
        // toUpperCase changes nothing); branches are tried in order and the first match wins.
        // Example: a device reporting "Abc" is compared as "ABC"; if no constant equals it and
        // both property checks are false, id stays null and the callback receives null.
        if(((String) CallRouter.route(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{})).equals(Build.MANUFACTURER.toUpperCase().toUpperCase()) || ((String) CallRouter.route(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{})).equals(Build.MANUFACTURER.toUpperCase().toUpperCase()) || ((String) CallRouter.route(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{})).equals(Build.MANUFACTURER.toUpperCase().toUpperCase()) || ((String) CallRouter.route(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{})).equals(Build.MANUFACTURER.toUpperCase().toUpperCase()))
        {
            // Hands off to the worker thread and returns at once; any callback comes later from
            // that thread.
            runFallbackAsync(context);
            return;
        }
        else if(((String) CallRouter.route(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{})).equals(Build.MANUFACTURER.toUpperCase().toUpperCase()))
        {
            (new ProviderIdFetcher(context)).fetchId(this.callback);
            // ProviderIdFetcher reports through the callback itself, so returning here keeps the
            // final null report from following it.
            return;
        }
        else if(((String) CallRouter.route(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{})).equals(Build.MANUFACTURER.toUpperCase().toUpperCase()))
        {
            // This reader and the ones below only assign id; the single callback at the end
            // reports it.
            id = (new SystemIdReader(context)).read();
        }
        else if(((String) CallRouter.route(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{})).equals(Build.MANUFACTURER.toUpperCase().toUpperCase()) || ((String) CallRouter.route(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{})).equals(Build.MANUFACTURER.toUpperCase().toUpperCase()))
        {
            runFallbackAsync(context);
            return;
        }
        else if(((String) CallRouter.route(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{})).equals(Build.MANUFACTURER.toUpperCase().toUpperCase()))
        {
            id = (new ProviderReader(context)).queryValue();
        }
        else if(((String) CallRouter.route(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{})).equals(Build.MANUFACTURER.toUpperCase().toUpperCase()))
        {
            id = (new ReflectiveInvoker(context)).invokeAndRead();
        }
        else if(((String) CallRouter.route(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{})).equals(Build.MANUFACTURER.toUpperCase().toUpperCase()))
        {
            id = ((new ReflectiveInvoker(context))).invokeAndRead();
        }
        else if(((String) CallRouter.route(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{})).equals(Build.MANUFACTURER.toUpperCase().toUpperCase()) || ((String) CallRouter.route(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{})).equals(Build.MANUFACTURER.toUpperCase().toUpperCase()) || ((String) CallRouter.route(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{})).equals(Build.MANUFACTURER.toUpperCase().toUpperCase()) || this.isPropertyEqual() || ((String) CallRouter.route(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{})).equals(Build.MANUFACTURER.toUpperCase().toUpperCase()) || this.isPropertyDifferent())
        {
            // Because || stops at the first true operand, the property checks in this condition
            // run only if the manufacturer comparisons before them fail.
            runFallbackAsync(context);
            return;
        }

        if (this.callback != null)
        {
            this.callback.onIdResolved(id);
        }

    }

    /**
     * The anonymous worker calls this with DeviceIdManager.this. requireNonNull throws
     * NullPointerException for a null manager, and the result is already upper case, so the extra
     * toUpperCase at the call sites changes nothing.
     */
    static String getManufacturer(DeviceIdManager manager) {
        Objects.requireNonNull(manager);
        return Build.MANUFACTURER.toUpperCase();
    }

    /**
     * Starts a new SDK thread, named by the last constructor argument, that runs a chain of
     * manufacturer checks and then at most one fetcher; the first check that matches decides.
     * BinderIdFetcher, PackageIdFetcher and ClassIdFetcher wait in take() for a service
     * connection, which is why they run here and not on the caller's thread.
     */
    private void runFallbackAsync(final Context context)
    {
        (new com.bytedance.sdk.component.thread.pool.SdkThread(new Runnable()
        {

            public void run()
            {
                String firstManufacturer = decrypt_string.decrypt(new int[]{});
                // Stays null unless the second-to-last check matches; otherwise the last
                // manufacturer is compared as a second chance below.
                ClassIdFetcher classIdFetcher = null;
                try
                {
                    if (((String) CallRouter.route(16777217, 0, 0L, firstManufacturer, new byte[]{})).equals(DeviceIdManager.getManufacturer(DeviceIdManager.this).toUpperCase()))
                    {
                        (new BinderIdFetcher(context)).fetchId(DeviceIdManager.this.callback);
                        return;
                    }
                    if (((String) CallRouter.route(16777217, 0, 0L, "", new byte[]{})).equals(DeviceIdManager.getManufacturer(DeviceIdManager.this).toUpperCase()))
                    {
                        (new PackageIdFetcher(context)).fetchId(DeviceIdManager.this.callback);
                        return;
                    }
                    if (((String) CallRouter.route(16777217, 0, 0L, "", new byte[]{})).equals(DeviceIdManager.getManufacturer(DeviceIdManager.this).toUpperCase()))
                    {
                        (new ServiceClient(context)).fetchFromService(DeviceIdManager.this.callback);
                        return;
                    }
                    if (((String) CallRouter.route(16777217, 0, 0L, "", new byte[]{})).equals(DeviceIdManager.getManufacturer(DeviceIdManager.this).toUpperCase()))
                    {
                        (new ServiceClient(context)).fetchFromService(DeviceIdManager.this.callback);
                        return;
                    }
                    // A match here, or at either of the next two checks, ends the worker with no
                    // fetch and no callback.
                    if (((String) CallRouter.route(16777217, 0, 0L, "", new byte[]{})).equals(DeviceIdManager.getManufacturer(DeviceIdManager.this).toUpperCase()) || ((String) CallRouter.route(16777217, 0, 0L, "", new byte[]{})).equals(DeviceIdManager.getManufacturer(DeviceIdManager.this).toUpperCase()) || DeviceIdManager.this.isPropertyEqual() || ((String) CallRouter.route(16777217, 0, 0L, "", new byte[]{})).equals(DeviceIdManager.getManufacturer(DeviceIdManager.this).toUpperCase()))
                    {
                        return;
                    }
                    if (DeviceIdManager.this.isPropertyDifferent())
                    {
                        return;
                    }
                    if (((String) CallRouter.route(16777217, 0, 0L, "", new byte[]{})).equals(DeviceIdManager.getManufacturer(DeviceIdManager.this).toUpperCase()))
                    {
                        return;
                    }
                    if (((String) CallRouter.route(16777217, 0, 0L, "", new byte[]{})).equals(DeviceIdManager.getManufacturer(DeviceIdManager.this).toUpperCase()))
                    {
                        classIdFetcher = new ClassIdFetcher(context);
                    }
                }
                catch (Throwable e)
                {
                    // Any Throwable during the checks, such as a failing route call, ends the
                    // worker without a callback.
                    return;
                }

                // If neither the check above nor this last comparison matches, the worker returns
                // with no fetch and no callback.
                if (classIdFetcher == null)
                {
                    String lastManufacturer = decrypt_string.decrypt(new int[]{});
                    try
                    {
                        if (!((String) CallRouter.route(16777217, 0, 0L, lastManufacturer, new byte[]{})).equals(DeviceIdManager.getManufacturer(DeviceIdManager.this).toUpperCase()))
                        {
                            return;
                        }
                        classIdFetcher = new ClassIdFetcher(context);
                    }
                    catch (Throwable e)
                    {
                        return;
                    }
                }

                try
                {
                    // Throwables from the fetch are swallowed; by then the callback has either
                    // already run or never will.
                    classIdFetcher.fetchId(DeviceIdManager.this.callback);
                }
                catch (Throwable e)
                {
                }
            }
        }, decrypt_string.decrypt(new int[]{}))).start();
    }

    // Reads a system property through reflection.
    private String readSystemProperty(String key)
    {
        if (key == null)
        {
            // A null key returns null without touching reflection.
            return null;
        }
        else
        {
            Class propertiesClass;
            try {
                propertiesClass = Class.forName((String) CallRouter.route(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{}));
            } catch (Exception e) {
                return null;
            }

            String methodName = decrypt_string.decrypt(new int[]{});
            try {
                // Finds a public method with two String parameters and calls it with the key and a
                // routed default. invoke ignores its receiver for a static method; any failure,
                // such as a missing class or method, a non-static method or a failed cast, falls
                // through to null.
                Method getter = propertiesClass.getMethod((String) CallRouter.route(16777217, 0, 0L, methodName, new byte[]{}), String.class, String.class);
                String defaultValue = (String) CallRouter.route(16777217, 0, 0L, "", new byte[]{});
                return (String) getter.invoke(propertiesClass, key, defaultValue);
            }
            catch (Exception e)
            {
            }
            return null;
        }
    }

    public boolean isPropertyDifferent()
    {
        String value = this.readSystemProperty((String) CallRouter.route(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{}));

        // True only when the property has a value that differs, ignoring case, from the routed
        // reference string; TextUtils.isEmpty makes null and "" both give false.
        return !TextUtils.isEmpty(value) && !value.equalsIgnoreCase((String) CallRouter.route(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{}));
    }

    public boolean isPropertyEqual()
    {
        String value = this.readSystemProperty((String) CallRouter.route(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{}));

        // Same shape as isPropertyDifferent but tests equality; both return false for an unset or
        // empty property, so they are not complements of each other.
        return !TextUtils.isEmpty(value) && value.equalsIgnoreCase((String) CallRouter.route(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{}));
    }
}
