/*
 * Maps one row of AVA_DES, a performance evaluation that links an evaluated worker, an evaluating
 * worker and a form, and owns its answers. Each link is stored twice: plain columns that JPA
 * writes (the entidade and registro fields, and formularioId) and read-only associations over the
 * same columns. The setters for avaliado, avaliador and formulario copy the key out of the object
 * into the plain fields, so a change reaches the database only through them. addResposta and
 * removeAvaDesFormResp keep both sides of the answer relation in step.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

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

@Entity
@Table(name = "AVA_DES")
@Audited
public class AvaliacaoDesempenho implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Primitive key with no generator, so it defaults to 0. Set it before persisting and before
     * adding answers, since addResposta copies its current value into each answer.
     */
    @Id
    @Column(unique = true)
    private int id;

    @Column(name = "DATA_AVALIACAO")
    private Date dataAvaliacao;

    @Column(name = "DATA_CADASTRO")
    private Date dataCadastro;
    
    /**
     * Writable key columns for the evaluated worker; the avaliado association reads the same
     * columns but never writes them, so these fields hold what is saved.
     */
    @Column(name = "REGISTRO_AVALIADO")
    private String registroAvaliado;
    
    @Column(name = "ENTIDADE_AVALIADO")
    private String entidadeAvaliado;
    
    @Column(name = "REGISTRO_AVALIADOR")
    private String registroAvaliador;
    
    @Column(name = "ENTIDADE_AVALIADOR")
    private String entidadeAvaliador;

    /**
     * Read-only view over ENTIDADE_AVALIADO and REGISTRO_AVALIADO; only setAvaliado changes the
     * key columns along with it.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
        @JoinColumn(name = "ENTIDADE_AVALIADO", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO_AVALIADO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)
    })
    private Trabalhador avaliado;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
        @JoinColumn(name = "ENTIDADE_AVALIADOR", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO_AVALIADOR", referencedColumnName = "REGISTRO", insertable = false, updatable = false)        
    })
    private Trabalhador avaliador;

    /**
     * Writable form column; formulario below maps the same column read-only, and setFormulario
     * keeps the two aligned.
     */
    @Column(name = "FORMULARIO_ID")
    private Integer formularioId;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "FORMULARIO_ID", insertable = false, updatable = false)
    private AvaliacaoDesempenhoFormulario formulario;

    /**
     * Answers are owned through their avaliacaoDesempenho field and cascade every operation. The
     * list is lazy and has no initializer, so it is null on a new instance.
     */
    @OneToMany(mappedBy = "avaliacaoDesempenho", fetch = FetchType.LAZY, cascade = CascadeType.ALL)
    private List<AvaliacaoDesempenhoResposta> respostas;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Date getDataAvaliacao() {
        return dataAvaliacao;
    }

    public void setDataAvaliacao(Date dataAvaliacao) {
        this.dataAvaliacao = dataAvaliacao;
    }

    public Date getDataCadastro() {
        return dataCadastro;
    }

    public void setDataCadastro(Date dataCadastro) {
        this.dataCadastro = dataCadastro;
    }

    public List<AvaliacaoDesempenhoResposta> getRespostas() {
        return respostas;
    }

    public void setRespostas(List<AvaliacaoDesempenhoResposta> avaliacaoDesempenhoResposta) {
        this.respostas = avaliacaoDesempenhoResposta;
    }
    
    /**
     * Appends the answer and points it back at this evaluation. setAvaliacao also copies getId()
     * into the answer's foreign key, so if id is still 0 the answer keeps 0. Needs a non-null
     * respostas list; otherwise add throws NullPointerException.
     */
    public AvaliacaoDesempenhoResposta addResposta(AvaliacaoDesempenhoResposta avaliacaoDesempenhoResposta) {
        getRespostas().add(avaliacaoDesempenhoResposta);
        avaliacaoDesempenhoResposta.setAvaliacao(this);

        return avaliacaoDesempenhoResposta;
    }

    /**
     * Removal matches by equals, which AvaliacaoDesempenhoResposta does not override, so only that
     * same instance is removed. The back link and its key are cleared even when the answer was not
     * in the list.
     */
    public AvaliacaoDesempenhoResposta removeAvaDesFormResp(AvaliacaoDesempenhoResposta avaliacaoDesempenhoResposta) {
        getRespostas().remove(avaliacaoDesempenhoResposta);
        avaliacaoDesempenhoResposta.setAvaliacao(null);

        return avaliacaoDesempenhoResposta;
    }

    public Trabalhador getAvaliado() {
        return avaliado;
    }

    /**
     * Null clears both key columns; otherwise the company and registration are read from
     * trabalhadorPK, so a worker whose trabalhadorPK is null throws NullPointerException.
     */
    public void setAvaliado(Trabalhador trabalhador) {
        if (trabalhador == null) {
            this.entidadeAvaliado = null;
            this.registroAvaliado = null;
        } else {
            this.entidadeAvaliado = trabalhador.trabalhadorPK.getEntidade();
            this.registroAvaliado = trabalhador.trabalhadorPK.getRegistro(); 
        }
        
        this.avaliado = trabalhador;
    }



    /**
     * Calls toString on the lazy avaliado and formulario and on the respostas list, so printing
     * can load those associations.
     */
    @Override
    public String toString() {
        return "AvaliacaoDesempenho [id=" + id + ", dataAvaliacao=" + dataAvaliacao + ", dataCadastro=" + dataCadastro + ", avaliado=" + avaliado + ", formulario=" + formulario + ", respostas=" + respostas + "]";
    }

    /**
     * Combines the two dates, formulario, id, respostas and avaliado. avaliador and the plain key
     * fields are left out, so two evaluations that differ only in evaluator hash and compare
     * alike.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((dataAvaliacao == null) ? 0 : dataAvaliacao.hashCode());
        result = prime * result + ((dataCadastro == null) ? 0 : dataCadastro.hashCode());
        result = prime * result + ((formulario == null) ? 0 : formulario.hashCode());
        result = prime * result + id;
        result = prime * result + ((respostas == null) ? 0 : respostas.hashCode());
        result = prime * result + ((avaliado == null) ? 0 : avaliado.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class check: an instance of a subclass never equals this one, even when all fields
        // match.
        if (getClass() != obj.getClass()) {
            return false;
        }
        AvaliacaoDesempenho other = (AvaliacaoDesempenho) obj;
        if (dataAvaliacao == null) {
            if (other.dataAvaliacao != null) {
                return false;
            }
        } else if (!dataAvaliacao.equals(other.dataAvaliacao)) {
            return false;
        }
        if (dataCadastro == null) {
            if (other.dataCadastro != null) {
                return false;
            }
        } else if (!dataCadastro.equals(other.dataCadastro)) {
            return false;
        }
        if (formulario == null) {
            if (other.formulario != null) {
                return false;
            }
        } else if (!formulario.equals(other.formulario)) {
            return false;
        }
        if (id != other.id) {
            return false;
        }
        // Answer lists compare element by element, which for AvaliacaoDesempenhoResposta means
        // instance identity.
        if (respostas == null) {
            if (other.respostas != null) {
                return false;
            }
        } else if (!respostas.equals(other.respostas)) {
            return false;
        }
        if (avaliado == null) {
            if (other.avaliado != null) {
                return false;
            }
        } else if (!avaliado.equals(other.avaliado)) {
            return false;
        }
        return true;
    }
    

    public Trabalhador getAvaliador() {
        return avaliador;
    }

    /**
     * Same key copying as setAvaliado, applied to the evaluator columns.
     */
    public void setAvaliador(Trabalhador avaliador) {
        if (avaliador == null) {
            this.entidadeAvaliador = null;
            this.registroAvaliador = null;
        } else {
            this.entidadeAvaliador = avaliador.trabalhadorPK.getEntidade();
            this.registroAvaliador = avaliador.trabalhadorPK.getRegistro(); 
        }
        this.avaliador = avaliador;
    }

    
    public AvaliacaoDesempenhoFormulario getFormulario() {
        return formulario;
    }

    /**
     * Null clears formularioId; otherwise it takes the form's getId(), so the form needs its id
     * set before this call.
     */
    public void setFormulario(AvaliacaoDesempenhoFormulario formulario) {
        if (formulario == null) {
            formularioId = null;
        } else {
            formularioId = formulario.getId();
        }
        this.formulario = formulario;
    }
}
