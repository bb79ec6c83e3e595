/*
 * Translates worker, cargo and payment data into the numeric codes and values the AUDESP export
 * expects, and checks the fields those codes need. Strict lookups throw BusinessException with one
 * of the numbered MSG constants plus context values such as cargo code, CPF and name. Several
 * overloads map the same input leniently to a default code instead of throwing. Methods for worker
 * identification check retirement first, which overrides the regime, situation, cargo and
 * outra-ocupação answers. Every method but one is static, and they share only immutable constants:
 * the document-number pattern, the messages and three reference dates, so calls need no set order.
 */
package br.com.zalleto.sip.business.impl.sp.tce;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.Cargo;
import br.com.zalleto.sip.persistence.entity.CargoNatureza;
import br.com.zalleto.sip.persistence.entity.ClassificacaoCargoAgentePolitico;
import br.com.zalleto.sip.persistence.entity.ConcursoEditalTipo;
import br.com.zalleto.sip.persistence.entity.EventoNatureza;
import br.com.zalleto.sip.persistence.entity.Instrucao;
import br.com.zalleto.sip.persistence.entity.Parentesco;
import br.com.zalleto.sip.persistence.entity.RegimeJuridico;
import br.com.zalleto.sip.persistence.entity.Sexo;
import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoCargo;
import br.com.zalleto.sip.persistence.vo.audesp.EditalConcursoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.IdentificacaoTrabalhadorAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.TrabalhadorAudespVO;
import br.gov.sp.tce.persistence.entity.Escolaridade;
import br.gov.sp.tce.persistence.entity.FormaProvimentoCargoAudesp;
import br.gov.sp.tce.persistence.entity.OutraOcupacaoAudesp;
import br.gov.sp.tce.persistence.entity.SituacaoLotacaoAudesp;
import br.gov.sp.tce.persistence.entity.TipoExercicioAtividadeCargoAudesp;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.math.NumberUtils;
import org.joda.time.DateTime;

public class AudespUtil {

    /**
     * The character class lists what a document number may contain: uppercase A to Z, digits, dot,
     * slash and hyphen. isNumDocInvalido searches for any character outside it, so one match
     * anywhere marks the number invalid. It is compiled once and reused, which is possible because
     * Pattern is immutable.
     */
    private static final Pattern NUM_DOC_PATTERN = Pattern.compile("[^A-Z0-9\\./-]");

    /**
     * Each message starts with a bracketed code so that a reported error can be traced to its
     * check. The methods below throw them through BusinessException and attach context values such
     * as the cargo code, CPF or name so the record can be located.
     */
    public static final String MSG_1 = "[01] Criação não preenchida corretamente. Informe tipo, número com ano e data do documento.";
    public static final String MSG_2 = "[02] Alteração de vaga sem quantidade preenchida.";
    public static final String MSG_3 = "[03] Extinção não preenchida corretamente. Informe tipo, número com ano e data do documento.";
    public static final String MSG_4 = "[04] CBO Inválido.";
    public static final String MSG_5 = "[05] Regime jurídico não informado.";
    public static final String MSG_6 = "[06] Forma de provimento não informada.";
    public static final String MSG_7 = "[07] Natureza inválida para AUDESP.";
    public static final String MSG_8 = "[08] Grau de instrução não preenchido.";
    public static final String MSG_10 = "[10] Carga horária semanal não preenchida.";
    public static final String MSG_11 = "[11] Grau de instrução não preenchido ou indefinido.";
    public static final String MSG_12 = "[12] Unidade Orçamentária não está preenchida.";
    public static final String MSG_13 = "[13] Nacionalidade não preenchida.";
    public static final String MSG_14 = "[14] Sexo não preenchido.";
    public static final String MSG_16 = "[16] Código da Entidade e/ou Código do Município não informados na cessão.";
    public static final String MSG_17 = "[17] PIS/PASESP inválido.";
    public static final String MSG_18
            = "[18] Situação AUDESP não preenchida no cadastro de códigos de afastamento, menu 1.13.1.";
    public static final String MSG_20 = "[20] Não foi possível determinar o ocupante do cargo de responsável pela entidade. ";
    public static final String MSG_21 = "[21] CPF inválido ou não informado. ";
    public static final String MSG_24 = "[24] Área não preenchida na formação profissional de ensino superior, menu 2.1.";
    public static final String MSG_25
            = "[25] Alteração não preenchida corretamente. Informe o tipo com o código AUDESP preenchido, número com ano e data do documento.";
    public static final String MSG_26 = "[26] Descrição do documento legal não preenchida, menu 2.19 campo Ementa";
    public static final String MSG_27 = "[27] Número do documento inválido, são válidos caracteres em maiúsculo, números e hífens, menu 2.19";
    public static final String MSG_28 = "[28] Quantidade de vagas do cargo é inválido, informe um valor maior que zero, menu 1.9";
    public static final String MSG_29
            = "[29] Quantidade de vagas não providas do cargo é inválido. Quantidade de vagas providas é maior que a quantidade total de Vagas.";
    public static final String MSG_30 = "[30] Função de governo da unidade orçamentária não informada.";
    public static final String MSG_31 = "[31] Ato não encontrado.";
    public static final String MSG_32 = "[32] O Tipo de Cargo \"Nenhum\" do Trabalhador é incompatível com a geração.";
    public static final String MSG_33_1
            = "[33-1] Tipo de Cargo Inicial e Atual efetivos e em cargos diferentes";
    public static final String MSG_33_2
            = "[33-2] Tipo de Cargo Inicial efetivo e o Tipo de Cargo Atual diferente de efetivo e comissão";
    public static final String MSG_33_3
            = "[33-3] Tipo de Cargo Inicial temporário e o Tipo de Cargo Atual diferente de temporário";
    public static final String MSG_33_4
            = "[33-4] Tipo de Cargo Inicial comissão e o Tipo de Cargo Atual diferente de comissão";

