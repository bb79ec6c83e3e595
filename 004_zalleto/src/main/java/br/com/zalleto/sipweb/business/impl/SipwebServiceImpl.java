/*
 * Stateless EJB for the worker portal's settings and for per-worker photo and notes lookups.
 * Methods run without a transaction by default; only saveParams joins or starts one. Settings are
 * rows keyed by integer id. Two flags are read straight from fixed ids, and getParams loads every
 * row into a map that saveParams later merges back.
 */
package br.com.zalleto.sipweb.business.impl;

import br.com.zalleto.sip.persistence.entity.SipwebParam;
import br.com.zalleto.sip.persistence.entity.TrabObs;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorFoto;
import br.com.zalleto.sipweb.business.api.SipwebService;
import br.com.zalleto.sipweb.util.SipwebParamsHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.lang3.StringUtils;

@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class SipwebServiceImpl implements SipwebService {

    /**
     * Id of the SipwebParam row read by isPermitirAutorizacaoHoraExtraNoPonto.
     */
    private static final int PARAM_PERMITIR_AUTORIZACAO_HORA_EXTRA_NO_PONTO = 75;
    /**
     * Id of the SipwebParam row read by exibirNomeTrabalhadorManutencaoBatidasPonto.
     */
    private static final int PARAM_EXIBIR_NOME_TRABALHADOR_MANUTENCAO_BATIDAS_PONTO = 97;

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @Override
    public SipwebParamsHelper getParams() {
        Map<Integer, SipwebParam> params = new HashMap<>();
        for (SipwebParam param : em.createQuery("SELECT s FROM SipwebParam s", SipwebParam.class).getResultList()) {
            // Rows are keyed by their own id, which SipwebParamsHelper uses for lookups.
            params.put(param.getId(), param);
        }
        return new SipwebParamsHelper(params);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void saveParams(SipwebParamsHelper params) {
        for (SipwebParam param : params.getParams().values()) {
            em.merge(param);
        }
    }

    @Override
    public boolean isPermitirAutorizacaoHoraExtraNoPonto() {
        return getBooleanParam(PARAM_PERMITIR_AUTORIZACAO_HORA_EXTRA_NO_PONTO);
    }

    @Override
    public boolean exibirNomeTrabalhadorManutencaoBatidasPonto() {
        return getBooleanParam(PARAM_EXIBIR_NOME_TRABALHADOR_MANUTENCAO_BATIDAS_PONTO);
    }

    /**
     * As in SipwebParamsHelper, only the text "true" (any case) enables a flag; a missing row
     * reads as disabled.
     */
    private boolean getBooleanParam(int id) {
        SipwebParam param = em.find(SipwebParam.class, id);
        return param != null && Boolean.parseBoolean(param.getKeyvalue());
    }

    @Override
    public byte[] getFoto(Trabalhador trabalhador) {
        TrabalhadorFoto foto = em.find(TrabalhadorFoto.class, trabalhador.getTrabalhadorPK());
        // Null also comes back when a photo row exists but holds no bytes.
        return foto != null ? foto.getFoto() : null;
    }

    @Override
    public byte[] getFotoPessoa(Trabalhador trabalhador) {
        String cpf = trabalhador.getDocumentosPessoais().getCpf();
        // A blank CPF would match unrelated contracts, so it returns null without querying.
        if (StringUtils.isBlank(cpf)) {
            return null;
        }
        List<byte[]> fotos = em.createQuery("SELECT f.foto FROM TrabalhadorFoto f, Trabalhador t "
                + "WHERE f.trabalhadorPK = t.trabalhadorPK AND t.documentosPessoais.cpf = :cpf AND f.foto IS NOT NULL "
                + "ORDER BY t.dataAdmissao DESC", byte[].class)
                .setParameter("cpf", cpf)
                .setMaxResults(1)
                .getResultList();
        return fotos.isEmpty() ? null : fotos.get(0);
    }

    @Override
    public String getObservacoes(Trabalhador trabalhador) {
        TrabObs observacoes = em.find(TrabObs.class, trabalhador.getTrabalhadorPK());
        return observacoes != null ? observacoes.getObs() : null;
    }
}
