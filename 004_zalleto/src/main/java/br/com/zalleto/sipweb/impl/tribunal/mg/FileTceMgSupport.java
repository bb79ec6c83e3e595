/*
 * Generation runs in a fixed order: validate the parameters, find the month's closed references,
 * pick the workers, build every file's lines in memory, write and zip them in a temporary folder,
 * and only then record the generation and mark the workers. Subclasses supply the year and can
 * switch on optional columns through the protected hooks, which the line builders consult while
 * they assemble each record. Worker rows are Object arrays whose positions are fixed by
 * getTrabalhadoresAtivos and read by index in AvisosTceMgServiceImpl, linhasPessoa and linhasViap,
 * so any change to those columns must be matched at each reader.
 */
package br.com.zalleto.sipweb.impl.tribunal.mg;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.commons.util.Zips;
import br.com.zalleto.sip.persistence.entity.EventoNatureza;
import br.com.zalleto.sip.persistence.entity.IntegracaoTceMg;
import br.com.zalleto.sip.persistence.entity.MovimentoSefip;
import br.com.zalleto.sip.persistence.entity.Responsavel;
import br.com.zalleto.sip.persistence.vo.DetalhamentoFolhaPagamentoTceMgVO;
import br.com.zalleto.sip.persistence.vo.TceMgParameters;
import br.com.zalleto.sip.persistence.vo.TceMgParameters.TipoArquivo;
import br.gov.mg.tce.persistence.entity.RequisitoCargoTceMg;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Builds the monthly TCE-MG payroll remittance: one CSV file per TipoArquivo (fields separated by
 * ';', a record type first, "99" alone when the file has nothing to declare), zipped together.
 * PESSOA and VIAP carry the workers not sent yet (all of them on an initial load); every
 * generation is kept in IntegracaoTceMg and marks the workers it sent. The yearly services differ
 * in the initial-load month and in the columns their layout adds.
 */
public abstract class FileTceMgSupport {

    private static final String SEPARADOR = ";";
    private static final String SEM_INFORMACAO = "99";

    @PersistenceContext(unitName = "sipwebPU")
    protected EntityManager em;

    /**
     * The year the service's layout is for, such as "2019".
     */
    protected abstract String getExercicio();

    /**
     * Defaults to the flag chosen on the parameters; a subclass can override it, and generate uses
     * the answer both to choose the workers and to record the load type.
     */
    protected boolean isCargaInicial(TceMgParameters parameters) {
        return parameters.isCargaInicial();
    }

    /**
     * Whether VIAP and FLPGO identify the worker by his TCE registration.
     */
    protected boolean isInformaRegistroTce() {
        // Off by default; a subclass whose layout carries the column overrides it.
        return false;
    }

    /**
     * Whether VIAP tells if the worker teaches in a classroom.
     */
    protected boolean isInformaSalaAula() {
        return false;
    }

    /**
     * Whether the FLPGO detail lines carry the eSocial nature of the payroll item.
     */
    protected boolean isInformaNaturezaEsocial() {
        return false;
    }

