#!/bin/sh
# R classes and the resource table for the app and the served AARs that carry resources.
# Debian's aapt (aapt1) takes the AARs' res after two rewrites: <id name=.../> becomes
# <item type="id" .../>, and attributes that its framework-res.apk lacks (android:lStar) are dropped.
# Usage: make-r.sh <target dir>
set -e
t=$1
rm -rf "$t/aar-res"; mkdir -p "$t/aar-res"
S=""
P=""
for a in "$t"/aar/*.aar; do
  n=$(basename "$a" .aar)
  unzip -l "$a" | grep -q " res/.*[^/]$" || continue
  unzip -qo "$a" 'res/*' AndroidManifest.xml -d "$t/aar-res/$n"
  S="$S -S $t/aar-res/$n/res"
  P="$P:$(grep -o 'package="[^"]*"' "$t/aar-res/$n/AndroidManifest.xml" | cut -d'"' -f2)"
done
find "$t/aar-res" -name '*.xml' -path '*/values*' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g; /<attr name="android:lStar"\/>/d' {} +
mkdir -p "$t/generated-sources/r" src/main/assets
aapt package -f -m -J "$t/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res $S --auto-add-overlay \
  --extra-packages "${P#:}" -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -F "$t/resources.ap_" 2>&1 \
  | grep -v "nothing matches overlay" || true
test -f "$t/generated-sources/r/com/qualaza/app/R.java"
