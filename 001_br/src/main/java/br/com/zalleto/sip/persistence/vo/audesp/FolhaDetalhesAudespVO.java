/*
 * Describes one payroll event for a worker: entity, registration, CPF, event, value, nature, kind,
 * TCE classification, cargo code, quantity and a reference code. During construction the TCE
 * classification code is resolved into a TipoVerba by scanning the nested enum, and the raw code
 * is kept alongside it. Codes 100 to 124 are earnings, and codes from 200, marked as discounts,
 * run to 213. Quantity is the only field that can change after construction.
 */
package br.com.zalleto.sip.persistence.vo.audesp;

import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.entity.EventoNatureza;

public class FolhaDetalhesAudespVO {

    private final EntidadeAudesp entidadeAudesp;
    private final String entidade;
    private final String registro;
    private final String cpf;

    private final String evento;
    private final Double valor;
    private final Integer natureza;
    private final EventoNatureza especie;
    /**
     * Kept even when it matches no TipoVerba, so an unknown code is still available to callers.
     */
    private final Integer classificacaoTCE;
    private final String cargoCodigo;
    /**
     * Null when classificacaoTCE is null or matches no constant.
     */
    private final TipoVerba tipoVerba;
    /**
     * Typed Object, so it holds whatever the caller passes; it is the only field with a setter.
     */
    private Object quantidade;
    private final Integer codigoReferencia;

    /**
     * Every constant has a distinct code, so getBy finds at most one match. Earnings run from 100
     * to 124 and discounts from 200 to 213.
     */
    public enum TipoVerba {
        SUBSIDIO(100, "Subsídio"),
        VERBA_REPRESENTACAO(101, "Verba de Representação"),
        SESSOES_EXTRAORDINARIAS(102, "Sessões Extraordinárias"),
        VENCIMENTOS_VANTAGENS_FIXAS_PESSOAL_CIVIL_MILITAR(103, "Vencimentos e Vantagens Fixas Pessoal Civil e Militar"),
        VANTAGENS_PESSOAIS(104, "Vantagens Pessoais"),
        HONORARIOS_ADVOCATICIOS(105, "Honorários Advocatícios"),
        FERIAS_UM_TERCO(106, "Férias 1/3"),
        HORA_EXTRA(107, "Hora Extra"),
        JETON_HONORARIO_MEMBRO_CONSELHO(108, "Jeton/Honorário Membro de Conselho"),
        GRATIFICACAOES(109, "Gratificações"),
        OUTRAS_VERBAS(110, "Outras Verbas Remuneratórias"),
        REMUNERACAO_ATRASO(111, "Remuneração em Atraso"),
        INDENIZACOES(112, "Indenizações"),
        BENEFICIOS_PREVIDENCIARIOS(113, "Benefícios Previdenciários e Assistenciais"),
        OUTROS_BENEFICIOS(114, "Outros Benefícios"),
        ABONO_PERMANENCIA(115, "Abono Permanência"),
        PROVENTOS_APOSENTADORIA_RESERVA_REFORMA(116, "Proventos de Aposentadoria, de Reserva ou de Reforma"),
        PROVENTOS_PENSAO(117, "Proventos de Pensão"),
        DECISAO_JUDICIAL(118, "Decisão Judicial"),
        DECIMO_TERCEIRO(119, "13º Salário"),
        DECIMO_QUARTO(120, "14º Salário"),
        DECIMO_QUINTO(121, "15º Salário"),
        BENEFICIOS_ASSISTENCIAS(122, "Benefícios Assistenciais"),
        FERIAS_INDENIZADAS(123, "Férias"),
        LICENCA_PREMIO_INDENIZADAS(124, "Licença-Prêmio Indenizada"),
        // Descontos
        CONTRIBUICAO_PREVIDENCIARIA_REGIME_GERAL(200, "Contribuição Previdenciária Regime Geral"),
        CONTRIBUICAO_PREVIDENCIARIA_REGIME_PROPRIO(201, "Contribuição Previdenciária Regime Próprio"),
        CONTRIBUICAO_PREVIDENCIARIA_COMPLEMENTAR(202, "Contribuição Previdenciária Complementar - Facultativa"),
        OUTRAS_CONTRIBUICOES_PREVIDENCIARIAS(203, "Outras Contribuições Previdenciárias"),
        IMPOSTO_DE_RENDA(204, "Imposto de Renda Retido na Fonte - IRRF"),
        IMPOSTO_DE_RENDA_FERIAS(205, "Imposto de Renda Retido na Fonte - IRRF s/ Férias"),
        IMPOSTO_DE_RENDA_13(206, "Imposto de Renda Retido na Fonte - 13º Salário"),
        IMPOSTO_DE_RENDA_14(207, "Imposto de Renda Retido na Fonte - 14º Salário"),
        IMPOSTO_DE_RENDA_15(208, "Imposto de Renda Retido na Fonte - 15º Salário"),
        PENSAO_ALIMENTICIA(209, "Pensão Alimentícia"),
        REDUTOR_SALARIAL(210, "Redutor Salarial"),
        ADIANTAMENTO_SALARIAL(211, "Adiantamento Salarial"),
        FALTAS_E_ATRASOS(212, "Faltas e Atrasos"),
        OUTROS_DESCONTOS(213, "Outros Descontos");

