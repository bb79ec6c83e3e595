/*
 * Integration test of the filter queries. Each test persists a few rows, builds a FilterEntity for
 * an entity class, sets values on its models by name, and checks both the page of rows returned
 * and the count. The EntityManagerFactory is shared by the whole class. Each test gets its own
 * EntityManager and transaction, which is rolled back afterwards, so nothing persisted reaches
 * other tests or stays in the database. The filters include the test rows' own values, such as the
 * motive prefix, the bank or the tomador, which keeps rows already stored out of the results.
 */
package br.com.zalleto.filter.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.zalleto.filter.model.DefaultParam;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.model.FilterModel;
import br.com.zalleto.sip.persistence.entity.Agencia;
import br.com.zalleto.sip.persistence.entity.Banco;
import br.com.zalleto.sip.persistence.entity.Feriado;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.TomadorObra;
import br.com.zalleto.sip.persistence.entity.TomadorObraMovimento;
import br.com.zalleto.sipweb.vo.ImpressaoHoleriteVO;

import java.sql.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.hibernate.Hibernate;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the filters the grids build from the entity annotations (FilterEntityBuilder) against the
 * Firebird database, as FilterServiceImpl does: a page of rows and the count. The rows are
 * inserted in a transaction that is rolled back. Database: -Dsip.db.url, -Dsip.db.user,
 * -Dsip.db.password (default the env ISC_PASSWORD).
 */
public class FilterQueryBuilderIT {

    /**
     * Built once in connect and closed in close; each test opens its EntityManager from it.
     */
    private static EntityManagerFactory emf;
    /**
     * One per test: created with an open transaction in begin, then rolled back and closed in
     * rollback.
     */
    private EntityManager em;

    @BeforeClass
    public static void connect() {
        // jOpenDocument registers a RELAX NG SchemaFactory whose classes it lacks; Hibernate reads persistence.xml with the JDK's.
        System.setProperty("javax.xml.validation.SchemaFactory:http://www.w3.org/2001/XMLSchema",
                "com.sun.org.apache.xerces.internal.jaxp.validation.XMLSchemaFactory");
        // These JDBC properties override the ones in the filterItPU persistence unit. Each one
        // uses a system property when it is set and a local default otherwise.
        Map<String, String> props = new HashMap<>();
        props.put("javax.persistence.jdbc.url", System.getProperty("sip.db.url",
                "jdbc:firebirdsql://localhost:3050//var/lib/firebird/3.0/data/sip.fdb?charSet=UTF-8"));
        props.put("javax.persistence.jdbc.user", System.getProperty("sip.db.user", "SYSDBA"));
        // When neither sip.db.password nor ISC_PASSWORD is set, the password put here is null.
        props.put("javax.persistence.jdbc.password", System.getProperty("sip.db.password", System.getenv("ISC_PASSWORD")));
        emf = Persistence.createEntityManagerFactory("filterItPU", props);
    }

    @AfterClass
    public static void close() {
        emf.close();
    }

    @Before
    public void begin() {
        em = emf.createEntityManager();
        em.getTransaction().begin();
    }

    @After
    public void rollback() {
        // Rolling back instead of committing lets the next test reuse the same fixed negative ids.
        em.getTransaction().rollback();
        em.close();
    }

    /**
     * Builds the filter from the annotations of type, then reads nameValues as name, value pairs
     * and sets each value on every model with that name. For example, filter(Feriado.class,
     * "motivo", "filtro it nat", "mes", DEZEMBRO) sets two models. A name with no matching model
     * is ignored without error.
     */
    private static FilterEntity filter(Class<?> type, Object... nameValues) {
        FilterEntity filter = new FilterEntityBuilder().queryType(type).build();
        for (int i = 0; i < nameValues.length; i += 2) {
            for (FilterModel model : filter.getModels()) {
                if (model.getName().equals(nameValues[i])) {
                    model.setValue(nameValues[i + 1]);
                }
            }
        }
        return filter;
    }

    private List<?> page(FilterEntity filter, int first, int size, String sortField, Boolean ascending) {
        // Flushing first sends the pending persists to the database inside the open transaction,
        // so the query sees them whatever the flush mode.
        em.flush();
        return FilterUtils.getEntityFiltered(em, first, size, sortField, ascending, filter);
    }

    /**
     * Persists a holiday with the given id in the test transaction and returns the managed
     * instance, which the tests compare with the query results.
     */
    private Feriado feriado(int id, MesNomeEnum mes, String dia, String motivo) {
        Feriado feriado = new Feriado(id);
        feriado.setMes(mes);
        feriado.setDia(dia);
        feriado.setMotivo(motivo);
        em.persist(feriado);
        return feriado;
    }

    /** COMECE on the motive ignores case, IGUAL on the month binds the enum's codigo. */
    @Test
    public void textAndEnumConditions() {
        Feriado natal = feriado(-901, MesNomeEnum.DEZEMBRO, "25", "Filtro IT Natal");
        Feriado vespera = feriado(-902, MesNomeEnum.DEZEMBRO, "24", "FILTRO IT natalino");
        feriado(-903, MesNomeEnum.JANEIRO, "25", "Filtro IT Natal");
        feriado(-904, MesNomeEnum.DEZEMBRO, "25", "Outro Filtro IT Natal");

        // Trace: -901 and -902 match, because the motive prefix ignores case. -903 is excluded by
        // its month, and -904 because its motive starts with another word. Sorting by dia
        // ascending puts 24 before 25.
        FilterEntity filter = filter(Feriado.class, "motivo", "filtro it nat", "mes", MesNomeEnum.DEZEMBRO);
        assertEquals(List.of(vespera, natal), page(filter, 0, 10, "dia", true));
        assertEquals(2, FilterUtils.getEntityFilteredCount(em, filter));
    }

