/*
 * Writes a fixed-width text file describing an órgão's positions (cargos) for one reference
 * period, one record per line. The caller first sets data through quadrosPessoais, classesNiveis,
 * referencia and orgao, then calls gerarArquivo; all four are dereferenced during validation or
 * writing, so each must be set beforehand. gerarArquivo validates the rows, then for each position
 * writes type 10 lines chosen by which dates and laws fall in the period, each followed by type 11
 * class/level lines, plus a type 30 line for an extinction. A type 99 trailer closes the file, and
 * every line carries a number from one shared counter.
 */
package br.com.zalleto.sip.business.impl.go.tcm.arquivos;

import br.com.zalleto.sip.business.impl.go.tcm.TcmgoFormatter;
import br.com.zalleto.sip.business.impl.go.tcm.TcmgoHelper;
import br.com.zalleto.sip.business.impl.go.tcm.TcmgoNumeradorSequencial;
import br.com.zalleto.sip.business.impl.go.tcm.TcmgoReferencia;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.vo.go.tcm.QuadroPessoalClasseNivelVO;
import br.com.zalleto.sip.persistence.vo.go.tcm.QuadroPessoalVO;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.lang3.StringUtils;

public class ArquivoQuadroPessoal {

    private final TcmgoHelper utils;
    private final TcmgoFormatter formatter;
    private final TcmgoNumeradorSequencial numeradorSequencial;

    private String orgao;
    private TcmgoReferencia referencia;
    private List<QuadroPessoalVO> quadrosPessoais;
    /**
     * Points at the writer opened in gerarArquivo; the write helpers use this field, so they can
     * only run inside that method's try block.
     */
    private BufferedWriter writer;
    /**
     * Keyed by cargo|classe|nivel and built by classesNiveis; it is read both to write the type 11
     * lines and to count them for the type 10 line.
     */
    private Map<String, QuadroPessoalClasseNivelVO> quadroPessoalClasseNivel;

    public ArquivoQuadroPessoal(TcmgoFormatter formatter, TcmgoHelper utils) {
        this.formatter = formatter;
        this.utils = utils;
        // The counter is created once per instance and gerarArquivo never resets it, so a second
        // call on the same instance continues numbering where the first stopped.
        this.numeradorSequencial = new TcmgoNumeradorSequencial();
    }

    public ArquivoQuadroPessoal quadrosPessoais(List<QuadroPessoalVO> quadroPessoal) {
        // Keeps the given list itself, not a copy; each element produces its own group of lines,
        // in list order.
        this.quadrosPessoais = quadroPessoal;

        return this;
    }

    public ArquivoQuadroPessoal classesNiveis(List<QuadroPessoalClasseNivelVO> quadroPessoalClasseNivel) {
        // Each call replaces the whole map, and entries sharing cargo, classe and nivel collapse
        // into one key with the later entry winning, so each combination is written at most once
        // after a position line.
        this.quadroPessoalClasseNivel = new HashMap<>();
        for (QuadroPessoalClasseNivelVO classeNivelVO : quadroPessoalClasseNivel) {
            // Keys join the parts with "|", e.g. cargo "12", classe "3", nivel "4" gives
            // "12|3|4". Lookups by cargo match on the cargo followed by "|".
            String key = classeNivelVO.getCargo() + "|" + classeNivelVO.getClasse() + "|" + classeNivelVO.getNivel();
            this.quadroPessoalClasseNivel.put(key, classeNivelVO);
        }
        return this;
    }

    public ArquivoQuadroPessoal referencia(TcmgoReferencia referencia) {
        this.referencia = referencia;
        return this;
    }

    public ArquivoQuadroPessoal orgao(final String orgao) {
        this.orgao = orgao;
        return this;
    }

