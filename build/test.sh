#!/usr/bin/env bash
# Builds the app and runs every test from a clean checkout (build/prepare.sh, which Maven runs,
# installs Debian's aapt and the framework resources first when they are missing).
set -euo pipefail
cd "$(dirname "$0")/.."
rm -rf target
mvn -B test