    /** COMECE with a value as long as its column (DIA, 2 characters): the pattern, with its %, is bound so it fits. */
    @Test
    public void aWholeValueStartsAColumnOfItsLength() {
        Feriado natal = feriado(-901, MesNomeEnum.DEZEMBRO, "25", "Filtro IT Natal");
        feriado(-902, MesNomeEnum.DEZEMBRO, "24", "Filtro IT Vespera");

        // The motivo value narrows the query to the two test rows; of those, only the row with dia
        // 25 starts with 25.
        FilterEntity filter = filter(Feriado.class, "dia", "25", "motivo", "filtro it");
        filter.getModels().stream().filter(m -> m.getName().equals("dia")).forEach(m -> m.setCondition(FilterCondition.COMECE));
        assertEquals(List.of(natal), page(filter, 0, 10, "dia", true));
    }

    /** The LEFT JOIN FETCH of FilterConfigJoin, an entity value and a fixed parameter; counting drops the fetch. */
    @Test
    public void joinAndFixedParameter() {
        Banco banco = new Banco();
        banco.setCodigo("ZI1");
        banco.setNome("Banco IT");
        em.persist(banco);
        Banco outro = new Banco();
        outro.setCodigo("ZI2");
        em.persist(outro);
        Agencia[] agencias = {new Agencia("ZIT", null, (short) 1), new Agencia("ZIT", null, (short) 2),
            new Agencia("ZIT", null, (short) 3), new Agencia("ZIU", null, (short) 1)};
        Banco[] bancos = {banco, banco, outro, banco};
        for (int i = 0; i < agencias.length; i++) {
            agencias[i].setBanco(bancos[i]);
            // The agency numbers become 0000 to 0003, so the descending sort on agencia orders the
            // matches by index.
            agencias[i].setAgencia("000" + i);
            em.persist(agencias[i]);
        }
        // The flush keeps the inserts from being lost when clear detaches everything. After the
        // clear, the query must load each Agencia and its Banco afresh, so the isInitialized check
        // below shows that the fetch join filled the bank.
        em.flush();
        em.clear();

        // Trace: rows 0 and 1 have this bank and ZIT, row 2 has the other bank, and row 3 has ZIU.
        // Sorted descending, 0001 comes first, so the one-row page returns agencias[1], while the
        // count still sees both matches.
        FilterEntity filter = filter(Agencia.class, "banco", banco);
        filter.addDefaultParam(new DefaultParam.Builder("agenciaPK.entidade", "ZIT").nameOfParameter("entidadeCodigo").build());
        List<?> rows = page(filter, 0, 1, "agencia", false);
        assertEquals(List.of(agencias[1]), rows);
        assertTrue(Hibernate.isInitialized(((Agencia) rows.get(0)).getBanco()));
        assertEquals(2, FilterUtils.getEntityFilteredCount(em, filter));
    }

    /** INTERVALO: BETWEEN with both ends, >= with the start only; a composite-key entity as value. */
    @Test
    public void intervalConditions() {
        TomadorObra tomador = new TomadorObra("ZIT", 1);
        TomadorObra outro = new TomadorObra("ZIT", 2);
        em.persist(tomador);
        em.persist(outro);
        // Dates: -901 on 10 March, -902 on 20 March and -903 on 5 April belong to tomador; -904 on
        // 15 March belongs to the other one.
        TomadorObraMovimento[] movimentos = {movimento(-901, tomador, "2024-03-10"), movimento(-902, tomador, "2024-03-20"),
            movimento(-903, tomador, "2024-04-05"), movimento(-904, outro, "2024-03-15")};

        FilterEntity filter = filter(TomadorObraMovimento.class, "tomadorObra", tomador, "dataServico", Date.valueOf("2024-03-01"));
        filter.getModels().stream().filter(m -> m.getName().equals("dataServico")).forEach(m -> m.setValue2(Date.valueOf("2024-03-31")));
        // Between 1 and 31 March with tomador fixed, only -901 and -902 qualify. -904 falls in the
        // range but belongs to the other tomador.
        assertEquals(List.of(movimentos[0], movimentos[1]), page(filter, 0, 10, "dataServico", true));
        assertEquals(2, FilterUtils.getEntityFilteredCount(em, filter));

        // With no end date, the interval runs from 20 March onwards. It takes -902, which falls on
        // the boundary, and -903 in April.
        filter = filter(TomadorObraMovimento.class, "tomadorObra", tomador, "dataServico", Date.valueOf("2024-03-20"));
        assertEquals(List.of(movimentos[1], movimentos[2]), page(filter, 0, 10, "dataServico", true));
    }

    /** COMECE on the current cargo's name narrows the payslip workers' query. */
    @Test
    public void payslipWorkersByCargoName() {
        FilterEntity filter = filter(ImpressaoHoleriteVO.class, "cargoNome", "aux");
        // Checks only the text of the query built for FIND_TRABALHADORES; no rows are persisted or
        // read here.
        assertTrue(FilterUtils.buildQuery(ImpressaoHoleriteVO.FIND_TRABALHADORES, filter.getModels(), false).contains("t.cargoAtual.nome"));
    }

    private TomadorObraMovimento movimento(int codigo, TomadorObra tomador, String data) {
        // Year and month come from the ISO date text: for example, 2024-03-10 gives 2024 and 03.
        TomadorObraMovimento movimento = new TomadorObraMovimento(codigo, Date.valueOf(data), data.substring(0, 4), data.substring(5, 7));
        movimento.setTomadorObra(tomador);
        em.persist(movimento);
        return movimento;
    }
}
