#!/usr/bin/env bash
# Build step run by Maven in generate-sources: puts the classes of the AAR dependencies on the
# class paths, makes R.java and the resource apk with Debian's aapt, and makes the Pixabay
# stand-in's key store. Argument: the build directory (target).
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk

# unpack AAR_FILE CLASSES_DIR: the AAR goes to target/aars/x/NAME, its jars into CLASSES_DIR.
unpack() {
  local dir="$target/aars/x/$(basename "$1" .aar)"
  mkdir -p "$dir" "$2"
  (cd "$dir" && jar xf "$1")
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$j" ] && (cd "$2" && jar xf "$j")
  done
  return 0
}

res_args=() packages=()
for aar in "$target"/aars/main/*.aar; do
  unpack "$aar" "$target/classes"
  dir="$target/aars/x/$(basename "$aar" .aar)"
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
for aar in "$target"/aars/test/*.aar; do
  [ -f "$target/aars/main/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done

mkdir -p "$target/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  "${res_args[@]}" -I "$framework" ${extra:+--extra-packages "$extra"} \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

if [ ! -f "$target/pixabay.p12" ]; then
  keytool -genkeypair -storetype PKCS12 -keyalg RSA -alias pixabay -dname CN=pixabay.com \
    -ext san=dns:pixabay.com,dns:localhost,ip:127.0.0.1 -validity 3650 \
    -keystore "$target/pixabay.p12" -storepass pixabay -keypass pixabay >/dev/null 2>&1
fi
