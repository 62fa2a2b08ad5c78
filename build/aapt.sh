#!/usr/bin/env bash
# Unpacks the AARs (classes into target/classes, resources for aapt) and makes R.java and target/app.ap_.
set -e
cd target
rm -rf aar gen && mkdir -p aar gen classes
res=() pkgs=()
for f in aars/*.aar; do
  d=aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes
  case "$f" in *utilcodex*) continue ;; esac
  [ -d "$d/res" ] && [ -s "$d/R.txt" ] || continue
  find "$d/res" -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)"[ ]*/>#<item type="id" name="\1"/>#g' {} +
  res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J gen \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F app.ap_
