/*
 * Maps the CANCELA_FERIAS table, where each row records a return date, days taken and days
 * remaining, a legal document and an action timestamp against one vacation movement. It also
 * builds native SQL reports over the SIPLOG audit log for these rows. Both static builders have
 * the same shape: they pick SIPLOG entries on the CANCELA_FERIAS table for one action, join them
 * to MOVTOFERIAS and TRABALHADOR, and keep entries whose log text holds a given TipoGozo code.
 * Callers must bind :entidadeCodigo, :dataInicial and :dataFinal before running either query.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;
import br.com.zalleto.sipweb.vo.TipoAusencia;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "CANCELA_FERIAS")
@Audited
public class CancelaFerias implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Primary key, assigned by the caller rather than generated; equals and hashCode rely on it
     * alone.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;
    @Column(name = "DTRETORNO")
    @Temporal(TemporalType.DATE)
    private Date dataRetorno;
    @Column(name = "DIAS_GOZADOS")
    private Short diasGozados;
    @Column(name = "DATADOC")
    @Temporal(TemporalType.DATE)
    private Date datadoc;
    @Size(max = 16)
    @Column(name = "NUMDOC")
    private String numdoc;
    @Lob
    @Column(name = "OBS")
    private byte[] obs;
    @Column(name = "DHACAO")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dhacao;
    /**
     * Read-only view of the TIPO column: insertable and updatable are false, so the value JPA
     * writes to TIPO comes from tipoGozo, not from this field.
     */
    @Column(name = "TIPO", updatable = false, insertable = false)
    private Character tipo;
    /**
     * Second mapping of the same TIPO column through the Hibernate custom type registered as
     * "TipoGozo"; this is the writable one.
     */
    @Enumerated
    @Type(type = "TipoGozo")
    @Column(name = "TIPO")
    private TipoGozo tipoGozo;
    @Column(name = "DIAS_RESTANTES")
    private Short diasRestantes;
    /**
     * Required, lazily loaded link to the user on the USUARIO column.
     */
    @JoinColumn(name = "USUARIO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Usuario usuario;
    @JoinColumn(name = "TIPOLEGAL", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private TipoDocumentoLegal tipolegal;
    /**
     * Composite foreign key of four columns. ITEMFERIAS on this table refers to ITEM on the
     * movement table, and the same pairing is written by hand in the SQL below.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA"),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO"),
        @JoinColumn(name = "FERIAS", referencedColumnName = "FERIAS"),
        @JoinColumn(name = "ITEMFERIAS", referencedColumnName = "ITEM")})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private FeriasMovimento feriasMovimento;

    public CancelaFerias() {
    }

    public CancelaFerias(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Date getDataRetorno() {
        return dataRetorno;
    }

    public void setDataRetorno(Date dtretorno) {
        this.dataRetorno = dtretorno;
    }

    public Short getDiasGozados() {
        return diasGozados;
    }

    public void setDiasGozados(Short diasGozados) {
        this.diasGozados = diasGozados;
    }

    public Date getDatadoc() {
        return datadoc;
    }

    public void setDatadoc(Date datadoc) {
        this.datadoc = datadoc;
    }

    public String getNumdoc() {
        return numdoc;
    }

    public void setNumdoc(String numdoc) {
        this.numdoc = numdoc;
    }

    public byte[] getObs() {
        return obs;
    }

    public void setObs(byte[] obs) {
        this.obs = obs;
    }

    public Date getDhacao() {
        return dhacao;
    }

    public void setDhacao(Date dhacao) {
        this.dhacao = dhacao;
    }

    /**
     * Converts the raw read-only character through TipoGozo.getEntity, so it reflects the value
     * loaded from the database rather than tipoGozo.
     */
    public TipoGozo getTipo() {
        return TipoGozo.getEntity(tipo);
    }

    /**
     * Dereferences the argument, so a null tipo throws NullPointerException. The result is stored
     * only in the non-insertable, non-updatable tipo field.
     */
    public void setTipo(TipoGozo tipo) {
        this.tipo = tipo.getCodigo();
    }

    public Short getDiasRestantes() {
        return diasRestantes;
    }

    public void setDiasRestantes(Short diasRestantes) {
        this.diasRestantes = diasRestantes;
    }

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    public TipoDocumentoLegal getTipolegal() {
        return tipolegal;
    }

    public void setTipolegal(TipoDocumentoLegal tipolegal) {
        this.tipolegal = tipolegal;
    }

    public FeriasMovimento getMovimentoFerias() {
        return feriasMovimento;
    }

    public void setMovimentoFerias(FeriasMovimento movtoferias) {
        this.feriasMovimento = movtoferias;
    }

    @Override
    public int hashCode() {
        // A null codigo hashes to 0, which stays consistent with equals treating two null keys as
        // equal.
        int hash = 0;
        hash += (codigo != null ? codigo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof CancelaFerias)) {
            return false;
        }
        CancelaFerias other = (CancelaFerias) object;
        // Equal only when both codigo values are null or both are equal; the other fields are
        // ignored.
        if ((this.codigo == null && other.codigo != null) || (this.codigo
                != null && !this.codigo.equals(other.codigo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.CancelaFerias[ codigo=" + codigo + " ]";
    }

    public TipoGozo getTipoGozo() {
        return tipoGozo;
    }

    public void setTipoGozo(TipoGozo tipoGozo) {
        this.tipoGozo = tipoGozo;
    }
    
    /**
     * Lists convocated vacations for one audit action. The fourth column is the movement's GOZOFIM
     * for EXCLUIU and the cancel row's DTRETORNO otherwise. The other columns are a fixed FERIAS
     * absence id, a key string EMPRESA-FERIAS-ITEM-REGISTRO, the worker's identifiers, and the log
     * date and hour, with an empty LOGTEXT.
     */
    public static String getSqlNativeFeriasConvocadasByPeriod(SiplogAction action){
        String sql = new StringBuilder()
            .append("SELECT DISTINCT m.EMPRESA, m.REGISTRO, m.GOZOINI, ")
            .append((action.equals(SiplogAction.EXCLUIU) ? "m.GOZOFIM" : "c.DTRETORNO")).append(", ")
            .append("'").append(TipoAusencia.FERIAS.getId()).append("', ")
            .append("(m.EMPRESA || '-' || m.FERIAS || '-' || m.ITEM || '-' || m.REGISTRO), ")
            .append("t.MATRICULA, t.CONTRATO, t.CPF, ")
            .append("sl.LOGDATE, '' AS LOGTEXT, sl.LOGHOUR ")
            .append("FROM SIPLOG sl ")
            .append("INNER JOIN SIPLOG_TABLE st ON st.CODIGO = sl.TABLEID ")
        .toString();
        
        // For EXCLUIU, the movement is found by matching its key against the logged text after CR
        // and LF are removed, so "EMPRESA=5\r\nREGISTRO=7" becomes "EMPRESA=5REGISTRO=7". The
        // trailing 'D%' requires the item number to be followed by D, so ITEMFERIAS=1 does not
        // match ITEMFERIAS=12.
        if(action.equals(SiplogAction.EXCLUIU))
            sql += "INNER JOIN MOVTOFERIAS m ON REPLACE(SL.LOGTEXT, ASCII_CHAR(13) || ASCII_CHAR(10), '')  LIKE '%EMPRESA=' "
                + "|| m.EMPRESA || 'REGISTRO=' || m.REGISTRO  || 'FERIAS=' || m.FERIAS || 'ITEMFERIAS=' || m.ITEM || 'D%'";
        else{
            // For other actions, SIPLOG.CHAVE holds the cancel row's CODIGO, and the movement is
            // reached through the cancel row's four-column key.
            sql += "INNER JOIN CANCELA_FERIAS c ON c.CODIGO = sl.CHAVE ";
            sql += "INNER JOIN MOVTOFERIAS m ON "
                + "m.EMPRESA = c.EMPRESA "
                + " AND m.REGISTRO = c.REGISTRO "
                + "AND m.FERIAS = c.FERIAS "
                + "AND m.ITEM = c.ITEMFERIAS ";
        }

        // action.ordinal() is compared directly with SIPLOG.ACTIONID, so reordering SiplogAction
        // constants changes which log rows match.
        sql = new StringBuilder().append(sql).append("INNER JOIN TRABALHADOR t ON t.EMPRESA = m.EMPRESA AND t.REGISTRO = m.REGISTRO ")
            .append("WHERE sl.LOGTEXT LIKE '%EMPRESA=' || :entidadeCodigo || '%'  ")
            .append("AND sl.LOGDATE BETWEEN :dataInicial AND :dataFinal  ")
            .append("AND sl.ACTIONID = ").append(action.ordinal()).append(" ")
            .append(" AND st.NOME = 'CANCELA_FERIAS' ")
            .append(" AND sl.LOGTEXT LIKE '%TIPO=' || ").append(TipoGozo.CONVOCADO.getCodigo()).append(" || '%' ")
        .toString();
        
        return sql;
    }
    
    /**
     * Same query as the convocated one, but the fourth column is always the movement's GOZOFIM,
     * and rows are filtered by the CANCELADO code instead of CONVOCADO.
     */
    public static String getSqlNativeFeriasCanceladasByPeriod(SiplogAction action){
        String sql = new StringBuilder()
            .append("SELECT DISTINCT m.EMPRESA, m.REGISTRO, m.GOZOINI, m.GOZOFIM, ")
            .append("'").append(TipoAusencia.FERIAS.getId()).append("', ")
            .append("(m.EMPRESA || '-' || m.FERIAS || '-' || m.ITEM || '-' || m.REGISTRO), ")
            .append("t.MATRICULA, t.CONTRATO, t.CPF, ")
            .append("sl.LOGDATE, '' AS LOGTEXT, sl.LOGHOUR ")
            .append("FROM SIPLOG sl ")
            .append("INNER JOIN SIPLOG_TABLE st ON st.CODIGO = sl.TABLEID ")
        .toString();

        // CANCELA_FERIAS is joined only in the non-EXCLUIU branch, which is why the select list
        // here references only m and t columns.
        if(action.equals(SiplogAction.EXCLUIU))
            sql += "INNER JOIN MOVTOFERIAS m ON REPLACE(SL.LOGTEXT, ASCII_CHAR(13) || ASCII_CHAR(10), '')  LIKE '%EMPRESA=' "
                + "|| m.EMPRESA || 'REGISTRO=' || m.REGISTRO  || 'FERIAS=' || m.FERIAS || 'ITEMFERIAS=' || m.ITEM || 'D%'";
        else{
            sql += "INNER JOIN CANCELA_FERIAS c ON c.CODIGO = sl.CHAVE ";
            sql += "INNER JOIN MOVTOFERIAS m ON "
                + "m.EMPRESA = c.EMPRESA "
                + " AND m.REGISTRO = c.REGISTRO "
                + "AND m.FERIAS = c.FERIAS "
                + "AND m.ITEM = c.ITEMFERIAS ";
        }
            
        // The BETWEEN on LOGDATE includes both bound dates, and DISTINCT collapses duplicate log
        // entries for the same movement, date and hour.
        sql = new StringBuilder().append(sql).append("INNER JOIN TRABALHADOR t ON t.EMPRESA = m.EMPRESA AND t.REGISTRO = m.REGISTRO ")
            .append("WHERE sl.LOGTEXT LIKE '%EMPRESA=' || :entidadeCodigo || '%'  ")
            .append("AND sl.LOGDATE BETWEEN :dataInicial AND :dataFinal  ")
            .append("AND sl.ACTIONID = ").append(action.ordinal()).append(" ")
            .append(" AND st.NOME = 'CANCELA_FERIAS' ")
            .append(" AND sl.LOGTEXT LIKE '%TIPO=' || ").append(TipoGozo.CANCELADO.getCodigo()).append(" || '%' ")
        .toString();

        return sql;
    }
}
