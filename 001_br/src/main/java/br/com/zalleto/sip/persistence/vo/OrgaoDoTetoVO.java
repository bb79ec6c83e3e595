/*
 * Value describing a body's pay ceiling: its CNPJ, name and ceiling value, plus optionally the
 * number and date of the law that set it and a ceiling code. The constructor used decides which
 * fields are filled. There are no setters, so nothing changes after construction.
 */
package br.com.zalleto.sip.persistence.vo;

import java.util.Date;

public class OrgaoDoTetoVO {

    private final String cnpj;
    private final String nome;
    private final Double valorDoTeto;
    private final String numeroDocumentoLeiTeto;
    private final Date dataLeiTeto;
    private Integer codigoTeto;

    /**
     * codigoTeto is not set here and stays null.
     */
    public OrgaoDoTetoVO(String cnpj, String nome, Double valorDoTeto, String numeroDocumentoLeiTeto, Date dataLeiTeto) {
        this.cnpj = cnpj;
        this.nome = nome;
        this.valorDoTeto = valorDoTeto;
        this.numeroDocumentoLeiTeto = numeroDocumentoLeiTeto;
        this.dataLeiTeto = dataLeiTeto;
    }

    /**
     * Leaves the law number and date null and codigoTeto unset, so getCodigoTeto returns null.
     */
    public OrgaoDoTetoVO(String cnpj, String nome, Double valorDoTeto) {
        this.cnpj = cnpj;
        this.nome = nome;
        this.valorDoTeto = valorDoTeto;
        this.numeroDocumentoLeiTeto = null;
        this.dataLeiTeto = null;
    }

    /**
     * The only constructor that sets codigoTeto.
     */
    public OrgaoDoTetoVO(String cnpj, String nome, Double valorDoTeto, String numeroDocumentoLeiTeto, Date dataLeiTeto, Integer codigoTeto) {
        this.cnpj = cnpj;
        this.nome = nome;
        this.valorDoTeto = valorDoTeto;
        this.numeroDocumentoLeiTeto = numeroDocumentoLeiTeto;
        this.dataLeiTeto = dataLeiTeto;
        this.codigoTeto = codigoTeto;
    }

    public String getCnpj() {
        return cnpj;
    }

    public String getNome() {
        return nome;
    }

    public Double getValorDoTeto() {
        return valorDoTeto;
    }

    public String getNumeroDocumentoLeiTeto() {
        return numeroDocumentoLeiTeto;
    }

    public Date getDataLeiTeto() {
        return dataLeiTeto;
    }

    public Integer getCodigoTeto() {
        return codigoTeto;
    }

}
