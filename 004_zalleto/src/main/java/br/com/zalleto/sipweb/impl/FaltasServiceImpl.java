/*
 * Copies one recorded absence to every worker who shares a chosen attribute with the absent
 * worker, and saves each copy through CadastroEventuaisService. replicar reloads the source, asks
 * findTrabalhadores for the targets and builds each copy from the source's values and the target's
 * unit. It collects failures per worker and throws them together only after every worker was
 * tried.
 */
package br.com.zalleto.sipweb.impl;

import br.com.zalleto.sip.business.api.CadastroEventuaisService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.business.util.exception.LancamentoFaltaException;
import br.com.zalleto.sip.business.util.exception.LancamentoFaltaExceptionList;
import br.com.zalleto.sip.persistence.entity.Falta;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.enums.geral.TipoReplicacao;
import br.com.zalleto.sipweb.api.FaltasService;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Runs outside any container transaction, so each saved copy commits on its own and one failing
 * worker never undoes the copies saved before it.
 */
@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class FaltasServiceImpl implements FaltasService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;
    @EJB
    private CadastroEventuaisService eventuaisService;

    @Override
    public void replicar(Falta falta, TipoReplicacao tipoReplicacao, Integer codigoUsuario) throws LancamentoFaltaExceptionList {
        // Reloads the source by id and entity so the copies read its stored values, the event
        // included, rather than the caller's object.
        Falta origem = eventuaisService.getFaltaFetched(falta.getId(), falta.getEntidadeCodigo());
        List<LancamentoFaltaException> exceptions = new LinkedList<>();
        for (Trabalhador trabalhador : findTrabalhadores(origem, tipoReplicacao)) {
            Falta copia = new Falta();
            copia.setTrabalhador(trabalhador);
            copia.setEvento(origem.getEvento());
            copia.setData(origem.getData());
            copia.setAno(origem.getAno());
            copia.setMes(origem.getMes());
            copia.setDias(origem.getDias());
            copia.setQuantidadeHoras(origem.getQuantidadeHoras());
            copia.setHorasLancamento(origem.getHorasLancamento());
            copia.setMotivo(origem.getMotivo());
            copia.setMeioDia(origem.getMeioDia());
            copia.setMeioDiaPeriodo(origem.getMeioDiaPeriodo());
            // The unit comes from the target worker, not from the source absence.
            copia.setUnidadeCodigo(trabalhador.getUnidadeCodigo());
            try {
                eventuaisService.saveFalta(copia, true, true, codigoUsuario, true);
            } catch (BusinessExceptionList e) {
                exceptions.add(new LancamentoFaltaException(trabalhador.getNome(),
                        trabalhador.getTrabalhadorPK().getRegistro(), e.getExceptions()));
            } catch (BusinessException e) {
                exceptions.add(new LancamentoFaltaException(trabalhador.getNome(),
                        trabalhador.getTrabalhadorPK().getRegistro(), Collections.singletonList(e)));
            }
        }
        // Nothing is thrown when every copy saved, and also when no worker matched.
        if (!exceptions.isEmpty()) {
            throw new LancamentoFaltaExceptionList(exceptions);
        }
    }

    /**
     * Workers of the same entity, active or not dismissed before the absence date, other than the
     * absence's own worker, whose attribute named by tipoReplicacao equals that worker's.
     */
    private List<Trabalhador> findTrabalhadores(Falta origem, TipoReplicacao tipoReplicacao) {
        // Maps the replication kind to a Trabalhador field name that is joined into the JPQL text;
        // only the names in this switch can reach the query. Any kind not listed falls to
        // unidadeCodigo.
        String atributo;
        switch (tipoReplicacao) {
            case CARGO:
                atributo = "cargoAtualCodigo";
                break;
            case DIVISAO:
                atributo = "divisaoCodigo";
                break;
            case JORNADA:
                atributo = "jornadaCodigo";
                break;
            case LOCAL_TRABALHO:
                atributo = "localTrabalhoCodigo";
                break;
            case SUB_DIVISAO:
                atributo = "subdivisaoCodigo";
                break;
            default:
                atributo = "unidadeCodigo";
                break;
        }
        // Self-join: o is the source worker found by key and t ranges over candidates. With
        // DIVISAO, for example, the last condition becomes t.divisaoCodigo = o.divisaoCodigo.
        return em.createQuery(" SELECT t "
                + " FROM Trabalhador t, Trabalhador o "
                + " WHERE o.trabalhadorPK = :origem "
                + " AND t.trabalhadorPK.entidade = o.trabalhadorPK.entidade "
                + " AND t.trabalhadorPK.registro <> o.trabalhadorPK.registro "
                + " AND (t.situacao = '1' or (t.dataDemissao is null or t.dataDemissao >= :data)) "
                + " AND t." + atributo + " = o." + atributo, Trabalhador.class)
                .setParameter("origem", new TrabalhadorPK(origem.getEntidadeCodigo(), origem.getRegistro()))
                .setParameter("data", origem.getData())
                .getResultList();
    }
}
