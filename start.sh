#!/usr/bin/env bash
# Starts the program on this machine and leaves it serving on http://localhost:8080
# (/sip, /sipweb, /sipwebservices/api): installs and starts Firebird 3.0 when needed, creates the
# database, builds the EAR when it is not built, provisions WildFly from Maven Central, adds the
# Jaybird driver and the SipDS datasource, deploys the EAR (Hibernate creates the tables of the
# entities); then db/schema.sql (generators, procedures, views and what the entities do not
# describe, over those tables) and db/seed.sql (first data).
#   ./start.sh          start (build only when ear/target/sip.ear is missing)
#   ./start.sh --build  rebuild the EAR first
#   ./start.sh --test   build and run the unit tests, start, then run the HTTP tests against it
#   ./start.sh --stop   stop WildFly (returns once it no longer answers)
set -euo pipefail
cd "$(dirname "$0")"
ROOT=$PWD
WF_VERSION=26.1.3.Final
JAYBIRD_VERSION=4.0.9.java11
WF_HOME=${WF_HOME:-$ROOT/target/wildfly-$WF_VERSION}
SIP_DB=${SIP_DB:-/var/lib/firebird/3.0/data/sip.fdb}
LOG=$(dirname "$WF_HOME")/wildfly.log
SUDO=""; [ "$(id -u)" = 0 ] || SUDO=sudo

if [ "${1:-}" = --stop ]; then
    "$WF_HOME/bin/jboss-cli.sh" -c --command=shutdown || true
    for _ in $(seq 60); do curl -s -o /dev/null http://localhost:8080/ || break; sleep 1; done
    exit 0
fi

# Firebird 3.0
if ! command -v isql-fb >/dev/null; then
    $SUDO env DEBIAN_FRONTEND=noninteractive apt-get install -y -q firebird3.0-server firebird3.0-utils \
        || { $SUDO apt-get update -q && $SUDO env DEBIAN_FRONTEND=noninteractive apt-get install -y -q firebird3.0-server firebird3.0-utils; }
fi
if ! (exec 3<>/dev/tcp/127.0.0.1/3050) 2>/dev/null; then
    $SUDO mkdir -p /run/firebird3.0 && $SUDO chown firebird:firebird /run/firebird3.0
    $SUDO su -s /bin/sh firebird -c "/usr/sbin/fbguard -daemon -forever"
    for _ in $(seq 30); do (exec 3<>/dev/tcp/127.0.0.1/3050) 2>/dev/null && break; sleep 1; done
fi
ISC_USER=SYSDBA
ISC_PASSWORD=$($SUDO sh -c '. /etc/firebird/3.0/SYSDBA.password; echo "$ISC_PASSWORD"')
export ISC_USER ISC_PASSWORD
isql() { isql-fb -q -ch UTF8 -user "$ISC_USER" -password "$ISC_PASSWORD" "$@"; }
if ! $SUDO test -f "$SIP_DB"; then
    echo "CREATE DATABASE 'localhost:$SIP_DB' PAGE_SIZE 16384 DEFAULT CHARACTER SET WIN1252 COLLATION WIN_PTBR;" | isql
fi
# The SCPI accounting database of 2021 that the TCM-GO Normativa annexes read (stand-in, stubs/scpi)
$SUDO test -f '/var/lib/firebird/3.0/data/scpi_ARQ2021\SCPI2021.FDB' || isql -i stubs/scpi/scpi.sql
# The EAR
if [ "${1:-}" = --test ]; then
    mvn -B install
elif [ "${1:-}" = --build ] || [ ! -f ear/target/sip.ear ]; then
    mvn -B -q install -DskipTests
fi

# WildFly, with the Jaybird driver and the datasource
if [ ! -x "$WF_HOME/bin/standalone.sh" ]; then
    WF_DIR=$(dirname "$WF_HOME")
    mkdir -p "$WF_DIR"
    mvn -B -q -N dependency:copy -Dartifact=org.wildfly:wildfly-dist:$WF_VERSION:zip -DoutputDirectory="$WF_DIR"
    mvn -B -q -N dependency:copy -Dartifact=org.firebirdsql.jdbc:jaybird:$JAYBIRD_VERSION -DoutputDirectory="$WF_DIR"
    mvn -B -q -N dependency:copy -Dartifact=javax.resource:connector-api:1.5 -DoutputDirectory="$WF_DIR"
    (cd "$WF_DIR" && unzip -q wildfly-dist-$WF_VERSION.zip && rm wildfly-dist-$WF_VERSION.zip)
    # The EAR is large: more heap and metaspace than the defaults.
    sed -i 's/-Xmx512m/-Xmx2g/; s/-XX:MaxMetaspaceSize=256m/-XX:MaxMetaspaceSize=1g/' "$WF_HOME/bin/standalone.conf"
    "$WF_HOME/bin/jboss-cli.sh" <<CLI
