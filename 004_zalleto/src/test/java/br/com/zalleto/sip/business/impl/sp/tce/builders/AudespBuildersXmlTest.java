/*
 * Tests the AUDESP builders end to end without a database. Each test builds VOs or entities from
 * the fixtures at the bottom and feeds them to one builder. It then calls build and write into a
 * temporary folder, parses the written file, and reads values by XPath below the root. Builders
 * that read through AudespData get a dynamic proxy that answers only the named queries. Two tests
 * instead expect build to throw a BusinessExceptionList with a numbered message. The fixtures are
 * rebuilt on every call, so a test can change them without affecting the others.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders;

import br.com.zalleto.sip.business.impl.sp.tce.AudespModulo;
import br.com.zalleto.sip.business.impl.sp.tce.AudespUserOptions;
import br.com.zalleto.sip.business.impl.sp.tce.AudespVersao;
import br.com.zalleto.sip.business.impl.sp.tce.ExercicioAudesp;
import br.com.zalleto.sip.business.impl.sp.tce.data.AudespData;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.persistence.entity.Cargo;
import br.com.zalleto.sip.persistence.entity.CargoNatureza;
import br.com.zalleto.sip.persistence.entity.ClassificacaoCargoAgentePolitico;
import br.com.zalleto.sip.persistence.entity.Concurso;
import br.com.zalleto.sip.persistence.entity.ConcursoCargo;
import br.com.zalleto.sip.persistence.entity.ConcursoConvocado;
import br.com.zalleto.sip.persistence.entity.ConcursoConvocadoSituacao;
import br.com.zalleto.sip.persistence.entity.ConcursoConvocadoSituacaoEnum;
import br.com.zalleto.sip.persistence.entity.ConcursoEdital;
import br.com.zalleto.sip.persistence.entity.ConcursoEditalTipo;
import br.com.zalleto.sip.persistence.entity.ConcursoInscrito;
import br.com.zalleto.sip.persistence.entity.ConcursoInscritoSituacao;
import br.com.zalleto.sip.persistence.entity.ConcursoModalidade;
import br.com.zalleto.sip.persistence.entity.DocumentoDigital;
import br.com.zalleto.sip.persistence.entity.DocumentoProrrogacaoConcurso;
import br.com.zalleto.sip.persistence.entity.Entidade;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.entity.EventoNatureza;
import br.com.zalleto.sip.persistence.entity.Instrucao;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.Pessoa;
import br.com.zalleto.sip.persistence.entity.RegimeJuridico;
import br.com.zalleto.sip.persistence.entity.Sexo;
import br.com.zalleto.sip.persistence.entity.TipoDocumentoLegal;
import br.com.zalleto.sip.persistence.entity.TipoServico;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorDocumentoApresentado;
import br.com.zalleto.sip.persistence.entity.VeiculoPublicacao;
import br.com.zalleto.sip.persistence.vo.EmpregoAnteriorVO;
import br.com.zalleto.sip.persistence.vo.audesp.AdmissaoEfetivoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.AgentePublicoPensionistaAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.AposentadoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.AposentadoPensionistaAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.CargoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.CargoHistoricoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.ConcursoPublicoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.ContratacaoTemporarioAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.ConvocacaoConcursoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.EditalConcursoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.FolhaAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.FolhaDetalhesAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.LotacaoAgentePublicoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.PagamentoFolhaOrdinariaAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.PensionistaAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.ResumoDaFolhaAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.TrabalhadorAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.VerbaDeRemuneracaoAudespVO;
import br.com.zalleto.sip.persistence.vo.reports.QuadroPessoalVO;
import br.gov.sp.tce.persistence.entity.Escolaridade;
import br.gov.sp.tce.persistence.entity.FormaProvimentoCargoAudesp;
import br.gov.sp.tce.persistence.entity.FuncaoGoverno;
import br.gov.sp.tce.persistence.entity.TipoExercicioAtividadeCargoAudesp;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathFactory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Builds one document of each kind the AUDESP export makes, through the builder and the write that
 * AudespService calls, and checks that the values given to the builder come out in the right
 * elements of the XML that AudespXmlUtil marshals.
 */
public class AudespBuildersXmlTest {

    /**
     * Fixed numbers that go into the fixtures and are expected back in the XML. CPF is used for
     * workers, candidates and agents in payroll rows; CPF_RESPONSAVEL for the people responsible
     * for acts and documents.
     */
    private static final String CPF = "52998224725";
    private static final String CPF_RESPONSAVEL = "11144477735";

    /**
     * Gives each test a fresh folder, which JUnit deletes afterwards.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * The 123 and 6543 given here are what assertDescritor expects as descritor/entidade and
     * descritor/municipio in every document.
     */
    private final EntidadeAudesp entidadeAudesp = new EntidadeAudesp(123, "6543");
    /**
     * All modules, April 2024: the payroll tests expect mesExercicio 4, and most documents expect
     * anoExercicio 2024.
     */
    private final AudespUserOptions opcoes = new AudespUserOptions(AudespModulo.values(), MesNomeEnum.ABRIL, 2024);
    private final ExercicioAudesp exercicio = ExercicioAudesp.withUserOptions(opcoes);
    private Path pasta;

    @Before
    public void setUp() throws Exception {
        pasta = temp.newFolder().toPath();
    }

    // ---------------------------------------------------------------- processo de seleção

