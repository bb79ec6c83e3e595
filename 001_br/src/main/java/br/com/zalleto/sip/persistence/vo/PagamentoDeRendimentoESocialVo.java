/*
 * Groups payment details for one CPF for an eSocial income-payment record. Each
 * PagamentoDeRendimentoDetalhesESocialVo derives its flags once in its constructor from the
 * reference type and the pension table. The outer object collects details in two ways: addDetalhe
 * drops any detail whose reference code is already present, while addDetalhes swaps in a whole
 * list.
 */
package br.com.zalleto.sip.persistence.vo;

import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.entity.VinculoTabelaPrevidencia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class PagamentoDeRendimentoESocialVo {

    private final String cpf;
    private List<PagamentoDeRendimentoDetalhesESocialVo> detalhes;

    public PagamentoDeRendimentoESocialVo(String cpf) {
        this.cpf = cpf;
        this.detalhes = new ArrayList<>();
    }

    public String getCpf() {
        return cpf;
    }

    public List<PagamentoDeRendimentoDetalhesESocialVo> getDetalhes() {
        // Read-only view over the stored list; callers must add through addDetalhe or addDetalhes.
        return Collections.unmodifiableList(detalhes);
    }

    public void addDetalhe(PagamentoDeRendimentoDetalhesESocialVo detalhe) {
        // contains relies on the detail's equals, which compares only refenciaCodigo. A second
        // detail for the same reference is therefore ignored even if its date or amount differs,
        // and each check scans the whole list.
        if (!detalhes.contains(detalhe)) {
            detalhes.add(detalhe);
        }
    }

    public static class PagamentoDeRendimentoDetalhesESocialVo {

        private boolean irrf;

        private final int refenciaCodigo;
        private final Date dataPagamento;
        private final ReferenciaTipo tipoReferencia;
        private final Double liquido;

        private final boolean decimoTerceiro;
        private final boolean folhaPagamento;

        public PagamentoDeRendimentoDetalhesESocialVo(
                int refenciaCodigo,
                Date dataPagamento,
                ReferenciaTipo tipoReferencia,
                Double liquido,
                VinculoTabelaPrevidencia tabelaPrevidencia) {
            this.refenciaCodigo = refenciaCodigo;
            this.dataPagamento = dataPagamento;
            this.tipoReferencia = tipoReferencia;
            this.liquido = liquido;

            // True only when the given table is among VinculoTabelaPrevidencia.getOpcoesDeInss();
            // isRPPS and getTpPgto both read this field.
            this.irrf = VinculoTabelaPrevidencia.getOpcoesDeInss().contains(tabelaPrevidencia);
            this.decimoTerceiro = tipoReferencia == ReferenciaTipo.FECHAMENTO_13;
            // Every reference type other than DESLIGAMENTO and COMPLEMENTAR_DESLIGAMENTO counts as
            // payroll, FECHAMENTO_13 included.
            this.folhaPagamento = tipoReferencia != ReferenciaTipo.DESLIGAMENTO && tipoReferencia != ReferenciaTipo.COMPLEMENTAR_DESLIGAMENTO;
        }

        public int getRefenciaCodigo() {
            return refenciaCodigo;
        }

        public Date getDataPagamento() {
            return dataPagamento;
        }

        public ReferenciaTipo getTipoReferencia() {
            return tipoReferencia;
        }

        public Double getLiquido() {
            return liquido;
        }

        public boolean isDecimoTerceiro() {
            return decimoTerceiro;
        }

        public boolean isFolhaPagamento() {
            return folhaPagamento;
        }

        public boolean isRPPS() {
            return irrf;
        }

        public byte getTpPgto() {
            return (byte) (irrf ? 5 : 1);
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + refenciaCodigo;
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            PagamentoDeRendimentoDetalhesESocialVo other = (PagamentoDeRendimentoDetalhesESocialVo) obj;
            if (refenciaCodigo != other.refenciaCodigo) {
                return false;
            }
            return true;
        }

    }

    /**
     * Replaces the stored list with the given one instead of appending. Its contents skip
     * addDetalhe's duplicate check, and later addDetalhe calls add to the caller's list.
     */
    public void addDetalhes(List<PagamentoDeRendimentoDetalhesESocialVo> detalhes) {
        this.detalhes = detalhes;
    }

}
