#!/usr/bin/env bash
# Android resource step of the Maven build, run by exec-maven-plugin in generate-sources,
# right after maven-dependency-plugin wrote <build dir>/aars.txt (the AAR files, ':'-separated).
# Its one argument is the build directory (default target).
#  1. unzip each AAR into target/aars/NAME;
#  2. (in the background) unzip each AAR's classes.jar (+ libs/*.jar) into target/classes, which
#     is on the compile and the test class path, and fail if two AARs carry the same class with
#     different bytes (the one unzipped last would silently win);
#  3. make the unpacked library res digestible for aapt v1 (text fixes on the copies only);
#  4. aapt v1 compiles src/main/res (first -S wins) + every AAR's res into target/resources.ap_,
#     writes the app's R.java (final ids) and target/R.txt (all symbols);
#  5. writes one R.java per library package from target/R.txt, holding the symbols listed in that
#     AAR's own R.txt (what its bytecode can refer to), like the Android Gradle plugin does;
#     androidx.cardview is skipped (its R.java is committed in src/main/java);
#  6. writes com/android/tools/test_config.properties, which tells Robolectric where the manifest
#     and the resources APK are.
# Needs: apt-get install -y aapt android-framework-res unzip
set -euo pipefail
cd "$(dirname "$0")"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
T=$(realpath -m "${1:-target}")   # the Maven build directory
R_SRC=$T/generated-sources/r
command -v aapt >/dev/null && command -v unzip >/dev/null && [ -f "$FRAMEWORK" ] || {
  echo "android-res.sh: needs aapt, unzip and $FRAMEWORK: apt-get install -y aapt android-framework-res unzip" >&2
  exit 1
}

rm -rf "$T/aars" "$R_SRC" "$T/R.txt"
mkdir -p "$T/aars" "$T/classes" "$R_SRC" "$T/test-classes/com/android/tools"

# 1. unpack
res=(-S src/main/res)
jars=()
declare -A rtxt=()   # library package -> its R.txt file(s), space-separated
IFS=: read -r -a aar_files < "$T/aars.txt" || true
for aar in "${aar_files[@]}"; do
  [ -n "$aar" ] || continue
  d="$T/aars/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then jars+=("$jar"); fi
  done
  has_res=; if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then has_res=1; res+=(-S "$d/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  if [ -n "$pkg" ] && [ "$pkg" != androidx.cardview ]; then
    if [ -s "$d/R.txt" ]; then rtxt[$pkg]="${rtxt[$pkg]:-} $d/R.txt"
    elif [ -n "$has_res" ] && [ ! -f "$d/R.txt" ]; then rtxt[$pkg]="${rtxt[$pkg]:-} $T/R.txt"  # no R.txt: all symbols
    fi
  fi
done

# 2. classes, in the background while aapt runs
(
  for jar in "${jars[@]}"; do unzip -qo "$jar" -d "$T/classes"; done
  # same class name with a different CRC in two jars?
  dups=$(for jar in "${jars[@]}"; do
           unzip -v "$jar" | awk -v j="$jar" '$NF ~ /\.class$/ { print $NF, $7, j }'
         done | sort -k1,1 -k2,2 -u | awk '{ n[$1]++; w[$1] = w[$1] " " $3 } END { for (c in n) if (n[c] > 1) print c ":" w[c] }')
  if [ -n "$dups" ]; then
    echo "android-res.sh: these classes differ between AARs (exclude one of the AARs):" >&2
    echo "$dups" | head -n 20 >&2
    exit 1
  fi
) &
classes_pid=$!
trap 'kill "$classes_pid" 2>/dev/null || true' EXIT

# 3. aapt v1 (Android 10) rejects some things that aapt2 accepts. Fix the unpacked copies:
#  - values: <attr format=".." name="android:x"/> redeclares a framework attr with a format
#    (constraintlayout 2.x): "Attribute android:x has already been defined" -> drop the format;
#  - values: <id name="x"/> (savedstate 1.1, lifecycle 2.3): "Found tag id where item is
#    expected" -> <item type="id" name="x"/>;
#  - layouts etc.: "@id/x" used before the "@+id/x" that declares it (pictureselector):
#    "No resource found" -> "@+id/x" (declares it if needed; same id either way).
find "$T/aars" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
  -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
  -e 's/<id name=/<item type="id" name=/g; s#</id>#</item>#g' {} +
find "$T/aars" -path '*/res/*' ! -path '*/res/values*' ! -path '*/res/raw*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +

# 4. aapt
assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$R_SRC" --output-text-symbols "$T" -F "$T/resources.ap_"

# 5. library R classes: the symbols of the AAR's R.txt, with the values of target/R.txt
for pkg in "${!rtxt[@]}"; do
  out="$R_SRC/${pkg//.//}/R.java"
  mkdir -p "$(dirname "$out")"
  # shellcheck disable=SC2086
  awk -v pkg="$pkg" '
    FNR == 1 { f++ }
    f < ARGC - 1 { want[$2 " " $3] = 1; next }
    ($2 " " $3) in want {
      if (!($2 in body)) order[++n] = $2
      if ($1 == "int[]") { v = $0; sub(/^[^{]*/, "", v); body[$2] = body[$2] "        public static final int[] " $3 " = " v ";\n" }
      else body[$2] = body[$2] "        public static final int " $3 " = " $4 ";\n"
    }
    END {
      print "/* Generated by android-res.sh from target/R.txt. Do not edit. */"
      print "package " pkg ";\n\npublic final class R {\n    private R() {}"
      for (i = 1; i <= n; i++) printf "\n    public static final class %s {\n        private %s() {}\n%s    }\n", order[i], order[i], body[order[i]]
      print "}"
    }' ${rtxt[$pkg]} "$T/R.txt" > "$out"
done

wait "$classes_pid"

# 6. Robolectric
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
EOF
