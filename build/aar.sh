#!/usr/bin/env bash
# Unpacks each AAR's classes.jar into target/classes and links the app's and the AARs' resources
# with Debian's aapt: R sources, target/resources.ap_, and the test_config.properties that points
# Robolectric at them. The XLSX reader's script, SheetJS (npm package xlsx 0.18.5, Apache-2.0), is
# fetched with npm into target/assets, the app's assets folder.
set -euo pipefail
t=target
if [ ! -f $t/assets/xlsx.full.min.js ]; then
  mkdir -p $t/assets
  [ -f $t/xlsx-0.18.5.tgz ] || npm pack xlsx@0.18.5 --pack-destination $t >/dev/null
  tar -xzf $t/xlsx-0.18.5.tgz -C $t/assets --strip-components=2 package/dist/xlsx.full.min.js
fi
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/aar-res
res=()
pk=()
for f in $t/aar/*.aar; do
  n=$(basename "$f" .aar)
  d=$t/aar-res/$n; mkdir -p "$d"
  unzip -qo "$f" classes.jar 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes -x 'META-INF/*'
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pk+=("$p")
  fi
done
extra=$(IFS=:; echo "${pk[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A $t/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$extra" -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$(pwd)/$t/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_merged_assets=$(pwd)/$t/assets
android_custom_package=com.welsavex.vcard
P
