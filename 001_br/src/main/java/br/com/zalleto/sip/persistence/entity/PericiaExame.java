/*
 * Maps one row of PERICIA_EXAME, an exam attached to a pericia, with its status, date, result,
 * notes and optional PDF document. The foreign keys PERICIA, EXAME and IDSIMA are each mapped
 * twice: once as a plain id field that JPA writes, and once as a read-only association on the same
 * column. The setters for the pericia and the exam copy the associated id into the plain field so
 * that both stay in step. FIND_BY_PERICIA lists the exams of one pericia and loads their PDFs in
 * the same query.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.Size;

@Entity
@Table(name = "PERICIA_EXAME")
@Audited
public class PericiaExame implements Serializable {

    /**
     * Constant in static scope; it is not an instance field and is not persisted.
     */
    private static final long serialversionUID = 1L;

    public static final String GENERATOR = "GEN_PERICIA_EXAME";

    /**
     * The :id parameter is the PericiaNova id. LEFT JOIN FETCH keeps exams that have no PDF and
     * loads the lazy PDF at once, so it can be read after the session closes.
     */
    public static final String FIND_BY_PERICIA = "SELECT e FROM PericiaExame e LEFT JOIN FETCH e.documentoDigitalPDF d WHERE e.periciaNova.id = :id ";

    @Id
    @Column(name = "IDPERICIAEXAME", unique = true, nullable = false)
    private Integer id;

    /**
     * This field is what gets written to PERICIA; the periciaNova association below maps the same
     * column read-only.
     */
    @Column(name = "PERICIA", nullable = false)
    private Integer periciaNovaId;

    @ManyToOne
    @JoinColumn(name = "PERICIA", referencedColumnName = "ID", insertable = false, updatable = false)
    private PericiaNova periciaNova;

    @Column(name = "EXAME")
    private Long exameId;

    @ManyToOne
    @JoinColumn(name = "EXAME", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private Exame exame;

    @Column(name = "SITUACAOEXAME")
    private String situacaoExame;

    /**
     * Lazy and writable: IDPDF is written from this association and the PDF is loaded only when it
     * is accessed or fetched by FIND_BY_PERICIA.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "IDPDF")
    private DocumentoDigitalPDF documentoDigitalPDF;

    @Column(name = "IDSIMA")
    private Long periciaSimaExameId;

    /**
     * setPericiaSimaExame only sets this association; the IDSIMA value written to the row comes
     * from periciaSimaExameId alone.
     */
    @ManyToOne
    @JoinColumn(name = "IDSIMA", referencedColumnName = "IDSIMAEXAME", insertable = false, updatable = false)
    private PericiaSimaExame periciaSimaExame;

    @Column(name = "DATA_EXAME")
    private Date dataExame;

    /**
     * Bean Validation rejects results longer than 20 characters.
     */
    @Column(name = "RESULTADO")
    @Size(max = 20)
    private String resultado;

    @Column(name = "OBS")
    private String observacao;

    /**
     * Not persisted, so it is back to null after every load.
     */
    @Transient
    private Boolean inseridoPeloMedico;

    public PericiaExame() {
    }

    public PericiaExame(String situacaoExame) {
        this.situacaoExame = situacaoExame;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public PericiaNova getPericiaNova() {
        return periciaNova;
    }

    public void setPericiaNova(PericiaNova periciaNova) {
        // With a null argument the association is cleared but periciaNovaId keeps its old value,
        // so the PERICIA column is not changed.
        if (periciaNova != null) {
            this.periciaNovaId = periciaNova.getId();
        }
        this.periciaNova = periciaNova;
    }

    public Exame getExame() {
        return exame;
    }

    public void setExame(Exame exame) {
        // As with setPericiaNova, null clears only the association and leaves exameId as it was.
        if (exame != null) {
            this.exameId = exame.getId();
        }
        this.exame = exame;
    }

    public String getSituacaoExame() {
        return situacaoExame;
    }

    public void setSituacaoExame(String situacaoExame) {
        this.situacaoExame = situacaoExame;
    }

    public DocumentoDigitalPDF getDocumentoDigitalPDF() {
        return documentoDigitalPDF;
    }

    public void setDocumentoDigitalPDF(DocumentoDigitalPDF documentoDigitalPDF) {
        this.documentoDigitalPDF = documentoDigitalPDF;
    }

    public PericiaSimaExame getPericiaSimaExame() {
        return periciaSimaExame;
    }

    public void setPericiaSimaExame(PericiaSimaExame periciaSimaExame) {
        this.periciaSimaExame = periciaSimaExame;
    }

    public Integer getPericiaNovaId() {
        return periciaNovaId;
    }

    public void setPericiaNovaId(Integer periciaNovaId) {
        this.periciaNovaId = periciaNovaId;
    }

    public Long getExameId() {
        return exameId;
    }

    public void setExameId(Long exameId) {
        this.exameId = exameId;
    }

    public Long getPericiaSimaExameId() {
        return periciaSimaExameId;
    }

    public void setPericiaSimaExameId(Long periciaSimaExameId) {
        this.periciaSimaExameId = periciaSimaExameId;
    }

    public Date getDataExame() {
        return dataExame;
    }

    public void setDataExame(Date dataExame) {
        this.dataExame = dataExame;
    }

    public String getResultado() {
        return resultado;
    }

    public void setResultado(String resultado) {
        this.resultado = resultado;
    }

    public Boolean getInseridoPeloMedico() {
        // Treats a missing value as false, so callers never receive null.
        return inseridoPeloMedico != null ? inseridoPeloMedico : false;
    }
    
    public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public void setInseridoPeloMedico(Boolean inseridoPeloMedico) {
        this.inseridoPeloMedico = inseridoPeloMedico;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PericiaExame that = (PericiaExame) o;
        // Identity is the id alone. An instance without an id equals only itself.
        return id != null && id.equals(that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    @Override
    public String toString() {
        // Prints the associated entities through their own toString. Reading documentoDigitalPDF
        // this way may load the lazy PDF. The date, result and notes are not printed.
        return "PericiaExame{"
                + "id=" + id
                + ", periciaNovaId=" + periciaNovaId
                + ", periciaNova=" + periciaNova
                + ", exameId=" + exameId
                + ", exame=" + exame
                + ", situacaoExame='" + situacaoExame + '\''
                + ", documentoDigitalPDF=" + documentoDigitalPDF
                + ", periciaSimaExameId=" + periciaSimaExameId
                + ", periciaSimaExame=" + periciaSimaExame
                + '}';
    }
}
