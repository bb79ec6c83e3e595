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

-- Screen search rows of the time-clock pages, FORMS codes 900-999.
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (900, 'agendamentoDeJornadas', 'Agendamento de Jornadas', 'agendamentoDeJornadas', 5, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (901, 'autorizacaoHoraExtra', 'Autorização de Horas Extras', 'autorizacaoHoraExtra', 5, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (902, 'cadastroCompensacaoHoraFalta', 'Compensação de Horas e Faltas', 'cadastroCompensacaoHoraFalta', 5, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (903, 'cadastroFeriado', 'Feriados', 'cadastroFeriado', 5, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (904, 'cadastroJornadaAlternada', 'Jornada Alternada', 'cadastroJornadaAlternada', 5, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (905, 'cadastroJornadaColetiva', 'Jornada Coletiva', 'cadastroJornadaColetiva', 5, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (906, 'cadastroJornadaEventual', 'Jornada Eventual', 'cadastroJornadaEventual', 5, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (907, 'cadastroJornadaTrabalho', 'Jornadas de Trabalho', 'cadastroJornadaTrabalho', 5, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (908, 'cadastroLancamentoFalta', 'Lançamento de Faltas', 'cadastroLancamentoFalta', 5, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (909, 'cadastroParametroFalta', 'Parâmetros de Falta', 'cadastroParametroFalta', 5, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (910, 'cadastroParametroHoraExtra', 'Parâmetros de Hora Extra', 'cadastroParametroHoraExtra', 5, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (911, 'cadastroParametroValeAlimentacao', 'Parâmetros de Vale Alimentação', 'cadastroParametroValeAlimentacao', 5, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (912, 'cadastroPontoFacultativo', 'Pontos Facultativos', 'cadastroPontoFacultativo', 5, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (913, 'cadastroPontoFacultativoNominal', 'Pontos Facultativos Nominais', 'cadastroPontoFacultativoNominal', 5, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (914, 'cadastroRepConfig', 'Configuração de REP', 'cadastroRepConfig', 5, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (915, 'cadastroTrocaTurno', 'Troca de Turno', 'cadastroTrocaTurno', 5, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (916, 'calculatorOfBatidas', 'Calcular Cartão de Ponto', 'calculatorOfBatidas', 5, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (917, 'calculatorOfCartaoPonto', 'Cartão de Ponto', 'calculatorOfCartaoPonto', 5, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (918, 'encaixadorOfBatidas', 'Encaixar Batidas', 'encaixadorOfBatidas', 5, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (919, 'importacaoArquivoDePonto', 'Importação de Arquivo de Ponto', 'importacaoArquivoDePonto', 5, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (920, 'lancamentoOcorrencia', 'Lançamento de Ocorrências', 'lancamentoOcorrencia', 5, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (921, 'maintanceOfSobreAvisoOnPonto', 'Sobreaviso no Ponto', 'maintanceOfSobreAvisoOnPonto', 5, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (922, 'maintenanceOfBatidas', 'Manutenção de Batidas', 'maintenanceOfBatidas', 5, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (923, 'monitorReps', 'Monitor de REPs', 'monitorReps', 5, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (924, 'operacaoColetiva', 'Operação Coletiva', 'operacaoColetiva', 5, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (925, 'pontoConfiguracao', 'Configuração do Ponto', 'pontoConfiguracao', 5, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (926, 'printOfPontos', 'Imprimir Cartões de Ponto', 'printOfPontos', 5, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (927, 'sobreAviso', 'Sobreaviso', 'sobreAviso', 5, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (928, 'tipoOcorrencia', 'Tipos de Ocorrência', 'tipoOcorrencia', 5, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (929, 'cadastroArquivoPonto', 'Arquivos de Ponto', 'cadastroArquivoPonto', 5, 'S', 'SIP') MATCHING (CODIGO);
COMMIT;
