#!/usr/bin/env bash
# Builds the app and starts it on the device host (Robolectric) with the stand-in server:
# type commands, one a line (show, type ID TEXT, click ID-or-text, item LIST-ID N, scan CODE, key NAME,
# back, wait MS, start ACTIVITY [KEY=VALUE...], server down|up, quit); the screen is printed after each.
# ./start.sh SEED.json seeds the stand-in server from another file (default stubs/server/seed.json).
set -e
cd "$(dirname "$0")"
mvn -q -DskipTests test-compile dependency:build-classpath -Dmdep.outputFile=target/test.classpath -Dmdep.includeScope=test < /dev/null
exec java -Dstandin.seed="${1:-stubs/server/seed.json}" -Dfile.encoding=UTF-8 -Dsun.stdout.encoding=UTF-8 -Drobolectric.usePreinstrumentedJars=false -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8089 \
  -cp "target/test-classes:target/classes:target/monitor/classes.jar:$(cat target/test.classpath)" \
  com.ixvoro.android.v6app.host.DeviceHost
