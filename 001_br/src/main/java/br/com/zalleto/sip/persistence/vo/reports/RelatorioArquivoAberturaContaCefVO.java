/*
 * One worker in the CAIXA account-opening report and file, built by constructor expression in the
 * order of the fields below: personal, document, cargo, address and contact data, the spouse's
 * name, the income chosen for the file and how many default accounts the worker already has.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.sip.persistence.entity.Sexo;
import br.com.zalleto.sip.persistence.entity.UF;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class RelatorioArquivoAberturaContaCefVO {

    private final String registro;
    private final String nome;
    private final String cpf;
    private final String pis;
    private final String ctps;
    private final String serie;
    private final Date dataNascimento;
    private final String rnCidade;
    private final Character estadoCivil;
    private final String nomePai;
    private final String nomeMae;
    private final Sexo sexo;
    private final String rg;
    private final String orgaoEmissor;
    private final UF ufRg;
    private final Date dataEmissaoRg;
    private final String cargoIrCodigo;
    private final Date dataAdmissao;
    private final String logradouro;
    private final String numero;
    private final String bairro;
    private final String cidade;
    private final UF uf;
    private final String cep;
    private final String telefone;
    private final String email;
    /**
     * RAIS schooling code of the worker's Instrucao, e.g. "09".
     */
    private final String raizInstrucao;
    private final UF rnUf;
    private final String nomeConjuge;
    private final Double valor;
    private final Short qntdConta;
}
