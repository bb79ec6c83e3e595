/*
 * Builds the data for charts of occasional point events by running two filtered queries and
 * joining their results: one for the events and one for the absences. Both methods bind the entity
 * code, and the comparative variant also binds the month and year of whichever of the two charts
 * is requested. Nothing is written; the methods only read.
 */
package br.com.zalleto.sip.business.impl.cartaoponto;

import br.com.zalleto.filter.utils.FilterQueryBuilder;
import br.com.zalleto.sip.persistence.enums.TipoGraficoEnum;
import br.com.zalleto.sip.persistence.vo.graficos.GraficoEventualComparativoVo;
import br.com.zalleto.sip.persistence.vo.graficos.GraficoEventualContainer;
import br.com.zalleto.sip.persistence.vo.graficos.GraficoEventualParameters;
import br.com.zalleto.sip.persistence.vo.graficos.GraficoEventualVo;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
@LocalBean
@Stateless
public class CartaoPontoGraficoServiceImpl {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * The list returned by the first query replaces the empty one, and the absence rows are
     * appended to it. Callers get the event rows first, then the absence rows.
     */
    public List<GraficoEventualContainer> getEventuais(GraficoEventualParameters parameter) {
        List<GraficoEventualContainer> eventuais = new ArrayList<>();
        Query query = new FilterQueryBuilder(parameter.getFilterEntity(), em)
                .query(GraficoEventualVo.GraficoEventualSql.GET_BY_PARAMS_NO_PERIODO)
                .addParameter("entidadeCodigo", parameter.getEntidade().getCodigo())
                .build();

        eventuais = query.getResultList();

        query = new FilterQueryBuilder(parameter.getFilterEntity(), em)
                .query(GraficoEventualVo.GraficoEventualSql.GET_FALTAS_BY_PARAMS_NO_PERIODO)
                .addParameter("entidadeCodigo", parameter.getEntidade().getCodigo())
                .build();
        eventuais.addAll(query.getResultList());
        return eventuais;
    }

    /**
     * An EVENTUAIS_COMPARATIVO1 chart takes month and year from chart 1, and any other type takes
     * them from chart 2. The month code is parsed as an integer, so a non-numeric code throws
     * NumberFormatException. Example: type EVENTUAIS_COMPARATIVO2 with month code "03" binds mes 3
     * and anoGrafico2.
     */
    public List<GraficoEventualContainer> getEventuaisForComparativoBy(GraficoEventualParameters parameter) {
        List<GraficoEventualContainer> eventuais = new ArrayList<>();
        Query query = new FilterQueryBuilder(parameter.getFilterEntity(), em)
                .query(GraficoEventualComparativoVo.GraficoEventualComparativoVoSql.GET_BY_PARAMS_NO_PERIODO)
                .addParameter("entidadeCodigo", parameter.getEntidade().getCodigo())
                .addParameter("mes", parameter.getTipoGraficoEnum() == TipoGraficoEnum.EVENTUAIS_COMPARATIVO1 ? Integer.parseInt(parameter.getMesGrafico1().getCodigo()) : Integer.parseInt(parameter.getMesGrafico2().getCodigo()))
                .addParameter("ano", parameter.getTipoGraficoEnum() == TipoGraficoEnum.EVENTUAIS_COMPARATIVO1 ? parameter.getAnoGrafico1() : parameter.getAnoGrafico2())
                .build();

        eventuais = query.getResultList();

        query = new FilterQueryBuilder(parameter.getFilterEntity(), em)
                .query(GraficoEventualComparativoVo.GraficoEventualComparativoVoSql.GET_FALTAS_BY_PARAMS_NO_PERIODO)
                .addParameter("entidadeCodigo", parameter.getEntidade().getCodigo())
                .addParameter("mes", parameter.getTipoGraficoEnum() == TipoGraficoEnum.EVENTUAIS_COMPARATIVO1 ? Integer.parseInt(parameter.getMesGrafico1().getCodigo()) : Integer.parseInt(parameter.getMesGrafico2().getCodigo()))
                .addParameter("ano", parameter.getTipoGraficoEnum() == TipoGraficoEnum.EVENTUAIS_COMPARATIVO1 ? parameter.getAnoGrafico1() : parameter.getAnoGrafico2())
                .build();
        eventuais.addAll(query.getResultList());
        return eventuais;
    }
}