    public File generate(TceMgParameters parameters) throws BusinessException {
        // The year must equal the service's exercise as text, so a service built for one year
        // refuses every other year.
        if (parameters.getEntidade() == null || parameters.getMes() == null || !getExercicio().equals(parameters.getAno())) {
            throw new BusinessException("Informe a entidade, o mês e o ano " + getExercicio() + ".");
        }
        String entidade = parameters.getEntidade().getCodigo();
        // Generation needs at least one closed payroll of the month, because the query only
        // returns references marked as closed.
        List<Integer> referencias = getReferenciasEncerradas(em, parameters);
        if (referencias.isEmpty()) {
            throw new BusinessException("Não há folha encerrada em " + parameters.getMes().getCodigo() + "/" + parameters.getAno() + ".");
        }
        boolean cargaInicial = isCargaInicial(parameters);
        // An initial load takes every worker in force; otherwise PESSOA and VIAP only get the
        // workers that no earlier generation has marked.
        List<Object[]> trabalhadores = getTrabalhadoresAtivos(em, parameters, !cargaInicial);
        // LinkedHashMap keeps insertion order, so the files are written and zipped from IDE first
        // to CONSID last.
        Map<TipoArquivo, List<String>> arquivos = new LinkedHashMap<>();
        arquivos.put(TipoArquivo.IDE, linhasIde(parameters));
        arquivos.put(TipoArquivo.PESSOA, linhasPessoa(trabalhadores));
        arquivos.put(TipoArquivo.VIAP, linhasViap(trabalhadores));
        arquivos.put(TipoArquivo.AFAST, linhasAfast(parameters));
        // The entity keeps no remuneration ceiling, so there is nothing to declare in TEREM.
        arquivos.put(TipoArquivo.TEREM, new ArrayList<String>());
        arquivos.put(TipoArquivo.FLPGO, linhasFlpgo(entidade, referencias));
        arquivos.put(TipoArquivo.RESPINF, linhasRespinf(entidade));
        arquivos.put(TipoArquivo.CONSID, linhasConsid(parameters));
        File zip;
        try {
            // Creates SIPUtil.SIP_TEMP_DIR when it is missing before the temporary folder is made;
            // mkdirs returns false when the directory already exists, and that result is ignored.
            SIPUtil.SIP_TEMP_DIR.mkdirs();
            Path pasta = SIPUtil.createTempDir("tcemg");
            List<File> files = new ArrayList<>();
            for (Map.Entry<TipoArquivo, List<String>> arquivo : arquivos.entrySet()) {
                File file = pasta.resolve(arquivo.getKey().name() + ".csv").toFile();
                // A file with no lines still gets the single record 99, so every file of the
                // layout ends up in the zip.
                List<String> linhas = arquivo.getValue().isEmpty() ? Collections.singletonList(SEM_INFORMACAO) : arquivo.getValue();
                FileUtils.writeLines(file, StandardCharsets.ISO_8859_1.name(), linhas, "\r\n");
                files.add(file);
            }
            // For entity E, year Y and month code M the name is TCEMG_E_YM.zip, with the month
            // code placed right after the year.
            zip = Zips.compressAndClear(pasta.resolve("TCEMG_" + entidade + "_" + parameters.getAno() + parameters.getMes().getCodigo() + ".zip").toString(), files);
        } catch (IOException e) {
            throw new BusinessException("Não foi possível gravar os arquivos do TCE-MG.", e);
        }
        // Recording happens only after the zip exists, so a write failure, raised above as a
        // BusinessException, leaves no generation recorded and no worker marked.
        registrarGeracao(parameters, cargaInicial, trabalhadores);
        return zip;
    }

    /**
     * Persists one IntegracaoTceMg for this generation and then stamps its id on each worker sent;
     * getTrabalhadoresAtivos filters on those stamps when apenasNaoEnviados is true, and
     * deleteLast in HistoricoIntegracaoTceMgServiceImpl clears them.
     */
    private void registrarGeracao(TceMgParameters parameters, boolean cargaInicial, List<Object[]> trabalhadores) {
        IntegracaoTceMg integracao = new IntegracaoTceMg();
        integracao.setEntidadeCodigo(parameters.getEntidade().getCodigo());
        integracao.setAno(parameters.getAno());
        integracao.setMes(parameters.getMes());
        integracao.setCargaInicial(cargaInicial);
        integracao.setDataGeracao(new Date());
        integracao.setUsuario(parameters.getConnectedUser());
        em.persist(integracao);
        // Flushing writes the new row so that its id is available to the updates below.
        em.flush();
        for (Object[] t : trabalhadores) {
            // One bulk JPQL update per worker, keyed by entity and registro (t[0]); bulk updates
            // go straight to the database and do not refresh Trabalhador objects already loaded in
            // this persistence context.
            em.createQuery("UPDATE Trabalhador t SET t.integracaoTceMgId = :id WHERE t.trabalhadorPK.entidade = :entidade AND t.trabalhadorPK.registro = :registro")
                    .setParameter("id", integracao.getId())
                    .setParameter("entidade", parameters.getEntidade().getCodigo())
                    .setParameter("registro", t[0])
                    .executeUpdate();
        }
    }

    /**
     * Codes of the month's closed payroll references of the entity.
     */
    static List<Integer> getReferenciasEncerradas(EntityManager em, TceMgParameters parameters) {
        // Returns an empty list when the month has no closed reference; generate then fails, and
        // AvisosTceMgServiceImpl shows a warning.
        return em.createQuery("SELECT r.codigo FROM Referencia r WHERE r.entidade.codigo = :entidade "
                + "AND r.mes.mesPK.ano = :ano AND r.mes.mesPK.mes = :mes AND r.encerrado = :sim", Integer.class)
                .setParameter("entidade", parameters.getEntidade().getCodigo())
                .setParameter("ano", parameters.getAno())
                .setParameter("mes", parameters.getMes().getCodigo())
                .setParameter("sim", Boolean.TRUE)
                .getResultList();
    }

