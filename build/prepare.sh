#!/usr/bin/env bash
# Copies the sources that compile (src/main/java less the *.2.java files and the files listed in
# build/not-yet-compiling.txt) to target/included-src, the build's source folder.
# Zips src/main/app-resources into the asset default_resources.zip, beside the assets of src/main/assets.
# Unpacks every AAR that Maven copied (its classes onto the class path in target/classes), then
# runs Debian's aapt over the app's resources and every AAR's res/: writes R for the app and
# each library package, the packaged resources, and Robolectric's test_config.properties.
# Usage: prepare.sh PROJECT_DIR TARGET_DIR FRAMEWORK_RES_APK
set -euo pipefail
base=$1 target=$2 framework=$3
gen=$target/generated-sources/aapt
included=$target/included-src
rm -rf "$included"
cp -a "$base/src/main/java" "$included"
find "$included" -name '*.2.java' -delete
while read -r file; do
  [ -n "$file" ] && rm -f "$included/$file"
done < "$base/build/not-yet-compiling.txt"
aars=$target/aars
mkdir -p "$gen" "$target/robolectric-config/com/android/tools" "$target/assets" "$target/classes"
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  [ -d "$dir" ] || unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && { unzip -q -o "$jar" -x 'META-INF/*' -d "$target/classes" >/dev/null || [ $? -eq 11 ]; }
  done
done
args=(-S "$base/src/main/res")
# the project's own R classes besides the app's
pkgs=(com.raltalor.purple.android.app com.raltalor.purple.storytellingengine.android com.raltalor.purple.scriptingengine.android)
for dir in "$aars"/*/; do
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
extra=$(IFS=:; echo "${pkgs[*]}")
# the shipped default of the remote app resources, zipped from src/main/app-resources
assets=$target/assets
rm -f "$assets/default_resources.zip"
jar cfM "$assets/default_resources.zip" -C "$base/src/main/app-resources" .
# the app's own assets, from src/main/assets
cp -a "$base/src/main/assets/." "$assets/"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" "${args[@]}" -A "$assets" \
  --extra-packages "$extra" -J "$gen" -F "$target/resources.ap_"
cat > "$target/robolectric-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.raltalor.purple.android.app.purple
PROPS
