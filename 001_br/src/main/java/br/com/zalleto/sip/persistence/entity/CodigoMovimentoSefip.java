/*
 * SEFIP movement code (exit or return of an afastamento) of one version group. ID is what
 * MovimentoSefip stores; codigo is the SEFIP code, tipo tells exit (S) from return, and rais the RAIS
 * cause it belongs to.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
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
import javax.validation.constraints.Size;

/**
 * Maps one SEFIP movement code row: a surrogate integer ID that callers assign, the two-character
 * SEFIP code, its name, a one-character type, a two-character RAIS code, and a lazy link to its
 * version group. ID is the key, not codigo, and nothing in this mapping stops the same codigo from
 * appearing in several rows, for example once in each group. Equality and the hash code compare
 * only ID.
 */
@Entity
@Table(name = "CODIGO_MOVTOSEFIP")
@Audited
public class CodigoMovimentoSefip implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "ID")
    private Integer id;

    /**
     * Kept as text of at most two characters, so a leading zero survives. Callers must compare it
     * as a string, not as a number.
     */
    @Size(max = 2)
    @Column(name = "CODIGO")
    private String codigo;

    @Size(max = 150)
    @Column(name = "NOME")
    private String nome;

    /**
     * At most one character, and the mapping allows null. It is compared as text, so case must
     * match exactly.
     */
    @Size(max = 1)
    @Column(name = "TIPO")
    private String tipo;

    /**
     * Also text of up to two characters, separate from codigo. Nothing here requires it to be set.
     */
    @Size(max = 2)
    @Column(name = "RAIS")
    private String rais;

    /**
     * No optional = false here, so GRUPO may be null and a code can exist without a group. Because
     * the link is lazy, reading the group outside an open persistence context can fail.
     */
    @JoinColumn(name = "GRUPO", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private CodigoMovimentoSefipGrupo codigoMovimentoSefipGrupo;

    public CodigoMovimentoSefip() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getRais() {
        return rais;
    }

    public void setRais(String rais) {
        this.rais = rais;
    }

    public CodigoMovimentoSefipGrupo getCodigoMovimentoSefipGrupo() {
        return codigoMovimentoSefipGrupo;
    }

    public void setCodigoMovimentoSefipGrupo(CodigoMovimentoSefipGrupo codigoMovimentoSefipGrupo) {
        this.codigoMovimentoSefipGrupo = codigoMovimentoSefipGrupo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CodigoMovimentoSefip)) {
            return false;
        }
        // Only id is compared, so two rows that share a codigo in different groups remain
        // distinct.
        return Objects.equals(id, ((CodigoMovimentoSefip) o).getId());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return "CodigoMovimentoSefip[ id=" + id + " ]";
    }
}
