#!/usr/bin/env bash
# Puts the AARs' classes on the class path and makes R for the app and every library package with Debian's aapt.
set -euo pipefail
T=${1:-target}
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
res=() pkgs=()
# A version change leaves the old AAR beside the new one: keep the newest of each.
for old in $(ls $T/aar-files | sed -E 's/^(.*)-([0-9v][^-]*(-[a-z]+[0-9]*)?)\.aar$/\1 \2/' | sort -k1,1 -k2,2V | awk '$1==p{print pf} {p=$1; pf=$1"-"$2".aar"}'); do
  rm -rf "$T/aar-files/$old" "$T/aars/${old%.aar}"
done
for a in $T/aar-files/*.aar; do
  d=$T/aars/$(basename "$a" .aar)
  [ -d "$d" ] || { mkdir -p "$d" && unzip -qo "$a" -d "$d"
    # Debian's aapt (Android 10) reads ids declared as <item type="id">, not as <id>.
    [ -d "$d/res/values" ] && sed -i 's/<id name=/<item type="id" name=/g' "$d"/res/values/*.xml; }
done
for d in $T/aars/*/; do
  [ -f "$d/classes.jar" ] && (unzip -qo "$d/classes.jar" -d $T/classes)
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && (unzip -qo "$j" -d $T/classes); done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay --extra-packages "$extra" \
  $([ -d src/main/assets ] && echo -A src/main/assets) -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(readlink -f $T/resources.ap_)
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.weldetra.www.master
P
# The app keeps its own Manifest class (Manifest.permission.JPUSH_MESSAGE); aapt's copy would clash with it.
rm -f $T/generated-sources/r/com/weldetra/www/master/Manifest.java
