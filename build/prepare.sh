#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the AARs that copy-dependencies put in target/aar-files,
# puts their classes on the class path (target/classes, test AARs in target/test-classes), then
# runs aapt over the app's and the libraries' resources to make R and the resource apk. Installs
# Debian's aapt and the framework resources first when they are missing.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f $FRAMEWORK ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r

unpack() { # $1 aar file, $2 classes folder
  local dir=$T/aar/$(basename "$1" .aar)
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$1" -d "$dir"
    # aapt v1 refuses format= on android: attrs inside declare-styleable
    [ -f "$dir/res/values/values.xml" ] && perl -pi -e 's/(<attr name="android:[^"]*") format="[^"]*"/$1/g; s/<attr format="[^"]*" (name="android:[^"]*")/<attr $1/g' "$dir/res/values/values.xml"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -x "META-INF/*" -d "$2" >/dev/null
  done
  return 0
}
for f in $T/aar-files/main/*.aar; do unpack "$f" $T/classes; done
for f in $T/aar-files/test/*.aar; do [ -f "$f" ] && unpack "$f" $T/test-classes; done

stamp=$T/aapt.stamp
if [ -f $stamp ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml -newer $stamp | head -1)" ]; then
  exit 0
fi
res=() pkgs=()
for f in $T/aar-files/main/*.aar; do
  dir=$T/aar/$(basename "$f" .aar)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
rm -rf $T/generated-sources/r/*
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I $FRAMEWORK --custom-package com.selvario.trot.kimheejae \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J $T/generated-sources/r -F $T/app-resources.apk
# aapt's javadoc makes R.java huge; without it the compile stays fast
find $T/generated-sources/r -name R.java -exec perl -0pi -e 's#/\*.*?\*/##gs' {} +
touch $stamp
