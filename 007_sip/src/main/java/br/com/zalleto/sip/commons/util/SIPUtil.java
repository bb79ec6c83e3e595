/*
 * Static helpers shared by every part: cleaning text for fixed-width files (punctuation, spaces,
 * accents, leading zeros), checking and masking CPF, CNPJ, PIS/PASEP, CEI and CAEPF numbers,
 * splitting document numbers written as "number/year" (for example "LEI-12/2020"), month
 * references written as "MM/yyyy", day and hour conversions, and the SIP temporary files and
 * directories kept under SIP_TEMP_DIR.
 */
package br.com.zalleto.sip.commons.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.List;

import javax.swing.text.MaskFormatter;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.joda.time.Days;
import org.joda.time.Interval;
import org.joda.time.LocalDate;

public class SIPUtil {

    /**
     * Directory of the temporary files of SIP; CleanerOfTempFilesServiceImpl empties it nightly.
     */
    public static final File SIP_TEMP_DIR = new File(System.getProperty("java.io.tmpdir"), "sip");
    /**
     * SIP_TEMP_DIR as text, ending with the separator so a file name can be appended directly.
     */
    public static final String SIP_TEMP_DIR_PATH = SIP_TEMP_DIR.getAbsolutePath() + File.separator;

    static {
        SIP_TEMP_DIR.mkdirs();
    }

    // <editor-fold defaultstate="collapsed" desc="Texto">
    /**
     * Removes dots, commas, hyphens, slashes and parentheses; "123.456.789-09" gives
     * "12345678909" and "1.234,50" gives "123450". Spaces are kept. Null gives null.
     */
    public static String tirarPontos(String texto) {
        return texto == null ? null : texto.replaceAll("[.,\\-/()]", "");
    }

    /**
     * Removes every whitespace character. Null gives null.
     */
    public static String tirarEspacos(String texto) {
        return StringUtils.deleteWhitespace(texto);
    }

    public static String tirarEspaco(String texto) {
        return tirarEspacos(texto);
    }

    /**
     * Replaces accented letters by their plain form ("Relatórios" gives "Relatorios", "ç" gives
     * "c"), keeping the length. Null gives null.
     */
    public static String getSemAcento(String texto) {
        return StringUtils.stripAccents(texto);
    }

    /**
     * Keeps only the digits. Null gives null.
     */
    public static String limparCodigo(String codigo) {
        return codigo == null ? null : codigo.replaceAll("\\D", "");
    }

    /**
     * Keeps only letters, digits and underscores.
     */
    public static String onlyWordCharacter(String texto) {
        return texto.replaceAll("\\W", "");
    }

    /**
     * Removes the zeros on the left; "000123" gives "123". Null gives null.
     */
    public static String removeZeroEsquerda(String texto) {
        return StringUtils.stripStart(texto, "0");
    }

    public static String removeZerosAtLeftIn(String texto) {
        return removeZeroEsquerda(texto);
    }

    /**
     * Null, empty or only spaces.
     */
    public static boolean isEmptyWithSpace(String texto) {
        return StringUtils.isBlank(texto);
    }

    /**
     * First argument that is not null, or null.
     */
    public static String coalesce(String... valores) {
        for (String valor : valores) {
            if (valor != null) {
                return valor;
            }
        }
        return null;
    }

    /**
     * First and last word of a name; "JOSE DA SILVA" gives "JOSE SILVA".
     */
    public static String getFirstAndLastWord(String nome) {
        String[] palavras = StringUtils.split(nome);
        if (palavras == null || palavras.length < 2) {
            return StringUtils.trim(nome);
        }
        return palavras[0] + " " + palavras[palavras.length - 1];
    }

    /**
     * Keeps the digits of a phone and puts the trunk zero before its area code:
     * "(11) 5555-0100" gives "01155550100". A number without area code keeps only its digits.
     */
    public static String insereZero(String telefone) {
        String digitos = limparCodigo(telefone);
        return digitos.length() >= 10 && !digitos.startsWith("0") ? "0" + digitos : digitos;
    }

    /**
     * Time of day without separators; "14:05:09" gives "140509".
     */
    public static String arrumarHora(String hora) {
        return StringUtils.remove(hora, ':');
    }

