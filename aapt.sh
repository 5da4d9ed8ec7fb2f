#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unzips the aars that the dependency plugin copied to
# target/aar/, puts their classes where javac and the tests find them, and makes R with aapt.
set -euo pipefail
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r $t/assets $t/tmp
res=(-S src/main/res)
pkgs=()
for a in $t/aar/main/*.aar $t/aar/test/*.aar; do
    n=$(basename "$a" .aar)
    d=$t/aars/$n
    rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$a" -d "$d"
    out=$t/classes
    [[ $a == $t/aar/test/* ]] && out=$t/test-classes
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -q -o "$j" -d "$out" -x 'META-INF/*'
    done
    [[ $a == $t/aar/test/* ]] && continue
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
    --extra-packages "$extra" -F $t/resources.ap_
