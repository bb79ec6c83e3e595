/* Stand-in for the SCPI accounting system's Firebird database of a year (<caminho>ARQ<ano>\SCPI<ano>.FDB), which the
   TCM-GO Normativa 0008/2015 annexes read (TcmGoSCPIDataHelper): only the tables and columns its queries read, empty (the
   test fills them), for the year 2021, on this machine's Firebird, with the SCPI user. Register it in CONEXAO_SCPI as
   SERVIDOR 'localhost', PORTA 3050, CAMINHO '/var/lib/firebird/3.0/data/scpi_'; the server reads the user's password
   from the system property scpi.db.password.
   Run once as SYSDBA: isql-fb -user SYSDBA -password ... -i stubs/scpi/scpi.sql */
CREATE DATABASE 'localhost:/var/lib/firebird/3.0/data/scpi_ARQ2021\SCPI2021.FDB' DEFAULT CHARACTER SET WIN1252;
CREATE TABLE DESPES (PKEMP INTEGER NOT NULL PRIMARY KEY, FICHA INTEGER, GRUPO INTEGER, ELEMENTO INTEGER, DESDOBRO VARCHAR(4),
    REFFOLHA VARCHAR(7), VADEM NUMERIC(15,2), NEMPG VARCHAR(20));
CREATE TABLE DESDIS (FICHA INTEGER NOT NULL PRIMARY KEY, EMPRESA INTEGER);
CREATE TABLE VIEWVAPAG (PKEMP INTEGER, VAPAG NUMERIC(15,2));
CREATE TABLE RATEIO_PAGAMENTO (PKEMP INTEGER, ORDPG VARCHAR(20));
COMMIT;
CREATE OR ALTER USER FSCSCPI8 PASSWORD 'scpi2021';
GRANT SELECT ON DESPES TO USER FSCSCPI8;
GRANT SELECT ON DESDIS TO USER FSCSCPI8;
GRANT SELECT ON VIEWVAPAG TO USER FSCSCPI8;
GRANT SELECT ON RATEIO_PAGAMENTO TO USER FSCSCPI8;
COMMIT;
