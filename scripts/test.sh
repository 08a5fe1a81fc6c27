#!/usr/bin/env bash
# Builds the app and the backend stand-in, starts the stand-in, runs all tests, and stops it.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
    apt-get update -qq && apt-get install -y -qq aapt android-framework-res
fi
mvn -q -B -f stubs/server/pom.xml package
java -jar stubs/server/target/backend.jar > stubs/server/target/server.log 2>&1 &
server=$!
trap 'kill $server' EXIT
for _ in $(seq 1 100); do
    (exec 3<>/dev/tcp/127.0.0.1/8765) 2>/dev/null && break
    sleep 0.2
done
mvn -B test
