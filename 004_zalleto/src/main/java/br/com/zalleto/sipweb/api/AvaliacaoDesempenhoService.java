package br.com.zalleto.sipweb.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.AvaliacaoDesempenho;
import br.com.zalleto.sip.persistence.entity.AvaliacaoDesempenhoFormulario;
import br.com.zalleto.sip.persistence.entity.AvaliacaoDesempenhoPergunta;
import br.com.zalleto.sip.persistence.entity.AvaliacaoDesempenhoResposta;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.io.File;
import java.util.List;

import javax.ejb.Local;

/**
 * Performance evaluations filled in the worker portal by an evaluating worker: the forms and their
 * questions, the evaluations with their answers, and the printed evaluation.
 */
@Local
public interface AvaliacaoDesempenhoService {

    List<AvaliacaoDesempenhoFormulario> getFormularios();

    /**
     * Evaluations made by the evaluator, newest first; a null avaliado lists all of them.
     */
    List<AvaliacaoDesempenho> getAvaliacoesDesempenho(Trabalhador avaliador, Trabalhador avaliado);

    List<AvaliacaoDesempenhoPergunta> getPerguntas(AvaliacaoDesempenhoFormulario formulario);

    List<AvaliacaoDesempenhoResposta> getRespostas(AvaliacaoDesempenho avaliacao);

    void salvarAvaliacao(AvaliacaoDesempenho avaliacao) throws BusinessException;

    File getRelatorioAvaliacaoDesempenho(EntidadeMinVo entidade, AvaliacaoDesempenho avaliacao) throws BusinessException;
}
