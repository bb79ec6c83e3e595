/*
 * Member of a Comissao, keyed by the commission code and the worker's EMPRESA and REGISTRO
 * (ComissaoMembroPK). Both associations only read the key columns; setTrabalhador and setComissao
 * copy their keys into it, and the commission service sets the code again on save.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Maps a commission member whose ComissaoMembroPK holds the commission code and the worker's
 * EMPRESA and REGISTRO, and is the only thing that writes those columns. Equality and the hash
 * code follow that key object, so they change whenever one of the link setters copies new key
 * parts into it. Setting both links before adding a member to a HashSet keeps the member findable
 * there.
 */
@Entity
@Table(name = "COMISSAO_MEMBRO")
@Audited
public class ComissaoMembro implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The key is created up front so the link setters can write into it at once. After
     * setId(null), those setters would throw NullPointerException.
     */
    @EmbeddedId
    private ComissaoMembroPK id = new ComissaoMembroPK();

    @JoinColumn(name = "COMISSAO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Comissao comissao;

    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhador;

    public ComissaoMembroPK getId() {
        return id;
    }

    public void setId(ComissaoMembroPK id) {
        this.id = id;
    }

    public Comissao getComissao() {
        return comissao;
    }

    public void setComissao(Comissao comissao) {
        // Passing null leaves the commission code already in the key unchanged, so clearing the
        // link does not clear the key.
        if (comissao != null) {
            id.setComissaoCodigo(comissao.getCodigo());
        }
        this.comissao = comissao;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        if (trabalhador != null) {
            // Both parts are read from the worker's TrabalhadorPK, so the worker must already
            // carry its key. A null TrabalhadorPK throws NullPointerException here.
            id.setEntidade(trabalhador.getTrabalhadorPK().getEntidade());
            id.setRegistro(trabalhador.getTrabalhadorPK().getRegistro());
        }
        this.trabalhador = trabalhador;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ComissaoMembro)) {
            return false;
        }
        // The key objects are compared, so the result depends on ComissaoMembroPK's own equals.
        return Objects.equals(id, ((ComissaoMembro) o).getId());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return "ComissaoMembro[ id=" + id + " ]";
    }
}