    /** Concursos efetivo and temporário and processo seletivo simplificado share one VO and one path. */
    @Test
    public void concursosEProcessoSeletivo() throws Exception {
        // Each row pairs a builder with the XPath of its cargo or função code: the efetivo
        // document lists cargos, the other two list funções.
        Object[][] casos = {
                {new ConcursoPublicoEfetivoAudespBuilder(entidadeAudesp, exercicio), "listaCargos/cargo/cargoEdital/codigoCargo"},
                {new ConcursoPublicoTemporarioAudespBuilder(entidadeAudesp, exercicio), "listaFuncoes/funcao/funcaoEdital/codigoFuncao"},
                {new ProcessoSeletivoSimplificadoAudespBuilder(entidadeAudesp, exercicio), "listaFuncoes/funcao/funcaoEdital/codigoFuncao"}};
        for (Object[] caso : casos) {
            // The cast is unchecked because the rows are Object arrays.
            @SuppressWarnings("unchecked")
            AudespBuilder<ConcursoPublicoAudespVO> builder = (AudespBuilder<ConcursoPublicoAudespVO>) caso[0];
            Document x = xml(builder.addList(Collections.singletonList(concursoVO(ConcursoModalidade.CONCURSO_PUBLICO_PELA_UG)))
                    .build().write(pasta, null));
            // These three documents expect anoExercicio 2023, the concurso's year, rather than the
            // 2024 of the user options.
            assertDescritor(x, "2023");
            // 12 and 2023 are the two halves of the concurso number 12/2023.
            assertEquals("12", v(x, "identificacao/numero"));
            assertEquals("2023", v(x, "identificacao/ano"));
            assertEquals("CAR7", v(x, (String) caso[1]));
            // The expected date is the opening edital's publication, 10/02/2023, not that of the
            // homologation edital, 02/03/2023.
            assertEquals("2023-02-10", v(x, "dados/edital/dataPublicacao"));
            assertEquals("DIARIO OFICIAL", v(x, "dados/edital/veiculoPublicacao"));
            // Two years: the span from prazoInicial 01/03/2023 to prazoFinal 01/03/2025.
            assertEquals("2", v(x, "dados/validade/anos"));
            assertEquals(CPF, v(x, "classificacoes/classificados/classificado/cpf/numero"));
            assertEquals("Maria Souza", v(x, "classificacoes/classificados/classificado/nome"));
            assertEquals("1", v(x, "classificacoes/classificados/classificado/ordemClassificacao"));
            // Every edital's document names CPF_RESPONSAVEL as responsible, so any of them could
            // supply this value.
            assertEquals(CPF_RESPONSAVEL, v(x, "classificacoes/dadosClassificacao/cpfResponsavelHomologacao/numero"));
        }
    }

    @Test
    public void listaClassificacao() throws Exception {
        // Unlike the three documents above, this one carries the exercise year 2024 in its
        // descritor.
        Document x = xml(new ListaClassificacaoAudespBuilder(entidadeAudesp, exercicio)
                .addList(Collections.singletonList(concursoVO(ConcursoModalidade.CONCURSO_PUBLICO_PELA_UG)))
                .build().write(pasta, null));
        assertDescritor(x, "2024");
        assertEquals("12", v(x, "identificacao/numero"));
        assertEquals("CAR7", v(x, "classificacoes/dadosClassificacao/cargoFuncaoEdital/codigoCargo"));
        // 2023-02-25 is the homologation edital's own date; its publication date would give
        // 2023-03-02.
        assertEquals("2023-02-25", v(x, "classificacoes/dadosClassificacao/dataEditalHomologacao"));
        // 2023-03-01 is the same day as the fixture's prazoInicial and differs from every edital
        // date.
        assertEquals("2023-03-01", v(x, "classificacoes/dadosClassificacao/dataHomologacao"));
        assertEquals(CPF, v(x, "classificacoes/classificados/classificado/cpf/numero"));
    }

    @Test
    public void prazoProrrogacao() throws Exception {
        Document x = xml(new PrazoProrrogacaoAudespBuilder(entidadeAudesp, exercicio)
                .addList(Collections.singletonList(concursoVO(ConcursoModalidade.CONCURSO_PUBLICO_PELA_UG)))
                .build().write(pasta, null));
        assertDescritor(x, "2024");
        assertEquals("12", v(x, "identificacao/numero"));
        // One year: from prazoFinal 01/03/2025 to prazoProrrogado 01/03/2026.
        assertEquals("1", v(x, "dados/prazo/anos"));
        // The publication date is the DocumentoProrrogacaoConcurso date, 02/04/2024.
        assertEquals("2024-04-02", v(x, "dados/dataPublicacao"));
    }

    @Test
    public void convocacao() throws Exception {
        // This builder also takes the user options, and its VO is made directly from the Concurso
        // rather than through concursoVO.
        Document x = xml(new ConvocacaoConcursoAudespBuilder(entidadeAudesp, exercicio, opcoes)
                .addList(Collections.singletonList(new ConvocacaoConcursoAudespVO(concurso(ConcursoModalidade.CONCURSO_PUBLICO_PELA_UG))))
                .build().write(pasta, null));
        assertDescritor(x, "2024");
        assertEquals("12", v(x, "identificacao/numero"));
        assertEquals("CAR7", v(x, "listaConvocacao/dadosConvocacao/cargoFuncaoEdital/codigoCargo"));
        assertEquals(CPF, v(x, "listaConvocacao/convocados/convocados/cpf/numero"));
        // Date and situation come from the convocado's only situation, NOMEADO on 15/03/2024; 5 is
        // the code this test expects for NOMEADO.
        assertEquals("2024-03-15", v(x, "listaConvocacao/convocados/convocados/data"));
        assertEquals("5", v(x, "listaConvocacao/convocados/convocados/situacao"));
    }

    /** A convocado's situation with neither date nor situation is reported as [70], not thrown. */
    @Test
    public void convocacaoSemDataDaSituacao() throws Exception {
        Concurso c = concurso(ConcursoModalidade.CONCURSO_PUBLICO_PELA_UG);
        // Editing the single situation in place is enough, because concurso() builds a new object
        // graph on each call.
        ConcursoConvocadoSituacao situacao = c.getCargos().get(0).getInscritos().get(0).getConcursoConvocado().getSituacoes().get(0);
        situacao.setData(null);
        situacao.setSituacao(null);
        try {
            // Only build runs here; it is expected to throw before any file is written.
            new ConvocacaoConcursoAudespBuilder(entidadeAudesp, exercicio, opcoes)
                    .addList(Collections.singletonList(new ConvocacaoConcursoAudespVO(c))).build();
            fail("no inconsistency");
        } catch (BusinessExceptionList e) {
            assertTrue(e.getExceptions().get(0).getMessage(), e.getExceptions().get(0).getMessage().startsWith("[70] Data da Situação"));
        }
    }

    // ---------------------------------------------------------------- admissão de pessoal