    public static final String MSG_34 = "[34] Data da Concessão da Aposentadoria não está preenchida.";
    public static final String MSG_35 = "[35] Dados da conta bancária incompletos.";
    public static final String MSG_36 = "[36] A data de exercício está maior que a data de lotação.";
    public static final String MSG_37 = "[37] O nome do Evento não está preenchido.";
    public static final String MSG_38 = "[38] O evento não possui a informação de cálculo do teto constitucional.";
    public static final String MSG_39 = "[39] O Código Reduzido não foi preenchido no Movimento de Afastamento/Desligamento do trabalhador.";
    public static final String MSG_40 = "[40] Natureza AUDESP do evento inválido.";
    public static final String MSG_41 = "[41] Natureza do evento inválido.";
    public static final String MSG_42 = "[42] A Escolariedade do Trabalhador não está preenchida.";
    public static final String MSG_43 = "[43] O Tipo de Exercício está vazio, verifique o histórico de cargo.";
    public static final String MSG_44 = "[44] Mais de um cargo configurado como responsável pela entidade.";
    public static final String MSG_45
            = "[45] Trabalhador Aposentado não possui Evento com classificação do tribunal para Aposentadoria.";
    public static final String MSG_46
            = "[46] Trabalhador Pensionista não possui Evento com classificação do tribunal para Pensionista.";
    public static final String MSG_47 = "[47] Histórico de Cargo do Trabalhador não possui informações da AUDESP.";
    public static final String MSG_48 = "[48] O evento não possui uma classificação conforme o tribunal.";
    public static final String MSG_49
            = "[49] Trabalhador Aposentado/Pensionista não possui Evento com classificação do tribunal para Aposentado ou Pensionista.";
    public static final String MSG_50 = "[50] Data de Óbito do Agente Público causador da pensão não preenchida.";
    public static final String MSG_51 = "[51] Fundamento legal da Aposentadoria/Pensão não preenchido.";
    public static final String MSG_52 = "[52] Tipo de Aposentadoria inválido ou não preenchido.";
    public static final String MSG_53 = "[53] Tipo de Proventos de Aposentadoria inválido ou não preenchido.";
    public static final String MSG_54 = "[54] Qualificação do Pensionista inválida.";
    public static final String MSG_55 = "[55] Outra Qualificação do Pensionista não preenchida.";
    public static final String MSG_56 = "[56] Responsável pelo fundamento legal da Aposentadoria/Pensão não preenchido.";
    public static final String MSG_57 = "[57] Número/Ano do Concurso inválido ou não informado.";
    public static final String MSG_58 = "[58] Fator de arredondamento de vagas inválido ou não preenchido.";
    public static final String MSG_59 = "[59] Prazo de validade inicial/final inválido ou não preenchido.";
    public static final String MSG_60 = "[60] Data prevista para prorrogação inválida ou não preenchida.";
    public static final String MSG_61 = "[61] Lista de Cargos/Funções do Concurso não preenchida.";
    public static final String MSG_62 = "[62] Número de Vagas inválido ou não preenchido.";
    public static final String MSG_63 = "[63] Edital de Homologação do Concurso não informado.";
    public static final String MSG_64 = "[64] Responsável pela Homologação do Concurso não preenchido.";
    public static final String MSG_65 = "[65] Edital de Abertura do Concurso não informado.";
    public static final String MSG_66 = "[66] Data de Publicação do Edital de Abertura do Concurso não informada.";
    public static final String MSG_67 = "[67] Veículo de Publicação do Edital de Abertura do Concurso não informado.";
    public static final String MSG_68 = "[68] Percentual das Vagas Especiais para Afrodescendentes/Deficientes não preenchido.";
    public static final String MSG_69 = "[69] Data do Edital de Homologação do Concurso não informada.";
    public static final String MSG_70 = "[70] Data da Situação da Convocação não informada.";
    public static final String MSG_71 = "[71] Ordem da Convocação inválida ou não informada.";
    public static final String MSG_72 = "[72] Situação da Convocação não informada.";
    public static final String MSG_73 = "[73] Data de prorrogação inválida ou não preenchida.";
    public static final String MSG_74 = "[74] Cargo/Função do Responsável pela Homologação do Concurso não preenchido.";
    public static final String MSG_75
            = "[75] A Data de Prorrogação não pode ser menor que a Data Final da validade.";

