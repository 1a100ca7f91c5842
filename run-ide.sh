#!/usr/bin/env bash
# Starts the Eclipse IDE with this plug-in installed, on the current X display ($DISPLAY), with a
# fresh workspace. The IDE runs in the Eclipse runtime that the build's test run lays out under
# target/work, so the build (with its tests) runs first. Needs Maven 3.9 as `mvn` (or set MVN).
set -euo pipefail
cd "$(dirname "$0")"
"${MVN:-mvn}" -B -q clean verify
launcher=$(ls "$HOME"/.m2/repository/org/eclipse/platform/org.eclipse.equinox.launcher/1.6.900/org.eclipse.equinox.launcher-1.6.900.jar)
workspace=$(mktemp -d /tmp/vilike-workspace.XXXXXX)
echo "workspace: $workspace"
exec java -Dosgi.os=linux -Dosgi.ws=gtk -Dosgi.arch="$(uname -m)" -jar "$launcher" -clean \
  -configuration target/work/configuration -dev file:target/work/dev.properties \
  -data "$workspace" -application org.eclipse.ui.ide.workbench "$@"
