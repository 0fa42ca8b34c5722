#!/usr/bin/env bash
set -e
cd "$(dirname "$0")"
fw=/usr/share/android-framework-res/framework-res.apk
[ -f $fw ] || { apt-get update -q && apt-get install -yq aapt android-framework-res; }
mvn -q dependency:copy-dependencies -DincludeTypes=aar -DoutputDirectory=target/aar
mkdir -p target/r
for a in target/aar/*.aar; do
    d=${a%.aar}
    unzip -qo $a -d $d
    [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d target/classes
    [ -d $d/res ] && res+=(-S $d/res)
    pk+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
done
sed -i 's/<id name=/<item type="id" name=/' target/aar/*/res/values/values.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I $fw -J target/r -F target/res.apk --extra-packages $(IFS=:; echo "${pk[*]}")
javac -d target/classes $(find target/r -name R.java)
mvn test "$@"