    /**
     * Workers with a contract in force during the month: registro, matricula, nome, cpf, sexo,
     * nascimento, admissão, tipo de admissão, tipo do cargo, cargo, CBO, requisito do cargo, horas
     * semanais, registro no TCE, sala de aula and desligamento, by registro.
     */
    static List<Object[]> getTrabalhadoresAtivos(EntityManager em, TceMgParameters parameters, boolean apenasNaoEnviados) {
        // A contract is in force when admission is on or before the month's end and dismissal is
        // absent or on or after its start, so workers dismissed during the month still appear. The
        // LEFT JOINs keep workers without a position or TCE-MG data, leaving those columns null.
        return em.createQuery("SELECT t.trabalhadorPK.registro, t.matricula, t.nome, t.documentosPessoais.cpf, t.letraSexo, t.dataNascimento, "
                + "t.dataAdmissao, t.tipoAdmissao, t.tipoCargoAtual, c.nome, c.cbo, sc.requisito, t.horasSemanal, smt.registroTce, "
                + "smt.exerceSalaAula, t.dataDemissao "
                + "FROM Trabalhador t LEFT JOIN t.cargoAtual c LEFT JOIN c.tceMg sc LEFT JOIN t.sipMgTrabalhador smt "
                + "WHERE t.trabalhadorPK.entidade = :entidade AND t.dataAdmissao <= :fim "
                + "AND (t.dataDemissao IS NULL OR t.dataDemissao >= :inicio) "
                + (apenasNaoEnviados ? "AND t.integracaoTceMgId IS NULL " : "")
                + "ORDER BY t.trabalhadorPK.registro", Object[].class)
                .setParameter("entidade", parameters.getEntidade().getCodigo())
                .setParameter("inicio", parameters.getDataInicioReferencia())
                .setParameter("fim", parameters.getDataFimReferencia())
                .getResultList();
    }

    private List<String> linhasIde(TceMgParameters parameters) {
        List<String> linhas = new ArrayList<>();
        // IDE has a single line: entity identifier, entity code, year, month code and the
        // generation day.
        linhas.add(linha(parameters.getEntidade().getIdentificador(), parameters.getEntidade().getCodigo(), parameters.getAno(),
                parameters.getMes().getCodigo(), data(new Date())));
        return linhas;
    }

    private List<String> linhasPessoa(List<Object[]> trabalhadores) {
        List<String> linhas = new ArrayList<>();
        for (Object[] t : trabalhadores) {
            // After the record type 10 and the constant 1 come CPF (t[3]), nome (t[2]), sexo
            // (t[4]) and birth date (t[5]).
            linhas.add(linha("10", "1", t[3], t[2], t[4], data((Date) t[5])));
        }
        return linhas;
    }

    private List<String> linhasViap(List<Object[]> trabalhadores) {
        List<String> linhas = new ArrayList<>();
        for (Object[] t : trabalhadores) {
            // A null requisito on the position gives an empty field instead of a lookup.
            RequisitoCargoTceMg requisito = t[11] == null ? null : RequisitoCargoTceMg.getBy((Integer) t[11]);
            List<Object> campos = new ArrayList<>();
            campos.add("10");
            campos.add(t[3]);
            campos.add(identificacao(t[1], (String) t[13]));
            campos.add(data((Date) t[6]));
            campos.add(t[7]);
            campos.add(t[8]);
            campos.add(t[9]);
            campos.add(t[10]);
            campos.add(requisito == null ? null : requisito.getCodigo());
            campos.add(valor((BigDecimal) t[12]));
            if (isInformaSalaAula()) {
                // Only in layouts that have the column; a worker without a classroom flag gets 2.
                // The field sits before the dismissal date, which moves that date one column to
                // the right.
                campos.add(t[14] == null ? 2 : t[14]);
            }
            // The dismissal date is empty for workers who are still employed.
            campos.add(data((Date) t[15]));
            linhas.add(linha(campos.toArray()));
        }
        return linhas;
    }

