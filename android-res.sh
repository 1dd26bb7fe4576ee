#!/usr/bin/env bash
# Maven process-sources: classes of the AARs in target/dependency onto the class paths, R by aapt.
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")/target"
for aar in dependency/*/*.aar; do
    dir=${aar%.aar}
    mkdir -p "aar/${dir#dependency/}"
    unzip -qo "$aar" -d "aar/${dir#dependency/}"
done
for jar in aar/compile/*/classes.jar aar/compile/*/libs/*.jar; do unzip -qo "$jar" -d classes; done
for jar in aar/test/*/classes.jar aar/test/*/libs/*.jar; do unzip -qo "$jar" -d test-classes; done
mkdir -p generated-sources/r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $(printf -- '-S %s ' aar/compile/*/res) \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_ \
    --extra-packages "$(sed -n 's/.*package="\([^"]*\)".*/\1/p' aar/compile/*/AndroidManifest.xml | paste -sd:)"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.interjoke.gif\n' \
    "$PWD/../src/main/AndroidManifest.xml" "$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
