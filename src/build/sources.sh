#!/usr/bin/env bash
# Source step of the Maven build: kotlin-maven-plugin has no excludes, so both compilers read a tree of links
# (target/java-src) to every file of src/main/java that src/build/not-built.txt does not list.
# usage: sources.sh <basedir> <link tree>
set -euo pipefail
base=$1; out=$2
list=$base/src/build/not-built.txt
rm -rf "$out"; mkdir -p "$out"
cd "$base/src/main/java"
find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort \
  | { grep -vxF -f <(sed -e 's/[[:space:]]*#.*//' -e 's#^src/main/java/##' -e '/^$/d' "$list") || true; } \
  | while read -r f; do mkdir -p "$out/$(dirname "$f")"; ln -s "$PWD/$f" "$out/$f"; done
echo "sources: $(find "$out" -type l | wc -l) files linked, $(grep -vc -e '^[[:space:]]*#' -e '^[[:space:]]*$' "$list") not built"
