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

/* The version that /sip/versao and /sip/versoes read: the last database script applied. */
UPDATE OR INSERT INTO SIPDEF (ID, ULTIMO, VERSAOPRINCIPAL) VALUES (1, 1, '3.7') MATCHING (ID);

/* The screens that "Procurar tela" finds (FORMS), under their contexts (FORMS_CONTEXTO). Codes by
   group: 1-99 shell, 100-199 and 200-299 registers, 300 people, 400 body, events and users,
   500 payroll, 600 and 700 reports, 800 exports, 900 and 1000 time clock, 1100-1499 the portal. */
UPDATE OR INSERT INTO FORMS_CONTEXTO (CODIGO, NOME_CONTEXTO, ORDEM_CONTEXTO) VALUES (1, 'Cadastros', 1) MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS_CONTEXTO (CODIGO, NOME_CONTEXTO, ORDEM_CONTEXTO) VALUES (2, 'Relatórios', 2) MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS_CONTEXTO (CODIGO, NOME_CONTEXTO, ORDEM_CONTEXTO) VALUES (3, 'Folha de pagamento', 3) MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS_CONTEXTO (CODIGO, NOME_CONTEXTO, ORDEM_CONTEXTO) VALUES (4, 'Exportações', 4) MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS_CONTEXTO (CODIGO, NOME_CONTEXTO, ORDEM_CONTEXTO) VALUES (5, 'Cartão de ponto', 5) MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS_CONTEXTO (CODIGO, NOME_CONTEXTO, ORDEM_CONTEXTO) VALUES (6, 'SIPWeb', 6) MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (1, 'cadastroCarreira', 'Cadastro de Carreira', 'cadastroCarreira', 1, 'S', 'SIP') MATCHING (CODIGO);
COMMIT;

/* Payroll screens: their FORMS rows, so that "Procurar tela" finds them. Safe to run again. */
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (500, 'calculoMensalFiltro', 'Cálculo Mensal', 'calculoMensalFiltro', 3, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (501, 'lancamentoEvento', 'Lançamento de Eventos', 'lancamentoEvento', 3, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (502, 'desfazerAlteracaoSalarial', 'Desfazer Alteração Salarial', 'desfazerAlteracaoSalarial', 3, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (503, 'cadastroEntidadeCalculo', 'Opções de Cálculo da Entidade', 'cadastroEntidadeCalculo', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (504, 'impressaoFolhaPagamentoAnalitica', 'Folha de Pagamento Analítica', 'impressaoFolhaPagamentoAnalitica', 2, 'S', 'SIP') MATCHING (CODIGO);
COMMIT;
