#!/usr/bin/env bash
# Helper run by Maven (exec-maven-plugin) for the Android parts Maven itself cannot do.
#   android.sh classes AAR_DIR OUT_DIR
#       unpack classes.jar and libs/*.jar of every AAR in AAR_DIR into the class directory OUT_DIR
#   android.sh aapt AAR_DIR WORK_DIR MANIFEST RES_DIR GEN_DIR APK_OUT EXTRA_OWN_PACKAGES [ASSETS_DIR]
#       run Debian's aapt over RES_DIR plus the res/ of every AAR: full R.java for the manifest package and
#       EXTRA_OWN_PACKAGES (colon separated), a trimmed R.java (its R.txt symbols) per library, into GEN_DIR; and APK_OUT
set -euo pipefail
cmd=$1; shift
case "$cmd" in
classes)
  aars=$1 out=$2
  mkdir -p "$out"
  tmp=$(mktemp -d); trap 'rm -rf "$tmp"' EXIT
  for aar in "$aars"/*.aar; do
    [ -e "$aar" ] || continue
    n=$(basename "$aar" .aar)
    mkdir -p "$tmp/$n"
    unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' -d "$tmp/$n" 2>/dev/null || true
    for j in "$tmp/$n"/classes.jar "$tmp/$n"/libs/*.jar; do
      [ -e "$j" ] || continue
      unzip -q -o "$j" -d "$out"
    done
  done
  rm -f "$out/META-INF/MANIFEST.MF" "$out/module-info.class"
  # libraries built against the old support library get the AndroidX names (build/Jetify.java)
  old=$(grep -rl --include='*.class' 'android/support/' "$out" || true)
  [ -z "$old" ] || java "$(dirname "$0")/Jetify.java" $old
  ;;
aapt)
  aars=$1 work=$2 manifest=$3 res=$4 gen=$5 apk=$6 own=${7:-} assets=${8:-}
  rm -rf "$work" "$gen"; mkdir -p "$work" "$gen" "$(dirname "$apk")"
  # Debian's aapt (v1) knows no res/navigation: stage the app's res with navigation*/ renamed to xml*/,
  # and afterwards give every R class an R.navigation with the same ids
  mkdir -p "$work/app-res"
  cp -r "$res"/. "$work/app-res/"
  navnames=()
  for d in "$work/app-res"/navigation*; do
    [ -d "$d" ] || continue
    x="$work/app-res/xml${d##*/navigation}"
    mkdir -p "$x"
    for f in "$d"/*.xml; do navnames+=("$(basename "$f" .xml)"); cp "$f" "$x/"; done
    rm -rf "$d"
  done
  # aapt (v1) wants ids declared before use: turn every @id/ reference in layouts, menus, xml... into @+id/
  fixrefs() { find "$1" -name '*.xml' ! -path '*/values*' -exec sed -i -E \
      -e 's#="@id/#="@+id/#g' -e 's#="@navigation/#="@xml/#g' {} +; }
  fixrefs "$work/app-res"
  resargs=(-S "$work/app-res")
  for aar in "$aars"/*.aar; do
    [ -e "$aar" ] || continue
    n=$(basename "$aar" .aar)
    unzip -q -o "$aar" 'AndroidManifest.xml' 'res/*' -d "$work/$n" 2>/dev/null || true
    p=$(grep -o 'package="[^"]*"' "$work/$n/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    unzip -q -o "$aar" 'R.txt' -d "$work/$n" 2>/dev/null || true
    [ -n "$p" ] && [ -s "$work/$n/R.txt" ] && echo "$p $work/$n/R.txt" >> "$work/libs.txt"
    [ -d "$work/$n/res" ] || continue
    # AARs are built for aapt2; aapt (v1) wants <item type="id"> instead of <id>, and no format on android: attrs
    find "$work/$n/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    fixrefs "$work/$n/res"
    # layouts of a library built on the support library name its widgets by their AndroidX names
    find "$work/$n/res" -path '*/layout*/*.xml' -exec sed -i -e 's#android\.support\.v7\.widget\.RecyclerView#androidx.recyclerview.widget.RecyclerView#g' \
      -e 's#android\.support\.v7\.widget\.AppCompat#androidx.appcompat.widget.AppCompat#g' {} +
    resargs+=(-S "$work/$n/res")
  done
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$manifest" "${resargs[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" ${own:+--extra-packages "$own"} --output-text-symbols "$work" -F "$apk" \
    $( [ -d "$assets" ] && echo -A "$assets" )
  # each library gets an R class holding only its own symbols (its R.txt), with the app's ids
  touch "$work/libs.txt"
  sort -u "$work/libs.txt" | while read -r p rtxt; do
    mkdir -p "$gen/${p//.//}"
    awk -v pkg="$p" '
      FNR == NR { keys[$2 " " $3] = 1; next }
      ($2 " " $3) in keys {
        v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v)
        body[$2] = body[$2] "        public static final " $1 " " $3 " = " v ";\n"
      }
      END {
        print "package " pkg ";\n\npublic final class R {"
        for (t in body) printf "    public static final class %s {\n%s    }\n", t, body[t]
        print "}"
      }' "$rtxt" "$work/R.txt" > "$gen/${p//.//}/R.java"
  done
  if [ ${#navnames[@]} -gt 0 ]; then
    names=$(printf '%s\n' "${navnames[@]}" | sort -u | paste -sd'|' -)
    find "$gen" -name R.java | while read -r r; do
      fields=$(awk '/public static final class xml \{/{f=1;next} f&&/^    \}/{f=0} f' "$r" | grep -E "int ($names)=" || true)
      [ -n "$fields" ] || continue
      # R.java ends with the closing brace of class R: put class navigation just before it
      last=$(grep -n '^}' "$r" | tail -1 | cut -d: -f1)
      { head -n $((last - 1)) "$r"; printf '    public static final class navigation {\n%s\n    }\n}\n' "$fields"; } > "$r.tmp"
      mv "$r.tmp" "$r"
    done
  fi
  ;;
*) echo "unknown command $cmd" >&2; exit 2;;
esac
