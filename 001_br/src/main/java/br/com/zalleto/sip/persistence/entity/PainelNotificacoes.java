/*
 * Notification of the dashboard panel: its native SQL (consulta), run for the session's entity, and
 * a description whose words with < are filled with the query result. exibir, lida and
 * consultaRealizada are worked out per session and not stored.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "PAINEL_NOTIFICACOES")
@Audited
public class PainelNotificacoes implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * No generator is declared, so the caller sets the id.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "ID")
    private Integer id;

    /**
     * Text of up to 250 characters.
     */
    @Size(max = 250)
    @Column(name = "DESCRICAO")
    private String descricao;

    @Lob
    @Column(name = "CONSULTA")
    private String consulta;

    /**
     * ATIVO goes through the custom Hibernate type BooleanTypeSip, and that type defines which
     * database values map to true and false.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "ATIVO")
    private Boolean ativo;

    /**
     * Lazy many-to-one to Form through FORM and CODIGO. This join is writable, so setForm changes
     * the stored column.
     */
    @JoinColumn(name = "FORM", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private Form form;

    /**
     * Inverse side: mappedBy means the notificacao field of PermissoesPerfilNotificacoes owns the
     * link. Adding to this list alone writes nothing.
     */
    @OneToMany(mappedBy = "notificacao", fetch = FetchType.LAZY)
    private List<PermissoesPerfilNotificacoes> permissoesPerfilNotificacaoList;

    /**
     * Not persisted. It holds whatever calling code sets, and is null until then.
     */
    @Transient
    private String consultaRealizada;

    /**
     * Not persisted, and null until set, so unboxing it unchecked throws NullPointerException.
     */
    @Transient
    private Boolean exibir;

    /**
     * Not persisted, and like exibir it is null until calling code sets it.
     */
    @Transient
    private Boolean lida;

    public PainelNotificacoes() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getConsulta() {
        return consulta;
    }

    public void setConsulta(String consulta) {
        this.consulta = consulta;
    }

    public Boolean getAtivo() {
        return ativo;
    }

    public void setAtivo(Boolean ativo) {
        this.ativo = ativo;
    }

    public Form getForm() {
        return form;
    }

    public void setForm(Form form) {
        this.form = form;
    }

    public List<PermissoesPerfilNotificacoes> getPermissoesPerfilNotificacaoList() {
        return permissoesPerfilNotificacaoList;
    }

    /**
     * Replaces the list reference only. Because this side is inverse, the database rows are
     * unaffected.
     */
    public void setPermissoesPerfilNotificacaoList(List<PermissoesPerfilNotificacoes> permissoesPerfilNotificacaoList) {
        this.permissoesPerfilNotificacaoList = permissoesPerfilNotificacaoList;
    }

    public String getConsultaRealizada() {
        return consultaRealizada;
    }

    public void setConsultaRealizada(String consultaRealizada) {
        this.consultaRealizada = consultaRealizada;
    }

    public Boolean getExibir() {
        return exibir;
    }

    public void setExibir(Boolean exibir) {
        this.exibir = exibir;
    }

    public Boolean getLida() {
        return lida;
    }

    public void setLida(Boolean lida) {
        this.lida = lida;
    }

    /**
     * Equality rests on id only, through instanceof, and ignores the transient fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PainelNotificacoes)) {
            return false;
        }
        return Objects.equals(id, ((PainelNotificacoes) o).getId());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return "PainelNotificacoes[ id=" + id + " ]";
    }
}
