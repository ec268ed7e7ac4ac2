#!/bin/bash
# Build step run by Maven (generate-sources): puts the support library AARs' classes on the
# class path (target/classes) and generates R and the resource table with Debian's aapt.
set -e
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/support-classes $T/generated-sources/r
for f in $T/aar-files/*.aar $T/aar-files/test/*.aar; do
  [ -f "$f" ] || continue
  d=$T/aars/$(basename "$(dirname "$f")" | sed 's/^aar-files$//')/$(basename "$f" .aar)
  rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$f" -d "$d"
done
for aar in $T/aars/*/; do
  [ "$aar" = $T/aars/test/ ] && continue
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && (cd $T/support-classes && jar xf "../../$jar")
  done
done
rm -rf $T/support-classes/META-INF
cp -r $T/support-classes/. $T/classes/
RES=()
PKGS=()
for aar in $T/aars/*/; do
  [ "$aar" = $T/aars/test/ ] && continue
  if [ -d "$aar"res ] && [ -n "$(ls -A "$aar"res)" ]; then
    RES+=(-S "$aar"res)
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -1)
  [ -n "$pkg" ] && PKGS+=("$pkg")
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -I $FRAMEWORK -J $T/generated-sources/r --extra-packages "$EXTRA" -F $T/app.ap_
