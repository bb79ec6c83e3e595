/*
 * Formats a worker's CPF, PIS, accent-free name and birth date as one semicolon-separated line.
 */
package br.com.zalleto.sip.persistence.vo;

import br.com.zalleto.sip.commons.util.SIPUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TrabalhadorQualificacaoCadastralVo {

    private final String cpf;
    private final String pis;
    private final String nome;
    private final String dataNascimento;

    public TrabalhadorQualificacaoCadastralVo(String cpf, String pis, String nome, Date dataNascimento) {
        this.cpf = cpf;
        this.pis = pis;
        this.nome = nome;
        //ddmmyyyy
        this.dataNascimento = dataNascimento == null ? null : new SimpleDateFormat("ddMMyyyy").format(dataNascimento);
    }

    @Override
    public String toString() {
        // Ends with CRLF so instances can be written one per line. A null field prints as the text
        // null, for example a missing birth date.
        return cpf + ";" + pis + ";" + SIPUtil.getSemAcento(nome) + ";" + dataNascimento + "\r\n";
    }

}
