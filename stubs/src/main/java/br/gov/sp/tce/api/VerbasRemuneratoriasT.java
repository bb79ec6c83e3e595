// Stand-in for the TCE-SP AUDESP schema class VerbasRemuneratoriasT, written from this project's callers.
package br.gov.sp.tce.api;

public class VerbasRemuneratoriasT {

    private String codigo;
    private String nome;
    private Short entraNoCalculoDoTetoConstitucional;

    public String getCodigo() { return codigo; }
    public void setCodigo(String codigo) { this.codigo = codigo; }
    public String getNome() { return nome; }
    public void setNome(String nome) { this.nome = nome; }
    public void setEntraNoCalculoDoTetoConstitucional(Short entraNoCalculoDoTetoConstitucional) { this.entraNoCalculoDoTetoConstitucional = entraNoCalculoDoTetoConstitucional; }
}
