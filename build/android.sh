#!/usr/bin/env bash
# Unpacks the resolved AARs onto the class paths and runs aapt, as ../shared/BUILD.md describes.
# Called by the pom in generate-sources: build/android.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1
framework=$2
base=$(pwd)

# unpack <aar> <scope dir> <classes dir>: target/aars/<scope>/<last groupId segment>-<file name>
unpack() {
    local aar=$1 scope=$2 classes=$3
    local group
    group=$(basename "$(dirname "$(dirname "$(dirname "$aar")")")")
    local dir="$target/aars/$scope/$group-$(basename "$aar" .aar)"
    mkdir -p "$dir" "$classes"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$classes"
    done
    echo "$dir"
}

main_aars=$(tr ':' '\n' < "$target/aars-main.txt")
res_args=()
packages=()
mkdir -p "$target/assets"
for aar in $main_aars; do
    dir=$(unpack "$aar" main "$target/classes")
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$target/assets/"
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
for aar in $(tr ':' '\n' < "$target/aars-all.txt"); do
    grep -qxF "$aar" <<< "$main_aars" || unpack "$aar" test "$target/test-classes" > /dev/null
done
cp -r src/main/assets/. "$target/assets/"

mkdir -p "$target/generated-sources/aapt"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res "${res_args[@]}" -A "$target/assets" -J "$target/generated-sources/aapt" \
    --custom-package com.quadelia.waterlogged --extra-packages "$extra" -F "$target/resources.ap_"

# Robolectric loads the resources from the apk.
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_custom_package=com.quadelia.waterlogged
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$target/assets
EOF
