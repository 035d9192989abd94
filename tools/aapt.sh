#!/usr/bin/env bash
# Compiles the app's resources with every unzipped AAR's res/ (Debian's aapt) and writes R.java
# for the app and for each library package, so that library R classes exist at run time.
# com/alsazo/R.java goes to R_DIR/app (both compilers), the library R classes to R_DIR/libs (javac).
# Usage: aapt.sh MANIFEST APP_RES AAR_DIR R_DIR OUT_AP
set -euo pipefail
manifest=$1 res=$2 aars=$3 rdir=$4 out=$5
args=() packages=()
for d in "$aars"/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2)
  [ -d "$d/res" ] || continue
  packages+=("$pkg") args+=(-S "$d/res")
done
rm -rf "$rdir" && mkdir -p "$rdir/app/com/alsazo" "$rdir/libs"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" -M "$manifest" -S "$res" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$rdir/libs" -F "$out" 2>&1 \
  | grep -v "nothing matches overlay file\|^Warning: AndroidManifest.xml already defines\|^  *\(\.\/\)\?$" || true
test -f "$out"
mv "$rdir/libs/com/alsazo/R.java" "$rdir/app/com/alsazo/R.java"
