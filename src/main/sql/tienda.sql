-- Esquema de la base de datos de la tienda (MariaDB).
-- Puede cargarse varias veces: conserva los datos que ya existan.

CREATE DATABASE IF NOT EXISTS tienda CHARACTER SET utf8mb4;

CREATE USER IF NOT EXISTS 'tienda'@'localhost' IDENTIFIED BY 'tienda';
GRANT ALL PRIVILEGES ON tienda.* TO 'tienda'@'localhost';

USE tienda;

CREATE TABLE IF NOT EXISTS Categorias (
    IdCategoria INT AUTO_INCREMENT PRIMARY KEY,
    Categoria   VARCHAR(100) NOT NULL
);

CREATE TABLE IF NOT EXISTS Productos (
    IdProducto       INT AUTO_INCREMENT PRIMARY KEY,
    Nombre           VARCHAR(100) NOT NULL,
    Marca            VARCHAR(100) NOT NULL,
    DescripcionCorta VARCHAR(255) NOT NULL,
    DescripcionLarga TEXT NOT NULL,
    Precio           DECIMAL(10,2) NOT NULL,
    IdCategoria      INT NOT NULL,
    Destacado        BOOLEAN NOT NULL DEFAULT FALSE
);

CREATE TABLE IF NOT EXISTS Pedidos (
    IdPedido         BIGINT PRIMARY KEY,
    NombreContacto   VARCHAR(100) NOT NULL,
    DireccionEntrega VARCHAR(255) NOT NULL,
    NombreCC         VARCHAR(100) NOT NULL,
    NumeroCC         VARCHAR(30) NOT NULL,
    FechaCC          VARCHAR(10) NOT NULL
);

CREATE TABLE IF NOT EXISTS DetallesPedido (
    IdPedido   BIGINT NOT NULL,
    IdProducto INT NOT NULL,
    Cantidad   INT NOT NULL,
    Precio     DECIMAL(10,2) NOT NULL,
    PRIMARY KEY (IdPedido, IdProducto)
);

-- Usuarios de la administración y sus roles (ModeloUsuarios)
CREATE TABLE IF NOT EXISTS Usuarios (
    UserName    VARCHAR(50) PRIMARY KEY,
    Password    VARCHAR(50) NOT NULL,
    Descripcion VARCHAR(255),
    Alias       VARCHAR(50),
    Email       VARCHAR(100)
);

CREATE TABLE IF NOT EXISTS UsuariosRoles (
    UserName VARCHAR(50) NOT NULL,
    Rol      VARCHAR(50) NOT NULL,
    PRIMARY KEY (UserName, Rol)
);

INSERT IGNORE INTO Usuarios (UserName, Password, Descripcion, Alias, Email)
    VALUES ('admin', 'admin', 'Administrador de la tienda', 'Administrador', 'admin@localhost');
INSERT IGNORE INTO UsuariosRoles (UserName, Rol) VALUES ('admin', 'administrador');
