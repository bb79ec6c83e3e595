/*
 * Maps one row of SIPTRABDOCSAPRESENTADOS, which links a Trabalhador (through the EMPRESA/REGISTRO
 * column pair) to a list of selected TrabalhadorDocumentoApresentado values and to one
 * TrabalhadorDocumentosApresentadosPdf row. equals, canEqual and hashCode compare all four fields
 * by value. An instance therefore hashes consistently only while none of those fields change, and
 * this matters when it sits in a hash-based collection.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "SIPTRABDOCSAPRESENTADOS")
@Audited
public class TrabalhadorDocumentosApresentados implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final String GENERATOR = "GEN_SIPTRABDOCSAPRESENTADOS";
    
    /**
     * Primary key column ID. The field has no generation strategy, so it must be set through setId
     * before the row is persisted.
     */
    @Id
    @Column(name = "ID")
    private Integer id;

    /**
     * Required lazy link to Trabalhador through the composite EMPRESA and REGISTRO columns. The
     * Trabalhador is loaded only when the reference is first used inside an open session.
     */
    @JoinColumns(
            value = {
                @JoinColumn(
                referencedColumnName = "EMPRESA",
                name = "EMPRESA"),
                @JoinColumn(
                referencedColumnName = "REGISTRO",
                name = "REGISTRO")})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhador;

    /**
     * The Hibernate user type registered as DocumentosApresentados writes and reads the whole list
     * through the single documentos_selecionados column. Changing the list therefore changes one
     * column value, not separate child rows.
     */
    @Type(type = "DocumentosApresentados")
    @Column(name = "documentos_selecionados")
    private List<TrabalhadorDocumentoApresentado> documentosSelecionados;

    /**
     * Required link through ID_DOCAPRES_PDF. Because no fetch setting is given, JPA loads it
     * eagerly together with this row.
     */
    @JoinColumn(name = "ID_DOCAPRES_PDF", referencedColumnName = "ID")
    @ManyToOne(optional = false)
    private TrabalhadorDocumentosApresentadosPdf arquivo;

    public Integer getId() {
        return id;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public List<TrabalhadorDocumentoApresentado> getDocumentosSelecionados() {
        return documentosSelecionados;
    }

    public TrabalhadorDocumentosApresentadosPdf getArquivo() {
        return arquivo;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    public void setDocumentosSelecionados(List<TrabalhadorDocumentoApresentado> documentosSelecionados) {
        this.documentosSelecionados = documentosSelecionados;
    }

    public void setArquivo(TrabalhadorDocumentosApresentadosPdf arquivo) {
        this.arquivo = arquivo;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TrabalhadorDocumentosApresentados)) {
            return false;
        }
        final TrabalhadorDocumentosApresentados other = (TrabalhadorDocumentosApresentados) o;
        // canEqual lets a subclass that overrides it refuse equality with a plain instance, which
        // keeps equals symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // Each labelled block treats two nulls as equal and breaks out when the field matches.
        // Falling through to return false means the field differs.
        idCheck:
        {
            if (this$id == null) {
                if (other$id == null) {
                    break idCheck;
                }
            } else if (this$id.equals(other$id)) {
                break idCheck;
            }
            return false;
        }
        final Object this$trabalhador = this.getTrabalhador();
        final Object other$trabalhador = other.getTrabalhador();
        trabalhadorCheck:
        {
            if (this$trabalhador == null) {
                if (other$trabalhador == null) {
                    break trabalhadorCheck;
                }
            } else if (this$trabalhador.equals(other$trabalhador)) {
                break trabalhadorCheck;
            }
            return false;
        }
        // List equality is checked element by element in order, so the same documents in a
        // different order make the objects unequal.
        final Object this$documentosSelecionados = this.getDocumentosSelecionados();
        final Object other$documentosSelecionados = other.getDocumentosSelecionados();
        documentosSelecionadosCheck:
        {
            if (this$documentosSelecionados == null) {
                if (other$documentosSelecionados == null) {
                    break documentosSelecionadosCheck;
                }
            } else if (this$documentosSelecionados.equals(other$documentosSelecionados)) {
                break documentosSelecionadosCheck;
            }
            return false;
        }
        final Object this$arquivo = this.getArquivo();
        final Object other$arquivo = other.getArquivo();
        if (this$arquivo == null) {
            if (other$arquivo == null) {
                return true;
            }
        } else if (this$arquivo.equals(other$arquivo)) {
            return true;
        }
        return false;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof TrabalhadorDocumentosApresentados;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Starts at 1, then for each field multiplies by 59 and adds either the field's hash or 43
        // for null. With all four fields null the steps give 102, 6061, 357642 and finally
        // 21100921.
        int result = 1;
        final Object $id = this.getId();
        result = result * 59 + (($id == null) ? 43 : $id.hashCode());
        final Object $trabalhador = this.getTrabalhador();
        result = result * 59 + (($trabalhador == null) ? 43 : $trabalhador.hashCode());
        final Object $documentosSelecionados = this.getDocumentosSelecionados();
        result = result * 59 + (($documentosSelecionados == null) ? 43 : $documentosSelecionados.hashCode());
        final Object $arquivo = this.getArquivo();
        result = result * 59 + (($arquivo == null) ? 43 : $arquivo.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Calls toString on trabalhador and arquivo, so printing this object can trigger loading
        // of the lazy Trabalhador.
        return "TrabalhadorDocumentosApresentados(id=" + this.getId() + ", trabalhador=" + this.getTrabalhador() + ", documentosSelecionados=" + this.getDocumentosSelecionados() + ", arquivo=" + this.getArquivo() + ")";
    }

}