    public static final String MSG_76 = "[76] Responsável pelo fundamento legal da Admissão não preenchido.";
    public static final String MSG_77 = "[77] Prazo máximo para Contratação não informado.";
    public static final String MSG_78 = "[78] Fundamento Legal para Contratação não informado.";
    public static final String MSG_79 = "[79] Término previsto para o Contrato não informado.";
    public static final String MSG_80 = "[80] Código AUDESP não preenchido ou inválido para o Tipo de Documento Legal.";
    public static final String MSG_81 = "[81] Ordem da Classificação inválida ou não informada.";
    public static final String MSG_82 = "[82] Data de concessão da aposentadoria inválida ou não informada.";
    public static final String MSG_83 = "[83] Modalidade do concurso inválida ou não informada.";
    public static final String MSG_84 = "[84] Arquivo PDF do edital de Abertura não informado.";
    public static final String MSG_85 = "[85] Data prevista para prorrogação deve ser maior que a validade final do concurso.";
    public static final String MSG_86 = "[86] Data de prorrogação deve ser maior que a validade final do concurso.";
    public static final String MSG_87 = "[87] Situação inválida para a data informada, verifique as opções disponíveis para preenchimento no layout do ano.";

    /**
     * Each date is built once at class load from the current time in the JVM default time zone,
     * then moved to the given calendar day and set to midnight by withMillisOfDay(0), so
     * comparisons against these fields see the start of that day.
     */
    public static final DateTime DATA_INICIO_OBRIGATORIEDADE
            = new DateTime().withDate(2016, 8, 1).withMillisOfDay(0);
    public static final DateTime DATA_INICIO_OBRIGATORIEDADE_MODULOS
            = new DateTime().withDate(2025, 9, 1).withMillisOfDay(0);
    public static final DateTime DATA_INICIO_CARGA_INICIAL_MODULOS
            = new DateTime().withDate(2025, 1, 1).withMillisOfDay(0);

    /**
     * Returns the id of the AUDESP code held by the cargo's required instrução; the cargo code is
     * attached to the error so the record can be found.
     */
    public static short getEscolaridade(Cargo cargo) throws BusinessException {
        Instrucao instrucao = cargo.getInstrucaoExigida();
        // A missing instrução and an instrução without codigoAudesp are both reported with MSG_8.
        if (instrucao == null || instrucao.getCodigoAudesp() == null) {
            throw new BusinessException(MSG_8)
                    .addContextValue("Cargo", cargo.getCargoPK().getCodigo());
        }
        return instrucao.getCodigoAudesp().getId();
    }

    static short getEscolaridade(TrabalhadorAudespVO vo) throws BusinessException {
        // Escolaridade.of maps the worker's escolaridade value; a null result, whether the value
        // is absent or not recognised by of, is reported with MSG_11.
        Escolaridade escolaridade = Escolaridade.of(vo.getEscolaridade());
        if (escolaridade == null) {
            // Building the context calls getCpf first, so when the CPF is also invalid its MSG_21
            // exception is thrown instead of MSG_11. The same happens in getPis, getNacionalidade
            // and getSexo.
            throw new BusinessException(MSG_11)
                    .addContextValue("CPF", getCpf(vo))
                    .addContextValue("Nome: ", vo.getNome());
        }
        return escolaridade.getId();
    }

