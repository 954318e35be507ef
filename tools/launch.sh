#!/usr/bin/env bash
# Builds the app and runs it under Robolectric, driven by commands read from standard input
# (README, "Run the app"). Extra arguments go to Maven (e.g. -o). Runs in the project's root.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target
if ! mvn -B -ntp -DskipTests "$@" test-compile dependency:build-classpath -Dmdep.outputFile=target/launch.classpath \
    -Dmdep.includeScope=test -Dmdep.excludeTypes=aar </dev/null >target/launch-build.log 2>&1; then
  tail -n 60 target/launch-build.log; exit 1
fi
exec java -Xmx2g -Drobolectric.usePreinstrumentedJars=false \
  -cp "target/test-classes:target/classes:$(cat target/launch.classpath)" launcher.Session
