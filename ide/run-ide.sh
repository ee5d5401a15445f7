#!/bin/bash
# Starts the Eclipse IDE (4.34, with JDT) with the localization plug-in, its GTM client and the ADT
# stand-in installed, on the current DISPLAY, from the bundles that `./mvnw package` gathered in
# ide/target/repository (all of them from eclipse.target and the reactor).
#
# usage: ide/run-ide.sh <workspace folder> [GTM stand-in address, e.g. http://127.0.0.1:8765/]
set -euo pipefail
if [ $# -lt 1 ]; then
  echo "usage: $0 <workspace folder> [GTM stand-in address]" >&2
  exit 2
fi
ROOT=$(cd "$(dirname "$0")/.." && pwd)
WORKSPACE=$(mkdir -p "$1" && cd "$1" && pwd)
PLUGINS=$ROOT/ide/target/repository/plugins
RUN=$ROOT/ide-run
if [ ! -d "$PLUGINS" ]; then
  echo "No $PLUGINS: build first with ./mvnw -B package -DskipTests" >&2
  exit 1
fi

# The SWT natives fragment of this machine, at the version eclipse.target names.
ARCH=$(uname -m)
[ "$ARCH" = aarch64 ] || ARCH=x86_64
SWT=org.eclipse.swt.gtk.linux.$ARCH
SWT_VERSION=$(sed -n "s#.*<artifactId>$SWT</artifactId><version>\([^<]*\)</version>.*#\1#p" "$ROOT/eclipse.target")
SWT_JAR=${MAVEN_REPOSITORY:-$HOME/.m2/repository}/org/eclipse/platform/$SWT/$SWT_VERSION/$SWT-$SWT_VERSION.jar

# config.ini: every bundle, the ones the workbench needs early started at level 2 or at once.
mkdir -p "$RUN/configuration"
FRAMEWORK= LAUNCHER= BUNDLES=
for JAR in "$PLUGINS"/*.jar "$SWT_JAR"; do
  NAME=$(basename "$JAR" .jar)
  case "$NAME" in
    org.eclipse.osgi_*) FRAMEWORK=$JAR; continue ;;
    org.eclipse.equinox.launcher_*) LAUNCHER=$JAR; continue ;;
    org.apache.felix.scr_*|org.eclipse.equinox.common_*|org.eclipse.equinox.event_*) START=@2:start ;;
    org.eclipse.core.runtime_*) START=@start ;;
    *) START= ;;
  esac
  BUNDLES="$BUNDLES${BUNDLES:+,}reference:file:$JAR$START"
done
cat > "$RUN/configuration/config.ini" <<INI
osgi.framework=file:$FRAMEWORK
osgi.bundles.defaultStartLevel=4
osgi.bundles=$BUNDLES
eclipse.application=org.eclipse.ui.ide.workbench
osgi.checkConfiguration=true
INI

# Settings that point the GTM client and the sign-in at the stand-in server.
SETTINGS=()
if [ $# -ge 2 ]; then
  SERVER=${2%/}/
  SETTINGS=(-Dgtminternalclient.rootUrl="$SERVER"
    -Dlocalization.oauth2.authorizationUrl="${SERVER}o/oauth2/auth"
    -Dlocalization.oauth2.tokenUrl="${SERVER}o/oauth2/token"
    -Dlocalization.oauth2.clientId=localization-ide)
fi

export GDK_BACKEND=x11 NO_AT_BRIDGE=1
exec java -Xmx1g --add-modules=ALL-SYSTEM "${SETTINGS[@]}" -cp "$LAUNCHER" \
  org.eclipse.equinox.launcher.Main -install "$RUN" -configuration "$RUN/configuration" \
  -data "$WORKSPACE" -application org.eclipse.ui.ide.workbench -consoleLog -nosplash -clean
