/*
 * Maps one answer row of AVA_DES_FORM_RESP: a free-text answer and a note for one question of one
 * performance evaluation. The parent and question links are read-only associations over columns
 * that are written through avaliacaoDesempenhoId and perguntaId. setAvaliacao and setPergunta fill
 * those columns from the linked object's id.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "AVA_DES_FORM_RESP")
@Audited
public class AvaliacaoDesempenhoResposta implements Serializable {

    private static final long serialVersionUID = 1L;
        
    /**
     * Returns the answers of one evaluation, ordered by the question's sequencia. The question is
     * fetched with a left join, so answers that have no question still appear.
     */
    public static final String FIND_BY_AVALIACAO = "SELECT DISTINCT a FROM AvaliacaoDesempenhoResposta a LEFT JOIN FETCH a.pergunta pe WHERE a.avaliacaoDesempenho.id = :avaliacaoId ORDER BY pe.sequencia";

    @Id
    @Column(unique = true, nullable = false)
    private int id;
    
    /**
     * obs and resposta are each capped at 512 characters by the column length.
     */
    @Column(length = 512)
    private String obs;
    
    @Column(length = 512)
    private String resposta;

    @Column(name = "AVA_DES_ID")
    private Integer avaliacaoDesempenhoId;    
    
    @ManyToOne
    @JoinColumn(name = "AVA_DES_ID", insertable = false, updatable = false)
    private AvaliacaoDesempenho avaliacaoDesempenho;
    
    
    @Column(name = "PERGUNTA_ID")
    private Integer perguntaId; 
    
    @ManyToOne
    @JoinColumn(name = "PERGUNTA_ID", insertable = false, updatable = false)
    private AvaliacaoDesempenhoPergunta pergunta;

    public AvaliacaoDesempenhoResposta() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public String getResposta() {
        return resposta;
    }

    public void setResposta(String resposta) {
        this.resposta = resposta;
    }

    public AvaliacaoDesempenho getAvaliacao() {
        return avaliacaoDesempenho;
    }

    public void setAvaliacao(AvaliacaoDesempenho avaliacaoDesempenho) {
        if (avaliacaoDesempenho == null) {
            avaliacaoDesempenhoId = null;
        } else {
            avaliacaoDesempenhoId = avaliacaoDesempenho.getId();
        }
        this.avaliacaoDesempenho = avaliacaoDesempenho;
    }

    /**
     * Sets only the foreign key; the avaliacaoDesempenho object stays as it was, so the two can
     * disagree in memory.
     */
    public void setAvaliacaoDesempenhoId(Integer avaliacaoDesempenhoId) {
        this.avaliacaoDesempenhoId = avaliacaoDesempenhoId;
    }

    
    /**
     * Like setAvaliacaoDesempenhoId, this changes only the stored key and not the pergunta object.
     */
    public void setPerguntaId(Integer perguntaId) {
        this.perguntaId = perguntaId;
    }
    
    public AvaliacaoDesempenhoPergunta getPergunta() {
        return pergunta;
    }

    /**
     * Null clears perguntaId; otherwise the question's getId() becomes the saved key.
     */
    public void setPergunta(AvaliacaoDesempenhoPergunta avaliacaoDesempenhoPergunta) {
        if (avaliacaoDesempenhoPergunta == null) {
            perguntaId = null;
        } else {
            perguntaId = avaliacaoDesempenhoPergunta.getId();
        }
        this.pergunta = avaliacaoDesempenhoPergunta;
    }
}
