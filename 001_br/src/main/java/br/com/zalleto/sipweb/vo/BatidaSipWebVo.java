/*
 * Holds one day's time-clock punches as up to three entrada/saida pairs, each kept as an "HH:mm"
 * string beside its own PontoWebStatus. Values arrive in one of three ways: the full constructor
 * with preformatted strings and statuses; the Date-based constructor, which formats the times and
 * derives only statusEntrada1 from three counts; or the no-arg constructor followed by the Date
 * setters and setStatus. Equality and hashing use the date alone, so sets or maps of these objects
 * keep one entry per day.
 */
package br.com.zalleto.sipweb.vo;

import br.com.zalleto.sip.persistence.enums.PontoWebStatus;
import br.com.zalleto.sip.persistence.enums.PontoWebTipo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

public class BatidaSipWebVo {

    /**
     * The only field used by equals and hashCode; changing it through setData while the object
     * sits in a HashSet or HashMap leaves it in the wrong bucket.
     */
    private Date data;
    /**
     * Times are stored as display strings, not Dates, so getters return text ready to show, and
     * any comparison by time needs parsing first.
     */
    private String entrada1;
    private String saida1;
    private String entrada2;
    private String saida2;
    private String entrada3;
    private String saida3;
    private PontoWebStatus statusEntrada1;
    private PontoWebStatus statusSaida1;
    private PontoWebStatus statusEntrada2;
    private PontoWebStatus statusSaida2;
    private PontoWebStatus statusEntrada3;
    private PontoWebStatus statusSaida3;

    /**
     * Takes preformatted times and all six statuses as given; nothing is validated or defaulted,
     * so null arguments stay null.
     */
    public BatidaSipWebVo(final Date data, final String entrada1, final String saida1, final String entrada2,
            final String saida2, final String entrada3, final String saida3, final PontoWebStatus statusEntrada1,
            final PontoWebStatus statusSaida1, final PontoWebStatus statusEntrada2, final PontoWebStatus statusSaida2,
            final PontoWebStatus statusEntrada3, final PontoWebStatus statusSaida3) {
        this.data = data;
        this.entrada1 = entrada1;
        this.saida1 = saida1;
        this.entrada2 = entrada2;
        this.saida2 = saida2;
        this.entrada3 = entrada3;
        this.saida3 = saida3;
        this.statusEntrada1 = statusEntrada1;
        this.statusSaida1 = statusSaida1;
        this.statusEntrada2 = statusEntrada2;
        this.statusSaida2 = statusSaida2;
        this.statusEntrada3 = statusEntrada3;
        this.statusSaida3 = statusSaida3;
    }

    /**
     * Formats each Date as 24-hour "HH:mm" in the default time zone, so a punch at 14:05 gives
     * "14:05". Only statusEntrada1 is derived here; the other five statuses stay null until set.
     */
    public BatidaSipWebVo(final Date data, final Date entrada1, final Date saida1, final Date entrada2,
            final Date saida2, final Date entrada3, final Date saida3, final Long qtdAprovadosEntrada1,
            final Long qtdReprovadosEntrada1, final Long qtdPendentesEntrada1) {
        this.data = data;
        setEntrada1(entrada1);
        setSaida1(saida1);
        setEntrada2(entrada2);
        setSaida2(saida2);
        setEntrada3(entrada3);
        setSaida3(saida3);

        // Precedence is aprovados, then reprovados, then pendentes, and a null or non-positive
        // count is skipped. Example: counts 0, 2 and 5 give REPROVADO, while all null or zero
        // leave statusEntrada1 null.
        if (qtdAprovadosEntrada1 != null && qtdAprovadosEntrada1 > 0L) {
            this.statusEntrada1 = PontoWebStatus.APROVADO;
        } else if (qtdReprovadosEntrada1 != null && qtdReprovadosEntrada1 > 0L) {
            this.statusEntrada1 = PontoWebStatus.REPROVADO;
        } else if (qtdPendentesEntrada1 != null && qtdPendentesEntrada1 > 0L) {
            this.statusEntrada1 = PontoWebStatus.PENDENTE;
        }
    }

