/*
 * Checks SIPUtil, SIPDateUtil, TimeUtils and PeriodoFrequencia against fixed inputs and expected
 * outputs. The cases cover document check digits, text cleanup, splitting "number/year" codes,
 * decimal and clock-hour conversions, reference months, day grouping and attendance cycles. Each
 * test stands alone and builds its dates with Joda-Time in the default time zone.
 */
package br.com.zalleto.sip.commons.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import org.joda.time.Duration;
import org.joda.time.Interval;
import org.joda.time.LocalDate;
import org.junit.Test;

public class SIPUtilTest {

    @Test
    public void validaCpfCnpjEPis() {
        // Under the CPF rule, 529982247 weighted 10 down to 2 sums to 295, which leaves 9 mod 11,
        // so the first check digit is 11 - 9 = 2. The next ten digits, weighted 11 down to 2, sum
        // to 347, which leaves 6 and gives 5.
        assertTrue(SIPUtil.isValidCpf("52998224725"));
        assertTrue(SIPUtil.isValidCpf("529.982.247-25"));
        assertFalse(SIPUtil.isValidCpf("52998224724"));
        // Eleven equal digits satisfy both check digits: for all ones the sums are 54 and 65, each
        // leaves 10, and both give 1. This case therefore expects a rejection apart from the
        // arithmetic.
        assertFalse(SIPUtil.isValidCpf("11111111111"));
        assertFalse(SIPUtil.isValidCpf(null));

        assertTrue(SIPUtil.isValidCnpj("11.222.333/0001-81"));
        assertFalse(SIPUtil.isValidCnpj("11222333000182"));
        assertFalse(SIPUtil.isValidCnpj("00000000000000"));

        // weights 3 2 9 8 7 6 5 4 3 2 over 1234567890 sum to 231, remainder 0, digit 0
        assertTrue(SIPUtil.isValidPisPasep("123.45678.90-0", true));
        assertFalse(SIPUtil.isValidPisPasep("12345678901"));
        // Without the flag a blank PIS counts as valid, while passing true, as the valid case
        // above does, makes the same blank input fail.
        assertTrue(SIPUtil.isValidPisPasep(" "));
        assertFalse(SIPUtil.isValidPisPasep(" ", true));
    }

    @Test
    public void limpaTextoParaArquivos() {
        assertEquals("12345678909", SIPUtil.tirarPontos("123.456.789-09"));
        assertEquals("123450", SIPUtil.tirarPontos("1.234,50"));
        // Only punctuation is stripped, so trailing spaces survive tirarPontos; the phone case
        // below chains tirarEspacos to drop them.
        assertEquals("12345678     ", SIPUtil.tirarPontos("12345-678     "));
        assertNull(SIPUtil.tirarPontos(null));
        assertEquals("Relatorios Acao", SIPUtil.getSemAcento("Relatórios Ação"));
        assertEquals("1155550100", SIPUtil.tirarEspacos(SIPUtil.tirarPontos("(11) 5555-0100")));
        // insereZero yields the cleaned digits with a leading zero, so "1155550100" becomes
        // "01155550100".
        assertEquals("01155550100", SIPUtil.insereZero("(11) 5555-0100"));
        assertEquals("123", SIPUtil.removeZeroEsquerda("000123"));
        assertEquals("12345678000190", SIPUtil.limparCodigo("12.345.678/0001-90"));
        assertEquals("JOSE SILVA", SIPUtil.getFirstAndLastWord("JOSE DA SILVA"));
        assertEquals("529.982.247-25", SIPUtil.formatCpf("52998224725"));
        assertEquals("140509", SIPUtil.arrumarHora("14:05:09"));
    }

    @Test
    public void separaNumeroEAnoDoDocumento() {
        // The text before the slash is the number and the text after it is the year, so
        // "LEI-12/2020" gives "LEI-12" and 2020.
        assertEquals("LEI-12", SIPUtil.getNumDocSemAno("LEI-12/2020"));
        assertEquals(Integer.valueOf(2020), SIPUtil.getAnoFromNumDoc("LEI-12/2020"));
        assertEquals("122020", SIPUtil.getNumDocSemAno("12/2020") + SIPUtil.getAnoStringFromNumDoc("12/2020"));
        assertEquals("123", SIPUtil.getNumDocSemAno("123"));
        // A code without a slash keeps its whole text as the number and has no year, and a
        // non-numeric year also gives null rather than an error.
        assertNull(SIPUtil.getAnoFromNumDoc("123"));
        assertNull(SIPUtil.getAnoFromNumDoc("12/ABC"));
        assertNull(SIPUtil.getNumDocSemAno(null));
    }

