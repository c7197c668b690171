set -e
T=target; rm -rf $T/res-fixed $T/generated-sources/r; mkdir -p $T/res-fixed $T/generated-sources/r
rm -rf $T/aar; mkdir -p $T/aar
for f in $T/aar-files/*.aar; do n=$(basename $f .aar); mkdir -p $T/aar/$n; (cd $T/aar/$n && unzip -qo ../../aar-files/$n.aar); done
S=""; X=""
for d in $T/aar/*; do
  n=$(basename $d)
  if [ -d $d/res ]; then cp -r $d/res $T/res-fixed/$n; S="$S -S $T/res-fixed/$n"; X="$X:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"; fi
done
find $T/res-fixed -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g'
find $T/res-fixed -path '*/layout*/*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
A=""; [ -d src/main/assets ] && A="-A src/main/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $A $S -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages ${X#:}
rm -f $T/aar-classes.jar; mkdir -p $T/aar-jar
(cd $T && python3 - <<'PY'
import zipfile, glob, os
seen = set()
if True:
    for j in sorted(glob.glob("aar/*/classes.jar") + glob.glob("aar/*/libs/*.jar")):
        with zipfile.ZipFile(j) as z:
            for n in z.namelist():
                if n not in seen and n.endswith(".class"):
                    seen.add(n)
                    # a library class that stubs/app replaces is compiled from there, not taken from the AAR
                    if not os.path.exists("../stubs/app/" + n[:-len(".class")].split("$")[0] + ".java"):
                        z.extract(n, "classes")
PY
)