    @Test
    public void admissaoEfetivo() throws Exception {
        Trabalhador t = trabalhador();
        // The admission reads the concurso set on the worker, which trabalhador() leaves unset.
        t.setConcurso(concurso(ConcursoModalidade.CONCURSO_PUBLICO_PELA_UG));
        Document x = xml(new AdmissaoEfetivoBuilder(entidadeAudesp, exercicio)
                .addList(Collections.singletonList(new AdmissaoEfetivoAudespVO(t, CPF_RESPONSAVEL)))
                .build().write(pasta, null));
        assertDescritor(x, "2024");
        String admissao = "listaAdmissoes/admissoes/";
        assertEquals("CAR7", v(x, admissao + "dadosAdmissao/codigoCargo"));
        assertEquals("12", v(x, admissao + "dadosAdmissao/identificacaoProcessoSeletivo/numero"));
        assertEquals(CPF, v(x, admissao + "admitidos/admitido/cpf/numero"));
        assertEquals("JOAO DA SILVA", v(x, admissao + "admitidos/admitido/nome"));
        assertEquals("2024-02-01", v(x, admissao + "admitidos/admitido/dataAdmissao"));
        // S follows from DECLARACAO_BENS being among the worker's presented documents.
        assertEquals("S", v(x, admissao + "admitidos/admitido/houveEntregaDeclaracaoBens"));
        // Here CPF_RESPONSAVEL is passed straight to the VO constructor.
        assertEquals(CPF_RESPONSAVEL, v(x, admissao + "admitidos/admitido/cpfResponsavelAdmissao/numero"));
    }

    /** With and without a processo seletivo, the two temporary-hire documents share one VO. */
    @Test
    public void contratacaoTemporarios() throws Exception {
        Trabalhador t = trabalhador();
        // The termination date and maximum term are set only in this test; trabalhador() gives
        // neither.
        t.setDataTermino(d("31/01/2025"));
        t.setPrazoMaximoContratacaoTemporario(12);
        DocumentoDigital lei = documento("45/2023", 10);
        Document x = xml(new ContratacaoTemporariosBuilder(entidadeAudesp, exercicio)
                .addList(Collections.singletonList(new ContratacaoTemporarioAudespVO(t, lei)))
                .build().write(pasta, null));
        assertDescritor(x, "2024");
        String contratacao = "listaContratacoes/contratacoes/";
        assertEquals("CAR7", v(x, contratacao + "dadosContratacao/codigoFuncao"));
        assertEquals("12", v(x, contratacao + "dadosContratacao/prazoMaximoContratacao"));
        // The legal basis joins the document type name LEI and the document number 45/2023.
        assertEquals("LEI 45/2023", v(x, contratacao + "dadosContratacao/fundamentoLegal"));
        assertEquals(CPF, v(x, contratacao + "contratados/contratado/cpf/numero"));
        assertEquals("2025-01-31", v(x, contratacao + "contratados/contratado/dataTermino"));
        // In this first half, only the lei document carries CPF_RESPONSAVEL, as its responsible
        // person.
        assertEquals(CPF_RESPONSAVEL, v(x, contratacao + "contratados/contratado/cpfResponsavelContratacao/numero"));

        // The same worker is reused, now with a processo seletivo concurso whose number and cargo
        // appear in the identification fields below.
        t.setConcurso(concurso(ConcursoModalidade.PROCESSO_SELETIVO_PUBLICO_PELA_UG));
        x = xml(new ContratacaoTemporariosProcessoSeletivoBuilder(entidadeAudesp, exercicio)
                .addList(Collections.singletonList(new ContratacaoTemporarioAudespVO(t, lei)))
                .build().write(pasta, null));
        assertDescritor(x, "2024");
        // 2 is the code this test expects for PROCESSO_SELETIVO_PUBLICO_PELA_UG.
        assertEquals("2", v(x, contratacao + "dadosContratacao/tipoProcessoSeletivo"));
        assertEquals("12", v(x, contratacao + "dadosContratacao/identificacaoProcessoSeletivo/numero"));
        assertEquals("CAR7", v(x, contratacao + "dadosContratacao/cargoFuncaoEdital/codigoFuncao"));
        assertEquals(CPF, v(x, contratacao + "contratados/contratado/cpf/numero"));
    }

    // ---------------------------------------------------------------- aposentadoria e pensão

    @Test
    public void aposentadoria() throws Exception {
        // The act's responsible person is a Pessoa built from CPF_RESPONSAVEL and is expected
        // under cpfResponsavelAtoAposentadoria.
        Pessoa responsavel = new Pessoa(CPF_RESPONSAVEL);
        // The four trailing long values are the stored counts. With 100, 200, 300 and 400 given,
        // the test expects the third, 300, as tempoServicoPublico.
        AposentadoAudespVO vo = new AposentadoAudespVO("CAR7", "PROFESSOR", d("01/02/2000"), d("02/02/2000"), CPF, "12056412547", "Joao da Silva",
                d("10/03/2024"), 1, 2, 1, d("01/02/2000"), "LEI 10/2020", responsavel, "6543", 123, 100L, 200L, 300L, 400L);
        Document x = xml(new AposentadoriaAudespBuilder(entidadeAudesp, exercicio)
                .addList(Collections.singletonList(vo)).build().write(pasta, null));
        assertDescritor(x, "2024");
        // Retirement and pension documents are expected with mesExercicio 12, even though the
        // options say April.
        assertEquals("12", v(x, "descritor/mesExercicio"));
        String aposentado = "listaAposentados/aposentados/";
        assertEquals("CAR7", v(x, aposentado + "codigoCargo"));
        assertEquals(CPF, v(x, aposentado + "cpf/numero"));
        assertEquals("2024-03-10", v(x, aposentado + "dataAposentadoria"));
        assertEquals("LEI 10/2020", v(x, aposentado + "fundamentoLegal"));
        assertEquals("300", v(x, aposentado + "tempoServicoPublico"));
        assertEquals(CPF_RESPONSAVEL, v(x, aposentado + "cpfResponsavelAtoAposentadoria/numero"));
    }

