package br.com.zalleto.sip.business.impl.folhapagamento;

import br.com.zalleto.sip.persistence.entity.MovimentoSefip;

import org.joda.time.LocalDate;

/**
 * The active worker's days in the reference, on a commercial month of 30 days (a day counts as its
 * day of the month up to 30, the month's last day as 30, so a whole month is 30 days and the
 * parts of it always add up to 30): the normal days run from the admission (or the month's first
 * day) to the dismissal (or its last day), less the days that its leaves of accident, illness,
 * maternity and military service take in that span, which go to their own counts by the first
 * letter of the leave's SEFIP exit code (O, P, Q, R). A leave runs from its start to the day before
 * its return (dataFim), or to the end of the span when it has none. recolheuGRFC is set when a
 * movement of the month has "Recolheu GRFC" ticked.
 */
public class CalculaDiasServidorAtivo extends CalculaDias {

    public CalculaDiasServidorAtivo(CalculoFolhaContexto contexto) {
        super(contexto);
    }

    @Override
    public void calcular() {
        LocalDate inicio = new LocalDate(contexto.getReferencia().getPrimeiroDia().getTime());
        LocalDate fim = new LocalDate(contexto.getReferencia().getUltimoDia().getTime());

        // Bounds the month by the admission and the dismissal, as DiasUteisTrabalhadosService does.
        if (contexto.getTrabalhador().getDataAdmissao().after(contexto.getReferencia().getPrimeiroDia())) {
            inicio = new LocalDate(contexto.getTrabalhador().getDataAdmissao().getTime());
        }
        if (contexto.getTrabalhador().getDataDemissao() != null
                && contexto.getTrabalhador().getDataDemissao().before(contexto.getReferencia().getUltimoDia())) {
            fim = new LocalDate(contexto.getTrabalhador().getDataDemissao().getTime());
        }

        diasNormal = getDias(inicio, fim);

        for (MovimentoSefip afastamento : contexto.getAfastamentos()) {
            if (Boolean.TRUE.equals(afastamento.getRecolheugrfc())) {
                recolheuGRFC = Boolean.TRUE;
            }
            String codigo = afastamento.getCodigoMovimentoSefipSaida() == null ? null : afastamento.getCodigoMovimentoSefipSaida().getCodigo();
            if (codigo == null || codigo.isEmpty()) {
                continue;
            }

            LocalDate dataInicio = new LocalDate(afastamento.getDataInicio().getTime());
            LocalDate dataFim = fim;
            if (afastamento.getDataFim() != null && new LocalDate(afastamento.getDataFim().getTime()).minusDays(1).isBefore(fim)) {
                dataFim = new LocalDate(afastamento.getDataFim().getTime()).minusDays(1);
            }
            int dias = getDias(dataInicio.isBefore(inicio) ? inicio : dataInicio, dataFim);

            switch (codigo.charAt(0)) {
                case 'O':
                    diasAcidente += dias;
                    break;
                case 'P':
                    diasDoenca += dias;
                    break;
                case 'Q':
                    diasMaternidade += dias;
                    break;
                case 'R':
                    diasServicoMilitar += dias;
                    break;
                default:
                    continue;
            }
            diasNormal -= dias;
        }
    }

    /**
     * Commercial days from inicio to fim, both in the month and inclusive; 0 when fim is before
     * inicio. The 31st adds nothing; the last day of February adds the days up to 30.
     */
    private int getDias(LocalDate inicio, LocalDate fim) {
        if (fim.isBefore(inicio)) {
            return 0;
        }
        int diaFim = fim.equals(fim.dayOfMonth().withMaximumValue()) ? 30 : Math.min(fim.getDayOfMonth(), 30);
        return diaFim - Math.min(inicio.getDayOfMonth() - 1, 30);
    }
}
