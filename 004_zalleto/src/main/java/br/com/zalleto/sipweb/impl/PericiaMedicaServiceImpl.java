/*
 * Back end of the medical-examination module. It provides lookups for CID codes, doctors, expert
 * doctors and leave types, and it maintains question forms with their questions and options,
 * appointments (PericiaAgenda), and examinations (Pericia) with their answers. It also produces
 * two PDFs, the examination guide and the appointment receipt. Queries run without a transaction,
 * while saves and deletes use the container's default one. An id of 0 marks an unsaved object, and
 * nextId numbers new rows as the highest id plus one. An appointment can take only one
 * examination, and once it has one it can no longer be removed.
 */
package br.com.zalleto.sipweb.impl;

import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.Cid;
import br.com.zalleto.sip.persistence.entity.CodigoAfastamento;
import br.com.zalleto.sip.persistence.entity.Medico;
import br.com.zalleto.sip.persistence.entity.Pericia;
import br.com.zalleto.sip.persistence.entity.PericiaAgenda;
import br.com.zalleto.sip.persistence.entity.PericiaFormulario;
import br.com.zalleto.sip.persistence.entity.PericiaFormularioPergunta;
import br.com.zalleto.sip.persistence.entity.PericiaFormularioPerguntaOpcao;
import br.com.zalleto.sip.persistence.entity.PericiaFormularioResposta;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sipweb.api.CadastroLayoutWebService;
import br.com.zalleto.sipweb.api.CadastroLayoutWebService.TipoLayout;
import br.com.zalleto.sipweb.api.PericiaMedicaService;

import java.io.OutputStream;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import net.sf.jasperreports.engine.JRException;

import org.apache.commons.lang3.StringUtils;

/**
 * The PERICIA tables have no generators, so new rows are numbered as the highest id plus one.
 */
@Stateless
public class PericiaMedicaServiceImpl implements PericiaMedicaService {

