#!/usr/bin/env bash
# Sets this machine up for the tests and the mains, as root; safe to run again.
# MariaDB stands in for the MySQL server: this starts it when it does not answer, resets the
# database hrn from the shipped schema, creates the user app_user with the config file's
# password, installs the config file where the code reads it on Linux, makes the
# pdfloc and webloc folders and puts the placeholder portal icons (stubs/webloc/) into webloc.
set -e
cd "$(dirname "$0")/.."
config=src/main/resources/config.properties
setting() { sed -n "s/^$1=//p" "$config"; }

if ! mysqladmin -uroot ping >/dev/null 2>&1; then
    start-stop-daemon --start --oknodo --background --exec /usr/sbin/mariadbd
    for i in $(seq 1 30); do mysqladmin -uroot ping >/dev/null 2>&1 && break; sleep 1; done
fi

mysql -uroot -e "DROP DATABASE IF EXISTS hrn"
mysql -uroot < src/main/resources/schema.sql
mysql -uroot <<SQL
CREATE USER IF NOT EXISTS 'app_user'@'127.0.0.1' IDENTIFIED BY '$(setting password)';
ALTER USER 'app_user'@'127.0.0.1' IDENTIFIED BY '$(setting password)';
GRANT ALL PRIVILEGES ON hrn.* TO 'app_user'@'127.0.0.1';
SET GLOBAL max_connections = 1000;
SQL

mkdir -p /var/lib/tomcat9/conf "$(setting pdfloc)" "$(setting webloc)"
cp "$config" /var/lib/tomcat9/conf/config.properties
cp stubs/webloc/*.png "$(setting webloc)"

# The stand-in for the outside HTTPS servers (stubs/server/StandinServer.java, JDK only): its
# keystore, made once by keytool, is its certificate and the trust store of the JVMs that call it.
# It is started in the background when nothing answers on 127.0.0.1:443, and records the mails and
# posts it accepts under /var/lib/hrn/standin/mail and /var/lib/hrn/standin/posts.
standin=/var/lib/hrn/standin
mkdir -p "$standin"
if [ ! -f "$standin/keystore.p12" ]; then
    keytool -genkeypair -keystore "$standin/keystore.p12" -storetype PKCS12 -storepass standin \
        -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=standin \
        -ext SAN=dns:maps.googleapis.com,dns:api.linkedin.com,dns:api.sendgrid.com,dns:renovation-portal.example,dns:localhost,ip:127.0.0.1
fi
answers() { (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null; }
if ! answers; then
    setsid nohup java stubs/server/StandinServer.java "$standin/keystore.p12" standin "$PWD/stubs/server" "$standin" \
        >"$standin/server.log" 2>&1 &
    for i in $(seq 1 60); do answers && break; sleep 1; done
fi