    /** With no stored counts, each earlier job counts its own days, whatever the order of the jobs. */
    @Test
    public void aposentadoriaContaCadaEmpregoAnterior() throws Exception {
        AposentadoAudespVO vo = new AposentadoAudespVO("CAR7", "PROFESSOR", d("01/02/2000"), d("02/02/2000"), CPF, "12056412547", "Joao da Silva",
                d("10/03/2024"), 1, 2, 1, d("01/02/2000"), "LEI 10/2020", new Pessoa(CPF_RESPONSAVEL), "6543", 123, null, null, null, null);
        // The jobs are listed out of date order. Counting end minus start in days, the RPPS jobs
        // give 5 + 10 = 15 and the RGPS_PRIVADO jobs give 3 + 2 = 5, the two values asserted
        // below.
        vo.addAllEmpregoAnterior(Arrays.asList(
                new EmpregoAnteriorVO(CPF, d("01/01/2000"), d("06/01/2000"), TipoServico.RPPS, (short) 0, true),
                new EmpregoAnteriorVO(CPF, d("01/01/2010"), d("11/01/2010"), TipoServico.RPPS, (short) 0, true),
                new EmpregoAnteriorVO(CPF, d("01/01/2011"), d("04/01/2011"), TipoServico.RGPS_PRIVADO, (short) 0, true),
                new EmpregoAnteriorVO(CPF, d("01/01/2001"), d("03/01/2001"), TipoServico.RGPS_PRIVADO, (short) 0, true)));
        Document x = xml(new AposentadoriaAudespBuilder(entidadeAudesp, exercicio)
                .addList(Collections.singletonList(vo)).build().write(pasta, null));
        assertEquals("15", v(x, "listaAposentados/aposentados/tempoServicoPublico"));
        assertEquals("5", v(x, "listaAposentados/aposentados/tempoServicoIniciativaPrivada"));
    }

    @Test
    public void pensao() throws Exception {
        Pessoa responsavel = new Pessoa(CPF_RESPONSAVEL);
        // Of the dates passed, 20/03/2024 is expected as dataConcessaoPensao and 01/03/2024 as
        // dataObito.
        PensionistaAudespVO pensionista = new PensionistaAudespVO("Ana da Silva", d("05/06/1980"), "39053344705", "", "", "", "2",
                d("20/03/2024"), "Joao da Silva", CPF, "12056412547", "CAR7", "PROFESSOR", d("01/02/2000"), d("02/02/2000"), false,
                d("01/03/2024"), "LEI 11/2020", responsavel, "6543", 123);
        // The builder receives the agent VO taken from the pensioner VO, not the pensioner VO
        // itself, yet the pensioner's data is still expected under dadosPensionista.
        AgentePublicoPensionistaAudespVO vo = pensionista.getAgentePublico();
        Document x = xml(new PensaoAudespBuilder(entidadeAudesp, exercicio)
                .addList(Collections.singletonList(vo)).build().write(pasta, null));
        assertDescritor(x, "2024");
        assertEquals("12", v(x, "descritor/mesExercicio"));
        String pensao = "listaPensoes/dadosPensao/";
        assertEquals(CPF, v(x, pensao + "dadosAgentePublico/cpf/numero"));
        assertEquals("2024-03-01", v(x, pensao + "dadosAgentePublico/dataObito"));
        assertEquals("2024-03-20", v(x, pensao + "dadosAgentePublico/dataConcessaoPensao"));
        assertEquals("Ana da Silva", v(x, pensao + "dadosPensionista/nome"));
        assertEquals("39053344705", v(x, pensao + "dadosPensionista/numero"));
    }

    // ---------------------------------------------------------------- remuneração

    @Test
    public void cadastroAposentadosPensionistas() throws Exception {
        // This builder takes its rows through addAposentadosPensionistas instead of addList.
        Document x = xml(new AposentadoPensionistaAudespBuilder(entidadeAudesp, exercicio)
                .addAposentadosPensionistas(Collections.singletonList(
                        new AposentadoPensionistaAudespVO(CPF, "Joao da Silva", d("01/01/1960"), d("10/03/2024"), "Professor")))
                .build().write(pasta, null));
        assertDescritor(x, "2024");
        // The name and the cargo of origin are expected upper-cased, although they are given in
        // mixed case.
        assertEquals("JOAO DA SILVA", v(x, "listaAposentadoriasPensoes/nome"));
        assertEquals(CPF, v(x, "listaAposentadoriasPensoes/CPF/numero"));
        assertEquals("PROFESSOR", v(x, "listaAposentadoriasPensoes/dadosAposentadoriaPensao/cargoOrigem"));
        assertEquals("2024-03-10", v(x, "listaAposentadoriasPensoes/dadosAposentadoriaPensao/dataAposentadoriaPensao"));
    }

    @Test
    public void cadastroVerbas() throws Exception {
        Document x = xml(new VerbasRemuneratoriasAudespBuilder(entidadeAudesp, exercicio)
                .addVerbas(Collections.singletonList(new VerbaDeRemuneracaoAudespVO("001", "0010", "Salario base", "1")))
                .build().write(pasta, null));
        assertDescritor(x, "2024");
        // The code joins the first two VO values with a hyphen, so 001 and 0010 give 001-0010; the
        // name is upper-cased.
        assertEquals("001-0010", v(x, "verbasRemuneratorias/codigo"));
        assertEquals("SALARIO BASE", v(x, "verbasRemuneratorias/nome"));
        assertEquals("1", v(x, "verbasRemuneratorias/entraNoCalculoDoTetoConstitucional"));
    }

