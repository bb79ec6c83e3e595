/*
 * One inconsistency found by an automatic collection run (ColetorRepHistorico): its message, kind
 * and file line. Ids come from sequence GEN_COLETOR_REP_HIST_INC. It is built through the nested
 * Builder and saved together with its history record, which sets the back-reference.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.validation.constraints.Size;

/**
 * Maps one COLETOR_REP_HIST_INC row: a sequence-generated id, a lazy link to its history record, a
 * message of up to 256 characters, a kind stored by enum name, and a line number. The nested
 * Builder fills only the message, kind and line, so a built instance has neither an id nor a
 * history record. The id is assigned on persist. The history link must be set through
 * setColetorRepHistorico before saving, or COLETOR_REP_HIST_ID is written as null. Equality and
 * the hash code use only id.
 */
@Entity
@Table(name = "COLETOR_REP_HIST_INC")
@SequenceGenerator(name = "INC_COLETOR_REP_HIST_INC", sequenceName = "GEN_COLETOR_REP_HIST_INC", allocationSize = 1)
@Audited
public class ColetorREPHistoricoIncosistencia implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * allocationSize = 1 on the generator means one sequence call per new row, so ids match the
     * sequence values one by one, with no block of values reserved in advance.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "ID")
    @GeneratedValue(generator = "INC_COLETOR_REP_HIST_INC", strategy = GenerationType.AUTO)
    private Integer id;

    /**
     * The link is nullable and lazy, so getColetorRepHistorico may return null, or a proxy that
     * needs an open persistence context before it can be read.
     */
    @JoinColumn(name = "COLETOR_REP_HIST_ID", referencedColumnName = "ID")
    @ManyToOne(fetch = FetchType.LAZY)
    private ColetorRepHistorico coletorRepHistorico;

    @Column(name = "MENSAGEM")
    @Size(max = 256)
    private String mensagem;

    /**
     * The constant is stored by name. If a constant of ArquivoDePontoInconsistenciaTipo is
     * renamed, old rows no longer map to any constant.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "TIPO")
    private ArquivoDePontoInconsistenciaTipo tipo;

    /**
     * An Integer, so a row with no file line stores null rather than zero.
     */
    @Column(name = "LINHA")
    private Integer linha;

    public ColetorREPHistoricoIncosistencia() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public ColetorRepHistorico getColetorRepHistorico() {
        return coletorRepHistorico;
    }

    public void setColetorRepHistorico(ColetorRepHistorico coletorRepHistorico) {
        this.coletorRepHistorico = coletorRepHistorico;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public ArquivoDePontoInconsistenciaTipo getTipo() {
        return tipo;
    }

    public void setTipo(ArquivoDePontoInconsistenciaTipo tipo) {
        this.tipo = tipo;
    }

    public Integer getLinha() {
        return linha;
    }

    public void setLinha(Integer linha) {
        this.linha = linha;
    }

    /**
     * Each setter returns the builder so calls can chain, as in new
     * Builder().mensagem(m).tipo(t).linha(3).build(). Any field that is never set stays null in
     * the result.
     */
    public static class Builder {

        private String mensagem;
        private ArquivoDePontoInconsistenciaTipo tipo;
        private Integer linha;

        public Builder mensagem(String mensagem) {
            this.mensagem = mensagem;
            return this;
        }

        public Builder tipo(ArquivoDePontoInconsistenciaTipo tipo) {
            this.tipo = tipo;
            return this;
        }

        public Builder linha(Integer linha) {
            this.linha = linha;
            return this;
        }

        /**
         * Each call creates a new entity, so one builder can produce several entities with the
         * same values. It assigns the fields directly and does not check the 256-character limit
         * on mensagem; only Bean Validation checks that.
         */
        public ColetorREPHistoricoIncosistencia build() {
            ColetorREPHistoricoIncosistencia i = new ColetorREPHistoricoIncosistencia();
            i.mensagem = mensagem;
            i.tipo = tipo;
            i.linha = linha;
            return i;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ColetorREPHistoricoIncosistencia)) {
            return false;
        }
        // Before persist, id is null, so every new instance is equal to every other and all share
        // one hash. Adding several unsaved inconsistencies to a HashSet keeps only one of them.
        return Objects.equals(id, ((ColetorREPHistoricoIncosistencia) o).getId());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return "ColetorREPHistoricoIncosistencia[ id=" + id + " ]";
    }
}
