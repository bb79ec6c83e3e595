/* First data that a start needs. Safe to run again. */

/* The administrator of the main application: login admin, password admin (SENHA holds the MD5
   form that SipPasswordService and LoginServiceImpl accept). */
UPDATE OR INSERT INTO USUARIOS (CODIGO, LOGIN, NOME, SENHA, SENHA_HASH, ATIVO, SUPERUSER)
VALUES (1, 'ADMIN', 'Administrador', '21232F297A57A5A743894A0E4A801FC3', '21232F297A57A5A743894A0E4A801FC3', 'S', 'S')
MATCHING (CODIGO);
/* A user made on the users' page takes its code from GEN_USUARIOS (CadastroUsuarioMB), which continues
   after the codes already given, so the first one does not take the administrator's. */
SET TERM ^ ;
EXECUTE BLOCK AS
DECLARE VARIABLE ULTIMO INTEGER;
BEGIN
  SELECT MAX(CODIGO) FROM USUARIOS INTO :ULTIMO;
  IF (GEN_ID(GEN_USUARIOS, 0) < ULTIMO) THEN EXECUTE STATEMENT 'ALTER SEQUENCE GEN_USUARIOS RESTART WITH ' || ULTIMO;
END^
SET TERM ; ^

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
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (10, 'consultaSql', 'Console SQL', 'consultaSql', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (11, 'consultaJpql', 'Console JPQL', 'consultaJpql', 2, 'S', 'SIP') MATCHING (CODIGO);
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

/* The registers A to E (cadastros/), FORMS codes 100-199. */
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (100, 'cadastroAcaoJudicialTrabalhador', 'Cadastro de Ação Judicial do Trabalhador', 'cadastroAcaoJudicialTrabalhador', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (101, 'cadastroAfastamentoLicenca', 'Cadastro de Afastamento/Licença', 'cadastroAfastamentoLicenca', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (102, 'cadastroAfastamentoReduzido', 'Cadastro de Afastamento Reduzido', 'cadastroAfastamentoReduzido', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (103, 'cadastroAgenciaBancaria', 'Cadastro de Agência Bancária', 'cadastroAgenciaBancaria', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (104, 'cadastroAliquotaINSS', 'Cadastro de Alíquota INSS', 'cadastroAliquotaINSS', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (105, 'cadastroAliquotaIRRF', 'Cadastro de Alíquota IRRF', 'cadastroAliquotaIRRF', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (106, 'cadastroAliquotaPrevidenciaAposentado', 'Cadastro de Alíquota Previdência Aposentado', 'cadastroAliquotaPrevidenciaAposentado', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (107, 'cadastroAliquotaPrevidenciaMunicipal', 'Cadastro de Alíquota Previdência Municipal', 'cadastroAliquotaPrevidenciaMunicipal', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (108, 'cadastroArquivoFichaTrabalhador', 'Cadastro de Arquivo da Ficha do Trabalhador', 'cadastroArquivoFichaTrabalhador', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (110, 'cadastroAtividade', 'Cadastro de Atividade', 'cadastroAtividade', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (111, 'cadastroAutorizarAcessoAposJornada', 'Autorizar Acesso Após Jornada', 'cadastroAutorizarAcessoAposJornada', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (112, 'cadastroBeneficiosSIPREV', 'Cadastro de Benefícios SIPREV', 'cadastroBeneficiosSIPREV', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (113, 'cadastroCategoria', 'Cadastro de Categoria', 'cadastroCategoria', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (114, 'cadastroCategoriaFuncional', 'Cadastro de Categoria Funcional', 'cadastroCategoriaFuncional', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (115, 'cadastroCategoriaSefip', 'Cadastro de Categoria SEFIP', 'cadastroCategoriaSefip', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (116, 'cadastroCnae', 'Cadastro de CNAE', 'cadastroCnae', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (117, 'cadastroCodigoSaqueAfastamento', 'Cadastro de Código de Saque do Afastamento', 'cadastroCodigoSaqueAfastamento', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (118, 'cadastroComissao', 'Cadastro de Comissão', 'cadastroComissao', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (119, 'cadastroComunicacaoAcidenteTrabalho', 'Comunicação de Acidente de Trabalho', 'cadastroComunicacaoAcidenteTrabalho', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (120, 'cadastroConfiguracaoEstagioProbatorio', 'Configuração do Estágio Probatório', 'cadastroConfiguracaoEstagioProbatorio', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (121, 'cadastroConselhoRegional', 'Cadastro de Conselho Regional', 'cadastroConselhoRegional', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (122, 'cadastroContaEmpresa', 'Cadastro de Conta da Empresa', 'cadastroContaEmpresa', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (123, 'cadastroControleDevolucaoEpi', 'Controle de Devolução de EPI', 'cadastroControleDevolucaoEpi', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (124, 'cadastroConvenioBancarioEmpresa', 'Cadastro de Convênio Bancário da Empresa', 'cadastroConvenioBancarioEmpresa', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (125, 'cadastroDevolucaoFalta', 'Cadastro de Devolução de Falta', 'cadastroDevolucaoFalta', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (126, 'cadastroDiaria', 'Cadastro de Diária', 'cadastroDiaria', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (127, 'cadastroDiariaClassificacao', 'Cadastro de Classificação de Diária', 'cadastroDiariaClassificacao', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (128, 'cadastroDiariaInternacional', 'Cadastro de Diária Internacional', 'cadastroDiariaInternacional', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (129, 'cadastroDiariaNacional', 'Cadastro de Diária Nacional', 'cadastroDiariaNacional', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (130, 'cadastroDiariaRelacaoPaises', 'Cadastro de Relação de Países da Diária', 'cadastroDiariaRelacaoPaises', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (131, 'cadastroDigitalizacaoDocumentoLegal', 'Digitalização de Documento Legal', 'cadastroDigitalizacaoDocumentoLegal', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (132, 'cadastroDivisao', 'Cadastro de Divisão', 'cadastroDivisao', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (133, 'cadastroDuracaoGozoFalta', 'Cadastro de Duração do Gozo por Faltas', 'cadastroDuracaoGozoFalta', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (134, 'cadastroEpi', 'Cadastro de EPI', 'cadastroEpi', 1, 'S', 'SIP') MATCHING (CODIGO);
COMMIT;

/* The registers E to Z (cadastros/, and two pages under relatorios/), FORMS codes 200-299. */
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (200, 'cadastroEventuaisDiversos', 'Cadastro de Eventuais Diversos', 'cadastroEventuaisDiversos', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (201, 'cadastroEventualFalta', 'Cadastro de Eventual de Falta', 'cadastroEventualFalta', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (202, 'cadastroGradeSubstituicao', 'Cadastro de Grade de Substituição', 'cadastroGradeSubstituicao', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (203, 'cadastroInstituicaoEnsino', 'Cadastro de Instituição de Ensino', 'cadastroInstituicaoEnsino', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (204, 'cadastroInstrucao', 'Cadastro de Instrução', 'cadastroInstrucao', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (205, 'cadastroItemPerguntaEstagioProbatorio', 'Cadastro de Item de Pergunta do Estágio Probatório', 'cadastroItemPerguntaEstagioProbatorio', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (206, 'cadastroLocalExercicio', 'Cadastro de Local de Exercício', 'cadastroLocalExercicio', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (207, 'cadastroLocalPublicacao', 'Cadastro de Local de Publicação', 'cadastroLocalPublicacao', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (208, 'cadastroLocalTrabalho', 'Cadastro de Local de Trabalho', 'cadastroLocalTrabalho', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (209, 'cadastroManutencaoSaldosCaged', 'Manutenção de Saldos do CAGED', 'cadastroManutencaoSaldosCaged', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (210, 'cadastroMedico', 'Cadastro de Médico', 'cadastroMedico', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (211, 'cadastroMotivoFimSIPREV', 'Cadastro de Motivo de Fim (SIPREV)', 'cadastroMotivoFimSIPREV', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (212, 'cadastroMotivoInicioSIPREV', 'Cadastro de Motivo de Início (SIPREV)', 'cadastroMotivoInicioSIPREV', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (213, 'cadastroMovimentoTomadorObra', 'Cadastro de Movimento do Tomador de Obra', 'cadastroMovimentoTomadorObra', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (214, 'cadastroOrdemExclusaoConvenios', 'Cadastro de Ordem de Exclusão de Convênios', 'cadastroOrdemExclusaoConvenios', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (215, 'cadastroPcmsoControleExame', 'Cadastro de Controle de Exames (PCMSO)', 'cadastroPcmsoControleExame', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (216, 'cadastroPerguntaEstagioProbatorio', 'Cadastro de Pergunta do Estágio Probatório', 'cadastroPerguntaEstagioProbatorio', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (217, 'cadastroPlanoCargo', 'Cadastro de Plano de Cargos', 'cadastroPlanoCargo', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (218, 'cadastroProcessoAdministrativoJudicial', 'Cadastro de Processo Administrativo/Judicial', 'cadastroProcessoAdministrativoJudicial', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (219, 'cadastroProvaEstagioProbatorio', 'Cadastro de Prova do Estágio Probatório', 'cadastroProvaEstagioProbatorio', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (220, 'cadastroRegistroAvaliacao', 'Cadastro de Registro de Avaliação', 'cadastroRegistroAvaliacao', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (221, 'cadastroRegistroSubstituicao', 'Cadastro de Registro de Substituição', 'cadastroRegistroSubstituicao', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (222, 'cadastroRelacaoCargosDiarias', 'Cadastro de Relação de Cargos para Diárias', 'cadastroRelacaoCargosDiarias', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (223, 'cadastroRepreensao', 'Cadastro de Repreensão', 'cadastroRepreensao', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (224, 'cadastroResponsavelInformacaoEletronica', 'Cadastro de Responsável pela Informação Eletrônica', 'cadastroResponsavelInformacaoEletronica', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (225, 'cadastroSalario', 'Cadastro de Tabela Salarial', 'cadastroSalario', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (226, 'cadastroSalarioFamiliaMunicipal', 'Cadastro de Salário Família Municipal', 'cadastroSalarioFamiliaMunicipal', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (227, 'cadastroSalarioFamiliaNacional', 'Cadastro de Salário Família Nacional', 'cadastroSalarioFamiliaNacional', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (228, 'cadastroSindicato', 'Cadastro de Sindicato', 'cadastroSindicato', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (229, 'cadastroSituacaoFuncionalSIPREV', 'Cadastro de Situação Funcional (SIPREV)', 'cadastroSituacaoFuncionalSIPREV', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (230, 'cadastroSituacaoPrevidenciariaSIPREV', 'Cadastro de Situação Previdenciária (SIPREV)', 'cadastroSituacaoPrevidenciariaSIPREV', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (231, 'cadastroSubdivisao', 'Cadastro de Subdivisão', 'cadastroSubdivisao', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (232, 'cadastroSubdivisaoItem', 'Cadastro de Item de Subdivisão', 'cadastroSubdivisaoItem', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (233, 'cadastroTabelaAtualizacaoMonetariaSalarioContribuicao', 'Cadastro de Atualização Monetária do Salário de Contribuição', 'cadastroTabelaAtualizacaoMonetariaSalarioContribuicao', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (234, 'cadastroTabelaPrevidenciaUsuario', 'Cadastro de Tabela de Previdência do Usuário', 'cadastroTabelaPrevidenciaUsuario', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (235, 'cadastroTipoCategoria', 'Cadastro de Tipo de Categoria', 'cadastroTipoCategoria', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (236, 'cadastroTipoDependenciaSIPREV', 'Cadastro de Tipo de Dependência (SIPREV)', 'cadastroTipoDependenciaSIPREV', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (237, 'cadastroTipoDocumento', 'Cadastro de Tipo de Documento', 'cadastroTipoDocumento', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (238, 'cadastroTipoDocumentoLegal', 'Cadastro de Tipo de Documento Legal', 'cadastroTipoDocumentoLegal', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (239, 'cadastroTomadorObra', 'Cadastro de Tomador de Obra', 'cadastroTomadorObra', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (240, 'cadastroUnidadeCusteio', 'Cadastro de Unidade de Custeio', 'cadastroUnidadeCusteio', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (241, 'cadastroValeTransporteEmpresa', 'Cadastro de Empresa de Vale-Transporte', 'cadastroValeTransporteEmpresa', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (242, 'cadastroVeiculoPublicacao', 'Cadastro de Veículo de Publicação', 'cadastroVeiculoPublicacao', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (243, 'cadastroVinculo', 'Cadastro de Vínculo', 'cadastroVinculo', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (244, 'cadastroVinculoOrgaoSIPREV', 'Cadastro de Vínculo com o Órgão (SIPREV)', 'cadastroVinculoOrgaoSIPREV', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (245, 'manutencaoControleMensagensIgnoradas', 'Manutenção do Controle de Mensagens Ignoradas', 'manutencaoControleMensagensIgnoradas', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (246, 'tipoDocumentoLegalSelecionar', 'Seleção de Tipo de Documento Legal', 'tipoDocumentoLegalSelecionar', 1, 'S', 'SIP') MATCHING (CODIGO);
COMMIT;

-- Screens of the worker register, people, CVs, public examinations, self-employed): FORMS rows 300-399.
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (300, 'cadastroTrabalhador', 'Cadastro de Trabalhadores', 'cadastroTrabalhador', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (301, 'cadastroPessoa', 'Cadastro de Pessoas', 'cadastroPessoa', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (302, 'cadastroCurriculo', 'Cadastro de Currículos', 'cadastroCurriculo', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (303, 'cadastroConcurso', 'Cadastro de Concursos', 'cadastroConcurso', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (304, 'cadastroAutonomo', 'Cadastro de Autônomos', 'cadastroAutonomo', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (305, 'cadastroMovimentoAutonomo', 'Movimento de Autônomos', 'cadastroMovimentoAutonomo', 1, 'S', 'SIP') MATCHING (CODIGO);
COMMIT;

/* Screens of the body's settings, events, positions, users and profiles (FORMS 400-499), entry screens
   (TIPOTELA 'M') so that a user profile can grant them. */
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT, TIPOTELA)
VALUES (400, 'cadastroEntidade', 'Cadastro de Entidades', 'cadastroEntidade', 1, 'S', 'SIP', 'M') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT, TIPOTELA)
VALUES (401, 'cadastroEntidade13Salario', 'Entidade: 13º salário', 'cadastroEntidade13Salario', 1, 'S', 'SIP', 'M') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT, TIPOTELA)
VALUES (402, 'cadastroEntidadeCedente', 'Cadastro de Entidades Cedentes', 'cadastroEntidadeCedente', 1, 'S', 'SIP', 'M') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT, TIPOTELA)
VALUES (403, 'cadastroEntidadeEsocial', 'Entidade: eSocial', 'cadastroEntidadeEsocial', 1, 'S', 'SIP', 'M') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT, TIPOTELA)
VALUES (404, 'cadastroEntidadeFGTS', 'Entidade: FGTS', 'cadastroEntidadeFGTS', 1, 'S', 'SIP', 'M') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT, TIPOTELA)
VALUES (405, 'cadastroEntidadeFerias', 'Entidade: férias', 'cadastroEntidadeFerias', 1, 'S', 'SIP', 'M') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT, TIPOTELA)
VALUES (406, 'cadastroEntidadeFolhaComplementar', 'Entidade: folha complementar', 'cadastroEntidadeFolhaComplementar', 1, 'S', 'SIP', 'M') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT, TIPOTELA)
VALUES (407, 'cadastroEntidadeHoristas', 'Entidade: horistas', 'cadastroEntidadeHoristas', 1, 'S', 'SIP', 'M') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT, TIPOTELA)
VALUES (408, 'cadastroEntidadeOpcoesCalculo', 'Entidade: opções de cálculo', 'cadastroEntidadeOpcoesCalculo', 1, 'S', 'SIP', 'M') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT, TIPOTELA)
VALUES (409, 'cadastroEntidadeOpcoesGerais', 'Entidade: opções gerais', 'cadastroEntidadeOpcoesGerais', 1, 'S', 'SIP', 'M') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT, TIPOTELA)
VALUES (410, 'cadastroEntidadePrevidencia', 'Entidade: previdência', 'cadastroEntidadePrevidencia', 1, 'S', 'SIP', 'M') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT, TIPOTELA)
VALUES (411, 'cadastroEntidadeRAIS', 'Entidade: RAIS', 'cadastroEntidadeRAIS', 1, 'S', 'SIP', 'M') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT, TIPOTELA)
VALUES (412, 'cadastroEntidadeSIPREV', 'Entidade: SIPREV', 'cadastroEntidadeSIPREV', 1, 'S', 'SIP', 'M') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT, TIPOTELA)
VALUES (413, 'cadastroEntidadeTCEMS', 'Entidade: TCE-MS', 'cadastroEntidadeTCEMS', 1, 'S', 'SIP', 'M') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT, TIPOTELA)
VALUES (414, 'cadastroEvento', 'Cadastro de Eventos', 'cadastroEvento', 1, 'S', 'SIP', 'M') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT, TIPOTELA)
VALUES (415, 'cadastroEventoComplementar', 'Cadastro de Eventos Complementares', 'cadastroEventoComplementar', 1, 'S', 'SIP', 'M') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT, TIPOTELA)
VALUES (416, 'cadastroEventoFaixaEtaria', 'Evento: faixas etárias', 'cadastroEventoFaixaEtaria', 1, 'S', 'SIP', 'M') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT, TIPOTELA)
VALUES (417, 'cadastroEventoFiltrosCalculo', 'Evento: filtros de cálculo', 'cadastroEventoFiltrosCalculo', 1, 'S', 'SIP', 'M') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT, TIPOTELA)
VALUES (418, 'cadastroEventoFixoColetivo', 'Eventos Fixos Coletivos', 'cadastroEventoFixoColetivo', 1, 'S', 'SIP', 'M') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT, TIPOTELA)
VALUES (419, 'cadastroEventoFixoColetivoIncluir', 'Eventos Fixos Coletivos: incluir', 'cadastroEventoFixoColetivoIncluir', 1, 'S', 'SIP', 'M') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT, TIPOTELA)
VALUES (420, 'cadastroEventoFixoColetivoSubstituir', 'Eventos Fixos Coletivos: substituir', 'cadastroEventoFixoColetivoSubstituir', 1, 'S', 'SIP', 'M') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT, TIPOTELA)
VALUES (421, 'cadastroEventoFolhaComplementar', 'Eventos da Folha Complementar', 'cadastroEventoFolhaComplementar', 1, 'S', 'SIP', 'M') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT, TIPOTELA)
VALUES (422, 'cadastroEventoTceMg', 'Evento: TCE-MG', 'cadastroEventoTceMg', 1, 'S', 'SIP', 'M') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT, TIPOTELA)
VALUES (423, 'cadastroEventoTceMs', 'Evento: TCE-MS', 'cadastroEventoTceMs', 1, 'S', 'SIP', 'M') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT, TIPOTELA)
VALUES (424, 'cadastroEventoTceMt', 'Evento: TCE-MT', 'cadastroEventoTceMt', 1, 'S', 'SIP', 'M') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT, TIPOTELA)
VALUES (425, 'cadastroEventoTcePe', 'Evento: TCE-PE', 'cadastroEventoTcePe', 1, 'S', 'SIP', 'M') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT, TIPOTELA)
VALUES (426, 'cadastroEventoTceRn', 'Evento: TCE-RN', 'cadastroEventoTceRn', 1, 'S', 'SIP', 'M') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT, TIPOTELA)
VALUES (427, 'cadastroEventoTceRo', 'Evento: TCE-RO', 'cadastroEventoTceRo', 1, 'S', 'SIP', 'M') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT, TIPOTELA)
VALUES (428, 'cadastroEventoTceSp', 'Evento: TCE-SP', 'cadastroEventoTceSp', 1, 'S', 'SIP', 'M') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT, TIPOTELA)
VALUES (429, 'cadastroCargo', 'Cadastro de Cargos', 'cadastroCargo', 1, 'S', 'SIP', 'M') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT, TIPOTELA)
VALUES (430, 'cadastroUsuario', 'Cadastro de Usuários', 'cadastroUsuario', 1, 'S', 'SIP', 'M') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT, TIPOTELA)
VALUES (431, 'cadastroPerfilUsuario', 'Cadastro de Perfis de Usuário', 'cadastroPerfilUsuario', 1, 'S', 'SIP', 'M') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT, TIPOTELA)
VALUES (432, 'eventoFixoColetivoLocalizar', 'Eventos Fixos Coletivos: localizar', 'eventoFixoColetivoLocalizar', 1, 'S', 'SIP', 'M') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT, TIPOTELA)
VALUES (433, 'perfilUsuarioDivisoes', 'Perfil de usuário: divisões', 'perfilUsuarioDivisoes', 1, 'S', 'SIP', 'M') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT, TIPOTELA)
VALUES (434, 'perfilUsuarioEntidades', 'Perfil de usuário: entidades', 'perfilUsuarioEntidades', 1, 'S', 'SIP', 'M') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT, TIPOTELA)
VALUES (435, 'perfilUsuarioEventos', 'Perfil de usuário: eventos', 'perfilUsuarioEventos', 1, 'S', 'SIP', 'M') MATCHING (CODIGO);
COMMIT;

/* Screens of the main application's listings: FORMS rows under context 2 (Relatórios), codes 600-629. */
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (600, 'relacaoAfastados', 'Relação de Afastados', 'relacaoAfastados', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (601, 'relacaoAniversariantesCompletam70Anos', 'Relação de Aniversariantes que Completam 70 Anos', 'relacaoAniversariantesCompletam70Anos', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (602, 'relacaoAniversariantesMes', 'Relação de Aniversariantes do Mês', 'relacaoAniversariantesMes', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (603, 'relacaoAssinaturas', 'Relação de Assinaturas', 'relacaoAssinaturas', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (604, 'relacaoBeneficiariosPensaoAlimenticia', 'Relação de Beneficiários de Pensão Alimentícia', 'relacaoBeneficiariosPensaoAlimenticia', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (605, 'relacaoCargosFuncoesEmpregos', 'Relação de Cargos, Funções e Empregos', 'relacaoCargosFuncoesEmpregos', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (606, 'relacaoContribuicaoPrevidenciaria', 'Relação de Contribuição Previdenciária', 'relacaoContribuicaoPrevidenciaria', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (607, 'relacaoEPIsPorTrabalhador', 'Relação de EPIs por Trabalhador', 'relacaoEPIsPorTrabalhador', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (608, 'relacaoEncargosImpostoRenda', 'Relação de Encargos de Imposto de Renda', 'relacaoEncargosImpostoRenda', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (609, 'relacaoEventosConvenioExcluidos', 'Relação de Eventos de Convênio Excluídos', 'relacaoEventosConvenioExcluidos', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (610, 'relacaoFGTSRecolher', 'Relação de FGTS a Recolher', 'relacaoFGTSRecolher', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (611, 'relacaoFeriasVencidasVencer', 'Relação de Férias Vencidas e a Vencer', 'relacaoFeriasVencidasVencer', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (612, 'relacaoFichaCadastral', 'Relação de Ficha Cadastral', 'relacaoFichaCadastral', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (613, 'relacaoFichaFinanceiraAutonomo', 'Relação de Ficha Financeira de Autônomo', 'relacaoFichaFinanceiraAutonomo', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (614, 'relacaoFichaSalarioFamilia', 'Relação de Ficha de Salário Família', 'relacaoFichaSalarioFamilia', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (615, 'relacaoFuncionariosCargo', 'Relação de Funcionários por Cargo', 'relacaoFuncionariosCargo', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (616, 'relacaoHistoricos', 'Relação de Históricos', 'relacaoHistoricos', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (617, 'relacaoIRRFRecolher', 'Relação de IRRF a Recolher', 'relacaoIRRFRecolher', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (618, 'relacaoInformeRendimentosAtual', 'Relação de Informe de Rendimentos Atual', 'relacaoInformeRendimentosAtual', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (619, 'relacaoLicencaPremioVencidasVencer', 'Relação de Licença-Prêmio Vencidas e a Vencer', 'relacaoLicencaPremioVencidasVencer', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (620, 'relacaoMaioresRemuneracoes', 'Relação de Maiores Remunerações', 'relacaoMaioresRemuneracoes', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (621, 'relacaoMediasTrabalhador', 'Relação de Médias do Trabalhador', 'relacaoMediasTrabalhador', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (622, 'relacaoPrevidenciaContribuintesAutonomos', 'Relação de Previdência de Contribuintes Autônomos', 'relacaoPrevidenciaContribuintesAutonomos', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (623, 'relacaoProgressaoAutomaticaSalario', 'Relação de Progressão Automática de Salário', 'relacaoProgressaoAutomaticaSalario', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (624, 'relacaoSalarioContribuicaoAnalitico', 'Relação de Salário de Contribuição Analítico', 'relacaoSalarioContribuicaoAnalitico', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (625, 'relacaoSalariosCargo', 'Relação de Salários por Cargo', 'relacaoSalariosCargo', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (626, 'relacaoSolicitacaoFeriasSipweb', 'Relação de Solicitação de Férias SIPWeb', 'relacaoSolicitacaoFeriasSipweb', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (627, 'relacaoTrabalhadoresEventos', 'Relação de Trabalhadores por Eventos', 'relacaoTrabalhadoresEventos', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (628, 'relacaoTrabalhadoresSemRegistroCestaBasica', 'Relação de Trabalhadores sem Registro de Cesta Básica', 'relacaoTrabalhadoresSemRegistroCestaBasica', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (629, 'relacaoValores', 'Relação de Valores', 'relacaoValores', 2, 'S', 'SIP') MATCHING (CODIGO);
COMMIT;

/* Screens of the main application's reports, receipts and forms: FORMS rows under context 2 (Relatórios), codes 700-799. */
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (700, 'reciboCTPS', 'Recibo de CTPS', 'reciboCTPS', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (701, 'relatorioCaged', 'Relatório CAGED', 'relatorioCaged', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (702, 'relatorioComparativoMensalRecibo', 'Comparativo Mensal de Recibo', 'relatorioComparativoMensalRecibo', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (703, 'relatorioComunicadoFerias', 'Comunicado de Férias', 'relatorioComunicadoFerias', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (704, 'relatorioComunicadoLicencaPremio', 'Comunicado de Licença-Prêmio', 'relatorioComunicadoLicencaPremio', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (705, 'relatorioContribuicaoPrevidenciariaVinculoSituacaoCausa', 'Contribuição Previdenciária por Vínculo, Situação e Causa', 'relatorioContribuicaoPrevidenciariaVinculoSituacaoCausa', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (706, 'relatorioDCNDocumentoCadastroNIS', 'DCN - Documento de Cadastramento do NIS', 'relatorioDCNDocumentoCadastroNIS', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (707, 'relatorioDeclaracaoFGTS', 'Declaração de FGTS', 'relatorioDeclaracaoFGTS', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (708, 'relatorioDemonstrativoLiquidacaoDireitos', 'Demonstrativo de Liquidação de Direitos', 'relatorioDemonstrativoLiquidacaoDireitos', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (709, 'relatorioDependentes', 'Relatório de Dependentes', 'relatorioDependentes', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (710, 'relatorioDespesasMedicasPagasPelaEntidade', 'Despesas Médicas Pagas pela Entidade', 'relatorioDespesasMedicasPagasPelaEntidade', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (711, 'relatorioEtiquetas', 'Etiquetas', 'relatorioEtiquetas', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (712, 'relatorioFormularioSeguroDesemprego', 'Formulário de Seguro-Desemprego', 'relatorioFormularioSeguroDesemprego', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (713, 'relatorioGraficoTrabalhadoresPorLotacao', 'Gráfico de Trabalhadores por Lotação', 'relatorioGraficoTrabalhadoresPorLotacao', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (714, 'relatorioImpressaoReciboFerias', 'Impressão de Recibo de Férias', 'relatorioImpressaoReciboFerias', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (715, 'relatorioInformeRendimentosAte2010', 'Informe de Rendimentos até 2010', 'relatorioInformeRendimentosAte2010', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (716, 'relatorioPASEPInclusaoAlteracaoDadosParticipante', 'PASEP - Inclusão e Alteração de Dados do Participante', 'relatorioPASEPInclusaoAlteracaoDadosParticipante', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (717, 'relatorioProvisao', 'Relatório de Provisão', 'relatorioProvisao', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (718, 'relatorioReciboAbonoPecuniarioLicencaPremio', 'Recibo de Abono Pecuniário de Licença-Prêmio', 'relatorioReciboAbonoPecuniarioLicencaPremio', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (719, 'relatorioRemuneracaoMensal', 'Remuneração Mensal', 'relatorioRemuneracaoMensal', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (720, 'relatorioRaisGenerica', 'RAIS Genérica', 'relatorioRaisGenerica', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (721, 'relatorioRequerimentoSalarioFamilia', 'Requerimento de Salário-Família', 'relatorioRequerimentoSalarioFamilia', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (722, 'relatorioTermoResponsabilidadeConcessao', 'Termo de Responsabilidade para Concessão de Salário-Família', 'relatorioTermoResponsabilidadeConcessao', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (723, 'relatorioTrabalhadoresGozoFerias', 'Trabalhadores em Gozo de Férias', 'relatorioTrabalhadoresGozoFerias', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (724, 'relatorioTrabalhadoresGozoLicencaPremio', 'Trabalhadores em Gozo de Licença-Prêmio', 'relatorioTrabalhadoresGozoLicencaPremio', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (725, 'relatorioValeTransporte', 'Relatório de Vale-Transporte', 'relatorioValeTransporte', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (726, 'relatorioTermoRescisao', 'Termo de Rescisão do Contrato de Trabalho', 'relatorioTermoRescisao', 2, 'S', 'SIP') MATCHING (CODIGO);
COMMIT;

/* The portal's pages (003, /sipweb): one FORMS row a page, NOME 'sipweb.<page>', PAGE_NAME the page's file name,
   which AppMB.getScreenTitle shows as title and AppMB.authorizeSipUser checks for SIP users. */
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1100, 'sipweb.holerite', 'Holerite', 'holerite', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1101, 'sipweb.fichaFinanceira', 'Ficha financeira', 'fichaFinanceira', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1102, 'sipweb.informeRendimentos', 'Informe de rendimentos', 'informeRendimentos', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1103, 'sipweb.fgts', 'Histórico do FGTS', 'fgts', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1104, 'sipweb.salarioPrevidencia', 'Salários de contribuição', 'salarioPrevidencia', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1105, 'sipweb.historicoPrevidenciario', 'Histórico previdenciário', 'historicoPrevidenciario', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1106, 'sipweb.dadosCadastrais', 'Dados cadastrais', 'dadosCadastrais', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1107, 'sipweb.solicitacaoAlteracaoCadastral', 'Solicitação de alteração cadastral', 'solicitacaoAlteracaoCadastral', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1108, 'sipweb.afastamentos', 'Afastamentos', 'afastamentos', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1109, 'sipweb.faltas', 'Faltas', 'faltas', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1110, 'sipweb.espelhoDoPonto', 'Espelho do ponto', 'espelhoDoPonto', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1111, 'sipweb.batidasDoPonto', 'Batidas do ponto', 'batidasDoPonto', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1112, 'sipweb.historicoPonto', 'Histórico do ponto', 'historicoPonto', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1113, 'sipweb.bancoDeHoras', 'Banco de horas', 'bancoDeHoras', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1114, 'sipweb.margemConsignavel', 'Margem consignável', 'margemConsignavel', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1115, 'sipweb.margemConsignavelAnalitico', 'Margem consignável analítica', 'margemConsignavelAnalitico', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1116, 'sipweb.notificacoes', 'Notificações', 'notificacoes', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1117, 'sipweb.solicitacaoFerias', 'Solicitação de férias', 'solicitacaoFerias', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1118, 'sipweb.solicitacaoLicencaPremio', 'Solicitação de licença-prêmio', 'solicitacaoLicencaPremio', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1119, 'sipweb.solicitacao13Salario', 'Solicitação de adiantamento do 13º salário', 'solicitacao13Salario', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1120, 'sipweb.solicitacaoAdiantamento', 'Solicitação de adiantamento salarial', 'solicitacaoAdiantamento', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1121, 'sipweb.solicitacaoFaltaAbonada', 'Solicitação de falta abonada', 'solicitacaoFaltaAbonada', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1122, 'sipweb.solicitacaoCursoExtra', 'Solicitação de curso extracurricular', 'solicitacaoCursoExtra', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1123, 'sipweb.justificarAusencia', 'Justificativa de ausência', 'justificarAusencia', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1124, 'sipweb.requerimento', 'Requerimentos', 'requerimento', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1125, 'sipweb.pontoWeb', 'Ponto web', 'pontoWeb', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1126, 'sipweb.registroPontoEletronico', 'Registro de ponto eletrônico', 'registroPontoEletronico', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1127, 'sipweb.verificarmargemconsignavel', 'Verificar margem consignável', 'verificarmargemconsignavel', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1128, 'sipweb.concursoInscrito', 'Concursos inscritos', 'concursoInscrito', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1129, 'sipweb.valida-holerite', 'Validar holerite', 'valida-holerite', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1130, 'sipweb.novoUsuario', 'Novo usuário', 'novoUsuario', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1131, 'sipweb.recuperarLogin', 'Recuperar login', 'recuperarLogin', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1132, 'sipweb.recuperarSenha', 'Recuperar senha', 'recuperarSenha', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1134, 'sipweb.index', 'Início', 'index', 6, 'S', 'SIP') MATCHING (CODIGO);
COMMIT;

UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1000, 'cadastroBancoHoraVigencia', 'Vigências do Banco de Horas', 'cadastroBancoHoraVigencia', 5, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1002, 'cadastroVisitante', 'Cadastro de Visitantes', 'cadastroVisitante', 1, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1003, 'relacaoBatidasEmBranco', 'Relação de Batidas em Branco', 'relacaoBatidasEmBranco', 5, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1017, 'relacaoBancoHorasAnalitico', 'Banco de Horas Analítico', 'relacaoBancoHorasAnalitico', 5, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1018, 'relacaoBancoHorasSintetico', 'Banco de Horas Sintético', 'relacaoBancoHorasSintetico', 5, 'S', 'SIP') MATCHING (CODIGO);
-- Screen search rows of the time-clock listings, charts, exports and hours-bank payments, FORMS codes 1019-1049.
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1019, 'cadastroBancoHorasPagamento', 'Pagamentos do Banco de Horas', 'cadastroBancoHorasPagamento', 5, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1020, 'espelhoDetalhado', 'Espelho Detalhado do Ponto', 'espelhoDetalhado', 5, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1021, 'exportarArquivoFonteDadosTratado', 'Exportar AFDT', 'exportarArquivoFonteDadosTratado', 4, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1022, 'exportarDeControleDaJornadas', 'Exportar ACJEF', 'exportarDeControleDaJornadas', 4, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1023, 'exportarTrabalhadores', 'Exportar Trabalhadores para o Relógio', 'exportarTrabalhadores', 4, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1024, 'graficoEventual', 'Gráfico de Eventuais', 'graficoEventual', 5, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1025, 'graficoEventualComparativo', 'Gráfico Comparativo de Eventuais', 'graficoEventualComparativo', 5, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1026, 'relacaoHorasExtrasFaltas', 'Relação de Horas Extras e Faltas', 'relacaoHorasExtrasFaltas', 5, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1027, 'relacaoHorasTrabalhadaSemana', 'Relação de Horas Trabalhadas na Semana', 'relacaoHorasTrabalhadaSemana', 5, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1028, 'relacaoJornadaTrabalhador', 'Relação de Jornadas por Trabalhador', 'relacaoJornadaTrabalhador', 5, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1029, 'relacaoOcorrencias', 'Relação de Ocorrências', 'relacaoOcorrencias', 5, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1030, 'relacaoSaldoHoraPorEvento', 'Relação de Saldo de Horas por Evento', 'relacaoSaldoHoraPorEvento', 5, 'S', 'SIP') MATCHING (CODIGO);
-- FORMS rows of the export pages: context 4 Exportações, codes 800-899.
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (800, 'exportacaoPrevidenciaModeloI', 'Exportação Previdência Modelo I', 'exportacaoPrevidenciaModeloI', 4, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (801, 'exportacaoPrevidenciaModeloIII', 'Exportação Previdência Modelo III', 'exportacaoPrevidenciaModeloIII', 4, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (802, 'relatorioExportacaoPrevidenciaModeloII', 'Exportação Previdência Modelo II', 'relatorioExportacaoPrevidenciaModeloII', 4, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (803, 'exportarTicketAlimentacaoModeloI', 'Exportar Ticket Alimentação Modelo I', 'exportarTicketAlimentacaoModeloI', 4, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (804, 'exportarTicketAlimentacaoModeloII', 'Exportar Ticket Alimentação Modelo II', 'exportarTicketAlimentacaoModeloII', 4, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (805, 'gerarArquivoAberturaContaBradesco', 'Arquivo Abertura de Conta Bradesco', 'gerarArquivoAberturaContaBradesco', 4, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (806, 'relatorioArquivoAberturaContaCef', 'Arquivo Abertura de Conta CEF', 'relatorioArquivoAberturaContaCef', 4, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (807, 'relatorioArquivoAberturaContaItau', 'Arquivo Abertura de Conta Itaú', 'relatorioArquivoAberturaContaItau', 4, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (808, 'relatorioExportarArquivoSiope', 'Exportar Arquivo SIOPE', 'relatorioExportarArquivoSiope', 4, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (809, 'relatorioGerarArquivoNis', 'Gerar Arquivo NIS', 'relatorioGerarArquivoNis', 4, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (810, 'layoutBancarioSubMenu', 'Layouts Bancários', 'layoutBancarioSubMenu', 4, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (811, 'layoutBancarioAmazonia', 'Layout Bancário Banco da Amazônia', 'layoutBancarioAmazonia', 4, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (812, 'layoutBancarioBancoReal', 'Layout Bancário Banco Real', 'layoutBancarioBancoReal', 4, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (813, 'layoutBancarioBandepe', 'Layout Bancário Bandepe', 'layoutBancarioBandepe', 4, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (814, 'layoutBancarioBanese', 'Layout Bancário Banese', 'layoutBancarioBanese', 4, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (815, 'layoutBancarioBanpara', 'Layout Bancário Banpará', 'layoutBancarioBanpara', 4, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (816, 'layoutBancarioBanrisul', 'Layout Bancário Banrisul', 'layoutBancarioBanrisul', 4, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (817, 'layoutBancarioBradesco', 'Layout Bancário Bradesco', 'layoutBancarioBradesco', 4, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (818, 'layoutBancarioBrasil', 'Layout Bancário Banco do Brasil', 'layoutBancarioBrasil', 4, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (819, 'layoutBancarioCaixaEconomicaFederal', 'Layout Bancário Caixa Econômica Federal', 'layoutBancarioCaixaEconomicaFederal', 4, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (820, 'layoutBancarioHSBC', 'Layout Bancário HSBC', 'layoutBancarioHSBC', 4, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (821, 'layoutBancarioItau', 'Layout Bancário Itaú', 'layoutBancarioItau', 4, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (822, 'layoutBancarioNossaCaixa', 'Layout Bancário Nossa Caixa', 'layoutBancarioNossaCaixa', 4, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (823, 'layoutBancarioSantander', 'Layout Bancário Santander', 'layoutBancarioSantander', 4, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (824, 'layoutBancarioSicredi', 'Layout Bancário Sicredi', 'layoutBancarioSicredi', 4, 'S', 'SIP') MATCHING (CODIGO);
-- Screen search rows of the time-clock punch listings, FORMS codes 1050-1074.
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1050, 'relacaoBatidasAcimaEsperado', 'Relação de Batidas Acima do Esperado', 'relacaoBatidasAcimaEsperado', 5, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1051, 'relacaoBatidasDuplicadas', 'Relação de Batidas Duplicadas', 'relacaoBatidasDuplicadas', 5, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1052, 'relacaoBatidasGeolocalizacaoDivergente', 'Relação de Batidas com Geolocalização Divergente', 'relacaoBatidasGeolocalizacaoDivergente', 5, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1053, 'relacaoBatidasPorHorario', 'Relação de Batidas por Horário', 'relacaoBatidasPorHorario', 5, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1054, 'relacaoBatidasRepDiferentes', 'Relação de Batidas em REPs Diferentes', 'relacaoBatidasRepDiferentes', 5, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1055, 'relacaoInconsistenciasImportacao', 'Relação de Inconsistências da Importação', 'relacaoInconsistenciasImportacao', 5, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1056, 'relacaoPossiveisInconsistencias', 'Relação de Possíveis Inconsistências', 'relacaoPossiveisInconsistencias', 5, 'S', 'SIP') MATCHING (CODIGO);
/* The SEFIP worker categories (CATSEFIP) that the self-employed register offers and whose contribution rates and
   ceilings the self-employed payment reads; the rates are set on cadastroCategoriaSefip. Safe to run again. */
UPDATE OR INSERT INTO CATSEFIP (CODIGO, NOME) VALUES ('01', 'Empregado') MATCHING (CODIGO);
UPDATE OR INSERT INTO CATSEFIP (CODIGO, NOME) VALUES ('02', 'Trabalhador avulso') MATCHING (CODIGO);
UPDATE OR INSERT INTO CATSEFIP (CODIGO, NOME) VALUES ('03', 'Trabalhador não vinculado ao RGPS, mas com direito ao FGTS') MATCHING (CODIGO);
UPDATE OR INSERT INTO CATSEFIP (CODIGO, NOME) VALUES ('04', 'Empregado sob contrato de trabalho por prazo determinado (Lei nº 9.601/98)') MATCHING (CODIGO);
UPDATE OR INSERT INTO CATSEFIP (CODIGO, NOME) VALUES ('05', 'Contribuinte individual - diretor não empregado com FGTS') MATCHING (CODIGO);
UPDATE OR INSERT INTO CATSEFIP (CODIGO, NOME) VALUES ('06', 'Empregado doméstico') MATCHING (CODIGO);
UPDATE OR INSERT INTO CATSEFIP (CODIGO, NOME) VALUES ('07', 'Menor aprendiz (Lei nº 10.097/2000)') MATCHING (CODIGO);
UPDATE OR INSERT INTO CATSEFIP (CODIGO, NOME) VALUES ('11', 'Contribuinte individual - diretor não empregado e demais empresários sem FGTS') MATCHING (CODIGO);
UPDATE OR INSERT INTO CATSEFIP (CODIGO, NOME) VALUES ('12', 'Demais agentes públicos') MATCHING (CODIGO);
UPDATE OR INSERT INTO CATSEFIP (CODIGO, NOME) VALUES ('13', 'Contribuinte individual - trabalhador autônomo ou a este equiparado, com contribuição sobre remuneração') MATCHING (CODIGO);
UPDATE OR INSERT INTO CATSEFIP (CODIGO, NOME) VALUES ('14', 'Contribuinte individual - trabalhador autônomo ou a este equiparado, com contribuição sobre salário-base') MATCHING (CODIGO);
UPDATE OR INSERT INTO CATSEFIP (CODIGO, NOME) VALUES ('15', 'Contribuinte individual - transportador autônomo, com contribuição sobre remuneração') MATCHING (CODIGO);
UPDATE OR INSERT INTO CATSEFIP (CODIGO, NOME) VALUES ('16', 'Contribuinte individual - transportador autônomo, com contribuição sobre salário-base') MATCHING (CODIGO);
UPDATE OR INSERT INTO CATSEFIP (CODIGO, NOME) VALUES ('17', 'Contribuinte individual - cooperado que presta serviços a empresas contratantes de cooperativa de trabalho') MATCHING (CODIGO);
UPDATE OR INSERT INTO CATSEFIP (CODIGO, NOME) VALUES ('18', 'Contribuinte individual - transportador cooperado que presta serviços a empresas contratantes de cooperativa de trabalho') MATCHING (CODIGO);
UPDATE OR INSERT INTO CATSEFIP (CODIGO, NOME) VALUES ('19', 'Agente político') MATCHING (CODIGO);
UPDATE OR INSERT INTO CATSEFIP (CODIGO, NOME) VALUES ('20', 'Servidor público ocupante, exclusivamente, de cargo em comissão ou de cargo temporário') MATCHING (CODIGO);
UPDATE OR INSERT INTO CATSEFIP (CODIGO, NOME) VALUES ('21', 'Servidor público titular de cargo efetivo, magistrado, membro do Ministério Público e do Tribunal de Contas') MATCHING (CODIGO);
UPDATE OR INSERT INTO CATSEFIP (CODIGO, NOME) VALUES ('22', 'Contribuinte individual - contratado por outro contribuinte individual equiparado a empresa ou por produtor rural pessoa física') MATCHING (CODIGO);
UPDATE OR INSERT INTO CATSEFIP (CODIGO, NOME) VALUES ('23', 'Contribuinte individual - transportador autônomo contratado por outro contribuinte individual equiparado a empresa ou por produtor rural pessoa física') MATCHING (CODIGO);
UPDATE OR INSERT INTO CATSEFIP (CODIGO, NOME) VALUES ('24', 'Contribuinte individual - cooperado que presta serviços a entidade beneficente isenta da cota patronal ou a pessoa física') MATCHING (CODIGO);
UPDATE OR INSERT INTO CATSEFIP (CODIGO, NOME) VALUES ('25', 'Contribuinte individual - transportador cooperado que presta serviços a entidade beneficente isenta da cota patronal ou a pessoa física') MATCHING (CODIGO);
UPDATE OR INSERT INTO CATSEFIP (CODIGO, NOME) VALUES ('26', 'Dirigente sindical, em relação ao adicional pago pela entidade sindical') MATCHING (CODIGO);
/* The banks whose credit files the program writes (LayoutBancarioSubMenuMB), so that agencies, accounts and bank
   agreements can be made on a new database: no page makes a bank. Safe to run again. */
UPDATE OR INSERT INTO BANCOS (CODIGO, NOME) VALUES ('001', 'Banco do Brasil S.A.') MATCHING (CODIGO);
UPDATE OR INSERT INTO BANCOS (CODIGO, NOME) VALUES ('003', 'Banco da Amazônia S.A.') MATCHING (CODIGO);
UPDATE OR INSERT INTO BANCOS (CODIGO, NOME) VALUES ('024', 'Banco Bandepe S.A.') MATCHING (CODIGO);
UPDATE OR INSERT INTO BANCOS (CODIGO, NOME) VALUES ('033', 'Banco Santander (Brasil) S.A.') MATCHING (CODIGO);
UPDATE OR INSERT INTO BANCOS (CODIGO, NOME) VALUES ('037', 'Banco do Estado do Pará S.A. (Banpará)') MATCHING (CODIGO);
UPDATE OR INSERT INTO BANCOS (CODIGO, NOME) VALUES ('041', 'Banco do Estado do Rio Grande do Sul S.A. (Banrisul)') MATCHING (CODIGO);
UPDATE OR INSERT INTO BANCOS (CODIGO, NOME) VALUES ('047', 'Banco do Estado de Sergipe S.A. (Banese)') MATCHING (CODIGO);
UPDATE OR INSERT INTO BANCOS (CODIGO, NOME) VALUES ('104', 'Caixa Econômica Federal') MATCHING (CODIGO);
UPDATE OR INSERT INTO BANCOS (CODIGO, NOME) VALUES ('237', 'Banco Bradesco S.A.') MATCHING (CODIGO);
UPDATE OR INSERT INTO BANCOS (CODIGO, NOME) VALUES ('341', 'Itaú Unibanco S.A.') MATCHING (CODIGO);
UPDATE OR INSERT INTO BANCOS (CODIGO, NOME) VALUES ('356', 'Banco Real S.A.') MATCHING (CODIGO);
UPDATE OR INSERT INTO BANCOS (CODIGO, NOME) VALUES ('399', 'HSBC Bank Brasil S.A.') MATCHING (CODIGO);
UPDATE OR INSERT INTO BANCOS (CODIGO, NOME) VALUES ('502', 'Banco Santander S.A.') MATCHING (CODIGO);
UPDATE OR INSERT INTO BANCOS (CODIGO, NOME) VALUES ('748', 'Banco Cooperativo Sicredi S.A.') MATCHING (CODIGO);
/* The eSocial kinds of leave (TIPO_MOVIMENTO_ESOCIAL, eSocial Tabela 18 "Motivos de Afastamento") that the reduced-leave
   page (cadastroAfastamentoReduzido) finds by code or name and keeps by ID on the leave code: ID is the code's number,
   CODIGO the table's two digits, NOME its description. Safe to run again. */
UPDATE OR INSERT INTO TIPO_MOVIMENTO_ESOCIAL (ID, CODIGO, NOME) VALUES (1, '01', 'Acidente/Doença do trabalho') MATCHING (ID);
UPDATE OR INSERT INTO TIPO_MOVIMENTO_ESOCIAL (ID, CODIGO, NOME) VALUES (3, '03', 'Acidente/Doença não relacionada ao trabalho') MATCHING (ID);
UPDATE OR INSERT INTO TIPO_MOVIMENTO_ESOCIAL (ID, CODIGO, NOME) VALUES (5, '05', 'Afastamento/licença de servidor público prevista em estatuto, sem remuneração') MATCHING (ID);
UPDATE OR INSERT INTO TIPO_MOVIMENTO_ESOCIAL (ID, CODIGO, NOME) VALUES (6, '06', 'Aposentadoria por invalidez') MATCHING (ID);
UPDATE OR INSERT INTO TIPO_MOVIMENTO_ESOCIAL (ID, CODIGO, NOME) VALUES (7, '07', 'Acompanhamento - Licença para acompanhamento de membro da família enfermo') MATCHING (ID);
UPDATE OR INSERT INTO TIPO_MOVIMENTO_ESOCIAL (ID, CODIGO, NOME) VALUES (8, '08', 'Afastamento do empregado para participar de atividade do Conselho Curador do FGTS - art. 65, § 6º, Dec. 99.684/1990 (Regulamento do FGTS)') MATCHING (ID);
UPDATE OR INSERT INTO TIPO_MOVIMENTO_ESOCIAL (ID, CODIGO, NOME) VALUES (10, '10', 'Afastamento/licença de servidor público prevista em estatuto, com remuneração') MATCHING (ID);
UPDATE OR INSERT INTO TIPO_MOVIMENTO_ESOCIAL (ID, CODIGO, NOME) VALUES (11, '11', 'Cárcere') MATCHING (ID);
UPDATE OR INSERT INTO TIPO_MOVIMENTO_ESOCIAL (ID, CODIGO, NOME) VALUES (12, '12', 'Cargo eletivo - Candidato a cargo eletivo - Lei 7.664/1988, art. 25, parágrafo único - Celetistas em geral') MATCHING (ID);
UPDATE OR INSERT INTO TIPO_MOVIMENTO_ESOCIAL (ID, CODIGO, NOME) VALUES (13, '13', 'Cargo eletivo - Candidato a cargo eletivo - Lei Complementar 64/1990, art. 1º, inciso II, alínea "l" - Servidor público, estatutário ou não, da Administração Direta ou Indireta') MATCHING (ID);
UPDATE OR INSERT INTO TIPO_MOVIMENTO_ESOCIAL (ID, CODIGO, NOME) VALUES (14, '14', 'Cessão/Requisição') MATCHING (ID);
UPDATE OR INSERT INTO TIPO_MOVIMENTO_ESOCIAL (ID, CODIGO, NOME) VALUES (15, '15', 'Gozo de férias ou recesso - Afastamento temporário para o gozo de férias ou recesso') MATCHING (ID);
UPDATE OR INSERT INTO TIPO_MOVIMENTO_ESOCIAL (ID, CODIGO, NOME) VALUES (16, '16', 'Licença remunerada - Lei, liberalidade da empresa ou Acordo/Convenção Coletiva de Trabalho') MATCHING (ID);
UPDATE OR INSERT INTO TIPO_MOVIMENTO_ESOCIAL (ID, CODIGO, NOME) VALUES (17, '17', 'Licença maternidade') MATCHING (ID);
UPDATE OR INSERT INTO TIPO_MOVIMENTO_ESOCIAL (ID, CODIGO, NOME) VALUES (18, '18', 'Licença maternidade - Prorrogação por 60 dias, Lei 11.770/2008 (Empresa Cidadã), inclusive para o cônjuge sobrevivente') MATCHING (ID);
UPDATE OR INSERT INTO TIPO_MOVIMENTO_ESOCIAL (ID, CODIGO, NOME) VALUES (19, '19', 'Licença maternidade - Afastamento temporário por motivo de aborto não criminoso') MATCHING (ID);
UPDATE OR INSERT INTO TIPO_MOVIMENTO_ESOCIAL (ID, CODIGO, NOME) VALUES (20, '20', 'Licença maternidade - Afastamento temporário por motivo de licença-maternidade para o cônjuge sobrevivente ou decorrente de adoção ou de guarda judicial de criança') MATCHING (ID);
UPDATE OR INSERT INTO TIPO_MOVIMENTO_ESOCIAL (ID, CODIGO, NOME) VALUES (21, '21', 'Licença não remunerada ou sem vencimento') MATCHING (ID);
UPDATE OR INSERT INTO TIPO_MOVIMENTO_ESOCIAL (ID, CODIGO, NOME) VALUES (22, '22', 'Mandato eleitoral - Afastamento temporário para o exercício de mandato eleitoral') MATCHING (ID);
UPDATE OR INSERT INTO TIPO_MOVIMENTO_ESOCIAL (ID, CODIGO, NOME) VALUES (23, '23', 'Mandato eleitoral - Afastamento temporário para o exercício de mandato eleitoral, com remuneração') MATCHING (ID);
UPDATE OR INSERT INTO TIPO_MOVIMENTO_ESOCIAL (ID, CODIGO, NOME) VALUES (24, '24', 'Mandato sindical - Afastamento temporário para exercício de mandato sindical') MATCHING (ID);
UPDATE OR INSERT INTO TIPO_MOVIMENTO_ESOCIAL (ID, CODIGO, NOME) VALUES (25, '25', 'Mulher vítima de violência - Lei 11.340/2006, art. 9º, § 2º, inciso II - Lei Maria da Penha') MATCHING (ID);
UPDATE OR INSERT INTO TIPO_MOVIMENTO_ESOCIAL (ID, CODIGO, NOME) VALUES (26, '26', 'Participação de empregado no Conselho Nacional de Previdência Social - CNPS (art. 3º, Lei 8.213/1991)') MATCHING (ID);
UPDATE OR INSERT INTO TIPO_MOVIMENTO_ESOCIAL (ID, CODIGO, NOME) VALUES (27, '27', 'Qualificação - Afastamento por suspensão do contrato de acordo com o art. 476-A da CLT') MATCHING (ID);
UPDATE OR INSERT INTO TIPO_MOVIMENTO_ESOCIAL (ID, CODIGO, NOME) VALUES (28, '28', 'Representante sindical - Afastamento para reunião oficial de organismo internacional do qual o Brasil seja membro, como representante de entidade sindical') MATCHING (ID);
UPDATE OR INSERT INTO TIPO_MOVIMENTO_ESOCIAL (ID, CODIGO, NOME) VALUES (29, '29', 'Serviço militar - Afastamento temporário para prestar serviço militar obrigatório') MATCHING (ID);
UPDATE OR INSERT INTO TIPO_MOVIMENTO_ESOCIAL (ID, CODIGO, NOME) VALUES (30, '30', 'Suspensão disciplinar - CLT, art. 474') MATCHING (ID);
UPDATE OR INSERT INTO TIPO_MOVIMENTO_ESOCIAL (ID, CODIGO, NOME) VALUES (31, '31', 'Servidor público em disponibilidade') MATCHING (ID);
UPDATE OR INSERT INTO TIPO_MOVIMENTO_ESOCIAL (ID, CODIGO, NOME) VALUES (33, '33', 'Licença maternidade - De 180 dias, Lei 13.301/2016') MATCHING (ID);
UPDATE OR INSERT INTO TIPO_MOVIMENTO_ESOCIAL (ID, CODIGO, NOME) VALUES (34, '34', 'Inatividade do trabalhador avulso (portuário ou não portuário) por período superior a 90 dias') MATCHING (ID);
UPDATE OR INSERT INTO TIPO_MOVIMENTO_ESOCIAL (ID, CODIGO, NOME) VALUES (35, '35', 'Licença maternidade - Antecipação e/ou prorrogação mediante atestado médico') MATCHING (ID);
UPDATE OR INSERT INTO TIPO_MOVIMENTO_ESOCIAL (ID, CODIGO, NOME) VALUES (36, '36', 'Afastamento temporário de exercente de mandato eletivo para cargo em comissão') MATCHING (ID);
UPDATE OR INSERT INTO TIPO_MOVIMENTO_ESOCIAL (ID, CODIGO, NOME) VALUES (37, '37', 'Suspensão temporária do contrato de trabalho nos termos do Programa Emergencial de Manutenção do Emprego e da Renda') MATCHING (ID);
UPDATE OR INSERT INTO TIPO_MOVIMENTO_ESOCIAL (ID, CODIGO, NOME) VALUES (38, '38', 'Impedimento de concorrência à escala para trabalho avulso') MATCHING (ID);
UPDATE OR INSERT INTO TIPO_MOVIMENTO_ESOCIAL (ID, CODIGO, NOME) VALUES (39, '39', 'Suspensão de pagamento de servidor público por não recadastramento') MATCHING (ID);
UPDATE OR INSERT INTO TIPO_MOVIMENTO_ESOCIAL (ID, CODIGO, NOME) VALUES (40, '40', 'Exercício em outro órgão de servidor ou empregado público cedido') MATCHING (ID);
UPDATE OR INSERT INTO TIPO_MOVIMENTO_ESOCIAL (ID, CODIGO, NOME) VALUES (41, '41', 'Qualificação - Afastamento por suspensão do contrato de acordo com o art. 17 da MP 1.116/2022') MATCHING (ID);
UPDATE OR INSERT INTO TIPO_MOVIMENTO_ESOCIAL (ID, CODIGO, NOME) VALUES (42, '42', 'Qualificação - Afastamento por suspensão do contrato de acordo com o art. 19 da MP 1.116/2022') MATCHING (ID);
/* Screens of the main application's reports that had no page yet: FORMS rows under context 2 (Relatórios), codes 727-730. */
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (727, 'declaracaoTempoServicoCargo', 'Declaração de Tempo de Serviço por Cargo', 'declaracaoTempoServicoCargo', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (728, 'eventosParaEfeitoTRCT', 'Eventos para Efeito de TRCT', 'eventosParaEfeitoTRCT', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (729, 'relatorioListagemPlanilhaCusto', 'Listagem de Planilha de Custo', 'relatorioListagemPlanilhaCusto', 2, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT)
VALUES (730, 'relatorioSituacao', 'Relatório de Situação', 'relatorioSituacao', 2, 'S', 'SIP') MATCHING (CODIGO);
/* Rubrics of the termination term (TRCT) that EventosParaEfeitoTRCTService.setDefaultEventosTrct links events to; 095 and 115 are numbered per event. */
UPDATE OR INSERT INTO SIPTRCT_RUBRICA (CODIGO, NOMERUBRICA, ENUMERAR, NATUREZA) VALUES ('050', 'Saldo de salário', 'N', 'P') MATCHING (CODIGO);
UPDATE OR INSERT INTO SIPTRCT_RUBRICA (CODIGO, NOMERUBRICA, ENUMERAR, NATUREZA) VALUES ('052', 'Gratificação rescisória', 'N', 'P') MATCHING (CODIGO);
UPDATE OR INSERT INTO SIPTRCT_RUBRICA (CODIGO, NOMERUBRICA, ENUMERAR, NATUREZA) VALUES ('053', 'Adicional de insalubridade', 'N', 'P') MATCHING (CODIGO);
UPDATE OR INSERT INTO SIPTRCT_RUBRICA (CODIGO, NOMERUBRICA, ENUMERAR, NATUREZA) VALUES ('054', 'Adicional de periculosidade', 'N', 'P') MATCHING (CODIGO);
UPDATE OR INSERT INTO SIPTRCT_RUBRICA (CODIGO, NOMERUBRICA, ENUMERAR, NATUREZA) VALUES ('056', 'Horas extras', 'N', 'P') MATCHING (CODIGO);
UPDATE OR INSERT INTO SIPTRCT_RUBRICA (CODIGO, NOMERUBRICA, ENUMERAR, NATUREZA) VALUES ('058', 'Descanso semanal remunerado (DSR)', 'N', 'P') MATCHING (CODIGO);
UPDATE OR INSERT INTO SIPTRCT_RUBRICA (CODIGO, NOMERUBRICA, ENUMERAR, NATUREZA) VALUES ('059', 'Adicional de DSR noturno', 'N', 'P') MATCHING (CODIGO);
UPDATE OR INSERT INTO SIPTRCT_RUBRICA (CODIGO, NOMERUBRICA, ENUMERAR, NATUREZA) VALUES ('062', 'Salário-família', 'N', 'P') MATCHING (CODIGO);
UPDATE OR INSERT INTO SIPTRCT_RUBRICA (CODIGO, NOMERUBRICA, ENUMERAR, NATUREZA) VALUES ('063', 'Férias proporcionais', 'N', 'P') MATCHING (CODIGO);
UPDATE OR INSERT INTO SIPTRCT_RUBRICA (CODIGO, NOMERUBRICA, ENUMERAR, NATUREZA) VALUES ('065', 'Férias normais', 'N', 'P') MATCHING (CODIGO);
UPDATE OR INSERT INTO SIPTRCT_RUBRICA (CODIGO, NOMERUBRICA, ENUMERAR, NATUREZA) VALUES ('066', 'Férias em dobro', 'N', 'P') MATCHING (CODIGO);
UPDATE OR INSERT INTO SIPTRCT_RUBRICA (CODIGO, NOMERUBRICA, ENUMERAR, NATUREZA) VALUES ('068', 'Abono de 1/3 de férias', 'N', 'P') MATCHING (CODIGO);
UPDATE OR INSERT INTO SIPTRCT_RUBRICA (CODIGO, NOMERUBRICA, ENUMERAR, NATUREZA) VALUES ('069', '13º salário proporcional', 'N', 'P') MATCHING (CODIGO);
UPDATE OR INSERT INTO SIPTRCT_RUBRICA (CODIGO, NOMERUBRICA, ENUMERAR, NATUREZA) VALUES ('077', 'Bases previdenciárias', 'N', 'P') MATCHING (CODIGO);
UPDATE OR INSERT INTO SIPTRCT_RUBRICA (CODIGO, NOMERUBRICA, ENUMERAR, NATUREZA) VALUES ('084', 'Aposentadoria', 'N', 'P') MATCHING (CODIGO);
UPDATE OR INSERT INTO SIPTRCT_RUBRICA (CODIGO, NOMERUBRICA, ENUMERAR, NATUREZA) VALUES ('085', 'Subsídio', 'N', 'P') MATCHING (CODIGO);
UPDATE OR INSERT INTO SIPTRCT_RUBRICA (CODIGO, NOMERUBRICA, ENUMERAR, NATUREZA) VALUES ('095', 'Outros proventos', 'S', 'P') MATCHING (CODIGO);
UPDATE OR INSERT INTO SIPTRCT_RUBRICA (CODIGO, NOMERUBRICA, ENUMERAR, NATUREZA) VALUES ('100', 'Pensão judicial', 'N', 'D') MATCHING (CODIGO);
UPDATE OR INSERT INTO SIPTRCT_RUBRICA (CODIGO, NOMERUBRICA, ENUMERAR, NATUREZA) VALUES ('101', 'Previdência municipal', 'N', 'D') MATCHING (CODIGO);
UPDATE OR INSERT INTO SIPTRCT_RUBRICA (CODIGO, NOMERUBRICA, ENUMERAR, NATUREZA) VALUES ('102', 'INSS', 'N', 'D') MATCHING (CODIGO);
UPDATE OR INSERT INTO SIPTRCT_RUBRICA (CODIGO, NOMERUBRICA, ENUMERAR, NATUREZA) VALUES ('105', 'Convênio de consignação', 'N', 'D') MATCHING (CODIGO);
UPDATE OR INSERT INTO SIPTRCT_RUBRICA (CODIGO, NOMERUBRICA, ENUMERAR, NATUREZA) VALUES ('112.1', 'IRRF', 'N', 'D') MATCHING (CODIGO);
UPDATE OR INSERT INTO SIPTRCT_RUBRICA (CODIGO, NOMERUBRICA, ENUMERAR, NATUREZA) VALUES ('112.2', 'IRRF sobre RRA e compensado', 'N', 'D') MATCHING (CODIGO);
UPDATE OR INSERT INTO SIPTRCT_RUBRICA (CODIGO, NOMERUBRICA, ENUMERAR, NATUREZA) VALUES ('114.1', 'FGTS', 'N', 'D') MATCHING (CODIGO);
UPDATE OR INSERT INTO SIPTRCT_RUBRICA (CODIGO, NOMERUBRICA, ENUMERAR, NATUREZA) VALUES ('114.2', 'Multa do FGTS', 'N', 'D') MATCHING (CODIGO);
UPDATE OR INSERT INTO SIPTRCT_RUBRICA (CODIGO, NOMERUBRICA, ENUMERAR, NATUREZA) VALUES ('115', 'Outros descontos', 'S', 'D') MATCHING (CODIGO);
/* The portal's SIP-user page of the workers' notifications (NotificacaoTrabalhadorMB, /sipweb/notificacaoTrabalhador.xhtml)
   and the title of the page where HR gives a worker a web user (NovoSipWebUserMB, trabalhador/login/novoSipWebUser.xhtml). */
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1135, 'sipweb.notificacaoTrabalhador', 'Notificações aos trabalhadores', 'notificacaoTrabalhador', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1136, 'sipweb.novoSipWebUser', 'Novo usuário do SIPWeb', 'novoSipWebUser', 6, 'S', 'SIP') MATCHING (CODIGO);
/* The title of the worker's page of his own web access (AlterarAcessoMB, trabalhador/alterarAcesso.xhtml). */
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1147, 'sipweb.alterarAcesso', 'Acesso ao portal', 'alterarAcesso', 6, 'S', 'SIP') MATCHING (CODIGO);
/* The portal's settings, supervision, deliveries, external events, medical examination and administrative procedure
   pages (003, /sipweb): one FORMS row a page, NOME 'sipweb.<page>', PAGE_NAME the page's file name, context 6 SIPWeb. */
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1200, 'sipweb.configurarSipWeb', 'Configurar SIPWeb', 'configurarSipWeb', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1201, 'sipweb.ldapConfig', 'Autenticação LDAP', 'ldapConfig', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1202, 'sipweb.conteudoInstitucional', 'Conteúdo institucional', 'conteudoInstitucional', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1203, 'sipweb.layoutHolerite', 'Layout do holerite', 'layoutHolerite', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1204, 'sipweb.layoutMargemConsignavel', 'Layout da margem consignável', 'layoutMargemConsignavel', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1205, 'sipweb.layoutMargemConsignavelAnalitico', 'Layout da margem consignável analítica', 'layoutMargemConsignavelAnalitico', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1206, 'sipweb.layoutGuiaPericiaMedica', 'Layout da guia de perícia médica', 'layoutGuiaPericiaMedica', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1207, 'sipweb.configuracaoAlteracaoCadastral', 'Configuração da alteração cadastral', 'configuracaoAlteracaoCadastral', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1208, 'sipweb.entidadeSipWeb', 'Entidades', 'entidadeSipWeb', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1209, 'sipweb.suporte', 'Suporte', '500', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1210, 'sipweb.supervisaoFerias', 'Supervisão de férias', 'supervisaoFerias', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1211, 'sipweb.supervisaoLicencaPremio', 'Supervisão de licença-prêmio', 'supervisaoLicencaPremio', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1212, 'sipweb.supervisaoFaltasAbonadas', 'Supervisão de faltas abonadas', 'supervisaoFaltasAbonadas', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1213, 'sipweb.supervisaoCursoExtra', 'Supervisão de cursos extracurriculares', 'supervisaoCursoExtra', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1214, 'sipweb.supervisaoPontoWeb', 'Supervisão do ponto web', 'supervisaoPontoWeb', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1215, 'sipweb.avaliacaoFerias', 'Avaliação de férias', 'avaliacaoFerias', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1216, 'sipweb.avaliacaoLicencaPremio', 'Avaliação de licença-prêmio', 'avaliacaoLicencaPremio', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1217, 'sipweb.avaliacaoFaltaAbonada', 'Avaliação de falta abonada', 'avaliacaoFaltaAbonada', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1218, 'sipweb.avaliacaoCursoExtra', 'Avaliação de curso extracurricular', 'avaliacaoCursoExtra', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1219, 'sipweb.avaliacaoJustificativaAusencias', 'Avaliação de justificativa de ausência', 'avaliacaoJustificativaAusencias', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1220, 'sipweb.entregaCestaBasica', 'Entrega de cesta básica', 'entregaCestaBasica', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1221, 'sipweb.entregaValeTransporte', 'Entrega de vale-transporte', 'entregaValeTransporte', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1222, 'sipweb.eventuaisExterno', 'Lançamento de eventuais', 'eventuaisExterno', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1223, 'sipweb.homologacaoEventuaisExterno', 'Homologação de eventuais', 'homologacaoEventuaisExterno', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1224, 'sipweb.eventualExternoRelatorio', 'Relatório de eventuais lançados', 'eventualExternoRelatorio', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1225, 'sipweb.naturezaProcedimentoAdministrativo', 'Naturezas de procedimento administrativo', 'naturezaProcedimentoAdministrativo', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1226, 'sipweb.tipoMovimentacaoProcedimentoAdministrativo', 'Tipos de movimentação de procedimento administrativo', 'tipoMovimentacaoProcedimentoAdministrativo', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1227, 'sipweb.pericia', 'Perícias médicas', 'pericia', 6, 'S', 'SIP') MATCHING (CODIGO);
/* The portal's audit-court and state export pages (003, /sipweb/admin), one FORMS row a page. */
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1300, 'sipweb.gerarArquivosAudesp', 'Arquivos AUDESP', 'gerarArquivosAudesp', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1301, 'sipweb.gerarArquivosTroubleShootingAudesp', 'Arquivos AUDESP avulsos', 'gerarArquivosTroubleShootingAudesp', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1302, 'sipweb.gerarRelatoriosAudesp', 'Relatórios AUDESP', 'gerarRelatoriosAudesp', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1303, 'sipweb.gerarArquivoTceMg', 'Arquivos TCE-MG', 'gerarArquivoTceMg', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1304, 'sipweb.tcmgo', 'Arquivos TCM-GO', 'tcmgo', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1305, 'sipweb.normativa00082015Tcmgo', 'TCM-GO Normativa 0008/2015', 'normativa00082015Tcmgo', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1306, 'sipweb.tcePr', 'Arquivos TCE-PR', 'tcePr', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1307, 'sipweb.ipasgo', 'Arquivos IPASGO', 'ipasgo', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1308, 'sipweb.fiplan', 'FIPLAN', 'fiplan', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1309, 'sipweb.scpiWsConfig', 'Web services do SCPI', 'scpiWsConfig', 6, 'S', 'SIP') MATCHING (CODIGO);
-- Portal pages of the administrative procedures, the supervisor's analysis of the web time
-- clock requests, performance evaluation.
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1250, 'sipweb.procedimentoAdministrativo', 'Procedimentos administrativos', 'procedimentoAdministrativo', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1251, 'sipweb.pontoWebResponsavel', 'Análise do ponto web da equipe', 'pontoWebResponsavel', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1252, 'sipweb.avaliacaoDesempenho', 'Avaliação de desempenho', 'avaliacaoDesempenho', 6, 'S', 'SIP') MATCHING (CODIGO);
/* The portal's medical examination pages (003, /sipweb/pericia) and the server settings
   (/sipweb/admin), one FORMS row a page, NOME 'sipweb.<page>', PAGE_NAME the page's file name, context 6 SIPWeb. */
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1230, 'sipweb.periciaAgenda', 'Agenda de perícias médicas', 'periciaAgenda', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1231, 'sipweb.periciaFormulario', 'Formulários de perícia médica', 'periciaFormulario', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1232, 'sipweb.periciaMedicaConfiguracao', 'Configuração da perícia médica', 'periciaMedicaConfiguracao', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE OR INSERT INTO FORMS (CODIGO, NOME, CAPTION, PAGE_NAME, CONTEXTO, VISIVEL, INDENT) VALUES (1233, 'sipweb.configuracaoServidor', 'Configuração do servidor', 'configuracaoServidor', 6, 'S', 'SIP') MATCHING (CODIGO);
UPDATE FORMS SET TIPOTELA = 'W' WHERE CODIGO BETWEEN 1230 AND 1233 AND TIPOTELA IS NULL;
/* The kind of each screen (FORMS.TIPOTELA), under which the profile page (cadastroPerfilUsuario) offers it
   (CadastroUsuarioServiceImpl): 'M' entry screens (include, alter, delete), 'C' calculations, 'R' reports
   (layout), 'O' other tools, 'W' SIPWeb portal resources. Only rows without a kind are set. */
UPDATE FORMS SET TIPOTELA = CASE
    WHEN CONTEXTO = 6 THEN 'W'
    WHEN PAGE_NAME STARTING WITH 'calcul' THEN 'C'
    WHEN CONTEXTO = 2 OR PAGE_NAME STARTING WITH 'relatorio' OR PAGE_NAME STARTING WITH 'relacao'
        OR PAGE_NAME STARTING WITH 'impressao' OR PAGE_NAME STARTING WITH 'print' THEN 'R'
    WHEN CONTEXTO = 1 OR PAGE_NAME STARTING WITH 'cadastro' OR PAGE_NAME STARTING WITH 'lancamento'
        OR PAGE_NAME IN ('agendamentoDeJornadas', 'sobreAviso', 'tipoOcorrencia') THEN 'M'
    ELSE 'O' END
WHERE TIPOTELA IS NULL;
COMMIT;

/* The first body, so that the administrator works in it from the first login: the body page takes a
   new body's state from the selected one (CadastroEntidadeEditMB.init). Further bodies are made there. */
INSERT INTO EMPRESA (CODIGO, NOME, UF) SELECT '001', 'Entidade 001', 'SP' FROM RDB$DATABASE
    WHERE NOT EXISTS (SELECT 1 FROM EMPRESA WHERE CODIGO = '001');
/* Its settings as the body page stores them for a new body (an empty one, as before, left its flags null),
   keeping those already set. */
UPDATE EMPRESA SET DATA_CONTROLE_CONVENIO_MEDICO = COALESCE(DATA_CONTROLE_CONVENIO_MEDICO, 1),
    DTCONTROLE_DSR = COALESCE(DTCONTROLE_DSR, 0), DTTEMPOSERVICO = COALESCE(DTTEMPOSERVICO, '1'),
    PERMITIR_ESTOURO_MES = COALESCE(PERMITIR_ESTOURO_MES, 'N'), RETIRRF = COALESCE(RETIRRF, 'N'),
    DEMO_COMPL_13SAL = COALESCE(DEMO_COMPL_13SAL, '1'), CALCULA_COMPL_13SAL = COALESCE(CALCULA_COMPL_13SAL, '0'),
    ENVIAR_ESOCIAL = COALESCE(ENVIAR_ESOCIAL, 'N'), NATJUR = COALESCE(NATJUR, '5037'),
    TIPO_CONTROLE_PONTO = COALESCE(TIPO_CONTROLE_PONTO, 0), ABONO_COM_UMTERCO = COALESCE(ABONO_COM_UMTERCO, '1'),
    IRRF_FERIAS_SEPARADO_BASE = COALESCE(IRRF_FERIAS_SEPARADO_BASE, 1),
    IRRF_FERIAS_SEPARADO = COALESCE(IRRF_FERIAS_SEPARADO, 'N'), TIPOMEDIAFERIAS = COALESCE(TIPOMEDIAFERIAS, 1),
    TIPOPAGTOFERIAS = COALESCE(TIPOPAGTOFERIAS, '1'), SIMPLES = COALESCE(SIMPLES, '1'),
    FOLHACOMPLEMENTAR_SALARIO = COALESCE(FOLHACOMPLEMENTAR_SALARIO, '1'),
    DISCRIMINAR_FOLHACOMPL = COALESCE(DISCRIMINAR_FOLHACOMPL, 'N'),
    FOLHACOMPLEMENTAR = COALESCE(FOLHACOMPLEMENTAR, '1'),
    HORISTA_HORASTRABALHADAS = COALESCE(HORISTA_HORASTRABALHADAS, 'N'),
    INCORPORA_HORAEXTRA_HORISTA = COALESCE(INCORPORA_HORAEXTRA_HORISTA, 'N'), TIPOID = COALESCE(TIPOID, 'CPF'),
    HORAEXTRADIARIA = COALESCE(HORAEXTRADIARIA, 'N'), MOSTRAR_USER_SIPWEB = COALESCE(MOSTRAR_USER_SIPWEB, 'N'),
    ORDEM_EXCLUSAO_CONVENIOS = COALESCE(ORDEM_EXCLUSAO_CONVENIOS, '0'),
    CUSTEIO_ALTERNATIVO = COALESCE(CUSTEIO_ALTERNATIVO, 'N'),
    RELACIONAR_ATIVIDADE_CARGO = COALESCE(RELACIONAR_ATIVIDADE_CARGO, 'N'),
    RENOVA_ADTO13SAL_JANEIRO = COALESCE(RENOVA_ADTO13SAL_JANEIRO, 'N'),
    TIPO_EXCLUSAO_CONVENIO = COALESCE(TIPO_EXCLUSAO_CONVENIO, 0), CODPGTOGPS = COALESCE(CODPGTOGPS, '1600'),
    PATRONAL_SEPARADO = COALESCE(PATRONAL_SEPARADO, 'N'), CODRECSEFIP = COALESCE(CODRECSEFIP, '115'),
    ACUMULA_13SAL = COALESCE(ACUMULA_13SAL, 'N'), DEMONSTRA_MEDIA13SAL = COALESCE(DEMONSTRA_MEDIA13SAL, '1'),
    REGIMESIPREV = COALESCE(REGIMESIPREV, '1'), SITUPLANOSIPREV = COALESCE(SITUPLANOSIPREV, '1'),
    TIPO = COALESCE(TIPO, 0)
WHERE CODIGO = '001';
COMMIT;