embed-server --std-out=discard
module add --name=org.firebirdsql.jaybird --resources=$WF_DIR/jaybird-$JAYBIRD_VERSION.jar:$WF_DIR/connector-api-1.5.jar --dependencies=javax.api,javax.transaction.api
/subsystem=datasources/jdbc-driver=firebird:add(driver-name=firebird, driver-module-name=org.firebirdsql.jaybird, driver-class-name=org.firebirdsql.jdbc.FBDriver)
data-source add --name=SipDS --jndi-name=java:jboss/datasources/SipDS --driver-name=firebird --connection-url=jdbc:firebirdsql://localhost:3050/$SIP_DB?charSet=UTF-8&defaultResultSetHoldable=true --user-name=$ISC_USER --password=$ISC_PASSWORD
# The REST API's users: HTTP Basic against USUARIOS (MD5 in SENHA_HASH), their profiles as roles
/subsystem=elytron/jdbc-realm=SipRealm:add(principal-query=[{sql="SELECT SENHA_HASH FROM USUARIOS WHERE UPPER(LOGIN) = UPPER(?) AND ATIVO = 'S'", data-source=SipDS, simple-digest-mapper={algorithm=simple-digest-md5, password-index=1, hash-encoding=hex}}, {sql="SELECT p.NOME FROM USUARIOS u JOIN USUARIOS_PERFIS up ON up.USUARIO = u.CODIGO JOIN PERFIL_USUARIOS p ON p.CODIGO = up.PERFIL WHERE UPPER(u.LOGIN) = UPPER(?)", data-source=SipDS, attribute-mapping=[{index=1, to=Roles}]}])
/subsystem=elytron/simple-role-decoder=SipRoles:add(attribute=Roles)
/subsystem=elytron/security-domain=SipDomain:add(realms=[{realm=SipRealm, role-decoder=SipRoles}], default-realm=SipRealm, permission-mapper=default-permission-mapper)
/subsystem=elytron/http-authentication-factory=SipHttp:add(http-server-mechanism-factory=global, security-domain=SipDomain, mechanism-configurations=[{mechanism-name=BASIC, mechanism-realm-configurations=[{realm-name=sipwebservices}]}])
/subsystem=undertow/application-security-domain=sip:add(http-authentication-factory=SipHttp)
/subsystem=ejb3/application-security-domain=sip:add(security-domain=SipDomain)
stop-embedded-server
CLI
fi

# Deploy and start
if ! curl -s -o /dev/null http://localhost:8080/; then
    rm -f "$WF_HOME"/standalone/deployments/sip.ear.*
    cp ear/target/sip.ear "$WF_HOME/standalone/deployments/"
    nohup "$WF_HOME/bin/standalone.sh" -Dsip.instalador.url=http://localhost:18880/instalador/instalador-console.zip \
        -Dsip.rep.downloads.url=http://localhost:18880/rep/ -Dinstalador.modulos=/tmp/sip-instalador-modulos.txt \
        -Dsip.fiplan.url=http://localhost:18850/services/folhaOBF -Dsip.cep.url=http://localhost:18860/cep/consulta/ \
        -Dscpi.db.password=scpi2021 >"$LOG" 2>&1 &
else
    rm -f "$WF_HOME"/standalone/deployments/sip.ear.*
    cp ear/target/sip.ear "$WF_HOME/standalone/deployments/"
    touch "$WF_HOME/standalone/deployments/sip.ear.dodeploy"
fi
for _ in $(seq 600); do
    [ -f "$WF_HOME/standalone/deployments/sip.ear.deployed" ] && break
    if [ -f "$WF_HOME/standalone/deployments/sip.ear.failed" ]; then
        cat "$WF_HOME/standalone/deployments/sip.ear.failed"; echo; echo "Deployment failed; see $LOG"; exit 1
    fi
    sleep 1
done
[ -f "$WF_HOME/standalone/deployments/sip.ear.deployed" ] || { echo "Deployment timed out; see $LOG"; exit 1; }

isql "localhost:$SIP_DB" -i db/schema.sql
isql "localhost:$SIP_DB" -i db/seed.sql
echo "Serving on http://localhost:8080/sip (log: $LOG)"
if [ "${1:-}" = --test ]; then
    DB_URL="jdbc:firebirdsql://localhost:3050/$SIP_DB?charSet=UTF-8"
    mvn -B -Pit -pl ear,004_zalleto verify -Dsip.db.url="$DB_URL" -Dsip.db="$DB_URL"
fi
