#!/usr/bin/env bash
# Makes R.java (for the manifest's package and every other R the code imports) with Debian's aapt,
# packs the resources into target/resources.ap_ and points Robolectric at them (test_config.properties).
set -euo pipefail
cd "$(dirname "$0")"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
EXTRA_PACKAGES=com.valtevio.rhsdk:com.bytedance.gromore:com.vivo.mobad.host:com.vivo.sdkplugin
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
