#!/bin/bash
# Called by maven-antrun in generate-sources: android-res.sh <basedir> <target>
# 1. puts the classes of every AAR (classes.jar + libs/*.jar) on the class path by unzipping
#    them into target/classes (main AARs) or target/test-classes (test-scoped AARs);
# 2. compiles AndroidManifest.xml + res/ (app and AARs) with Debian's aapt into R.java for the
#    app and every library package, and target/resources.ap_ for Robolectric (binary mode);
# 3. writes Robolectric's com/android/tools/test_config.properties.
set -euo pipefail
base=$1; out=$2; aar=$out/aar
for scope in main test; do
  dest=$out/classes; [ $scope = test ] && dest=$out/test-classes
  mkdir -p "$dest"
  for f in "$aar/$scope"/*.aar; do
    d=${f%.aar}; rm -rf "$d"; unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -qqo "$j" -d "$dest" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'module-info.class' || [ $? -eq 11 ]
    done
  done
done
res_args=(); pkgs=()
for d in "$aar"/main/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt1 predates the <id name=".."/> shorthand that aapt2-built AARs contain
    find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item name="\1" type="id"/>#g' \
      -e '/<attr name="android:(lStar)"\s*\/>/d' {} +
    res_args+=(-S "$d/res")
  fi
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && [ -f "$d/R.txt" ] && pkgs+=("$p")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$out/generated-sources/r" -F "$out/resources.ap_"
mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.brirotix.driver
PROPS