    /** The ordinary and the supplementary payroll read the same VO through their lazy queries. */
    @Test
    public void folhasOrdinariaESuplementar() throws Exception {
        // This payment date is used only by the supplementary payroll and is expected back as its
        // dataPagamento.
        Date pagamento = d("05/05/2024");
        // Each query answers with its own folha() instance, so the two builders do not share a VO
        // object.
        AudespData dados = dados("getFolhaOrdinaria", Collections.singletonList(folha()),
                "getFolhaSuplementar", Collections.singletonList(folha()));
        // Both payroll builders read their rows through AudespData instead of an add method.
        Document ordinaria = xml(new FolhaOrdinariaAudespBuilder(entidadeAudesp, exercicio, AudespVersao.PRODUCAO)
                .withAudespData(dados).build().write(pasta, null));
        Document suplementar = xml(new FolhaSuplementarAudespBuilder(entidadeAudesp, exercicio, pagamento, AudespVersao.PRODUCAO)
                .withAudespData(dados).build().write(pasta, null));
        assertEquals("2024-05-05", v(suplementar, "dataPagamento"));
        // Both documents must carry the same agent data, since both queries return equal folha
        // rows.
        for (Document x : Arrays.asList(ordinaria, suplementar)) {
            assertDescritor(x, "2024");
            assertEquals("4", v(x, "descritor/mesExercicio"));
            String agente = "identificacaoAgentePublico/";
            assertEquals(CPF, v(x, agente + "CPF/numero"));
            assertEquals("JOAO DA SILVA", v(x, agente + "nome"));
            assertEquals("CAR7", v(x, agente + "codigoCargo"));
            // 04 is the code expected for FuncaoGoverno.ADMINISTRACAO.
            assertEquals("04", v(x, agente + "funcaoGoverno"));
            // Money is written with two decimals, so 3000.0 becomes 3000.00.
            assertEquals("3000.00", v(x, agente + "valores/totalGeralDaRemuneracaoBruta"));
            assertEquals("2500.00", v(x, agente + "valores/totalGeralDaRemuneracaoLiquida"));
            // Each detail of the folha becomes a verbas entry whose code is 001 plus the detail's
            // event code; the first detail, 0010, carries 3000.0.
            assertEquals("001-0010", v(x, agente + "valores/verbas/codigoVerbaRemuneratoria"));
            assertEquals("3000.00", v(x, agente + "valores/verbas/valor"));
            assertEquals("001-0020", v(x, agente + "valores/verbas[2]/codigoVerbaRemuneratoria"));
            // verbas[2] is the second entry, the 0020 detail. Its quantity 10.5 is written as
            // 10.50; its value 150.0 is not asserted.
            assertEquals("10.50", v(x, agente + "valores/verbas[2]/qtdHorasExtrasOuDiasFeriasOuDiasLicencaPremio"));
        }
    }

    @Test
    public void pagamentoFolhaOrdinaria() throws Exception {
        PagamentoFolhaOrdinariaAudespVO vo = new PagamentoFolhaOrdinariaAudespVO(123, "6543", CPF, "Joao da Silva", "CAR7", "1",
                ClassificacaoCargoAgentePolitico.NAO_AGENTE_POLITICO, FuncaoGoverno.ADMINISTRACAO, CargoNatureza.EFETIVO, RegimeJuridico.EST,
                false, "001", "0123", "4", "0098765", "0", 2500.0, null);
        // Year and month of payment come from the payment date 05/05/2024, with the month given a
        // leading zero.
        Document x = xml(new FolhaPagamentoAudespBuilder(entidadeAudesp, exercicio, d("05/05/2024"), AudespVersao.PRODUCAO)
                .withAudespData(dados("getPagamentos", Collections.singletonList(vo))).build().write(pasta, null));
        assertDescritor(x, "2024");
        assertEquals("2024", v(x, "anoPagamento"));
        assertEquals("05", v(x, "mesPagamento"));
        String agente = "identificacaoAgentePublico/";
        assertEquals(CPF, v(x, agente + "CPF/numero"));
        assertEquals("001", v(x, agente + "numeroBanco"));
        // Agency 0123 with digit 4 comes out as 1234, and account 0098765 with digit 0 as 987650:
        // the parts are joined and the leading zeros dropped.
        assertEquals("1234", v(x, agente + "agencia"));
        assertEquals("987650", v(x, agente + "contaCorrente"));
        assertEquals("2500.00", v(x, agente + "valores/valorPagoContaCorrente"));
    }

    @Test
    public void resumoMensal() throws Exception {
        Document x = xml(new ResumoDaFolhaAudespBuilder(entidadeAudesp, exercicio)
                .addResumo(new ResumoDaFolhaAudespVO(80.0, 10.0, 20.0, 30.0, 40.0)).build().write(pasta, null));
        assertDescritor(x, "2024");
        String resumo = "listaResumoFolhaPagamento/";
        // 123 is not in the VO; it is the entity code from entidadeAudesp.
        assertEquals("123", v(x, resumo + "municipioEntidadeLotacao/codigoEntidade"));
        assertEquals("10.00", v(x, resumo + "vlContribPrevGeralAgPolitico"));
        assertEquals("20.00", v(x, resumo + "vlContribPrevProprioAgPolitico"));
        assertEquals("30.00", v(x, resumo + "vlContribPrevGeralAgNaoPolitico"));
        assertEquals("40.00", v(x, resumo + "vlContribPrevProprioAgNaoPolitico"));
        assertEquals("80.00", v(x, resumo + "vlFGTS"));
    }

    // ---------------------------------------------------------------- atos normativos e quadro de pessoal

    @Test
    public void atosNormativos() throws Exception {
        DocumentoDigital lei = documento("45/2023", 10);
        lei.setDataPublicacao(d("10/01/2023"));
        lei.setDataInicioVigencia(d("11/01/2023"));
        Document x = xml(new AtosNormativosAudespBuilder(entidadeAudesp, exercicio)
                .addAtosNormativos(Collections.singletonList(lei)).build().write(pasta, null));
        assertDescritor(x, "2024");
        String ato = "listaAtosNormativos/atoNormativo/";
        // 10 is the codigoAudesp given to documento(); the number and year come from splitting
        // 45/2023.
        assertEquals("10", v(x, ato + "tipoDeNorma"));
        assertEquals("45", v(x, ato + "numeroDoAto"));
        assertEquals("2023", v(x, ato + "anoDoAto"));
        assertEquals("2023-01-10", v(x, ato + "dataPublicacao"));
        assertEquals("2023-01-11", v(x, ato + "dataVigencia"));
        // The description is the document's obs text.
        assertEquals("Cria cargos", v(x, ato + "descricao"));
    }

