#!/usr/bin/env bash
# Starts the stand-in game server (stubs/) in run/, with the built plug-in jars in run/plugins/; console lines come on stdin.
set -e
cd "$(dirname "$0")"
mkdir -p run/plugins
for jar in BelmeLin JavaFishEvent KotlinPlugin; do
    [ -f "$jar/target/$jar.jar" ] && cp "$jar/target/$jar.jar" run/plugins/
done
exec java -jar stubs/target/stubs.jar run