    /**
     * Compares only data, so two objects for the same day are equal even when their times or
     * statuses differ.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        final BatidaSipWebVo that = (BatidaSipWebVo) o;
        return Objects.equals(data, that.data);
    }

    @Override
    public int hashCode() {
        return Objects.hash(data);
    }

    /**
     * Null becomes "00:00" rather than null, so getters return text after this setter runs. A new
     * SimpleDateFormat per call means no formatter state is shared between threads. The other five
     * time setters follow the same rule.
     */
    public void setEntrada1(final Date entrada1) {
        if (entrada1 == null) {
            this.entrada1 = "00:00";
        } else {
            this.entrada1 = new SimpleDateFormat("HH:mm").format(entrada1);
        }
    }

    public void setSaida1(final Date saida1) {
        if (saida1 == null) {
            this.saida1 = "00:00";
        } else {
            this.saida1 = new SimpleDateFormat("HH:mm").format(saida1);
        }
    }

    public void setEntrada2(final Date entrada2) {
        if (entrada2 == null) {
            this.entrada2 = "00:00";
        } else {
            this.entrada2 = new SimpleDateFormat("HH:mm").format(entrada2);
        }
    }

    public void setSaida2(final Date saida2) {
        if (saida2 == null) {
            this.saida2 = "00:00";
        } else {
            this.saida2 = new SimpleDateFormat("HH:mm").format(saida2);
        }
    }

    public void setEntrada3(final Date entrada3) {
        if (entrada3 == null) {
            this.entrada3 = "00:00";
        } else {
            this.entrada3 = new SimpleDateFormat("HH:mm").format(entrada3);
        }
    }

    public void setSaida3(final Date saida3) {
        if (saida3 == null) {
            this.saida3 = "00:00";
        } else {
            this.saida3 = new SimpleDateFormat("HH:mm").format(saida3);
        }
    }

    /**
     * Routes a status to the field for the given tipo. tipo must not be null, because a switch on
     * a null enum throws NullPointerException. A tipo matched by no case leaves every status
     * unchanged.
     */
    public void setStatus(final PontoWebTipo tipo, final PontoWebStatus status) {
        switch (tipo) {
        case ENTRADA1:
            setStatusEntrada1(status);
            break;
        case SAIDA1:
            setStatusSaida1(status);
            break;
        case ENTRADA2:
            setStatusEntrada2(status);
            break;
        case SAIDA2:
            setStatusSaida2(status);
            break;
        case ENTRADA3:
            setStatusEntrada3(status);
            break;
        case SAIDA3:
            setStatusSaida3(status);
            break;
        }
    }

    /**
     * Leaves every field null; callers then fill it through setData, the time setters and
     * setStatus.
     */
    public BatidaSipWebVo() {
    }

    public Date getData() {
        return data;
    }

    public String getEntrada1() {
        return entrada1;
    }

    public String getSaida1() {
        return saida1;
    }

    public String getEntrada2() {
        return entrada2;
    }

    public String getSaida2() {
        return saida2;
    }

    public String getEntrada3() {
        return entrada3;
    }

    public String getSaida3() {
        return saida3;
    }

    public PontoWebStatus getStatusEntrada1() {
        return statusEntrada1;
    }

    public PontoWebStatus getStatusSaida1() {
        return statusSaida1;
    }

    public PontoWebStatus getStatusEntrada2() {
        return statusEntrada2;
    }

    public PontoWebStatus getStatusSaida2() {
        return statusSaida2;
    }

    public PontoWebStatus getStatusEntrada3() {
        return statusEntrada3;
    }

    public PontoWebStatus getStatusSaida3() {
        return statusSaida3;
    }

    public void setData(final Date data) {
        this.data = data;
    }

    public void setStatusEntrada1(final PontoWebStatus statusEntrada1) {
        this.statusEntrada1 = statusEntrada1;
    }

    public void setStatusSaida1(final PontoWebStatus statusSaida1) {
        this.statusSaida1 = statusSaida1;
    }

    public void setStatusEntrada2(final PontoWebStatus statusEntrada2) {
        this.statusEntrada2 = statusEntrada2;
    }

    public void setStatusSaida2(final PontoWebStatus statusSaida2) {
        this.statusSaida2 = statusSaida2;
    }

    public void setStatusEntrada3(final PontoWebStatus statusEntrada3) {
        this.statusEntrada3 = statusEntrada3;
    }

    public void setStatusSaida3(final PontoWebStatus statusSaida3) {
        this.statusSaida3 = statusSaida3;
    }

}