    @Test
    public void cargos() throws Exception {
        // Rows come in through three add calls: the responsible's admission date, the cargos and
        // the vacancy history.
        Document x = xml(new CargosAudespBuilder(entidadeAudesp, exercicio)
                .addDataAdmissaoResponsavel(d("01/01/2021"))
                .addCargos(Collections.singletonList(new CargoAudespVO("CAR7", "Professor", "231105", (int) Escolaridade.ENSINO_SUPERIOR.getId(),
                        CargoNatureza.EFETIVO, FormaProvimentoCargoAudesp.CONCURSO_PUBLICO, RegimeJuridico.EST, 40.0,
                        ClassificacaoCargoAgentePolitico.NAO_AGENTE_POLITICO)))
                .addHistoricos(Collections.singletonList(new CargoHistoricoAudespVO("CAR7", "Professor", 10, "45/2023", d("10/01/2023"),
                        5.0, d("11/01/2023"), "1")))
                .build().write(pasta, null));
        assertDescritor(x, "2024");
        assertEquals("CAR7", v(x, "listaCargos/cargo/codigoCargo"));
        assertEquals("Professor", v(x, "listaCargos/cargo/nomeCargo"));
        // Hours and vacancy counts are doubles in the VOs but are written without decimals: 40.0
        // as 40 and 5.0 as 5.
        assertEquals("40", v(x, "listaCargos/cargo/totalHorasTrabalho"));
        assertEquals("CAR7", v(x, "listaHistoricoVagas/historicoVaga/codigoCargo"));
        assertEquals("5", v(x, "listaHistoricoVagas/historicoVaga/quantidadeVagas"));
        // The history date is the VO's second date, 11/01/2023, not its first, 10/01/2023.
        assertEquals("2023-01-11", v(x, "listaHistoricoVagas/historicoVaga/data"));
        assertEquals("45", v(x, "listaHistoricoVagas/historicoVaga/fundamentoLegal/numeroDoAto"));
    }

    @Test
    public void funcoes() throws Exception {
        Cargo funcao = cargo();
        // A função is a cargo switched to fixed-term provision and temporary nature; the rest of
        // the fixture is unchanged.
        funcao.setFormaProvimento(FormaProvimentoCargoAudesp.TEMPO_DETERMINADO);
        funcao.setNatureza(CargoNatureza.TEMPORARIO);
        Document x = xml(new FuncoesAudespBuilder(entidadeAudesp, exercicio)
                .addFuncoes(Collections.singletonList(funcao)).build().write(pasta, null));
        assertDescritor(x, "2024");
        assertEquals("CAR7", v(x, "listaFuncoes/funcao/codigoFuncao"));
        assertEquals("Professor", v(x, "listaFuncoes/funcao/nomeFuncao"));
        assertEquals("40", v(x, "listaFuncoes/funcao/totalHorasTrabalho"));
    }

    /** A função whose instrução has no AUDESP code is reported as [08] instead of aborting the export. */
    @Test
    public void funcaoSemCodigoAudespDaInstrucao() throws Exception {
        Cargo funcao = cargo();
        funcao.setFormaProvimento(FormaProvimentoCargoAudesp.TEMPO_DETERMINADO);
        funcao.setNatureza(CargoNatureza.TEMPORARIO);
        // Clearing the instrução's AUDESP code is the only change from the funcoes test.
        funcao.getInstrucaoExigida().setCodigoAudesp(null);
        try {
            // As with the convocação test, only build runs; the inconsistency is collected and
            // thrown as a BusinessExceptionList.
            new FuncoesAudespBuilder(entidadeAudesp, exercicio).addFuncoes(Collections.singletonList(funcao)).build();
            fail("no inconsistency");
        } catch (BusinessExceptionList e) {
            assertTrue(e.getExceptions().get(0).getMessage(), e.getExceptions().get(0).getMessage().startsWith("[08] Grau de instrução"));
        }
    }

    @Test
    public void quadroPessoal() throws Exception {
        // Of the long counts, only the first (10, the total) and the fifth (7, those provided) are
        // non-zero.
        QuadroPessoalVO vo = new QuadroPessoalVO("CAR7", "Professor", CargoNatureza.EFETIVO, 10L, 0L, 0L, 0L, 7L, 0L, 0L, 0L);
        Document x = xml(new QuadroPessoalAudespBuilder(entidadeAudesp, exercicio)
                .addQuadrosPessoais(Collections.singletonList(vo)).build().write(pasta, null));
        assertDescritor(x, "2024");
        String quadro = "listaQuadroPessoal/quadroPessoal/";
        assertEquals("CAR7", v(x, quadro + "codigoCargo"));
        assertEquals("10", v(x, quadro + "quantidadeTotalVagas"));
        assertEquals("7", v(x, quadro + "quantidadeVagasProvidas"));
        // Vacancies not provided are expected as total minus provided: 10 - 7 = 3.
        assertEquals("3", v(x, quadro + "quantidadeVagasNaoProvidas"));
    }

    // ---------------------------------------------------------------- quadro funcional

    @Test
    public void agentePublico() throws Exception {
        // The VO is built directly, with the schooling passed as the id of ENSINO_SUPERIOR.
        Document x = xml(new AgentePublicoBuilder(entidadeAudesp, exercicio)
                .addAgentesPublicos(Collections.singletonList(new TrabalhadorAudespVO(CPF, "Joao da Silva", "12056412547", Sexo.M,
                        (int) Escolaridade.ENSINO_SUPERIOR.getId(), d("01/01/1980"), "10", "Pedagogia")))
                .build().write(pasta, null));
        assertDescritor(x, "2024");
        String agente = "listaAgentePublico/agentePublico/";
        // Unlike in the register of retirees, the agent's name is expected exactly as given, not
        // upper-cased.
        assertEquals("Joao da Silva", v(x, agente + "nome"));
        assertEquals(CPF, v(x, agente + "cpf/numero"));
        assertEquals("12056412547", v(x, agente + "pisPasep"));
        assertEquals("1980-01-01", v(x, agente + "dataNascimento"));
        // 1 is the code this test expects for Sexo.M.
        assertEquals("1", v(x, agente + "sexo"));
        assertEquals("Pedagogia", v(x, agente + "especialidade"));
    }

