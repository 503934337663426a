#!/usr/bin/env bash
# The Android side of the build, run by Maven in generate-sources:
# unpacks each AAR that target/aar holds, puts its classes into target/classes (those of the test
# AARs in target/aar-test into target/test-classes), runs Debian's aapt
# over the app's resources and the AARs' (R.java for every package, and the resource apk), and
# writes the file through which Robolectric finds that apk.
set -eu
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$target/aar-x" "$target/generated-sources/r"
mkdir -p "$target/aar-x" "$target/classes" "$target/generated-sources/r" \
  "$target/test-classes/com/android/tools"

packages=()
resources=()
for aar in "$target"/aar/*.aar; do
  dir="$target/aar-x/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
  done
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    resources+=(-S "$dir/res")
  fi
done

for aar in "$target"/aar-test/*.aar; do
  unzip -p "$aar" classes.jar > "$target/aar-x/test.jar"
  unzip -qo "$target/aar-x/test.jar" -d "$target/test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${resources[@]}" \
  -A "$root/src/main/assets" \
  -I "$framework" \
  -J "$target/generated-sources/r" \
  -F "$target/resources.ap_" \
  --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_custom_package=cn.lannenia.wlwalk
EOF
