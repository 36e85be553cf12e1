#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the copied AARs, puts their classes on the
# class path (target/classes, or target/test-classes for test-only AARs), makes R for the app and
# each AAR package with Debian's aapt2, and writes the resource package that Robolectric reads.
set -euo pipefail
framework="$1"
cd "$(dirname "$0")/.."
target=target
rm -rf "$target/aar" "$target/generated-sources/r" "$target/res"
mkdir -p "$target/aar" "$target/generated-sources/r" "$target/res" "$target/classes" "$target/test-classes/com/android/tools"

res_args=()
packages=()
unpack() { # $1 = aar file, $2 = classes directory
  local name dir
  name=$(basename "$1" .aar)
  dir="$target/aar/$name"
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$OLDPWD/$1")
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$2" && jar xf "$OLDPWD/$jar")
  done
  rm -rf "$2/META-INF"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$target/res/$name.zip"
    res_args+=(-R "$target/res/$name.zip")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
}
for aar in "$target"/aars/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$target"/test-aars/*.aar; do
  [ -f "$aar" ] && [ ! -f "$target/aars/$(basename "$aar")" ] && unpack "$aar" "$target/test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt2 compile --dir src/main/res -o "$target/res/app.zip"
# This aapt2 predates the manifest's <queries> element, so it only warns about it.
aapt2 link --warn-manifest-validation --auto-add-overlay --extra-packages "$extra" \
  --manifest src/main/AndroidManifest.xml "${res_args[@]}" -R "$target/res/app.zip" -A src/main/assets -0 webp \
  -I "$framework" --java "$target/generated-sources/r" -o "$target/resources.ap_"

here=$(pwd)
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$here/src/main/AndroidManifest.xml
android_merged_resources=$here/src/main/res
android_merged_assets=$here/src/main/assets
android_resource_apk=$here/$target/resources.ap_
android_custom_package=com.cu.stickers
PROPS
