package br.com.zalleto.sip.business.util;

/**
 * Converts real night-shift time into night hours: each quantidadeAdicionalNoturno minutes worked
 * count as one 60-minute hour. With 52.5 minutes (the reduced night hour), 7 real hours become 8;
 * with 60 the duration is unchanged.
 */
public class AdicionalNoturnoConverter {

    private final long durationOfAdicionalNoturno;

    public AdicionalNoturnoConverter(long durationOfAdicionalNoturno, Double quantidadeAdicionalNoturno) {
        this.durationOfAdicionalNoturno = Math.round(durationOfAdicionalNoturno * 60d / quantidadeAdicionalNoturno);
    }

    /**
     * The converted duration in milliseconds.
     */
    public long getDurationOfAdicionalNoturno() {
        return durationOfAdicionalNoturno;
    }
}
