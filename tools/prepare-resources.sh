#!/usr/bin/env bash
# Build step (run by Maven at generate-sources): puts each AAR's classes on the class path (target/classes),
# links src/main/res with the AARs' res/ through Debian's aapt (Android 10) into R.java for the app's package and
# every library package, and writes the resource package and the config that Robolectric reads.
set -euo pipefail
base=$1
framework=$2
out=$base/target
aars=$out/aar
res=$out/aar-res
gen=$out/generated-sources/r
rm -rf "$res" "$gen"
mkdir -p "$res" "$gen" "$out/classes" "$out/test-classes/com/android/tools"

rm -rf "$aars"; mkdir -p "$aars"
for f in "$out"/aar-files/*.aar; do
  unzip -qo "$f" -d "$aars/$(basename "$f" .aar)"
done
resdirs=()
pkgs=()
for d in "$aars"/*/; do
  n=$(basename "$d")
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$out/classes"; fi
  for j in "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$out/classes"; fi
  done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$res/$n"
    # What Android 10's aapt can't read in newer AAR resources: format on android: attrs in styleables,
    # forward @id references, and the <id> tag.
    find "$res/$n" -path '*/values*' -name '*.xml' -exec perl -0pi -e \
      's/(<attr\s+name="android:[^"]*")\s+format="[^"]*"/$1/g; s/<attr\s+format="[^"]*"\s+(name="android:[^"]*")/<attr $1/g; s/<id\s+name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g' {} +
    find "$res/$n" -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
    resdirs+=(-S "$res/$n")
  fi
done

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx 'jp.ne.telriro.ccice.evdafen' | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${resdirs[@]}" \
  -I "$framework" -J "$gen" --extra-packages "$extra" -F "$out/resources.ap_"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=jp.ne.telriro.ccice.evdafen
PROPS