    private List<String> linhasAfast(TceMgParameters parameters) {
        List<String> linhas = new ArrayList<>();
        // Takes every SEFIP movement that overlaps the month, open-ended ones included, and
        // fetches the worker and his MG data in the same query so that reading them below needs no
        // further loads.
        for (MovimentoSefip afastamento : em.createQuery("SELECT ms FROM MovimentoSefip ms JOIN FETCH ms.trabalhador t LEFT JOIN FETCH t.sipMgTrabalhador "
                + "WHERE ms.entidadeCodigo = :entidade AND ms.dataInicio <= :fim AND (ms.dataFim IS NULL OR ms.dataFim >= :inicio) "
                + "ORDER BY ms.registro, ms.dataInicio", MovimentoSefip.class)
                .setParameter("entidade", parameters.getEntidade().getCodigo())
                .setParameter("inicio", parameters.getDataInicioReferencia())
                .setParameter("fim", parameters.getDataFimReferencia())
                .getResultList()) {
            linhas.add(linha("10", afastamento.getTrabalhador().getDocumentosPessoais().getCpf(),
                    identificacao(afastamento.getTrabalhador().getMatricula(),
                            afastamento.getTrabalhador().getSipMgTrabalhador() == null ? null : afastamento.getTrabalhador().getSipMgTrabalhador().getRegistroTce()),
                    afastamento.getCausaCodigo(), data(afastamento.getDataInicio()), data(afastamento.getDataFim())));
        }
        return linhas;
    }

    /**
     * A line 10 with the totals of each worker and payment type, followed by its items: 11 for
     * earnings and 12 for deductions.
     */
    private List<String> linhasFlpgo(String entidade, List<Integer> referencias) {
        // CPF and matricula of every worker of the entity, keyed by registro, so the payroll lines
        // can be completed without one query per worker.
        Map<String, Object[]> trabalhadores = new HashMap<>();
        for (Object[] t : em.createQuery("SELECT t.trabalhadorPK.registro, t.documentosPessoais.cpf, t.matricula FROM Trabalhador t "
                + "WHERE t.trabalhadorPK.entidade = :entidade", Object[].class)
                .setParameter("entidade", entidade)
                .getResultList()) {
            trabalhadores.put((String) t[0], t);
        }
        Map<String, List<DetalhamentoFolhaPagamentoTceMgVO>> folhas = new LinkedHashMap<>();
        // Sums the payroll items of the closed references per worker, payment type and event; only
        // earnings and deductions are read, so events of any other nature are left out of FLPGO.
        for (DetalhamentoFolhaPagamentoTceMgVO detalhe : em.createQuery("SELECT NEW br.com.zalleto.sip.persistence.vo.DetalhamentoFolhaPagamentoTceMgVO("
                + "t.trabalhadorPK.entidade, t.trabalhadorPK.registro, tm.tipoRemuneracao, e.eventoPK.codigo, e.nome, e.naturezaEvento, "
                + "str(ce.codigo), ce.descricao, r.tipo, SUM(m.valor), r.tipo, smt.registroTce) "
                + "FROM Movimento m JOIN m.trabalhador t JOIN m.evento e JOIN m.referencia r LEFT JOIN e.tceMg tm "
                + "LEFT JOIN e.classificacaoESocial ce LEFT JOIN t.sipMgTrabalhador smt "
                + "WHERE r.codigo IN (:referencias) AND e.naturezaEvento IN (:naturezas) "
                + "GROUP BY t.trabalhadorPK.entidade, t.trabalhadorPK.registro, tm.tipoRemuneracao, e.eventoPK.codigo, e.nome, e.naturezaEvento, "
                + "str(ce.codigo), ce.descricao, r.tipo, smt.registroTce "
                + "ORDER BY t.trabalhadorPK.registro, r.tipo, e.eventoPK.codigo", DetalhamentoFolhaPagamentoTceMgVO.class)
                .setParameter("referencias", referencias)
                .setParameter("naturezas", Arrays.asList(EventoNatureza.PROVENTO, EventoNatureza.DESCONTO))
                .getResultList()) {
            // Groups the details by the VO key; the LinkedHashMap keeps the query order, by
            // registro, payment type and event, for the output.
            folhas.computeIfAbsent(detalhe.getKey(), k -> new ArrayList<>()).add(detalhe);
        }
        List<String> linhas = new ArrayList<>();
        for (List<DetalhamentoFolhaPagamentoTceMgVO> detalhes : folhas.values()) {
            DetalhamentoFolhaPagamentoTceMgVO primeiro = detalhes.get(0);
            // A registro missing from the map leaves CPF and matricula empty instead of failing.
            Object[] trabalhador = trabalhadores.get(primeiro.getRegistro());
            String cpf = trabalhador == null ? null : (String) trabalhador[1];
            Object identificacao = identificacao(trabalhador == null ? null : trabalhador[2], primeiro.getRegistroTce());
            double proventos = 0;
            double descontos = 0;
            // Anything that is not PROVENTO counts as a deduction, which here can only be DESCONTO
            // because of the query filter. Earnings of 1000 and 200 with a deduction of 150 give
            // the totals 1200,00, 150,00 and a net of 1050,00.
            for (DetalhamentoFolhaPagamentoTceMgVO detalhe : detalhes) {
                if (detalhe.getNaturezaEvento() == EventoNatureza.PROVENTO) {
                    proventos += detalhe.getSoma();
                } else {
                    descontos += detalhe.getSoma();
                }
            }
            linhas.add(linha("10", cpf, identificacao, primeiro.getTipoDePagamento(), valor(proventos), valor(descontos), valor(proventos - descontos)));
            for (DetalhamentoFolhaPagamentoTceMgVO detalhe : detalhes) {
                List<Object> campos = new ArrayList<>();
                campos.add(detalhe.getTipoDeRegistro());
                campos.add(cpf);
                campos.add(identificacao);
                campos.add(detalhe.getTipoRemuneracao() == null ? null : detalhe.getTipoRemuneracao().getCodigo());
                campos.add(detalhe.getCodigoEvento());
                campos.add(detalhe.getNomeEvento());
                if (isInformaNaturezaEsocial()) {
                    // The optional eSocial nature column sits before the value, so switching it on
                    // moves the value one column to the right.
                    campos.add(detalhe.getCodigoNaturezaRubricaEsocial());
                }
                campos.add(valor(detalhe.getSoma()));
                linhas.add(linha(campos.toArray()));
            }
        }
        return linhas;
    }

