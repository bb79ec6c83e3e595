/*
 * JPA entity for one row of MOV_PROC_ADM: a timestamped movement of an administrative procedure,
 * with optional text and attached documents. Foreign keys are written through the plain int fields
 * procAdmId and tipoMovimentoId, while the lazy associations over the same columns are read-only
 * views. Attached documents sit in a two-way list whose add and remove helpers update both sides,
 * and removing a movement cascades the removal to its documents. The FIND_BY_PROC_ADM_ID query
 * loads all movements of one procedure, newest first, with their type and documents already
 * fetched.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.apache.commons.lang3.time.DateUtils;

@Entity
@Table(name = "MOV_PROC_ADM")
@Audited
public class MovimentoProcedimentoAdministrativo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * DISTINCT is needed because the LEFT JOIN FETCH of the document collection returns the parent
     * once per document; without it a movement with three documents would appear three times. The
     * caller binds the procAdmId parameter.
     */
    public static final String FIND_BY_PROC_ADM_ID = "SELECT DISTINCT m FROM MovimentoProcedimentoAdministrativo m "
            + "JOIN FETCH m.tipoMovimento "
            + "LEFT JOIN FETCH m.docMovProcAdms "
            + "WHERE m.procAdmId = :procAdmId "
            + "ORDER BY m.dataHora DESC";
    
    /**
     * No generation strategy is declared, so the id must be assigned with setId before persisting;
     * a new instance holds 0.
     */
    @Id
    @Column(unique = true, nullable = false)
    private int id;

    /**
     * This column is written only from here. The procedimentoAdministrativo association maps the
     * same column with insertable and updatable false, so calling setProcedimentoAdministrativo
     * does not change which procedure is stored.
     */
    @Column(name = "ID_PROC_ADM", nullable = false)
    private int procAdmId;
    
    @Column(name = "DATA_HORA", nullable = false)
    private Date dataHora;

    @Column(length = 512)
    private String texto;

    /**
     * Same split as procAdmId: set this id to change the stored movement type, because the
     * tipoMovimento association over this column is read-only.
     */
    @Column(name = "TIPO_MOV_PROC_ADM", nullable = false)
    private int tipoMovimentoId;
    
    /**
     * Inverse side of the relation, owned by the movProcAdm field of the document. The list is not
     * created here, so on a new instance it stays null until setDocMovProcAdms is called.
     */
    @OneToMany(mappedBy = "movProcAdm", cascade = CascadeType.REMOVE)
    private List<DocumentoMovimentoProcedimentoAdministrativo> docMovProcAdms;    

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ID_PROC_ADM", insertable = false, updatable = false)
    private ProcedimentoAdministrativo procedimentoAdministrativo;
    
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "TIPO_MOV_PROC_ADM", insertable = false, updatable = false)
    private TipoMovimentoProcedimentoAdministrativo tipoMovimento;
    
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Date getDataHora() {
        return dataHora;
    }

    public void setDataHora(Date dataHora) {
        this.dataHora = dataHora;
    }

    public String getTexto() {
        return texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }    

    public int getTipoMovimentoId() {
        return tipoMovimentoId;
    }

    public void setTipoMovimentoId(int tipoMovimentacao) {
        this.tipoMovimentoId = tipoMovimentacao;
    }

    public List<DocumentoMovimentoProcedimentoAdministrativo> getDocMovProcAdms() {
        return docMovProcAdms;
    }

    public void setDocMovProcAdms(List<DocumentoMovimentoProcedimentoAdministrativo> docMovProcAdms) {
        this.docMovProcAdms = docMovProcAdms;
    }
    
    /**
     * Adds the document to the list and sets its back reference, which is the side JPA writes.
     * Returns the same document, typed as its supertype.
     */
    public DocumentoProcedimentoAdministrativo addDocMovProcAdm(DocumentoMovimentoProcedimentoAdministrativo docMovProcAdm) {
        getDocMovProcAdms().add(docMovProcAdm);
        docMovProcAdm.setMovProcAdm(this);

        return docMovProcAdm;
    }
    
    /**
     * Reverse of addDocMovProcAdm: removes the document from the list and sets its back reference
     * to null.
     */
    public DocumentoProcedimentoAdministrativo removeDocMovProcAdm(DocumentoMovimentoProcedimentoAdministrativo docMovProcAdm) {
        getDocMovProcAdms().remove(docMovProcAdm);
        docMovProcAdm.setMovProcAdm(null);

        return docMovProcAdm;
    }

    public ProcedimentoAdministrativo getProcedimentoAdministrativo() {
        return procedimentoAdministrativo;
    }

    public void setProcedimentoAdministrativo(ProcedimentoAdministrativo procAdm) {
        this.procedimentoAdministrativo = procAdm;
    }       

    public int getProcAdmId() {
        return procAdmId;
    }

    public void setProcAdmId(int procAdmId) {
        this.procAdmId = procAdmId;
    }

    public TipoMovimentoProcedimentoAdministrativo getTipoMovimento() {
        return tipoMovimento;
    }

    public void setTipoMovimento(TipoMovimentoProcedimentoAdministrativo tipoMovimento) {
        this.tipoMovimento = tipoMovimento;
    }  
    
    /**
     * Copies only the hour of day and the minute from date into the existing dataHora, keeping its
     * day, seconds and milliseconds, in the default time zone. For example, a dataHora at 08:15:30
     * and a date at 14:45 give 14:45:30 on the same day. Both dataHora and date must be non-null,
     * because DateUtils rejects a null date.
     */
    public void setHora(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        dataHora = DateUtils.setHours(dataHora, cal.get(Calendar.HOUR_OF_DAY));
        dataHora = DateUtils.setMinutes(dataHora, cal.get(Calendar.MINUTE));
    }

    /**
     * Returns the whole dataHora, the same reference as getDataHora, not a value holding only the
     * time.
     */
    public Date getHora() {
        return dataHora;
    }
}
