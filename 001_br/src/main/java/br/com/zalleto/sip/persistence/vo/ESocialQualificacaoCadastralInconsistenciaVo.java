/*
 * Collects, for one person identified by CPF, PIS, name and birth date, the
 * registration-qualification errors found for them. Errors accumulate through addErro and are read
 * back through a read-only view.
 */
package br.com.zalleto.sip.persistence.vo;

import br.com.zalleto.sip.persistence.api.ESocialQualificacaoCadastralErro;

import java.util.Collections;
import java.util.List;

public class ESocialQualificacaoCadastralInconsistenciaVo {

    private final String cpf;
    private final String pis;
    private final String nome;
    private final String dataNascimento;
    private List<ESocialQualificacaoCadastralErro> erros;

    public ESocialQualificacaoCadastralInconsistenciaVo(String cpf, String pis, String nome, String dataNascimento, List<ESocialQualificacaoCadastralErro> erros) {
        this.cpf = cpf;
        this.pis = pis;
        this.nome = nome;
        this.dataNascimento = dataNascimento;
        this.erros = erros;
    }

    public String getCpf() {
        return cpf;
    }

    public String getPis() {
        return pis;
    }

    public String getNome() {
        return nome;
    }

    public String getDataNascimento() {
        return dataNascimento;
    }

    /**
     * The view reflects later addErro calls but rejects any change made through it.
     */
    public List<ESocialQualificacaoCadastralErro> getErros() {
        return Collections.unmodifiableList(erros);
    }

    /**
     * Skips an error already present according to its equals, so each distinct error appears once.
     * The list given to the constructor must accept add.
     */
    public void addErro(ESocialQualificacaoCadastralErro erro) {
        if (!erros.contains(erro)) {
            erros.add(erro);
        }
    }

    /**
     * Reads the columns in the fixed order cpf, pis, nome, dataNascimento. Extra columns are
     * ignored, and fewer than four throw ArrayIndexOutOfBoundsException.
     */
    public static ESocialQualificacaoCadastralInconsistenciaVo of(String[] columns, List<ESocialQualificacaoCadastralErro> erros) {
        return new ESocialQualificacaoCadastralInconsistenciaVo(columns[0], columns[1], columns[2], columns[3], erros);
    }

}
