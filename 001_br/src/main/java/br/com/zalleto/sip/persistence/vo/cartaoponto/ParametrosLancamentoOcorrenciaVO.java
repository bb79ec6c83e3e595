/*
 * Bundles the choices made for posting an occurrence: the trabalhador for an individual post, the
 * referência, a date range or date list, the occurrence type, the local de trabalho, the divisão
 * and the entity. Instances are made through the nested Builder, whose with-methods each store one
 * value and return the same builder for chaining. build passes the builder to the constructor,
 * which copies its values through the setters. The date list and TipoCadastro are not on the
 * builder, so they stay null until their setters are called on the built object.
 */
package br.com.zalleto.sip.persistence.vo.cartaoponto;

import br.com.zalleto.sip.persistence.entity.Divisao;
import br.com.zalleto.sip.persistence.entity.LocalTrabalho;
import br.com.zalleto.sip.persistence.entity.TipoOcorrencia;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

import java.util.Date;
import java.util.List;

public class ParametrosLancamentoOcorrenciaVO {
    private Trabalhador trabalhadorLancamentoIndividual;
    private ReferenciaMinVo referenciaSelecionada;
    private Date dataInicial;
    private Date dataFinal;
    private List<Date> datas;
    private TipoOcorrencia tipoOcorrenciaSelecionada;
    private LocalTrabalho localTrabalhoSelecionado;
    private String codigoEntidade;
    private Divisao divisaoSelecionada;
    private TipoCadastro tipoCadastro;

    /**
     * Whether the occurrence is posted for one trabalhador or for every active one of the
     * selected local de trabalho and divisão. Set by the screen after the VO is built.
     */
    public enum TipoCadastro {
        INDIVIDUAL, COLETIVO;
    }

    /**
     * Copies the eight builder values by reference. Later reassignments on the builder don't reach
     * this object, but a Date or entity changed in place is seen by both.
     */
    public ParametrosLancamentoOcorrenciaVO(final Builder builder) {
        setTrabalhadorLancamentoIndividual(builder.trabalhadorLancamentoIndividual);
        setReferenciaSelecionada(builder.referenciaSelecionada);
        setDataInicial(builder.dataInicial);
        setDataFinal(builder.dataFinal);
        setTipoOcorrenciaSelecionada(builder.tipoOcorrenciaSelecionada);
        setLocalTrabalhoSelecionado(builder.localTrabalhoSelecionado);
        setCodigoEntidade(builder.codigoEntidade);
        setDivisaoSelecionada(builder.divisaoSelecionada);
    }

    /**
     * Every field starts null, and build does no checks, so any value never set reaches the VO as
     * null.
     */
    public static class Builder {
        private Trabalhador trabalhadorLancamentoIndividual;
        private ReferenciaMinVo referenciaSelecionada;
        private Date dataInicial;
        private Date dataFinal;
        private TipoOcorrencia tipoOcorrenciaSelecionada;
        private LocalTrabalho localTrabalhoSelecionado;
        private String codigoEntidade;
        private Divisao divisaoSelecionada;

        /**
         * Each call makes a new VO from the builder's current values. One builder can therefore
         * produce several VOs that differ only in the values changed between calls.
         */
        public ParametrosLancamentoOcorrenciaVO build() {
            return new ParametrosLancamentoOcorrenciaVO(this);
        }

        public Builder withTrabalhadorLancamentoIndividual(final Trabalhador trabalhadorReferencia) {
            this.trabalhadorLancamentoIndividual = trabalhadorReferencia;
            return this;
        }

        public Builder withReferenciaSelecionada(final ReferenciaMinVo referenciaSelecionada) {
            this.referenciaSelecionada = referenciaSelecionada;
            return this;
        }

        public Builder withDataInicial(final Date dataInicial) {
            this.dataInicial = dataInicial;
            return this;
        }

        public Builder withDataFinal(final Date dataFinal) {
            this.dataFinal = dataFinal;
            return this;
        }

        public Builder withTipoOcorrenciaSelecionada(final Trabalhador trabalhadorReferencia) {
            this.trabalhadorLancamentoIndividual = trabalhadorReferencia;
            return this;
        }

        public Builder withTipoOcorrenciaSelecionada(final TipoOcorrencia tipoOcorrenciaSelecionada) {
            this.tipoOcorrenciaSelecionada = tipoOcorrenciaSelecionada;
            return this;
        }

        public Builder withLocalTrabalhoSelecionado(final LocalTrabalho localTrabalhoSelecionado) {
            this.localTrabalhoSelecionado = localTrabalhoSelecionado;
            return this;
        }

        public Builder withCodigoEntidade(final String codigoEntidade) {
            this.codigoEntidade = codigoEntidade;
            return this;
        }

        public Builder withDivisaoSelecionada(final Divisao divisaoSelecionada) {
            this.divisaoSelecionada = divisaoSelecionada;
            return this;
        }
    }

    public Trabalhador getTrabalhadorLancamentoIndividual() {
        return trabalhadorLancamentoIndividual;
    }

    public void setTrabalhadorLancamentoIndividual(Trabalhador trabalhadorLancamentoIndividual) {
        this.trabalhadorLancamentoIndividual = trabalhadorLancamentoIndividual;
    }

    public ReferenciaMinVo getReferenciaSelecionada() {
        return referenciaSelecionada;
    }

    public void setReferenciaSelecionada(ReferenciaMinVo referenciaSelecionada) {
        this.referenciaSelecionada = referenciaSelecionada;
    }

    public Date getDataInicial() {
        return dataInicial;
    }

    public void setDataInicial(Date dataInicial) {
        this.dataInicial = dataInicial;
    }

    public Date getDataFinal() {
        return dataFinal;
    }

    public void setDataFinal(Date dataFinal) {
        this.dataFinal = dataFinal;
    }

    /**
     * Returns null until setDatas is called, because neither the constructor nor the builder fills
     * this list.
     */
    public List<Date> getDatas() {
        return datas;
    }

    public void setDatas(List<Date> datas) {
        this.datas = datas;
    }

    public TipoOcorrencia getTipoOcorrenciaSelecionada() {
        return tipoOcorrenciaSelecionada;
    }

    public void setTipoOcorrenciaSelecionada(TipoOcorrencia tipoOcorrenciaSelecionada) {
        this.tipoOcorrenciaSelecionada = tipoOcorrenciaSelecionada;
    }

    public LocalTrabalho getLocalTrabalhoSelecionado() {
        return localTrabalhoSelecionado;
    }

    public void setLocalTrabalhoSelecionado(LocalTrabalho localTrabalhoSelecionado) {
        this.localTrabalhoSelecionado = localTrabalhoSelecionado;
    }

    public String getCodigoEntidade() {
        return codigoEntidade;
    }

    public void setCodigoEntidade(String codigoEntidade) {
        this.codigoEntidade = codigoEntidade;
    }

    public Divisao getDivisaoSelecionada() {
        return divisaoSelecionada;
    }

    public void setDivisaoSelecionada(Divisao divisaoSelecionada) {
        this.divisaoSelecionada = divisaoSelecionada;
    }

    /**
     * Null until setTipoCadastro is called, because the constructor does not assign it.
     */
    public TipoCadastro getTipoCadastro() {
        return tipoCadastro;
    }

    public void setTipoCadastro(TipoCadastro tipoCadastro) {
        this.tipoCadastro = tipoCadastro;
    }
}
