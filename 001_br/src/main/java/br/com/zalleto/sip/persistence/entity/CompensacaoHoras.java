/*
 * Maps one hour-compensation record in HORASCOMPENSACAO: for a worker, a compensation date with
 * start and end times, a reference date with the hours it makes up, and a reason. The key is the
 * worker's EMPRESA and REGISTRO plus a per-worker item number, which GET_NEXT_ITEM supplies.
 * setTrabalhador writes the worker's key parts into the embedded key, since the worker join itself
 * is read-only. The interval methods turn each date and its two time strings into a Joda-Time
 * Interval. Equality and hashing rest on the key alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigSelect;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.commons.util.TimeUtils;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.joda.time.DateTime;
import org.joda.time.Interval;

@FilterConfigType(autoFilter = true)
@Entity
@Table(name = "HORASCOMPENSACAO")
@Audited
public class CompensacaoHoras implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Highest existing item for the worker plus one; COALESCE turns the empty MAX into 0, so a
     * worker with no records gets 1, and items 1, 2 and 5 give 6.
     */
    public static final String GET_NEXT_ITEM = "SELECT COALESCE(MAX(c.compensacaoHorasPK.item), 0) + 1 "
            + "FROM CompensacaoHoras c "
            + "WHERE c.trabalhador.trabalhadorPK = :trabalhadorPK";

    /**
     * Loads one record by its full key with the lazy worker fetched in the same query.
     */
    public static final String GET_FETCHED
            = "SELECT co FROM CompensacaoHoras co "
            + "LEFT JOIN FETCH co.trabalhador "
            + "WHERE co.compensacaoHorasPK = :pk";
    
    /**
     * Finds the worker's other records on a compensation date; excluding the passed item keeps the
     * record being edited from matching itself.
     */
    public static final String GET_BY_TRABALHADOR_AND_DATA_COMPENSACAO = "SELECT c FROM CompensacaoHoras c "
            + "WHERE c.trabalhador.trabalhadorPK = :trabalhadorPK AND c.dataCompensacao = :dataCompensacao "
            + "\tAND c.compensacaoHorasPK.item <> :item ";
    
    
    /**
     * The default and three-argument constructors always create this key, so setTrabalhador can
     * fill it before the item is assigned.
     */
    @EmbeddedId
    protected CompensacaoHorasPK compensacaoHorasPK;
    
    @FilterConfig(label = "Dt. Compensação", inputType = FilterInputType.CALENDAR, condition = FilterCondition.INTERVALO)
    @Basic(optional = false)
    @NotNull
    @Column(name = "DTCOMPENSACAO")
    @Temporal(javax.persistence.TemporalType.DATE)
    private Date dataCompensacao;
   
    /**
     * Times are strings of one to five characters; the interval methods convert them together with
     * the matching date through TimeUtils.toDateTime.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 5)
    @Column(name = "HR_COMPENSA_INI")
    private String horaCompensacaoInicial;
    
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 5)
    @Column(name = "HR_COMPENSA_FIM")
    private String horaCompensacaoFinal;
    
    @FilterConfig(label = "Dt. Referente", inputType = FilterInputType.CALENDAR, condition = FilterCondition.INTERVALO)
    @Basic(optional = false)
    @NotNull
    @Column(name = "DTREFERENTE")
    @Temporal(javax.persistence.TemporalType.DATE)
    private Date dataReferente;
    
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 5)
    @Column(name = "HR_REFERENTE_INI")
    private String horaReferenteInicial;
    
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 5)
    @Column(name = "HR_REFERENTE_FIM")
    private String horaReferenteFinal;
    
    @Size(max = 150)
    @Column(name = "MOTIVO")
    private String motivo;
    
    /**
     * The filter offers active workers (situacao '1') of the current entity whose registration,
     * registro or lower-cased name contains the typed text. The join columns are neither
     * insertable nor updatable, so EMPRESA and REGISTRO are written by the embedded key, not by
     * this association.
     */
    @FilterConfig(label = "Trabalhador", inputType = FilterInputType.AUTO_COMPLETE, blockCondition = true)
    @FilterConfigSelect(query = "SELECT t FROM Trabalhador t WHERE concat(t.matricula, t.trabalhadorPK.registro, lower(t.nome)) LIKE lower('%'||:param||'%') AND t.situacao = '1' AND t.trabalhadorPK.entidade = :entidadeCodigo",
            itemLabel = "nome")
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false)
        ,
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhador;

    public CompensacaoHoras() {
        compensacaoHorasPK = new CompensacaoHorasPK();
    }

    public CompensacaoHoras(CompensacaoHorasPK compensacaoHorasPK) {
        this.compensacaoHorasPK = compensacaoHorasPK;
    }

    public CompensacaoHoras(CompensacaoHorasPK compensacaoHorasPK, Date dtcompensacao, String hrCompensaIni, String hrCompensaFim, Date dtreferente, String hrReferenteIni, String hrReferenteFim) {
        this.compensacaoHorasPK = compensacaoHorasPK;
        this.dataCompensacao = dtcompensacao;
        this.horaCompensacaoInicial = hrCompensaIni;
        this.horaCompensacaoFinal = hrCompensaFim;
        this.dataReferente = dtreferente;
        this.horaReferenteInicial = hrReferenteIni;
        this.horaReferenteFinal = hrReferenteFim;
    }

    /**
     * Builds the key directly; the worker association stays null until set.
     */
    public CompensacaoHoras(String entidade, String registro, short item) {
        this.compensacaoHorasPK = new CompensacaoHorasPK(entidade, registro, item);
    }

    public CompensacaoHorasPK getCompensacaoHorasPK() {
        return this.compensacaoHorasPK;
    }

    public void setCompensacaoHorasPK(CompensacaoHorasPK compensacaoHorasPK) {
        this.compensacaoHorasPK = compensacaoHorasPK;
    }

    public Date getDataCompensacao() {
        return dataCompensacao;
    }

    public void setDataCompensacao(Date dtcompensacao) {
        this.dataCompensacao = dtcompensacao;
    }

    public String getHoraCompensacaoInicial() {
        return horaCompensacaoInicial;
    }

    public void setHoraCompensacaoInicial(String hrCompensaIni) {
        this.horaCompensacaoInicial = hrCompensaIni;
    }

    public String getHoraCompensacaoFinal() {
        return horaCompensacaoFinal;
    }

    public void setHoraCompensacaoFinal(String hrCompensaFim) {
        this.horaCompensacaoFinal = hrCompensaFim;
    }

    public Date getDataReferente() {
        return dataReferente;
    }

    public void setDataReferente(Date dtreferente) {
        this.dataReferente = dtreferente;
    }

    public String getHoraReferenteInicial() {
        return horaReferenteInicial;
    }

    public void setHoraReferenteInicial(String hrReferenteIni) {
        this.horaReferenteInicial = hrReferenteIni;
    }

    public String getHoraReferenteFinal() {
        return horaReferenteFinal;
    }

    public void setHoraReferenteFinal(String hrReferenteFim) {
        this.horaReferenteFinal = hrReferenteFim;
    }

    public String getMotivo() {
        return motivo;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    /**
     * Copies the worker's key into the embedded key, which is what gets stored; null clears
     * entidade and registro but keeps item. Needs a non-null compensacaoHorasPK.
     */
    public void setTrabalhador(Trabalhador trabalhador) {
        if (trabalhador != null) {            
            compensacaoHorasPK.setEntidade(trabalhador.trabalhadorPK.getEntidade());
            compensacaoHorasPK.setRegistro(trabalhador.trabalhadorPK.getRegistro());            
        } else {
            compensacaoHorasPK.setEntidade(null);
            compensacaoHorasPK.setRegistro(null); 
        }
        this.trabalhador = trabalhador;
    }

    /**
     * Combines the reference date with its start and end times and returns null when either
     * conversion yields null or the end is not after the start, instead of letting Interval reject
     * it. If the times convert as written, 08:00 to 12:00 gives four hours, while 22:00 to 02:00
     * gives null because both use the same date.
     */
    public Interval getIntervalOfReferencia() {
        DateTime start = TimeUtils.toDateTime(this.getDataReferente(), this.getHoraReferenteInicial());
        DateTime end = TimeUtils.toDateTime(this.getDataReferente(), this.getHoraReferenteFinal());

        if (start == null || end == null || !end.isAfter(start)) {
            return null;
        }

        return new Interval(start, end);
    }

    /**
     * Same rule, applied to the compensation date and times.
     */
    public Interval getIntervalOfCompensacao() {
        DateTime start = TimeUtils.toDateTime(this.getDataCompensacao(), this.getHoraCompensacaoInicial());
        DateTime end = TimeUtils.toDateTime(this.getDataCompensacao(), this.getHoraCompensacaoFinal());

        if (start == null || end == null || !end.isAfter(start)) {
            return null;
        }

        return new Interval(start, end);
    }

    /**
     * Only the key counts, so records with equal keys are equal whatever their dates and times,
     * and two records with null keys are equal too.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (compensacaoHorasPK != null ? compensacaoHorasPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof CompensacaoHoras)) {
            return false;
        }
        CompensacaoHoras other = (CompensacaoHoras) object;
        if ((this.compensacaoHorasPK == null && other.compensacaoHorasPK != null) || (this.compensacaoHorasPK != null && !this.compensacaoHorasPK.equals(other.compensacaoHorasPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Horascompensacao[ horascompensacaoPK=" + compensacaoHorasPK + " ]";
    }

}
