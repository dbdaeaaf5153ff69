#!/usr/bin/env bash
# Unpacks the AAR libraries, merges the resources and generates R with aapt.
# Resource ids keep the numbers that the R$ fragments in src/main/java/com/quadalio/hjf give.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf $T/res $T/generated-sources/r
mkdir -p $T/aar $T/res $T/classes $T/test-classes $T/generated-sources/r

unpack() { # aar, class output dir
    local name; name=$(basename "$1" .aar)
    mkdir -p "$T/aar/$name"
    unzip -qo "$1" -d "$T/aar/$name"
    for jar in "$T/aar/$name/classes.jar" "$T/aar/$name"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class'
    done
    return 0
}
packages=""
resdirs=()
for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    [ -f "$T/aar/$name/AndroidManifest.xml" ] || unpack "$aar" $T/classes
    name=$(basename "$aar" .aar)
    pkg=$(grep -o 'package="[^"]*"' "$T/aar/$name/AndroidManifest.xml" | head -1 | sed 's/package="\(.*\)"/\1/')
    packages="$packages:$pkg"
    if [ -d "$T/aar/$name/res" ] && [ -n "$(ls -A "$T/aar/$name/res")" ]; then resdirs+=(-S "$T/aar/$name/res"); fi
done
for aar in $T/test-aars/*.aar; do
    name=$(basename "$aar" .aar)
    [ -f "$T/aars/$name.aar" ] || [ -f "$T/aar/$name/AndroidManifest.xml" ] || unpack "$aar" $T/test-classes
done

cp -r src/main/res/. $T/res/
python3 build/public_ids.py src/main/java/com/quadalio/hjf src/main/res > $T/res/values/public.xml

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S $T/res "${resdirs[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r -F $T/resources.ap_ \
    --extra-packages "com.quadalio.hjf$packages"
