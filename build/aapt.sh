#!/usr/bin/env bash
# Puts the AARs' classes on the class path and makes R with aapt (run by the pom in generate-sources).
# $1 = project dir, $2 = framework-res.apk; runs in target/.
set -e
base=$1
rm -rf aarx; mkdir -p aarx classes test-classes/com/android/tools generated-sources/r
for a in aar/*.aar; do d=aarx/$(basename "$a" .aar); mkdir -p "$d"; unzip -qo "$a" -d "$d"; done
for j in aarx/*/classes.jar aarx/*/libs/*.jar; do
  if [ -f "$j" ]; then unzip -qo "$j" -d classes -x 'META-INF/*' || [ $? = 11 ]; fi
done
pk=''; res=''
for d in aarx/*; do
  [ -d "$d/res" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  case $p in androidx.*) continue;; esac
  pk=$pk:$p; res="$res -S $d/res"
done
aapt package -f -m --auto-add-overlay --extra-packages "${pk#:}" -M "$base/src/main/AndroidManifest.xml" -I "$2" \
  -S "$base/src/main/res" $res -A "$base/src/main/assets" -J generated-sources/r -F resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.norronor.pocketsuperman\n' \
  "$base/src/main/AndroidManifest.xml" "$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
