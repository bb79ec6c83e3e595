/*
 * Mutable, serializable holder for the state of one ponto file import. It carries the file and its
 * name, the entity code, a reference value, a header id, the file's line count and three flags.
 * Callers fill it through setters and read it back elsewhere. Nothing here checks that the fields
 * are set or consistent, so each one stays null or false until it is assigned.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

import java.io.File;
import java.io.Serializable;

public class ImportacaoArquivoDePontoContexto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Serializing this object also serializes the File, which carries only its path and not the
     * file's content.
     */
    private File arquivo;
    private String entidadeCodigo;
    private ReferenciaMinVo referencia;
    private String arquivoNome;
    /**
     * These are Integer wrappers, so cabecalhoId and totalDeLinhasDoArquivo read as null, not 0,
     * until a setter runs.
     */
    private Integer cabecalhoId;
    private Integer totalDeLinhasDoArquivo;
    /**
     * All three flags start false; batidasIgnoradas gets that value as the primitive default.
     */
    private boolean arquivoImportadoAnteriormente = false;
    private boolean batidasIgnoradas;
    /**
     * The field name already starts with "is", so its accessors are isColetaAutomatica and
     * setColetaAutomatica.
     */
    private boolean isColetaAutomatica = false;

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public void setArquivo(File arquivo) {
        this.arquivo = arquivo;
    }

    public File getArquivo() {
        return arquivo;
    }

    public void setReferencia(ReferenciaMinVo referencia) {
        this.referencia = referencia;
    }

    public ReferenciaMinVo getReferencia() {
        return referencia;
    }

    public String getArquivoNome() {
        return arquivoNome;
    }

    public void setArquivoNome(String nomeDoArquivo) {
        this.arquivoNome = nomeDoArquivo;
    }

    public Integer getTotalDeLinhasDoArquivo() {
        return totalDeLinhasDoArquivo;
    }

    public void setTotalDeLinhasDoArquivo(Integer totalLinhas) {
        this.totalDeLinhasDoArquivo = totalLinhas;
    }

    public Integer getCabecalhoId() {
        return cabecalhoId;
    }

    public void setCabecalhoId(Integer cabecalhoId) {
        this.cabecalhoId = cabecalhoId;
    }

    @Override
    public String toString() {
        return "ImportacaoArquivoDePontoContexto [arquivoNome=" + arquivoNome + "]";
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hash and equality use arquivoNome alone. Two contexts with the same name are equal even
        // when their files or entities differ, and two contexts with null names are also equal.
        // Changing arquivoNome after the object has been added to a hash collection changes its
        // hash.
        result = prime * result + ((arquivoNome == null) ? 0 : arquivoNome.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        ImportacaoArquivoDePontoContexto other = (ImportacaoArquivoDePontoContexto) obj;
        if (arquivoNome == null) {
            if (other.arquivoNome != null)
                return false;
        } else if (!arquivoNome.equals(other.arquivoNome))
            return false;
        return true;
    }

    public boolean isArquivoImportadoAnteriormente() {
        return arquivoImportadoAnteriormente;
    }

    public void setArquivoImportadoAnteriormente(boolean arquivoImportadoAnteriormente) {
        this.arquivoImportadoAnteriormente = arquivoImportadoAnteriormente;
    }

    public boolean isBatidasIgnoradas() {
        return batidasIgnoradas;
    }

    public void setBatidasIgnoradas(boolean batidasIgnoradas) {
        this.batidasIgnoradas = batidasIgnoradas;
    }

    public boolean isColetaAutomatica() {
        return isColetaAutomatica;
    }

    public void setColetaAutomatica(boolean isColetaAutomatica) {
        this.isColetaAutomatica = isColetaAutomatica;
    }

}