    private List<String> linhasRespinf(String entidade) {
        List<String> linhas = new ArrayList<>();
        // Selects the responsibles whose period covers today's server date, with an open start or
        // end allowed; the reference month plays no part here.
        for (Responsavel responsavel : em.createQuery("SELECT r FROM Responsavel r WHERE r.entidade.codigo = :entidade "
                + "AND (r.dataInicio IS NULL OR r.dataInicio <= CURRENT_DATE) AND (r.dataTermino IS NULL OR r.dataTermino >= CURRENT_DATE)", Responsavel.class)
                .setParameter("entidade", entidade)
                .getResultList()) {
            linhas.add(linha("10", responsavel.getCpf(), responsavel.getNome(), data(responsavel.getDataInicio()), data(responsavel.getDataTermino())));
        }
        return linhas;
    }

    private List<String> linhasConsid(TceMgParameters parameters) {
        List<String> linhas = new ArrayList<>();
        // The consideration is sent only when the flag is on and the text is not blank; otherwise
        // CONSID gets the record 99.
        if (parameters.isEnviarConsideracoes() && StringUtils.isNotBlank(parameters.getConsideracoes())) {
            linhas.add(linha("10", parameters.getTipoArquivoConsideracoes() == null ? null : parameters.getTipoArquivoConsideracoes().name(),
                    parameters.getConsideracoes()));
        }
        return linhas;
    }

    private Object identificacao(Object matricula, String registroTce) {
        // The TCE registration replaces the matricula only when the layout asks for it and the
        // worker has a non-blank one.
        return isInformaRegistroTce() && StringUtils.isNotBlank(registroTce) ? registroTce : matricula;
    }

    /**
     * Fields joined by ';'; a null becomes an empty field, and separators and line breaks inside a
     * text are replaced by spaces.
     */
    private static String linha(Object... campos) {
        List<String> textos = new ArrayList<>();
        for (Object campo : campos) {
            // The fields 10, null and "a;b" followed by a line break and "c" give "10;;a b c".
            textos.add(campo == null ? "" : campo.toString().replace(SEPARADOR, " ").replaceAll("[\\r\\n]+", " ").trim());
        }
        return StringUtils.join(textos, SEPARADOR);
    }

    private static String data(Date data) {
        // Day, month and four-digit year with no separators; a null date stays null, so linha
        // writes an empty field. A new formatter is made on each call because SimpleDateFormat is
        // not thread-safe.
        return data == null ? null : new SimpleDateFormat("ddMMyyyy").format(data);
    }

    /**
     * Two decimals with a comma: 1234.5 gives "1234,50".
     */
    private static String valor(Number valor) {
        // BigDecimal is built from the number's decimal text, so the double 2.345 rounds half up
        // to "2,35" rather than following its binary value.
        return valor == null ? null : new BigDecimal(valor.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString().replace('.', ',');
    }
}
