/*
 * Stateless EJB behind performance evaluations. It lists forms, evaluations by evaluator and the
 * questions and answers of each, saves evaluations with their answers, and prints one as a PDF.
 * Reads run outside transactions, while salvarAvaliacao uses the container default. New ids come
 * from nextId, which reads the table's current maximum. Because of that, a new evaluation and all
 * its answers get their ids inside one save call, before the persist.
 */
package br.com.zalleto.sipweb.impl;

import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.AvaliacaoDesempenho;
import br.com.zalleto.sip.persistence.entity.AvaliacaoDesempenhoFormulario;
import br.com.zalleto.sip.persistence.entity.AvaliacaoDesempenhoPergunta;
import br.com.zalleto.sip.persistence.entity.AvaliacaoDesempenhoResposta;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sipweb.api.AvaliacaoDesempenhoService;

import java.io.File;
import java.util.Date;
import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

/**
 * Keys of AVA_DES and AVA_DES_FORM_RESP have no generator, so new rows are numbered as the highest
 * id plus one.
 */
@Stateless
public class AvaliacaoDesempenhoServiceImpl implements AvaliacaoDesempenhoService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<AvaliacaoDesempenhoFormulario> getFormularios() {
        return em.createQuery("SELECT f FROM AvaliacaoDesempenhoFormulario f ORDER BY f.nome", AvaliacaoDesempenhoFormulario.class)
                .getResultList();
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<AvaliacaoDesempenho> getAvaliacoesDesempenho(Trabalhador avaliador, Trabalhador avaliado) {
        // Fetch joins load the evaluated worker and the form along with each evaluation. The
        // avaliado clause is appended only when one is given, newest evaluation first.
        TypedQuery<AvaliacaoDesempenho> query = em.createQuery("SELECT a FROM AvaliacaoDesempenho a "
                + "LEFT JOIN FETCH a.avaliado LEFT JOIN FETCH a.formulario "
                + "WHERE a.avaliador.trabalhadorPK = :avaliadorPK "
                + (avaliado != null ? "AND a.avaliado.trabalhadorPK = :avaliadoPK " : "")
                + "ORDER BY a.dataAvaliacao DESC", AvaliacaoDesempenho.class)
                .setParameter("avaliadorPK", avaliador.getTrabalhadorPK());
        // The parameter is bound only when its clause was added. JPA rejects binding a name the
        // query does not contain.
        if (avaliado != null) {
            query.setParameter("avaliadoPK", avaliado.getTrabalhadorPK());
        }
        return query.getResultList();
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<AvaliacaoDesempenhoPergunta> getPerguntas(AvaliacaoDesempenhoFormulario formulario) {
        return em.createQuery("SELECT p FROM AvaliacaoDesempenhoPergunta p WHERE p.formularioId = :formularioId ORDER BY p.sequencia", AvaliacaoDesempenhoPergunta.class)
                .setParameter("formularioId", formulario == null ? null : formulario.getId())
                .getResultList();
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<AvaliacaoDesempenhoResposta> getRespostas(AvaliacaoDesempenho avaliacao) {
        return em.createQuery(AvaliacaoDesempenhoResposta.FIND_BY_AVALIACAO, AvaliacaoDesempenhoResposta.class)
                .setParameter("avaliacaoId", avaliacao.getId())
                .getResultList();
    }

    /**
     * A new evaluation (id 0) gets its id and registration date here, and its answers are numbered
     * and pointed at it again so they carry the new id; an existing one is merged.
     */
    @Override
    public void salvarAvaliacao(AvaliacaoDesempenho avaliacao) throws BusinessException {
        // The three associations are checked before any id is taken, so an invalid evaluation
        // consumes nothing.
        if (avaliacao.getAvaliador() == null || avaliacao.getAvaliado() == null || avaliacao.getFormulario() == null) {
            throw new BusinessException("A avaliação precisa de avaliador, avaliado e formulário.");
        }
        // id is a primitive int, so 0 rather than null marks an unsaved evaluation.
        if (avaliacao.getId() == 0) {
            avaliacao.setId(nextId("AvaliacaoDesempenho"));
            avaliacao.setDataCadastro(new Date());
            if (avaliacao.getDataAvaliacao() == null) {
                avaliacao.setDataAvaliacao(avaliacao.getDataCadastro());
            }
            if (avaliacao.getRespostas() != null) {
                // One maximum is read for the whole batch and then incremented per answer. With a
                // current maximum of 40, three answers get 41, 42 and 43.
                int respostaId = nextId("AvaliacaoDesempenhoResposta");
                for (AvaliacaoDesempenhoResposta resposta : avaliacao.getRespostas()) {
                    resposta.setId(respostaId++);
                    // Each answer is pointed at the evaluation again, which now holds its new id.
                    resposta.setAvaliacao(avaliacao);
                }
            }
            em.persist(avaliacao);
        } else {
            em.merge(avaliacao);
        }
    }

    private int nextId(String entidade) {
        // The entity name is spliced into the JPQL, so it must be a mapped entity. COALESCE makes
        // an empty table yield 1.
        return em.createQuery("SELECT COALESCE(MAX(e.id), 0) + 1 FROM " + entidade + " e", Integer.class).getSingleResult();
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public File getRelatorioAvaliacaoDesempenho(EntidadeMinVo entidade, AvaliacaoDesempenho avaliacao) throws BusinessException {
        try {
            // The report's rows are the evaluation's answers, and the entity and the evaluation go
            // in as the ENTIDADE and AVALIACAO parameters.
            return new ReportBuilder("reports/sipweb/avaliacao-desempenho")
                    .beans(getRespostas(avaliacao))
                    .addParameter("ENTIDADE", entidade)
                    .addParameter("AVALIACAO", avaliacao)
                    .build()
                    .exportToPdfFile();
        } catch (BusinessException e) {
            // A BusinessException passes through with its own message. Any other exception is
            // wrapped with a generic message and kept as the cause.
            throw e;
        } catch (Exception e) {
            throw new BusinessException("Não foi possível gerar o relatório da avaliação de desempenho.", e);
        }
    }
}
