#!/bin/bash
# Unpacks the AARs Maven copied to target/aars (their classes into target/classes, their res/
# rewritten for Debian's aapt 1) and runs aapt once to make every R.java and target/app.ap_.
set -e
T=target
mkdir -p $T/classes $T/aar-res $T/generated-sources/r
if [ ! -f $T/aar-res/.done ]; then
  for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    d=$T/aar-res/$name
    rm -rf "$d" && mkdir -p "$d"
    unzip -q -o "$aar" 'classes.jar' 'libs/*' 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d $T/classes
    done
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
      find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
      sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1 > "$d/package"
    fi
  done
  touch $T/aar-res/.done
fi
ARGS=() PKGS=()
for d in $T/aar-res/*/; do
  if [ -d "$d/res" ]; then ARGS+=(-S "$d/res"); PKGS+=("$(cat "$d/package")"); fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$EXTRA" -J $T/generated-sources/r \
  -M src/main/AndroidManifest.xml -S src/main/res "${ARGS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/app.ap_