    public void gerarArquivo(Path orgaoDirectory) throws IOException, BusinessExceptionList {
        // Validation runs before createFile and the FileWriter, so invalid data throws
        // BusinessExceptionList without creating or truncating the output file.
        validateQuadroPessoal();

        final File arquivo = createFile(orgaoDirectory);

        // FileWriter replaces any existing file of the same name; try-with-resources closes the
        // writer after the trailer, and also when a write throws midway.
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(arquivo))) {
            this.writer = writer;

            for (QuadroPessoalVO quadroPessoal : quadrosPessoais) {
                writeLinesOf(quadroPessoal);
            }

            // Written after all positions, so its sequential number equals the total count of
            // lines in the file.
            writeRegistroFinalizador();
        }
    }

    private void writeClassesNiveis(String cargo) throws IOException {
        // Lines come out in HashMap iteration order, which is not sorted by classe or nivel.
        for (Entry<String, QuadroPessoalClasseNivelVO> entry : quadroPessoalClasseNivel.entrySet()) {
            String key = entry.getKey();
            // Appending "|" keeps cargo "12" from matching keys of cargo "123", such as "123|1|1".
            if (key.startsWith(cargo + "|")) {
                QuadroPessoalClasseNivelVO classeNivel = entry.getValue();

                final int TIPO_REGISTRO = 11;
                writer.write(formatter.number(TIPO_REGISTRO, 2)); // TIPO DO REGISTRO -> 2N
                writer.write(formatter.number(orgao, 2)); // IDENTIFICAÇÃO DO ÓRGÃO -> 2N
                writer.write(formatter.number(classeNivel.getCargo(), 6)); // CÓDIGO DO CARGO -> 6N
                writer.write(formatter.number(classeNivel.getClasse(), 2)); // NIVEL DA CLASSE -> 2N
                writer.write(formatter.number(classeNivel.getNivel(), 2)); // NIVEL DO VENCIMENTO -> 2N
                writer.write(formatter.text(classeNivel.getClasse(), 30)); // DENOMINAÇÃO ATRIBUÍDA À CLASSE -> 30A
                writer.write(formatter.text(classeNivel.getNivel(), 30)); // DENOMINAÇÃO ATRIBUÍDA AO NIVEL -> 30A
                writer.write(formatter.money(classeNivel.getVencimento().doubleValue(), 13)); // VALOR DO VENCIMENTO -> 11N2
                writer.write(formatter.text("", 43)); // BRANCOS -> 43A
                writer.write(formatter.number(numeradorSequencial.next(), 6)); // NÚMERO SEQUENCIAL DO REGISTRO NO ARQUIVO -> 6N
                writer.newLine();
                writer.flush();
            }
        }
    }

    private void writeLinesOf(QuadroPessoalVO quadroPessoal) throws IOException {
        // Order matters for numbering: a position whose vigor date lies in the period and that
        // also has an alteration law gets its type 1 line before its type 2 line. Cadastro and
        // carga inicial test the same date with opposite conditions, so at most one of them
        // writes, and with a null vigor date neither does.
        writeLineWhenCadastro(quadroPessoal);
        writeLineWhenAlteracao(quadroPessoal);
        writeLineWhenExtincao(quadroPessoal);
        writeLineWhenCargaInicial(quadroPessoal);
    }

    private void writeLineWhenCargaInicial(QuadroPessoalVO quadroPessoal) throws IOException {
        if (quadroPessoal.getDataVigor() != null) {
            if (!SIPDateUtil.isBetween(quadroPessoal.getDataVigor(), referencia.getDataInicio(), referencia.getDataFim())) {
                // With a vigor date outside the period, mes "01" gives lançamento 3, mes "05"
                // gives 2 unless the reference is flagged as carga inicial, which also gives 3.
                // The creation law is written in either case.
                writeDetalheDoQuadroDePessoal(quadroPessoal, referencia.getMes().equals("01") || referencia.isCargaInicial() ? 3 : 2, quadroPessoal.getLeiCriacao());
            }
        }
    }

    private void writeLineWhenCadastro(QuadroPessoalVO quadroPessoal) throws IOException {
        if (quadroPessoal.getDataVigor() != null) {
            if (SIPDateUtil.isBetween(quadroPessoal.getDataVigor(), referencia.getDataInicio(), referencia.getDataFim())) {
                final int NOVO = 1;
                writeDetalheDoQuadroDePessoal(quadroPessoal, NOVO, quadroPessoal.getLeiCriacao());
            }
        }
    }

    private void writeLineWhenAlteracao(QuadroPessoalVO quadroPessoal) throws IOException {
        // Written whenever an alteration law is present, with no check of any date against the
        // period, and in addition to any type 1 or carry-over line for the same position.
        if (quadroPessoal.getLeiAlteracao() != null) {
            final int ALTERACAO = 2;
            writeDetalheDoQuadroDePessoal(quadroPessoal, ALTERACAO, quadroPessoal.getLeiAlteracao());
        }
    }

    private void writeLineWhenExtincao(QuadroPessoalVO quadroPessoal) throws IOException {
        if (quadroPessoal.getDataExtincao() != null) {
            // Only an extinction dated inside the period produces a type 30 line; no class/level
            // lines follow it.
            if (SIPDateUtil.isBetween(quadroPessoal.getDataExtincao(), referencia.getDataInicio(), referencia.getDataFim())) {
                final int TIPO_REGISTRO = 30;
                writer.write(formatter.number(TIPO_REGISTRO, 2)); // TIPO DO REGISTRO -> 2N
                writer.write(formatter.number(orgao, 2)); // IDENTIFICAÇÃO DO ÓRGÃO -> 2N
                writer.write(formatter.number(quadroPessoal.getCargo(), 6)); // CÓDIGO DO CARGO -> 6N
                writer.write(formatter.text(quadroPessoal.getLeiExtincao(), 10)); // NÚMERO DA LIS QUE EXTINGUIU O CÁRGO -> 10A
                writer.write(formatter.date(quadroPessoal.getDataExtincao())); // DATA DA EXTINÇÃO -> 08D
                writer.write(formatter.text("", 102)); // BRANCOS -> 102A
                writer.write(formatter.number(numeradorSequencial.next(), 6)); // NÚMERO SEQUENCIAL DO REGISTRO NO ARQUIVO -> 6N
                writer.newLine();
                writer.flush();
            }
        }
    }

    private void writeDetalheDoQuadroDePessoal(QuadroPessoalVO quadroPessoal, int tipoLanceamento, String lei) throws IOException {
        final int TIPO_REGISTRO = 10;
        writer.write(formatter.number(TIPO_REGISTRO, 2)); // TIPO DO REGISTRO -> 2N
        writer.write(formatter.number(orgao, 2)); // IDENTIFICAÇÃO DO ÓRGÃO -> 2N
        writer.write(formatter.number(quadroPessoal.getCargo(), 6)); // CÓDIGO DO CARGO -> 6N
        writer.write(formatter.text(quadroPessoal.getNome(), 50)); // DENOMINAÇÃO ATRIBUÍDA AO CARGO -> 50A
        writer.write(formatter.number(getTipoDeCargo(quadroPessoal), 1)); // TIPO DE CARGO -> N1
        writer.write(formatter.number(quadroPessoal.getVagas(), 5)); // Nº DE VAGAS -> 5N
        writer.write(formatter.number(getQuantidadeDeClasses(), 3)); // QUANTIDADE DE CLASSES DO CARGO -> 3N
        writer.write(formatter.number(getQuantitativoDePadroesDeNiveis(quadroPessoal.getCargo()), 3)); // QUANTITATIVO DE PADRÕES DE NÍVEIS -> 3N
        writer.write(formatter.money(getVencimentoDoCargo(), 13)); // VENCIMENTO DO CARGO -> 11N2
        writer.write(formatter.number(quadroPessoal.getHorasSemanais().intValue(), 2)); // QUANTIDADE DE HORAS SEMANAIS DE TRABALHO -> 2N
        writer.write(formatter.number(utils.getEscolariedade(quadroPessoal.getInstrucaoRais()), 2)); // GRAU ESCOLARIDADE PARA INGRESSO -> 2N
        writer.write(formatter.number(getDedicacaoExclusiva(quadroPessoal.getDedicacaoExclusiva()), 1)); // DEDIÇÂO EXCLUSIVA -> 1N
        writer.write(formatter.number(quadroPessoal.getCbo(), 6)); // CÓDIDO DE ATIVIDADE DE ACORDO COM O CBO -> 6N
        writer.write(formatter.text(lei, 25)); // LEI DE REFERÊNCIA DO CÁRGO -> 25A
        writer.write(formatter.date(quadroPessoal.getDataVigor())); // DATA VALIDADE DO REGISTRO
        writer.write(formatter.number(tipoLanceamento, 1)); // TIPO DE LANÇAMENTO -> 1N
        writer.write(formatter.number(numeradorSequencial.next(), 6)); // NÚMERO SEQUENCIAL DO REGISTRO NO ARQUIVO -> 6N
        writer.newLine();
        writer.flush();

        // Every type 10 line is followed by these lines, so a position written twice, for example
        // as new and as altered, repeats its type 11 lines under each.
        writeClassesNiveis(quadroPessoal.getCargo());
    }

    private void writeRegistroFinalizador() throws IOException {
        final int TIPO_REGISTRO = 99;
        writer.write(formatter.number(TIPO_REGISTRO, 2)); // TIPO DO REGISTRO -> 2N
        writer.write(formatter.text("", 128)); // BRANCOS -> 128A
        writer.write(formatter.number(numeradorSequencial.next(), 6)); // NÚMERO SEQUENCIAL DO REGISTRO NO ARQUIVO -> 6N
        // Unlike the other writers, this one ends without newLine, so the file's last line has no
        // line terminator.
        writer.flush();
    }

    private Integer getDedicacaoExclusiva(Boolean dedicacaoExclusiva) {
        final int SIM = 1;
        final int NAO = 0;

        // Unboxing makes a null dedicacaoExclusiva throw NullPointerException; true becomes 1 and
        // false 0.
        return dedicacaoExclusiva ? SIM : NAO;
    }

    private Double getVencimentoDoCargo() {
        // IMPLEMENTAR
        return 0d;
    }

    /**
     * Counts the class/level entries whose key starts with the cargo code and "|". This is the same
     * matching writeClassesNiveis uses, so the count equals the number of type 11 lines written.
     */
    private Integer getQuantitativoDePadroesDeNiveis(String cargo) {
        int count = 0;
        for (Entry<String, QuadroPessoalClasseNivelVO> entry : quadroPessoalClasseNivel.entrySet()) {
            String key = entry.getKey();
            if (key.startsWith(cargo + "|")) {
                count++;
            }
        }
        return count;
    }

    private Integer getQuantidadeDeClasses() {
        // IMPLEMENTAR
        return 1;
    }

    private Integer getTipoDeCargo(QuadroPessoalVO quadroPessoal) {
        // The checks run in order, so an agente político gets 3 even when its natureza is
        // comissão. Past this point natureza is dereferenced and must not be null.
        if (quadroPessoal.isAgentePolitico()) {
            return 3;
        }

        if (quadroPessoal.getNatureza().isComissao() || quadroPessoal.getNatureza().isFuncaoDeComfianca()) {
            return 1;
        }

        if (quadroPessoal.getNatureza().isEfetivo()) {
            return 2;
        }

        if (quadroPessoal.getNatureza().isEmpregoPublico()) {
            return 4;
        }

        if (quadroPessoal.getNatureza().isTemporario()) {
            return 5;
        }

        // When no natureza flag matches, the code falls back to 1, the same value as comissão.
        return 1;
    }

    private File createFile(Path orgaoDirectory) {
        // The name is "QDR" followed by mes and anoReduzido as given, placed directly in the órgão
        // directory, so two runs for the same period write to the same file.
        final String nomeDoArquivo = String.format("QDR%s%s.txt", referencia.getMes(), referencia.getAnoReduzido());
        return Paths.get(orgaoDirectory.toString(), nomeDoArquivo).toFile();
    }

    private void validateQuadroPessoal() throws BusinessExceptionList {
        // Every problem from both lists is collected before throwing, so the caller sees all
        // invalid rows at once; each message carries a bracketed number and the cargo as context.
        List<BusinessException> exceptions = new LinkedList<>();

        for (QuadroPessoalVO quadroPessoal : quadrosPessoais) {
            // A null value would otherwise fail at intValue() while the type 10 line is being
            // written, after the file was already created.
            if (quadroPessoal.getHorasSemanais() == null) {
                exceptions.add(new BusinessException("[46] Horas Semanais inválida.")
                        .addContextValue("Cargo", quadroPessoal.getCargo()));
            }
        }

        // Only the map values are checked, so entries already collapsed by a duplicate key are
        // never validated.
        for (Entry<String, QuadroPessoalClasseNivelVO> entry : quadroPessoalClasseNivel.entrySet()) {
            QuadroPessoalClasseNivelVO classeNivelVO = entry.getValue();

            // StringUtils.isNumeric returns false for null, empty strings, signs and decimal
            // points, so only plain digits pass, as the 2N classe and nivel fields of type 11
            // lines expect.
            if (!StringUtils.isNumeric(classeNivelVO.getClasse())) {
                exceptions.add(new BusinessException("[30] Classe do Cargo é inválida.")
                        .addContextValue("Cargo", classeNivelVO.getCargo())
                        .addContextValue("CLASSE", classeNivelVO.getClasse())
                );
            }

            if (!StringUtils.isNumeric(classeNivelVO.getNivel())) {
                exceptions.add(new BusinessException("[31] Nível do Cargo Inválido.")
                        .addContextValue("Cargo", classeNivelVO.getCargo())
                        .addContextValue("NÍVEL", classeNivelVO.getNivel())
                );
            }
        }

        // One exception for the whole batch; nothing is thrown when every row passes.
        if (!exceptions.isEmpty()) {
            throw new BusinessExceptionList(exceptions);
        }
    }

}
