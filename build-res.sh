#!/bin/sh
# Builds R and the resource APK with Debian's aapt, and puts the Android libraries' classes on the
# class path (Maven cannot open aar or apklib files). Run by Maven in generate-sources.
set -e
cd "$(dirname "$0")"
T=target
mkdir -p $T/apklib $T/aar $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
for f in $T/deps/*.apklib; do
	unzip -qo "$f" -d $T/apklib
done
RES="-S $T/apklib/res"
PKGS=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/apklib/AndroidManifest.xml | head -n 1)
for f in $T/deps/*.aar; do
	d=$T/aar/$(basename "$f" .aar)
	unzip -qo "$f" -d "$d"
	[ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
	if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
		RES="$RES -S $d/res"
		PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
	fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
	--extra-packages "$PKGS" -I /usr/share/android-framework-res/framework-res.apk \
	-J $T/generated-sources/r -F $T/resources.ap_
B=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<CONF
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$B/$T/resources.ap_
android_custom_package=com.ralnoto.GUARD_PTCAM
CONF
