#!/usr/bin/env bash
# Developer check, not part of the build: links src/main/res with aapt into a private folder and
# compiles every source (src/main/java, stubs, and src/test/java with -t) with javac, printing the
# errors. Needs one `mvn -q initialize dependency:build-classpath -Dmdep.outputFile=target/cp.txt` first.
# Usage: [CHECK_OUT=dir] build-tools/check.sh [-t] [grep-pattern-for-error-lines]
set -uo pipefail
cd "$(dirname "$0")/.."
tests=; [ "${1:-}" = -t ] && { tests=1; shift; }
W=$(mktemp -d /tmp/check.XXXXXX); trap 'rm -rf "$W"' EXIT
res=() pkgs=()
for d in target/aar-x/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); [ -n "$p" ] && pkgs+=("$p")
done
O=${CHECK_OUT:-$W/out}   # CHECK_OUT=dir keeps the compiled classes
mkdir -p "$W/r" "$O"
aapt package -f -m --auto-add-overlay -J "$W/r" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" 2>&1 | head -50
find src/main/java "$W/r" stubs -name '*.java' 2>/dev/null > "$W/files"
[ -n "$tests" ] && find src/test/java -name '*.java' >> "$W/files" 2>/dev/null
cp=$(cat target/cp.txt):target/classes
javac -nowarn -proc:none -encoding UTF-8 -source 8 -target 8 -Xmaxerrs 100000 -d "$O" -cp "$cp" @"$W/files" > "$W/log" 2>&1
grep -c ': error:' "$W/log" | sed 's/^/errors: /'
if [ $# -gt 0 ]; then grep -A4 -E "$1" "$W/log" | grep -A4 ': error:' ; else head -c 20000 "$W/log"; fi
