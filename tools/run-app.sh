#!/usr/bin/env bash
# Starts the app's launcher activity under Robolectric (the host here) and follows the screens it opens,
# printing each one and saving target/screens/<Screen>.png. Settings: SETTINGS="KEY=value,..." (settings.AppSettingKey names).
# Two mvn calls: -Dexec.args would also override the pom's aapt exec execution during the lifecycle.
set -e; cd "$(dirname "$0")/.."
mvn -q test-compile
mvn -q exec:exec -Dexec.executable=java -Dexec.classpathScope=test \
  -Dexec.args="-Drobolectric.usePreinstrumentedJars=false -Dsettings=${SETTINGS:-} -cp %classpath org.junit.runner.JUnitCore com.selrabex.jimbo2023.LaunchApp"
