#!/usr/bin/env bash
# Run by the build in target/: unpacks each AAR (its classes into classes/), runs aapt for R and
# the resource apk, and tells Robolectric where the manifest and that apk are.
set -e
m=$1/src/main
mkdir -p r classes test-classes/com/android/tools
res= pkgs=
for a in aar/*.aar; do
  d=aar-x/$(basename "$a" .aar)
  mkdir -p "$d"
  unzip -qo "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d classes -x 'META-INF/*'; fi
  if [ -d "$d/res" ]; then
    res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  fi
done
aapt package -f -m --auto-add-overlay -M "$m/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -S "$m/res" $res -A "$m/assets" \
  -J r --extra-packages "${pkgs#:}" -F resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.jalnodex.cantonese\n' \
  "$m/AndroidManifest.xml" "$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
