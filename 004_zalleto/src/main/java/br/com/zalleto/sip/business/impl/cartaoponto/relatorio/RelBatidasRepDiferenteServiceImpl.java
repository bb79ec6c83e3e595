/*
 * Builds a PDF listing, for one entity and monthly reference, every punch on a worker's time card
 * whose card also holds a punch read from a different REP device, sorted by worker registration
 * number and day. getRelatorio first turns the month and year into a reference code through
 * ReferenciaService. It then runs a JPQL constructor query through FilterQueryBuilder with the
 * user's filter entity. Finally it hands the resulting beans to ReportBuilder, which fills the
 * template and writes the file.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.relatorio;

import br.com.zalleto.filter.utils.FilterQueryBuilder;
import br.com.zalleto.sip.business.api.ReferenciaService;
import br.com.zalleto.sip.business.api.cartaoponto.relatorio.RelBatidasRepDiferenteService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoBatidasRepsDiferentesParameters;

import java.io.File;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * No container transaction is opened for calls, since the method only reads data and renders a
 * file.
 */
@Stateless
@TransactionAttribute(value = TransactionAttributeType.NOT_SUPPORTED)
public class RelBatidasRepDiferenteServiceImpl implements RelBatidasRepDiferenteService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private ReferenciaService referenciaService;

    @Override
    public File getRelatorio(RelacaoBatidasRepsDiferentesParameters parameters) throws Exception {
        // The entity code serves twice: it looks up the reference, and it is the :entidadeCodigo
        // parameter, which is also used inside the description subquery.
        String entidadeCodigo = parameters.getEntidade().getCodigo();

        ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(
                entidadeCodigo,
                parameters.getAno(),
                parameters.getMes().getCodigo());

        // Each result row is one punch. It carries worker fields, the REP number from the punch's
        // header, the day and the punch time. The seventh column is the description of the REP
        // configured for that entity and number, and is null when none matches. The EXISTS clause
        // keeps a punch only when its card has another punch whose header carries a different REP
        // number. So a card read wholly on one device yields no rows, while a card split over two
        // devices yields all its punches from both. Each $P placeholder pairs a filter field with
        // a worker column and a parameter name for FilterQueryBuilder to resolve.
        Query query = new FilterQueryBuilder(parameters.getFilterEntity(), em)
                .query("SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelBatidasRepDiferentes(" + 
                        "tr.matricula, " + // 1
                        "tr.contrato, " +  // 2
                        "tr.nome, " +      //3
                        "ca.numeroFabricacaoREP, " +  // 4
                        "pt.data, " +      // 5
                        "bat.shora, " +    // 6
                        "(select rconf.descricao from RepConfig rconf where rconf.entidadeCodigo = :entidadeCodigo and rconf.numeroDoRep = ca.numeroFabricacaoREP)" + //7
                        ") " +
                        "FROM Ponto pt INNER JOIN pt.trabalhador tr " +
                        "INNER JOIN pt.batidas bat " +
                        "INNER JOIN bat.cabecalho ca " +
                        "WHERE " + 
                        "pt.entidadeCodigo = :entidadeCodigo AND " + 
                        "pt.referenciaCodigo = :referenciaCodigo AND " + 
                        "EXISTS (select pt2 from Ponto pt2 inner join pt2.batidas bat2 inner join bat2.cabecalho ca2 where pt2.codigo = pt.codigo and ca.numeroFabricacaoREP <> ca2.numeroFabricacaoREP ) " + 
                        " AND $P{[registro],[tr.trabalhadorPK.registro],[:registro]}"
                        + " AND $P{[matricula],[tr.matricula],[:matricula]}"
                        + " AND $P{[contrato],[tr.contrato],[:contrato]}"
                        + " AND $P{[nome],[tr.nome],[:nome]}"
                        + " AND $P{[dataAdmissao],[tr.dataAdmissao],[:dataAdmissao]}"
                        + " AND $P{[unidade],[tr.unidade],[:unidade]}"
                        + " AND $P{[vinculo],[tr.vinculo],[:vinculo]}"
                        + " AND $P{[jornada],[tr.jornada],[:jornada]}"
                        + " AND $P{[divisao],[tr.divisao],[:divisao]}"
                        + " AND $P{[horasSemanal],[tr.horasSemanal],[:horasSemanal]}"
                        + " AND $P{[horasMes],[tr.horasMes],[:horasMes]}"
                        + " AND $P{[tipoSalario],[tr.tipoSalario],[:tipoSalario]}"
                        + " AND $P{[subdivisao],[tr.subdivisao],[:subdivisao]}"
                        + " AND $P{[localTrabalho],[tr.localTrabalho],[:localTrabalho]}"
                        + " AND  1 = 1 "
                        + "ORDER BY tr.matricula, pt.data")
                .addParameter("entidadeCodigo", entidadeCodigo)
                .addParameter("referenciaCodigo", referencia.getCodigo())
                .build();

        // The REFERENCIA header text is the month code, a slash and the year as given in the
        // parameters, not values taken from the resolved reference.
        return new ReportBuilder("reports/relacao-batidas-reps-diferentes")
                .beans(query.getResultList())
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("REFERENCIA", parameters.getMes().getCodigo() + "/" + parameters.getAno())
                .build()
                .exportToPdfFile();
    }
}