    @Test
    public void lotacaoAgentePublico() throws Exception {
        // Of the two dates, the first, 01/02/2024, is expected as dataExercicio and the second,
        // 05/02/2024, as dataLotacao.
        LotacaoAgentePublicoAudespVO vo = new LotacaoAgentePublicoAudespVO("Joao da Silva", "CAR7", CPF, d("01/02/2024"), d("05/02/2024"),
                TipoExercicioAtividadeCargoAudesp.EFETIVO, FormaProvimentoCargoAudesp.CONCURSO_PUBLICO, "0101", FuncaoGoverno.EDUCACAO, "1");
        // getHistoricoLotacao answers with no rows, yet a history entry for CAR7 is expected
        // below, so that entry must come from the lotação row itself.
        Document x = xml(new LotacaoAgentePublicoBuilder(entidadeAudesp, exercicio)
                .addWithAudespData(dados("getLotacoes", Collections.singletonList(vo), "getHistoricoLotacao", Collections.emptyList()))
                .build().write(pasta, null));
        assertDescritor(x, "2024");
        String lotacao = "listaLotacaoAgentePublico/lotacaoAgentePublico/";
        assertEquals(CPF, v(x, lotacao + "cpf/numero"));
        assertEquals("2024-02-05", v(x, lotacao + "dataLotacao"));
        assertEquals("2024-02-01", v(x, lotacao + "dataExercicio"));
        assertEquals("0101", v(x, lotacao + "unidadeLotacao"));
        assertEquals("CAR7", v(x, lotacao + "codigoCargo"));
        // The VO holds no entity code; the 123 expected here is the one in entidadeAudesp.
        assertEquals("123", v(x, lotacao + "codigoEntidadeCargo"));
        assertEquals("CAR7", v(x, "listaHistoricoLotacaoAgentePublico/historicoLotacaoAgentePublico/codigoCargo"));
    }

    // ---------------------------------------------------------------- fixtures

    private Concurso concurso(ConcursoModalidade modalidade) throws ParseException {
        // Builds the concurso graph that all the selection-process tests share. It has number
        // 12/2023, three editais on one publication vehicle, and one cargo CAR7 with one
        // classified candidate, convoked and appointed on 15/03/2024. Each call returns new
        // objects.
        Concurso c = new Concurso(1);
        c.setNumeroConcurso("12/2023");
        c.setModalidade(modalidade);
        c.setEntidade(new Entidade());
        c.getEntidade().getOpcoesGerais().setRelacionarAtividadesComCargo(false);
        c.setPercentualVagaAfrodescendente(20.0);
        c.setPercentualVagaDeficiente(5.0);
        c.setFatorArredondamentoVagas((short) 1);
        c.setPrazoInicial(d("01/03/2023"));
        c.setPrazoFinal(d("01/03/2025"));
        c.setPrazoPorrogavel(true);
        c.setPrevisaoProrrogacao(d("01/03/2026"));
        c.setPrazoProrrogado(d("01/03/2026"));
        DocumentoProrrogacaoConcurso prorrogacao = new DocumentoProrrogacaoConcurso();
        prorrogacao.setData(d("02/04/2024"));
        c.setDocumentoProrrogacao(prorrogacao);
        VeiculoPublicacao diario = new VeiculoPublicacao(1);
        diario.setNome("DIARIO OFICIAL");
        // The arguments give the edital date, then the publication date. The documents expect the
        // opening publication date 10/02/2023 and the homologation date 25/02/2023.
        c.addEdital(edital(1, ConcursoEditalTipo.ABERTURA, d("05/02/2023"), d("10/02/2023"), diario));
        c.addEdital(edital(2, ConcursoEditalTipo.HOMOLOGACAO, d("25/02/2023"), d("02/03/2023"), diario));
        c.addEdital(edital(3, ConcursoEditalTipo.RESULTADO_FINAL, d("20/02/2023"), d("21/02/2023"), diario));

        ConcursoCargo cargo = new ConcursoCargo(1);
        cargo.setCargo(cargo());
        // CAR7 is set both as the Cargo's code and as the ConcursoCargo's own code.
        cargo.setCargoCodigo("CAR7");
        cargo.setNumeroVagas((short) 3);
        cargo.setAtribuicaoPontoTitulo(true);
        ConcursoInscrito inscrito = new ConcursoInscrito(1);
        inscrito.setCpf(CPF);
        inscrito.setNome("Maria Souza");
        inscrito.setClassificacao((short) 1);
        inscrito.setSituacao(ConcursoInscritoSituacao.CLASSIFICADO);
        inscrito.setPortadorDeficiencia(false);
        inscrito.setAfrodescendente(false);
        ConcursoConvocado convocado = new ConcursoConvocado(1);
        ConcursoConvocadoSituacao situacao = new ConcursoConvocadoSituacao();
        situacao.setData(d("15/03/2024"));
        situacao.setSituacao(ConcursoConvocadoSituacaoEnum.NOMEADO);
        // There is a single situation, so tests can reach it as getSituacoes().get(0).
        convocado.setSituacoes(Arrays.asList(situacao));
        inscrito.setConcursoConvocado(convocado);
        cargo.addInscrito(inscrito);
        c.addCargo(cargo);
        return c;
    }

    /** As AudespDataCommon.getConcursosPublicos gives it: the VO of the concurso, plus the edital PDF and responsible's cargo. */
    private ConcursoPublicoAudespVO concursoVO(ConcursoModalidade modalidade) throws ParseException {
        ConcursoPublicoAudespVO vo = new ConcursoPublicoAudespVO(concurso(modalidade));
        for (EditalConcursoAudespVO edital : vo.getEditais()) {
            // The PDF content is never asserted; one byte fills it.
            edital.setPdf(new byte[]{1});
            edital.setCargoResponsavel("PREFEITO");
        }
        return vo;
    }

