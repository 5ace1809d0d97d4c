#!/usr/bin/env bash
# Makes R.java (for the manifest's package and every other R the code imports) with Debian's aapt,
# packs the resources into target/resources.ap_ and points Robolectric at them (test_config.properties).
set -euo pipefail
cd "$(dirname "$0")"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
EXTRA_PACKAGES=com.bytedance.gromore:com.bytedance.sdk.component.ci.image:com.valtevio.rhsdk:com.vivo.mobad.host:com.vivo.sdkplugin
gen=target/generated-sources/aapt
mkdir -p "$gen" target/test-classes/com/android/tools src/main/assets
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets -I "$FRAMEWORK" \
  --extra-packages "$EXTRA_PACKAGES" -J "$gen" -F target/resources.ap_
here=$(pwd)
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$here/src/main/AndroidManifest.xml
android_merged_resources=$here/src/main/res
android_merged_assets=$here/src/main/assets
android_resource_apk=$here/target/resources.ap_
PROPS
# Robolectric needs androidx.test's monitor, which Maven Central serves only as an .aar: use its classes.jar.
aar=$(ls ~/.m2/repository/androidx/test/monitor/1.8.0/monitor-1.8.0.aar)
mkdir -p target/aar && (cd target/aar && jar xf "$aar" classes.jar && mv -f classes.jar androidx-test-monitor.jar)
# BaseApp loads a native library whose name is hidden and whose code is not here: build an empty stand-in
# library under the name the decrypt_string stand-in gives, so the start goes on under Robolectric.
mkdir -p target/native/tool
javac -d target/native/tool stubs/com/common/decrypt_string.java
ints=$(grep -o 'loadLibrary(decrypt_string.decrypt(new int\[\]{[0-9, ]*})' src/main/java/com/dornelia/common/BaseApp.java | grep -o '{.*}' | tr -d '{} ')
cat > target/native/tool/LibName.java <<'JAVA'
public class LibName {
    public static void main(String[] a) {
        String[] p = a[0].split(",");
        int[] v = new int[p.length];
        for (int i = 0; i < p.length; i++) v[i] = Integer.parseInt(p[i]);
        System.out.println(com.common.decrypt_string.decrypt(v));
    }
}
JAVA
name=$(java -cp target/native/tool target/native/tool/LibName.java "$ints")
printf '' | gcc -shared -fPIC -x c -o "target/native/lib$name.so" -
