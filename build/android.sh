#!/usr/bin/env bash
# What the Android Gradle plugin would do, for Maven: unpack the AARs' classes onto the class
# paths, compile the resources with Debian's aapt into target/resources.ap_ (read by Robolectric)
# and write the libraries' R classes. The project's own R classes are checked in.
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p target/classes target/test-classes target/aar/res
rm -rf target/generated-sources/r

unpack() { # aar, classes dir; once per build folder
  local stamp; stamp=$2/.unpacked-$(basename "$1")
  [ -f "$stamp" ] && return 0
  local tmp; tmp=$(mktemp -d)
  unzip -qo "$1" 'classes.jar' 'libs/*.jar' -d "$tmp" 2>/dev/null || true
  for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    # 11: nothing but the manifest in it
    if [ -f "$jar" ]; then unzip -qo "$jar" -x META-INF/MANIFEST.MF -d "$2" 2>/dev/null || [ $? -eq 11 ]; fi
  done
  rm -rf "$tmp"
  touch "$stamp"
}

packages=()
res_dirs=()
for aar in target/aar/main/*.aar; do
  name=$(basename "$aar" .aar)
  unpack "$aar" target/classes
  out=target/aar/res/$name
  rm -rf "$out" && mkdir -p "$out"
  unzip -qo "$aar" 'res/*' 'AndroidManifest.xml' 'R.txt' -d "$out" 2>/dev/null || true
  if [ -d "$out/res" ]; then
    # Android 10's aapt reads neither <id name=".."/> nor the API 31 attribute android:lStar.
    find "$out/res" -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr name="android:lStar"\s*/>##g' \
      -e 's#\s*android:lStar="[^"]*"##g' {} +
    res_dirs+=(-S "$out/res")
  fi
  if [ -s "$out/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)")
  fi
done
for aar in target/aar/test/*.aar; do
  [ -f "target/aar/main/$(basename "$aar")" ] || unpack "$aar" target/test-classes
done

mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" -S src/main/res "${res_dirs[@]}" \
  -F target/resources.ap_ -J target/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
rm -rf target/generated-sources/r/com/syretro
