#!/usr/bin/env bash
# Android resource + AAR step of the Maven build (no Android SDK, no Gradle).
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin listed every AAR Maven resolved
# (transitive ones too) in target/aar/main.list (compile+runtime scope) and target/aar/test.list (test only).
#   1. Each AAR is unzipped to target/aar/<main|test>/<name>/; its classes.jar (+ libs/*.jar) is extracted
#      into target/classes (main AARs) or target/test-classes (test-only AARs), so kotlinc, javac and
#      surefire all see the classes.
#   2. Debian's aapt (v1) compiles src/main/res + every main AAR's res/ against framework-res.apk (API 29)
#      into target/resources.ap_ (Robolectric loads it in binary mode) and writes the app's R.txt.
#   3. The app's R and one R.java per library package go to target/generated-sources/aapt (library code
#      needs its R at run time). res/values/public.xml pins the numeric ids that the code carries.
# usage: android-res.sh <basedir> <build dir> [framework-res.apk]
set -euo pipefail
base=$1; target=$2; framework=${3:-/usr/share/android-framework-res/framework-res.apk}
manifest=$base/src/main/AndroidManifest.xml
gen=$target/generated-sources/aapt

command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework not found: apt-get install -y android-framework-res" >&2; exit 1; }

# unzip <zip> <dir>: Debian's unzip (fast) or the JDK's jar tool (a JVM start per file: ~0.5 s each)
if command -v unzip >/dev/null; then
  unzip_to() { unzip -q -o "$1" -d "$2"; }
else
  unzip_to() { mkdir -p "$2" && (cd "$2" && jar xf "$1"); }
fi

# package attribute of an AndroidManifest.xml
pkg_of() { tr '\n' ' ' < "$1" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p'; }

# 1. unzip the AARs Maven resolved (target/aar/<main|test>.list, written by maven-dependency-plugin
#    build-classpath) and extract their classes. When the list changed since the last build, the class
#    output dir is emptied first, so no class of a dropped or replaced AAR stays behind.
unpack() { # <main|test> <class output dir>
  local kind=$1 dest=$2 list=$target/aar/$1.list dir=$target/aar/$1 aar name j
  [ -f "$list" ] || : > "$list"
  if cmp -s "$list" "$dir.done" && [ -d "$dir" ] && [ -d "$dest" ]; then return 0; fi
  rm -rf "$dir" "$dir.done" "$dest"
  mkdir -p "$dir" "$dest"
  for aar in $(tr ':' ' ' < "$list"); do
    name=$(basename "$aar" .aar)
    unzip_to "$aar" "$dir/$name"
    for j in "$dir/$name"/classes.jar "$dir/$name"/libs/*.jar; do
      if [ -f "$j" ]; then unzip_to "$j" "$dest"; fi
    done
    if [ -d "$dir/$name/res" ]; then aapt1_compat "$dir/$name/res"; fi
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
  cp "$list" "$dir.done"
}

# AAR res/ is written for aapt2; rewrite the two aapt2-only forms that androidx uses into what aapt1 reads:
#   <id name="x"/>                              -> <item type="id" name="x"/>   (lifecycle, savedstate, ...)
#   <attr format="..." name="android:x"/>       -> <attr name="android:x"/>     (constraintlayout: aapt1 takes it
#                                                   as a second definition of a framework attr)
#   "@id/x" in layouts etc. (a forward reference) -> "@+id/x"                   (material: aapt1 wants the id
#                                                   declared before it is referenced)
aapt1_compat() { # <res dir>
  find "$1" -path '*/values*/*.xml' -type f -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'
  find "$1" -name '*.xml' -type f ! -path '*/values*/*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
}

unpack main "$target/classes"
unpack test "$target/test-classes"

# 2. resources: app res first (it wins), then each library's res as an overlay, in Maven's order
#    (a library before the ones it depends on, as far as the dependency tree's order gives that)
app_pkg=$(pkg_of "$manifest")
res_args=(-S "$base/src/main/res")
declare -A lib_symbols=()      # library package -> its AARs' R.txt files
assets=$target/merged-assets
rm -rf "$assets"; mkdir -p "$assets"
if [ -d "$base/src/main/assets" ]; then cp -r "$base/src/main/assets/." "$assets/"; fi
for aar in $(tr ':' ' ' < "$target/aar/main.list"); do
  d=$target/aar/main/$(basename "$aar" .aar)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -f "$d/AndroidManifest.xml" ] && [ -f "$d/R.txt" ]; then
    p=$(pkg_of "$d/AndroidManifest.xml")
    if [ -n "$p" ] && [ "$p" != "$app_pkg" ]; then lib_symbols[$p]="${lib_symbols[$p]:-} $d/R.txt"; fi
  fi
  if [ -d "$d/assets" ]; then cp -rn "$d/assets/." "$assets/"; fi
done

symbols=$target/aapt
rm -rf "$gen" "$symbols"; mkdir -p "$gen" "$symbols"
aapt package -f -m --auto-add-overlay \
  -M "$manifest" \
  -I "$framework" \
  "${res_args[@]}" \
  -A "$assets" \
  -J "$gen" \
  --output-text-symbols "$symbols" \
  -F "$target/resources.ap_"

# 3. R classes. The app's R is aapt's (written to $gen above; res/values/public.xml pins the ids the code
#    carries). Each library gets an
#    R with only its own symbols (its R.txt) and the app's final values, as the Android Gradle plugin does;
#    aapt's --extra-packages would instead copy every symbol into every package (100 MB of Java here).
for p in "${!lib_symbols[@]}"; do
  out=$gen/${p//.//}
  mkdir -p "$out"
  # shellcheck disable=SC2086
  awk -v pkg="$p" -f "$base/src/build/library-r.awk" "$symbols/R.txt" ${lib_symbols[$p]} > "$out/R.java"
done
echo "android-res: $(( ${#res_args[@]} / 2 )) res dirs, ${#lib_symbols[@]} library R classes -> $target/resources.ap_"
