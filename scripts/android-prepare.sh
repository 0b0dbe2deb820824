#!/usr/bin/env bash
# Part of the Maven build (generate-sources): unpacks the AndroidX AARs that Maven copied, puts
# their classes on the class path, builds the resource table and the libraries' R classes with
# Debian's aapt, and writes Robolectric's test_config.properties.
set -euo pipefail
target=$(readlink -f "$1")
aars=$target/aars
x=$aars/x
gen=$target/generated-sources/aapt
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$x" "$gen"
mkdir -p "$x" "$gen" "$target/classes" "$target/test-classes/com/android/tools" "$target/test-manifest"

res_args=()
pkgs=()
for aar in "$aars"/all/*.aar; do
  name=$(basename "$aar" .aar)
  d=$x/$name
  unzip -qo "$aar" -d "$d"
  if [ -f "$aars/main/$name.aar" ]; then out=$target/classes; else out=$target/test-classes; fi
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
  for jar in "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
  done
  if [ -f "$aars/main/$name.aar" ] && [ -s "$d/R.txt" ]; then
    if [ -d "$d/res" ]; then
      # aapt1 reads neither the short id form nor android:lStar.
      find "$d/res" -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' -e '/android:lStar/d' {} +
      res_args+=(-S "$d/res")
    fi
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
# Robolectric's host (it reads the manifest packed in the resource table): the app's manifest, plus the activity that Compose tests start.
sed 's#</application>#    <activity android:name="androidx.activity.ComponentActivity" android:exported="false" />\n    </application>#' \
  src/main/AndroidManifest.xml > "$target/test-manifest/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$target/test-manifest/AndroidManifest.xml" -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$framework" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$gen" -F "$target/resources.ap_"
# The project keeps its own copies of these two, with their numeric ids.
rm -f "$gen/com/galtator/app/R.java" "$gen/androidx/viewpager/R.java"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$target/test-manifest/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.galtator.app
PROPS