    /**
     * Cap on the results of a CID search.
     */
    private static final int MAX_CIDS = 100;
    /**
     * Cap on the examination list; with the newest-first ordering, only the 50 most recent are
     * returned.
     */
    private static final int MAX_PERICIAS = 50;

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private CadastroLayoutWebService cadastroLayoutWebService;

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<Cid> getCids(String filtro) {
        // The filter is upper-cased and wrapped in %, and matches either the code or the name. A
        // null or empty filter becomes "%%" and returns the first 100 codes; "a1" becomes "%A1%".
        return em.createQuery("SELECT c FROM Cid c WHERE UPPER(c.codigo) LIKE CAST(:filtro AS string) OR UPPER(c.nome) LIKE CAST(:filtro AS string) ORDER BY c.codigo", Cid.class)
                .setParameter("filtro", "%" + StringUtils.upperCase(StringUtils.defaultString(filtro)) + "%")
                .setMaxResults(MAX_CIDS)
                .getResultList();
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<Medico> getMedicos(String nome) {
        // A null name is replaced by an empty string before it is bound to the named query.
        return em.createQuery(Medico.FIND_BY_NOME, Medico.class)
                .setParameter("param", StringUtils.defaultString(nome))
                .getResultList();
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<Medico> getMedicosPeritos(String nome) {
        return em.createQuery(Medico.FIND_PERITOS_BY_NOME, Medico.class)
                .setParameter("nome", StringUtils.defaultString(nome))
                .getResultList();
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<CodigoAfastamento> getAfastramentosTipos(String entidadeId, String nome) {
        return em.createQuery(CodigoAfastamento.FIND_BY_NOME_ENTIDADE, CodigoAfastamento.class)
                .setParameter("nome", StringUtils.defaultString(nome))
                .setParameter("entidadeId", entidadeId)
                .getResultList();
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<PericiaFormulario> getFormularios(Integer medicoId, String nome) {
        // A contains-match on the upper-cased form name. The doctor condition and its parameter
        // are added only when medicoId is given, because binding a parameter that is absent from
        // the query fails. The left fetch join keeps forms that have no doctor.
        TypedQuery<PericiaFormulario> query = em.createQuery("SELECT f FROM PericiaFormulario f LEFT JOIN FETCH f.medico m "
                + "WHERE UPPER(f.nome) LIKE :nome " + (medicoId != null ? "AND m.codigo = :medicoId " : "")
                + "ORDER BY f.nome", PericiaFormulario.class)
                .setParameter("nome", "%" + StringUtils.upperCase(StringUtils.defaultString(nome)) + "%");
        if (medicoId != null) {
            query.setParameter("medicoId", medicoId);
        }
        return query.getResultList();
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<PericiaFormulario> getFormularios(Integer medicoId, boolean superUser) {
        // A super user sees every form. Anyone else sees the shared forms that have no doctor,
        // plus the given doctor's own; with a null medicoId, only the shared ones.
        TypedQuery<PericiaFormulario> query = em.createQuery("SELECT f FROM PericiaFormulario f LEFT JOIN FETCH f.medico m "
                + (superUser ? "" : (medicoId != null ? "WHERE m IS NULL OR m.codigo = :medicoId " : "WHERE m IS NULL "))
                + "ORDER BY f.nome", PericiaFormulario.class);
        if (!superUser && medicoId != null) {
            query.setParameter("medicoId", medicoId);
        }
        return query.getResultList();
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public PericiaFormulario getFormulario(int id) throws BusinessException {
        // DISTINCT collapses the copies of the form that the fetch join over its questions
        // produces, one per question.
        List<PericiaFormulario> formularios = em.createQuery("SELECT DISTINCT fo FROM PericiaFormulario fo "
                + "LEFT JOIN FETCH fo.periciaFormularioPerguntas LEFT JOIN FETCH fo.medico WHERE fo.id = :id", PericiaFormulario.class)
                .setParameter("id", id)
                .getResultList();
        if (formularios.isEmpty()) {
            throw new BusinessException("Formulário não encontrado.");
        }
        PericiaFormulario formulario = formularios.get(0);
        // The fetch does not order the questions, so they are sorted in memory by sequence,
        // changing the loaded list in place.
        Collections.sort(formulario.getPericiaFormularioPerguntas(), (a, b) -> Integer.compare(a.getSequencia(), b.getSequencia()));
        return formulario;
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public boolean isFormularioEditavel(int id) {
        // The editable check is the named query's single boolean result.
        return em.createQuery(PericiaFormulario.IS_FORMULARIO_EDITAVEL, Boolean.class)
                .setParameter("formularioId", id)
                .getSingleResult();
    }

    /**
     * New questions and options (id 0) are numbered before the merge, which inserts or updates the
     * whole form.
     */
    @Override
    public void salvarFormulario(PericiaFormulario formulario) {
        // A new form is numbered from the PericiaFormulario table before its children.
        if (formulario.getId() == 0) {
            formulario.setId(nextId("PericiaFormulario"));
        }
        // Each next id is read once and then counted up locally, so new items saved together get
        // consecutive ids. For example, with 40 as the highest question id, two new questions get
        // 41 and 42.
        int perguntaId = nextId("PericiaFormularioPergunta");
        int opcaoId = nextId("PericiaFormularioPerguntaOpcao");
        for (PericiaFormularioPergunta pergunta : formulario.getPericiaFormularioPerguntas()) {
            // Back-references are set on every child so the merge writes their foreign keys.
            pergunta.setPericiaFormulario(formulario);
            if (pergunta.getId() == 0) {
                pergunta.setId(perguntaId++);
            }
            for (PericiaFormularioPerguntaOpcao opcao : pergunta.getPericiaFormularioPerguntaOpcoes()) {
                opcao.setPericiaFormularioPergunta(pergunta);
                if (opcao.getId() == 0) {
                    opcao.setId(opcaoId++);
                }
            }
        }
        // The managed copy returned by merge is not kept; the caller's object already carries the
        // ids assigned above.
        em.merge(formulario);
    }

    @Override
    public void excluirFormulario(int id) {
        // Deletion goes through the stored row; an unknown id does nothing.
        PericiaFormulario formulario = em.find(PericiaFormulario.class, id);
        if (formulario != null) {
            em.remove(formulario);
        }
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<PericiaFormularioPergunta> getPerguntas(int formularioId) {
        return em.createQuery(PericiaFormularioPergunta.FIND_BY_FORMULARIO, PericiaFormularioPergunta.class)
                .setParameter("formularioId", formularioId)
                .getResultList();
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<PericiaFormularioResposta> getRespostas(int periciaId) {
        return em.createQuery(PericiaFormularioResposta.FIND_BY_PERICIA, PericiaFormularioResposta.class)
                .setParameter("periciaId", periciaId)
                .getResultList();
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public PericiaAgenda getPericiaAgendamento(Integer protocolo, Integer medicoId, boolean superUser) throws BusinessException {
        // A null protocol is searched as 0, which nextId never hands out because it starts at 1,
        // so it ends in "not found". The worker and the worker's current position are fetched with
        // the appointment.
        List<PericiaAgenda> agendas = em.createQuery("SELECT a FROM PericiaAgenda a JOIN FETCH a.trabalhador t LEFT JOIN FETCH t.cargoAtual "
                + "WHERE a.id = :id", PericiaAgenda.class)
                .setParameter("id", protocolo == null ? 0 : protocolo)
                .getResultList();
        if (agendas.isEmpty()) {
            throw new BusinessException("Protocolo de agendamento não encontrado.");
        }
        PericiaAgenda agenda = agendas.get(0);
        // Unless the user is a super user, the appointment's expert must be the given doctor; a
        // null medicoId never matches.
        if (!superUser && !agenda.getPeritoId().equals(medicoId)) {
            throw new BusinessException("O agendamento pertence a outro médico perito.");
        }
        // One examination per appointment: a protocol already used is refused.
        if (existePericia(agenda.getId())) {
            throw new BusinessException("Já existe uma perícia registrada para este agendamento.");
        }
        return agenda;
    }

    private boolean existePericia(int protocolo) {
        // Examinations point to their appointment through protocoloAgendamento.
        return em.createQuery("SELECT COUNT(p) FROM Pericia p WHERE p.protocoloAgendamento = :protocolo", Long.class)
                .setParameter("protocolo", protocolo)
                .getSingleResult() > 0;
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<Pericia> getPericias(Integer peritoId, Date inicio, Date fim, TrabalhadorPK trabalhadorPK) {
        // "WHERE 1 = 1" lets every optional filter be appended as "AND ...", and only the filters
        // that were given get a parameter bound. The result is capped at MAX_PERICIAS.
        TypedQuery<Pericia> query = em.createQuery("SELECT p FROM Pericia p JOIN FETCH p.trabalhador t JOIN FETCH p.medico "
                + "JOIN FETCH p.perito pe JOIN FETCH p.formulario WHERE 1 = 1 "
                + (peritoId != null ? "AND pe.codigo = :peritoId " : "")
                + (inicio != null ? "AND p.dataHora >= :inicio " : "")
                + (fim != null ? "AND p.dataHora <= :fim " : "")
                + (trabalhadorPK != null ? "AND t.trabalhadorPK = :trabalhadorPK " : "")
                + "ORDER BY p.dataHora DESC", Pericia.class)
                .setMaxResults(MAX_PERICIAS);
        if (peritoId != null) {
            query.setParameter("peritoId", peritoId);
        }
        if (inicio != null) {
            query.setParameter("inicio", inicio);
        }
        if (fim != null) {
            // The end date is moved to the last time of its day, so examinations during that whole
            // day are included.
            query.setParameter("fim", SIPDateUtil.withLastTimeOfDay(fim));
        }
        if (trabalhadorPK != null) {
            query.setParameter("trabalhadorPK", trabalhadorPK);
        }
        return query.getResultList();
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public Pericia getPericia(int id) throws BusinessException {
        try {
            // An id with no examination becomes a business error.
            return em.createQuery(Pericia.FIND_BY_ID, Pericia.class)
                    .setParameter("periciaId", id)
                    .getSingleResult();
        } catch (NoResultException e) {
            throw new BusinessException("Perícia não encontrada.");
        }
    }

    /**
     * A new examination (id 0) is dated now; its answers, new ones numbered here, are saved with it.
     */
    @Override
    public void salvarPericia(Pericia pericia) throws BusinessException {
        // An examination cannot be saved without an expert doctor linked to the logged-in user.
        if (pericia.getPerito() == null) {
            throw new BusinessException("É necessário que haja um médico perito relacionado ao usuário logado.");
        }
        // Whether the examination is new is captured before the id is assigned, because afterwards
        // the id is no longer 0.
        boolean nova = pericia.getId() == 0;
        if (nova) {
            pericia.setId(nextId("Pericia"));
            pericia.setDataHora(new Date());
        }
        // Answers are numbered like form questions: one read of the next id, then a local counter
        // for each answer still at 0.
        int respostaId = nextId("PericiaFormularioResposta");
        for (PericiaFormularioResposta resposta : pericia.getPericiaRespostas()) {
            resposta.setPericia(pericia);
            if (resposta.getId() == 0) {
                resposta.setId(respostaId++);
            }
        }
        // A new examination is persisted; an existing one is merged.
        if (nova) {
            em.persist(pericia);
        } else {
            em.merge(pericia);
        }
    }

    @Override
    public void excluirPericia(int id) throws BusinessException {
        // An examination with a leave recorded against it cannot be deleted.
        if (em.createQuery("SELECT COUNT(a) FROM PericiaAfastamento a WHERE a.id.periciaId = :id", Long.class)
                .setParameter("id", id)
                .getSingleResult() > 0) {
            throw new BusinessException("A perícia possui afastamento lançado e não pode ser excluída.");
        }
        Pericia stored = em.find(Pericia.class, id);
        if (stored != null) {
            em.remove(stored);
        }
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public OutputStream getGuiaPericiaMedica(Pericia pericia) throws BusinessException {
        // The examination is reloaded by id, so the guide reflects the stored data and fails with
        // "not found" if it was deleted. Its answers are passed to the report as RESPOSTAS.
        Pericia completa = getPericia(pericia.getId());
        try {
            return new ReportBuilder(LayoutWebFiles.getReport(cadastroLayoutWebService, TipoLayout.GUIA_PERICIA_MEDICA, "reports/sipweb/guia-pericia-medica"))
                    .beans(Collections.singletonList(completa))
                    .addParameter("RESPOSTAS", getRespostas(completa.getId()))
                    .build()
                    .exportToPdfStream();
        } catch (JRException e) {
            throw new BusinessException("Não foi possível gerar a guia de perícia médica.", e);
        }
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<PericiaAgenda> getConsultas(Medico perito, Date inicio, Date fim, Trabalhador trabalhador) {
        // Keeps appointments that overlap the range: ending at or after the start and beginning
        // before the end of the last day. An appointment running across midnight into the first
        // day is therefore included. The worker filter uses entity and registration.
        TypedQuery<PericiaAgenda> query = em.createQuery("SELECT a FROM PericiaAgenda a WHERE 1 = 1 "
                + (inicio != null ? "AND a.dataHoraConsultaFim >= :inicio " : "")
                + (fim != null ? "AND a.dataHoraConsultaInicio <= :fim " : "")
                + (perito != null ? "AND a.peritoId = :peritoId " : "")
                + (trabalhador != null ? "AND a.entidadeId = :entidadeId AND a.registro = :registro " : "")
                + "ORDER BY a.dataHoraConsultaInicio", PericiaAgenda.class);
        if (inicio != null) {
            query.setParameter("inicio", inicio);
        }
        if (fim != null) {
            query.setParameter("fim", SIPDateUtil.withLastTimeOfDay(fim));
        }
        if (perito != null) {
            query.setParameter("peritoId", perito.getCodigo());
        }
        if (trabalhador != null) {
            query.setParameter("entidadeId", trabalhador.getTrabalhadorPK().getEntidade());
            query.setParameter("registro", trabalhador.getTrabalhadorPK().getRegistro());
        }
        return query.getResultList();
    }

    @Override
    public PericiaAgenda salvarConsulta(PericiaAgenda consulta) {
        // A new appointment gets the next id and a registration time, is persisted, and the same
        // instance is returned. An existing one is merged and the managed copy is returned.
        if (consulta.getId() == 0) {
            consulta.setId(nextId("PericiaAgenda"));
            consulta.setDataHoraCadastro(new Date());
            em.persist(consulta);
            return consulta;
        }
        return em.merge(consulta);
    }

    @Override
    public void removerConsulta(PericiaAgenda consulta) throws BusinessException {
        // An appointment that already has an examination stays, so the examination keeps its
        // protocol.
        if (existePericia(consulta.getId())) {
            throw new BusinessException("A consulta já possui perícia registrada e não pode ser removida.");
        }
        PericiaAgenda stored = em.find(PericiaAgenda.class, consulta.getId());
        if (stored != null) {
            em.remove(stored);
        }
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public OutputStream getComprovanteAgendamento(PericiaAgenda consulta) throws BusinessException {
        try {
            // The receipt is rendered from the passed appointment as it is, without reloading it.
            return new ReportBuilder(LayoutWebFiles.getReport(cadastroLayoutWebService, TipoLayout.AGENDAMENTO_PERICIA, "reports/sipweb/comprovante-agendamento-pericia"))
                    .beans(Collections.singletonList(consulta))
                    .build()
                    .exportToPdfStream();
        } catch (JRException e) {
            throw new BusinessException("Não foi possível gerar o comprovante de agendamento.", e);
        }
    }

    private int nextId(String entidade) {
        // The entity name is concatenated into the JPQL, so only the fixed names used in this
        // class are passed. An empty table gives 1.
        return em.createQuery("SELECT COALESCE(MAX(e.id), 0) + 1 FROM " + entidade + " e", Integer.class).getSingleResult();
    }
}
