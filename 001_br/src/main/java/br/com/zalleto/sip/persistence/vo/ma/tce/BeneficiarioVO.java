/*
 * Immutable holder for a benefit recipient's name, CPF, registration and grant dates and benefit
 * amount, with the benefit type chosen from a retirement flag.
 */
package br.com.zalleto.sip.persistence.vo.ma.tce;

import java.math.BigDecimal;
import java.util.Date;

public class BeneficiarioVO {

    private final String nome;
    private final String cpf;
    private final Date dataInscricao;
    private final Date dataConcessao;

    private final TipoDeBeneficio tipoDeBeneficio;
    private final BigDecimal valorDoBeneficio;

    public BeneficiarioVO(
            String nome,
            String cpf,
            Date dataInscricao,
            Date dataConcessao,
            BigDecimal valorDoBeneficio,
            Boolean aposentado) {

        this.nome = nome;
        this.cpf = cpf;
        this.dataInscricao = dataInscricao;
        this.dataConcessao = dataConcessao;
        this.valorDoBeneficio = valorDoBeneficio;

        // The Boolean is unboxed here, so a null aposentado throws NullPointerException. True
        // gives APOSENTADORIA and false gives PENSAO.
        if (aposentado) {
            tipoDeBeneficio = TipoDeBeneficio.APOSENTADORIA;
        } else {
            tipoDeBeneficio = TipoDeBeneficio.PENSAO;
        }
    }

    public String getNome() {
        return nome;
    }

    public String getCpf() {
        return cpf;
    }

    public Date getDataInscricao() {
        return dataInscricao;
    }

    public Date getDataConcessao() {
        return dataConcessao;
    }

    public TipoDeBeneficio getTipoDeBeneficio() {
        return tipoDeBeneficio;
    }

    public BigDecimal getValorDoBeneficio() {
        return valorDoBeneficio;
    }
}
