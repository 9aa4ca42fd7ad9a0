#!/usr/bin/env bash
# Android resource + AAR step for a Maven build (run by exec-maven-plugin in generate-sources,
# after maven-dependency-plugin copied every AAR to $TARGET/aars/*.aar).
#   1. unzip each AAR to $TARGET/aars/<name>/ and its classes.jar + libs/*.jar into $TARGET/classes
#   2. Debian's aapt (Android 10) over src/main/res + every AAR's res/: the binary resources APK
#      $TARGET/resources.ap_, R.java for the app package, and an R.java for every AAR package that
#      has resources (symbols from that AAR's R.txt, ids from the merged table)
#   3. $TARGET/test-classes/com/android/tools/test_config.properties for Robolectric
# Usage: tools/aapt.sh <target dir> <app package>      (run from the project base dir)
set -euo pipefail
TARGET=$(realpath -m "${1:-target}")
PKG=${2:?app package}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
BASE=$PWD
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES=$BASE/src/main/res
APP_ASSETS=$BASE/src/main/assets
GEN=$TARGET/generated-sources/r
APK=$TARGET/resources.ap_
CLASSES=$TARGET/classes

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

# ---- 1. AARs ----
mkdir -p "$CLASSES"
shopt -s nullglob
for aar in "$TARGET"/aars/*.aar; do
  d=${aar%.aar}
  if [ ! -f "$CLASSES/.aar-classes" ] || [ ! -f "$d/.stamp" ] || [ "$aar" -nt "$d/.stamp" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$CLASSES"; fi
    done
    # aapt (v1) rejects a format on a framework attr inside <declare-styleable>
    # (constraintlayout 2.0.x: <attr format="float" name="android:alpha"/>); aapt2 ignores it. Drop it.
    if [ -d "$d/res" ]; then
      { grep -rlE '<attr format="[^"]*" name="android:' "$d/res" || true; } | xargs -r sed -i -E 's/<attr format="[^"]*" name="android:/<attr name="android:/g'
    fi
    touch "$d/.stamp"
  fi
done
touch "$CLASSES/.aar-classes"

# ---- 2. aapt (skipped when nothing it reads is newer than its output) ----
CFG=$TARGET/test-classes/com/android/tools/test_config.properties
if [ -f "$APK" ] && [ -f "$CFG" ] && [ -d "$GEN" ] && [ -z "$(find "$MANIFEST" "$APP_RES" "$TARGET"/aars/*.aar "$0" \
     $( [ -d "$APP_ASSETS" ] && echo "$APP_ASSETS") -newer "$APK" -print -quit)" ]; then
  echo "aapt.sh: resources up to date"; exit 0
fi
# -S order = precedence (first wins): the app, then the libraries.
res=(-S "$APP_RES")
declare -A libs=()                                 # package -> R.txt files of the AARs with that package
for d in "$TARGET"/aars/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then                       # library has resources -> gets its own R class
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -n "$p" ] && [ "$p" != "$PKG" ]; then libs[$p]="${libs[$p]:-} $d/R.txt"; fi
  fi
done
assets=()
if [ -d "$APP_ASSETS" ]; then assets=(-A "$APP_ASSETS"); fi

rm -rf "$GEN"; mkdir -p "$GEN"
"$AAPT" package -f -m --auto-add-overlay --no-crunch \
  -M "$MANIFEST" "${res[@]}" "${assets[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" --output-text-symbols "$TARGET" \
  -F "$APK"

# Library R classes, as the Android Gradle plugin makes them: only the symbols of the library's own
# R.txt, with the final ids from the app's table ($TARGET/R.txt). (aapt --extra-packages would also
# work but writes the whole table into every package: ~65 MB of R.java, +10 s of javac.)
for p in "${!libs[@]}"; do
  out=$GEN/${p//.//}/R.java
  mkdir -p "$(dirname "$out")"
  # shellcheck disable=SC2086
  awk -v pkg="$p" '
    FNR == NR { k = $2 " " $3; v = $4; if ($1 == "int[]") { v = $0; sub(/^[^{]*/, "", v) }
                val[k] = v; jt[k] = $1; next }
    { k = $2 " " $3
      if (k in seen) next; seen[k] = 1
      if (!(k in val)) { print "aapt.sh: " pkg ".R: skipped " k " (in its R.txt, not in the merged resources)" > "/dev/stderr"; next }
      body[$2] = body[$2] "    public static " jt[k] " " $3 " = " val[k] ";\n" }
    END { print "package " pkg ";\n\npublic final class R {"
          for (t in body) printf "  public static final class %s {\n%s  }\n", t, body[t]
          print "}" }' "$TARGET/R.txt" ${libs[$p]} > "$out"
done

# ---- 3. Robolectric's build-system config (read by org.robolectric.internal.DefaultManifestFactory) ----
mkdir -p "$(dirname "$CFG")"
cat > "$CFG" <<EOF
android_merged_manifest=$MANIFEST
android_merged_resources=$APP_RES
android_merged_assets=$APP_ASSETS
android_resource_apk=$APK
android_custom_package=$PKG
EOF
echo "aapt.sh: R.java for $PKG + ${#libs[@]} library packages, $APK"
