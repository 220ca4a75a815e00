#!/usr/bin/env bash
# Called by pom.xml (generate-sources): puts the AARs' classes on the classpath, makes the content
# database from src/main/data/contentdb.sql with sqlite3, makes R and target/resources.ap_ with
# Debian's aapt (assets included, the AARs' too), and compiles the native-lib stand-in with gcc.
# Each step runs only when its inputs changed. Usage: tools/android-build.sh FRAMEWORK_RES JAVA_HOME
set -e
res=$1; jdk=$2; t=target
mkdir -p $t/classes $t/test-classes $t/aar $t/native
for a in $t/aars/*/*.aar; do
  d=$t/aar/$(basename "$a" .aar); [ -d "$d" ] && continue
  case $a in */test/*) out=$t/test-classes;; *) out=$t/classes;; esac
  mkdir -p "$d"; unzip -qo "$a" -d "$d"
  case $a in *taptargetview*)
    java -cp "$t/jarjar/*" org.pantsbuild.jarjar.Main process tools/taptargetview.rules "$d/classes.jar" "$d/support.jar"
    mv "$d/support.jar" "$d/classes.jar";;
  esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && { unzip -qo "$j" -x 'META-INF/*' -d $out || [ $? = 11 ]; }; done
done
S=(); P=()
for d in $t/aars/app/*.aar; do
  d=$t/aar/$(basename "$d" .aar)
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    S+=(-S "$d/res"); P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
  if [ -n "$(ls -A "$d/assets" 2>/dev/null)" ]; then S+=(-A "$d/assets"); fi
done
db=$t/generated-assets/db/contentdb_v.sqlite
if [ ! -f $db ] || [ src/main/data/contentdb.sql -nt $db ]; then
  mkdir -p $(dirname $db); rm -f $db; sqlite3 $db < src/main/data/contentdb.sql
fi
if [ ! -f $t/resources.ap_ ] || [ -n "$(find src/main/res src/main/assets $db src/main/AndroidManifest.xml -newer $t/resources.ap_ | head -1)" ]; then
  rm -rf $t/generated-sources/r; mkdir -p $t/generated-sources/r
  aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
    -A src/main/assets -A $t/generated-assets -I "$res" -J $t/generated-sources/r --extra-packages "$(IFS=:; echo "${P[*]}")" -F $t/resources.ap_
fi
if [ ! -f $t/native/libnative-lib.so ] || [ stubs/native-lib/native-lib.c -nt $t/native/libnative-lib.so ]; then
  gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o $t/native/libnative-lib.so stubs/native-lib/native-lib.c
fi
