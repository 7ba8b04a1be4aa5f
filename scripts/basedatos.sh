#!/usr/bin/env bash
# Instala MariaDB (paquetes de Debian) si falta, lo arranca y carga el esquema de la tienda.
set -e
cd "$(dirname "$0")/.."
if ! command -v mariadbd >/dev/null && [ ! -x /usr/sbin/mariadbd ]; then
  apt-get update
  DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
if ! mariadb-admin ping >/dev/null 2>&1; then
  service mariadb start
fi
for i in $(seq 30); do mariadb-admin ping >/dev/null 2>&1 && break; sleep 1; done
mariadb < src/main/sql/tienda.sql
