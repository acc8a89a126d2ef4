#!/usr/bin/env bash
# Run by Maven: unpacks the copied AARs into target/classes; aapt links the resources into
# target/dreamlover.apk, which Robolectric loads, and R classes for the app and each library.
set -e
cd "$(dirname "$0")"
mkdir -p target/classes target/generated-sources/r target/test-classes/com/android/tools
res=()
pkgs=()
for aar in target/dependency/*/*.aar; do
    dir=${aar%.aar}
    mkdir -p "$dir"
    (cd "$dir" && jar xf "../$(basename "$aar")")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then (cd target/classes && jar xf "../../$jar"); fi
    done
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/dreamlover.apk
echo "android_resource_apk=$PWD/target/dreamlover.apk" > target/test-classes/com/android/tools/test_config.properties