    /**
     * Returns the CPF as stored when SIPUtil.isValidCpf accepts it; otherwise raises MSG_21 with
     * the name and the rejected CPF as context.
     */
    static String getCpf(TrabalhadorAudespVO vo) throws BusinessException {
        try {
            if (!SIPUtil.isValidCpf(vo.getCpf())) {
                throw new BusinessException(MSG_21)
                        .addContextValue("Nome: ", vo.getNome())
                        .addContextValue("CPF", vo.getCpf());

            }
            return vo.getCpf();
        } catch (IllegalArgumentException e) {
            throw new BusinessException(MSG_21)
                    .addContextValue("Nome: ", vo.getNome())
                    .addContextValue("CPF", vo.getCpf());
        }
    }

    static String getPis(TrabalhadorAudespVO vo) throws BusinessException {
        // When the check fails, the context includes the CPF through getCpf, which can itself
        // throw MSG_21 first; a PIS that passes is returned as stored.
        if (!SIPUtil.isValidPisPasep(vo.getPis(), true)) {
            throw new BusinessException(MSG_17)
                    .addContextValue("Nome: ", vo.getNome())
                    .addContextValue("CPF", getCpf(vo))
                    .addContextValue("Nome: ", vo.getNome())
                    .addContextValue("PIS", vo.getPis());
        }
        return vo.getPis();
    }

    /**
     * Not static, so it needs an AudespUtil instance; it returns TEMPO_DETERMINADO whatever the
     * object's state.
     */
    public FormaProvimentoCargoAudesp getFormaDeProvimentoParaFuncao() {
        return FormaProvimentoCargoAudesp.TEMPO_DETERMINADO;
    }

    /**
     * A null forma de provimento raises MSG_6; otherwise the enum's id is the code sent.
     */
    private static short getFormaProvimento(Cargo cargo) throws BusinessException {
        if (cargo.getFormaProvimento() == null) {
            throw new BusinessException(MSG_6)
                    .addContextValue("Cargo", cargo.getCargoPK().getCodigo());
        }
        return cargo.getFormaProvimento().getId();
    }

    /**
     * Any forma other than TEMPO_DETERMINADO, null included, is replaced by TEMPO_DETERMINADO's
     * id. When the cargo already has TEMPO_DETERMINADO, getFormaProvimento reads it, and on that
     * path its null check cannot fire.
     */
    public static short getFormaProvimentoFuncao(Cargo cargo) throws BusinessException {
        if (cargo.getFormaProvimento() != FormaProvimentoCargoAudesp.TEMPO_DETERMINADO) {
            return FormaProvimentoCargoAudesp.TEMPO_DETERMINADO.getId();
        } else {
            return getFormaProvimento(cargo);
        }
    }

    /**
     * Fixed-size list from Arrays.asList: reads work, but add or remove throws
     * UnsupportedOperationException.
     */
    public static List<FormaProvimentoCargoAudesp> getFormasDeProvimentoParaCargo() {
        return Arrays.asList(FormaProvimentoCargoAudesp.CONCURSO_PUBLICO, FormaProvimentoCargoAudesp.ELEICAO, FormaProvimentoCargoAudesp.LIVRE_PROVIMENTO);
    }

