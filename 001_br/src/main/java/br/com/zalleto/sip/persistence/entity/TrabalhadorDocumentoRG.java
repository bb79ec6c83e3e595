/*
 * Identity card (RG) of a worker, embedded in TrabalhadorDocumentosPessoais and so stored in the
 * worker's row: number, issuer, issue date and state, the parents' names shown on the card and the
 * place of birth.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.Size;

/**
 * A value object spread over nine columns of the owner's row. Equality and hash cover all nine
 * fields, so a change to any one of them, the parents' names included, makes two instances
 * unequal.
 */
@Embeddable
public class TrabalhadorDocumentoRG implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Up to 15 characters, held as text so letters and leading zeros are kept.
     */
    @Size(max = 15)
    @Column(name = "RG")
    private String numero;

    /**
     * The issuing body, up to eight characters.
     */
    @Size(max = 8)
    @Column(name = "RGORGAOEMISSOR")
    private String orgaoEmissor;

    /**
     * TemporalType.DATE keeps only the day; any time of day is lost on save.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "DTRG")
    private Date dataEmissao;

    /**
     * Stored by constant name, so renaming a UF constant breaks stored rows and reordering the
     * constants does not.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "UFRG")
    private UF uf;

    @Size(max = 60)
    @Column(name = "NOMEMAE")
    private String nomeMae;

    /**
     * Same 60-character limit as the mother's name; may be null.
     */
    @Size(max = 60)
    @Column(name = "NOMEPAI")
    private String nomePai;

    /**
     * Free-text city name, up to 30 characters. Nothing here keeps it consistent with
     * cidadeNascimentoIBGE or ufNascimento.
     */
    @Size(max = 30)
    @Column(name = "CIDADE_NASCIMENTO")
    private String cidadeNascimento;

    /**
     * Birth state, stored by constant name like uf.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "UF_NASCIMENTO")
    private UF ufNascimento;

    /**
     * Seven characters, the length of an IBGE municipality code; held as text.
     */
    @Size(max = 7)
    @Column(name = "CIDADE_NASCIMENTO_IBGE")
    private String cidadeNascimentoIBGE;

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getOrgaoEmissor() {
        return orgaoEmissor;
    }

    public void setOrgaoEmissor(String orgaoEmissor) {
        this.orgaoEmissor = orgaoEmissor;
    }

    public Date getDataEmissao() {
        return dataEmissao;
    }

    public void setDataEmissao(Date dataEmissao) {
        this.dataEmissao = dataEmissao;
    }

    public UF getUf() {
        return uf;
    }

    public void setUf(UF uf) {
        this.uf = uf;
    }

    public String getNomeMae() {
        return nomeMae;
    }

    public void setNomeMae(String nomeMae) {
        this.nomeMae = nomeMae;
    }

    public String getNomePai() {
        return nomePai;
    }

    public void setNomePai(String nomePai) {
        this.nomePai = nomePai;
    }

    public String getCidadeNascimento() {
        return cidadeNascimento;
    }

    public void setCidadeNascimento(String cidadeNascimento) {
        this.cidadeNascimento = cidadeNascimento;
    }

    public UF getUfNascimento() {
        return ufNascimento;
    }

    public void setUfNascimento(UF ufNascimento) {
        this.ufNascimento = ufNascimento;
    }

    public String getCidadeNascimentoIBGE() {
        return cidadeNascimentoIBGE;
    }

    public void setCidadeNascimentoIBGE(String cidadeNascimentoIBGE) {
        this.cidadeNascimentoIBGE = cidadeNascimentoIBGE;
    }

    /**
     * getClass is compared rather than instanceof, so subclasses never match. Each of the nine
     * fields must match, using null-safe Objects.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TrabalhadorDocumentoRG that = (TrabalhadorDocumentoRG) o;
        // Date fields compare to the millisecond, so a dataEmissao with a time part never equals
        // the same day read back.
        return Objects.equals(numero, that.numero)
                && Objects.equals(orgaoEmissor, that.orgaoEmissor)
                && Objects.equals(dataEmissao, that.dataEmissao)
                && Objects.equals(uf, that.uf)
                && Objects.equals(nomeMae, that.nomeMae)
                && Objects.equals(nomePai, that.nomePai)
                && Objects.equals(cidadeNascimento, that.cidadeNascimento)
                && Objects.equals(ufNascimento, that.ufNascimento)
                && Objects.equals(cidadeNascimentoIBGE, that.cidadeNascimentoIBGE);
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields that equals compares, so equal instances share a hash.
        return Objects.hash(numero, orgaoEmissor, dataEmissao, uf, nomeMae, nomePai, cidadeNascimento, ufNascimento, cidadeNascimentoIBGE);
    }
}
