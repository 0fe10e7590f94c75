#!/usr/bin/env bash
# Resource step of the Maven build (generate-sources): unpacks the AARs that
# maven-dependency-plugin copied to target/aars, puts their classes on the class
# path, compiles src/main/res with the AARs' res through Debian's aapt into one R
# (for every R package the code names) and a resource apk, copies R to R2 where
# the code uses R2, and writes Robolectric's test_config.properties.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
exploded=$target/aar-exploded
classes=$target/classes
gen=$target/generated-sources/aapt
mkdir -p "$exploded" "$classes" "$gen"

command -v aapt >/dev/null && [ -f "$framework" ] || {
  echo "aapt and $framework are needed: apt-get install aapt android-framework-res" >&2; exit 1; }

res_args=(-S "$base/src/main/res")
packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$exploded/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      # exit 1: an empty jar (warning); 11: nothing but META-INF
      [ -f "$jar" ] || continue
      unzip -qqo "$jar" -d "$classes" -x 'META-INF/*' || { rc=$?; [ $rc -eq 1 ] || [ $rc -eq 11 ]; }
    done
    touch "$dir/.done"
  fi
  # androidx (but its test libraries) gives classes only: its res clash with the support library's
  case $name in androidx.test.*) ;; androidx.*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
  [ -n "$pkg" ] && packages+=("$pkg")
done

# cordova 10's classes extend androidx's AppCompatActivity, whose R and res clash with the support library's:
# they name the support library's twin instead (same length, so a byte-for-byte rename, as jetifier's reverse mode maps it)
[ -d "$classes/org/apache/cordova" ] && find "$classes/org/apache/cordova" -name '*.class' -exec \
  perl -0777 -pi -e 's#androidx/appcompat/app/AppCompatActivity#android/support/v7/app/AppCompatActivity#g' {} +

# R packages the code names: imports of X.R / X.R2 and qualified uses X.R.type.name
src=$base/src/main/java
mapfile -t code_r < <(grep -rhoE '\b[a-z][a-zA-Z0-9_]*(\.[a-zA-Z0-9_]+)+\.R2?\b' --include=*.java "$src" "$base/stubs" 2>/dev/null \
  | grep -E '\.R2?$' | sed -E 's/\.R2?$//' | grep -vE '^(android|com\.android\.internal)$' | sort -u)
manifest_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$base/src/main/AndroidManifest.xml" | head -n1)
extra=$(printf '%s\n' "${packages[@]}" "${code_r[@]}" | grep -vx "$manifest_pkg" | sort -u | paste -sd: -)

rm -rf "$gen"; mkdir -p "$gen"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" -J "$gen" --extra-packages "$extra" \
  -F "$target/resources.ap_"

# R2: a copy of R in each package that uses R2
mapfile -t r2 < <(grep -rhoE '\b[a-z][a-zA-Z0-9_]*(\.[a-zA-Z0-9_]+)+\.R2\b' --include=*.java "$src" | sed 's/\.R2$//' | sort -u)
for pkg in "${r2[@]}"; do
  d=$gen/${pkg//.//}
  [ -f "$d/R.java" ] && sed -e 's/public final class R {/public final class R2 {/' "$d/R.java" > "$d/R2.java"
done

conf=$target/robolectric-config/com/android/tools
mkdir -p "$conf"
cat > "$conf/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=$manifest_pkg
EOF
