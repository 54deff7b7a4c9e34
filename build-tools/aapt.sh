#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources (see pom.xml):  aapt.sh <target dir> <java> <jetifier classpath>
#   target/classes               <- classes.jar (+ libs/*.jar) of every AAR in target/aar, so they are on every classpath
#   target/generated-sources/r   <- R.java for the app and for every AAR package that has resources
#   target/app.ap_               <- compiled resources (resources.arsc, binary XML, png), read by Robolectric
set -euo pipefail
T=$1 JAVA=$2 JETIFIER_CP=$3
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
count() { unzip -p "$1" 2>/dev/null | grep -ac "$2" || true; }   # references in a jar's classes

rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/generated-sources/r" "$T/classes"
res=() pkgs=()
for aar in "$T"/aar/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  # Pre-AndroidX AARs (android.support.*, e.g. refresh-layout-kernel, rxbinding) need Jetifier, as in Gradle.
  if [ "$(count "$d/classes.jar" 'android/support/')" != 0 ] && [ "$(count "$d/classes.jar" 'androidx/')" = 0 ]; then
    "$JAVA" -cp "$JETIFIER_CP" "$(dirname "$0")/Jetify.java" "$aar" "$d.jetified.aar"
    rm -rf "$d" && unzip -qo "$d.jetified.aar" -d "$d"
  fi
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"
  done
  if [ -n "$(find "$d/res" -type f 2>/dev/null)" ]; then
    # AARs are built for aapt2; Debian's aapt (v1) rejects some aapt2-isms in their values:
    # <id name=".."/> and a format= on android: attributes inside <declare-styleable>.
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name=#<item type="id" name=#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    # aapt v1 also wants an id declared (@+id) before a layout refers to it (@id): material's layouts refer ahead.
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# -S order = precedence: the app's res first, then the AARs; --auto-add-overlay lets later -S add resources.
# --extra-packages writes the same R class into every library package (androidx.appcompat.R, ...).
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T/generated-sources/r" -F "$T/app.ap_"
