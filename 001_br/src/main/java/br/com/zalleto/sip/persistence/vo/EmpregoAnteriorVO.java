/*
 * Describes one earlier employment period of a person: CPF, start and end dates, service type, a
 * deduction amount, whether the period counts toward retirement, and a mutable count of days
 * deducted. The two constructors build it either from direct values or from a pension-table link,
 * and both turn a missing deduction into zero. Equality and hashing use only the CPF and the two
 * dates, so periods that differ only in other fields collapse into one entry in sets and maps.
 */
package br.com.zalleto.sip.persistence.vo;

import br.com.zalleto.sip.persistence.entity.TipoServico;
import br.com.zalleto.sip.persistence.entity.VinculoTabelaPrevidencia;

import java.util.Date;
import java.util.Objects;

public class EmpregoAnteriorVO {

    private final String cpf;
    private final Date dataInicial;
    private final Date dataFinal;
    private final TipoServico tipoServico;
    private final Short abatimento;
    private final Boolean contaAposentadoria;
    /**
     * Starts at zero in both constructors and is the only field that can change after
     * construction, through its setter.
     */
    private Short diasAbatidos;

    public EmpregoAnteriorVO(String cpf, Date dataInicial, Date dataFinal, TipoServico tipoServico, Short abatimento, Boolean contaAposentadoria) {
        this.diasAbatidos = (short) 0;
        this.cpf = cpf;
        this.dataInicial = dataInicial;
        this.dataFinal = dataFinal;
        this.tipoServico = tipoServico;
        if (abatimento != null) {
            this.abatimento = abatimento;
        } else {
            this.abatimento = (short) 0;
        }
        this.contaAposentadoria = contaAposentadoria;
    }

    /**
     * Derives the service type from the pension-table link's code, leaves it null when there is no
     * link, and always counts the period toward retirement.
     */
    public EmpregoAnteriorVO(String cpf, Date dataInicial, Date dataFinal, VinculoTabelaPrevidencia tabelaPrevidencia, Integer abatimento) {
        this.diasAbatidos = (short) 0;
        this.cpf = cpf;
        this.dataInicial = dataInicial;
        this.dataFinal = dataFinal;
        if (tabelaPrevidencia != null) {
            this.tipoServico = TipoServico.getBy(tabelaPrevidencia.getCodigo());
        } else {
            this.tipoServico = null;
        }
        if (abatimento != null) {
            // Narrows the value to short, so values above 32767 wrap; for example, 40000 becomes
            // -25536.
            this.abatimento = abatimento.shortValue();
        } else {
            this.abatimento = (short) 0;
        }
        this.contaAposentadoria = Boolean.TRUE;
    }

    public String getCpf() {
        return cpf;
    }

    public Date getDataInicial() {
        return dataInicial;
    }

    public Date getDataFinal() {
        return dataFinal;
    }

    public TipoServico getTipoServico() {
        return tipoServico;
    }

    public Short getAbatimento() {
        return abatimento;
    }

    public Boolean getContaAposentadoria() {
        return contaAposentadoria;
    }

    public Short getDiasAbatidos() {
        return diasAbatidos;
    }

    public void setDiasAbatidos(Short diasAbatidos) {
        this.diasAbatidos = diasAbatidos;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        EmpregoAnteriorVO that = (EmpregoAnteriorVO) o;
        return Objects.equals(cpf, that.cpf) && Objects.equals(dataInicial, that.dataInicial) && Objects.equals(dataFinal, that.dataFinal);
    }

    @Override
    public int hashCode() {
        return Objects.hash(cpf, dataInicial, dataFinal);
    }
}
