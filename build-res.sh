#!/bin/sh
# Run by Maven (generate-sources) from the project folder, after the AARs are copied to target/aars:
# puts each AAR's classes into target/classes and links the app's resources with theirs by aapt
# into R (target/generated-sources/r) and target/resources.ap_, which Robolectric reads.
set -e
T=target
mkdir -p $T/classes $T/generated-sources/r
RES="-S src/main/res"
PKGS=""
for aar in $T/aars/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d $T/classes
    fi
    if [ -s "$dir/R.txt" ]; then
        PKGS="$PKGS${PKGS:+:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
        if [ -d "$dir/res" ]; then
            RES="$RES -S $dir/res"
        fi
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $RES \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r --extra-packages "$PKGS" -F $T/resources.ap_
