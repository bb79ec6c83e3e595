/*
 * Imports an AFD file incrementally per REP. importFile reads the REP number from the header line,
 * finds the stored punch with the highest NSR for that REP and parses only the records after it,
 * always including header and trailer. The new data joins that punch's header id, or a freshly
 * generated one when nothing matches, and every entity is stamped with it. Each punch then gets
 * its registro from Trabalhador by entidade, PIS, date and time. Finally the header and footer are
 * merged and the other records are persisted.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.importacao.mte1510;

import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.impl.cartaoponto.importacao.mte1510.convesors.HeaderConversor;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.PontoAfdBatidas;
import br.com.zalleto.sip.persistence.entity.PontoAfdCabecalho;
import br.com.zalleto.sip.persistence.entity.PontoAfdEmpregado;
import br.com.zalleto.sip.persistence.entity.PontoAfdEntidade;
import br.com.zalleto.sip.persistence.entity.PontoAfdRelogio;
import br.com.zalleto.sip.persistence.entity.PontoAfdRodape;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;

@Stateless
public class MTE1510ImporterServiceImpl implements MTE1510ImporterService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private GenIdService genService;

    @Override
    public void importFile(File afdFile) throws BusinessException {
        // When no earlier punch exists, the empty placeholder has a null NSR and a null header id,
        // which gives a full import under a new id.
        PontoAfdBatidas lastBatida = findLastBatida(extractNumeroDoRep(afdFile));
        Mte1510ImporterResult result = Mte1510Importer.builder()
                .afdFile(afdFile)
                .nsrMinimum(lastBatida.getNsr() == null ? null : lastBatida.getNsr() + 1)
                .build().importAll();
        updateCabecalhoId(getCabecalhoId(lastBatida), result);
        updateRegistrosByPis(result.getBatidas());
        saveAll(result);
    }

    private void updateCabecalhoId(Integer cabecalhoId, Mte1510ImporterResult result) {
        PontoAfdCabecalho header = result.getHeader();
        header.setId(cabecalhoId);

        for (PontoAfdBatidas batida : result.getBatidas()) {
            batida.setCabecalhoId(cabecalhoId);
        }
        for (PontoAfdEntidade entidade : result.getEntidades()) {
            entidade.setCabecalhoId(cabecalhoId);
        }
        for (PontoAfdEmpregado empregado : result.getEmpregados()) {
            empregado.setCabecalhoId(cabecalhoId);
        }
        for (PontoAfdRelogio relogio : result.getRelogios()) {
            relogio.setCabecalhoId(cabecalhoId);
        }
        PontoAfdRodape rodape = result.getRodape();
        rodape.setCabecalhoId(cabecalhoId);
    }

    private void saveAll(Mte1510ImporterResult result) {
        // Uses merge rather than persist because a reused id points to an existing header, which
        // merge updates instead of inserting it again.
        em.merge(result.getHeader());

        for (PontoAfdBatidas batida : result.getBatidas()) {
            em.persist(batida);
        }
        for (PontoAfdEntidade entidade : result.getEntidades()) {
            em.persist(entidade);
        }
        for (PontoAfdEmpregado empregado : result.getEmpregados()) {
            em.persist(empregado);
        }
        for (PontoAfdRelogio relogio : result.getRelogios()) {
            em.persist(relogio);
        }
        // The footer is merged too, so an existing row with the same identity is updated rather
        // than inserted again.
        em.merge(result.getRodape());
    }

    private void updateRegistrosByPis(List<PontoAfdBatidas> batidas) {
        // PIS com mais de uma jornada sempre são consultados de novo, pois o registro depende do horário da batida
        List<String> blacklist = findPisComMaisDeUmaJornada();
        // Cache from PIS to registro; a TreeMap rejects a null PIS with NullPointerException.
        Map<String, String> cache = new TreeMap<>();
        for (PontoAfdBatidas batida : batidas) {
            String pis = batida.getPis();
            // For a PIS outside the list only its first punch triggers a query, so that punch's
            // entidade, date and time decide the registro for all of its later punches.
            if (blacklist.contains(pis) || !cache.containsKey(pis)) {
                String registro = findRegistro(batida.getEntidadeCodigo(), batida.getPis(), batida.getData(), batida.getShora());
                // A null result is cached as well, since containsKey then returns true and the PIS
                // is not queried again.
                cache.put(pis, registro);
            }
            batida.setRegistro(cache.get(pis));
        }
    }

    private List<String> findPisComMaisDeUmaJornada() {
        // Returns each distinct PIS of a worker that has a jornada with both period bounds set,
        // sorted.
        String ql = "select distinct tr.documentosPessoais.pis"
                + " from Trabalhador tr"
                + " left join tr.jornada jo"
                + " where jo.periodoInicio is not null"
                + "   and jo.periodoFim is not null"
                + " order by 1 ";

        return em.createQuery(ql, String.class)
                .getResultList();
    }

    private String findRegistro(String entidadeCodigo, String pis, Date dataDaBatida, String horaDaBatida) {
        try {
            String ql = "select tr.trabalhadorPK.registro"
                    + " from Trabalhador tr"
                    + " left join tr.jornada jo"
                    + " where tr.trabalhadorPK.entidade = :entidade"
                    + " and tr.documentosPessoais.pis = :pis"
                    + " order by "
                    // prioriza contrato ativo na data, tipo de ponto, não aposentado e jornada que cobre o horário
                    + "    case when (tr.dataDemissao is null or tr.dataDemissao >= :dataDaBatida) then 0 else 1 end,"
                    + "    tr.ponto.tipo,"
                    + "    case when (tr.aposentado is null or tr.aposentado = false) then 0 else 1 end,"
                    + "    case when :horaDaBatida between jo.periodoInicio and jo.periodoFim then 0 else 1 end";

            // Earlier sort keys dominate: a worker active on the punch date wins over a dismissed
            // one, even if the dismissed one has a matching jornada. With the left join, a worker
            // without a jornada gets null bounds, so the between test is not true and that worker
            // sorts as 1. setMaxResults(1) keeps only the best row.
            return em.createQuery(ql, String.class)
                    .setParameter("entidade", entidadeCodigo)
                    .setParameter("pis", pis)
                    .setParameter("dataDaBatida", dataDaBatida)
                    .setParameter("horaDaBatida", horaDaBatida)
                    .setMaxResults(1)
                    .getSingleResult();

        } catch (NoResultException e) {
            // When no worker matches that entidade and PIS, the punch's registro stays null.
            return null;
        }
    }

    private Integer getCabecalhoId(PontoAfdBatidas lastBatida) {
        if (lastBatida.getCabecalhoId() == null) {
            // A new id is drawn only when no earlier punch was found or that punch had no header
            // id.
            return genService.getNext("GEN_PONTO_AFD_CABECALHO").intValue();
        }
        return lastBatida.getCabecalhoId();
    }

    private PontoAfdBatidas findLastBatida(String numeroDoRep) {
        try {
            // REP numbers in the excluded list never match, so files carrying them always get a
            // new header and a full import.
            String ql = "select ba from PontoAfdBatidas ba"
                    + " left join ba.cabecalho ca"
                    + " where ca.numeroFabricacaoREP = :numeroDoRep"
                    + " and :numeroDoRep not in ('00000000000000000', '99999999999999999', '')"
                    + " order by ba.nsr desc ";
            return em.createQuery(ql, PontoAfdBatidas.class)
                    .setParameter("numeroDoRep", numeroDoRep)
                    .setMaxResults(1)
                    .getSingleResult();
        } catch (NoResultException e) {
            // Returns an empty punch instead of null, so callers can read a null NSR and a null
            // header id without null checks.
            return PontoAfdBatidas.builder().build();
        }
    }

    /**
     * Opens the file separately from Mte1510Importer and reads only its first line, which must
     * classify as HEADER; otherwise a BusinessException is thrown.
     */
    private String extractNumeroDoRep(File afdFile) throws BusinessException {
        try (FileInputStream inputStream = new FileInputStream(afdFile);
                Scanner scanner = new Scanner(inputStream);) {

            if (scanner.hasNextLine()) {
                String line = scanner.nextLine();
                // An unrecognized first line makes of throw IllegalArgumentException, which is not
                // caught here.
                Mte1510LineType lineType = Mte1510LineType.of(line);
                if (lineType == Mte1510LineType.HEADER) {
                    PontoAfdCabecalho cabecalho = new HeaderConversor().convert(line);
                    return cabecalho.getNumeroFabricacaoREP();
                }
            }

            throw new BusinessException("Erro o arquivo não tem cabeçalho")
                    .addContextValue("ARQUIVO", afdFile);

        } catch (IOException e) {
            throw new BusinessException("Erro ao abrir o arquivo AFD")
                    .addContextValue("ARQUIVO", afdFile);
        }
    }
}
