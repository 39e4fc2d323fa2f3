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
