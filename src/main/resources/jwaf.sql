-- Esquema y datos iniciales de jwaf (H2). Lo ejecuta INIT=RUNSCRIPT de la URL JDBC
-- en cada conexion: las tablas se crean si faltan y los datos se cargan una sola vez.
CREATE TABLE IF NOT EXISTS perfil(id INT PRIMARY KEY, description VARCHAR(60), id_profile INT);
CREATE TABLE IF NOT EXISTS usuarios(login VARCHAR(30) PRIMARY KEY, password VARCHAR(30), name VARCHAR(60),
  sname VARCHAR(60), address VARCHAR(100), phone VARCHAR(30), numberid VARCHAR(30), email VARCHAR(100),
  stateid INT, passwd VARCHAR(30), id_state INT);
CREATE TABLE IF NOT EXISTS perfilUsuarios(login VARCHAR(30), idprofile INT, id_profile INT);
CREATE TABLE IF NOT EXISTS INDICES(NOMBRE VARCHAR(60) PRIMARY KEY, VALOR INT NOT NULL);
CREATE TABLE IF NOT EXISTS USUARIO(ID INT PRIMARY KEY, LOGIN VARCHAR(30), PASSWORD VARCHAR(30), NOMBRE VARCHAR(60),
  APELLIDO VARCHAR(60), EMAIL VARCHAR(100), ESTADO VARCHAR(10), INGRDATE TIMESTAMP, RETIDATE TIMESTAMP);
CREATE TABLE IF NOT EXISTS TypeTest(numerico DOUBLE, cadena VARCHAR(60), fecha DATE, estampilla TIMESTAMP);
CREATE TABLE IF NOT EXISTS jwaf_seed(done INT);

INSERT INTO perfil SELECT * FROM (VALUES (1, 'admin', 1), (2, 'usuario', 2)) WHERE NOT EXISTS (SELECT * FROM jwaf_seed);
INSERT INTO usuarios SELECT * FROM (VALUES ('admin', 'admin', 'Administrador', 'Sistema', 'Calle 1', '555-0100', '1',
  'admin@localhost', 1, 'admin', 1)) WHERE NOT EXISTS (SELECT * FROM jwaf_seed);
INSERT INTO perfilUsuarios SELECT * FROM (VALUES ('admin', 1, 1)) WHERE NOT EXISTS (SELECT * FROM jwaf_seed);
INSERT INTO INDICES SELECT * FROM (VALUES ('USUARIO', 2)) WHERE NOT EXISTS (SELECT * FROM jwaf_seed);
INSERT INTO USUARIO SELECT * FROM (VALUES (1, 'jperez', 'clave', 'Juan', 'Perez', 'jperez@localhost', 'A',
  TIMESTAMP '2024-01-01 00:00:00', CAST(NULL AS TIMESTAMP))) WHERE NOT EXISTS (SELECT * FROM jwaf_seed);
INSERT INTO TypeTest SELECT * FROM (VALUES (1.0, 'uno', DATE '2024-01-01', TIMESTAMP '2024-01-01 10:00:00'))
  WHERE NOT EXISTS (SELECT * FROM jwaf_seed);
INSERT INTO jwaf_seed SELECT 1 WHERE NOT EXISTS (SELECT * FROM jwaf_seed);
