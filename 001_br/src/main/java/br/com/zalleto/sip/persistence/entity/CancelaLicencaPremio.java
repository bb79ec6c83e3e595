/*
 * Maps a cancellation record (table CANCELA_LICENCAPREMIO) that points to a
 * LicencaPremioMovimento, and exposes it as a Documento with a legal type, a number and a date.
 * Each many-to-one association is mapped read-only, so its columns are written through plain
 * fields: usuarioCodigo, tipoLegalCodigo and the four key fields. The association setters copy the
 * related key into those fields so both sides stay consistent. Two static builders return native
 * SQL that reads the SIPLOG audit trail for CANCELA_LICENCAPREMIO over a period and resolves each
 * logged row to its movement and its worker. Callers must bind :entidadeCodigo, :dataInicial and
 * :dataFinal before running either query.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.api.Documento;
import br.com.zalleto.sip.persistence.auditoria.Audited;
import br.com.zalleto.sipweb.vo.TipoAusencia;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "CANCELA_LICENCAPREMIO")
@Audited
public class CancelaLicencaPremio implements Serializable, Documento {

    private static final long serialVersionUID = 1L;

    public static final String GENERATOR = "GEN_CANCELALICENCAPREMIO";

    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;

    @Column(name = "DTRETORNO")
    @Temporal(TemporalType.DATE)
    private Date dtretorno;

    @Column(name = "DIAS_GOZADOS")
    private Short diasGozados;

    @Column(name = "DATADOC")
    @Temporal(TemporalType.DATE)
    private Date datadoc;

    @Size(max = 16)
    @Column(name = "NUMDOC")
    private String numdoc;

    @Column(name = "OBS")
    private String obs;

    @Column(name = "DHACAO")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dhacao;

    @Column(name = "TIPO")
    private Character tipo;

    @Column(name = "DIAS_RESTANTES")
    private Short diasRestantes;

    /**
     * Read-only mapping of USUARIO; the column is written only through usuarioCodigo, which
     * setUsuario keeps in step with this association.
     */
    @JoinColumn(name = "USUARIO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Usuario usuario;
    @Column(name = "USUARIO")
    private Integer usuarioCodigo;

    /**
     * This is the writable TIPOLEGAL column; the tipolegal association below reads the same column
     * but cannot write it, so setTipoLegal stores the code here.
     */
    @Column(name = "TIPOLEGAL")
    private Integer tipoLegalCodigo;

    @JoinColumn(name = "TIPOLEGAL", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private TipoDocumentoLegal tipolegal;

    /**
     * All four join columns are read-only, so the link to the movement is saved only through
     * entidade, registro, licencapremio and itemLicencaPremio, which setMovtolicencapremio fills
     * from the movement's key.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false),
        @JoinColumn(name = "LICENCAPREMIO", referencedColumnName = "LICENCAPREMIO", insertable = false, updatable = false),
        @JoinColumn(name = "ITEMLICENCAPREMIO", referencedColumnName = "ITEM", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private LicencaPremioMovimento movtolicencapremio;

    /**
     * Writable copy of the EMPRESA column that the movement join above also reads.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 6)
    @Column(name = "REGISTRO")
    private String registro;

    @Basic(optional = false)
    @NotNull
    @Column(name = "LICENCAPREMIO")
    private Short licencapremio;

    @Basic(optional = false)
    @NotNull
    @Column(name = "ITEMLICENCAPREMIO")
    private Short itemLicencaPremio;

    public CancelaLicencaPremio() {
    }

    public CancelaLicencaPremio(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Date getDtretorno() {
        return dtretorno;
    }

    public void setDtretorno(Date dtretorno) {
        this.dtretorno = dtretorno;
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

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public Date getDhacao() {
        return dhacao;
    }

    public void setDhacao(Date dhacao) {
        this.dhacao = dhacao;
    }

    public TipoGozo getTipo() {
        // When no code is stored, the getter first assigns the CANCELADO code to the field, so
        // after a read the entity holds that code rather than null.
        if (this.tipo == null) {
            this.tipo = TipoGozo.CANCELADO.getCodigo();
        }
        return TipoGozo.getEntity(this.tipo);
    }

    /**
     * Null clears tipo, which getTipo then reads as CANCELADO.
     */
    public void setTipo(TipoGozo tipo) {
        this.tipo = tipo == null ? null : tipo.getCodigo();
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
        // Keeps the writable USUARIO code matched to the association; passing null clears both.
        this.usuarioCodigo = usuario == null ? null : usuario.getCodigo();
    }

    public LicencaPremioMovimento getMovtolicencapremio() {
        return movtolicencapremio;
    }

    public void setMovtolicencapremio(LicencaPremioMovimento movtolicencapremio) {
        this.movtolicencapremio = movtolicencapremio;

        // Copies each part of the movement's key into the writable key fields; a null movement
        // clears all four, and those four fields are marked NotNull, so validation would reject
        // the record.
        if (movtolicencapremio != null) {
            this.setRegistro(this.movtolicencapremio.getLicencaPremioMovimentoPK().getRegistro());
            this.setEntidade(this.movtolicencapremio.getLicencaPremioMovimentoPK().getEntidade());
            this.setItemLicencaPremio(this.movtolicencapremio.getLicencaPremioMovimentoPK().getItem());
            this.setLicencapremio(this.movtolicencapremio.getLicencaPremioMovimentoPK().getLicencapremio());
        } else {
            this.setRegistro(null);
            this.setEntidade(null);
            this.setItemLicencaPremio(null);
            this.setLicencapremio(null);
        }
    }

    @Override
    public int hashCode() {
        // The hash depends only on codigo, matching equals; a record without a codigo hashes to 0,
        // and its hash changes once a codigo is assigned.
        int hash = 0;
        hash += (codigo != null ? codigo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // The instanceof check returns false for null and lets subclass instances compare equal.
        if (!(object instanceof CancelaLicencaPremio)) {
            return false;
        }
        CancelaLicencaPremio other = (CancelaLicencaPremio) object;
        // Two records are equal when both codigo values are null or both are equal; for example,
        // two new records with null codigo compare equal.
        if ((this.codigo == null && other.codigo != null)
            || (this.codigo != null && !this.codigo.equals(other.codigo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "CancelaLicencaPremio{" + "codigo=" + codigo + '}';
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public Short getLicencapremio() {
        return licencapremio;
    }

    public void setLicencapremio(Short licencapremio) {
        this.licencapremio = licencapremio;
    }

    public Short getItemLicencaPremio() {
        return itemLicencaPremio;
    }

    public void setItemLicencaPremio(Short itemLicencaPremio) {
        this.itemLicencaPremio = itemLicencaPremio;
    }

    @Override
    public TipoDocumentoLegal getTipoLegal() {
        return this.tipolegal;
    }

    @Override
    public void setTipoLegal(TipoDocumentoLegal value) {
        if (value != null) {
            this.tipoLegalCodigo = value.getCodigo();
        } else {
            this.tipoLegalCodigo = null;
        }
        this.tipolegal = value;
    }

    @Override
    public Integer getTipoLegalCodigo() {
        return this.tipoLegalCodigo;
    }

    @Override
    public String getNumeroDocumento() {
        return this.numdoc;
    }

    @Override
    public void setNumeroDocumento(String value) {
        this.numdoc = value;
    }

    @Override
    public Integer getAnoDocumento() {
        // Both the year and the number without the year are derived from numdoc by SIPUtil, so
        // they follow any change to numdoc.
        return SIPUtil.getAnoFromNumDoc(this.numdoc);
    }

    @Override
    public String getNumDocSemAno() {
        return SIPUtil.getNumDocSemAno(this.numdoc);
    }

    @Override
    public Date getData() {
        return this.datadoc;
    }

    @Override
    public void setData(Date value) {
        this.datadoc = value;
    }

    public Integer getUsuarioCodigo() {
        return usuarioCodigo;
    }

    public void setUsuarioCodigo(Integer usuarioCodigo) {
        this.usuarioCodigo = usuarioCodigo;
    }

    /**
     * Builds a query over the SIPLOG INCLUIU and EXCLUIU entries for CANCELA_LICENCAPREMIO whose
     * log text contains TIPO= followed by the CONVOCADO code. Each row gives the worker key, the
     * leave start and end, the LICENCA_PREMIO absence id, an EMPRESA-LICENCAPREMIO-ITEM-REGISTRO
     * key string, the worker identifiers, and the log date and hour.
     */
    public static String getSqlNativeLicencaConvocadaByPeriod() {
        // The end column is the movement's GOZOFIM for EXCLUIU entries and the cancellation's
        // DTRETORNO otherwise. Each COALESCE prefers the row found by the log key (c1/m1) over the
        // one found by text (c2/m2). SiplogAction ordinals are written into the SQL, so stored
        // ACTIONID values must follow that enum's declaration order.
        String sql = "SELECT COALESCE(m1.EMPRESA, m2.EMPRESA), COALESCE(m1.REGISTRO, m2.REGISTRO), COALESCE(m1.GOZOINI, m2.GOZOINI), "
                + "case sl.ACTIONID WHEN "+SiplogAction.EXCLUIU.ordinal()+" THEN COALESCE(m1.GOZOFIM, m2.GOZOFIM) ELSE COALESCE(c1.DTRETORNO, c2.DTRETORNO) END, "
                + "'" + TipoAusencia.LICENCA_PREMIO.getId() + "', "
                + "(COALESCE(m1.EMPRESA, m2.EMPRESA) || '-' || COALESCE(m1.LICENCAPREMIO, m2.LICENCAPREMIO) || '-' || COALESCE(m1.ITEM, m2.ITEM) || '-' || COALESCE(m1.REGISTRO, m2.REGISTRO)), "
                + "t.MATRICULA, t.CONTRATO, t.CPF, "
                + "sl.LOGDATE, '' AS LOGTEXT, sl.LOGHOUR "
                + "FROM SIPLOG sl "
                + "INNER JOIN SIPLOG_TABLE st ON st.CODIGO = sl.TABLEID ";

        // c1/m1 localizam pela chave do log; c2/m2 pelo conteúdo do texto do log
        sql +=  "LEFT JOIN CANCELA_LICENCAPREMIO c1 ON c1.CODIGO = sl.CHAVE LEFT JOIN CANCELA_LICENCAPREMIO c2 ON REPLACE(SL.LOGTEXT, ASCII_CHAR(13) || ASCII_CHAR(10), '') " +
                    " LIKE '%EMPRESA=' || c2.EMPRESA || 'REGISTRO=' || c2.REGISTRO " +
                    " || 'LICENCAPREMIO=' || c2.LICENCAPREMIO || 'ITEMLICENCAPREMIO=' || c2.ITEMLICENCAPREMIO || 'D%' " +
                "LEFT JOIN MOVTOLICENCAPREMIO m1 ON m1.EMPRESA = COALESCE(c1.EMPRESA, c2.EMPRESA) AND m1.REGISTRO = COALESCE(c1.REGISTRO, c2.REGISTRO) " +
                    " AND m1.LICENCAPREMIO = COALESCE(c1.LICENCAPREMIO, c2.LICENCAPREMIO) AND m1.ITEM = COALESCE(c1.ITEMLICENCAPREMIO, c2.ITEMLICENCAPREMIO) ";
        // m2 finds the movement from the log text alone, with CR LF pairs removed, independent of
        // c1 and c2. The text must hold the EMPRESA=, REGISTRO=, LICENCAPREMIO= and
        // ITEMLICENCAPREMIO= values run together and followed by D.
        sql += "LEFT JOIN MOVTOLICENCAPREMIO m2 ON REPLACE(SL.LOGTEXT, ASCII_CHAR(13) || ASCII_CHAR(10), '') " +
               " LIKE '%EMPRESA=' || m2.EMPRESA || 'REGISTRO=' || m2.REGISTRO " +
                " || 'LICENCAPREMIO=' || m2.LICENCAPREMIO || 'ITEMLICENCAPREMIO=' || m2.ITEM || 'D%' ";
        // This inner join drops any log for which neither m1 nor m2 found a movement, because the
        // COALESCE keys are then null.
        sql += "INNER JOIN TRABALHADOR t ON t.EMPRESA = COALESCE(m1.EMPRESA, m2.EMPRESA) AND t.REGISTRO = COALESCE(m1.REGISTRO, m2.REGISTRO) "
                + "WHERE sl.LOGTEXT LIKE '%EMPRESA=' || :entidadeCodigo || '%' "
                + " AND sl.LOGDATE BETWEEN :dataInicial AND :dataFinal "
                + " AND sl.ACTIONID IN (" + SiplogAction.INCLUIU.ordinal() + "," + SiplogAction.EXCLUIU.ordinal() + ") "
                + " AND st.NOME = 'CANCELA_LICENCAPREMIO' "
                + " AND sl.LOGTEXT LIKE '%TIPO=' || " + TipoGozo.CONVOCADO.getCodigo() + " || '%' ";
        return sql;
    }

    /**
     * Uses the same row layout as the previous query, but for a single action and for logs whose
     * text holds TIPO= followed by the CANCELADO code. action must be non-null, because
     * action.equals is called on it.
     */
    public static String getSqlNativeLicencaCanceladaByPeriod(SiplogAction action) {
        // DISTINCT removes duplicate result rows that the joins may produce.
        String sql = "SELECT DISTINCT m.EMPRESA, m.REGISTRO, m.GOZOINI, m.GOZOFIM, "
                + "'" + TipoAusencia.LICENCA_PREMIO.getId() + "', "
                + "(m.EMPRESA || '-' || m.LICENCAPREMIO || '-' || m.ITEM || '-' || m.REGISTRO), "
                + "t.MATRICULA, t.CONTRATO, t.CPF, "
                + "sl.LOGDATE, '' AS LOGTEXT, sl.LOGHOUR "
                + "FROM SIPLOG sl "
                + "INNER JOIN SIPLOG_TABLE st ON st.CODIGO = sl.TABLEID ";
        // For EXCLUIU, the movement is matched from the log text with CR LF removed, without
        // reading CANCELA_LICENCAPREMIO. Other actions reach the movement through the cancellation
        // row whose CODIGO equals the log's CHAVE.
        if (action.equals(SiplogAction.EXCLUIU)) {
            sql += "INNER JOIN MOVTOLICENCAPREMIO m ON REPLACE(SL.LOGTEXT, ASCII_CHAR(13) || ASCII_CHAR(10), '') " +
                    " LIKE '%EMPRESA=' || m.EMPRESA || 'REGISTRO=' || m.REGISTRO " +
                    " || 'LICENCAPREMIO=' || m.LICENCAPREMIO || 'ITEMLICENCAPREMIO=' || m.ITEM || 'D%' ";

        } else {
            sql += "INNER JOIN CANCELA_LICENCAPREMIO c ON c.CODIGO = sl.CHAVE "
                    + "INNER JOIN MOVTOLICENCAPREMIO m ON m.EMPRESA = c.EMPRESA AND m.REGISTRO = c.REGISTRO "
                    + " AND m.LICENCAPREMIO = c.LICENCAPREMIO AND m.ITEM = c.ITEMLICENCAPREMIO ";
        }
        // The action's ordinal is written into the SQL, so the stored ACTIONID must match the
        // enum's declaration order.
        sql += "INNER JOIN TRABALHADOR t ON t.EMPRESA = m.EMPRESA AND t.REGISTRO = m.REGISTRO "
                + "WHERE sl.LOGTEXT LIKE '%EMPRESA=' || :entidadeCodigo || '%' "
                + " AND sl.LOGDATE BETWEEN :dataInicial AND :dataFinal "
                + " AND sl.ACTIONID = " + action.ordinal() + " "
                + " AND st.NOME = 'CANCELA_LICENCAPREMIO' "
                + " AND sl.LOGTEXT LIKE '%TIPO=' || " + TipoGozo.CANCELADO.getCodigo() + " || '%' ";
        return sql;
    }
}
