#!/usr/bin/env bash
# One command for a clean checkout: installs aapt and framework-res when missing, then builds and tests.
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  if [ "$(id -u)" = 0 ]; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null
  else
    echo "missing aapt/framework-res: sudo apt-get install aapt android-framework-res" >&2; exit 1
  fi
fi
exec mvn -B test "$@"
