#!/usr/bin/env bash
# Called by Maven (generate-sources): unpacks the AAR dependencies, puts their classes on the
# class path (target/classes), makes R with Debian's aapt and tells Robolectric where the app is.
set -euo pipefail
base=$1
target=$2
aar=$target/aar
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
cd "$aar"
for f in *.aar; do
  d=${f%.aar}
  if [ ! -d "$d" ]; then
    mkdir -p "$d"
    unzip -o -q "$f" -d "$d" 'classes.jar' 'res/*' 2>/dev/null || unzip -o -q "$f" -d "$d" 'classes.jar'
  fi
  if [ -f "$d/classes.jar" ]; then unzip -o -q "$d/classes.jar" -d "$target/classes" -x "META-INF/*" || [ $? = 11 ]; fi
done
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" \
  -S "$aar/com.android.support.recyclerview-v7/res" \
  --extra-packages android.support.v7.recyclerview \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" \
  -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.valrevan.nanning
PROPS
