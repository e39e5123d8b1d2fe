#!/usr/bin/env bash
# Puts the support library AARs' classes on the class path (target/classes) and makes R and the
# resource apk with Debian's aapt, linking the app's res with each AAR's res.
set -euo pipefail
target=target
rm -rf "$target/aar-x"
mkdir -p "$target/aar-x" "$target/classes" "$target/generated-sources/r"
res=()
for aar in "$target"/aar/*.aar; do
    dir="$target/aar-x/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qq -o "$dir/classes.jar" -d "$target/classes"
    for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qq -o "$jar" -d "$target/classes"
    done
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
done
rm -rf "$target/classes/META-INF"
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" \
    --extra-packages android.support.v7.appcompat:android.support.v7.cardview:android.support.coordinatorlayout:android.support.design:android.support.v7.recyclerview:android.support.compat:android.support.transition \
    -F "$target/resources.ap_"
