#!/usr/bin/env bash
# Stands in for the Android Gradle plugin's steps that Maven lacks (run by exec-maven-plugin at
# generate-sources): unpacks the AARs' classes, links the app's and the AARs' resources with
# Debian's aapt into R classes and the resource package Robolectric reads, and lays out the
# compiled source tree without the files listed in the pom's excluded.sources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. The source tree: src/main/java and the stand-ins in stubs/, less the excluded files.
rm -rf $T/src-main && mkdir -p $T/src-main
cp -al src/main/java/. $T/src-main/
[ -d stubs/src/main/java ] && cp -al stubs/src/main/java/. $T/src-main/
while read -r p; do
  [ -n "$p" ] && rm -rf "$T/src-main/$p"
done <<< "${EXCLUDED_SOURCES:-}"

# 2. AAR classes into target/classes (test-only AARs into target/test-classes), res for aapt.
mkdir -p $T/classes $T/test-classes $T/aar-res
stamp=$T/aars.unpacked
if [ ! -f $stamp ]; then
  for aar in $T/aars-all/*.aar; do
    name=$(basename "$aar" .aar)
    if [ -f "$T/aars/$name.aar" ]; then dest=$T/classes; else dest=$T/test-classes; fi
    tmp=$(mktemp -d)
    unzip -qq -o "$aar" -d "$tmp"
    [ "$dest" = "$T/classes" ] && [ -f "$tmp/AndroidManifest.xml" ] && mkdir -p "$T/aar-manifests/$name" && cp "$tmp/AndroidManifest.xml" "$T/aar-manifests/$name/"
    [ -f "$tmp/classes.jar" ] && unzip -qq -o "$tmp/classes.jar" -d "$dest" -x 'META-INF/*.kotlin_module' 'META-INF/MANIFEST.MF'
    for j in "$tmp"/libs/*.jar; do [ -f "$j" ] && unzip -qq -o "$j" -d "$dest" -x 'META-INF/MANIFEST.MF'; done
    # keep Kotlin module files too (needed for top-level functions), under a unique name
    if [ -f "$tmp/classes.jar" ]; then
      (cd "$tmp" && mkdir -p km && unzip -qq -o classes.jar 'META-INF/*.kotlin_module' -d km 2>/dev/null || true)
      for km in "$tmp"/km/META-INF/*.kotlin_module; do [ -f "$km" ] && mkdir -p "$dest/META-INF" && cp "$km" "$dest/META-INF/${name}-$(basename "$km")"; done
    fi
    if [ "$dest" = "$T/classes" ]; then
      if [ -d "$tmp/res" ] && [ -n "$(ls -A "$tmp/res")" ]; then
        mkdir -p "$T/aar-res/$name"; cp -r "$tmp/res" "$T/aar-res/$name/"
        cp "$tmp/AndroidManifest.xml" "$T/aar-res/$name/"
      fi
    fi
    rm -rf "$tmp"
  done
  python3 build/fix-aar-res.py $T/aar-res
  touch $stamp
fi

# 3. aapt: R for the app and each AAR package, and the resource package for Robolectric, whose
#    manifest is the app's merged with the AARs' (Robolectric reads it from the package).
mkdir -p $T/merged
python3 build/merge-manifest.py src/main/AndroidManifest.xml $T/aar-manifests $T/merged/AndroidManifest.xml
mkdir -p $T/generated-r $T/src-main
args=(); pkgs=()
for d in $T/aar-res/*/; do
  args+=(-S "$d/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -v -x 'com.belnovel.mobile.ble' | paste -sd: -)
# The SDK's OCR package reads its own R (com.belnovel.mobile.ocr.R) from the same resources.
extra="$extra:com.belnovel.mobile.ocr"
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf $T/generated-r && mkdir -p $T/generated-r
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M $T/merged/AndroidManifest.xml -S src/main/res "${args[@]}" "${assets[@]}" \
  -I $FRAMEWORK -J $T/generated-r --extra-packages "$extra" -F $T/resources.ap_
python3 build/patch-r.py $T/generated-r $T/aar-res/lstar-styleables.txt
cp -r $T/generated-r/. $T/src-main/
# com.belnovel.mobile.ble.R is the project's own file with pinned numbers: never generated over.

# 4. Robolectric reads these three keys from the test class path.
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/$T/merged/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.valtarel.me
PROPS

# 5. The host plays an ordinary phone, not a rooted one: its PATH (set by surefire) holds the
#    machine's tools but no su, as on a phone where no su binary is installed.
rm -rf $T/device-bin && mkdir -p $T/device-bin
for d in /usr/local/bin /usr/bin /bin /usr/sbin /sbin; do
  for f in "$d"/*; do
    n=$(basename "$f")
    case "$n" in su|sudo|busybox|magisk) continue ;; esac
    [ -e "$T/device-bin/$n" ] || ln -s "$f" "$T/device-bin/$n"
  done
done
