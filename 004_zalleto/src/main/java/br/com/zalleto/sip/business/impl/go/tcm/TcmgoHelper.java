/*
 * Turns payroll entity values into the codes written to TCM-GO files and collects validation
 * problems along the way. Validating getters (municipality code, entity type, responsible's CPF)
 * return the value when it passes. When it fails, they add a BusinessException with one of the
 * MSG_ texts and the bad value to the inconsistencias list, then return an empty string so
 * generation can go on. The mapping methods turn enums and flags into fixed numeric or string
 * codes. getFormaDeProvimento is different: an unrecognised position type throws at once instead
 * of being collected.
 */
package br.com.zalleto.sip.business.impl.go.tcm;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.DeficienciaRais;
import br.com.zalleto.sip.persistence.entity.FonteRecursoUnidade;
import br.com.zalleto.sip.persistence.entity.FormaProvimentoTcmgo;
import br.com.zalleto.sip.persistence.entity.InstrucaoRais;
import br.com.zalleto.sip.persistence.entity.Sexo;
import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoCargo;
import br.com.zalleto.sip.persistence.entity.UF;
import br.com.zalleto.sip.persistence.entity.VinculoTabelaPrevidencia;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class TcmgoHelper {

    /**
     * Numbered message texts for the TCM-GO checks; within this class only MSG_01, MSG_02, MSG_04
     * and MSG_29 are referenced.
     */
    public static final String MSG_01 = "[01] Tipo da Entidade não identificado.";
    public static final String MSG_02 = "[02] Código do Município inválido.";
    public static final String MSG_04 = "[04] CPF do Responsável pelas informações digitais é inválido.";
    public static final String MSG_05 = "[05] Telefone do responsável pela entidade está fora do padrão.";
    public static final String MSG_06 = "[06] Endereço do Responsável pelas informações digitais está incompleto. "
            + "Informações obrigatórias: logradouro, numero logradouro, bairro, cep e cidade.";
    public static final String MSG_07 = "[07] Informação de contato do Responsável pelas informações digitais está incompleto, "
            + "necessário preenchimento da informação referente ao e-mail do responsável.";
    public static final String MSG_08 = "[08] Cargo do Responsável pelas informações digitais não identificado.";
    public static final String MSG_09 = "[09] Número da Lei da aliquota vigente está vazio ou excede o tamanho de 4 caracteres.";
    public static final String MSG_10 = "[10] Data da Lei da aliquota vigente é inválida.";
    public static final String MSG_11 = "[11] Alíquota Patronal inválida.";
    public static final String MSG_12 = "[12] Alíquota do Servidor inválida.";
    public static final String MSG_13 = "[13] Nenhuma Alíquota foi encontrado.";
    public static final String MSG_14 = "[14] Nenhum Gestor/Ordenador de Despesa encontrado.";
    public static final String MSG_15 = "[15] CPF do Gestor/Ordenador de Despesa inválido.";
    public static final String MSG_16 = "[16] Nenhum Contador Responsável encontrado.";
    public static final String MSG_17 = "[17] CPF do Contador Responsável inválido.";
    public static final String MSG_18 = "[18] CNPJ da empresa terceirizada de Contabilidade inválido.";
    public static final String MSG_19 = "[19] CRC e/ou UF de emissão do Contador Responsável não está(ão) preenchido(s).";
    public static final String MSG_20 = "[20] Nenhum Responsável do Controle Interno encontrado.";
    public static final String MSG_21 = "[21] CPF do Responsável do Controle Interno inválido.";
    public static final String MSG_22 = "[22] Nenhum Responsável do Setor Jurídico encontrado.";
    public static final String MSG_23 = "[23] CPF do Responsável do Setor Jurídico inválido.";
    public static final String MSG_24 = "[24] CNPJ da empresa terceirizada do Setor Jurídico inválido.";
    public static final String MSG_25 = "[25] OAB e/ou UF de emissão do Responsável do Setor Jurídico não está(ão) preenchido(s).";
    public static final String MSG_26 = "[26] CPF do Trabalhador inválido.";
    public static final String MSG_27 = "[27] Ato de Exoneração do Trabalhador inválido. Informe o número com ano, ex. 001/2017.";
    public static final String MSG_28 = "[28] Situação TCM-GO não preenchida no cadastro de Códigos de Afastamentos.";
    public static final String MSG_29 = "[29] Tipo do cargo atual do contador é inválido. Opções válidas são Efetivo, Emprego e Comissão.";
    public static final String MSG_30 = "[30] Classe do Cargo é inválida.";
    public static final String MSG_31 = "[31] Nível do Cargo Inválido.";
    public static final String MSG_32 = "[32] E-Mail do Gestor/Ordenador de Despesa inválido.";
    public static final String MSG_33 = "[33] E-Mail do Contador Responsável inválido.";
    public static final String MSG_34 = "[34] E-Mail do Responsável do Controle Interno inválido.";
    public static final String MSG_35 = "[35] E-Mail do Responsável do Setor Jurídico inválido.";
    public static final String MSG_36 = "[36] A data de admissão/posse do trabalhador é anteriror a data de nomeação.";
    public static final String MSG_37 = "[37] Trabalhador com Cargo inválido.";
    public static final String MSG_38 = "[38] Classificação do concurso obrigatória para admissões 01-Concursado, 03-Tempo Determinado e 12-Processo Seletivo Público/ACS/ACE";
    public static final String MSG_39 = "[39] Número da Carteira de Identidade(RG) inválido.";
    public static final String MSG_40 = "[40] Tipo de Admissão Comissão incompatível com o Regime Previdênciario RPPS.";
    public static final String MSG_41 = "[41] Nome da Mãe é obrigatório.";
    public static final String MSG_42 = "[42] Número do Documento de criação do evento está vazio.";
    public static final String MSG_43 = "[43] O tipo de contabilização informado é inválido.";
    public static final String MSG_44 = "[44] Subdivisão inválida.";
    public static final String MSG_45 = "[45] Tipo de Admissão do trabalhador inválida.";
    public static final String MSG_46 = "[46] Horas Semanais inválida.";
    public static final String MSG_47 = "[47] Dados de criação ou extinção inválidos.";
    public static final String MSG_48 = "[48] Informe o número do processo do TCM GO que foi autuado o concurso público ou o processo seletivo.";
    public static final String MSG_49 = "[49] Nenhum responsável pelo orgão encontrado.";
    public static final String MSG_50 = "[50] Não foi encontrada nenhuma lei referente a aliquota RPPS, necessário adicionar no cadastro de entidade.";
    public static final String MSG_51 = "[51] Necessário informar o número da lei aliquota RPPS.";
    public static final String MSG_52 = "[52] Informe a data de óbito do servidor falecido.";
    public static final String MSG_53 = "[53] Informe a cpf do servidor falecido.";
    public static final String MSG_54 = "[54] Informe o decreto de nomeação do servidor falecido.";
    public static final String MSG_55 = "[55] Informe o código do cargo do servidor falecido.";
    public static final String MSG_56 = "[56] Informe a data de inicio da pensão.";
    public static final String MSG_57 = "[57] Informe o tipo de admissão.";
    public static final String MSG_58 = "[58] Informe o regime previdenciário.";
    public static final String MSG_59 = "[59] Informe a classe do servidor.";
    public static final String MSG_60 = "[60] Informe o nível do servidor.";
    public static final String MSG_61 = "[61] Informe a base legal de concessão.";
    public static final String MSG_62 = "[62] Informe o decreto de concessão da aposentadoria.";
    public static final String MSG_63 = "[63] Informe a base legal da concessão da aposentadoria.";
    public static final String MSG_64 = "[64] Informe o decreto de nomeação.";

    /**
     * Grows with each failed check for the life of this instance and is never cleared here, so
     * every problem found across several calls can be reported together.
     */
    private List<BusinessException> inconsistencias = new ArrayList<>();

    /**
     * Only a null or whitespace-only code is rejected; any other text, whatever its length or
     * format, is returned unchanged.
     */
    public String getCodigoMunicipio(String codigoMunicipio) {
        if (StringUtils.isBlank(codigoMunicipio)) {
            inconsistencias.add(new BusinessException(MSG_02).addContextValue("Código", codigoMunicipio));
            return "";
        }
        return codigoMunicipio;
    }

    public String getTipoOrgao(String codigo) {
        if (StringUtils.isBlank(codigo)) {
            inconsistencias.add(new BusinessException(MSG_01).addContextValue("Tipo", codigo));
            return "";
        }
        return codigo;
    }

    /**
     * The CPF rule itself lives in SIPUtil.isValidCpf; a rejected value is kept as the "CPF"
     * context value so the report shows what was entered.
     */
    public String getCpfResponsavel(String cpf) {
        if (SIPUtil.isValidCpf(cpf)) {
            return cpf;
        }
        inconsistencias.add(new BusinessException(MSG_04).addContextValue("CPF", cpf));
        return "";
    }

    /**
     * Keeps the last two characters of the subdivision, e.g. "010203" gives "03"; a value shorter
     * than two characters comes back whole.
     */
    public String getCodUnidadeOrcamentaria(String subdivisao) {
        return StringUtils.right(subdivisao, 2);
    }

    /**
     * Several RAIS levels collapse onto one TCM-GO code: everything below a completed elementary
     * education maps to "01". Constants not listed reach the default branch and throw instead of
     * producing a code.
     */
    public String getEscolariedade(InstrucaoRais rais) {
        switch (rais) {
            case ANALFABETO:
            case QUINTO_ANO_INCOMPLETO:
            case QUINTO_ANO_COMPLETO:
            case SEXTO_NONO_ANO_ACOMPLETO:
                return "01";
            case ENSINO_FUNDAMENTAL_COMPLETO:
                return "02";
            case ENSINO_MEDIO_INCOMPLETO:
                return "03";
            case ENSINO_MEDIO_COMPLETO:
                return "04";
            case EDUCACAO_SUPERIOR_INCOMPLETA:
                return "05";
            case EDUCACAO_SUPERIOR_COMPLETA:
                return "06";
            case MESTRADO_COMPLETO:
                return "10";
            case DOUTORADO_COMPLETO:
                return "12";
            default:
                throw new IllegalArgumentException("Código de Instrução RAIS não identificado: " + rais);
        }
    }

    /**
     * Any value other than NENHUMA, including null, is reported as 1 (has a special need).
     */
    public int getPortadorNecessidadeEspecial(DeficienciaRais rais) {
        return rais == DeficienciaRais.NENHUMA ? 0 : 1;
    }

    /**
     * Only Sexo.M yields 1; every other value, including null, yields 2.
     */
    public int getSexo(Sexo sexo) {
        return sexo == Sexo.M ? 1 : 2;
    }

    /**
     * FUNDEB40 and FUNDEB60 give 1 and 2; any other funding source, or null, gives 0.
     */
    public int getProfissionalMagisterio(FonteRecursoUnidade fonteRecurso) {
        if (fonteRecurso == FonteRecursoUnidade.FUNDEB40) {
            return 1;
        } else if (fonteRecurso == FonteRecursoUnidade.FUNDEB60) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * RPPS gives 1 and INSS gives 2; any other table, including null, falls into 3.
     */
    public int getRegimePrevidenciario(VinculoTabelaPrevidencia tabelaPrevidencia) {
        if (tabelaPrevidencia == VinculoTabelaPrevidencia.TABELA_RPPS) {
            return 1;
        } else if (tabelaPrevidencia == VinculoTabelaPrevidencia.TABELA_INSS) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * The Boolean is unboxed, so callers must pass a non-null value or a NullPointerException is
     * thrown.
     */
    public Integer getBoolean(Boolean valor) {
        return valor ? 1 : 0;
    }

    // Without a law, temporary admissions fall back to the appointment decree
    public String getLeiAutorizativa(Integer tipoAdmissao, String decretoNomeacao, String leiAutorizacao) {
        int TEMPO_DETERMINADO = 3;
        // A law number, when present, wins regardless of admission type. Its output is what
        // SIPUtil.getNumDocSemAno returns followed directly by SIPUtil.getAnoStringFromNumDoc,
        // with no separator.
        if (leiAutorizacao != null) {
            return SIPUtil.getNumDocSemAno(leiAutorizacao) + SIPUtil.getAnoStringFromNumDoc(leiAutorizacao);
        } else if (tipoAdmissao != null && tipoAdmissao == TEMPO_DETERMINADO) {
            return decretoNomeacao;
        }
        return "";
    }

    /**
     * Returns an empty string only when all three parts are null. Otherwise a missing part prints
     * as "null", and a missing UF defaults to GO, e.g. "CRC", null, "123" gives "CRC-GO 123". It
     * uses the enum constant's name(), unlike getUf, which uses getName().
     */
    public String getRegistroProfissional(String tipo, UF uf, String numero) {
        if (numero == null && uf == null && tipo == null) {
            return "";
        }
        String ufName = uf == null ? "GO" : uf.name();
        return String.format("%s-%s %s", tipo, ufName, numero);
    }

    /**
     * A non-blank position type code marks the responsible as a worker and is mapped to effective
     * or commission. Otherwise the person is treated as third-party staff, and the CNPJ decides
     * between individual and company outsourcing.
     */
    public String getFormaDeProvimento(String codigoTipoCargo, String cnpj) throws BusinessException {
        if (isResponsavelTrabalhador(codigoTipoCargo)) {
            return getFormaDeProvimentoDoTrabalhador(codigoTipoCargo);
        }
        return getFormaDeProvimentoDoTerceiro(cnpj);
    }

    private boolean isResponsavelTrabalhador(String codigoTipoCargo) {
        return StringUtils.isNotBlank(codigoTipoCargo);
    }

    /**
     * TrabalhadorTipoCargo.of resolves the code. Effective positions and effective jobs both map
     * to EFETIVO. Any other type throws MSG_29 directly, so the caller stops instead of the
     * problem being added to inconsistencias.
     */
    private String getFormaDeProvimentoDoTrabalhador(String codigoTipoCargo) throws BusinessException {
        TrabalhadorTipoCargo tipoCargo = TrabalhadorTipoCargo.of(codigoTipoCargo);
        if (tipoCargo.isCargoEfetivo() || tipoCargo.isEmpregoEfetivo()) {
            return FormaProvimentoTcmgo.EFETIVO.getCodigo();
        } else if (tipoCargo.isComissaoConfianca()) {
            return FormaProvimentoTcmgo.COMISSAO.getCodigo();
        } else {
            throw new BusinessException(MSG_29).addContextValue("TIPO", codigoTipoCargo);
        }
    }

    /**
     * A blank or null CNPJ means an individual (PF); any non-blank text counts as a company (PJ),
     * without checking that it is a valid CNPJ.
     */
    private String getFormaDeProvimentoDoTerceiro(String cnpj) {
        if (StringUtils.isBlank(cnpj)) {
            return FormaProvimentoTcmgo.TERCEIRIZACAO_PF.getCodigo();
        }
        return FormaProvimentoTcmgo.TERCEIRIZACAO_PJ.getCodigo();
    }

    /**
     * Returns the live list itself, so changes made through it affect this helper's collected
     * problems.
     */
    public List<BusinessException> getInconsistencias() {
        return inconsistencias;
    }

    /**
     * A null UF yields an empty string rather than a default state.
     */
    public String getUf(UF uf) {
        return uf == null ? "" : uf.getName();
    }

}