    static short getNacionalidade(TrabalhadorAudespVO vo) throws BusinessException {
        // A null nationality raises MSG_13; other values are mapped by exact string comparison.
        if (vo.getNacionalidade() == null) {
            throw new BusinessException(MSG_13)
                    .addContextValue("CPF", getCpf(vo))
                    .addContextValue("Nome: ", vo.getNome());
        }
        // Only the exact strings "10" and "20" get codes 1 and 2; every other non-null value, such
        // as "30" or "10 " with a trailing space, falls through to 3.
        if (vo.getNacionalidade().equals("10")) {
            return 1; // Brasil
        } else if (vo.getNacionalidade().equals("20")) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * The cargo code serves only as error context; the strict private overload decides the code.
     */
    public static short getRegimeJuridico(Cargo cargo) throws BusinessException {
        return getRegimeJuridico(cargo.getCargoPK().getCodigo(), cargo.getRegimeJuridico());
    }

    /**
     * Only CLT gives 1 and EST gives 2; any other regime, or null, raises MSG_5. The public
     * overload that takes just a RegimeJuridico is lenient and maps everything but CLT to 2.
     */
    private static short getRegimeJuridico(String cargo, RegimeJuridico regimeJuridico) throws BusinessException {
        if (regimeJuridico == RegimeJuridico.CLT) {
            return 1;
        }
        if (regimeJuridico == RegimeJuridico.EST) {
            return 2;
        }
        throw new BusinessException(MSG_5)
                .addContextValue("Cargo", cargo);

    }

    static short getSexo(TrabalhadorAudespVO vo) throws BusinessException {
        // A null sexo raises MSG_14.
        if (vo.getSexo() == null) {
            throw new BusinessException(MSG_14)
                    .addContextValue("CPF", getCpf(vo))
                    .addContextValue("Nome: ", vo.getNome());
        }
        // Only Sexo.M yields 1; any other non-null value yields 2.
        if (vo.getSexo().equals(Sexo.M)) {
            return 1; // Masculino
        } else {
            return 2; // Feminino
        }
    }

    /**
     * The CBO must pass NumberUtils.isNumber, which rejects null, blank and non-numeric strings,
     * so such a cargo raises MSG_4 before any classification.
     */
    public static short getTipoCargo(Cargo cargo) throws BusinessException {
        if (!NumberUtils.isNumber(cargo.getCbo())) {
            throw new BusinessException(MSG_4)
                    .addContextValue("Cargo", cargo.getCargoPK().getCodigo());
        }

        // The checks run in a fixed order and the first match wins: a cargo flagged as both saúde
        // and professor gets 1. A cargo matching none gets 4.
        if (cargo.isProfissionalSaude()) {
            return 1;
        }
        if (cargo.isProfessor()) {
            return 2;
        }
        if (cargo.isMilitar()) {
            return 3;
        }

        return 4;
    }

    /**
     * Same order of checks on a Cargo built by Cargo.of from the CBO and classification; no MSG_4
     * check is made here and nothing is thrown by this method itself.
     */
    public static short getTipoCargo(String cbo, ClassificacaoCargoAgentePolitico classificacao) {
        Cargo cargo = Cargo.of(cbo, classificacao);
        if (cargo.isProfissionalSaude()) {
            return 1;
        }
        if (cargo.isProfessor()) {
            return 2;
        }
        if (cargo.isMilitar()) {
            return 3;
        }

        return 4;
    }

    /**
     * Strict variant used by getTipoExercicioAtividadeParaFuncao; it throws MSG_7 for a natureza
     * it does not list.
     */
    private static short getTipoExercitioAtividade(Cargo cargo) throws BusinessException {

        // A non-null agente-político classification other than SECRETARIO and NAO_AGENTE_POLITICO
        // takes precedence over the natureza and gives ELETIVO; a SECRETARIO cargo falls through
        // to its natureza.
        if (cargo.getClassificacaoAgentePolitico() != null
                && cargo.getClassificacaoAgentePolitico() != ClassificacaoCargoAgentePolitico.SECRETARIO
                && cargo.getClassificacaoAgentePolitico() != ClassificacaoCargoAgentePolitico.NAO_AGENTE_POLITICO) {
            return TipoExercicioAtividadeCargoAudesp.ELETIVO.getId();
        }

        CargoNatureza natureza = cargo.getNatureza();
        // Switching on a null natureza throws NullPointerException. The eight listed cases are
        // exactly those returned by getNaturezasAudesp; any other constant, such as OUTROS,
        // reaches the default and raises MSG_7 with the natureza description.
        switch (natureza) {
            case CONSELHEIRO:
                return TipoExercicioAtividadeCargoAudesp.ELETIVO.getId();
            case EFETIVO:
                return TipoExercicioAtividadeCargoAudesp.EFETIVO.getId();
            case EMPREGO_PUBLICO:
                return TipoExercicioAtividadeCargoAudesp.EFETIVO.getId();
            case COMISSAO:
                return TipoExercicioAtividadeCargoAudesp.EXCLUSIVAMENTE_EM_COMISSAO.getId();
            case FUNCAO_DE_CONFIANCA:
                return TipoExercicioAtividadeCargoAudesp.EFETIVO_EM_COMISSAO.getId();
            case FUNCAO_GRATIFICADA:
                return TipoExercicioAtividadeCargoAudesp.EFETIVO_EM_COMISSAO.getId();
            case ESTAGIARIO:
            case TEMPORARIO:
                return TipoExercicioAtividadeCargoAudesp.TEMPORARIO.getId();
            default:
                throw new BusinessException(MSG_7)
                        .addContextValue("Cargo", cargo.getCargoPK().getCodigo())
                        .addContextValue("Natureza", natureza.getDescricao());
        }
    }

    /**
     * Lenient twin of the method above with the same precedence, but taking the values directly;
     * an unlisted natureza returns EFETIVO_EM_COMISSAO instead of throwing. A null natureza still
     * throws NullPointerException unless the classification already returned ELETIVO.
     */
    public static short getTipoExercitioAtividade(CargoNatureza natureza, ClassificacaoCargoAgentePolitico classificacao) {

        if (classificacao != null
                && classificacao != ClassificacaoCargoAgentePolitico.SECRETARIO
                && classificacao != ClassificacaoCargoAgentePolitico.NAO_AGENTE_POLITICO) {
            return TipoExercicioAtividadeCargoAudesp.ELETIVO.getId();
        }

        switch (natureza) {
            case CONSELHEIRO:
                return TipoExercicioAtividadeCargoAudesp.ELETIVO.getId();
            case EFETIVO:
                return TipoExercicioAtividadeCargoAudesp.EFETIVO.getId();
            case EMPREGO_PUBLICO:
                return TipoExercicioAtividadeCargoAudesp.EFETIVO.getId();
            case TEMPORARIO:
                return TipoExercicioAtividadeCargoAudesp.TEMPORARIO.getId();
            case COMISSAO:
                return TipoExercicioAtividadeCargoAudesp.EXCLUSIVAMENTE_EM_COMISSAO.getId();
            case FUNCAO_DE_CONFIANCA:
                return TipoExercicioAtividadeCargoAudesp.EFETIVO_EM_COMISSAO.getId();
            case ESTAGIARIO:
                return TipoExercicioAtividadeCargoAudesp.TEMPORARIO.getId();
            case FUNCAO_GRATIFICADA:
                return TipoExercicioAtividadeCargoAudesp.EFETIVO_EM_COMISSAO.getId();
            default:
                return TipoExercicioAtividadeCargoAudesp.EFETIVO_EM_COMISSAO.getId();
        }
    }

    /**
     * A forma de provimento other than TEMPO_DETERMINADO, null included, gives TEMPORARIO without
     * reading the natureza; only TEMPO_DETERMINADO cargos go through the strict natureza mapping,
     * which can raise MSG_7.
     */
    public static short getTipoExercicioAtividadeParaFuncao(Cargo cargo) throws BusinessException {
        if (cargo.getFormaProvimento() != FormaProvimentoCargoAudesp.TEMPO_DETERMINADO) {
            return TipoExercicioAtividadeCargoAudesp.TEMPORARIO.getId();
        } else {
            return getTipoExercitioAtividade(cargo);
        }
    }

    /**
     * A null carga horária raises MSG_10; otherwise the value is passed through longValue into a
     * BigInteger.
     */
    static BigInteger getHoraSemanal(Cargo cargo) throws BusinessException {
        if (cargo.getHorasSemanal() == null) {
            throw new BusinessException(MSG_10)
                    .addContextValue("Cargo", cargo.getCargoPK().getCodigo());
        }
        return BigInteger.valueOf(cargo.getHorasSemanal().longValue());
    }

    /**
     * A null argument throws NullPointerException from matcher. Example: "12/2020" and "A-1.5" are
     * valid, while "12 a" is invalid because the search finds the space and the lowercase letter.
     */
    public static boolean isNumDocInvalido(String numeroDocumento) {
        return NUM_DOC_PATTERN.matcher(numeroDocumento).find();
    }

    /**
     * Exact string match on the cause code: "75" gives 1; "73", "74" and "76" give 2; anything
     * else, null included, gives 3, so the boxed result is never null.
     */
    public static Short getTipoAposentadoria(String codigoCausa) {
        if ("75".equals(codigoCausa)) {
            return 1;
        }
        if ("73".equals(codigoCausa) || "74".equals(codigoCausa) || "76".equals(codigoCausa)) {
            return 2;
        }
        return 3;
    }

    /**
     * Complements getCodigoCargo below: for a given tipoCargoAtual exactly one of the two returns
     * the cargo and the other returns null. A null tipoCargoAtual throws NullPointerException.
     */
    public static String getCodigoFuncao(String cargo, TrabalhadorTipoCargo tipoCargoAtual) {
        return tipoCargoAtual.isContratoTemporario() ? cargo : null;
    }

    public static String getCodigoCargo(String cargo, TrabalhadorTipoCargo tipoCargoAtual) {
        return !tipoCargoAtual.isContratoTemporario() ? cargo : null;
    }

    /**
     * Only qualification 6, the fallback of getQualificacaoPensionista, carries free text, taken
     * from the parentesco's abbreviated description; other qualifications get null.
     */
    public static String getOutraQualificacaoPensionista(short qualificacaoPensionista, String parentesco) {
        return qualificacaoPensionista == 6
                ? Parentesco.of(parentesco).getDescricaoAbreviada()
                : null;
    }

    /**
     * Both kinds of filho share code 3, and every parentesco not listed gets 6. If Parentesco.of
     * returns null, the switch throws NullPointerException.
     */
    public static short getQualificacaoPensionista(String parentesco) {
        switch (Parentesco.of(parentesco)) {
            case FILHO_NAO_EMANCIPADO:
            case FILHO_INVALIDO:
                return 3;
            case MAE:
                return 4;
            case PAI:
                return 5;
            case CONJUGUE:
                return 2;
            case COMPANHEIRO:
                return 1;
            default:
                return 6;
        }
    }

    /**
     * DESCONTO gives 1; any other nature, null included, gives 2.
     */
    public static short getEspecie(EventoNatureza especie) {
        return (short) (especie == EventoNatureza.DESCONTO ? 1 : 2);
    }

    public static BigDecimal getValorPagoNaContaCorrente(Double valor, Boolean pagamentoNaContaCorrente) {
        // The ternary mixes a Double with an int, so the Double is unboxed. A null valor with
        // pagamentoNaContaCorrente true, or a null flag, throws NullPointerException.
        // BigDecimal.valueOf uses the decimal form of the double, and the result is rounded to
        // two places with HALF_UP.
        return BigDecimal.valueOf(pagamentoNaContaCorrente ? valor : 0).setScale(2, RoundingMode.HALF_UP);
    }

    public static BigDecimal getValorPagoDeOutraForma(Double valor, Boolean pagamentoNaContaCorrente) {
        // Mirrors the method above, so for any given valor exactly one of the two methods returns
        // it and the other returns 0.00. Example: 10.005 with the flag false gives 0.00 here and
        // HALF_UP of 10.005 in the other method.
        return BigDecimal.valueOf(pagamentoNaContaCorrente ? 0 : valor).setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * A null classification, or one that is not agente político, gives 2.
     */
    public static short getCargoPolitico(ClassificacaoCargoAgentePolitico classificacao) {
        return (short) (classificacao != null && classificacao.isAgentePolitico() ? 1 : 2);
    }

    /**
     * A null natureza throws NullPointerException.
     */
    public static short getEstagiario(CargoNatureza natureza) {
        return (short) (natureza.isEstagio() ? 1 : 2);
    }

    /**
     * Lenient mapping: CLT gives 1, and EST, any other regime or null gives 2.
     */
    public static short getRegimeJuridico(RegimeJuridico regimeJuridico) {
        return (short) (regimeJuridico == RegimeJuridico.CLT ? 1 : 2);
    }

    /**
     * A retired worker gets 2 whatever regime is recorded; others go through the lenient mapping,
     * so a missing regime yields 2 instead of MSG_5.
     */
    public static short getRegimeJuridico(IdentificacaoTrabalhadorAudespVO identificacaoTrabalhador) {
        if (identificacaoTrabalhador.isAposentado()) {
            return 2;
        }
        return getRegimeJuridico(identificacaoTrabalhador.getRegimeJuridico());
    }

    /**
     * Uses the same flag as the two value-splitting methods above: 1 when paid into the conta
     * corrente, 2 otherwise.
     */
    public static short getFormaDePagamento(boolean pagamentoNaContaCorrente) {
        return (short) (pagamentoNaContaCorrente ? 1 : 2);
    }

    /**
     * The eight naturezas that the strict getTipoExercitioAtividade maps without raising MSG_7;
     * the list is fixed-size.
     */
    public static List<CargoNatureza> getNaturezasAudesp() {
        return Arrays.asList(CargoNatureza.EFETIVO, CargoNatureza.COMISSAO, CargoNatureza.TEMPORARIO,
                CargoNatureza.FUNCAO_DE_CONFIANCA, CargoNatureza.EMPREGO_PUBLICO,
                CargoNatureza.ESTAGIARIO, CargoNatureza.CONSELHEIRO, CargoNatureza.FUNCAO_GRATIFICADA);
    }

    /**
     * Retired workers report no cargo code. A worker whose natureza is in the outra-ocupação list
     * reports none either, unless the classification is agente político. The rest defer to the
     * tipo de cargo, where a contrato temporário also yields null.
     */
    public static String getCodigoCargo(IdentificacaoTrabalhadorAudespVO vo) {
        if (vo.isAposentado()) {
            return null;
        }

        if (CargoNatureza.getListToOutraOcupacao().contains(vo.getNatureza())
                && (vo.getClassificacao() == null || !vo.getClassificacao().isAgentePolitico())) {
            return null;
        }

        return getCodigoCargo(vo.getCargo(), vo.getTipoCargo());
    }

    /**
     * Same two gates as getCodigoCargo above, so for one worker at most one of the pair returns a
     * code; here only a contrato temporário passes the cargo through as the função code.
     */
    public static String getCodigoFuncao(IdentificacaoTrabalhadorAudespVO vo) {
        if (vo.isAposentado()) {
            return null;
        }

        if (CargoNatureza.getListToOutraOcupacao().contains(vo.getNatureza())
                && (vo.getClassificacao() == null || !vo.getClassificacao().isAgentePolitico())) {
            return null;
        }

        return getCodigoFuncao(vo.getCargo(), vo.getTipoCargo());
    }

    /**
     * Retirement is checked first and returns APOSENTADO; an agente político then returns null
     * before the natureza is read. Only ESTAGIARIO, CONSELHEIRO and OUTROS map to a code, other
     * naturezas give null, and a null natureza throws NullPointerException at the switch.
     */
    public static Short getOutraOcupacao(IdentificacaoTrabalhadorAudespVO vo) {
        if (vo.isAposentado()) {
            return OutraOcupacaoAudesp.APOSENTADO.getCodigo();
        }

        if (vo.getClassificacao() != null && vo.getClassificacao().isAgentePolitico()) {
            return null;
        }

        switch (vo.getNatureza()) {
            case ESTAGIARIO:
                return OutraOcupacaoAudesp.ESTAGIARIO.getCodigo();
            case CONSELHEIRO:
                return OutraOcupacaoAudesp.CONSELHEIRO.getCodigo();
            case OUTROS:
                return OutraOcupacaoAudesp.OUTROS.getCodigo();
        }
        return null;
    }

    /**
     * Retirement overrides the lotação situation; otherwise getSituacaoLotacao must be non-null or
     * reading its id throws NullPointerException.
     */
    public static short getSituacao(IdentificacaoTrabalhadorAudespVO vo) {
        if (vo.isAposentado()) {
            return SituacaoLotacaoAudesp.APOSENTADO.getId();
        }

        return vo.getSituacaoLotacao().getId();
    }

    /**
     * Keeps the editais whose tipo is among the requested ones, keyed by tipo. When two editais
     * share a tipo, the later one in the list replaces the earlier; requested tipos with no edital
     * have no key, and a call with no tipos returns an empty map.
     */
    public static Map<ConcursoEditalTipo, EditalConcursoAudespVO> loadEditais(
            List<EditalConcursoAudespVO> editais, ConcursoEditalTipo... tipos) {
        Map<ConcursoEditalTipo, EditalConcursoAudespVO> mapEditais = new HashMap<>();
        List<ConcursoEditalTipo> tiposList = Arrays.asList(tipos);
        for (EditalConcursoAudespVO editalVO : editais) {
            if (tiposList.contains(editalVO.getTipoEdital())) {
                mapEditais.put(editalVO.getTipoEdital(), editalVO);
            }
        }
        return mapEditais;
    }

    /**
     * The pattern is compiled on every call. matches needs the whole string to be any number of
     * digits, zero included, then one hyphen and one or more ASCII letters: "123-A" and "-AB"
     * match, while "123", "123-4" and "A-B" do not. A null codigo throws NullPointerException.
     */
    public static boolean hasCodigoCargoAjustado(String codigo) {
        String regex = "^\\d*-[a-zA-Z]+$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(codigo);
        return matcher.matches();
    }

    /**
     * Cuts an adjusted code at its hyphen, so "123-A" gives "123" and "45-xyz" gives "45"; codes
     * that do not match the pattern are returned unchanged.
     */
    public static String getCodigoCargoOriginal(String codigo) {
        if (hasCodigoCargoAjustado(codigo)) {
            return codigo.substring(0, codigo.indexOf('-'));
        } else {
            return codigo;
        }
    }

}
