#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin): puts the AAR libraries' classes into target/classes
# (main) or target/test-classes (test), and links the app's resources with Debian's aapt v1:
# R.java for com.taldanex.joos and each library package, plus the resource APK that Robolectric loads.
set -euo pipefail
mode=$1
T=target
FW=/usr/share/android-framework-res/framework-res.apk
if [ "$mode" = test ]; then
  for aar in "$T"/aar-test/*.aar; do
    [ -f "$aar" ] || continue
    # the app's own libraries are in target/classes already, where stand-ins replace their classes
    [ -f "$T/aar-main/$(basename "$aar")" ] && continue
    d="$T/aar-x-test/$(basename "$aar" .aar)"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qqo "$d/classes.jar" -d "$T/test-classes" -x 'META-INF/*'
  done
  exit 0
fi
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/generated-sources/r" "$T/classes"
res=(-S src/main/res)
pkgs=()
for aar in "$T"/aar-main/*.aar; do
  [ -f "$aar" ] || continue
  d="$T/aar-x/$(basename "$aar" .aar)"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qqo "$d/classes.jar" -d "$T/classes" -x 'META-INF/*'
  # a stand-in in stubs/src replaces the library class of the same name
  [ -f "$d/classes.jar" ] && unzip -Z1 "$d/classes.jar" | grep '\.class$' | while read -r c; do
    if [ -f "stubs/src/${c%%[.$]*}.java" ]; then rm -f "$T/classes/$c"; fi; done || true
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qqo "$j" -d "$T/classes" -x 'META-INF/*'; done
  if [ -d "$d/res" ] && [ -s "$d/R.txt" ]; then
    # aapt v1 does not read some aapt2-only forms: rewrite them on the unzipped copy
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
    find "$d/res" -name '*.xml' -path '*layout*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    rm -rf "$d"/res/*-v3[0-9]* 2>/dev/null || true
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I "$FW" -J "$T/generated-sources/r" -F "$T/resources.apk" \
  ${extra:+--extra-packages "$extra"} --output-text-symbols "$T"
