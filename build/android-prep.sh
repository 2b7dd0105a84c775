#!/usr/bin/env bash
# Runs in Maven's initialize phase (maven-antrun-plugin), after maven-dependency-plugin has copied
# every resolved AAR to target/aar-files/{main,test}/<groupId>.<artifactId>.aar.
#  1. unpacks the AARs; puts their classes.jar (+ libs/*.jar) contents into target/classes
#     (test-only AARs: target/test-classes), so kotlinc, javac and surefire all see them;
#  2. patches AAR resources that Debian's aapt (aapt1) can't read;
#  3. compiles app + AAR resources into target/resources.ap_ and writes R.java for the library
#     packages into target/generated-sources/r (app R and the two hand-written library R's excluded);
#  4. writes com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
BASE=$1; TARGET=$2
APP_PKG=md.elway.webapp
HANDWRITTEN_R_PKGS="$APP_PKG androidx.recyclerview androidx.coordinatorlayout"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FRAMEWORK ] || { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }
cd "$TARGET"

unpack() { # $1 = main|test, $2 = classes dir
  local kind=$1 classes=$2
  mkdir -p "aar/$kind" "$classes"
  for f in aar-files/$kind/*.aar; do
    [ -e "$f" ] || continue
    # the test execution's scope filter also copies the main AARs: skip those
    [ "$kind" = test ] && [ -e "aar-files/main/$(basename "$f")" ] && continue
    local d="aar/$kind/$(basename "$f" .aar)"
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"
      unzip -qo "$f" -d "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -e "$j" ] || continue
        unzip -qo "$j" -d "$classes" -x META-INF/MANIFEST.MF || [ $? = 11 ]  # keep META-INF/*.kotlin_module (Kotlin top-level/extension functions); 11: nothing excluded
      done
    fi
  done
}
unpack main "$TARGET/classes"
unpack test "$TARGET/test-classes"

rm -rf generated-res && mkdir -p generated-res/values
python3 "$BASE/build/fix-aar-res.py" aar/main generated-res "$BASE/src/main/res"
R_FILES=""
for p in $HANDWRITTEN_R_PKGS; do
  f="$BASE/src/main/java/${p//.//}/R.java"; [ -f "$f" ] && R_FILES="$R_FILES $f"
done
APP_RES=()
if [ -d "$BASE/src/main/res" ]; then
  APP_RES=(-S "$BASE/src/main/res")
  python3 "$BASE/build/r2public.py" $R_FILES --res "$BASE/src/main/res" generated-res aar/main/*/res > generated-res/values/public.xml
else
  echo "android-prep: no src/main/res: app resources and public.xml pinning skipped"
fi

S_ARGS=(); EXTRA=()
for d in aar/main/*; do
  [ -d "$d/res" ] && S_ARGS+=(-S "$d/res")
  if [ -d "$d/res" ] || [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    case " $HANDWRITTEN_R_PKGS " in *" $pkg "*) ;; *) EXTRA+=("$pkg");; esac
  fi
done
EXTRA_PKGS=$(printf '%s\n' "${EXTRA[@]}" | sort -u | paste -sd: -)
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
rm -rf generated-sources/r && mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay --non-constant-id --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -I $FRAMEWORK \
  "${APP_RES[@]}" -S generated-res "${S_ARGS[@]}" "${ASSETS[@]}" \
  --extra-packages "$EXTRA_PKGS" \
  -F resources.ap_ -J generated-sources/r
for p in $HANDWRITTEN_R_PKGS; do rm -f "generated-sources/r/${p//.//}/R.java"; done

mkdir -p test-classes/com/android/tools
cat > test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$TARGET/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_custom_package=$APP_PKG
PROPS
echo "android-prep: $(ls aar/main | wc -l) main + $(ls aar/test | wc -l) test AARs; R for ${#EXTRA[@]} library packages; resources.ap_ $(stat -c %s resources.ap_) bytes"
