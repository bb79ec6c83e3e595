/*
 * Carries one pay item of a public servant: organ, subdivision, CPF, position, appointment decree,
 * event, difference or refund, remuneration type and classification, legal basis, social security
 * flag and amount. Instances are never changed after construction. Amounts are combined through
 * sum, which builds a new object from every field of this one plus the added value.
 */
package br.com.zalleto.sip.persistence.vo.go.tcm;

import br.com.zalleto.sip.persistence.entity.DiferencaDevolucaoTcmgo;

import org.apache.commons.lang3.StringUtils;

public class VerbaDoServidorVO {

    private final String orgao;
    private final String subdivisao;
    private final String cpf;
    private String registro;
    private final String cargo;
    private final String decretoNomeacao;
    private final DiferencaDevolucaoTcmgo diferencaDevolucao;
    private final Integer tipoRemuneracao;
    private final String especificacao;
    private final Boolean incidiPrevidencia;
    private final Integer classificacaoContabil;
    private final String baseLegalRemuneracao;
    private final Double valor;
    private final String evento;

    /**
     * The parameter order differs from the field order: decretoNomeacao comes before cargo, and
     * evento comes before diferencaDevolucao, so positional calls must follow this signature.
     */
    public VerbaDoServidorVO(String orgao,
            String subdivisao,
            String cpf,
            String registro,
            String decretoNomeacao,
            String cargo,
            String evento,
            DiferencaDevolucaoTcmgo diferencaDevolucao,
            Integer tipoRemuneracao,
            String especificacao,
            Boolean incidiPrevidencia,
            Integer classificacaoContabil,
            String baseLegalRemuneracao,
            Double valor) {
        this.orgao = orgao;
        this.subdivisao = subdivisao;
        this.cpf = cpf;
        this.registro = registro;
        this.cargo = cargo;
        this.decretoNomeacao = decretoNomeacao;
        this.evento = evento;
        this.diferencaDevolucao = diferencaDevolucao;
        this.tipoRemuneracao = tipoRemuneracao;
        this.especificacao = especificacao;
        this.incidiPrevidencia = incidiPrevidencia;
        this.classificacaoContabil = classificacaoContabil;
        // A null legal basis becomes "NADA CONSTA", so getBaseLegalRemuneracao never returns null;
        // an empty string is kept as it is.
        this.baseLegalRemuneracao = StringUtils.defaultString(baseLegalRemuneracao, "NADA CONSTA");
        this.valor = valor;
    }

    public String getOrgao() {
        return orgao;
    }

    public String getSubdivisao() {
        return subdivisao;
    }

    public String getCpf() {
        return cpf;
    }

    public String getCargo() {
        return cargo;
    }

    public String getDecretoNomeacao() {
        return decretoNomeacao;
    }

    public DiferencaDevolucaoTcmgo getDiferencaDevolucao() {
        return diferencaDevolucao;
    }

    public Integer getTipoRemuneracao() {
        return tipoRemuneracao;
    }

    public String getEspecificacao() {
        return especificacao;
    }

    public Boolean isIncidiPrevidencia() {
        return incidiPrevidencia;
    }

    public Integer getClassificacaoContabil() {
        return classificacaoContabil;
    }

    public String getBaseLegalRemuneracao() {
        return baseLegalRemuneracao;
    }

    public Double getValor() {
        return valor;
    }

    /**
     * Returns a new object and leaves this one unchanged; every field except the amount is copied.
     * Example: this.valor 100.0 and argument 50.5 give a copy with 150.5. Both amounts are unboxed
     * for the addition, so a null on either side throws NullPointerException.
     */
    public VerbaDoServidorVO sum(Double valor) {
        return new VerbaDoServidorVO(orgao, subdivisao, cpf, registro, decretoNomeacao, cargo, evento, diferencaDevolucao, tipoRemuneracao, especificacao, incidiPrevidencia, classificacaoContabil, baseLegalRemuneracao, valor + this.valor);
    }

    public String getEvento() {
        return evento;
    }

}
