#!/usr/bin/env bash
# Makes R classes and the resources apk with Debian's aapt, and puts the aars' classes on the
# class paths (Maven itself puts no aar there). Run by exec-maven-plugin at generate-sources.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
gen=$t/generated-sources/r
rm -rf "$t/aar-x" "$t/assets" "$gen"
mkdir -p "$t/aar-x" "$t/assets" "$gen" "$t/classes" "$t/test-classes/com/android/tools"
cp -r src/main/assets/. "$t/assets/"
res=() packages=()
for aar in "$t"/aar/compile/*.aar; do
  d=$t/aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes"
  [ -d "$d/assets" ] && cp -rn "$d/assets/." "$t/assets/"
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
for aar in "$t"/aar/test/*.aar; do
  [ -e "$aar" ] || continue
  d=$t/aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/test-classes"
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f --auto-add-overlay -m -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A "$t/assets" -I /usr/share/android-framework-res/framework-res.apk -J "$gen" \
  --extra-packages "$extra" -F "$t/resources.ap_"
find "$gen" -name Manifest.java -delete
echo "android_resource_apk=$(pwd)/$t/resources.ap_" > "$t/test-classes/com/android/tools/test_config.properties"
