// Stand-in for the TCE-SP AUDESP schema class IdentificacaoProcessoSelecao, written from this project's callers.
package br.gov.sp.tce.api;

import java.util.Date;
import java.util.Objects;
import javax.xml.bind.annotation.XmlTransient;

public class IdentificacaoProcessoSelecao {

    private String numero;
    private Integer ano;
    /** Only picks the exercise year of the document (ConcursoPublicoAudespBuilder); not in the XML. */
    @XmlTransient
    private Date dataAssinaturaEdital;

    public IdentificacaoProcessoSelecao() {
    }

    public IdentificacaoProcessoSelecao(String numero, Integer ano) {
        this.numero = numero;
        this.ano = ano;
    }

    public String getNumero() { return numero; }
    public void setNumero(String numero) { this.numero = numero; }
    public Integer getAno() { return ano; }
    public Date getDataAssinaturaEdital() { return dataAssinaturaEdital; }
    public void setDataAssinaturaEdital(Date dataAssinaturaEdital) { this.dataAssinaturaEdital = dataAssinaturaEdital; }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof IdentificacaoProcessoSelecao)) {
            return false;
        }
        IdentificacaoProcessoSelecao o = (IdentificacaoProcessoSelecao) obj;
        return Objects.equals(numero, o.numero)
                && Objects.equals(ano, o.ano);
    }

    @Override
    public int hashCode() {
        return Objects.hash(numero, ano);
    }
}