    private ConcursoEdital edital(int codigo, ConcursoEditalTipo tipo, Date data, Date publicacao, VeiculoPublicacao veiculo) {
        ConcursoEdital e = new ConcursoEdital(codigo);
        // Numbers each edital after its code; for example, 2 gives 2/2023.
        e.setNumeroEdital(codigo + "/2023");
        e.setTipoEdital(tipo);
        e.setDataEdital(data);
        e.setDataPublicacaoEdital(publicacao);
        e.setVeiculoPublicacao(veiculo);
        DocumentoDigital documento = new DocumentoDigital();
        // Each edital's document names CPF_RESPONSAVEL as responsible, the value expected as the
        // homologation CPF.
        documento.setResponsavel(new Pessoa(CPF_RESPONSAVEL));
        e.setDocumentoDigital(documento);
        return e;
    }

    private Cargo cargo() {
        // The cargo code CAR7 is the value every document expects as codigoCargo or codigoFuncao.
        Cargo cargo = new Cargo("001", "CAR7");
        cargo.setNome("Professor");
        cargo.setCbo("231105");
        cargo.setNatureza(CargoNatureza.EFETIVO);
        cargo.setFormaProvimento(FormaProvimentoCargoAudesp.CONCURSO_PUBLICO);
        cargo.setRegimeJuridico(RegimeJuridico.EST);
        cargo.setHorasSemanal(40.0);
        Instrucao instrucao = new Instrucao("9");
        // funcaoSemCodigoAudespDaInstrucao clears this code to provoke the [08] inconsistency.
        instrucao.setCodigoAudesp(Escolaridade.ENSINO_SUPERIOR);
        cargo.setInstrucaoExigida(instrucao);
        return cargo;
    }

    private Trabalhador trabalhador() throws ParseException {
        Trabalhador t = new Trabalhador();
        t.setNome("JOAO DA SILVA");
        t.getDocumentosPessoais().setCpf(CPF);
        t.getDocumentosPessoais().setPis("12056412547");
        t.setDataAdmissao(d("01/02/2024"));
        // DECLARACAO_BENS here is what admissaoEfetivo expects to read back as S.
        t.setDocumentoApresentados(Arrays.asList(TrabalhadorDocumentoApresentado.DECLARACAO_BENS));
        t.setCargoAtual(cargo());
        return t;
    }

    private DocumentoDigital documento(String numero, int codigoAudesp) throws ParseException {
        TipoDocumentoLegal tipo = new TipoDocumentoLegal(1);
        tipo.setNome("LEI");
        // The codigoAudesp passed in is the tipoDeNorma expected in atosNormativos.
        tipo.setCodigoAudesp(codigoAudesp);
        DocumentoDigital documento = new DocumentoDigital();
        documento.setNumeroDocumento(numero);
        documento.setDataDocumento(d("09/01/2023"));
        documento.setTipoLegal(tipo);
        // obs becomes the act's descricao.
        documento.setObs("Cria cargos");
        documento.setResponsavel(new Pessoa(CPF_RESPONSAVEL));
        return documento;
    }

    private FolhaAudespVO folha() throws ParseException {
        // Gross 3000.0 and net 2500.0 are the totals the payroll tests expect; the 500.0 is not
        // asserted.
        FolhaAudespVO folha = new FolhaAudespVO(123, "6543", "001", "10", CPF, "JOAO DA SILVA", "CAR7", "231105", "1",
                ClassificacaoCargoAgentePolitico.NAO_AGENTE_POLITICO, FuncaoGoverno.ADMINISTRACAO, "0101", CargoNatureza.EFETIVO,
                RegimeJuridico.EST, d("01/01/1980"), null, false, false, "001", "0123", "4", "0098765", "0", 3000.0, 2500.0, 500.0);
        // There are two details, read as the first and second verbas: 0010 with value 3000.0 and
        // no quantity, and 0020 with value 150.0 and quantity 10.5.
        folha.getDetalhes().add(new FolhaDetalhesAudespVO("001", "10", 123, "6543", CPF, "0010", 1, EventoNatureza.PROVENTO, 103,
                "CAR7", 3000.0, null, 1));
        folha.getDetalhes().add(new FolhaDetalhesAudespVO("001", "10", 123, "6543", CPF, "0020", 1, EventoNatureza.PROVENTO, 107,
                "CAR7", 150.0, 10.5, 1));
        return folha;
    }

    /** AudespData answering the named paged queries with one page of rows, as the lazy queries read them. */
    private static AudespData dados(Object... nomesERespostas) {
        // Pairs each query method name with the rows it returns; for example,
        // dados("getPagamentos", rows) serves only getPagamentos.
        Map<String, Object> respostas = new HashMap<>();
        for (int i = 0; i < nomesERespostas.length; i += 2) {
            respostas.put((String) nomesERespostas[i], nomesERespostas[i + 1]);
        }
        return (AudespData) Proxy.newProxyInstance(AudespData.class.getClassLoader(), new Class<?>[]{AudespData.class},
                (proxy, method, args) -> {
                    // A call to any other method of AudespData throws with the method's name, so
                    // an unexpected query shows up as a test error.
                    if (!respostas.containsKey(method.getName())) {
                        throw new UnsupportedOperationException(method.getName());
                    }
                    // The second argument picks the page: 0 gets the rows and any other value gets
                    // an empty list. A reader that pages until it meets an empty page therefore
                    // stops after one.
                    return (Integer) args[1] == 0 ? respostas.get(method.getName()) : Collections.emptyList();
                });
    }

    // ---------------------------------------------------------------- XML

    private void assertDescritor(Document x, String ano) throws Exception {
        // These values are fixed by entidadeAudesp (123 and 6543); only the year varies between
        // documents.
        assertEquals("123", v(x, "descritor/entidade"));
        assertEquals("6543", v(x, "descritor/municipio"));
        assertEquals(ano, v(x, "descritor/anoExercicio"));
    }

    private static Document xml(File file) throws Exception {
        // Fails the test when write returns no file.
        assertNotNull("no XML written", file);
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
    }

    /** Text of the first element at a path below the document root. */
    private static String v(Document x, String path) throws Exception {
        // The path is taken below the root, whatever the root's name. A path that matches nothing
        // evaluates to the empty string, so assertEquals then reports an empty actual value.
        return XPathFactory.newInstance().newXPath().evaluate("/*/" + path, x);
    }

    private static Date d(String data) throws ParseException {
        // Parses day/month/year in the default time zone, at midnight.
        return new SimpleDateFormat("dd/MM/yyyy").parse(data);
    }
}
