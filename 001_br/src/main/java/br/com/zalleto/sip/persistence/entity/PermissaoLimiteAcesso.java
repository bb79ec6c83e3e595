/*
 * Persists one access-limit permission: for a user and a date it holds a start and an end time,
 * plus the legal document behind it (type, number, date, reason). The user and legal-type
 * relations are read-only views over the USUARIO and TIPOLEGAL columns, so the Integer code fields
 * are what get written. The relation setters keep each code in step with its object. The Documento
 * methods map the document number and document date onto that interface, and identity rests on id
 * alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.api.Documento;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "PERMISSOES_LIMITE_ACESSO")
@Audited
public class PermissaoLimiteAcesso implements Serializable, Documento {

    private static final long serialVersionUID = 1L;
    /**
     * The id field carries no generation annotation, so a value must be placed in id before the
     * row is persisted.
     */
    public static final String GENERATOR = "GEN_PERMISSAO_LIMITE_ACESSO";
    @Id
    @Basic(optional = false)
    @NotNull
    private Integer id;
    /**
     * This is the column value that gets written, because usuario below maps the same column
     * read-only. No setter exists for it, so it changes only through setUsuario.
     */
    @FilterConfig(label = "Usuário", inputType = FilterInputType.NUMBER, order = 1)
    @Column(name = "USUARIO")
    private Integer usuarioCodigo;
    /**
     * This relation is read-only over USUARIO, so assigning it alone would not change what is
     * stored. setUsuario therefore updates usuarioCodigo together with it.
     */
    @ManyToOne
    @JoinColumn(name = "USUARIO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private Usuario usuario;
    @FilterConfig(label = "Data", inputType = FilterInputType.CALENDAR, order = 2)
    @Basic(optional = false)
    @NotNull
    @Column(name = "DATA")
    @Temporal(TemporalType.DATE)
    private Date dataAutorizar;
    /**
     * Kept as text of 1 to 5 characters, and nothing here checks its format beyond that length;
     * horaFim follows the same rule.
     */
    @FilterConfig(label = "Hora Início", inputType = FilterInputType.NUMBER, order = 3)
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 5)
    @Column(name = "HORA_INICIO")
    private String horaInicio;
    @FilterConfig(label = "Hora Fim", inputType = FilterInputType.NUMBER, order = 4)
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 5)
    @Column(name = "HORA_FIM")
    private String horaFim;
    /**
     * This is the written TIPOLEGAL value; tipoLegal below reads the same column and only
     * setTipoLegal changes this field.
     */
    @FilterConfig(label = "Tipo", inputType = FilterInputType.NUMBER, order = 5)
    @Column(name = "TIPOLEGAL")
    private Integer tipoLegalCodigo;
    @ManyToOne
    @JoinColumn(name = "TIPOLEGAL", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private TipoDocumentoLegal tipoLegal;
    @FilterConfig(label = "Número", inputType = FilterInputType.NUMBER, order = 6)
    @Basic(optional = false)
    @NotNull
    @Size(max = 16)
    @Column(name = "NUMDOC")
    private String numeroDocumento;
    /**
     * getData and setData reach this field. dataAutorizar is separate and is not exposed through
     * the Documento methods.
     */
    @FilterConfig(label = "Data", inputType = FilterInputType.CALENDAR, order = 7)
    @Basic(optional = false)
    @NotNull
    @Column(name = "DATADOC")
    @Temporal(TemporalType.DATE)
    private Date dataDocumento;
    @Size(max = 512)
    @Column(name = "MOTIVO")
    private String motivo;

    public PermissaoLimiteAcesso() {
    }

    public PermissaoLimiteAcesso(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Date getDataAutorizar() {
        return dataAutorizar;
    }

    public void setDataAutorizar(Date data) {
        this.dataAutorizar = data;
    }

    public String getHoraInicio() {
        return horaInicio;
    }

    public void setHoraInicio(String horaInicio) {
        this.horaInicio = horaInicio;
    }

    public String getHoraFim() {
        return horaFim;
    }

    public void setHoraFim(String horaFim) {
        this.horaFim = horaFim;
    }

    @Override
    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    @Override
    public void setNumeroDocumento(String numeroDocumento) {
        this.numeroDocumento = numeroDocumento;
    }

    public Date getDataDocumento() {
        return dataDocumento;
    }

    public void setDataDocumento(Date dataDocumento) {
        this.dataDocumento = dataDocumento;
    }

    public String getMotivo() {
        return motivo;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }

    public Integer getUsuarioCodigo() {
        return usuarioCodigo;
    }

    public Usuario getUsuario() {
        return usuario;
    }

    /**
     * Copies the user's code into usuarioCodigo before keeping the object, so the stored column
     * matches the relation; a null user clears both.
     */
    public void setUsuario(Usuario usuario) {
        if (usuario != null) {
            this.usuarioCodigo = usuario.getCodigo();
        } else {
            this.usuarioCodigo = null;
        }
        this.usuario = usuario;
    }

    /**
     * Only id feeds the hash, which matches equals; an instance with a null id hashes to 0.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PermissaoLimiteAcesso)) {
            return false;
        }
        PermissaoLimiteAcesso other = (PermissaoLimiteAcesso) obj;
        // Ids alone decide equality. Two instances whose ids are both null compare equal, while a
        // null id never equals a non-null one.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.PermissoesLimiteAcesso [id=" + id + "]";
    }

    @Override
    public TipoDocumentoLegal getTipoLegal() {
        return tipoLegal;
    }

    @Override
    public void setTipoLegal(TipoDocumentoLegal tipoDocLegal) {
        if (tipoDocLegal != null) {
            this.tipoLegalCodigo = tipoDocLegal.getCodigo();
        } else {
            this.tipoLegalCodigo = null;
        }
        this.tipoLegal = tipoDocLegal;
    }

    @Override
    public Integer getTipoLegalCodigo() {
        return tipoLegalCodigo;
    }

    @Override
    public Integer getAnoDocumento() {
        return SIPUtil.getAnoFromNumDoc(this.numeroDocumento);
    }

    @Override
    public String getNumDocSemAno() {
        return SIPUtil.getNumDocSemAno(this.numeroDocumento);
    }

    @Override
    public Date getData() {
        return getDataDocumento();
    }

    @Override
    public void setData(Date date) {
        setDataDocumento(date);
    }

}
