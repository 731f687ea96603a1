#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the support-library AARs that
# maven-dependency-plugin copied into target/aars, puts their classes into target/classes
# (those only the tests need into target/test-classes), runs Debian's aapt over src/main/res and
# each AAR's res to make R and the resource apk that Robolectric loads, and makes the back-end
# stand-in's certificate.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aar" && mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/assets"
res_args=()
packages=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$T/classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
# AARs that only the tests need (Robolectric's androidx.test) go to the test classes.
mkdir -p "$T/test-classes"
for aar in "$T"/test-aars/*.aar; do
  name=$(basename "$aar")
  [ -f "$T/aars/$name" ] && continue
  unzip -qo "$aar" classes.jar -d "$T/aar/test-$name"
  unzip -qo "$T/aar/test-$name/classes.jar" -d "$T/test-classes"
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -F "$T/app.ap_"

# The back-end stand-in's certificate, for the host names in stubs/backend/hosts; the tests
# trust it through javax.net.ssl.trustStore.
if [ ! -f "$T/backend.jks" ]; then
  san=$(awk '$2 != "localhost" {printf "%sdns:%s", sep, $2; sep=","}' stubs/backend/hosts)
  keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api.erp.example \
    -ext "SAN=$san" -keystore "$T/backend.jks" -storetype JKS -storepass changeit -keypass changeit
fi
