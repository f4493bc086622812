#!/usr/bin/env bash
# Android build steps Maven has no plugin for: unpack the AARs that maven-dependency-plugin copied,
# put their classes on the class paths, and let aapt make R and target/resources.ap_ (read by
# Robolectric through src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
T="$PWD/target"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/aar-test" "$T/generated-ids" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/aar-test" "$T/classes" "$T/test-classes" "$T/generated-ids/values" "$T/generated-sources/r"

unpack() { # $1 folder of .aar files, $2 where to unpack them, $3 where their classes go
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    [ "$1" != "$T/aar-files" ] && [ -e "$T/aar-files/$(basename "$aar")" ] && continue
    dir="$2/$(basename "$aar" .aar)"
    mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$j" ] && (cd "$3" && jar xf "$j")
    done
  done
  rm -f "$3"/META-INF/MANIFEST.MF
}
unpack "$T/aar-files" "$T/aar" "$T/classes"
unpack "$T/aar-test-files" "$T/aar-test" "$T/test-classes"

# aapt v1 does not read these aapt2-era forms
find "$T"/aar/*/res -path '*/values*' -name '*.xml' -print0 2>/dev/null | xargs -0 -r sed -i -E \
  -e 's#<id name=#<item type="id" name=#g' -e 's#</id>#</item>#g' \
  -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g'

# forward @id/ references need every @+id/ declared up front
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' src/main/res "$T"/aar/*/res 2>/dev/null | sed 's#@+id/##' | sort -u |
    sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'
} > "$T/generated-ids/values/ids.xml"

args=() packages=()
for dir in "$T"/aar/*/; do
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res "${args[@]}" -S "$T/generated-ids" \
  -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/resources.ap_"

# BuildConfig, which the Android build makes beside R: this build makes the release form
printf 'package com.zalverix.meishangmima;\n\npublic final class BuildConfig {\n    public static final boolean DEBUG = false;\n}\n' \
  > "$T/generated-sources/r/com/zalverix/meishangmima/BuildConfig.java"
