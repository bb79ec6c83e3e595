/*
 * Maps one answer to a form question in PERICIA_FORM_REPOSTA, tied to a PericiaResposta and to the
 * question it answers. The raw columns PERICIARESPOSTA and PERGUNTA_ID are written from the id
 * fields; the associations on them are read-only. A multiple-choice answer is stored as one
 * semicolon-separated string in resposta. The multi-answer accessors convert that string to and
 * from int or String arrays, and the getters read the question's option type. Both queries fetch
 * the question along with the answer.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.Size;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

@Entity
@Table(name = "PERICIA_FORM_REPOSTA")
@Audited
public class PericiaFormResposta implements Serializable {

    public static final String FIND_BY_FORM_PERGUNTA = "SELECT re FROM PericiaFormResposta re JOIN FETCH re.periciaFormPergunta WHERE re.periciaFormPergunta.id = :periciaFormPergunta";

    /**
     * The fetch joins load the response and the question in one query, and DISTINCT removes
     * duplicate rows. Answers come back in question order.
     */
    public static final String FIND_BY_PERICIA_RESPOSTA = "SELECT DISTINCT re FROM PericiaFormResposta re JOIN FETCH re.periciaResposta pr JOIN FETCH re.periciaFormPergunta p WHERE pr.id = :periciaRespostaId ORDER BY p.sequencia ";

    private static final long serialVersionUID = 1L;

    @Id
    @Column(unique = true, nullable = false)
    private Integer id;

    /**
     * The 512-character limit also applies to the joined string written by the multiple-answer
     * setters.
     */
    @Column
    @Size(max = 512)
    private String resposta;

    @Column(name = "OBS")
    @Size(max = 512)
    private String observacao;

    @Column(name = "PERICIARESPOSTA")
    private Integer periciaRespostaId;

    @ManyToOne
    @JoinColumn(name = "PERICIARESPOSTA", referencedColumnName = "IDPERICIARESPOSTA", insertable = false, updatable = false)
    private PericiaResposta periciaResposta;

    @Column(name = "PERGUNTA_ID", nullable = false)
    private Integer periciaPerguntaId;

    @ManyToOne
    @JoinColumn(name = "PERGUNTA_ID", referencedColumnName = "IDPERGUNTA", insertable = false, updatable = false)
    private PericiaFormPergunta periciaFormPergunta;
    
    public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getResposta() {
        return resposta;
    }

    public void setResposta(String resposta) {
        this.resposta = resposta;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public PericiaResposta getPericiaResposta() {
        return periciaResposta;
    }

    public void setPericiaResposta(PericiaResposta periciaResposta) {
        this.periciaResposta = periciaResposta;
    }

    public PericiaFormPergunta getPericiaFormPergunta() {
        return periciaFormPergunta;
    }

    public void setPericiaFormPergunta(PericiaFormPergunta periciaFormPergunta) {
        this.periciaFormPergunta = periciaFormPergunta;
    }

    public Integer getPericiaRespostaId() {
        return periciaRespostaId;
    }

    public void setPericiaRespostaId(Integer periciaRespostaId) {
        this.periciaRespostaId = periciaRespostaId;
    }

    public Integer getPericiaPerguntaId() {
        return periciaPerguntaId;
    }

    public void setPericiaPerguntaId(Integer periciaPerguntaId) {
        this.periciaPerguntaId = periciaPerguntaId;
    }

    /**
     * Needs periciaFormPergunta to be loaded and non-null. Returns null unless the question is
     * MULTIPLA_ESCOLHA and resposta is not blank. Tokens that are not numbers stay 0: "1;x;3"
     * gives [1, 0, 3]. A token such as "1.5" passes isNumber, and parseInt then throws
     * NumberFormatException.
     */
    public int[] getMultiplaResposta() {
        int[] retorno = null;
        if (periciaFormPergunta.getTipoOpcao() == PericiaFormularioTipoOpcao.MULTIPLA_ESCOLHA && StringUtils.isNotBlank(resposta)) {
            String[] opcoes = resposta.split(";");
            retorno = new int[opcoes.length];
            for (int i = 0; i < opcoes.length; i++) {
                if (NumberUtils.isNumber(opcoes[i])) {
                    retorno[i] = Integer.parseInt(opcoes[i]);
                }
            }
            return retorno;
        }
        return retorno;
    }

    public void setMultiplaResposta(int[] multiplaResposta) {
        // Each value is added with a leading ";" and the first one is removed, so [1, 3] gives
        // ";1;3" and then "1;3". An empty array leaves "", and a null array throws
        // NullPointerException.
        this.resposta = "";
        for (int i = 0; i < multiplaResposta.length; i++) {
            this.resposta += ";" + multiplaResposta[i];
        }
        this.resposta = this.resposta.replaceFirst(";", "");
    }

    /**
     * Has the same preconditions as getMultiplaResposta but keeps the raw tokens. String.split
     * drops trailing empty tokens, so "1;2;" gives ["1", "2"].
     */
    public String[] getMultiplasRespostas() {
        if (periciaFormPergunta.getTipoOpcao() == PericiaFormularioTipoOpcao.MULTIPLA_ESCOLHA && StringUtils.isNotBlank(resposta)) {
            return resposta.split(";");
        }
        return null;
    }

    public void setMultiplasRespostas(String[] multiplaResposta) {
        // Builds the string the same way as setMultiplaResposta; a null element becomes the text
        // "null".
        this.resposta = "";
        for (int i = 0; i < multiplaResposta.length; i++) {
            this.resposta += ";" + multiplaResposta[i];
        }
        this.resposta = this.resposta.replaceFirst(";", "");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PericiaFormResposta that = (PericiaFormResposta) o;
        // Equality uses only the id; two unsaved answers with null ids are equal.
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    @Override
    public String toString() {
        // Includes both associated entities through their own toString.
        return "PericiaFormResposta{"
                + "id=" + id
                + ", resposta='" + resposta + '\''
                + ", observacao='" + observacao + '\''
                + ", periciaRespostaId=" + periciaRespostaId
                + ", periciaResposta=" + periciaResposta
                + ", periciaPerguntaId=" + periciaPerguntaId
                + ", periciaFormPergunta=" + periciaFormPergunta
                + '}';
    }
}
