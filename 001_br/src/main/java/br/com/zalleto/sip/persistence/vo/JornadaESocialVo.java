/*
 * Turns one JornadaDia into the flat strings and numbers an eSocial work-schedule record needs.
 * The constructor reads the day's key, first entry, last exit, total duration and validity dates
 * once and stores them. The getters then only format those stored values, for example times as
 * HHmm and the flexible flag as S or N. Breaks are also derived once, at construction:
 * getIntervalos takes the gaps between consecutive worked periods and wraps each in a
 * JornadaIntervalESocial that already holds its formatted times and duration.
 */
package br.com.zalleto.sip.persistence.vo;

import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.JornadaDia;
import br.com.zalleto.sip.persistence.entity.JornadaDiaMovimento;
import br.com.zalleto.sip.persistence.entity.JornadaDiaPK;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.Duration;
import org.joda.time.Interval;
import org.joda.time.LocalTime;

public class JornadaESocialVo {

    private final String codHorContrat;
    private final LocalTime entrada;
    private final LocalTime saida;
    private final Duration duracao;
    private final boolean flexivel;
    private final String inicioVigencia;
    private final String fimVigencia;

    private List<JornadaIntervalESocial> intervalos;

    public JornadaESocialVo(JornadaDia jornadaDia, Date dataVigenciaInicial, Date dataVigenciaFinal, Boolean flexivel) {
        JornadaDiaPK pk = jornadaDia.getJornadaDiasPK();

        // Joins entity, jornada and day code with hyphens; for example, entity 1, jornada 5 and
        // day code 2 give "1-5-2".
        this.codHorContrat = pk.getEntidade() + "-" + pk.getJornada() + "-" + pk.getDia().getCodigo();
        this.entrada = jornadaDia.getFirstEntradaLocalTime();
        this.saida = jornadaDia.getLastSaidaLocalTime();
        this.duracao = jornadaDia.getDurationOfJornada();
        // flexivel must not be null, because assigning the Boolean to the primitive field unboxes
        // it and throws NullPointerException.
        this.flexivel = flexivel;
        // Both validity bounds keep only the year and month, in yyyy-MM form.
        this.inicioVigencia = SIPDateUtil.toString("yyyy-MM", dataVigenciaInicial);
        this.fimVigencia = SIPDateUtil.toString("yyyy-MM", dataVigenciaFinal);

        this.intervalos = getIntervalos(jornadaDia);
    }

    private List<JornadaIntervalESocial> getIntervalos(JornadaDia jornadaDia) {
        List<JornadaIntervalESocial> _intervalos = new ArrayList<>();

        // Worked periods for the day, computed against the current date; the loop below skips null
        // slots in the array.
        Interval[] intervals = JornadaDiaMovimento.intervalsOfJornadaDia(jornadaDia, new Date());
        Interval last = null;

        // each break runs from the end of one worked period to the start of the next
        for (Interval current : intervals) {
            if (current == null) {
                continue;
            }

            if (last == null) {
                last = current;
                continue;
            }

            // For periods 08:00-12:00 and then 13:00-17:00, this makes one break from 12:00 to
            // 13:00. In general n non-null periods yield n-1 breaks, and zero or one period yields
            // an empty list.
            Interval interval = new Interval(last.getEndMillis(), current.getStartMillis());
            JornadaIntervalESocial intervalo = JornadaIntervalESocial.create(interval, (byte) 1);
            _intervalos.add(intervalo);
            last = current;
        }

        return _intervalos;
    }

    public String getHrEntr() {
        return entrada.toString("HHmm");
    }

    public String getHrSaida() {
        return saida.toString("HHmm");
    }

    public BigInteger getDurJornada() {
        // Reported in whole minutes, like the break durations.
        return BigInteger.valueOf(duracao.getStandardMinutes());
    }

    public String getPerHorFlexivel() {
        return flexivel ? "S" : "N";
    }

    public String getCodHorContrat() {
        return codHorContrat;
    }

    public List<JornadaIntervalESocial> getIntervalos() {
        return intervalos;
    }

    public String getIniValid() {
        return inicioVigencia;
    }

    public String getFimValid() {
        return fimVigencia;
    }

    public static class JornadaIntervalESocial {

        private final String entrada;
        private final String saida;
        private final BigInteger duracao;
        private final byte tipo;

        public JornadaIntervalESocial(String entrada, String saida, BigInteger duracao, byte tipo) {
            this.entrada = entrada;
            this.saida = saida;
            this.duracao = duracao;
            this.tipo = tipo;
        }

        public String getEntrada() {
            return entrada;
        }

        public String getSaida() {
            return saida;
        }

        public BigInteger getDuracao() {
            return duracao;
        }

        public byte getTipo() {
            return tipo;
        }

        public static JornadaIntervalESocial create(Interval interval, byte tipo) {

            String entrada = interval.getStart().toString("HHmm");
            String saida = interval.getEnd().toString("HHmm");
            // getStandardMinutes truncates, so a 90-second gap gives 1.
            BigInteger duracao = BigInteger.valueOf(interval.toDuration().getStandardMinutes());

            return new JornadaIntervalESocial(entrada, saida, duracao, tipo);
        }

    }

}
