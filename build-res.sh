# Run by Maven in generate-sources: Maven puts no AAR on a class path, so the classes of each AAR
# in target/aar go into target/classes, and aapt makes R and target/resources.ap_ from
# src/main/res and the AARs' resources.
set -e
cd target
mkdir -p classes generated-sources/r
res="-S ../src/main/res"
for aar in aar/*.aar; do
  dir=${aar%.aar}
  mkdir -p "$dir"
  (cd "$dir" && jar xf "../$(basename "$aar")" classes.jar res)
  [ -f "$dir/classes.jar" ] && (cd classes && jar xf "../$dir/classes.jar")
  [ -n "$(ls -A "$dir/res" 2>/dev/null)" ] && res="$res -S $dir/res"
done
aapt package -f -m --auto-add-overlay --extra-packages androidx.appcompat \
  -M ../src/main/AndroidManifest.xml $res \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J generated-sources/r -F resources.ap_
