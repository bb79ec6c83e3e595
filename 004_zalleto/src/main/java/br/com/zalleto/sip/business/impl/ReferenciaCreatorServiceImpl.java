/*
 * Creates a payroll reference for an entity, year and month from a ReferenciaMinVo. The Referencia
 * is filled with a generated code, the month row, the holiday count over the attendance period,
 * the entity's minimum wages and the code of the previous reference. For January it also copies
 * the previous year's units, accounting rows and daily allowance tables into the new year. Units
 * are copied before the accounting rows because the accounting copies only take rows whose expense
 * department already has a unit in the new year. References that followed the previous one are
 * relinked before the new one is persisted.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.api.ReferenciaCreatorService;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.ContabilDeducoes;
import br.com.zalleto.sip.persistence.entity.ContabilDesconto;
import br.com.zalleto.sip.persistence.entity.ContabilProvento;
import br.com.zalleto.sip.persistence.entity.DiariaInternacional;
import br.com.zalleto.sip.persistence.entity.DiariaInternacionalAno;
import br.com.zalleto.sip.persistence.entity.DiariaNacional;
import br.com.zalleto.sip.persistence.entity.Entidade;
import br.com.zalleto.sip.persistence.entity.Feriado;
import br.com.zalleto.sip.persistence.entity.Mes;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.MesPK;
import br.com.zalleto.sip.persistence.entity.Referencia;
import br.com.zalleto.sip.persistence.entity.Unidade;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;

@Stateless
public class ReferenciaCreatorServiceImpl implements ReferenciaCreatorService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private GenIdService genIdService;

    @Override
    public Referencia create(ReferenciaMinVo referenciaMin) {
        // The code is taken first because the relinking step below needs it as the new target of
        // the chain.
        final int codigo = genIdService.getNext("GEN_CODIGOREFERENCIA").intValue();
        // The entity code must match an Entidade, because its calculation settings supply both
        // minimum wage fields below.
        Entidade entidade = em.find(Entidade.class, referenciaMin.getEntidade());

        final Date primeiroDiaFrequencia = referenciaMin.getPrimeiroDiaFrequencia();
        final Date ultimoDiaFrequencia = referenciaMin.getUltimoDiaFrequencia();

        // Several reads run inside this one statement before the Referencia exists: the month
        // lookup, which may persist a new Mes, the holiday count and the previous-reference query.
        final Referencia referencia = new Referencia.Builder()
                .codigo(codigo)
                .entidade(referenciaMin.getEntidade())
                .ano(referenciaMin.getAno())
                .mes(referenciaMin.getMes())
                .tipo(referenciaMin.getTipoReferencia())
                .dataPagamento(referenciaMin.getDataPagamento())
                .dataFechamento(referenciaMin.getDataFechamento())
                .mesObject(findOrCreateMes(referenciaMin))
                .primeiroDia(referenciaMin.getPrimeiroDia())
                .ultimoDia(referenciaMin.getUltimoDia())
                .primeiroDiaFrequencia(primeiroDiaFrequencia)
                .ultimoDiaFrequencia(ultimoDiaFrequencia)
                .feriados(countTotalOfFeriadosOnPeriod(primeiroDiaFrequencia, ultimoDiaFrequencia))
                .salarioMinimoMunicipal(entidade.getCalculo().getSalarioMinimoMunicipal())
                .salarioMinimoNacional(entidade.getCalculo().getSalarioMinimoNacional())
                .referenciaAnteriorCodigo(findReferenciaAnterior(referenciaMin))
                .build();

        // Creating a January reference rolls the year's lookup data forward from the previous
        // year. Each step first checks whether the target year already has data, except the advance
        // option.
        if (MesNomeEnum.JANEIRO == referenciaMin.getMes()) {
            // Units go first. The three accounting copies only take rows whose expense department
            // has a unit in the new year, so running this first lets those rows find the units
            // just copied.
            createUnidadesOfNextYear(referenciaMin);
            createContabilOfNextYear(referenciaMin);
            createDiariasNacionaisOfNextYear(referenciaMin);
            createDiariasInternacionaisOfNextYear(referenciaMin);

            if (entidade.getOpcoesGerais().getRenovarOpcaoDeAdiantamentoEmJaneiroPeloVinculo()) {
                updateOpcaoAdiantamentoEmJaneiro(referenciaMin.getEntidade());
            }
        }

        // Rows that pointed to the previous reference now point to the new one, keeping the chain
        // ordered by year and month. The entity's first reference has no previous one.
        if (referencia.getReferenciaAnteriorCodigo() != null) {
            sortReferencias(codigo, referencia.getReferenciaAnteriorCodigo());
        }

        // Persisting after sortReferencias keeps that query from returning this new row. The new
        // row also points to the previous reference and could otherwise be relinked to itself.
        em.persist(referencia);
        return referencia;
    }

    /**
     * Each accounting table is checked and copied on its own. A year that already has proventos
     * but no descontos still gets its descontos copied.
     */
    private void createContabilOfNextYear(ReferenciaMinVo min) {
        if (!existsContabilProvento(min.getEntidade(), min.getAno())) {
            createContabilProventoOfNextYear(min);
        }
        if (!existsContabilDesconto(min.getEntidade(), min.getAno())) {
            createContabilDescontoOfNextYear(min);
        }
        if (!existsContabilDeducoes(min.getEntidade(), min.getAno())) {
            createContabilDeducoesOfNextYear(min);
        }
    }

    private void createContabilDeducoesOfNextYear(ReferenciaMinVo referenciaMin) {
        // Takes the entity's rows whose year plus one equals the target year: ano "2024" matches
        // rows stored as "2023". It keeps only those whose expense department has a 2024 unit
        // under the same entity.
        List<ContabilDeducoes> deducoes = em
                .createQuery("SELECT d FROM ContabilDeducoes d WHERE d.contabilDeducoesPK.entidade = :entidadeCodigo AND CAST((CAST(d.contabilDeducoesPK.ano AS integer) + 1) as string) = :ano AND EXISTS (SELECT 1 FROM Unidade u WHERE u.responsavelEntidade = d.contabilDeducoesPK.entidade AND u.departamentoDespesa = d.contabilDeducoesPK.departamentoDespesa AND u.ano = :ano) ORDER BY d.contabilDeducoesPK.departamentoDespesa, d.contabilDeducoesPK.evento", ContabilDeducoes.class)
                .setParameter("entidadeCodigo", referenciaMin.getEntidade())
                .setParameter("ano", referenciaMin.getAno())
                .getResultList();

        for (ContabilDeducoes d : deducoes) {
            // Detaching before the key changes keeps the loaded previous-year row from being
            // updated at flush. Persist then writes the changed object as a new row under the
            // target year, and the old row stays.
            em.detach(d);
            d.getContabilDeducoesPK().setAno(referenciaMin.getAno());
            em.persist(d);
        }
    }

    private void createContabilDescontoOfNextYear(ReferenciaMinVo referenciaMin) {
        List<ContabilDesconto> descontos = em
                .createQuery("SELECT d FROM ContabilDesconto d WHERE d.contabilDescontoPK.entidade = :entidadeCodigo AND CAST((CAST(d.contabilDescontoPK.ano AS integer) + 1) as string) = :ano AND EXISTS (SELECT 1 FROM Unidade u WHERE u.responsavelEntidade = d.contabilDescontoPK.entidade AND u.departamentoDespesa = d.contabilDescontoPK.departamentoDespesa AND u.ano = :ano) ORDER BY d.contabilDescontoPK.departamentoDespesa, d.contabilDescontoPK.evento", ContabilDesconto.class)
                .setParameter("entidadeCodigo", referenciaMin.getEntidade())
                .setParameter("ano", referenciaMin.getAno())
                .getResultList();

        for (ContabilDesconto d : descontos) {
            // Same detach, change year, persist sequence as for deducoes: the previous-year row
            // stays and a copy keyed by the new year is added.
            em.detach(d);
            d.getContabilDescontoPK().setAno(referenciaMin.getAno());
            em.persist(d);
        }
    }

    private void createContabilProventoOfNextYear(ReferenciaMinVo referenciaMin) {
        List<ContabilProvento> proventos = em
                .createQuery("SELECT d FROM ContabilProvento d WHERE d.contabilProventoPK.entidade = :entidadeCodigo AND CAST((CAST(d.contabilProventoPK.ano AS integer) + 1) as string) = :ano AND EXISTS (SELECT 1 FROM Unidade u WHERE u.responsavelEntidade = d.contabilProventoPK.entidade AND u.departamentoDespesa = d.contabilProventoPK.departamentoDespesa AND u.ano = :ano) ORDER BY d.contabilProventoPK.departamentoDespesa, d.contabilProventoPK.evento", ContabilProvento.class)
                .setParameter("entidadeCodigo", referenciaMin.getEntidade())
                .setParameter("ano", referenciaMin.getAno())
                .getResultList();

        for (ContabilProvento p : proventos) {
            em.detach(p);
            p.getContabilProventoPK().setAno(referenciaMin.getAno());
            em.persist(p);
        }
    }

    private boolean existsContabilDeducoes(String entidade, String ano) {
        // Counts rows already stored for the target year itself. Any count above zero makes the
        // matching copy step skip that table.
        return em
                .createQuery("SELECT CASE WHEN COALESCE(COUNT(c.contabilDeducoesPK.departamentoDespesa), 0) > 0 THEN true ELSE false END FROM ContabilDeducoes c WHERE c.contabilDeducoesPK.entidade =:entidadeCodigo AND c.contabilDeducoesPK.ano = :ano", Boolean.class)
                .setParameter("entidadeCodigo", entidade)
                .setParameter("ano", ano)
                .getSingleResult();
    }

    private boolean existsContabilDesconto(String entidade, String ano) {
        return em
                .createQuery("SELECT CASE WHEN COALESCE(COUNT(c.contabilDescontoPK.departamentoDespesa), 0) > 0 THEN true ELSE false END FROM ContabilDesconto c WHERE c.contabilDescontoPK.entidade =:entidadeCodigo AND c.contabilDescontoPK.ano = :ano", Boolean.class)
                .setParameter("entidadeCodigo", entidade)
                .setParameter("ano", ano)
                .getSingleResult();
    }

    private boolean existsContabilProvento(String entidade, String ano) {
        return em
                .createQuery("SELECT CASE WHEN COALESCE(COUNT(c.contabilProventoPK.departamentoDespesa), 0) > 0 THEN true ELSE false END FROM ContabilProvento c WHERE c.contabilProventoPK.entidade =:entidadeCodigo AND c.contabilProventoPK.ano = :ano", Boolean.class)
                .setParameter("entidadeCodigo", entidade)
                .setParameter("ano", ano)
                .getSingleResult();
    }

    /**
     * Returns the code of the entity's latest tipo '1' reference strictly before the given year
     * and month, meaning the same year with a lower month or any earlier year, newest first, one
     * result. For 2024 month 03 it picks 2024/02 if present, otherwise the latest month of 2023 or
     * before. With none at all, NoResultException yields null, which is the first-reference case.
     */
    private Integer findReferenciaAnterior(ReferenciaMinVo min) {
        try {
            return em
                    .createQuery(
                            "SELECT r.codigo FROM Referencia r "
                            + "WHERE r.entidadeCodigo = :entidadeCodigo AND r.tipo = '1'"
                            + " AND ("
                            + "(r.ano = :ano AND r.mesCodigo < :mes)"
                            + " OR (r.ano < :ano)"
                            + ")"
                            + " ORDER BY r.ano DESC, r.mesCodigo DESC", Integer.class)
                    .setParameter("entidadeCodigo", min.getEntidade())
                    .setParameter("ano", min.getAno())
                    .setParameter("mes", min.getMesCodigo())
                    .setMaxResults(1)
                    .getSingleResult();
        } catch (NoResultException e) {
            return null;
        }
    }

    /**
     * Called only with a previous reference code.
     */
    private void sortReferencias(int referenciaAtualCodigo, int referenciaAnteriorCodigo) {
        List<Referencia> referencias = em.
                createQuery("SELECT r FROM Referencia r WHERE r.referenciaAnteriorCodigo = :codigo", Referencia.class)
                .setParameter("codigo", referenciaAnteriorCodigo).getResultList();
        // Worked case: 2024/02 and 2024/04 are stored, and 2024/04 points to 2024/02. Creating
        // 2024/03 makes 2024/04 point to the new code, while the new reference itself points to
        // 2024/02.
        for (Referencia referencia : referencias) {
            referencia.setReferenciaAnteriorCodigo(referenciaAtualCodigo);
            em.merge(referencia);
        }
    }

    private void createDiariasInternacionaisOfNextYear(ReferenciaMinVo min) {
        // Counts the entity's international allowance year records already in the target year.
        // Last year's records are copied only when there are none.
        Long count = em
                .createQuery("SELECT COALESCE(COUNT(dia.id), 0) FROM DiariaInternacionalAno dia WHERE dia.ano = :ano AND dia.entidade = :entidadeCodigo", Long.class)
                .setParameter("ano", min.getAno())
                .setParameter("entidadeCodigo", min.getEntidade())
                .getSingleResult();
        if (count == 0) {
            List<DiariaInternacionalAno> diariasAno = em
                    .createQuery(DiariaInternacionalAno.FIND_BY_YEAR, DiariaInternacionalAno.class)
                    .setParameter("ano", String.valueOf(Integer.parseInt(min.getAno()) - 1))
                    .setParameter("entidadeCodigo", min.getEntidade())
                    .getResultList();

            for (DiariaInternacionalAno diariaAno : diariasAno) {
                // Each copied year record and each of its diarias gets its own code from
                // GEN_DIARIAS. The children are attached through addDiaria before the single
                // persist of the year record.
                DiariaInternacionalAno dia = diariaAno.withNextYear();
                dia.setId(genIdService.getNext("GEN_DIARIAS").intValue());

                for (DiariaInternacional diaria : diariaAno.getDiariaInternacionalList()) {
                    DiariaInternacional di = diaria.withId(genIdService.getNext("GEN_DIARIAS").intValue());
                    dia.addDiaria(di);
                }
                em.persist(dia);
            }
        }
    }

    private void createDiariasNacionaisOfNextYear(ReferenciaMinVo min) {
        // National allowances are matched by the entity of their diariaCargo, and the same filter
        // reads the previous year's rows below.
        Long count = em
                .createQuery("SELECT COALESCE(COUNT(di.id), 0) FROM DiariaNacional di LEFT JOIN di.diariaCargo dc WHERE di.ano = :ano AND dc.entidade = :entidadeCodigo", Long.class)
                .setParameter("ano", min.getAno())
                .setParameter("entidadeCodigo", min.getEntidade())
                .getSingleResult();
        if (count == 0) {
            List<DiariaNacional> diarias = em
                    .createQuery("SELECT di FROM DiariaNacional di LEFT JOIN di.diariaCargo dc WHERE di.ano = :ano AND dc.entidade = :entidadeCodigo", DiariaNacional.class)
                    .setParameter("ano", String.valueOf(Integer.parseInt(min.getAno()) - 1))
                    .setParameter("entidadeCodigo", min.getEntidade())
                    .getResultList();
            for (DiariaNacional diaria : diarias) {
                // Each copy from withNextYear gets a fresh GEN_DIARIAS code before it is
                // persisted.
                DiariaNacional d = diaria.withNextYear();
                d.setId(genIdService.getNext("GEN_DIARIAS").intValue());
                em.persist(d);
            }
        }
    }

    /**
     * A bulk JPQL update that, for each worker of the entity with situacao '1', copies the monthly
     * 13th-salary advance flag from the worker's vinculo. It goes straight to the database, so
     * Trabalhador objects already loaded in this persistence context keep their old value.
     */
    private void updateOpcaoAdiantamentoEmJaneiro(String entidadeCodigo) {
        String updateJpql
                = "UPDATE Trabalhador tr "
                + "SET tr.adiantamento13SalarioAutomaticoMensal = (SELECT vi.adiantamento13SalarioAutomaticoNoMensal FROM Vinculo vi WHERE vi = tr.vinculo)"
                + "WHERE tr.trabalhadorPK.entidade = :entidadeCodigo AND tr.situacao = '1'";

        em.createQuery(updateJpql)
                .setParameter("entidadeCodigo", entidadeCodigo)
                .executeUpdate();
    }

    /**
     * Looks up the month row by entity, year and month code, and persists an empty one when it is
     * absent. A second reference for the same month reuses the existing row.
     */
    private Mes findOrCreateMes(ReferenciaMinVo min) {
        MesPK pk = new MesPK(min.getEntidade(), min.getAno(), min.getMesCodigo());
        Mes mesObject = em.find(Mes.class, pk);
        if (mesObject == null) {
            mesObject = new Mes(pk);
            em.persist(mesObject);
        }
        return mesObject;
    }

    /**
     * Compares month and day as concatenated text and ignores the year, so a period that crosses
     * December into January matches nothing between the bounds. The stored month and day are
     * padded to two digits, as getMonth and getDay give the bounds, so the text ordering is right.
     */
    private Short countTotalOfFeriadosOnPeriod(Date start, Date end) {
        // The count comes back as a Long and is narrowed with shortValue to the builder's Short
        // field.
        return em.createQuery(Feriado.COUNT_BY_PERIODO, Long.class)
                .setParameter("mesInicial", SIPDateUtil.getMonth(start)).setParameter("diaInicial", SIPDateUtil.getDay(start))
                .setParameter("mesFinal", SIPDateUtil.getMonth(end)).setParameter("diaFinal", SIPDateUtil.getDay(end))
                .getSingleResult().shortValue();
    }

    private void createUnidadesOfNextYear(ReferenciaMinVo min) {
        // Any unit already present for the entity in the target year ends the copy, so a year that
        // has units is left as it is.
        Long count = em.createQuery("SELECT COALESCE(COUNT(u), 0) FROM Unidade u where u.responsavelEntidade = :entidadeCodigo AND u.ano = :ano", Long.class)
                .setParameter("ano", min.getAno())
                .setParameter("entidadeCodigo", min.getEntidade())
                .getSingleResult();
        if (count > 0) {
            return;
        }
        List<Unidade> unidades = em.createQuery("SELECT u FROM Unidade u where u.responsavelEntidade = :entidadeCodigo AND u.ano = :ano", Unidade.class)
                .setParameter("ano", String.valueOf(Integer.parseInt(min.getAno()) - 1))
                .setParameter("entidadeCodigo", min.getEntidade())
                .getResultList();

        // Requests a block sized to the number of units and hands out codes counting down from the
        // returned value. With 3 units and a return of 100, the copies get 100, 99 and 98. With no
        // units the size is 0 and the loop does nothing.
        int codigo = genIdService.getNext("GEN_UNIDADE", unidades.size()).intValue();
        for (Unidade unidade : unidades) {
            Unidade u = unidade.withNextAno();
            u.setCodigo(codigo--);
            em.persist(u);
        }
    }
}
