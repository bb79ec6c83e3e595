/*
 * Stateless EJB behind the time-clock web service. It records punches sent as text fields and
 * reads them back in two shapes. BatidaWsVo keeps Date values and is used for single lookups and
 * the latest punches of a worker. BatidaExternaWsVo carries dd-MM-yyyy strings and is used for a
 * badge's punches in a period. Stored writes go through PontoWebService, while list queries use
 * the persistence context directly.
 */
package br.com.zalleto.sipweb.impl;

import br.com.zalleto.sip.business.api.PontoWebService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.PontoWeb;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.enums.PontoWebTipo;
import br.com.zalleto.sipweb.api.BatidasWsService;
import br.com.zalleto.sipweb.vo.ws.BatidaExternaWsVo;
import br.com.zalleto.sipweb.vo.ws.BatidaWsVo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
public class BatidasWsServiceImpl implements BatidasWsService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private PontoWebService pontoWebService;

    @Override
    public Integer save(BatidaWsVo batidaWsVo) throws BusinessException {
        // dataHora must be "dd-MM-yyyy HH:mm" and dataReferencia "dd-MM-yyyy", e.g. "05-03-2021
        // 08:00" and "05-03-2021". A null from either parse rejects the punch.
        Date dataHora = SIPDateUtil.toDate("dd-MM-yyyy HH:mm", batidaWsVo.getDataHora());
        Date dataReferencia = SIPDateUtil.toDate("dd-MM-yyyy", batidaWsVo.getDataReferencia());
        if (dataHora == null || dataReferencia == null) {
            throw new BusinessException("Data inválida. Utilize dd-MM-yyyy HH:mm para dataHora e dd-MM-yyyy para dataReferencia.");
        }
        // The punch type must be one PontoWebTipo.getBy recognizes. The raw value is echoed in the
        // message.
        if (PontoWebTipo.getBy(batidaWsVo.getTipoBatida()) == null) {
            throw new BusinessException("Tipo de batida inválido: " + batidaWsVo.getTipoBatida() + ".");
        }
        // The worker is found by the composite key of entity code and registration. Validation
        // happens before any PontoWeb is built, so a rejected request creates nothing.
        Trabalhador trabalhador = em.find(Trabalhador.class, new TrabalhadorPK(batidaWsVo.getEntidadeCodigo(), batidaWsVo.getRegistro()));
        if (trabalhador == null) {
            throw new BusinessException(String.format("Trabalhador não encontrado (Entidade: %s; Registro: %s).", batidaWsVo.getEntidadeCodigo(), batidaWsVo.getRegistro()));
        }
        PontoWeb pontoWeb = new PontoWeb();
        pontoWeb.setTrabalhador(trabalhador);
        pontoWeb.setDataHora(dataHora);
        pontoWeb.setDataReferencia(dataReferencia);
        pontoWeb.setLatitude(batidaWsVo.getLatitude());
        pontoWeb.setLongitude(batidaWsVo.getLongitude());
        pontoWeb.setIp(batidaWsVo.getIp());
        pontoWeb.setTipo(batidaWsVo.getTipoBatida());
        // The collector type is optional, and only its code is stored.
        pontoWeb.setTipoColetor(batidaWsVo.getTipoColetor() != null ? batidaWsVo.getTipoColetor().getCodigo() : null);
        // The caller receives the NSR of the record PontoWebService saved, not its id.
        return pontoWebService.save(pontoWeb).getNsr();
    }

    @Override
    public BatidaWsVo findBy(Integer id) throws ClassNotFoundException {
        PontoWeb pontoWeb = pontoWebService.findBy(id);
        if (pontoWeb == null) {
            // A missing punch is signalled with ClassNotFoundException whose message is the
            // requested id.
            throw new ClassNotFoundException(String.valueOf(id));
        }
        return toBatidaWsVo(pontoWeb);
    }

    @Override
    public List<BatidaWsVo> findLastsBy(TrabalhadorPK trabalhadorPK, int quantidadeRegistro) {
        List<BatidaWsVo> result = new ArrayList<>();
        // Newest first, capped at quantidadeRegistro rows. JPA rejects a negative limit with
        // IllegalArgumentException.
        for (PontoWeb pontoWeb : em.createQuery("SELECT pw FROM PontoWeb pw WHERE pw.entidadeCodigo = :entidadeCodigo AND pw.registro = :registro "
                + "ORDER BY pw.dataHora DESC", PontoWeb.class)
                .setParameter("entidadeCodigo", trabalhadorPK.getEntidade())
                .setParameter("registro", trabalhadorPK.getRegistro())
                .setMaxResults(quantidadeRegistro)
                .getResultList()) {
            result.add(toBatidaWsVo(pontoWeb));
        }
        return result;
    }

    @Override
    public List<BatidaExternaWsVo> findBatidasOfTrabalhadorByPeriodo(String numeroCartao, Date dataInicial, Date dataFinal) {
        List<BatidaExternaWsVo> result = new ArrayList<>();
        // BETWEEN includes both bounds. Results are oldest first, and the badge number in the
        // result is the one the caller passed.
        for (PontoWeb pontoWeb : em.createQuery("SELECT pw FROM PontoWeb pw JOIN pw.trabalhador t WHERE t.ponto.numeroCartao = :numeroCartao "
                + "AND pw.dataHora BETWEEN :dataInicial AND :dataFinal ORDER BY pw.dataHora", PontoWeb.class)
                .setParameter("numeroCartao", numeroCartao)
                .setParameter("dataInicial", dataInicial)
                .setParameter("dataFinal", dataFinal)
                .getResultList()) {
            result.add(BatidaExternaWsVo.builder()
                    .numeroCartao(numeroCartao)
                    .dataHora(SIPDateUtil.toString("dd-MM-yyyy HH:mm", pontoWeb.getDataHora()))
                    .latitude(pontoWeb.getLatitude())
                    .longitude(pontoWeb.getLongitude())
                    .ip(pontoWeb.getIp())
                    .tipoBatida(pontoWeb.getTipo())
                    .dataReferencia(SIPDateUtil.toString("dd-MM-yyyy", pontoWeb.getDataReferencia()))
                    .tipoColetor(pontoWeb.getTipoColetorEnum())
                    .build());
        }
        return result;
    }

    private BatidaWsVo toBatidaWsVo(PontoWeb pontoWeb) {
        return new BatidaWsVo(pontoWeb.getDataHora(), pontoWeb.getLatitude(), pontoWeb.getLongitude(), pontoWeb.getIp(),
                pontoWeb.getEntidadeCodigo(), pontoWeb.getRegistro(), pontoWeb.getTipo(), pontoWeb.getDataReferencia(), pontoWeb.getTipoColetorEnum());
    }
}
