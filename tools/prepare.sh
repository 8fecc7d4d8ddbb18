#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into $1/aars (classes into $1/classes, res for aapt) and
# $1/aars-test (classes into $1/test-aar-classes),
# then has Debian's aapt make R for the app, the library and every AAR package, and $1/res.apk.
set -euo pipefail
B=$1; cd "$2"
mkdir -p "$B/aar" "$B/aar-test" "$B/test-aar-classes" "$B/classes" "$B/generated-sources/r"
res=(-S src/main/res); pkgs=com.albenix.gangwantechlibrary
if [ "${3:-18089}" != 18089 ]; then   # server_ip on another port of this machine, ahead of src/main/res
  mkdir -p "$B/res-port/values"
  printf '<resources><string name="server_ip">http://127.0.0.1:%s/</string></resources>\n' "$3" > "$B/res-port/values/port.xml"
  res=(-S "$B/res-port" "${res[@]}")
fi
for a in "$B"/aars/*.aar; do
  d="$B/aar/$(basename "$a" .aar)"
  if [ ! -d "$d" ]; then
    unzip -q -o "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$B/classes" -x 'META-INF/*'
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$B/classes" -x 'META-INF/*'; done
  fi
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
# AARs that only the tests use (Robolectric's androidx.test monitor): their classes go to test-aar-classes
for a in "$B"/aars-test/*.aar; do
  [ -f "$B/aars/$(basename "$a")" ] && continue
  d="$B/aar-test/$(basename "$a" .aar)"
  if [ ! -d "$d" ]; then
    unzip -q -o "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$B/test-aar-classes" -x 'META-INF/*'
  fi
done
aapt package -f -m --auto-add-overlay -J "$B/generated-sources/r" -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" -F "$B/res.apk"
