#!/usr/bin/env bash
# Unpacks the AAR dependencies (their classes into target/classes) and runs aapt once over the
# app's and the AARs' resources: it writes the R classes and target/resources.ap_.
set -euo pipefail
base="$1"; target="$2"
aars="$target/aars"; exploded="$target/aars-exploded"; gen="$target/generated-sources/r"
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$exploded" "$gen"; mkdir -p "$exploded" "$gen" "$target/classes" "$target/aar-classes"
res_args=(); packages=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar); dir="$exploded/$name"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes" && unzip -q -o "$dir/classes.jar" -d "$target/aar-classes"
  if [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f | head -1)" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  "${res_args[@]}" --extra-packages "$extra" -I "$framework" -J "$gen" -F "$target/resources.ap_"
