/*
 * Handles a worker's pending inactive loans: it lists them, records a face-verified authorization
 * for them, or marks them rejected. authorizeEmprestimosInativo compares the worker's registered
 * photo with a newly captured one through the face-verification service and, on a match, builds a
 * request for registerValidacaoEmprestimoInativo. rejectEmprestimosInativo builds a request for
 * registerRejeicaoEmprestimoInativo in the same way. Both register methods first use
 * checkEmprestimosDoTrabalhador to confirm that every code is one of the worker's pending loans,
 * and only then load or change any loan. Lookups run without a transaction, while the four write
 * methods require one.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.EmprestimoInativoService;
import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.api.IaZalletoService;
import br.com.zalleto.sip.business.api.TrabalhadorService;
import br.com.zalleto.sip.business.templates.ia.faceverify.IaFaceVerifyResponse;
import br.com.zalleto.sip.business.templates.ia.faceverify.enums.IaFaceVerifyRiskLevel;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.ControleEmprestimoInativo;
import br.com.zalleto.sip.persistence.entity.ControleEmprestimoInativoStatus;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.entity.ValidacaoEmprestimoInativo;
import br.com.zalleto.sipweb.business.api.SipwebService;
import br.com.zalleto.sipweb.vo.AutoriazacaoEmprestimoInativoVo;
import br.com.zalleto.sipweb.vo.EmprestimoInativoVo;
import br.com.zalleto.sipweb.vo.ValidacaoEmprestimoInativoVo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;

/**
 * By default no transaction is used, which suits the read-only lookups; each write method
 * overrides this with REQUIRED.
 */
