/*
 * Maps the SIPEMPENHOS table as an audited JPA entity. It holds short code and string columns, a
 * Double valor, two account strings, and lazy many-to-one links to Unidade, ScpiVinculo,
 * ScpiPlanocontas, ScpiFornecedor, ScpiCentrocusto and an Evento joined on two columns. It owns no
 * foreign key to its SipempenhosRetencoes children; those rows point back through their
 * sipempenhos field, and operations on this entity cascade to them. Identity, hashing and toString
 * rest on id alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "SIPEMPENHOS")
@Audited
public class Sipempenhos implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Caller-assigned key: no generation strategy is declared, so id must be set before
     * persisting.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "ID")
    private Integer id;
    @Column(name = "FICHA")
    private Integer ficha;
    /**
     * A Short column, so values outside -32768..32767 cannot be held.
     */
    @Column(name = "CLASSIFICACAOCONTABIL")
    private Short classificacaocontabil;
    /**
     * Single-character columns held as Character, so each stores exactly one char or null.
     */
    @Column(name = "CATEGORIA")
    private Character categoria;
    @Column(name = "GRUPO")
    private Character grupo;
    /**
     * Bean Validation limits these code strings to 2 characters; null passes the check.
     */
    @Size(max = 2)
    @Column(name = "MODALIDADE")
    private String modalidade;
    @Size(max = 2)
    @Column(name = "ELEMENTO")
    private String elemento;
    @Size(max = 2)
    @Column(name = "DESDOBRO")
    private String desdobro;
    @Column(name = "VALOR")
    private Double valor;
    @Basic(optional = false)
    @NotNull
    @Column(name = "CTRLID")
    private int ctrlid;
    /**
     * Account codes are stored as text of up to 21 characters rather than as references to an
     * account entity.
     */
    @Size(max = 21)
    @Column(name = "CONTA_CREDITO")
    private String contaCredito;
    @Size(max = 21)
    @Column(name = "CONTA_DEBITO")
    private String contaDebito;
    @Size(max = 3)
    @Column(name = "REGIME")
    private String regime;
    @Size(max = 2)
    @Column(name = "SUBDESDOBRO")
    private String subdesdobro;
    /**
     * optional = false marks UNIDADE as required for the provider; LAZY means the Unidade is
     * fetched on first access rather than with this row, which needs an open persistence context.
     */
    @JoinColumn(name = "UNIDADE", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Unidade unidade;
    @JoinColumn(name = "VINCULO", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private ScpiVinculo vinculo;
    @JoinColumn(name = "CONTA", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private ScpiPlanocontas conta;
    @JoinColumn(name = "FORNECEDOR", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private ScpiFornecedor fornecedor;
    @JoinColumn(name = "CENTROCUSTO", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private ScpiCentrocusto centrocusto;
    /**
     * Evento has a two-column key, so the join matches EMPRESA to Evento's EMPRESA and EVENTO to
     * its CODIGO; with optional = false the link is required.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA"),
        @JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO")})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Evento eventos;
    /**
     * The child side owns the foreign key through its sipempenhos field; CascadeType.ALL
     * propagates persist, merge, remove, refresh and detach from this entity to every listed
     * SipempenhosRetencoes row.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "sipempenhos", fetch = FetchType.LAZY)
    private List<SipempenhosRetencoes> sipempenhosRetencoesList;

    public Sipempenhos() {
    }

    public Sipempenhos(Integer id) {
        this.id = id;
    }

    /**
     * Fills both mandatory columns in one call, since ctrlid otherwise defaults to 0.
     */
    public Sipempenhos(Integer id, int ctrlid) {
        this.id = id;
        this.ctrlid = ctrlid;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getFicha() {
        return ficha;
    }

    public void setFicha(Integer ficha) {
        this.ficha = ficha;
    }

    public Short getClassificacaocontabil() {
        return classificacaocontabil;
    }

    public void setClassificacaocontabil(Short classificacaocontabil) {
        this.classificacaocontabil = classificacaocontabil;
    }

    public Character getCategoria() {
        return categoria;
    }

    public void setCategoria(Character categoria) {
        this.categoria = categoria;
    }

    public Character getGrupo() {
        return grupo;
    }

    public void setGrupo(Character grupo) {
        this.grupo = grupo;
    }

    public String getModalidade() {
        return modalidade;
    }

    public void setModalidade(String modalidade) {
        this.modalidade = modalidade;
    }

    public String getElemento() {
        return elemento;
    }

    public void setElemento(String elemento) {
        this.elemento = elemento;
    }

    public String getDesdobro() {
        return desdobro;
    }

    public void setDesdobro(String desdobro) {
        this.desdobro = desdobro;
    }

    public Double getValor() {
        return valor;
    }

    public void setValor(Double valor) {
        this.valor = valor;
    }

    public int getCtrlid() {
        return ctrlid;
    }

    public void setCtrlid(int ctrlid) {
        this.ctrlid = ctrlid;
    }

    public String getContaCredito() {
        return contaCredito;
    }

    public void setContaCredito(String contaCredito) {
        this.contaCredito = contaCredito;
    }

    public String getContaDebito() {
        return contaDebito;
    }

    public void setContaDebito(String contaDebito) {
        this.contaDebito = contaDebito;
    }

    public String getRegime() {
        return regime;
    }

    public void setRegime(String regime) {
        this.regime = regime;
    }

    public String getSubdesdobro() {
        return subdesdobro;
    }

    public void setSubdesdobro(String subdesdobro) {
        this.subdesdobro = subdesdobro;
    }

    public Unidade getUnidade() {
        return unidade;
    }

    public void setUnidade(Unidade unidade) {
        this.unidade = unidade;
    }

    public ScpiVinculo getVinculo() {
        return vinculo;
    }

    public void setVinculo(ScpiVinculo vinculo) {
        this.vinculo = vinculo;
    }

    public ScpiPlanocontas getConta() {
        return conta;
    }

    public void setConta(ScpiPlanocontas conta) {
        this.conta = conta;
    }

    public ScpiFornecedor getFornecedor() {
        return fornecedor;
    }

    public void setFornecedor(ScpiFornecedor fornecedor) {
        this.fornecedor = fornecedor;
    }

    public ScpiCentrocusto getCentrocusto() {
        return centrocusto;
    }

    public void setCentrocusto(ScpiCentrocusto centrocusto) {
        this.centrocusto = centrocusto;
    }

    public Evento getEventos() {
        return eventos;
    }

    public void setEventos(Evento eventos) {
        this.eventos = eventos;
    }

    /**
     * Returns the field itself, so changes to the list are changes to the mapped collection; on an
     * instance built with new it stays null until set.
     */
    public List<SipempenhosRetencoes> getSipempenhosRetencoesList() {
        return sipempenhosRetencoesList;
    }

    public void setSipempenhosRetencoesList(List<SipempenhosRetencoes> sipempenhosRetencoesList) {
        this.sipempenhosRetencoesList = sipempenhosRetencoesList;
    }

    /**
     * The hash equals the id value (id = 42 gives 42, null gives 0), in step with equals, which
     * compares only id.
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
        if (!(object instanceof Sipempenhos)) {
            return false;
        }
        Sipempenhos other = (Sipempenhos) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Sipempenhos[ id=" + id + " ]";
    }

}
