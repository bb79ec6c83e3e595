/* First data that a start needs. Safe to run again. */

/* The administrator of the main application: login admin, password admin (SENHA holds the MD5
   form that SipPasswordService and LoginServiceImpl accept). */
UPDATE OR INSERT INTO USUARIOS (CODIGO, LOGIN, NOME, SENHA, SENHA_HASH, ATIVO, SUPERUSER)
VALUES (1, 'ADMIN', 'Administrador', '21232F297A57A5A743894A0E4A801FC3', '21232F297A57A5A743894A0E4A801FC3', 'S', 'S')
MATCHING (CODIGO);

/* The portal's settings, ids 1 to 113, which SipwebParamsHelper reads all of: empty (off), but for
   those it parses: 1 new users online, 37 and 96 the first choice, 45 no transparency flags. */
SET TERM ^ ;
EXECUTE BLOCK AS
DECLARE I INTEGER = 1;
BEGIN
  WHILE (I <= 113) DO
  BEGIN
    IF (NOT EXISTS(SELECT 1 FROM SIPWEB_PARAM WHERE ID = :I)) THEN
      INSERT INTO SIPWEB_PARAM (ID, KEYVALUE)
      VALUES (:I, CASE :I WHEN 1 THEN 'online' WHEN 37 THEN '0' WHEN 45 THEN '0' WHEN 96 THEN '0' END);
    I = I + 1;
  END
END^
SET TERM ; ^
COMMIT;
