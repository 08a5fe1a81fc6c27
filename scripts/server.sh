#!/usr/bin/env bash
# Builds and starts the backend stand-in alone on http://127.0.0.1:8765/ (Ctrl-C stops it).
set -euo pipefail
cd "$(dirname "$0")/../stubs/server"
mvn -q -B package
exec java -jar target/backend.jar "$@"
