#!/usr/bin/env bash
# aapt v1 step: app res + every AAR res -> R.java (app and library packages) and resources.ap_ for Robolectric.
# AAR values are normalised for aapt v1 and every @+id is pre-declared (forward @id references).
set -euo pipefail

BASEDIR=${1:?basedir}
T=${2:?build dir}
APP_PACKAGE=${3:?app package}
FRAMEWORK_RES=${4:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

AARS="$T/aars"
GEN="$T/generated-sources/r"
OUT="$T/android"
AAR_CP="$T/aar.classpath"
MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"
RES="$BASEDIR/src/main/res"
ASSETS="$BASEDIR/src/main/assets"

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$AARS" "$GEN" "$OUT"
mkdir -p "$AARS" "$GEN" "$OUT"

split() { if [ -s "$1" ]; then tr ':' '\n' < "$1" | sed '/^$/d'; fi; }
mapfile -t all_aars < <(split "$AAR_CP")

res_args=()
res_dirs=()
declare -A lib_rtxt=()   # package -> space separated R.txt files
lib_order=()
i=0
for aar in "${all_aars[@]}"; do
  i=$((i+1))
  ver=$(basename "$(dirname "$aar")")
  art=$(basename "$(dirname "$(dirname "$aar")")")
  d="$AARS/$(printf '%03d' "$i")-$art-$ver"
  mkdir -p "$d"
  # exit code 11 = "no matching files" (AARs without res/ or R.txt)
  unzip -q -o "$aar" 'res/*' 'R.txt' 'AndroidManifest.xml' -d "$d" 2>/dev/null || [ $? -eq 11 ]

  pkg=""
  [ -f "$d/AndroidManifest.xml" ] && pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 vs aapt2-era AAR values:
    #  - <id name="x"/> shorthand is unknown to aapt v1 ("Found tag id where item is expected")
    #  - format= on an android: attr inside declare-styleable is a redefinition for aapt v1
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
    res_args+=(-S "$d/res")
    res_dirs+=("$d/res")
  fi
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && [ -s "$d/R.txt" ]; then
    [ -z "${lib_rtxt[$pkg]:-}" ] && lib_order+=("$pkg")
    lib_rtxt[$pkg]="${lib_rtxt[$pkg]:-} $d/R.txt"
  fi
done

IDS="$OUT/ids-res"
mkdir -p "$IDS/values"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$RES" "${res_dirs[@]}" 2>/dev/null | sed 's#@+id/##' | sort -u |
    sed 's#.*#    <item type="id" name="&"/>#'
  echo '</resources>'; } > "$IDS/values/ids.xml"

asset_args=()
[ -d "$ASSETS" ] && asset_args=(-A "$ASSETS")

echo "aapt: $(( ${#res_dirs[@]} )) library res dirs, ${#lib_order[@]} library R classes"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" -S "$RES" "${res_args[@]}" -S "$IDS" "${asset_args[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" --output-text-symbols "$OUT" \
  -F "$OUT/resources.ap_"

for pkg in "${lib_order[@]}"; do
  dir="$GEN/${pkg//.//}"
  mkdir -p "$dir"
  # shellcheck disable=SC2086
  awk -v pkg="$pkg" '
    FNR == NR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); full[k] = v; kind[k] = $1; next }
    {
      k = $2 " " $3
      if (seen[k]++ || !(k in full)) next
      if (!($2 in types)) { types[$2] = 1; order[++n] = $2 }
      body[$2] = body[$2] "    public static final " kind[k] " " $3 " = " full[k] ";\n"
    }
    END {
      print "/* generated from the AAR R.txt; ids from target/android/R.txt */"
      print "package " pkg ";\n"
      print "public final class R {\n  private R() {}"
      for (i = 1; i <= n; i++) {
        t = order[i]
        print "  public static final class " t " {\n    private " t "() {}"
        printf "%s", body[t]
        print "  }"
      }
      print "}"
    }' "$OUT/R.txt" ${lib_rtxt[$pkg]} > "$dir/R.java"
done
missing=$(awk 'FNR == NR { full[$2 " " $3] = 1; next } !(($2 " " $3) in full) { n++ } END { print n + 0 }' \
  "$OUT/R.txt" $(for p in "${lib_order[@]}"; do echo ${lib_rtxt[$p]}; done))
echo "aapt: wrote $OUT/resources.ap_ and R classes for $APP_PACKAGE + ${#lib_order[@]} libraries" \
     "($missing library R.txt symbols not in the merged resources were skipped)"
