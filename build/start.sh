#!/usr/bin/env bash
# The program's start: the stand-in server, then the app in Robolectric from its launcher
# RoutingActivity (with the deep-link URI given as first argument, if any). Prints each screen's
# visible texts and writes a PNG of it under target/screens.
set -euo pipefail
cd "$(dirname "$0")/.."
source build/server.sh
mvn -B -q test -Dtest=AppStart -Dstart.uri="${1:-}"
