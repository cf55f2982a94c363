#!/usr/bin/env bash
# Android bits for a plain Maven build (no Gradle, no SDK). Run by the pom in generate-sources.
# Needs target/aar-main.txt and target/aar-all.txt (AAR paths, ':'-separated) from maven-dependency-plugin.
set -euo pipefail
cd "$(dirname "$0")/.."
FW=/usr/share/android-framework-res/framework-res.apk
T=target

if ! command -v aapt2 >/dev/null || [ ! -f "$FW" ]; then
  echo "android-prep: installing aapt and android-framework-res"
  SUDO=; [ "$(id -u)" = 0 ] || SUDO=sudo
  $SUDO apt-get update -qq
  $SUDO env DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null
fi

# Skip when nothing changed since the last run.
STAMP=$T/android-prep.stamp
if [ -f "$STAMP" ] && [ -z "$(find pom.xml scripts src/main/AndroidManifest.xml src/main/res src/main/assets \
      $T/aar-*.txt -newer "$STAMP" 2>/dev/null | head -1)" ]; then exit 0; fi

# 1. Unpack every AAR; its classes.jar (and libs/*.jar) go to target/classes,
#    or to target/test-classes for test-only AARs (androidx.test:monitor ...).
rm -rf $T/aar $T/classes $T/test-classes $T/generated-sources/r; mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
MAIN=" $(tr ':' ' ' < $T/aar-main.txt) "
RES=(); LIBS=(); i=0
for a in $(tr ':' ' ' < $T/aar-all.txt); do
  i=$((i+1)); d=$T/aar/$(printf %02d $i)-$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  case "$MAIN" in *" $a "*) out=$T/classes ;; *) out=$T/test-classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$out"
  done
  if [ "$out" = $T/classes ]; then
    # aapt2-only syntax that Debian's aapt (v1) rejects: <id name=.../>, format= on android: attrs,
    # and forward @id/ references (aapt1 needs @+id/ there)
    [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    [ -d "$d/res" ] && RES+=(-S "$d/res")
    # a library whose R.txt lists symbols needs its own R class at run time
    [ -s "$d/R.txt" ] && LIBS+=("$d")
  fi
done

# 2. App R.java + resource APK, linked with Debian's aapt2 against Android 10 (API 29) framework-res.
#    aapt2 keeps the ids pinned in res/values/public.xml for every type (aapt v1 must put attr
#    first, so it can't pin an anim at 0x7f01...). Libraries are overlays in reverse order (the first
#    AAR listed wins over the later ones), and the app's own resources win over all of them.
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
mkdir -p $T/r-txt $T/flat
FLAT=(); for r in "${RES[@]}"; do [ "$r" = -S ] && continue
  z=$T/flat/$(basename "$(dirname "$r")").zip; aapt2 compile --dir "$r" -o "$z"; FLAT+=("$z"); done
aapt2 compile --dir src/main/res -o $T/flat/app.zip
LINK=("${FLAT[${#FLAT[@]}-1]}"); for ((k=${#FLAT[@]}-2; k>=0; k--)); do LINK+=(-R "${FLAT[$k]}"); done
aapt2 link --auto-add-overlay -I "$FW" --manifest src/main/AndroidManifest.xml "${ASSETS[@]}" \
  -o $T/app-resources.ap_ --java $T/generated-sources/r --output-text-symbols $T/r-txt/R.txt \
  "${LINK[@]}" -R $T/flat/app.zip 2>&1 | grep -v "warn: generated id 'android:id" || true
[ -f $T/app-resources.ap_ ] || { echo "android-prep: aapt2 link failed"; exit 1; }

# 3. Each library's R class: the names in its own R.txt with the final ids from the app's R.txt.
for d in "${LIBS[@]}"; do
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  mkdir -p $T/generated-sources/r/${pkg//.//}
  awk -v pkg="$pkg" '
    FNR == NR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; next }
    ($2 " " $3) in val && !seen[$2 " " $3]++ {
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " val[$2 " " $3] ";\n" }
    END { print "package " pkg ";\npublic final class R {"
          for (c in body) printf "  public static final class %s {\n%s  }\n", c, body[c]
          print "}" }' $T/r-txt/R.txt "$d/R.txt" > $T/generated-sources/r/${pkg//.//}/R.java
done

# 4. Tell Robolectric (binary resources mode) where the app's manifest and linked resources are.
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app-resources.ap_
android_custom_package=$(grep -o 'package="[^"]*"' src/main/AndroidManifest.xml | head -1 | cut -d'"' -f2)
P
touch "$STAMP"
