/*
 * Records a loan entry for an inactive worker: when it was posted, contract number, value,
 * quantity and a status that moves between pending, authorised and rejected. It links lazily to
 * the entity, worker, event, user and validation rows. Entity, worker and event all share the
 * EMPRESA column and are mapped read-only, so setting those associations does not write their
 * columns. FIND_BY_INATIVO_TO_WS reads rows of this type into EmprestimoInativoVo objects for a
 * web service. Identity rests only on codigo.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sipweb.vo.EmprestimoInativoVo;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "CONTROLE_EMPRESTIMO_INATIVO")
public class ControleEmprestimoInativo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Builds EmprestimoInativoVo objects straight from the query, so the constructor argument
     * order must match that class. Callers bind :trabalhadorPK and :statusPendente. Results come
     * newest posting date first, and the left joins keep rows that have no event or bank.
     */
    public static final String FIND_BY_INATIVO_TO_WS = "SELECT new "
            + EmprestimoInativoVo.class.getName() + "(c.codigo, e, c.dataLancamento, c.numeroContrato, c.valor, c.quantidade) "
            + "FROM ControleEmprestimoInativo c "
            + "LEFT JOIN c.evento e "
            + "LEFT JOIN e.banco b "
            + "WHERE c.trabalhador.trabalhadorPK = :trabalhadorPK "
            + "   AND c.status = :statusPendente "
            + "ORDER BY c.dataLancamento desc";

    /**
     * There is no generation strategy, so codigo must be set before persisting.
     */
    @Id
    private Integer codigo;

    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private Entidade entidade;

    /**
     * Joined through EMPRESA and REGISTRO. The query filters on trabalhador.trabalhadorPK, so it
     * depends on these two columns matching the worker's key.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)
    })
    private Trabalhador trabalhador;

    /**
     * EVENTO is matched to the event's CODIGO within the same EMPRESA.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    })
    private Evento evento;

    @Column(name = "DTLANCTO")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataLancamento;

    @Column(name = "NUMERO_CONTRATO")
    private String numeroContrato;

    @Column(name = "VALOR")
    private Double valor;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "USUARIO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private Usuario usuario;

    @Column(name = "QTDE")
    private Double quantidade;

    /**
     * Only insertable is false. The validation link is skipped on the first insert but written by
     * later updates.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "VALIDACAO", referencedColumnName = "CODIGO", insertable = false)
    private ValidacaoEmprestimoInativo validacao;

    /**
     * Stored as an ordinal, so PENDENTE is 0, AUTORIZADO 1 and REJEITADO 2; the enum order must
     * not change.
     */
    @Column(name = "STATUS")
    @Enumerated
    private ControleEmprestimoInativoStatus status;

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Entidade getEntidade() {
        return entidade;
    }

    public void setEntidade(Entidade entidade) {
        this.entidade = entidade;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    public Evento getEvento() {
        return evento;
    }

    public void setEvento(Evento evento) {
        this.evento = evento;
    }

    public Date getDataLancamento() {
        return dataLancamento;
    }

    public void setDataLancamento(Date dataLancamento) {
        this.dataLancamento = dataLancamento;
    }

    public String getNumeroContrato() {
        return numeroContrato;
    }

    public void setNumeroContrato(String numeroContrato) {
        this.numeroContrato = numeroContrato;
    }

    public Double getValor() {
        return valor;
    }

    public void setValor(Double valorUnitario) {
        this.valor = valorUnitario;
    }

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    public Double getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Double quantidade) {
        this.quantidade = quantidade;
    }

    public ValidacaoEmprestimoInativo getValidacao() {
        return validacao;
    }

    public void setValidacao(ValidacaoEmprestimoInativo validacao) {
        this.validacao = validacao;
    }

    public ControleEmprestimoInativoStatus getStatus() {
        return status;
    }

    public void setStatus(ControleEmprestimoInativoStatus status) {
        this.status = status;
    }

    /**
     * Requires the exact same runtime class and compares only codigo through Objects.equals, so
     * two unsaved instances with null codigo count as equal.
     */
    @Override
    public boolean equals(Object object) {
        if (object == null || getClass() != object.getClass()) return false;
        ControleEmprestimoInativo that = (ControleEmprestimoInativo) object;
        return Objects.equals(codigo, that.codigo);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(codigo);
    }

}
