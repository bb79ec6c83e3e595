/*
 * Builds the text of a call to the CALCULO database procedure for one worker and one reference.
 * Callers chain the with* setters to supply the worker key, the reference, the day counts from
 * CalculaDias and the working days worked, then call getSQL. getSQL checks the first three and
 * renders all arguments positionally through a Commons CSV format. The object only holds these
 * inputs; it does not run the statement.
 */
package br.com.zalleto.sip.business.impl.folhapagamento;

import br.com.zalleto.sip.persistence.entity.Referencia;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;

import java.text.SimpleDateFormat;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.QuoteMode;

public class ProcedureCalculo {

    private TrabalhadorPK pk;
    private Referencia referencia;
    private CalculaDias calcdias;
    /**
     * Not checked by getSQL; it stays 0 when withDiasUteisTrabalhados is never called.
     */
    private int diasUteisTrabalhados;

    /**
     * Throws IllegalStateException when the worker key, reference or CalculaDias is missing. The
     * arguments are passed by position only, so their order here is what binds each value to a
     * procedure parameter.
     */
    public String getSQL() {

        if (pk == null) {
            throw new IllegalStateException("Informe a Chave Primária do Trabalhador");
        }
        if (referencia == null) {
            throw new IllegalStateException("Informe a Referência do Cálculo");
        }
        if (calcdias == null) {
            throw new IllegalStateException("Informe o componente de cálculo dos dias (CalculoDias)");
        }

        // Dates are turned into dd.MM.yyyy strings first, so they come out quoted like text.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");

        // Non-numeric values are quoted with single quotes for the SQL call
        CSVFormat csv = CSVFormat.DEFAULT.withQuoteMode(QuoteMode.NON_NUMERIC).withQuote('\'');

        StringBuilder sb = new StringBuilder();
        sb.append("execute procedure CALCULO(");
        // Joins the 28 values with commas; numbers stay bare, while strings such as the dates and
        // the S or N flag get single quotes. For example, diasAcidente 3, diasDoenca 2,
        // diasMaternidade 0 and diasServicoMilitar 0 give 5 as the twelfth argument. The situation
        // is sent as its ordinal, so reordering that enum's constants changes the value passed.
        sb.append(csv.format(
                pk.getEntidade()
                , pk.getRegistro()
                , referencia.getAno()
                , referencia.getMesCodigo()
                , sdf.format(referencia.getDataPagamento())
                , referencia.getTipo()
                , referencia.getSituacao().ordinal()
                , sdf.format(referencia.getPrimeiroDia())
                , sdf.format(referencia.getUltimoDia())
                , referencia.getCodigo()
                , calcdias.getDiasNormal()
                , calcdias.getDiasAcidente() + calcdias.getDiasDoenca() + calcdias.getDiasMaternidade() + calcdias.getDiasServicoMilitar()
                , calcdias.getQtdAbateTempoServico()
                , calcdias.getDiasAcidente()
                , calcdias.getDiasDoenca()
                , calcdias.getDiasServicoMilitar()
                , calcdias.getDiasMaternidade()
                , calcdias.getDiasPagtoFerias()
                , calcdias.getDiasGozoFerias()
                , calcdias.getDiasLicencaPremioGozo()
                , calcdias.getDiasLicencaPremioIndenizada()
                , diasUteisTrabalhados
                , calcdias.getRecolheuGRFC() ? "S" : "N"
                , calcdias.getPorcentagemAcidente()
                , calcdias.getPorcentagemDoenca()
                , calcdias.getPorcentagemServicoMilitar()
                , calcdias.getPorcentagemMaternidade()
                , calcdias.getDiasDescontarDSR()
        )); //DIAS_DESCONTAR_DSR

        sb.append(")");

        return sb.toString();
    }

    /**
     * Each with* method stores its argument and returns this, so the calls can be chained in any
     * order before getSQL; a null worker key, reference or CalculaDias makes getSQL throw.
     */
    public ProcedureCalculo withTrabalhador(TrabalhadorPK pk) {
        this.pk = pk;
        return this;
    }

    public ProcedureCalculo withReferencia(Referencia referencia) {
        this.referencia = referencia;
        return this;
    }

    public ProcedureCalculo withCalcDias(CalculaDias calcdias) {
        this.calcdias = calcdias;
        return this;
    }

    public ProcedureCalculo withDiasUteisTrabalhados(int diasUteisTrabalhados) {
        this.diasUteisTrabalhados = diasUteisTrabalhados;
        return this;
    }
}
