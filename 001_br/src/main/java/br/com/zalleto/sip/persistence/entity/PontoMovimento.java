/*
 * Names the ten entry and exit slots of a Ponto and reads or writes each slot by reflection,
 * building method names from the constant. ENTRADA2, for instance, becomes Entrada2, which gives
 * getEntrada2, setEntrada2 and getDataEntrada2 on Ponto, getEntrada2Automatica on Jornada, and
 * getEntrada2, getEntrada2a, getEntrada2b and getPeriodo2 on JornadaDia. Those methods must
 * therefore exist with exactly those names. All reflective calls go through invokeMethod, which
 * turns lookup and invocation failures into RuntimeException. The nested PontoMovimentoIntervalo
 * pairs each exit with the next entry.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.commons.util.TimeUtils;
import br.com.zalleto.sip.persistence.enums.PontoWebTipo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.reflect.MethodUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.joda.time.Interval;
import org.joda.time.LocalTime;

public enum PontoMovimento {

    /**
     * Declaration order matters: setInEmpty fills slots in this order, of maps ordinals 0 to 9
     * onto these constants, and getBy maps ids 1 to 10 onto them.
     */
    ENTRADA1("Entrada 1"),
    SAIDA1("Saída 1"),
    ENTRADA2("Entrada 2"),
    SAIDA2("Saída 2"),
    ENTRADA3("Entrada 3"),
    SAIDA3("Saída 3"),
    ENTRADA4("Entrada 4"),
    SAIDA4("Saída 4"),
    ENTRADA5("Entrada 5"),
    SAIDA5("Saída 5");

    private final String descricao;

    PontoMovimento(String descricao) {
        this.descricao = descricao;
    }

    /**
     * Calls the slot's setter only when shora differs from the current value; null goes through a
     * setter looked up by its declared String parameter, because a null argument has no type to
     * match a method by.
     */
    public void set(Ponto ponto, String shora) {
        if (!isBatidasSame(ponto, shora)) {
            String setMovimento = String.format("set%s", capitalize());
            if (shora == null) {
                invokeSetWithNullParameter(ponto);
            } else {
                this.invokeMethod(ponto, setMovimento, shora);
            }
        }
    }

    /**
     * Works like set and also writes dataReal into the slot's date; when shora equals the current
     * time nothing is written, so a differing dataReal is left unchanged in that case.
     */
    public void set(Ponto ponto, String shora, Date dataReal) {
        if (!isBatidasSame(ponto, shora)) {
            String setMovimento = String.format("set%s", capitalize());
            String setMovimentoData = String.format("setData%s", capitalize());
            if (shora == null) {
                invokeSetWithNullParameter(ponto);
                // Clearing the time also clears its date, whatever dataReal holds.
                invokeSetDataWithNullParameter(ponto);
            } else {
                this.invokeMethod(ponto, setMovimento, shora);
                this.invokeMethod(ponto, setMovimentoData, dataReal);
            }
        }
    }

    /**
     * Puts the time and date into the first slot, in declaration order, whose getter returns null.
     * A blank but non-null value counts as filled, and a null ponto or ten filled slots leave
     * everything as it is.
     */
    public static void setInEmpty(Ponto ponto, String hora, Date data) {
        if (ponto != null) {
            for (PontoMovimento movimento : PontoMovimento.values()) {
                if (movimento.get(ponto) == null) {
                    movimento.set(ponto, hora, data);
                    return;
                }
            }
        }
    }

    public String get(Ponto ponto) {
        String getMovimento = String.format("get%s", capitalize());
        return (String) this.invokeMethod(ponto, getMovimento);
    }

    /**
     * Unlike the null test in setInEmpty, blank text also counts as empty here.
     */
    public boolean isEmpty(Ponto ponto) {
        return StringUtils.isBlank(get(ponto));
    }

    /**
     * Verifica se o ponto definido como MOVIMENTO é automático na jornada
     * informada.
     *
     * @param jornada a jornada.
     * @return {@code true} se possuir automático, caso contrário
     * {@code false}.
     */
    public Boolean isAutomatic(Jornada jornada, JornadaDia jornadaDia) {
        // Only the Jornada's get...Automatica flag is read, and jornadaDia is checked only for
        // null; any exception is printed and reported as false.
        try {
            String getMovimentoAutomatico = String.format("get%sAutomatica", capitalize());
            return jornada != null && jornadaDia != null ? (Boolean) this.invokeMethod(jornada, getMovimentoAutomatico) : Boolean.FALSE;
        } catch (Exception e) {
            e.printStackTrace();
            return Boolean.FALSE;
        }
    }

    /**
     * A slot flagged as automatic counts only when its time in the Ponto equals the JornadaDia
     * time for that slot as text. For example, a scheduled "08:00" against a recorded "08:00"
     * gives true, while "08:01" gives false. A missing jornadaDia is compared as an empty string,
     * and a missing ponto gives false.
     */
    public Boolean isAutomatic(Jornada jornada, JornadaDia jornadaDia, Ponto ponto) {
        try {
            String getMovimentoAutomatico = String.format("get%sAutomatica", capitalize());
            Boolean automatico = jornada != null ? (Boolean) this.invokeMethod(jornada, getMovimentoAutomatico) : Boolean.FALSE;
            if (automatico) {
                String hora = jornadaDia != null ? (String) this.invokeMethod(jornadaDia, String.format("get%s", this.capitalize())) : "";
                String horaBatida = ponto != null ? this.get(ponto) : null;
                automatico = (hora != null && horaBatida != null) ? hora.equals(horaBatida) : Boolean.FALSE;
            }
            return automatico;
        } catch (Exception e) {
            e.printStackTrace();
            return Boolean.FALSE;
        }
    }

    /**
     * Returns the JornadaDia time for this slot, or null when jornadaDia is null.
     */
    public String getAutomatic(JornadaDia jornadaDia) {
        if (jornadaDia == null) {
            return null;
        }

        String getMovimento = String.format("get%s", capitalize());
        return (String) this.invokeMethod(jornadaDia, getMovimento);
    }

    /**
     * Pairs consecutive automatic slots into intervals on the given day: the first automatic slot
     * opens an interval, and the next automatic slot with a time closes it, with the map keyed by
     * the closing slot. For example, automatic ENTRADA1 08:00, SAIDA1 12:00 and ENTRADA2 13:00
     * give [{SAIDA1: 08:00-12:00}, {ENTRADA2: 13:00-13:00}].
     */
    public static List<Map<PontoMovimento, Interval>> getAutomaticIntervals(Jornada jornada, JornadaDia jornadaDia, Date data) {
        List<Map<PontoMovimento, Interval>> intervals = new ArrayList<>();

        try {
            String firstHour = null;
            PontoMovimento firstMovimento = null;

            for (PontoMovimento movimento : PontoMovimento.values()) {
                if (movimento.isAutomatic(jornada, jornadaDia)) {
                    if (firstHour == null && firstMovimento == null) {
                        firstHour = movimento.getAutomatic(jornadaDia);
                        firstMovimento = movimento;
                    } else if (movimento.getAutomatic(jornadaDia) != null) {
                        Map<PontoMovimento, Interval> map = new HashMap<>();
                        map.put(movimento, new Interval(
                                TimeUtils.toDateTime(data, firstHour).getMillis(),
                                TimeUtils.toDateTime(data, movimento.getAutomatic(jornadaDia)).getMillis()));
                        intervals.add(map);

                        firstHour = null;
                        firstMovimento = null;
                    }
                }
            }

            // A slot left unpaired at the end becomes a zero-length interval keyed by that slot.
            if (firstHour != null && firstMovimento != null) {
                Map<PontoMovimento, Interval> map = new HashMap<>();
                map.put(firstMovimento, new Interval(
                        TimeUtils.toDateTime(data, firstHour).getMillis(),
                        TimeUtils.toDateTime(data, firstHour).getMillis()));
                intervals.add(map);
            }
        } catch (Exception e) {
            // Any failure is printed, and the intervals built up to that point are returned.
            e.printStackTrace();
        }

        return intervals;
    }

    /**
     * Null-safe text equality: two nulls are the same, null against any value is not, and "08:00"
     * differs from "8:00".
     */
    public boolean isBatidasSame(Ponto ponto, String shora) {
        String valor = get(ponto);

        if (shora == null) {
            if (valor == null) {
                return true;
            } else {
                return false;
            }
        }
        return shora.equals(valor);
    }

    /**
     * Reads two bounds for the slot from JornadaDia (getEntrada1a and getEntrada1b for ENTRADA1)
     * and tests whether batida lies between them with both ends included. For example, bounds
     * 07:50 and 08:10 accept 07:50 and 08:10 but not 08:11. A blank bound gives false, and bound
     * text that LocalTime.parse cannot read makes the method throw.
     */
    public boolean isBetweenAAndB(JornadaDia jornadaDia, LocalTime batida) {
        String getMovimentoA = String.format("get%sa", this.capitalize());
        String getMovimentoB = String.format("get%sb", this.capitalize());
        String movimentoA = (String) this.invokeMethod(jornadaDia, getMovimentoA);
        String movimentoB = (String) this.invokeMethod(jornadaDia, getMovimentoB);

        if (!StringUtils.isBlank(movimentoA) && !StringUtils.isBlank(movimentoB)) {
            LocalTime movimentoADateTime = LocalTime.parse(movimentoA);
            LocalTime movimentoBDateTime = LocalTime.parse(movimentoB);

            return (batida.isAfter(movimentoADateTime) || batida.isEqual(movimentoADateTime))
                    && (batida.isBefore(movimentoBDateTime) || batida.isEqual(movimentoBDateTime));
        }
        return false;
    }

    /**
     * Verifica se o período movimento possui 1 ou 2 horários configurados na
     * configuração do horário.
     *
     * @param jornadaDia jornadaDia do dia.
     * @return {@code true} se estiver configurado, caso contrário
     * {@code false}.
     * @throws java.lang.Exception
     */
    public boolean isPeriodoConfigurado(JornadaDia jornadaDia) throws Exception {
        // Uses the last character of the constant's name as the period number. Slot 1 is always
        // configured; the others ask JornadaDia's getPeriodoN, so SAIDA3 calls getPeriodo3, and a
        // null answer counts as false.
        String movimento = this.name();
        String numero = movimento.substring(movimento.length() - 1);
        if ("1".equals(numero)) {
            return true;
        } else if (StringUtils.isNumeric(numero)) {
            String getPeriodo = String.format("getPeriodo%s", numero);
            return BooleanUtils.toBooleanDefaultIfNull((Boolean) this.invokeMethod(jornadaDia, getPeriodo), false);
        } else {
            return false;
        }
    }

    private String capitalize() {
        // SAIDA1 becomes saida1 and then Saida1, the suffix that every reflective method name here
        // is built from.
        return StringUtils.capitalize(this.name().toLowerCase());
    }

    private Object invokeSetWithNullParameter(Ponto ponto) {
        String setMovimento = String.format("set%s", capitalize());
        Method methodMovimento = MethodUtils.getAccessibleMethod(Ponto.class, setMovimento, String.class);
        try {
            return methodMovimento.invoke(ponto, (Object) null);
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            String msg = String.format("Ocorreu um erro ao atribuir um valor null pelo método %s.", setMovimento);
            throw new RuntimeException(msg);
        }
    }

    private Object invokeSetDataWithNullParameter(Ponto ponto) {
        String setMovimentoData = String.format("setData%s", capitalize());
        Method methodMovimentoData = MethodUtils.getAccessibleMethod(Ponto.class, setMovimentoData, Date.class);
        try {
            return methodMovimentoData.invoke(ponto, (Object) null);
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            String msg = String.format("Ocorreu um erro ao atribuir um valor null pelo método %s.", setMovimentoData);
            throw new RuntimeException(msg);
        }
    }

    /**
     * MethodUtils.invokeMethod matches a public method by its name and the argument types.
     * Reflective failures are rethrown as RuntimeException with a message naming the method and
     * class, while a NullPointerException is printed and rethrown unchanged.
     */
    private Object invokeMethod(Object obj, String methodName, Object... args) {
        try {
            return MethodUtils.invokeMethod(obj, methodName, args);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            String msg = String.format("Ocorreu um erro ao executar o método %s no objeto %s.", methodName, obj.getClass().getSimpleName());
            throw new RuntimeException(msg);
        } catch (NullPointerException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Each call returns a new array, so callers may change it without affecting later calls.
     */
    public static PontoMovimento[] entradas() {
        return new PontoMovimento[]{ENTRADA1, ENTRADA2, ENTRADA3, ENTRADA4, ENTRADA5};
    }

    public static PontoMovimento[] saidas() {
        return new PontoMovimento[]{SAIDA1, SAIDA2, SAIDA3, SAIDA4, SAIDA5};
    }

    public String getDescricao() {
        return descricao;
    }

    public Date getData(Ponto ponto) {
        String getMovimento = String.format("getData%s", capitalize());
        return (Date) this.invokeMethod(ponto, getMovimento);
    }

    public void setData(Ponto ponto, Date data) {
        // Writes only when the day differs, because isDataBatidaSame compares calendar days; a new
        // time of day on the same day is never stored.
        if (!isDataBatidaSame(ponto, data)) {
            String setMovimento = String.format("setData%s", capitalize());
            if (data == null) {
                invokeSetDataWithNullParameter(ponto);
            } else {
                this.invokeMethod(ponto, setMovimento, data);
            }
        }
    }

    /**
     * Null-safe comparison by day through DateUtils.isSameDay; the time of day is ignored.
     */
    public boolean isDataBatidaSame(Ponto ponto, Date data) {
        Date valor = getData(ponto);

        if ((valor == null && data != null)
                || (data == null && valor != null)) {
            return false;
        } else if (valor == null && data == null) {
            return true;
        }

        return DateUtils.isSameDay(data, valor);
    }

    public static PontoMovimento getLast() {
        // SAIDA5, given the current declaration order.
        return values()[values().length - 1];
    }

    /**
     * Pairs each exit with the entry that follows it, marking the break between two work periods;
     * ENTRADA1 and SAIDA5 belong to no pair.
     */
    public enum PontoMovimentoIntervalo {

        INTERVALO1(PontoMovimento.SAIDA1, PontoMovimento.ENTRADA2),
        INTERVALO2(PontoMovimento.SAIDA2, PontoMovimento.ENTRADA3),
        INTERVALO3(PontoMovimento.SAIDA3, PontoMovimento.ENTRADA4),
        INTERVALO4(PontoMovimento.SAIDA4, PontoMovimento.ENTRADA5);

        private final PontoMovimento saida;
        private final PontoMovimento entrada;

        PontoMovimentoIntervalo(PontoMovimento saida, PontoMovimento entrada) {
            this.saida = saida;
            this.entrada = entrada;
        }

        public PontoMovimento getSaida() {
            return saida;
        }

        public PontoMovimento getEntrada() {
            return entrada;
        }

        /**
         * Finds the pair in which movimento is either end: SAIDA2 and ENTRADA3 both give
         * INTERVALO2, while ENTRADA1, SAIDA5 and null give null.
         */
        public static PontoMovimentoIntervalo of(PontoMovimento movimento) {
            for (PontoMovimentoIntervalo intervalo : PontoMovimentoIntervalo.values()) {
                if (intervalo.getSaida().equals(movimento) || intervalo.getEntrada().equals(movimento)) {
                    return intervalo;
                }
            }
            return null;
        }

    }

    /**
     * PontoWebTipo ids are one-based while ordinals are zero-based: id 1 gives ENTRADA1 and id 4
     * gives SAIDA2, and null or an id outside 1 to 10 gives null.
     */
    public static PontoMovimento getBy(PontoWebTipo pontoWebTipo) {
        if (pontoWebTipo != null) {
            for (PontoMovimento movimento : values()) {
                if (movimento.ordinal() == pontoWebTipo.getId() - 1) {
                    return movimento;
                }
            }
        }
        return null;
    }

    public boolean isEntrada() {
        return Arrays.asList(entradas()).contains(this);
    }

    public boolean isSaida() {
        return Arrays.asList(saidas()).contains(this);
    }

    /**
     * Zero-based: 0 gives ENTRADA1, 9 gives SAIDA5, and any other index gives null.
     */
    public static PontoMovimento of(Integer index) {
        for (PontoMovimento movimento : values()) {
            if (movimento.ordinal() == index) {
                return movimento;
            }
        }
        return null;
    }

}
