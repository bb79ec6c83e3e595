/*
 * Holds one digital document record as a serializable value object: its owning entity, number,
 * type, dates, linked PDF id, file name and raw bytes, with a no-argument constructor and an
 * all-fields constructor. Equality rests only on the integer id, so instances stay in the same
 * place in hash-based collections while their other fields change.
 */
package br.com.zalleto.sip.persistence.vo.cartaoponto.autorizacaoHoraExtra;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

public class DocumentoDigitalVO implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * This is the only field read by equals and hashCode. It is a primitive that defaults to 0, so
     * two records built with the no-argument constructor and never given an id compare equal.
     */
    private int id;
    private String entidade;
    private String numeroDocumento;
    private Integer tipoDocumento;
    private Date dataDocumento;
    private Date dataInicioVigencia;
    private Integer idPdf;
    private String nome;
    /**
     * Raw file bytes. The getter and setter pass the same array reference, so changing the
     * returned array changes this object's content.
     */
    private byte[] conteudo;


    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final DocumentoDigitalVO that = (DocumentoDigitalVO) o;
        // Records with the same id are equal whatever their name, dates or bytes; for example, two
        // id-7 records with different content are equal.
        return id == that.id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    public int getId() {
        return id;
    }

    public String getEntidade() {
        return entidade;
    }

    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    public Integer getTipoDocumento() {
        return tipoDocumento;
    }

    public Date getDataDocumento() {
        return dataDocumento;
    }

    public Date getDataInicioVigencia() {
        return dataInicioVigencia;
    }

    public Integer getIdPdf() {
        return idPdf;
    }

    public String getNome() {
        return nome;
    }

    public byte[] getConteudo() {
        return conteudo;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public void setNumeroDocumento(String numeroDocumento) {
        this.numeroDocumento = numeroDocumento;
    }

    public void setTipoDocumento(Integer tipoDocumento) {
        this.tipoDocumento = tipoDocumento;
    }

    public void setDataDocumento(Date dataDocumento) {
        this.dataDocumento = dataDocumento;
    }

    public void setDataInicioVigencia(Date dataInicioVigencia) {
        this.dataInicioVigencia = dataInicioVigencia;
    }

    public void setIdPdf(Integer idPdf) {
        this.idPdf = idPdf;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setConteudo(byte[] conteudo) {
        this.conteudo = conteudo;
    }

    /**
     * Arguments are assigned in the declared order, so any caller that builds this object by
     * position must supply them in exactly this sequence.
     */
    public DocumentoDigitalVO(
            int id, String entidade, String numeroDocumento,
            Integer tipoDocumento, Date dataDocumento,
            Date dataInicioVigencia, Integer idPdf,
            String nome, byte[] conteudo) {
        this.id = id;
        this.entidade = entidade;
        this.numeroDocumento = numeroDocumento;
        this.tipoDocumento = tipoDocumento;
        this.dataDocumento = dataDocumento;
        this.dataInicioVigencia = dataInicioVigencia;
        this.idPdf = idPdf;
        this.nome = nome;
        this.conteudo = conteudo;
    }

    public DocumentoDigitalVO() {
    }
}
