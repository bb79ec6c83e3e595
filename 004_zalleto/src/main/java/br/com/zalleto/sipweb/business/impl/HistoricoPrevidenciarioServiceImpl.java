/*
 * Stateless EJB that keeps a worker's monthly pension history rows. Every query and write goes
 * through one shared persistence context. importFile reads a semicolon-separated text file and
 * parses each line into a row through the entity's builder. For each line it looks up the rows
 * already stored for that year, so a month that exists keeps its id. The line is then handed to
 * save, which decides between insert and update by whether the id is null. getLayoutDeImportacao
 * builds its help text from the same LAYOUT list the parser checks against, so the two cannot
 * drift apart.
 */
package br.com.zalleto.sipweb.business.impl;

import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionRollbackEJB;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.RppsHistoricoPrecidenciario;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sipweb.business.api.HistoricoPrevidenciarioService;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

@Stateless
public class HistoricoPrevidenciarioServiceImpl implements HistoricoPrevidenciarioService {

    private static final String SEPARADOR = ";";

    /**
     * Columns of an import line, in order; the first line may repeat them as a heading.
     */
    private static final List<String> LAYOUT = Arrays.asList("ANO", "MES", "CONTRIBUICAO_MENSAL", "PATRONAL_MENSAL",
            "TEMPO_BRUTO", "FALTAS", "LICENCAS", "LICENCAS_SEM_VENCIMENTOS", "SUSPENSOES", "DISPONIBILIDADE", "OUTROS_ABATIMENTOS");

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * Supplies ids for new rows; save is the only place that asks for one.
     */
    @EJB
    private GenIdService genIdService;

    @Override
    public List<RppsHistoricoPrecidenciario> findByTrabalhador(String entidade, String registro, int exercicio) {
        // The year column is compared as text, so the int exercicio is turned into its decimal
        // string, e.g. 2019 becomes "2019".
        return em.createQuery("SELECT h FROM RppsHistoricoPrecidenciario h "
                + "WHERE h.entidade = :entidade AND h.registro = :registro AND h.ano = :ano ORDER BY h.mes", RppsHistoricoPrecidenciario.class)
                .setParameter("entidade", entidade)
                .setParameter("registro", registro)
                .setParameter("ano", String.valueOf(exercicio))
                .getResultList();
    }

    @Override
    public void save(RppsHistoricoPrecidenciario historico) {
        if (historico.getId() == null) {
            // A null id is what marks a new row. The generator's number is narrowed to int to fit
            // the entity's id.
            historico.setId(genIdService.getNext(RppsHistoricoPrecidenciario.GENERATOR).intValue());
            em.persist(historico);
        } else {
            // merge copies the detached row's state onto the stored one, so callers may pass an
            // instance they built themselves.
            em.merge(historico);
        }
    }

    @Override
    public void delete(Integer id) {
        // remove needs a managed instance, hence the find. An id with no row is ignored rather
        // than raising an error.
        RppsHistoricoPrecidenciario historico = em.find(RppsHistoricoPrecidenciario.class, id);
        if (historico != null) {
            em.remove(historico);
        }
    }

    @Override
    public File getLayoutDeImportacao(EntidadeMinVo entidade) throws IOException {
        StringBuilder sb = new StringBuilder();
        sb.append("Layout de importação do histórico previdenciário - ").append(entidade.getNome()).append("\r\n\r\n");
        sb.append("Arquivo texto, uma linha por mês, campos separados por \"").append(SEPARADOR).append("\" na ordem:\r\n");
        for (int i = 0; i < LAYOUT.size(); i++) {
            sb.append(i + 1).append(". ").append(LAYOUT.get(i)).append("\r\n");
        }
        sb.append("\r\nANO com 4 dígitos, MES de 1 a 12, valores com vírgula decimal, dias e quantidades inteiros.\r\n");
        // The heading is the LAYOUT names joined by ";". importFile skips a first line that starts
        // with "ANO", so a file that begins with this heading imports cleanly.
        sb.append("A primeira linha pode ser o cabeçalho:\r\n").append(StringUtils.join(LAYOUT, SEPARADOR)).append("\r\n");
        sb.append("Exemplo:\r\n2019;01;350,75;770,40;31;0;0;0;0;0;0\r\n");
        File file = SIPUtil.createTempFile("layout-historico-previdenciario-", ".txt");
        FileUtils.writeStringToFile(file, sb.toString(), StandardCharsets.UTF_8);
        return file;
    }

