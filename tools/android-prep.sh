#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin has
# copied the AARs to target/aar/main (compile scope) and target/aar/test (test scope).
#  1. unpacks each AAR's classes.jar (+ libs/*.jar) into target/classes or target/test-classes,
#     so javac and surefire see them (Maven itself never puts an AAR on a class path);
#  2. runs aapt over src/main/res + the res/ of every compile-scope AAR but AndroidX's: R.java for
#     the app and for each of those library packages that has an R.txt (target/generated-sources/r),
#     and target/aapt/resources.ap_ (compiled resources.arsc + manifest) that Robolectric loads in
#     binary-resources mode.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FW" ]; then
  echo "android-prep: needs Debian's aapt and android-framework-res (apt-get install aapt android-framework-res)" >&2
  exit 1
fi
rm -rf "$T/aar-x" "$T/generated-sources/r" "$T/aapt"
mkdir -p "$T/aar-x" "$T/generated-sources/r" "$T/aapt" "$T/classes" "$T/test-classes"
res=(-S src/main/res)
pkgs=()
for scope in main test; do
  out="$T/classes"; [ "$scope" = test ] && out="$T/test-classes"
  for aar in "$T/aar/$scope"/*.aar; do
    [ -f "$aar" ] || continue
    d="$T/aar-x/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$out"
    done
    [ "$scope" = main ] || continue
    # AndroidX (brought only by easypermissions): its classes, but not its res/, which would clash
    # with the support library's.
    case "$(basename "$aar")" in androidx.*) continue ;; esac
    [ -d "$d/res" ] && res+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
set -x
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res[@]}" -I "$FW" \
  -J "$T/generated-sources/r" --extra-packages "$extra" \
  -F "$T/aapt/resources.ap_"
# The project holds its own com.elrodex.Manifest (the permission names); aapt's copy would clash.
rm -f "$T/generated-sources/r/com/elrodex/Manifest.java"
