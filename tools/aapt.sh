#!/usr/bin/env bash
# Build step (pom.xml, generate-sources): unpacks each AAR that Maven copied, puts its jars'
# classes on the class path, and links the app's and the AARs' resources with Debian's aapt
# into R.java files and the resource package that Robolectric loads.
# Arguments: AAR folder, class output folder, R source folder, resource package, framework-res.apk.
set -euo pipefail
aars=$1 classes=$2 rdir=$3 apk=$4 fw=$5
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$classes" "$rdir"
res=() pkgs=(com.galvovex.zhanjiang com.example.qrcode com.zt.player)
for aar in "$aars"/*.aar; do
  d=${aar%.aar}
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && (cd "$d" && jar xf "$aar")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then (cd "$classes" && jar xf "$j"); fi
    done
  fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
assets=()
if [ -d "$base/src/main/assets" ]; then assets=(-A "$base/src/main/assets"); fi
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  "${res[@]}" "${assets[@]}" -I "$fw" -J "$rdir" -F "$apk" --extra-packages "$extra"
