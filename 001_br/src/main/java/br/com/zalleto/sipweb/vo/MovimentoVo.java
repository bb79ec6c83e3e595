/*
 * Immutable snapshot of one movement: situation, cause, SEFIP entry and exit codes and names,
 * reduced code, dates and legal document. It is built once through the 14-argument constructor and
 * read through getters. The only computed value is getDias, an inclusive day count.
 */
package br.com.zalleto.sipweb.vo;

import br.com.zalleto.sip.persistence.entity.TipoDocumentoLegal;

import java.util.Date;

import org.joda.time.Period;
import org.joda.time.PeriodType;

public class MovimentoVo {

    private final String situacao;
    private final String causa;
    private final String sefipSaida;
    private final String sefipEntrada;
    private final Date dataInicio;
    private final Date dataFim;
    private final String nomeSaida;
    private final String nomeEntrada;
    private final String nomeCausa;
    private final Integer sefipReduzidoCodigo;
    private final String sefipReduzidoNome;
    private final TipoDocumentoLegal tipoDocumentoLegal;
    private final String numeroDocumento;
    private final Date dataDocumento;

    /**
     * Every field is final and assigned only here, and nulls are stored as given.
     */
    public MovimentoVo(String situacao, String causa, String sefipSaida, String sefipEntrada, Date dataInicio, Date dataFim,
            String nomeSaida, String nomeEntrada, String nomeCausa, Integer sefipReduzidoCodigo, String sefipReduzidoNome,
            TipoDocumentoLegal tipoDocumentoLegal, String numeroDocumento, Date dataDocumento) {
        this.situacao = situacao;
        this.causa = causa;
        this.sefipSaida = sefipSaida;
        this.sefipEntrada = sefipEntrada;
        this.dataInicio = dataInicio;
        this.dataFim = dataFim;
        this.nomeSaida = nomeSaida;
        this.nomeEntrada = nomeEntrada;
        this.nomeCausa = nomeCausa;
        this.sefipReduzidoCodigo = sefipReduzidoCodigo;
        this.sefipReduzidoNome = sefipReduzidoNome;
        this.tipoDocumentoLegal = tipoDocumentoLegal;
        this.numeroDocumento = numeroDocumento;
        this.dataDocumento = dataDocumento;
    }

    /**
     * Returns null when dataFim is null. Otherwise Joda's Period with PeriodType.days counts whole
     * 24-hour spans between the two instants and adds one. For example, two dates two days apart
     * at the same time of day give 2 + 1 = 3. Because instants are compared, a start at 10:00 and
     * an end at 09:00 two days later give 1 + 1 = 2. dataInicio must be set whenever dataFim is.
     */
    public Integer getDias() {
        if (dataFim == null) {
            return null;
        }
        // total days, inclusive of both ends
        return new Period(getDataInicio().getTime(), getDataFim().getTime(), PeriodType.days()).getDays() + 1;
    }

    public String getSituacao() {
        return situacao;
    }

    public String getCausa() {
        return causa;
    }

    public String getSefipSaida() {
        return sefipSaida;
    }

    public String getSefipEntrada() {
        return sefipEntrada;
    }

    public Date getDataInicio() {
        return dataInicio;
    }

    public Date getDataFim() {
        return dataFim;
    }

    public String getNomeSaida() {
        return nomeSaida;
    }

    public String getNomeEntrada() {
        return nomeEntrada;
    }

    public String getNomeCausa() {
        return nomeCausa;
    }

    public String getSefipReduzidoNome() {
        return sefipReduzidoNome;
    }

    public Integer getSefipReduzidoCodigo() {
        return sefipReduzidoCodigo;
    }

    public TipoDocumentoLegal getTipoDocumentoLegal() {
        return tipoDocumentoLegal;
    }

    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    public Date getDataDocumento() {
        return dataDocumento;
    }

}