    @Test
    public void converteValoresEHoras() {
        // BigDecimal.equals compares scale too, so these cases also require two decimal places and
        // require null to become zero at that scale.
        assertEquals(new BigDecimal("1234.50"), SIPUtil.getBigDecimal(1234.5));
        assertEquals(new BigDecimal("0.00"), SIPUtil.getBigDecimal(null));
        assertEquals("1234.50", SIPUtil.formatCasasDecimais(1234.5));
        // 1.1 days of 7 h = 7 h 42 min; 4 h 30 min of a 6 h day = 0.75 day
        assertEquals(7.42, SIPUtil.diasToHoras(1.1, 7), 0.0001);
        assertEquals(0.75, SIPUtil.horasToDias(4.30, 6), 0.0001);
        assertEquals("b", SIPUtil.coalesce(null, "b", "c"));
    }

    @Test
    public void trataReferenciasEPeriodos() {
        assertEquals("03", SIPUtil.getMesFromReferencia("03/2020"));
        assertEquals("2020", SIPUtil.getAnoFromReferencia("03/2020"));
        assertEquals("03/2020", SIPUtil.getReferencia(SIPUtil.getDateByRef("03/2020")));
        Interval fevereiro = SIPUtil.getPrimeiroUltimoDiaFromMesAno("2020", "02");
        assertEquals(new LocalDate(2020, 2, 1), fevereiro.getStart().toLocalDate());
        assertEquals(new LocalDate(2020, 2, 29), fevereiro.getEnd().toLocalDate());
        // 2020 is a leap year, so 28 February to 1 March spans 29 February and counts as 2 days.
        assertEquals(2, SIPUtil.getDaysBetween(new LocalDate(2020, 2, 28).toDate(), new LocalDate(2020, 3, 1).toDate()));

        // Consecutive days merge into one period, so the missing 4 January splits the list into
        // 1-3 and 5-5, and a lone day gets equal start and end.
        List<Periodo> periodos = SIPDateUtil.getPeriodos(Arrays.asList(dia(1), dia(2), dia(3), dia(5)));
        assertEquals(2, periodos.size());
        assertEquals(dia(1), periodos.get(0).getInicio());
        assertEquals(dia(3), periodos.get(0).getFim());
        assertEquals(dia(5), periodos.get(1).getInicio());
        assertEquals(dia(5), periodos.get(1).getFim());
    }

    @Test
    public void converteSaldoNegativoDeHoras() {
        // -1.30 is minus one hour and thirty minutes, in clock form
        assertEquals(Duration.standardMinutes(-90), TimeUtils.toDuration(-1.30));
        assertEquals(-1.30, TimeUtils.toDouble(Duration.standardMinutes(-90)), 0.0001);
        // The sign is kept even when the whole-hour part is zero, so minus 30 minutes gives -0.30,
        // not 0.30.
        assertEquals(-0.30, TimeUtils.toDouble(Duration.standardMinutes(-30)), 0.0001);
    }

    @Test
    public void reconheceDomingoEFrequenciaEmFevereiro() {
        // 5 January 2020 was a Sunday and 6 January a Monday.
        assertTrue(SIPDateUtil.isSaturdayOrSunday(new LocalDate(2020, 1, 5).toDate()));
        assertFalse(SIPDateUtil.isSaturdayOrSunday(new LocalDate(2020, 1, 6).toDate()));
        // a cycle from the 30th to the 29th ends on the last day of a short February
        Interval periodo = PeriodoFrequencia.getPeriodoFrequencia((short) 30, (short) 29, new LocalDate(2023, 2, 10));
        // 10 February falls before the 30th, so its cycle began on 30 January of the month before.
        assertEquals(new LocalDate(2023, 1, 30), periodo.getStart().toLocalDate());
        assertEquals(new LocalDate(2023, 2, 28), periodo.getEnd().toLocalDate());
    }

    /**
     * Returns midnight in the default time zone on the given day of January 2020.
     */
    private static java.util.Date dia(int dia) {
        return new LocalDate(2020, 1, dia).toDate();
    }
}