    /**
     * The value with two decimals and a dot, without grouping: 1234.5 gives "1234.50".
     */
    public static String formatCasasDecimais(double valor) {
        return BigDecimal.valueOf(valor).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * The value rounded to two decimals; null gives 0.00.
     */
    public static BigDecimal getBigDecimal(Double valor) {
        return (valor == null ? BigDecimal.ZERO : BigDecimal.valueOf(valor)).setScale(2, RoundingMode.HALF_UP);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Documentos">
    /**
     * Eleven digits, not all the same, with both check digits right. Dots, hyphens, slashes and
     * spaces of a mask are ignored; null or any other character gives false.
     */
    public static boolean isValidCpf(String cpf) {
        String digitos = semMascara(cpf);
        return digitos.matches("\\d{11}") && !digitosIguais(digitos)
                && digitos.charAt(9) - '0' == digitoVerificador(digitos.substring(0, 9), 11)
                && digitos.charAt(10) - '0' == digitoVerificador(digitos.substring(0, 10), 11);
    }

    /**
     * Fourteen digits, not all the same, with both check digits right; a mask is ignored as in
     * isValidCpf.
     */
    public static boolean isValidCnpj(String cnpj) {
        String digitos = semMascara(cnpj);
        return digitos.matches("\\d{14}") && !digitosIguais(digitos)
                && digitos.charAt(12) - '0' == digitoVerificador(digitos.substring(0, 12), 9)
                && digitos.charAt(13) - '0' == digitoVerificador(digitos.substring(0, 13), 9);
    }

    /**
     * A blank value is accepted, as the field is optional.
     */
    public static boolean isValidPisPasep(String pis) {
        return isValidPisPasep(pis, false);
    }

    /**
     * Eleven digits, not all the same, whose last digit checks the first ten (weights 3 2 9 8 7
     * 6 5 4 3 2). A blank value is valid only when obrigatorio is false.
     */
    public static boolean isValidPisPasep(String pis, boolean obrigatorio) {
        if (StringUtils.isBlank(pis)) {
            return !obrigatorio;
        }
        String digitos = semMascara(pis);
        return digitos.matches("\\d{11}") && !digitosIguais(digitos)
                && digitos.charAt(10) - '0' == digitoVerificador(digitos.substring(0, 10), 9);
    }

    private static String semMascara(String numero) {
        return numero == null ? "" : numero.replaceAll("[.\\-/\\s]", "");
    }

    private static boolean digitosIguais(String digitos) {
        return StringUtils.containsOnly(digitos, digitos.charAt(0));
    }

    /**
     * Modulo 11 check digit: weights 2, 3, ... from the right, back to 2 after pesoMaximo; a
     * remainder under 2 gives 0.
     */
    private static int digitoVerificador(String base, int pesoMaximo) {
        int soma = 0;
        int peso = 2;
        for (int i = base.length() - 1; i >= 0; i--) {
            soma += (base.charAt(i) - '0') * peso;
            peso = peso == pesoMaximo ? 2 : peso + 1;
        }
        int resto = soma % 11;
        return resto < 2 ? 0 : 11 - resto;
    }

    public static String formatCpf(String cpf) {
        return format(cpf, "###.###.###-##");
    }

    public static String formatCnpj(String cnpj) {
        return format(cnpj, "##.###.###/####-##");
    }

    public static String formatCEI(String cei) {
        return format(cei, "##.###.#####/##");
    }

    public static String formatCaepf(String caepf) {
        return format(caepf, "###.###.###/###-##");
    }

    /**
     * Applies the mask to bare digits; a value that does not fit it is returned unchanged.
     */
    private static String format(String valor, String mascara) {
        try {
            MaskFormatter mf = new MaskFormatter(mascara);
            mf.setValueContainsLiteralCharacters(false);
            return mf.valueToString(valor);
        } catch (Exception e) {
            return valor;
        }
    }

    /**
     * Part of a "number/year" document number before the last slash; "LEI-12/2020" gives
     * "LEI-12". Without a slash the whole number is returned. Null gives null.
     */
    public static String getNumDocSemAno(String numDoc) {
        if (numDoc == null) {
            return null;
        }
        return (numDoc.contains("/") ? StringUtils.substringBeforeLast(numDoc, "/") : numDoc).trim();
    }

    /**
     * Text after the last slash of a "number/year" document number; "12/2020" gives "2020".
     * Null when there is no slash.
     */
    public static String getAnoStringFromNumDoc(String numDoc) {
        if (numDoc == null || !numDoc.contains("/")) {
            return null;
        }
        return StringUtils.substringAfterLast(numDoc, "/").trim();
    }

    /**
     * The year of a "number/year" document number; null when there is none or it is not a
     * number.
     */
    public static Integer getAnoFromNumDoc(String numDoc) {
        String ano = getAnoStringFromNumDoc(numDoc);
        return StringUtils.isNotEmpty(ano) && StringUtils.isNumeric(ano) ? Integer.valueOf(ano) : null;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Datas e referências">
    /**
     * Month reference "MM/yyyy" of the date.
     */
    public static String getReferencia(Date data) {
        return SIPDateUtil.toString("MM/yyyy", data);
    }

    public static String getReferenciaMesAtual() {
        return getReferencia(new Date());
    }

    /**
     * First day of the month of a "MM/yyyy" reference; null when it cannot be read.
     */
    public static Date getDateByRef(String referencia) {
        return SIPDateUtil.toDate("MM/yyyy", referencia);
    }

    public static String getMesFromReferencia(String referencia) {
        return StringUtils.substringBefore(referencia, "/");
    }

    public static String getAnoFromReferencia(String referencia) {
        return StringUtils.substringAfter(referencia, "/");
    }

    /**
     * First day of the current month.
     */
    public static Date getPeriodoInicioAtual() {
        return SIPDateUtil.getFirstDateOfMonth();
    }

    /**
     * Last day of the current month.
     */
    public static Date getPeriodoFimAtual() {
        return SIPDateUtil.getLastDateOfMonth();
    }

    /**
     * From the start of the first day to the start of the last day of the month.
     */
    public static Interval getPrimeiroUltimoDiaFromMesAno(String ano, String mes) {
        LocalDate primeiroDia = new LocalDate(Integer.parseInt(ano), Integer.parseInt(mes), 1);
        LocalDate ultimoDia = primeiroDia.dayOfMonth().withMaximumValue();
        return new Interval(primeiroDia.toDateTimeAtStartOfDay(), ultimoDia.toDateTimeAtStartOfDay());
    }

    /**
     * The attendance period containing the date, as PeriodoFrequencia works it out.
     */
    public static Interval getPeriodoFrequencia(short diaInicial, short diaFinal, LocalDate date) {
        return PeriodoFrequencia.getPeriodoFrequencia(diaInicial, diaFinal, date);
    }

    /**
     * Calendar days from inicio to fim, ignoring the time; negative when fim comes first.
     */
    public static int getDaysBetween(Date inicio, Date fim) {
        return Days.daysBetween(new LocalDate(inicio), new LocalDate(fim)).getDays();
    }

    /**
     * Days times the daily effective hours, written as hours.minutes: 1.1 days of 7 hours is
     * 7 h 42 min and gives 7.42.
     */
    public static Double diasToHoras(Double dias, double horasEfetivas) {
        long minutos = Math.round(dias * horasEfetivas * 60);
        return (minutos / 60) + (minutos % 60) / 100d;
    }

    /**
     * Hours written as hours.minutes turned into days of the daily effective hours: 4.30 with 6
     * effective hours is 4.5 h and gives 0.75.
     */
    public static Double horasToDias(Double horas, double horasEfetivas) {
        long horasInteiras = horas.longValue();
        long minutos = Math.round((horas - horasInteiras) * 100);
        return (horasInteiras + minutos / 60d) / horasEfetivas;
    }

    public static <T> T getFirstItem(List<T> itens) {
        return itens.isEmpty() ? null : itens.get(0);
    }

    public static <T> T getLastItem(List<T> itens) {
        return itens.isEmpty() ? null : itens.get(itens.size() - 1);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Arquivos">
    /**
     * A file of that name in SIP_TEMP_DIR; it is not created here.
     */
    public static File createTempFile(String nome) {
        return new File(SIP_TEMP_DIR, nome);
    }

    /**
     * A new empty file in SIP_TEMP_DIR whose name starts with prefixo, ends with sufixo and has a
     * unique number between them.
     */
    public static File createTempFile(String prefixo, String sufixo) throws IOException {
        return File.createTempFile(prefixo, sufixo, SIP_TEMP_DIR);
    }

    /**
     * A new directory in SIP_TEMP_DIR whose name starts with prefixo.
     */
    public static Path createTempDir(String prefixo) throws IOException {
        return Files.createTempDirectory(SIP_TEMP_DIR.toPath(), prefixo);
    }

    /**
     * The directory nome inside pasta, created when missing.
     */
    public static Path createDir(Path pasta, String nome) {
        try {
            return Files.createDirectories(pasta.resolve(nome));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The file nome inside pasta; it is not created here.
     */
    public static File createFile(Path pasta, String nome) {
        return pasta.resolve(nome).toFile();
    }

    /**
     * Directory of the stored report layouts of one kind, created when missing. It lies outside
     * SIP_TEMP_DIR, so the nightly clean-up keeps the layouts.
     */
    public static File createTempFileForLayout(String nome) {
        File dir = new File(new File(System.getProperty("java.io.tmpdir"), "sip-layouts"), nome);
        dir.mkdirs();
        return dir;
    }

    /**
     * Directory for the programs of the time-clock integrations, created when missing. It lies
     * outside SIP_TEMP_DIR, so the nightly clean-up keeps what was downloaded.
     */
    public static File getSipIntegrationDir() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "sip-integracao");
        dir.mkdirs();
        return dir;
    }

    /**
     * SHA-256 of the file's bytes as lower-case hexadecimal; null for a null file.
     */
    public static String getHashOfFile(File file) throws IOException {
        return file == null ? null : DigestUtils.sha256Hex(FileUtils.readFileToByteArray(file));
    }

    /**
     * MD2 of the file's contents as lower-case hexadecimal, read through a stream.
     */
    public static String md2Hex(File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            return DigestUtils.md2Hex(in);
        }
    }

    /**
     * The file zipped beside it, under its name with the extension changed to .zip.
     */
    public static File getZipFile(File file) throws IOException {
        return Zips.compressFile(FilenameUtils.removeExtension(file.getAbsolutePath()) + ".zip", file, null);
    }

    public static byte[] getByteArray(File file) throws IOException {
        return FileUtils.readFileToByteArray(file);
    }
    // </editor-fold>
}
