/*
 * Vacancy (VAGA) of a cargo: its number within the cargo, the legal documents that created and
 * extinguished it (embedded, like the creation and extinction documents of Evento) and the worker
 * who holds it, if any. The cargo association writes EMPRESA and CARGO; REGISTRO is written through
 * registro and the worker association only reads it. HistoricoVaga keeps who held it over time.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "VAGA")
@Audited
public class Vaga implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "ID")
    private Integer id;

    @Column(name = "NUMERO")
    private Integer numero;

    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA"),
        @JoinColumn(name = "CARGO", referencedColumnName = "CODIGO")})
    @ManyToOne(fetch = FetchType.LAZY)
    private Cargo cargo;

    @Embedded
    private DocumentoCriacaoBasic documentoCriacao;

    @Embedded
    private DocumentoExtincaoBasic documentoExtincao;

    @Size(max = 6)
    @Column(name = "REGISTRO")
    private String registro;

    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private Trabalhador trabalhador;

    public Vaga() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getNumero() {
        return numero;
    }

    public void setNumero(Integer numero) {
        this.numero = numero;
    }

    public Cargo getCargo() {
        return cargo;
    }

    public void setCargo(Cargo cargo) {
        this.cargo = cargo;
    }

    /**
     * Never null, so the form can bind the document fields of a new vacancy.
     */
    public DocumentoCriacaoBasic getDocumentoCriacao() {
        if (documentoCriacao == null) {
            documentoCriacao = new DocumentoCriacaoBasic();
        }
        return documentoCriacao;
    }

    public void setDocumentoCriacao(DocumentoCriacaoBasic documentoCriacao) {
        this.documentoCriacao = documentoCriacao;
    }

    public DocumentoExtincaoBasic getDocumentoExtincao() {
        if (documentoExtincao == null) {
            documentoExtincao = new DocumentoExtincaoBasic();
        }
        return documentoExtincao;
    }

    public void setDocumentoExtincao(DocumentoExtincaoBasic documentoExtincao) {
        this.documentoExtincao = documentoExtincao;
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.registro = trabalhador != null ? trabalhador.getTrabalhadorPK().getRegistro() : null;
        this.trabalhador = trabalhador;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Vaga)) {
            return false;
        }
        return Objects.equals(id, ((Vaga) o).getId());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return "Vaga[ id=" + id + " ]";
    }
}