@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class EmprestimoInativoServiceImpl implements EmprestimoInativoService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private GenIdService genIdService;

    @EJB
    private SipwebService sipwebService;

    @EJB
    private TrabalhadorService trabalhadorService;

    @EJB
    private IaZalletoService iaZalletoService;

    /**
     * Returns the worker's loans whose status is PENDENTE as projection objects.
     * checkEmprestimosDoTrabalhador runs the same query, so the loans listed here are exactly the
     * codes the register methods will accept.
     */
    @Override
    public List<EmprestimoInativoVo> getEmprestimosInativoBy(String entidade, String registro) {
        try {
            TypedQuery<EmprestimoInativoVo> query = em.createQuery(ControleEmprestimoInativo.FIND_BY_INATIVO_TO_WS, EmprestimoInativoVo.class);
            query.setParameter("trabalhadorPK", new TrabalhadorPK(entidade, registro));
            query.setParameter("statusPendente", ControleEmprestimoInativoStatus.PENDENTE);
            return query.getResultList();
        } catch (NoResultException ex) {
            return null;
        }
    }

    /**
     * em.find returns null for an unknown code rather than throwing, so callers may get null back.
     * The catch turns provider errors, such as find rejecting a null key, into a
     * BusinessException.
     */
    private ControleEmprestimoInativo getControleEmprestimoInativoBy(Integer codigo) throws BusinessException {
        try {
            return em.find(ControleEmprestimoInativo.class, codigo);
        } catch (Exception e) {
            throw new BusinessException(String.format("Nenhum empréstimo encontrado para o código %d", codigo));
        }

    }

    /**
     * Ownership check: every requested code must be non-null and one of this worker's pending
     * loans. Duplicate codes pass. An empty list passes without any check.
     */
    private void checkEmprestimosDoTrabalhador(TrabalhadorPK trabalhadorPK, List<Integer> codigos) throws BusinessException {
        TypedQuery<EmprestimoInativoVo> query = em.createQuery(ControleEmprestimoInativo.FIND_BY_INATIVO_TO_WS, EmprestimoInativoVo.class);
        query.setParameter("trabalhadorPK", trabalhadorPK);
        query.setParameter("statusPendente", ControleEmprestimoInativoStatus.PENDENTE);
        // A set of the worker's pending codes lets each requested code be checked with a single
        // lookup.
        Set<Integer> codigosDoTrabalhador = new HashSet<Integer>();
        for (EmprestimoInativoVo emprestimo : query.getResultList()) {
            codigosDoTrabalhador.add(emprestimo.getCodigo());
        }
        // Example: if the worker's pending codes are {10, 11}, then [10, 11] passes, but [10, 12]
        // throws on 12 and a null entry throws with "null" in the message.
        for (Integer codigo : codigos) {
            if (codigo == null || !codigosDoTrabalhador.contains(codigo)) {
                throw new BusinessException(String.format("Nenhum empréstimo encontrado para o código %d", codigo));
            }
        }
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void registerValidacaoEmprestimoInativo(AutoriazacaoEmprestimoInativoVo validacaoWsVo) throws BusinessException {
        if (validacaoWsVo == null) {
            throw new BusinessException("Validação não informada");
        }

        // The checks run in this order, so a missing photo is reported before a missing loan list,
        // and ownership is checked only after both are present.
        if (validacaoWsVo.getFoto() == null || validacaoWsVo.getFoto().isEmpty()) {
            throw new BusinessException("Foto utilizada para biometria facial não informada");
        }

        if (validacaoWsVo.getEmprestimos() == null || validacaoWsVo.getEmprestimos().isEmpty()) {
            throw new BusinessException("Informe os códigos dos empréstimos para a validação");
        }

        checkEmprestimosDoTrabalhador(new TrabalhadorPK(validacaoWsVo.getEntidade(), validacaoWsVo.getRegistro()), validacaoWsVo.getEmprestimos());

        // The new id comes from the named generator. The photo arrives as Base64 text and is
        // stored as decoded bytes. The score is stored exactly as it was received.
        ValidacaoEmprestimoInativo validacao = new ValidacaoEmprestimoInativo(genIdService.getNext("GEN_VALIDACAO_EMPRESTIMO").intValue(), Base64.decodeBase64(validacaoWsVo.getFoto()), validacaoWsVo.getScore());

        for (Integer codigo : validacaoWsVo.getEmprestimos()) {
            ControleEmprestimoInativo controle = getControleEmprestimoInativoBy(codigo);
            validacao.addEmprestimo(controle);
        }

        // The validation is persisted only after every code has been loaded and attached to it.
        em.persist(validacao);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void registerRejeicaoEmprestimoInativo(ValidacaoEmprestimoInativoVo validacao) throws BusinessException {
        // The try covers the whole method, so every failure inside it ends in the single generic
        // exception thrown below.
        try {
            Trabalhador trabalhador = trabalhadorService.findBy(new TrabalhadorPK(validacao.getEntidade(), validacao.getRegistro()));

            // The worker's existence is checked before ownership of the loans.
            if (trabalhador == null) {
                throw new BusinessException(String.format("Nenhum trabalhador encontrado para o registro %s na empresa %s.", validacao.getRegistro(), validacao.getEntidade()));
            }

            checkEmprestimosDoTrabalhador(new TrabalhadorPK(validacao.getEntidade(), validacao.getRegistro()), validacao.getEmprestimos());

            for (Integer codigo : validacao.getEmprestimos()) {
                ControleEmprestimoInativo controle = getControleEmprestimoInativoBy(codigo);

                // This branch is reached when em.find returns null for a code.
                if (controle != null) {
                    controle.setStatus(ControleEmprestimoInativoStatus.REJEITADO);
                    // Rejection changes only the status of each listed loan; no validation record
                    // is created.
                    em.merge(controle);
                } else {
                    throw new BusinessException(String.format("Nenhum empréstimo encontrado para o código %d", codigo));
                }
            }
        } catch (Exception e) {
            // Any exception, including the specific BusinessExceptions above and a
            // NullPointerException from a null argument, is replaced by this one message, and the
            // original cause is not kept.
            throw new BusinessException("Não foi possível registrar a rejeição dos empréstimos");
        }
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void authorizeEmprestimosInativo(Trabalhador trabalhador, String foto, List<EmprestimoInativoVo> emprestimos) throws BusinessException {
        // The worker's own photo is tried first; the person photo is the fallback when it is
        // absent.
        byte[] fotoCadastro = sipwebService.getFoto(trabalhador);

        if (fotoCadastro == null) {
            fotoCadastro = sipwebService.getFotoPessoa(trabalhador);
        }

        if (fotoCadastro == null) {
            throw new BusinessException("Nenhuma foto encontrada no cadastro do trabalhador para a autorização.");
        } else if (StringUtils.isBlank(foto)) {
            throw new BusinessException("Nenhuma foto capturada para a autorização.");
        } else if (emprestimos.isEmpty()) {
            throw new BusinessException("Nenhum empréstimo selecionado para a autorização.");
        } else {
            IaFaceVerifyRiskLevel riskLevel;
            // The risk level is always HIGH, whatever the worker or the loans.
            riskLevel = IaFaceVerifyRiskLevel.HIGH;

            // The registered photo is held as bytes and is encoded so that both images are sent as
            // Base64 strings. The captured photo is passed unchanged and is decoded later, when
            // the validation is stored.
            IaFaceVerifyResponse response = iaZalletoService.faceVerify(Base64.encodeBase64String(fotoCadastro),
                    foto,
                    riskLevel);

            if (response != null) {
                if (response.isMatch()) {
                    AutoriazacaoEmprestimoInativoVo validacaoEmprestimo = new AutoriazacaoEmprestimoInativoVo();
                    validacaoEmprestimo.setEntidade(trabalhador.getTrabalhadorPK().getEntidade());
                    validacaoEmprestimo.setRegistro(trabalhador.getTrabalhadorPK().getRegistro());
                    validacaoEmprestimo.setFoto(foto);
                    // The service's score is scaled by 100 and truncated toward zero. For example,
                    // 0.876 is stored as 87, and 0.999 as 99.
                    validacaoEmprestimo.setScore((int) (response.getScore() * 100));

                    for (EmprestimoInativoVo emprestimo : emprestimos) {
                        validacaoEmprestimo.getEmprestimos().add(emprestimo.getCodigo());
                    }

                    // This is a direct self-call, not a call through the container, so it runs in
                    // the current transaction and repeats the input and ownership checks.
                    registerValidacaoEmprestimoInativo(validacaoEmprestimo);
                } else {
                    // When the service gives no reason, the message tells the user to center their
                    // face in the camera image.
                    throw new BusinessException(String.format("Biometria facial inválida. %s.",
                            StringUtils.isBlank(response.getMotivo()) ? "Tente novamente centralizando o rosto na imagem da câmera" : response.getMotivo()));
                }
            } else {
                throw new BusinessException("Nenhum retorno obtido da API de biometria facial. Tente novamente mais tarde.");
            }
        }
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void rejectEmprestimosInativo(Trabalhador trabalhador, List<EmprestimoInativoVo> emprestimos) throws BusinessException {
        if (trabalhador == null) {
            throw new BusinessException("Trabalhador vinculado ao empréstimo não informado.");
        } else if (emprestimos.isEmpty()) {
            throw new BusinessException("Nenhum empréstimo informado para rejeição.");
        } else {
            ValidacaoEmprestimoInativoVo validacao = new ValidacaoEmprestimoInativoVo();
            validacao.setEntidade(trabalhador.getTrabalhadorPK().getEntidade());
            validacao.setRegistro(trabalhador.getTrabalhadorPK().getRegistro());

            for (EmprestimoInativoVo emprestimo : emprestimos) {
                validacao.getEmprestimos().add(emprestimo.getCodigo());
            }

            // Like the authorization path, this is a direct call within the current transaction.
            // The target method checks the worker and the ownership of the loans again.
            registerRejeicaoEmprestimoInativo(validacao);
        }
    }
}
