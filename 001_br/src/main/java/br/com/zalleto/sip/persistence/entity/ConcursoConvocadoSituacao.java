/*
 * One entry in a registrant's situation history: a dated situation code attached to a
 * ConcursoConvocado through the INSCRITO column. Equality and hashing rest on codigo alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "CONCURSO_CONVOCADO_SITUACAO")
@Audited
public class ConcursoConvocadoSituacao implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;

    /**
     * Joins on the convocado's INSCRITO key. This mapping is the one that writes the
     * column.
     */
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @JoinColumn(name = "INSCRITO", referencedColumnName = "INSCRITO")
    private ConcursoConvocado convocado;

    @Basic(optional = false)
    @Column(name = "DATA")
    private Date data;

    /**
     * Raw code; getSituacao and setSituacao convert through ConcursoConvocadoSituacaoEnum.
     */
    @Column(name = "SITUACAO")
    private Integer situacao;

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public ConcursoConvocado getConvocado() {
        return convocado;
    }

    public void setConvocado(ConcursoConvocado convocado) {
        this.convocado = convocado;
    }

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public ConcursoConvocadoSituacaoEnum getSituacao() {
        // A null column or an unknown code gives null.
        return ConcursoConvocadoSituacaoEnum.getBy(situacao);
    }

    public void setSituacao(ConcursoConvocadoSituacaoEnum situacao) {
        this.situacao = situacao != null ? situacao.getCodigo() : null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match. Instances with the same codigo are equal, including two
        // whose codigo is null.
        if (o == null || getClass() != o.getClass()) return false;
        ConcursoConvocadoSituacao that = (ConcursoConvocadoSituacao) o;
        return Objects.equals(codigo, that.codigo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(codigo);
    }
}