        private final int codigo;
        private final String descricao;

        private TipoVerba(int codigo, String descricao) {
            this.codigo = codigo;
            this.descricao = descricao;
        }

        public int getCodigo() {
            return codigo;
        }

        public String getDescricao() {
            return descricao;
        }

        /**
         * Scans values() in declaration order and returns the first constant with the code.
         * Example: getBy(204) gives IMPOSTO_DE_RENDA, while getBy(150) and getBy(null) give null.
         */
        public static TipoVerba getBy(Integer codigo) {
            if (codigo != null) {
                for (TipoVerba tipoVerba : values()) {
                    // The Integer is unboxed here, so the codes are compared as numbers, not as
                    // object references.
                    if (tipoVerba.getCodigo() == codigo) {
                        return tipoVerba;
                    }
                }
            }
            return null;
        }
    }

    public FolhaDetalhesAudespVO(String entidade, String registro, Integer codigoEntidadeAudesp, String codigoMunicipioAudesp, String cpf, String evento, Integer natureza, EventoNatureza especie, Integer classificacaoTCE, String cargoCodigo, Double valor, Object quantidade, Integer codigoReferencia) {
        this.registro = registro;
        this.cargoCodigo = cargoCodigo;
        // Built from the two codes the same way the public FolhaAudespVO constructor builds its
        // entity.
        this.entidadeAudesp = new EntidadeAudesp(codigoEntidadeAudesp, codigoMunicipioAudesp);
        this.cpf = cpf;
        this.entidade = entidade;
        this.evento = evento;
        this.valor = valor;
        this.natureza = natureza;
        this.especie = especie;
        this.classificacaoTCE = classificacaoTCE;
        // Derived once here from classificacaoTCE. Because neither field has a setter, the two
        // always agree.
        this.tipoVerba = TipoVerba.getBy(classificacaoTCE);
        this.quantidade = quantidade;
        this.codigoReferencia = codigoReferencia;
    }

    public String getEvento() {
        return evento;
    }

    public Double getValor() {
        return valor;
    }

    public Integer getNatureza() {
        return natureza;
    }

    public EventoNatureza getEspecie() {
        return especie;
    }

    public String getEntidade() {
        return entidade;
    }

    public Integer getClassificacaoTCE() {
        return classificacaoTCE;
    }

    public String getCpf() {
        return cpf;
    }

    public EntidadeAudesp getEntidadeAudesp() {
        return entidadeAudesp;
    }

    public String getCargoCodigo() {
        return cargoCodigo;
    }

    public String getRegistro() {
        return registro;
    }

    public Object getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Object quantidade) {
        this.quantidade = quantidade;
    }

    public TipoVerba getTipoVerba() {
        return tipoVerba;
    }

    public Integer getCodigoReferencia() {
        return codigoReferencia;
    }

}
