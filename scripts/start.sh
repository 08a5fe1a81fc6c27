#!/usr/bin/env bash
# Starts the app: opens the manifest's launcher activity under Robolectric against the backend
# stand-in (started by scripts/server.sh), saves target/screen.png and prints the screen's texts.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
