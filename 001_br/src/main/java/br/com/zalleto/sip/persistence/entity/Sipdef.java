/*
 * Maps the SIPDEF table as an audited JPA entity whose single-key row holds counters, timestamps,
 * flags and login lockout values. The JPQL constants read single columns from it without a WHERE
 * clause, so they return one value per stored row. Its dates use three different temporal
 * precisions, and its Boolean columns go through a custom Hibernate type.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "SIPDEF")
@Audited
public class Sipdef implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final String QUERY_ALL = "SELECT s FROM Sipdef s";
    /**
     * With more than one row these queries return one value per row, so any single-result read
     * depends on the table holding exactly one row.
     */
    public static final String QUERY_ULTIMO_SCRIPT = "select s.ultimo from Sipdef s";
    public static final String QUERY_LOGIN_TENTATIVAS_BLOQUEIO = "select s.loginTentativasBloqueio from Sipdef s";
    /**
     * coalesce replaces a null LOGIN_TEMPO_BLOQUEIO with the literal '0', so the query yields a
     * value instead of null when the lockout time was never set.
     */
    public static final String QUERY_TEMPO_BLOQUEIO_LOGIN = "select coalesce(s.loginTempoBloqueio, '0') from Sipdef s";

    /**
     * Primary key assigned by the caller; no generation strategy is declared, so new Sipdef(id) or
     * setId must run before persisting.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "ID")
    private Integer id;
    @Column(name = "ULTIMO")
    private Integer ultimo;
    /**
     * TIMESTAMP keeps both the date and the time of day, unlike DTULTIMO (date only) and HRULTIMO
     * (time of day only) below.
     */
    @Column(name = "CONVERSAO")
    @Temporal(TemporalType.TIMESTAMP)
    private Date conversao;
    /**
     * Mapped through the Hibernate type registered under the name BooleanTypeSip instead of the
     * default Boolean mapping; the same type is used for USUARIO_WINDOWS and SIMULAR_CALCULO.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "CALCULO")
    private Boolean calculo;
    /**
     * TemporalType.DATE stores only the calendar date, so any time of day in the assigned Date is
     * dropped.
     */
    @Column(name = "DTULTIMO")
    @Temporal(TemporalType.DATE)
    private Date dtultimo;
    /**
     * TemporalType.TIME stores only the time of day, so the date part of the assigned Date is not
     * kept.
     */
    @Column(name = "HRULTIMO")
    @Temporal(TemporalType.TIME)
    private Date hrultimo;
    @Size(max = 25)
    @Column(name = "VERSAOPRINCIPAL")
    private String versaoprincipal;
    @Column(name = "EVENTOS_NOVO_CALCULO")
    @Temporal(TemporalType.TIMESTAMP)
    private Date eventosNovoCalculo;
    @Column(name = "HISTSAL_AUDESP")
    @Temporal(TemporalType.TIMESTAMP)
    private Date histsalAudesp;
    @Column(name = "DIAS_FERIAS")
    @Temporal(TemporalType.TIMESTAMP)
    private Date diasFerias;
    @Column(name = "WSATUALIZA")
    private Integer wsatualiza;
    @Type(type = "BooleanTypeSip")
    @Column(name = "USUARIO_WINDOWS")
    private Boolean usuarioWindows;
    @Type(type = "BooleanTypeSip")
    @Column(name = "SIMULAR_CALCULO")
    private Boolean simularCalculo;
    /**
     * Read by QUERY_LOGIN_TENTATIVAS_BLOQUEIO; the column is nullable, so that query can return
     * null for a row where it is unset.
     */
    @Column(name = "LOGIN_TENTATIVAS_BLOQUEIO")
    private Integer loginTentativasBloqueio;
    /**
     * Read by QUERY_TEMPO_BLOQUEIO_LOGIN, which turns a null here into '0'.
     */
    @Column(name = "LOGIN_TEMPO_BLOQUEIO")
    private Integer loginTempoBloqueio;
    @Column(name = "ULTIMA_ROTINA")
    private Integer ultimaRotina;

    public Sipdef() {
    }

    public Sipdef(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getUltimo() {
        return ultimo;
    }

    public void setUltimo(Integer ultimo) {
        this.ultimo = ultimo;
    }

    public Date getConversao() {
        return conversao;
    }

    public void setConversao(Date conversao) {
        this.conversao = conversao;
    }

    public Date getDtultimo() {
        return dtultimo;
    }

    public void setDtultimo(Date dtultimo) {
        this.dtultimo = dtultimo;
    }

    public Date getHrultimo() {
        return hrultimo;
    }

    public void setHrultimo(Date hrultimo) {
        this.hrultimo = hrultimo;
    }

    public String getVersaoprincipal() {
        return versaoprincipal;
    }

    public void setVersaoprincipal(String versaoprincipal) {
        this.versaoprincipal = versaoprincipal;
    }

    public Date getEventosNovoCalculo() {
        return eventosNovoCalculo;
    }

    public void setEventosNovoCalculo(Date eventosNovoCalculo) {
        this.eventosNovoCalculo = eventosNovoCalculo;
    }

    public Date getHistsalAudesp() {
        return histsalAudesp;
    }

    public void setHistsalAudesp(Date histsalAudesp) {
        this.histsalAudesp = histsalAudesp;
    }

    public Date getDiasFerias() {
        return diasFerias;
    }

    public void setDiasFerias(Date diasFerias) {
        this.diasFerias = diasFerias;
    }

    public Integer getWsatualiza() {
        return wsatualiza;
    }

    public void setWsatualiza(Integer wsatualiza) {
        this.wsatualiza = wsatualiza;
    }

    public Boolean getCalculo() {
        return calculo;
    }

    public void setCalculo(Boolean calculo) {
        this.calculo = calculo;
    }

    public Boolean getUsuarioWindows() {
        return usuarioWindows;
    }

    public void setUsuarioWindows(Boolean usuarioWindows) {
        this.usuarioWindows = usuarioWindows;
    }

    public Boolean getSimularCalculo() {
        return simularCalculo;
    }

    public void setSimularCalculo(Boolean simularCalculo) {
        this.simularCalculo = simularCalculo;
    }

    public Integer getLoginTentativasBloqueio() {
        return loginTentativasBloqueio;
    }

    public void setLoginTentativasBloqueio(Integer loginTentativasBloqueio) {
        this.loginTentativasBloqueio = loginTentativasBloqueio;
    }

    public Integer getLoginTempoBloqueio() {
        return loginTempoBloqueio;
    }

    public void setLoginTempoBloqueio(Integer loginTempoBloqueio) {
        this.loginTempoBloqueio = loginTempoBloqueio;
    }

    public Integer getUltimaRotina() {
        return ultimaRotina;
    }

    public void setUltimaRotina(Integer ultimaRotina) {
        this.ultimaRotina = ultimaRotina;
    }

    /**
     * The hash is the id value itself (id = 1 gives 1, null gives 0), consistent with equals,
     * which compares only id.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Sipdef)) {
            return false;
        }
        Sipdef other = (Sipdef) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Sipdef[ id=" + id + " ]";
    }

}
