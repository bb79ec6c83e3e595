/*
 * The few fields of an Entidade (public body) that screens and reports need: code, name,
 * identifier and its type, kind, address, phone, e-mail and coat of arms. Built by JPQL
 * constructor expressions; equality and hashing use the code only.
 */
package br.com.zalleto.sip.persistence.vo;

import br.com.zalleto.sip.persistence.entity.Endereco;
import br.com.zalleto.sip.persistence.entity.Entidade;
import br.com.zalleto.sip.persistence.entity.EntidadeTipo;
import br.com.zalleto.sip.persistence.entity.IdentificadorTipo;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

public class EntidadeMinVo implements Serializable {

    private static final long serialVersionUID = 1L;

    // Identifiers the ponto code already singles out: Marau's two (PrinterOfPontosServiceImpl)
    // and Tupã's (PontoCalculatorServiceImpl).
    private static final List<String> IDENTIFICADORES_MARAU = Arrays.asList("87.599.122/0001-24", "11.731.852/0001-75");
    private static final String IDENTIFICADOR_TUPA = "44.573.087/0001-61";

    private String codigo;
    private String nome;
    private String identificador;
    private IdentificadorTipo identificadorTipo;
    private EntidadeTipo tipo;
    private Endereco endereco;
    private String telefone;
    private String email;
    private byte[] brasao;

    public EntidadeMinVo() {
    }

    public EntidadeMinVo(String codigo, String nome, String identificador, IdentificadorTipo identificadorTipo,
            EntidadeTipo tipo, Endereco endereco, String telefone, String email, byte[] brasao) {
        this.codigo = codigo;
        this.nome = nome;
        this.identificador = identificador;
        this.identificadorTipo = identificadorTipo;
        this.tipo = tipo;
        this.endereco = endereco;
        this.telefone = telefone;
        this.email = email;
        this.brasao = brasao;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getNome() {
        return nome;
    }

    public String getIdentificador() {
        return identificador;
    }

    public IdentificadorTipo getIdentificadorTipo() {
        return identificadorTipo;
    }

    public EntidadeTipo getTipo() {
        return tipo;
    }

    public Endereco getEndereco() {
        return endereco;
    }

    public String getTelefone() {
        return telefone;
    }

    public String getEmail() {
        return email;
    }

    public byte[] getBrasao() {
        return brasao;
    }

    public boolean isMarau() {
        return IDENTIFICADORES_MARAU.contains(identificador);
    }

    public boolean isTupa() {
        return IDENTIFICADOR_TUPA.equals(identificador);
    }

    /**
     * By name, accents and case ignored: "Consórcio ... Saúde ... Tupã".
     */
    public boolean isConsorcioSaudeTupa() {
        String nomeSemAcento = StringUtils.upperCase(StringUtils.stripAccents(nome));
        return StringUtils.contains(nomeSemAcento, "CONSORCIO") && StringUtils.contains(nomeSemAcento, "SAUDE")
                && StringUtils.contains(nomeSemAcento, "TUPA");
    }

    /**
     * By name, accents and case ignored.
     */
    public boolean isVotuporanga() {
        return StringUtils.contains(StringUtils.upperCase(StringUtils.stripAccents(nome)), "VOTUPORANGA");
    }

    /**
     * Same rule as Entidade.isSMA; an entity with no address is not SMA.
     */
    public boolean isSMA() {
        return endereco != null && Entidade.isSMA(tipo, endereco.getUf());
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof EntidadeMinVo && Objects.equals(codigo, ((EntidadeMinVo) obj).codigo);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(codigo);
    }

    @Override
    public String toString() {
        return codigo + " - " + nome;
    }
}
