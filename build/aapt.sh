#!/bin/bash
# Called by exec-maven-plugin (generate-sources) after maven-dependency-plugin:build-classpath wrote
# target/aars-{main,test}.txt: the resolved .aar files, in Maven's resolution order.
#  - copies src/main/java less build/excluded.txt (first-commit files that don't compile yet) to target/src
#  - unpacks every AAR into target/aars/<name>/, its classes into target/classes (test-only AARs: target/test-classes)
#  - runs Debian's aapt over the app's res + every AAR's res -> R.java (app + library packages), resources.ap_
#  - writes Robolectric's test_config.properties
set -euo pipefail
target=$PWD/target aars=$PWD/target/aars
rm -rf "$aars" "$target/generated-sources/r" "$target/src"
mkdir -p "$aars" "$target/generated-sources/r" "$target/classes" "$target/test-classes/com/android/tools" "$target/src"
(cd src/main/java && find . -type f | sed 's|^\./||' | grep -vxF -f ../../../build/excluded.txt | tar -cf - -T -) | tar -xf - -C "$target/src"
res=() pkgs=()
unpack() {  # $1 = .aar, $2 = where its classes go
  local d=$aars/$(basename "$1" .aar) j
  unzip -qo "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$2"
  done
  [ "$2" = "$target/classes" ] || return 0  # test-only AARs: classes only
  if [ -d "$d/res" ]; then  # aapt2-isms that aapt 1 rejects: <id name=".."/>, a format on android: attrs,
    # and forward references "@id/x" to an id that only a later "@+id/x" creates
    find "$d/res" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/' -e 's/"@id\//"@+id\//g' {} +
    res+=(-S "$d/res")
  fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
}
main=$(tr ':' '\n' < "$target/aars-main.txt")
for f in $main; do unpack "$f" "$target/classes"; done
# SwipeLayout and SmartRefreshLayout were built on android.support: rewritten to androidx first
mkdir -p "$target/jetified"; jet=()
for f in "$target"/jetify-in/*.aar; do jet+=("$f" "$target/jetified/$(basename "$f")"); done
java -cp "$target/jetifier/*" build/Jetify.java "${jet[@]}"
for f in "$target"/jetified/*.aar; do unpack "$f" "$target/classes"; done
for f in $(tr ':' '\n' < "$target/aars-test.txt" | grep -vxF -f <(echo "$main")); do unpack "$f" "$target/test-classes"; done
rm -f "$target"/classes/META-INF/MANIFEST.MF "$target"/test-classes/META-INF/MANIFEST.MF
cp src/main/AndroidManifest.xml "$target/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay \
  -M "$target/AndroidManifest.xml" -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" -A src/main/assets \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | grep . | sort -u | paste -sd:)" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOT
android_merged_manifest=$target/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.cynevan.toucan
EOT