    @Override
    public void importFile(String entidade, String registro, File file) throws BusinessException {
        List<String> linhas;
        try {
            // Any read failure is reported as a BusinessException that keeps the IOException as
            // its cause.
            linhas = FileUtils.readLines(file, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new BusinessException("Não foi possível ler o arquivo", e);
        }
        int numero = 0;
        for (String linha : linhas) {
            // numero counts every physical line, blank and heading lines included, so error
            // messages point at the line as the user sees it in the file.
            numero++;
            if (StringUtils.isBlank(linha) || (numero == 1 && linha.toUpperCase().startsWith(LAYOUT.get(0)))) {
                continue;
            }
            // Empty fields are kept as tokens. "2019;01;;…" therefore still counts as 11 fields
            // and fails later in parsing, while a trailing ";" gives 12 fields and fails the count
            // check.
            String[] campos = StringUtils.splitPreserveAllTokens(linha.trim(), SEPARADOR);
            if (campos.length != LAYOUT.size()) {
                throw new BusinessExceptionRollbackEJB(String.format("Linha %d: esperados %d campos, encontrados %d.", numero, LAYOUT.size(), campos.length));
            }
            try {
                // Parsing and reprinting drops leading zeros. "02019" becomes "2019" and is
                // accepted, while "019" becomes "19", whose length is not 4, so it is rejected.
                String ano = String.valueOf(Integer.parseInt(campos[0].trim()));
                if (ano.length() != 4) {
                    throw new NumberFormatException(ano);
                }
                MesNomeEnum mes = MesNomeEnum.of(campos[1].trim());
                RppsHistoricoPrecidenciario historico = new RppsHistoricoPrecidenciario.Builder(entidade, registro, ano, mes.getCodigo())
                        .contribuicaoMensal(toDouble(campos[2]))
                        .patronalMensal(toDouble(campos[3]))
                        .tempoBruto(Short.valueOf(campos[4].trim()))
                        .faltas(Short.valueOf(campos[5].trim()))
                        .licencas(Short.valueOf(campos[6].trim()))
                        .licencasSemVencimento(Short.valueOf(campos[7].trim()))
                        .suspensoes(Short.valueOf(campos[8].trim()))
                        .disponibilidade(Short.valueOf(campos[9].trim()))
                        .outros(Short.valueOf(campos[10].trim()))
                        .build();
                // A stored row that the entity's match method accepts lends its id to the new one,
                // so save merges over that month instead of inserting a second row.
                for (RppsHistoricoPrecidenciario existente : findByTrabalhador(entidade, registro, Integer.parseInt(ano))) {
                    if (existente.isTrabalhadorAndMesAndAnoEquals(historico)) {
                        historico.setId(existente.getId());
                    }
                }
                save(historico);
            } catch (RuntimeException e) {
                // Every runtime failure in parsing or saving a line ends up here, including bad
                // numbers, an unknown month and the thrown year check. Each is reported with the
                // line number and its raw text.
                throw new BusinessExceptionRollbackEJB(String.format("Linha %d inválida: %s", numero, linha));
            }
        }
    }

    /**
     * Accepts "1.234,56" as well as "1234.56".
     */
    private Double toDouble(String valor) {
        // With a comma, dots are thousands separators. "1.234,56" becomes "1234,56" and then
        // "1234.56". Without a comma, the text goes to Double.valueOf unchanged.
        String v = valor.trim();
        if (v.contains(",")) {
            v = v.replace(".", "").replace(',', '.');
        }
        return Double.valueOf(v);
    }
}
