#!/usr/bin/env bash
# Test step of the Maven build: a self-signed certificate for every host in stubs/hosts, for the
# backend stand-in's https:// side (backend.keystore) and as the test JVM's trust store.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
store=$target/backend-tls.p12
[ "$store" -nt "$base/stubs/hosts" ] && exit 0
rm -f "$store"
san=$(grep -v '^#' "$base/stubs/hosts" | awk '{print "dns:" $2}' | paste -sd, -)
keytool -genkeypair -keystore "$store" -storetype PKCS12 -storepass changeit -keypass changeit \
  -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=backend stand-in" \
  -ext "san=$san" >/dev/null
